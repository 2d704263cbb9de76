/*
 * A component factory whose create hands the container to TransportRegistrar.a, bundled with
 * static helpers for linear rescaling, wall-clock milliseconds, StringBuilder concatenation and a
 * null-checked iterator.
 */
package unnamed

import com.google.firebase.datatransport.TransportRegistrar
import java.util.Date
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Intrinsics

class MiscUtils2 : ComponentFactory {
    override fun create(container: ComponentContainer): Any = TransportRegistrar.a(container)
    companion object {
        // Shifts by from, scales, then offsets: value 5, from 2, scale 3, offset 1 gives (5 - 2) *
        // 3 + 1 = 10.
        @JvmStatic
        fun scaleAndOffset(value: Float, from: Float, scale: Float, offset: Float): Float =
            (value - from) * scale + offset

        @JvmStatic
        fun currentTimeMillis(): Long = Date().time
        // Alternates strings and ints: ("a", 1, "b", 2, "c") gives "a1b2c".
        @JvmStatic
        fun joinMixed(p1: String, n1: Int, p2: String, n2: Int, p3: String): String =
            StringBuilder(p1).append(n1).append(p2).append(n2).append(p3).toString()
        // Appending a Class uses Class.toString, so String.class yields prefix followed by "class
        // java.lang.String".
        @JvmStatic
        fun appendClassName(prefix: String, type: Class<*>): String =
            StringBuilder(prefix).append(type).toString()
        @JvmStatic
        fun concat3(p1: String, p2: String, p3: String): String =
            StringBuilder(p1).append(p2).append(p3).toString()
        @JvmStatic
        fun iteratorChecked(
            iterable: Iterable<*>?, iterableName: String, validator: Function1<*, *>?, validatorName: String
        ): Iterator<*> {
            // Each check throws if its argument is null, so the !! below cannot fail.
            Intrinsics.checkNotNullParameter(iterable, iterableName)
            Intrinsics.checkNotNullParameter(validator, validatorName)
            return iterable!!.iterator()
        }
    }
}
