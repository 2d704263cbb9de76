/*
 * Registers a ScopeService definition in the DSL's bean scope. It wraps the shared factory in a
 * BeanDefinition with both options false, saves the definition to the scope, then passes it to
 * onDefinitionSaved.
 */
package unnamed

import kotlin.jvm.internal.Lambda

object ScopeDefinition : Lambda<Unit>(1), Function1<ScopeDSL, Unit> {
    override fun invoke(scope: ScopeDSL) {
        val definitionFactory = DependencyViewModelFactory.instance
        val beanScope = scope.beanScope
        val options = DefinitionOptions(false, false)
        val definition = BeanDefinition<ScopeService>(
            beanScope,
            ScopeService::class,
            definitionFactory,
            2,
            emptyList(),
            options
        )
        BeanScope.save(beanScope, definition)
        KoinUtils.onDefinitionSaved(definition)
    }
}
