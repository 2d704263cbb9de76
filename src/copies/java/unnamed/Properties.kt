/*
 * Holds string-keyed values in a ConcurrentHashMap and compares stores by those entries.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

class Properties(o: Any? = null) {

    /**
     * ConcurrentHashMap rejects null keys and values, so no entry here can ever hold null.
     */
    val data: MutableMap<String, Any> = ConcurrentHashMap<String, Any>()

    /**
     * Two stores are equal exactly when their maps hold the same entries; hashCode follows the
     * same rule.
     */
    override operator fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if ((other == null) || (other !is Properties)) {
            return false
        }

        // Map equality checks each key and value with equals, regardless of order.
        if (data != other.data) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // Matches equals: equal maps give equal hash codes.
        return data.hashCode()
    }

    override fun toString(): String {
        // Prints the map's own text, e.g. Properties(data={a=1}).
        return "Properties(data=$data)"
    }

}
