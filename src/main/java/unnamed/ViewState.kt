/*
 * Four payload-free UI states, idle, loading, empty and error, each a singleton.
 */
package unnamed

sealed class ViewState<out T : Any> : UiState() {
    object IdleState : ViewState<Nothing>()
    object LoadingState : ViewState<Nothing>()
    object EmptyState : ViewState<Nothing>()
    object ErrorState : ViewState<Nothing>()
}
