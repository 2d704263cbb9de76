/*
 * Declares a public interface that adds no members to Job.
 */
package unnamed

public interface LongArraySerializerType : Job
