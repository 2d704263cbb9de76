/*
 * Module setup step that registers the application as the Context bean in the module's root scope.
 * The bean's value comes from a ValueSelectorLambda holding this object, which exposes the
 * application through context.
 */
package unnamed

import android.content.Context
import com.prirafen.mainapp.application.MainApplication

class ContextInitializer(application: MainApplication) : (Module) -> Unit {
    @JvmField
    val context: Context = application

    override operator fun invoke(builder: Module) {
        val value = ValueSelectorLambda(this)

        ScopeRegistry.register(
            builder.rootScope,
            BeanDefinition(
                builder.rootScope,
                Context::class,
                value,
                1,
                emptyList(),
                builder.makeOptions(false),
            )
        )
    }
}
