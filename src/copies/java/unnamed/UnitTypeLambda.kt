/*
 * Each call hands ub.d the name kotlin.Unit, the object kind, no elements and a setter wrapping
 * argument.
 */
package unnamed

class UnitTypeLambda(val argument: cn0<Any?>) : Function0<Any> {

    override fun invoke(): Any {
        val serialName = "kotlin.Unit"
        val kind = StructureKind.OBJECT
        val annotationSetter = DescriptorAnnotationsSetter(argument)
        return ub.d(serialName, kind, emptyArray<r51>(), annotationSetter)
    }

}
