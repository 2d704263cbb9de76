package unnamed

import kotlin.reflect.KClass
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * The lookup in the argument order the definitions are written with: qualifier, class, parameters.
 */
fun <T : Any> Scope.get(qualifier: Qualifier?, clazz: KClass<T>, parameters: ParametersDefinition?): T =
    get(clazz, qualifier, parameters)
