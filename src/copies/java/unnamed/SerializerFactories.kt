/*
 * Builds four serializer caches once, using ClassValue-based caches when ClassValueSupport reports
 * them available and ConcurrentHashMap-based ones otherwise. Two caches key on the class alone and
 * resolve its built-in serializer. The other two also take type arguments and resolve their
 * serializers from defaultSerializersModule before the class lookup. Each nullable variant wraps a
 * found serializer with makeNullable and returns null when no serializer is found.
 */
package unnamed

import kotlin.reflect.KClass
import kotlin.reflect.KType

public object SerializerFactories {
    // Factories for the serializer caches below
    private val ParamSerializerFactory: (KClass<*>, List<KType>) -> KSerializer<Any?>? = { clazz: KClass<*>, types: List<KType> ->
        val serializers = defaultSerializersModule.typeArgumentsSerializers(types, true)!!
        clazz.findSerializer(types, serializers)
    }

    /**
     * If typeArgumentsSerializers returns null, the !! throws NullPointerException rather than
     * giving a null result.
     */
    private val NullableParamSerializerFactory: (KClass<*>, List<KType>) -> KSerializer<Any?>? = { clazz: KClass<*>, types: List<KType> ->
        val serializers = defaultSerializersModule.typeArgumentsSerializers(types, true)!!
        clazz.findSerializer(types, serializers)?.let {
            it.makeNullable()
        }
    }

    private val ClassSerializerFactory: (KClass<*>) -> KSerializer<Any?>? = {
        it.findBuiltinSerializer()
    }

    private val NullableClassSerializerFactory: (KClass<*>) -> KSerializer<Any?>? = {
        it.findBuiltinSerializer()?.let { builtinSerializer ->
            builtinSerializer.makeNullable()
        }
    }

    /**
     * Evaluated when the object initializes, so the cache kind chosen here stays fixed for the
     * rest of the process.
     */
    internal val anyCache: SerializerCache<out Any> = if (ClassValueSupport.isClassValueAvailable) ClassValueCache(ClassSerializerFactory) else ConcurrentHashMapCache(ClassSerializerFactory)
    internal val anyNullableCache: SerializerCache<Any> = if (ClassValueSupport.isClassValueAvailable) ClassValueCache(NullableClassSerializerFactory) else ConcurrentHashMapCache(NullableClassSerializerFactory)
    internal val anyProvider: ParametrizedSerializerCache<out Any> = if (ClassValueSupport.isClassValueAvailable) ClassValueParametrizedCache(ParamSerializerFactory) else ConcurrentHashMapParametrizedCache(ParamSerializerFactory)
    internal val anyNullableProvider: ParametrizedSerializerCache<Any> = if (ClassValueSupport.isClassValueAvailable) ClassValueParametrizedCache(NullableParamSerializerFactory) else ConcurrentHashMapParametrizedCache(NullableParamSerializerFactory)
}
