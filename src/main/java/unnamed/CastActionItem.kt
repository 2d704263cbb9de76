package unnamed

/**
 * One row of the Cast actions dialog: the text shown and the action it stands for.
 */
data class CastActionItem(val title: String, val value: CastAction)
