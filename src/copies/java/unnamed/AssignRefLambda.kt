/*
 * Stores every JsonElement it is called with into resultRef, overwriting the previous value.
 */
package unnamed

import kotlinx.serialization.json.JsonElement
import kotlin.jvm.internal.Ref

class AssignRefLambda(val resultRef: Ref.ObjectRef<JsonElement>):(JsonElement)-> Unit {
    override fun invoke(element: JsonElement) {
        resultRef.element = element
    }
}
