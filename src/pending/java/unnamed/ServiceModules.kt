package unnamed

object ServiceModules {
    val module: KoinModule = KoinDsl.module {
        val definitionFactory = ViewModelFactory.instance
        val scope = rootScope
        val options = makeOptions(false)
        // Registers AppPrefsHolder in the root scope; it is saved to the scope before the save
        // hook runs.
        val definition = BeanDefinition<AppPrefsHolder>(
            scope,
            AppPrefsHolder::class,
            definitionFactory,
            2,
            emptyList(),
            options
        )
        BeanScope.save(scope, definition)
        KoinUtils.onDefinitionSaved(definition)
    }
}
