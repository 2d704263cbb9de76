package unnamed

/**
 * Descriptor-taking methods address nested or indexed data; primitive reads take no descriptor.
 */
interface ValueReader {
    fun getNested(descriptor: r51): ah

    fun getInt(descriptor: r51): Int

    fun <T> read(deserializer: ep<T>): T

    fun readByte(): Byte

    fun readChar(): Char

    fun readDouble(): Double

    fun readFloat(): Float

    fun readInt(): Int

    fun readLong(): Long

    fun readShort(): Short

    fun readString(): String

    fun readBoolean(): Boolean

    fun skipValue()

    fun hasNext(): Boolean

    fun select(descriptor: r51): ValueReader
}
