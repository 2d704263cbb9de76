package unnamed

class TypeCache :
    ClassValue<SerializerCache2<Any?>>() {
    /**
     * ClassValue.get calls this on the first lookup per class, so every lookup throws
     * AbstractMethodError.
     */
    override fun computeValue(type: Class<*>): SerializerCache2<Any?> {
        throw AbstractMethodError()
    }
}
