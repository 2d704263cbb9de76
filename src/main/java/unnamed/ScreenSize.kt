package unnamed

/**
 * Width and height in pixels, as MiscUtils.getWindowSize measures them.
 */
data class ScreenSize(val width: Int, val height: Int)
