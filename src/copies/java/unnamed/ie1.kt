package unnamed

import kotlin.ExperimentalUnsignedTypes
import kotlin.PublishedApi
import kotlin.UInt
import kotlin.UIntArray

@ExperimentalUnsignedTypes
@PublishedApi
internal object ie1 : aw0<UInt, UIntArray, he1>(je1) {
    override fun d(collection: UIntArray): Int = collection.size
    override fun g(collection: UIntArray): he1 = he1(collection)
    override fun j(): UIntArray = UIntArray(0)
    override fun k(encoder: ch, content: UIntArray, size: Int) {
        // Each element is written as a signed Int with the same bits, e.g. 4294967295u becomes -1.
        for (i in 0 until size) encoder.r(b, i).D(content[i].toInt())
    }

    override fun f(decoder: ah, index: Int, builder: he1, checkIndex: Boolean) {
        // toUInt reverses the write, so -1 read back gives 4294967295u.
        val value = decoder.e(b, index).k().toUInt()
        // make room in the builder, then store at its current position
        yv0.c(builder)
        builder.a[builder.b++] = value
    }
}
