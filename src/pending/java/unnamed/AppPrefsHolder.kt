package unnamed

/**
 * The view model that holds the app preferences, under the name the preferences module uses.
 */
typealias AppPrefsHolder = PreferencesViewModel
