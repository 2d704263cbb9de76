/*
 * Applies a command-based binary patch to a base file and streams the result to an output sink,
 * alongside small shared helpers for null checks, filter labels, hashing and range-checked system
 * properties. applyPatch reads a header and then a stream of command bytes, passing each one to
 * insertBytes for literal data taken from the patch or to copyFromSource for a range of the base
 * file. All three share one 16384-byte buffer and the shrinking output budget taken from newSize.
 * The helpers keep no state between calls.
 */
package unnamed

import com.google.android.gms.common.annotation.KeepForSdk
import com.google.errorprone.annotations.CanIgnoreReturnValue
import java.io.BufferedInputStream
import java.io.DataInputStream
import java.io.EOFException
import java.io.IOException
import java.io.InputStream
import javax.annotation.CheckForNull

/**
 * A stateless holder whose members are exposed as static members to Java callers.
 */
@KeepForSdk
object PatchUtils {

    /**
     * One shared instance, created once when the object is initialized, so every caller gets the
     * same reference.
     */
    @JvmField
    val RESUME_TOKEN = Symbol("RESUME_TOKEN")

    @JvmField
    val scopeHelpers = ScopeHelpers()

    @CanIgnoreReturnValue
    @JvmStatic
    fun checkNoNulls(vararg objects: Any?) {
        // Reports only the first null. For example, checkNoNulls(a, null, null) throws "at index
        // 1".
        for (index in objects.indices) {
            if (objects[index] == null) {
                // The capacity of 20 is only the builder's starting size, so larger indices still
                // build the full message.
                throw NullPointerException(StringBuilder(20).append("at index ").append(index).toString())
            }
        }
    }

    @JvmStatic
    fun describeFilters(filters: List<FilterItem>): String {
        // Selected names are joined with ", ", so A and C give "A, C". An empty selection, or
        // names that leave only blanks, gives "All".
        val active = filters.filter { it.selected }
        // Each selected name is added with its own leading separator, so two names give ", A, C"
        // before the trim below.
        var s = ""
        for (el in active) {
            s += ", ${el.name}"
        }
        if (!s.isBlank()) {
            // Drops the leading ", " added before the first name.
            s = s.substring(2, s.length)
        }
        return if (s.isBlank()) "All" else s
    }

    @JvmStatic
    fun hashType(
        descriptor: TypeDescriptor,
        typeParams: Array<TypeDescriptor>
    ): Int {
        // Serial name, type parameters, element names and element kinds are folded in that order
        // with factor 31. A null name or kind counts as 0.
        val result = descriptor.name().hashCode() * 31 + typeParams.contentHashCode()
        var namesHash = 1
        // The elements are walked twice, once for names and once for kinds, so each fold keeps its
        // own running value starting at 1.
        for (i in 0 until descriptor.elementCount()) {
            val elementName: String? = descriptor.elementAt(i).name()
            namesHash = namesHash * 31 + (elementName?.hashCode() ?: 0)
        }
        var kindsHash = 1
        for (i in 0 until descriptor.elementCount()) {
            val elementKind = descriptor.elementAt(i).kind
            kindsHash = kindsHash * 31 + (elementKind?.hashCode() ?: 0)
        }
        // Int arithmetic wraps silently on overflow, which is expected for a hash and never
        // throws.
        return (result * 31 + namesHash) * 31 + kindsHash
    }

    @JvmStatic
    fun mixHash(value: Int): Int =
        (Integer.rotateLeft((value * -862048943L).toInt(), 15) * 461845907L).toInt()

    @JvmStatic
    fun smearedHash(@CheckForNull obj: Any?): Int = mixHash(obj?.hashCode() ?: 0)

    /**
     * The default is returned as given, with no range check; only a property that is actually set
     * is parsed and checked. When reading the property throws SecurityException, it is treated as
     * unset.
     */
    @JvmStatic
    fun getLongProperty(defaultValue: Long, minValue: Long, maxValue: Long, propertyName: String): Long {
        var value = defaultValue
        val property: String? = try {
            System.getProperty(propertyName)
        } catch (e: SecurityException) {
            null
        }

        if (property != null) {
            // toLongOrNull does not trim, so " 5" is rejected just like "abc"; a value of "12"
            // with range 1..10 fails the range check below.
            value = property.toLongOrNull()
                ?: throw IllegalStateException("System property '$propertyName' has unrecognized value '$property'")
            if (!(minValue <= value && value <= maxValue)) {
                throw IllegalStateException(
                    "System property '$propertyName' should be in range $minValue..$maxValue, but is '$value'"
                )
            }
        }

        return value
    }

    // Bit 4 of flags replaces min by 1, bit 8 replaces max by Int.MAX_VALUE.
    @JvmStatic
    fun getIntProperty(name: String, defaultValue: Int, min: Int, max: Int, flags: Int): Int {
        // For example, flags 12 sets both bits, so min 5 and max 100 become the range
        // 1..Int.MAX_VALUE.
        val minValue = if ((flags and 4) != 0) 1 else min
        val maxValue = if ((flags and 8) != 0) Int.MAX_VALUE else max
        // When min and max are Ints, the range check keeps the Long inside Int bounds before
        // toInt.
        return getLongProperty(defaultValue.toLong(), minValue.toLong(), maxValue.toLong(), name).toInt()
    }

    @JvmStatic
    @Throws(IOException::class)
    fun applyPatch(baseFile: BaseFile, patchStream: InputStream, newFile: OutputSink, newSize: Long) {
        val buffer = ByteArray(16384)
        // DataInputStream reads big-endian, so each multi-byte length and offset below is taken
        // with its most significant byte first.
        val dis = DataInputStream(BufferedInputStream(patchStream, 4096))

        // readInt throws EOFException when the patch is shorter than four bytes, before any output
        // is written.
        val magic = dis.readInt()
        if (magic != -771763713) {
            val str = String.format("%x", magic)
            throw PatchFormatException("Unexpected magic=$str")
        }

        // read returns -1 at end of input, so a patch that stops after the magic number fails as
        // "Unexpected version=-1".
        val version = dis.read()
        if (version != 4) {
            throw PatchFormatException("Unexpected version=$version")
        }

        var totalOutput = 0L
        while (true) {
            // Recomputed before each command, so every insert or copy is limited to what remains
            // of newSize.
            val spaceLeft = newSize - totalOutput
            val command = try {
                val read = dis.read()
                // The patch must end with command 0. Running out of input earlier is an error.
                if (read == -1) {
                    throw IOException("Patch file overrun")
                }
                read
            } catch (e: Throwable) {
                // Flushing before rethrowing lets the sink receive the bytes already written
                // before the error surfaces.
                newFile.flush()
                throw e
            }

            // Input after command 0 is left unread, and nothing here compares totalOutput with
            // newSize.
            if (command == 0) {
                newFile.flush()
                return
            }

            try {
                // Commands 247 and 248 insert literal bytes, with a 2-byte unsigned or a 4-byte
                // signed length. A negative readInt length is rejected in insertBytes.
                if (command == 247) {
                    val length = dis.readUnsignedShort()
                    insertBytes(buffer, dis, newFile, length, spaceLeft)
                    totalOutput += length
                } else if (command == 248) {
                    val length = dis.readInt()
                    insertBytes(buffer, dis, newFile, length, spaceLeft)
                    totalOutput += length
                } else if (command == 249) {
                    val sourceOffset = dis.readUnsignedShort().toLong()
                    val copyLength = dis.read()
                    if (copyLength == -1) {
                        throw IOException("Unexpected end of patch")
                    }
                    copyFromSource(buffer, baseFile, newFile, sourceOffset, copyLength, spaceLeft)
                    totalOutput += copyLength
                } else if (command == 250) {
                    val sourceOffset = dis.readUnsignedShort().toLong()
                    val copyLength = dis.readUnsignedShort()
                    copyFromSource(buffer, baseFile, newFile, sourceOffset, copyLength, spaceLeft)
                    totalOutput += copyLength
                } else if (command == 251) {
                    val sourceOffset = dis.readUnsignedShort().toLong()
                    val copyLength = dis.readInt()
                    copyFromSource(buffer, baseFile, newFile, sourceOffset, copyLength, spaceLeft)
                    totalOutput += copyLength
                } else if (command == 252) {
                    // readInt is signed and toLong keeps the sign, so an offset with the top bit
                    // set arrives negative and copyFromSource rejects it.
                    val sourceOffset = dis.readInt().toLong()
                    val copyLength = dis.read()
                    if (copyLength == -1) {
                        throw IOException("Unexpected end of patch")
                    }
                    copyFromSource(buffer, baseFile, newFile, sourceOffset, copyLength, spaceLeft)
                    totalOutput += copyLength
                } else if (command == 253) {
                    val sourceOffset = dis.readInt().toLong()
                    val copyLength = dis.readUnsignedShort()
                    copyFromSource(buffer, baseFile, newFile, sourceOffset, copyLength, spaceLeft)
                    totalOutput += copyLength
                } else if (command == 254) {
                    val sourceOffset = dis.readInt().toLong()
                    val copyLength = dis.readInt()
                    copyFromSource(buffer, baseFile, newFile, sourceOffset, copyLength, spaceLeft)
                    totalOutput += copyLength
                } else if (command == 255) {
                    val sourceOffset = dis.readLong()
                    val copyLength = dis.readInt()
                    copyFromSource(buffer, baseFile, newFile, sourceOffset, copyLength, spaceLeft)
                    totalOutput += copyLength
                } else {
                    // Commands 1 to 246 are themselves the literal length, so 10 inserts the next
                    // 10 patch bytes.
                    insertBytes(buffer, dis, newFile, command, spaceLeft)
                    totalOutput += command
                }
            } catch (e: Throwable) {
                newFile.flush()
                throw e
            }
        }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun copyFromSource(buffer: ByteArray, baseFile: BaseFile, output: OutputSink, offset: Long, length: Int, maxSize: Long) {
        // These checks run before the base file is touched, so a bad command writes nothing.
        // maxSize is the caller's remaining output budget.
        if (length < 0) {
            throw IOException("copyLength negative")
        }
        if (offset < 0L) {
            throw IOException("inputOffset negative")
        }
        val copyLength = length.toLong()
        if (copyLength > maxSize) {
            throw IOException("Output length overrun")
        }
        try {
            val slice = FileSlice(baseFile, offset, copyLength)
            val stream: InputStream = synchronized(slice) {
                // The stream spans the whole slice, from position 0 for end minus start bytes.
                slice.openStream(0L, slice.end - slice.start)
            }
            var remaining = length
            while (remaining > 0) {
                try {
                    // For example, a length of 40000 is copied as chunks of 16384, 16384 and 7232.
                    val chunk = minOf(remaining, 16384)
                    var filled = 0
                    // read may return fewer bytes than requested, so each chunk is filled before
                    // it is written.
                    while (filled < chunk) {
                        val read = stream.read(buffer, filled, chunk - filled)
                        if (read == -1) {
                            throw IOException("truncated input stream")
                        }
                        filled += read
                    }
                    output.write(buffer, 0, chunk)
                    remaining -= chunk
                } catch (e: Throwable) {
                    // Errors from close are dropped so that the exception from the read or write
                    // is the one that reaches the caller.
                    try {
                        stream.close()
                    } catch (ignored: Throwable) {
                    }
                    throw e
                }
            }
            stream.close()
        } catch (e: EOFException) {
            throw IOException("patch underrun", e)
        }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun insertBytes(buffer: ByteArray, input: DataInputStream, output: OutputSink, length: Int, maxSize: Long) {
        if (length < 0) {
            throw IOException("copyLength negative")
        } else if (length > maxSize) {
            throw IOException("Output length overrun")
        }
        var remaining = length
        while (remaining > 0) {
            try {
                val chunk = minOf(remaining, 16384)
                // readFully either fills the whole chunk or throws EOFException, so there is no
                // partial-read loop here, unlike in copyFromSource.
                input.readFully(buffer, 0, chunk)
                output.write(buffer, 0, chunk)
                remaining -= chunk
            } catch (e: EOFException) {
                // The new exception is created without the EOFException as its cause, so the
                // message is all that reaches the caller.
                throw IOException("patch underrun")
            }
        }
    }
}
