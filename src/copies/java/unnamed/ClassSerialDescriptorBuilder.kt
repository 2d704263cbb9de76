/*
 * Collects a class descriptor's elements in parallel lists that share one index: names,
 * descriptors, annotations and optional flags. A name set rejects duplicate names.
 */
package unnamed

public class ClassSerialDescriptorBuilder(serialName: String) {
    val elementNames = ArrayList<String>()
    val elementNameSet = HashSet<String>()
    val elementDescriptors = ArrayList<SerialDescriptor>()
    val elementAnnotations = ArrayList<List<Annotation>>()
    val elementOptionals = ArrayList<Boolean>()

    public var annotations: List<Annotation> = emptyList()

    public fun element(
        elementName: String,
        descriptor: SerialDescriptor
    ) {
        // Every element added here gets an empty annotation list and is marked as not optional.
        val annotations = emptyList<Annotation>()
        // A repeated name throws IllegalArgumentException before any list is changed, so all four
        // lists stay the same length.
        require(elementNameSet.add(elementName)) { "Element with name '$elementName' is already registered" }
        elementNames.add(elementName)
        elementDescriptors.add(descriptor)
        elementAnnotations.add(annotations)
        elementOptionals.add(false)
    }
}
