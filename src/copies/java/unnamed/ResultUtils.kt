/*
 * Collects static helpers in a companion object: serializer resolution for types and their type
 * arguments, ASCII-only case folding and comparison, conversion of values to Result, Koin lookup,
 * a blocking subscription loop for observables, and a SHA-256 digest over several files. The
 * serializer helpers fit together: typeArgumentSerializers builds one serializer per type
 * argument, in order, and findSerializer takes such a positional list and reads it by index. The
 * only shared state is the constant lock states, two holders built from them and one INSTANCE. The
 * instance is a FileCache that keeps nothing and an IntTransform that returns its input.
 */
package unnamed

import android.content.ComponentCallbacks
import android.util.Base64
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.concurrent.LinkedBlockingQueue
import kotlin.reflect.KClass
import kotlin.reflect.KType

class ResultUtils : FileCache, IntTransform {

    companion object {

        @JvmStatic
        fun <V : Any> createStringMapSerializer(valueSerializer: KSerializer<V>): MapSerializer<String, V> =
            MapSerializer(StringSerializer.INSTANCE, valueSerializer)

        /**
         * The wrapped value is typed Any, so a null result is replaced by the FlowSymbols.NULL
         * marker rather than passed through.
         */
        @JvmStatic
        fun createStateFlow(result: Any?): kotlinx.coroutines.flow.a<Any> =
            kotlinx.coroutines.flow.a(result ?: FlowSymbols.NULL)

        /**
         * Identical instances return at once and a length mismatch fails before the loop; only
         * ASCII letters fold case, so any other differing characters must match exactly.
         */
        @JvmStatic
        fun CharSequence.equalsIgnoreCaseAscii(other: String): Boolean {
            val len = length
            if (this === other) return true
            if (len != other.length) return false

            for (i in 0 until len) {
                val lc = this[i]
                val oc = other[i]
                if (lc != oc) {
                    // Differing chars still match when both are the same ASCII letter in another case
                    val folded = ((lc.code or 0x20) - 'a'.code).toChar()
                    if (folded >= '\u001a' || folded != ((oc.code or 0x20) - 'a'.code).toChar()) {
                        return false
                    }
                }
            }
            return true
        }

        /**
         * A KoinComponent supplies its own Koin; any other callbacks object uses the global
         * context, which startKoin or koinApplication must have set up, else error throws
         * IllegalStateException.
         */
        @JvmStatic
        fun getKoinScope(koinComponent: ComponentCallbacks): Scope {
            return if (koinComponent is KoinComponent) {
                koinComponent.getKoin()
            } else {
                val koinContext = KoinPlatform.koinContext
                    ?: error("No Koin Context configured. Please use startKoin or koinApplication DSL. ")
                koinContext.get()
            }
        }

        /**
         * An already nullable serializer comes back unchanged, so calling this twice never wraps
         * it in NullableSerializer twice.
         */
        @JvmStatic
        fun makeNullable(serializer: KSerializer<*>): KSerializer<*> {
            return if (serializer.descriptor.isNullable) serializer else NullableSerializer(serializer)
        }

        /**
         * Looks up a built-in serializer for [kClass] from the given type argument [serializers],
         * falling back to the serializer of the class itself.
         */
        @JvmStatic
        fun findSerializer(
            kClass: KClass<*>,
            types: List<KType>,
            serializers: ArrayList<KSerializer<*>>
        ): KSerializer<*>? {

            // Classes are matched by exact equality, and each branch reads serializers by
            // position, so the list needs one entry per type parameter: one for lists and sets,
            // two for maps, entries and Pair, three for Triple. A shorter list throws
            // IndexOutOfBoundsException.
            return when {
                kClass == Collection::class || kClass == List::class || kClass == ArrayList::class -> ArrayListSerializer(serializers[0])
                kClass == HashSet::class -> HashSetSerializer(serializers[0])
                kClass == kotlin.collections.Set::class || kClass == LinkedHashSet::class -> LinkedHashSetSerializer(serializers[0])
                kClass == HashMap::class -> HashMapSerializer(serializers[0], serializers[1])
                kClass == kotlin.collections.Map::class || kClass == LinkedHashMap::class -> MapSerializer(serializers[0], serializers[1])
                kClass == kotlin.collections.Map.Entry::class -> MapEntrySerializer(serializers[0], serializers[1])
                kClass == Pair::class -> PairSerializer(serializers[0], serializers[1])
                kClass == Triple::class -> TripleSerializer(serializers[0], serializers[1], serializers[2])
                else -> when {
                    else -> {
                        // Arrays take their element class from the first type argument's
                        // classifier; only a non-array class matching no branch yields null, which
                        // triggers the compiledSerializer fallback, and that can itself return
                        // null.
                        if (kClass.java.isArray) {
                            @Suppress("UNCHECKED_CAST")
                            ArraySerializer(
                                types[0].classifier as KClass<Any>,
                                serializers[0]
                            )
                        } else {
                            null
                        }
                    }
                }
            } ?: ClassSerializers.compiledSerializer(kClass, *serializers.toTypedArray())
        }

        /**
         * A ResultFailure is unwrapped into a failed Result carrying its exception; every other
         * value, null included, becomes a success.
         */
        @JvmStatic
        fun <T> T.toResult(): Result<T> {
            return if (this is ResultFailure) {
                Result.failure(this.exception)
            } else {
                Result.success(this)
            }
        }

        @JvmStatic
        fun serializerOrThrow(
            module: SerialModule,
            type: KType
        ): KSerializer<*> {
            // The type is reduced to its class only when the lookup returns null, and that class's
            // simple name goes into the SerializationException message.
            val serializer = SerializerLookup.lookupSerializer(module, type, true) ?: TypeClassifiers.classOf(
                type
            ).let { klass: KClass<*> ->
                throw SerializationException(
                    "Serializer for class '${klass.simpleName}' is not found.\n" +
                            "Mark the class as @Serializable or provide the serializer explicitly."
                )
            }
            return serializer
        }

        @JvmStatic
        fun String.Companion.ensureStringCompanion() {
            val serializer = StringSerializer.INSTANCE
        }

        /**
         * The compiled serializer is preferred; the builtinSerializers table is consulted only
         * when there is none, and null means neither knows the class.
         */
        @JvmStatic
        fun KClass<*>.findBuiltinSerializer(): KSerializer<*>? {
            val serializer: KSerializer<*>? =
                ClassSerializers.compiledSerializer(
                    this
                ) ?: PrimitiveSerializers.builtinSerializers[this] as KSerializer<*>?

            return serializer
        }

        @JvmStatic
        fun typeArgumentSerializers(
            module: SerialModule,
            typeArguments: List<KType>,
            failOnMissingTypeArgSerializer: Boolean
        ): ArrayList<KSerializer<*>>? {

            // Strict mode throws from serializerOrThrow at the first type argument with no
            // serializer; lenient mode makes the whole call return null instead of a partial list.
            // Either way, entries keep the order of typeArguments, and an empty argument list
            // gives an empty list.
            return if (failOnMissingTypeArgSerializer) {
                ArrayList<KSerializer<*>>(typeArguments.size).apply {
                    val iterator: Iterator<KType> = typeArguments.iterator()
                    while (iterator.hasNext()) {
                        this.add(serializerOrThrow(module, iterator.next()))
                    }
                }
            } else {
                ArrayList<KSerializer<*>>(typeArguments.size).apply {
                    val iterator: Iterator<KType> = typeArguments.iterator()
                    while (iterator.hasNext()) {
                        val elementSerializer = SerializerLookup.lookupSerializer(module, iterator.next(), false)

                        if (elementSerializer == null) {
                            // Because apply is inline, this return leaves typeArgumentSerializers
                            // itself, not just the apply block.
                            return null
                        } else {
                            this.add(elementSerializer)
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun <T : Any> Observable<T>.subscribeAll(
            onNext: ConsumerAction<T>?,
            onError: ConsumerAction<Throwable>?,
            onComplete: CompletionAction?
        ) {
            // All three callbacks are checked, in the order onNext, onError, onComplete, before
            // anything subscribes, so a null one fails with no side effects; the call then blocks
            // like subscribeBlocking.
            if (onNext == null) {
                throw NullPointerException("onNext is null")
            }
            if (onError == null) {
                throw NullPointerException("onError is null")
            }
            if (onComplete == null) {
                throw NullPointerException("onComplete is null")
            }
            subscribeBlocking(LambdaObserver(onNext, onError, onComplete, EmptyCallbacks.EMPTY_CONSUMER))
        }

        /**
         * Subscribes [observer] to this observable and delivers the queued events to it
         * on the calling thread until it is disposed or the stream ends.
         */
        @JvmStatic
        fun <T : Any> Observable<T>.subscribeBlocking(observer: Observer<T>) {
            val queue = LinkedBlockingQueue<Any?>()
            val blockingObserver = BlockingObserver(queue)
            // The observer gets the blocking observer as its subscription before upstream
            // subscribes, so disposing it from a callback ends the loop at the next disposed
            // check.
            observer.onSubscribe(blockingObserver)
            subscribe(blockingObserver)
            do {
                if (blockingObserver.isDisposed()) {
                    break
                }
                // Take the next event, waiting for one if none is queued yet
                var value: Any? = queue.poll()
                if (value == null) {
                    try {
                        value = queue.take()
                    } catch (ex: InterruptedException) {
                        // Upstream is disposed before the error is reported, so nothing more is
                        // queued once the loop has stopped.
                        blockingObserver.dispose()
                        observer.onError(ex)
                        break
                    }

                }

                // Checked again after waiting, since disposal can happen while take is blocked.
                if (blockingObserver.isDisposed()) {
                    break
                }

                if (this === BlockingObserver.TERMINATED) {
                    break
                }

                // Stops once the delivered event ends the stream
                if (NotificationHelper.accept(observer, value)) {
                    break
                }
            } while (true)

        }

        /**
         * Five named states; the two holders wrap these same lockedState and unlockedState
         * instances.
         */
        @JvmField
        val lockedState = LockState("LOCKED")
        @JvmField
        val unlockedState = LockState("UNLOCKED")
        @JvmField
        val unlockFailState = LockState("UNLOCK_FAIL")
        @JvmField
        val pendingState = LockState("PENDING")
        @JvmField
        val noneState = LockState("NONE")
        @JvmField
        val lockedHolder = LockStateHolder(lockedState)
        @JvmField
        val unlockedHolder = LockStateHolder(unlockedState)
        @JvmField
        val INSTANCE = ResultUtils()

        /**
         * Returns the receiver itself when it has no A..Z, avoiding a copy; otherwise copying
         * starts at the first capital, and flipping bit 0x20 lowercases each capital from there
         * on, e.g. 'A' (0x41) becomes 'a' (0x61). Non-ASCII letters are left as they are.
         */
        @JvmStatic
        fun String.toLowerAscii(): String {
            val length = length
            var i = 0
            while (i < length) {
                if (this[i] in 'A'..'Z') {
                    val chars = toCharArray()
                    while (i < length) {
                        val c = chars[i]
                        if (c in 'A'..'Z') {
                            chars[i] = (c.code xor 0x20).toChar()
                        }
                        i++
                    }
                    return String(chars)
                }
                i++
            }
            return this
        }

        /**
         * Mirrors toLowerAscii: the same bit flip turns 'a' (0x61) into 'A' (0x41), for a..z only.
         */
        @JvmStatic
        fun String.toUpperAscii(): String {
            val length = length
            var i = 0
            while (i < length) {
                if (this[i] in 'a'..'z') {
                    val chars = toCharArray()
                    while (i < length) {
                        val c = chars[i]
                        if (c in 'a'..'z') {
                            chars[i] = (c.code xor 0x20).toChar()
                        }
                        i++
                    }
                    return String(chars)
                }
                i++
            }
            return this
        }

        @JvmStatic
        @Throws(NoSuchAlgorithmException::class, IOException::class)
        fun sha256OfFiles(files: List<File>): String {
            // All files feed one digest in list order, so the same files in another order hash
            // differently, and an empty list hashes empty input. A file that cannot be opened or
            // read throws IOException, and use still closes the stream.
            val digest = MessageDigest.getInstance("SHA256")
            val buffer = ByteArray(8192)
            for (file in files) {
                FileInputStream(file).use { fis ->
                    var bytesRead: Int
                    do {
                        // read returns -1 only at end of stream, which ends the loop; a positive
                        // count adds just the bytes read, not the whole buffer.
                        bytesRead = fis.read(buffer)
                        if (bytesRead > 0) {
                            digest.update(buffer, 0, bytesRead)
                        }
                    } while (bytesRead != -1)
                }
            }
            val hashBytes = digest.digest()
            // The 32-byte digest encodes to 43 URL-safe characters with no padding or line breaks.
            return Base64.encodeToString(hashBytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        }
    }

    /**
     * put discards the writer and get always misses with null, so nothing is ever cached.
     */
    override fun put(key: CacheKey, writer: CacheWriter) {}

    override fun get(key: CacheKey): File? = null

    override fun transform(value: Int): Int = value
}
