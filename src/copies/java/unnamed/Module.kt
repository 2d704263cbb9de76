/*
 * Koin module holding a root scope registry and a list of further scopes added through scope().
 * Its module-wide createdAtStart and override flags are merged into Options by makeOptions.
 */
package unnamed

class Module(
    @PublishedApi
    internal val isCreatedAtStart: Boolean,
    @PublishedApi
    internal val override: Boolean
) {
    internal val rootScope = ScopeRegistry(ScopeRegistry.rootQualifier, true)
    internal val otherScopes = arrayListOf<ScopeRegistry>()
    internal var isLoaded: Boolean = false

    /**
     * createdAtStart can only turn isCreatedAtStart on; override passes through unchanged.
     */
    fun makeOptions(createdAtStart: Boolean): Options = Options(isCreatedAtStart || createdAtStart, override)

    /**
     * A new ScopeRegistry is made on every call, so two calls with the same qualifier add two
     * registries.
     */
    fun scope(qualifier: TypeQualifier, scopeSet: ScopeDSL.() -> Unit) {
        val scope = ScopeRegistry(qualifier)
        // The scope is added only if this block returns normally.
        ScopeDSL(scope).scopeSet()
        otherScopes.add(scope)
    }
}
