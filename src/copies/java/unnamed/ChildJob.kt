/*
 * Job with one extra hook, parentCancelled, which takes the ParentJob as its argument.
 */
package unnamed

/**
 * ERROR level makes every reference to this interface a compile error.
 */
@Deprecated(
    level = DeprecationLevel.ERROR,
    message = "This is internal API and may be removed in the future releases")
public interface ChildJob : Job {
    public fun parentCancelled(parentJob: ParentJob)
}
