/*
 * A closed set of serial kinds, with one singleton per primitive type plus STRING, for exhaustive
 * when checks.
 */
package unnamed

sealed class PrimitiveKind : SerialKind() {
    object BOOLEAN : PrimitiveKind()
    object BYTE : PrimitiveKind()
    object CHAR: PrimitiveKind()
    object SHORT: PrimitiveKind()
    object INT: PrimitiveKind()
    object LONG: PrimitiveKind()
    object FLOAT : PrimitiveKind()
    object DOUBLE : PrimitiveKind()
    object STRING: PrimitiveKind()
}
