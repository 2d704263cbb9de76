package unnamed

object ModuleDeclaration : Function1<ScopeRegistry, Unit> {

    override fun invoke(it: ScopeRegistry) {

        val definitionScope = it.definitionScope
        val definition = ScopedDefinition(
            definitionScope,
            ReviewViewModel::class,
            ReviewViewModelDefinition,
            2,
            emptyList(),
            DefinitionOptions(false, false)
        )
        // The definition is saved in the scope before being marked as a view model.
        definitionScope.save(definition)
        markAsViewModel(definition)
    }

}
