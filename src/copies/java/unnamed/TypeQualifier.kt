/*
 * Koin qualifier for a class, named through ClassNameCache and compared by the class alone.
 */
package unnamed

import kotlin.reflect.KClass

/**
 * A [Qualifier] named after [kClass]; two qualifiers are equal when their classes are equal.
 */
internal class TypeQualifier(val kClass: KClass<*>) : Qualifier {
    /**
     * Computed once at construction. equals and hashCode use only kClass, never this name.
     */
    override val value: String = ClassNameCache.getClassName(kClass)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is TypeQualifier && kClass == other.kClass
    }

    override fun hashCode(): Int = kClass.hashCode()

    /**
     * For a class whose cached name is a.B, this prints q:'a.B'.
     */
    override fun toString(): String = "q:'$value'"
}
