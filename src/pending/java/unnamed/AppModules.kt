package unnamed

object AppModules {
    /**
     * Registers the MovieDataSource, MovieRepository and AppDatabase2 definitions.
     */
    private object ModuleDefinition : Function1<NodeBuilder, Unit> {
        /**
         * All three entries use kind 1, no secondary types and options built with false. Only the
         * registered type and the factory differ.
         */
        override fun invoke(builder: NodeBuilder) {
            val dataSourceRoot = builder.root
            ScopeRoot.register(
                dataSourceRoot,
                DefinitionEntry(
                    dataSourceRoot,
                    MovieDataSource::class,
                    MovieDataSourceFactory.instance,
                    1,
                    emptyList(),
                    builder.createOptions(false)
                )
            )
            val repositoryRoot = builder.root
            ScopeRoot.register(
                repositoryRoot,
                DefinitionEntry(
                    repositoryRoot,
                    MovieRepository::class,
                    MovieRepositoryFactory.instance,
                    1,
                    emptyList(),
                    builder.createOptions(false)
                )
            )
            val databaseRoot = builder.root
            ScopeRoot.register(
                databaseRoot,
                DefinitionEntry(
                    databaseRoot,
                    AppDatabase2::class,
                    AppServicesDefinition.instance,
                    1,
                    emptyList(),
                    builder.createOptions(false)
                )
            )
        }
    }

    @JvmField
    val module: NodeBuilder = ModuleDsl.buildModule(ModuleDefinition)
}
