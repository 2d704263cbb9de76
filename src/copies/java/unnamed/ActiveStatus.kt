package unnamed

/**
 * Single shared instance whose text form is always "Active".
 */
object ActiveStatus : SubscriptionStatus {
    override fun toString(): String = "Active"
}
