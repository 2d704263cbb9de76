package unnamed

/**
 * The preferences under the name SessionCookieJar and the preferences view model take.
 */
typealias PreferenceStore = AppPreferences
