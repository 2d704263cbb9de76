package unnamed

/**
 * The profile screen's account buttons under the name its register and edit-profile buttons use:
 * action 0 opens profile editing, any other the register screen.
 */
typealias AccountClickListener = ProfileClickListener
