/*
 * A deferred lookup that resolves an instance from the scope by class, qualifier and parameters
 * each time it is invoked.
 */
package unnamed

import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass

class ScopeResolver(
    val scope: Scope,
    val qualifier: Qualifier?,
    val clazz: KClass<*>,
    val parameters: Function0<*>?,
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        return scope.resolveInstance(parameters, clazz, qualifier)
    }
}
