package unnamed

object ScopeRegistrar : (ModuleScope) -> Unit {
    override fun invoke(scope: ModuleScope) {
        with(scope) {
            // Builds the MovieReportViewModel entry, adds it to the registry, then registers that
            // same entry.
            DefinitionEntry(
                registry,
                MovieReportViewModel::class,
                MovieReportViewModelFactory,
                2,
                emptyList(),
                PlayerOptions(false, false)
            ).also { ScopeRegistry.addDefinition(registry, it) }.also { DefinitionRegistrar.register(it) }
        }
    }
}
