package unnamed

/** The detail screen's Cast handler implements the listener under this name. */
typealias CastActionListener = CastActionMenu.CastActionListener
