/*
 * An empty marker type, hidden from source callers by its deprecation level.
 */
package unnamed

@Deprecated("Inserted into generated code and should not be used directly", DeprecationLevel.HIDDEN)
public class SerializationConstructorMarker
