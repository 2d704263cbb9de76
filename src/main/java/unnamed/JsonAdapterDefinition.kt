package unnamed

import com.prirafen.base.datahandling.JSONObjectAdapter
import java.lang.reflect.ParameterizedType
import com.squareup.moshi.Moshi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds a Moshi whose one added factory serves the annotated methods found on JSONObjectAdapter.
 */
object JsonAdapterDefinition : Function2<Scope, DefinitionParameters, Moshi> {
    override fun invoke(scope: Scope, params: DefinitionParameters): Moshi {
        val builder = Moshi.Builder()
        val adapter = JSONObjectAdapter()
        // Moshi collects the @ToJson and @FromJson methods of the adapter object; they are
        // consulted before its built-in adapters.
        return builder.add(adapter).build()
    }
}
