package unnamed

import android.app.Application
import android.content.Context
import com.prirafen.mainapp.application.MainApplication
import kotlin.reflect.KClass

internal class ApplicationRegistrar(application: MainApplication) : Function1<Module, Unit> {
    @JvmField
    val context: Context = application

    override fun invoke(module: Module) {
        val factory = ApplicationFactory(this)
        val scopeRegistry: ScopeRegistry = module.rootScope
        val options = module.makeOptions(false)
        val list: List<KClass<*>> = listOf()
        // Registers Application in the root scope with makeOptions(false) and no secondary
        // types, built by ApplicationFactory from this registrar.
        scopeRegistry.declare(
            BeanDefinition(
                kClass = Application::class, scopeQualifier = scopeRegistry, factory = factory,
                type = 1, secondaryQualifiers = list, options = options
            )
        )
    }
}
