/*
 * An empty BaseViewModel subclass built from an AppPreferences constructor argument.
 */
package unnamed

class PreferencesViewModel(appPreferences: AppPreferences) : BaseViewModel()
