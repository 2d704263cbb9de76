/*
 * Keeps any number of values, nulls included, in a vararg array.
 */
package unnamed

class ParametersHolder(vararg val values: Any?)
