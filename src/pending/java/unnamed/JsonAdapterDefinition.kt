package unnamed

import com.prirafen.base.datahandling.JSONObjectAdapter
import java.lang.reflect.ParameterizedType

/**
 * Builds a Moshi whose one added factory serves the annotated methods found on JSONObjectAdapter.
 */
object JsonAdapterDefinition : Function2<ViewModelScope, ParametersHolder, Moshi> {
    override fun invoke(p1: ViewModelScope, p2: ParametersHolder): Moshi {
        val builder = Moshi.Builder()
        val adapter = JSONObjectAdapter()
        val toAdapters = ArrayList<AdapterMethodsFactory.AdapterMethod>()
        val fromAdapters = ArrayList<AdapterMethodsFactory.AdapterMethod>()
        // Walks the adapter class and its superclasses for @ToJson and @FromJson methods
        var clazz: Class<*> = JSONObjectAdapter::class.java
        // Stops at Any, so methods inherited from superclasses are scanned but Object's own never
        // are.
        while (clazz != Any::class.java) {
            for (method in clazz.declaredMethods) {
                if (method.isAnnotationPresent(ToJson::class.java)) {
                    // Needed so private or package-private annotated methods can still be invoked
                    // reflectively.
                    method.isAccessible = true
                    val returnType = method.genericReturnType
                    val parameterTypes = method.genericParameterTypes
                    val parameterAnnotations = method.parameterAnnotations
                    var toAdapter: AdapterMethodsFactory.AdapterMethod? = null
                    // Writer form: JsonWriter first, the value second, void return.
                    if (parameterTypes.size >= 2 && parameterTypes[0] === JsonWriter::class.java
                        && returnType === Void.TYPE) {
                        // Every parameter after the value has to be a JsonAdapter delegate
                        var delegatesOnly = true
                        // Index 2 onward, because index 0 is the writer and index 1 the value.
                        for (i in 2 until parameterTypes.size) {
                            val parameterType = parameterTypes[i]
                            if (parameterType !is ParameterizedType
                                || parameterType.rawType !== JsonAdapter::class.java) {
                                delegatesOnly = false
                                break
                            }
                        }
                        if (delegatesOnly) {
                            // Qualifiers come from the value parameter, which sits at index 1 in
                            // this form.
                            val qualifierAnnotations = Util.jsonAnnotations(parameterAnnotations[1])
                            toAdapter = ToJsonWriterMethod(parameterTypes[1], qualifierAnnotations, adapter, method,
                                parameterTypes.size)
                        }
                    }
                    // A writer-style method with a non-delegate extra parameter also lands here
                    // and then throws, since it has more than one parameter.
                    if (toAdapter == null) {
                        if (parameterTypes.size != 1 || returnType === Void.TYPE) {
                            throw IllegalArgumentException("Unexpected signature for " + method
                                    + ".\n@ToJson method signatures may have one of the following structures:\n    <any access modifier> void toJson(JsonWriter writer, T value) throws <any>;\n    <any access modifier> void toJson(JsonWriter writer, T value, JsonAdapter<any> delegate, <any more delegates>) throws <any>;\n    <any access modifier> R toJson(T value) throws <any>;\n")
                        }
                        val returnTypeAnnotations = Util.jsonAnnotations(method.annotations)
                        val qualifierAnnotations = Util.jsonAnnotations(parameterAnnotations[0])
                        // Nullable is read from the single value parameter's annotations.
                        val nullable = Util.hasNullable(parameterAnnotations[0])
                        toAdapter = ToJsonValueMethod(parameterTypes[0], qualifierAnnotations, adapter, method,
                            parameterTypes.size, nullable, parameterTypes, returnType, qualifierAnnotations,
                            returnTypeAnnotations)
                    }
                    // Two @ToJson methods for the same type and qualifier set are rejected,
                    // including one in a subclass and one in a superclass.
                    val conflicting = AdapterMethodsFactory.get(toAdapters, toAdapter.type, toAdapter.annotations)
                    if (conflicting != null) {
                        throw IllegalArgumentException("Conflicting @ToJson methods:\n    " + conflicting.method
                                + "\n    " + toAdapter.method)
                    }
                    toAdapters.add(toAdapter)
                }
                if (method.isAnnotationPresent(FromJson::class.java)) {
                    method.isAccessible = true
                    val returnType = method.genericReturnType
                    val returnTypeAnnotations = Util.jsonAnnotations(method.annotations)
                    val parameterTypes = method.genericParameterTypes
                    val parameterAnnotations = method.parameterAnnotations
                    var fromAdapter: AdapterMethodsFactory.AdapterMethod? = null
                    // Reader form: JsonReader first and a non-void return, which supplies the
                    // produced type.
                    if (parameterTypes.size >= 1 && parameterTypes[0] === JsonReader::class.java
                        && returnType !== Void.TYPE) {
                        // Every parameter after the reader has to be a JsonAdapter delegate
                        var delegatesOnly = true
                        // Index 1 onward, because index 0 is the reader.
                        for (i in 1 until parameterTypes.size) {
                            val parameterType = parameterTypes[i]
                            if (parameterType !is ParameterizedType
                                || parameterType.rawType !== JsonAdapter::class.java) {
                                delegatesOnly = false
                                break
                            }
                        }
                        if (delegatesOnly) {
                            // Keyed by return type and its qualifiers, since the reader form has
                            // no value parameter.
                            fromAdapter = FromJsonReaderMethod(returnType, returnTypeAnnotations, adapter, method,
                                parameterTypes.size)
                        }
                    }
                    // Value form requires exactly one parameter and a non-void return; anything
                    // else throws.
                    if (fromAdapter == null) {
                        if (parameterTypes.size != 1 || returnType === Void.TYPE) {
                            throw IllegalArgumentException("Unexpected signature for " + method
                                    + ".\n@FromJson method signatures may have one of the following structures:\n    <any access modifier> R fromJson(JsonReader jsonReader) throws <any>;\n    <any access modifier> R fromJson(JsonReader jsonReader, JsonAdapter<any> delegate, <any more delegates>) throws <any>;\n    <any access modifier> R fromJson(T value) throws <any>;\n")
                        }
                        val qualifierAnnotations = Util.jsonAnnotations(parameterAnnotations[0])
                        val nullable = Util.hasNullable(parameterAnnotations[0])
                        fromAdapter = FromJsonValueMethod(returnType, returnTypeAnnotations, adapter, method,
                            parameterTypes.size, nullable, parameterTypes, returnType, qualifierAnnotations,
                            returnTypeAnnotations)
                    }
                    // Duplicate @FromJson methods for one return type and qualifier set are
                    // rejected the same way.
                    val conflicting = AdapterMethodsFactory.get(fromAdapters, fromAdapter.type, fromAdapter.annotations)
                    if (conflicting != null) {
                        throw IllegalArgumentException("Conflicting @FromJson methods:\n    " + conflicting.method
                                + "\n    " + fromAdapter.method)
                    }
                    fromAdapters.add(fromAdapter)
                }
            }
            clazz = clazz.superclass
        }
        // A class with no annotated methods anywhere in its hierarchy is treated as a setup error.
        if (toAdapters.isEmpty() && fromAdapters.isEmpty()) {
            throw IllegalArgumentException("Expected at least one @ToJson or @FromJson method on "
                    + JSONObjectAdapter::class.java.name)
        }
        // Factories added here are consulted before Moshi's built-in adapters.
        builder.factories.add(AdapterMethodsFactory(toAdapters, fromAdapters))
        return Moshi(builder)
    }
}
