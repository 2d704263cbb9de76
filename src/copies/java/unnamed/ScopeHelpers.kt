/*
 * Groups static helpers, exposed to Java through JvmStatic and JvmField, for coroutine scopes,
 * reflective serializer lookup, Koin scopes and ViewModels, and lenient message formatting.
 * createScope and createDefaultScope build ContextScope objects whose contexts hold a Job, which
 * cancelScope and isScopeActive later read back. serializerOrNull tries the enum, interface,
 * companion, object and nested-class strategies in a fixed order and stops at the first that
 * yields a serializer. getOrCreateScope keys Koin scopes by owner class and identity, so repeat
 * calls for one owner return the registered scope. The only stored value is the immutable empty
 * serializer array.
 */
package unnamed

import android.content.ComponentCallbacks
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.reflect.KClass
import org.koin.android.scope.ScopeObserver
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier
import java.util.logging.Level
import java.util.logging.Logger
import org.koin.core.scope.Scope

/**
 * Besides the companion helpers, an instance acts as an InstanceSupplier, and each create call
 * constructs a new SuppliedObject.
 */
class ScopeHelpers : InstanceSupplier {

    override fun create(): Any = SuppliedObject()

    companion object {
        // Shared zero-length array; JvmField exposes it to Java as a plain static field instead of
        // through a getter.
        @JvmField
        val EMPTY_SERIALIZERS: Array<KSerializer<*>> = arrayOf()

        @JvmStatic
        fun createScope(context: CoroutineContext): ContextScope {
            // When the context has no Job, a fresh job is added so the scope can later be
            // cancelled; an existing job is kept unchanged.
            val contextWithParent = if (context[Job.Key] == null) context + JobFactory.create() else context
            // The returned scope's context always holds a Job, so cancelScope on it does not
            // throw.
            return ContextScope(contextWithParent)
        }

        @JvmStatic
        fun createDefaultScope(): ContextScope {
            // Pairing this job with MainDispatcherHolder.dispatcher gives a context that has a
            // Job, so cancelScope and isScopeActive can work on the result.
            val supervisor = SupervisorJobFactory.create()
            val context = supervisor + MainDispatcherHolder.dispatcher
            return ContextScope(context)
        }

        @JvmStatic
        fun cancelScope(scope: CoroutineScope) {
            // A context without a Job throws IllegalStateException here instead of silently
            // doing nothing.
            val job = scope.coroutineContext[Job.Key]
                ?: error("Scope cannot be cancelled because it does not have a job: $scope")
            // Cancels with no cause, so the job receives no specific exception.
            job.cancel(null)
        }

        @JvmStatic
        fun checkParallelism(parallelism: Int) {
            // Zero or negative values throw IllegalArgumentException; 1 is the smallest level
            // accepted.
            require(parallelism >= 1) { "Expected positive parallelism level, but got $parallelism" }
        }

        /**
         * Looks up a serializer for [kClass]: enum, interface, companion `serializer(...)`,
         * object `serializer()`, nested `$serializer` and finally the polymorphic fallback.
         */
        @JvmStatic
        fun serializerOrNull(kClass: KClass<*>, vararg args: KSerializer<*>): KSerializer<*>? {
            val jClass = kClass.java
            // Enums get a generated EnumSerializer only when they carry neither Serializable nor
            // Polymorphic; annotated enums fall through to the companion and $serializer lookups.
            if (jClass.isEnum && jClass.getAnnotation(Serializable::class.java) == null
                && jClass.getAnnotation(Polymorphic::class.java) == null
            ) {
                @Suppress("UNCHECKED_CAST")
                val constants = jClass.enumConstants as Array<out Enum<*>>
                // The canonical name serves as the serial name, and enumConstants gives the
                // constants in declaration order.
                return EnumSerializer(jClass.canonicalName, constants)
            }
            if (jClass.isInterface) {
                val ann = jClass.getAnnotation(Serializable::class.java)
                // Only interfaces with no annotation, or explicitly using
                // PolymorphicSerializer, return here; other interfaces continue to the lookups
                // below.
                if (ann == null || ann.with == PolymorphicSerializer::class) {
                    return PolymorphicSerializer(jClass.kotlin)
                }
            }

            // Any failure while reading the Companion field, including a missing field, yields
            // null instead of propagating.
            val companion: Any? = try {
                val companionField = jClass.getDeclaredField("Companion")
                companionField.isAccessible = true
                companionField.get(null)
            } catch (e: Throwable) {
                null
            }
            var result: KSerializer<*>? = if (companion != null) {
                try {
                    // One KSerializer parameter per type argument selects the overload; two
                    // args look up serializer(KSerializer, KSerializer), none looks up
                    // serializer().
                    val parameterTypes = Array<Class<*>>(args.size) { KSerializer::class.java }
                    companion.javaClass.getDeclaredMethod("serializer", *parameterTypes)
                        .invoke(companion, *args) as? KSerializer<*>
                } catch (e: NoSuchMethodException) {
                    null
                } catch (e: InvocationTargetException) {
                    // An exception thrown inside serializer() is rethrown in a new wrapper
                    // carrying its cause's message, or the wrapper's message if the cause has
                    // none; a wrapper with no cause is rethrown unchanged.
                    val cause = e.cause ?: throw e
                    throw InvocationTargetException(cause, cause.message ?: e.message)
                }
            } else {
                null
            }
            if (result != null) {
                return result
            }

            // Object declarations are recognised by one static INSTANCE field of the class's own
            // type; singleOrNull gives null if none or several match.
            val instanceField = jClass.declaredFields.singleOrNull {
                it.name == "INSTANCE" && it.type == jClass && Modifier.isStatic(it.modifiers)
            }
            if (instanceField != null) {
                val instance = instanceField.get(null)
                // Class.methods lists only public methods, so a non-public serializer() is not
                // found; the return type must be exactly KSerializer.
                val serializerMethod = jClass.methods.singleOrNull {
                    it.name == "serializer" && it.parameterTypes.isEmpty()
                        && it.returnType == KSerializer::class.java
                }
                // If no matching method exists, result stays null and the nested-class lookup runs
                // next.
                result = serializerMethod?.invoke(instance) as? KSerializer<*>
            }
            if (result == null) {
                result = try {
                    // The nested class named $serializer is expected to expose a static INSTANCE
                    // field; when that field is absent, the catch turns NoSuchFieldException into
                    // null.
                    val serializerClass = jClass.declaredClasses.singleOrNull { it.simpleName == "\$serializer" }
                    serializerClass?.getField("INSTANCE")?.get(null) as? KSerializer<*>
                } catch (e: NoSuchFieldException) {
                    null
                }
                if (result == null) {
                    // Last resort: classes marked Polymorphic, or Serializable with
                    // PolymorphicSerializer, get a PolymorphicSerializer; every other class
                    // returns null.
                    val polymorphic = jClass.getAnnotation(Polymorphic::class.java) != null
                        || jClass.getAnnotation(Serializable::class.java)?.with == PolymorphicSerializer::class
                    if (!polymorphic) {
                        return null
                    }
                    result = PolymorphicSerializer(jClass.kotlin)
                }
            }
            return result
        }

        @JvmStatic
        fun startCoroutine(
            reference: suspend StartableCoroutine.() -> Any?,
            receiver: StartableCoroutine,
            completion: StartableCoroutine
        ) {
            try {
                // The coroutine is created without dispatch, then wrapped with its context's
                // interceptor before resumeCancellable resumes it with Unit.
                val coroutine = reference.createCoroutineUnintercepted(receiver, completion).intercepted()
                DispatchedContinuations.resumeCancellable(coroutine, Result.success(Unit), null)
            } catch (e: Throwable) {
                completion.resumeWith(Result.failure(e))
                throw e
            }
        }

        @JvmStatic
        suspend fun runSuspending(block: Function2<Any?, Continuation<Any?>, Any?>): Any? {
            // The caller's uninterceptedcontinuation is wrapped in a ScopedCoroutine that shares
            // its context, and whatever the inner call returns is handed back as is, whether a
            // value or the suspension marker.
            return suspendCoroutineUninterceptedOrReturn { uCont ->
                val wrapper = ScopedCoroutine<Any?>(uCont, uCont.context)
                com.google.android.datatransport.cct.a.g(wrapper, wrapper, block)
            }
        }

        @JvmStatic
        fun logFormat(tag: String?, message: String, arg: Any?) {
            String.format(message, arg)
        }

        @JvmStatic
        fun resolveKClass(descriptor: SerialDescriptor): KClass<*>? {
            // Nullable wrappers are unwrapped recursively until a ContextualDescriptor supplies
            // its kClass; any other descriptor yields null.
            return when (descriptor) {
                is ContextualDescriptor -> descriptor.kClass
                is SerialDescriptorForNullable -> resolveKClass(descriptor.original)
                else -> null
            }
        }

        @JvmStatic
        fun getOrCreateScope(owner: LifecycleOwner): Scope {
            // The id joins the full class name and identity hash, for example name@12345, so each
            // instance gets its own scope while repeated calls for one instance find the same
            // entry.
            val scopeId = KClassNames.fullName(owner::class) + "@" + System.identityHashCode(owner)
            // The cast throws ClassCastException when the owner is not also a ComponentCallbacks.
            val callbacks = owner as ComponentCallbacks
            var koinScope = KoinAccess.getKoin(callbacks).scopeRegistry.scopes[scopeId]
            if (koinScope == null) {
                val qualifier = TypeQualifier(owner::class)
                val koin = KoinAccess.getKoin(callbacks)
                // Guarded by isAt(DEBUG), so the message string is only built when that check
                // passes.
                if (koin.logger.isAt(LogLevel.DEBUG)) {
                    koin.logger.debug("!- create scope - id:'$scopeId' q:$qualifier")
                }
                koinScope = koin.scopeRegistry.createScope(scopeId, qualifier, owner)
                // The observer is attached only on creation, so each scope gets one ON_DESTROY
                // observer however often this is called.
                owner.lifecycle.addObserver(
                    ScopeObserver(Lifecycle.Event.ON_DESTROY, owner, koinScope))
            }
            return koinScope
        }

        @JvmStatic
        fun getViewModel(fragment: Fragment,
            clazz: KClass<*>,
            qualifier: Qualifier?,
            parameters: Function0<*>?): ViewModel {
            val koin = KoinAccess.getKoin(fragment)
            // requireActivity throws IllegalStateException for a detached fragment; the activity,
            // not the fragment, is passed to the resolver.
            val activity: FragmentActivity = fragment.requireActivity()
            val rootScope = koin.scopeRegistry.rootScope
            // Throws IllegalStateException with this message when Koin has no root scope.
            checkNotNull(rootScope) { "No root scoped initialized" }
            return ViewModelResolver.resolve(rootScope, activity, clazz, qualifier,
                parameters)
        }

        @JvmStatic
        fun getScopeId(kClass: KClass<*>, forQualifier: Qualifier?): String {
            // Example: a class whose full name is a.B with qualifier value q gives a.B::q, while a
            // null qualifier or null value gives just a.B.
            return if (forQualifier?.value != null) {
                "${KClassNames.fullName(kClass)}::${forQualifier.value}"
            } else {
                KClassNames.fullName(kClass)
            }
        }

        @JvmStatic
        fun isScopeActive(scope: CoroutineScope) : Boolean {
            val job = scope.coroutineContext[Job.Key]
            val active = job?.isActive
            // A scope without a Job counts as active, so false comes only from a job that reports
            // it is not active.
            return active ?: true
        }

        @JvmStatic
        fun formatMessage(template: String?, vararg args: Any?): String {
            // Arguments are converted in place: null becomes "null", a failing toString() a placeholder
            @Suppress("UNCHECKED_CAST")
            val values = args as Array<Any?>
            for (index in values.indices) {
                val arg = values[index]
                values[index] = if (arg == null) {
                    "null"
                } else {
                    try {
                        arg.toString()
                    } catch (e: Exception) {
                        // The fallback follows Object.toString, with class name, @ and hex
                        // identity hash; the exception is logged at WARNING, and the placeholder
                        // names the exception class.
                        val objectToString = arg.javaClass.name + '@' + Integer.toHexString(System.identityHashCode(arg))
                        Logger.getLogger("com.google.common.base.Strings")
                            .log(Level.WARNING, "Exception during lenientFormat for $objectToString", e)
                        "<$objectToString threw ${e.javaClass.name}>"
                    }
                }
            }

            // A null template throws NullPointerException, but only after the arguments have
            // already been converted.
            @Suppress("NAME_SHADOWING")
            val template = template!!

            // Build the output string by replacing each "%s" in the template with arguments
            val builder = StringBuilder(template.length + 16 * values.size)
            // The builder capacity assumes about 16 characters per argument; it only presizes, and
            // the builder grows as needed.
            var templateStart = 0
            var i = 0
            // Example: template a%sb%s with args [1] gives a1b%s, because the loop stops once the
            // arguments run out and unused placeholders stay in the text.
            while (i < values.size) {
                val placeholderStart = template.indexOf("%s", templateStart)
                if (placeholderStart == -1) {
                    break
                }
                builder.append(template, templateStart, placeholderStart)
                builder.append(values[i])
                templateStart = placeholderStart + 2
                i++
            }
            builder.append(template, templateStart, template.length)

            // If there are more arguments than placeholders, append them in square brackets
            if (i < values.size) {
                // Example: template x=%s with args [1, 2, 3] gives x=1 [2, 3].
                builder.append(" [")
                builder.append(values[i])
                i++
                while (i < values.size) {
                    builder.append(", ")
                    builder.append(values[i])
                    i++
                }
                builder.append(']')
            }

            return builder.toString()
        }

        /**
         * Reduces [value] modulo 65536 so that the result is always in `0..65535`.
         */
        @JvmStatic
        fun wrapTo16Bits(value: Int): Int {
            // Kotlin's % keeps the dividend's sign, so -1 gives -1 here and 65535 after the
            // correction, while 70000 gives 4464.
            val wrapped = value % (1 shl 16)
            return if (wrapped < 0) wrapped + (1 shl 16) else wrapped
        }

        // Returns a new scope and leaves the old one unchanged; an element whose key is already in
        // the context replaces the existing one.
        @JvmStatic
        fun plusElement(scope: ContextScope, element: AbstractCoroutineContextElement): ContextScope =
            ContextScope(scope.coroutineContext + element)
    }

}
