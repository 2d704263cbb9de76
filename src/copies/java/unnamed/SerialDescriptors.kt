package unnamed

import java.io.File
import java.io.IOException
import java.nio.ByteBuffer

/**
 * Creates the [SerialDescriptorImpl] with given [serialName] and configures it using [builderAction].
 */
public fun buildClassSerialDescriptor(
    serialName: String,
    vararg typeParameters: SerialDescriptor,
    builderAction: ClassSerialDescriptorBuilder.() -> Unit
): SerialDescriptorImpl {
    // Blank names are rejected before builderAction runs, so a failed call never configures a
    // builder.
    require(serialName.isNotBlank()) { "Blank serial names are prohibited" }

    val sdBuilder = ClassSerialDescriptorBuilder(serialName).apply(builderAction)
    // The element count is read after builderAction has run, so it includes every element the
    // action added.
    return SerialDescriptorImpl(serialName, StructureKind.CLASS, sdBuilder.elementNames.size, typeParameters.toList(), sdBuilder)
}

/**
 * Creates the [SerialDescriptorImpl] with given [serialName] and [kind] and configures it using [builder].
 */
public fun buildSerialDescriptor(
    serialName: String,
    kind: SerialKind,
    vararg typeParameters: SerialDescriptor,
    builder: ClassSerialDescriptorBuilder.() -> Unit
): SerialDescriptorImpl {
    require(serialName.isNotBlank()) { "Blank serial names are prohibited" }
    // Class descriptors must go through buildClassSerialDescriptor; any other kind is accepted
    // here.
    require(kind != StructureKind.CLASS) { "For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead" }
    val sdBuilder = ClassSerialDescriptorBuilder(serialName).apply(builder)
    return SerialDescriptorImpl(serialName, kind, sdBuilder.elementNames.size, typeParameters.toList(), sdBuilder)
}

/** Writes a [ByteBuffer] into a file. */
public object ByteBufferFileEncoder : DataEncoder<ByteBuffer> {
    @JvmField
    public var holder: ValueHolder? = null

    /**
     * Returns true only when writeToFile completed; an IOException yields false instead of
     * propagating.
     */
    override fun encode(data: ByteBuffer, file: File, options: EncodeOptions): Boolean {
        var written = false
        try {
            ByteBufferFiles.writeToFile(data, file)
            written = true
        } catch (e: IOException) {
            // A failed write is reported through the return value.
        }
        return written
    }
}
