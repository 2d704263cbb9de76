package unnamed

import android.app.Application
import android.content.Context
import com.prirafen.mainapp.application.MainApplication
import kotlin.reflect.KClass

internal class ApplicationRegistrar(application: MainApplication) : Function1<NodeBuilder, Unit> {
    @JvmField
    val context: Context = application

    override fun invoke(module: NodeBuilder) {
        val factory = ApplicationFactory(this)
        val scopeRegistry: ScopeRegistry = module.root
        val options = module.createOptions(false)
        val list: List<KClass<*>> = listOf()
        // Registers Application in the root scope with createOptions(false) and no secondary
        // types, built by ApplicationFactory from this registrar.
        scopeRegistry.declare(
            BeanDefinition(
                kClass = Application::class, scopeQualifier = scopeRegistry, factory = factory,
                type = 1, secondaryQualifiers = list, options = options
            )
        )
    }
}
