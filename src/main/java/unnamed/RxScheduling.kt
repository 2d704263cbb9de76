package unnamed

/**
 * SchedulerUtils under the name some callers use.
 */
typealias RxScheduling = SchedulerUtils
