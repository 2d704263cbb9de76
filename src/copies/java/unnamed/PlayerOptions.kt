package unnamed

data class PlayerOptions(val isCreatedAtStart : Boolean = false,val override:Boolean = false) {
    /**
     * The text says Options rather than PlayerOptions.
     */
    override fun toString(): String = "Options(isCreatedAtStart=$isCreatedAtStart, override=$override)"
}
