package unnamed

/**
 * The state a screen shows; ViewState's objects are its kinds.
 */
abstract class UiState
