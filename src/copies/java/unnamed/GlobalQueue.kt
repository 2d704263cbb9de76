/*
 * A task queue holding TimedTask entries, with nothing added to its base.
 */
package unnamed

class GlobalQueue : TaskQueueBase<TimedTask>()
