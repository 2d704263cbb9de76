/*
 * Class descriptor filled in one element at a time. addElement writes each name and optional flag
 * into arrays sized by elementsCount, and the name-to-index map appears once the last slot is
 * written. Element descriptors, type parameters and the hash are taken lazily from the serializer,
 * with an empty child list when there is none. Equality and hashing work on the serial name, the
 * type parameters and the element descriptors.
 */
package unnamed

@PublishedApi
internal open class PluginGeneratedSerialDescriptor(
        final override val serialName: String,
        private val serializer: GeneratedSerializer<*>?,
        final override val elementsCount: Int
) : SerialDescriptor, CachedNames {

    /**
     * Index of the last added element; -1 means none yet, and addElement pre-increments it.
     */
    private var positionCounter: Int = -1

    /**
     * A slot reads "[UNINITIALIZED]" until addElement fills it.
     */
    private val _elementNames = Array(elementsCount) { "[UNINITIALIZED]" }

    /**
     * Each slot stays null, since addElement writes null; getElementAnnotations turns null into an
     * empty list.
     */
    private val _elementAnnotations = arrayOfNulls<List<Annotation>>(elementsCount)

    /**
     * Every slot is false until addElement sets it.
     */
    private val _isElementOptional = BooleanArray(elementsCount)

    /**
     * Stays empty until the last element is added, so a partly built descriptor finds no names.
     */
    private var indices: Map<String, Int> = emptyMap()

    /**
     * Publication mode may run this more than once under concurrent reads, but only one result is
     * kept.
     */
    private val childSerializers: Array<KSerializer<*>> by lazy(LazyThreadSafetyMode.PUBLICATION) {
        // Without a serializer the array is empty, so getElementDescriptor throws for any index.
        serializer?.childSerializers() ?: ScopeHelpers.EMPTY_SERIALIZERS
    }

    private val typeParameters: Array<SerialDescriptor> by lazy(LazyThreadSafetyMode.PUBLICATION) {
        // A null serializer or null type-parameter list reaches fromList as null.
        DescriptorArrays.fromList(serializer?.typeParametersSerializers()?.map { it.descriptor })
    }

    /**
     * Computed on the first hashCode call and reused afterwards.
     */
    private val hashCode2: Int by lazy(LazyThreadSafetyMode.PUBLICATION) {
        DescriptorHashing.hashCodeOf(this, typeParameters)
    }

    final override val elementNames: Set<String>
        get() = indices.keys

    final override val isNullable: Boolean
        get() = false

    // -3 marks a name that is not an element of this descriptor
    final override fun getElementIndex(name: String): Int = indices[name] ?: -3

    /**
     * An index outside 0 until elementsCount throws ArrayIndexOutOfBoundsException.
     */
    final override fun getElementName(index: Int): String = _elementNames[index]

    final override fun getElementAnnotations(index: Int): List<Annotation> =
            _elementAnnotations[index] ?: emptyList()

    /**
     * Reads childSerializers, so the first call asks the serializer for its children.
     */
    override fun getElementDescriptor(index: Int): SerialDescriptor =
            childSerializers[index].descriptor

    final override val annotations: List<Annotation>
        get() = emptyList()

    /**
     * Always CLASS here, but the property is open, so subclasses may report another kind.
     */
    override val kind: SerialKind
        get() = StructureKind.CLASS

    final override fun isElementOptional(index: Int): Boolean = _isElementOptional[index]

    override val isInline: Boolean
        get() = false

    fun addElement(name: String, isOptional: Boolean) {
        // More calls than elementsCount throw ArrayIndexOutOfBoundsException.
        val count = ++positionCounter
        _elementNames[count] = name
        _isElementOptional[count] = isOptional
        _elementAnnotations[count] = null
        // Once the last element is added, build the name-to-index lookup
        if (count == elementsCount - 1) {
            val indices = HashMap<String, Int>()
            // A repeated name maps to its highest index, because later entries overwrite earlier
            // ones.
            for (i in _elementNames.indices) {
                indices[_elementNames[i]] = i
            }
            this.indices = indices
        }
    }

    /**
     * Element names and optionality are not compared, only the element descriptors' names and
     * kinds.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PluginGeneratedSerialDescriptor) return false
        if (serialName != other.serialName) return false
        // contentEquals compares the type-parameter descriptors pairwise with their own equals.
        if (!typeParameters.contentEquals(other.typeParameters)) return false
        if (elementsCount != other.elementsCount) return false
        for (index in 0 until elementsCount) {
            // Elements x: Int and y: Int match elements a: Int and b: Int, since element names are
            // not compared.
            if (getElementDescriptor(index).serialName != other.getElementDescriptor(index).serialName) return false
            if (getElementDescriptor(index).kind != other.getElementDescriptor(index).kind) return false
        }
        return true
    }

    override fun hashCode(): Int = hashCode2

    /**
     * With elements x and y whose descriptors are named Int, a descriptor named Point prints
     * "Point(x: Int, y: Int)".
     */
    override fun toString(): String = (0 until elementsCount)
            .joinToString(", ", prefix = "$serialName(", postfix = ")") {
                // Each element's text needs its descriptor, so toString also resolves
                // childSerializers.
                _elementNames[it] + ": " + getElementDescriptor(it).serialName
            }
}
