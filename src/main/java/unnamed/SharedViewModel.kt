package unnamed

/**
 * The view model of the profile screen's own scope. The screen keeps its state in the activity's
 * MovieViewModel2, so this one holds nothing.
 */
class SharedViewModel : BaseViewModel()
