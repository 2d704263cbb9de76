package unnamed

object ViewModelFactory3 : Function2<ViewModelScope, ParametersHolder, PreferencesViewModel> {

    override fun invoke(scope: ViewModelScope, parameters: ParametersHolder): PreferencesViewModel {

        // AppPreferences is resolved from the scope without a qualifier. The parameters are
        // ignored.
        return PreferencesViewModel(scope.get(null, AppPreferences::class, null))
    }

}
