/*
 * Snapshot of a Json instance's settings and modules, read field by field when the builder is
 * constructed.
 */
package unnamed

/**
 * Copies the configuration of [json] when constructed. Only four fields are var, and assigning
 * them here does not change json.
 */
internal class JsonBuilder(json: Json) {
    /**
     * Each initializer reads json.configuration once, at construction. Later changes to json's
     * configuration do not reach these fields, and assigning them here does not change it.
     */
    var ignoreUnknownKeys = json.configuration.ignoreUnknownKeys
    var isLenient = json.configuration.isLenient
    var allowSpecialFloatingPointValues = json.configuration.allowSpecialFloatingPointValues
    val prettyPrint = json.configuration.prettyPrint
    var encodeDefaults = json.configuration.encodeDefaults
    val coerceInputValues = json.configuration.coerceInputValues
    val classDiscriminator = json.configuration.classDiscriminator
    val useArrayPolymorphism = json.configuration.useArrayPolymorphism
    val allowStructuredMapKeys = json.configuration.allowStructuredMapKeys
    val prettyPrintIndent = json.configuration.prettyPrintIndent
    val useAlternativeNames = json.configuration.useAlternativeNames
    val isCoerceInput = json.configuration.isCoerceInput
    val module = json.modules
}
