package unnamed

/**
 * Đăng ký definition cho CheckMovieViewModel trong scope đang khai báo.
 */
object ScopeDefinition4 : Function1<ModuleScope, Unit> {
    /**
     * The same definition goes to the scope registry and to DefinitionRegistrar, so both resolve
     * one instance.
     */
    override fun invoke(p1: ModuleScope) {
        val instance = ViewModelInitializer.instance
        val scopeRegistry = p1.scopeRegistry
        val options = DefinitionOptions(false, false)
        val secondaryTypes: List<Nothing> = emptyList()

        val beanDefinition = ScopedDefinition(
            scopeRegistry,
            CheckMovieViewModel::class,
            instance,
            2,
            secondaryTypes,
            options
        )
        ScopeRegistry.register(scopeRegistry, beanDefinition)
        DefinitionRegistrar.addDefinition(beanDefinition)
    }
}
