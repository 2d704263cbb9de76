/*
 * Holds one ScopeManager, created along with the holder and exposed as store.
 */
package unnamed

class SharedStateHolder {
    val store = ScopeManager()
}
