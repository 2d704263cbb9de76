/*
 * Writes the value straight to endReached, with no redraw or other side effect.
 */
package unnamed

/** Marks the list complete (true): the adapter then asks for no further page. */
fun MovieListAdapter.setEndReached(value: Boolean) {
    endReached = value
}
