package unnamed

/**
 * Three streaming kinds, ordered HLS, DASH, NORMAL by declaration.
 */
enum class StreamingFormat {
    HLS, DASH, NORMAL
}
