package unnamed

import kotlin.time.Duration

/**
 * A serializer for durations. It uses [Duration.toIsoString] and
 * [Duration.parseIsoString] for serialization.
 */
@PublishedApi
internal object DurationSerializer : KSerializer<Duration> {

    /**
     * Written as ISO-8601 text; 90 seconds becomes "PT1M30S" and parses back unchanged.
     */
    override fun serialize(encoder: Encoder, value: Duration) {
        encoder.encodeString(value.toIsoString())
    }

    override fun deserialize(decoder: Decoder): Duration = Duration.parseIsoString(decoder.decodeString())

    override val descriptor: r51 = dw0(
        "kotlin.time.Duration",
        bw0.i.a
    )
}
