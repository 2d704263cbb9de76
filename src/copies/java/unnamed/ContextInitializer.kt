package unnamed

import android.content.Context
import com.prirafen.mainapp.application.MainApplication

class ContextInitializer(application: MainApplication) : (NodeBuilder) -> Unit {
    @JvmField
    val context: Context = application

    override operator fun invoke(builder: NodeBuilder) {
        // Registers a Context definition on the builder's root scope, built from this initializer
        // that holds the application.
        val value = ValueSelectorLambda(this)

        ScopeRegistry.register(
            builder.root,
            BeanDefinition(
                builder.root,
                Context::class,
                value,
                1,
                emptyList(),
                builder.createOptions(false),
            )
        )
    }
}
