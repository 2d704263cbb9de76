/*
 * Serializes a JsonObject as a map of String keys to JsonElement values. Both directions build a
 * MapSerializer on each call and delegate to it, and deserialize wraps the decoded map in a
 * JsonObject. The nested descriptor forwards most queries to that map serializer's descriptor but
 * fixes the serial name, the MAP kind and non-nullable, non-inline flags. It also overrides
 * element names and optionality.
 */
package unnamed

@PublishedApi
internal object JsonObjectSerializer : KSerializer<JsonObject> {
   override val descriptor: SerialDescriptor = JsonObjectDescriptor
   override fun serialize(encoder: Encoder, value: JsonObject) {
       encoder.asJsonEncoder()
       // The map serializer is given the original encoder, so keys and values are written through
       // it as ordinary map entries.
       MapSerializer(String.Companion.serializer(), JsonElementSerializer).serialize(encoder, value)
   }

   override fun deserialize(decoder: Decoder): JsonObject {
      decoder.asJsonDecoder()
      val serializer = MapSerializer(String.Companion.serializer(), JsonElementSerializer)
      // The decoded Map is passed straight to the JsonObject constructor.
      return JsonObject(serializer.deserialize(decoder))
   }

   object JsonObjectDescriptor : SerialDescriptor {
      private val SERIAL_NAME: String = "kotlinx.serialization.json.JsonObject"

      val delegate: MapDescriptor = MapSerializer(String.Companion.serializer(), JsonElementSerializer).descriptor

       override fun getElementIndex(name: String): Int {
           return this.delegate.getElementIndex(name)
       }

      override val elementsCount: Int
         get() = this.delegate.elementsCount

       override fun getElementName(index: Int): String {
           // The name is the index as text, so element 3 is named "3". The delegate is not
           // consulted.
           return index.toString()
       }

       override fun getElementAnnotations(index: Int): List<Annotation> {
           return this.delegate.getElementAnnotations(index)
       }

       override fun getElementDescriptor(index: Int): SerialDescriptor {
           return this.delegate.getElementDescriptor(index)
       }

       override fun isElementOptional(index: Int): Boolean {
           // The delegate's answer is discarded, and every element is reported as required.
           this.delegate.isElementOptional(index)
           return false
       }

      override val annotations: List<Annotation>
         get() {
            return emptyList()
         }
      override val isInline: Boolean
         get() {
            return false
         }
      override val isNullable: Boolean
         get() {
            return false
         }
      override val kind: SerialKind
         get() {
            return StructureKind.MAP
         }
      override val serialName: String
         get() {
            return SERIAL_NAME
         }
   }
}
