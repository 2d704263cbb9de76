/*
 * Exception thrown with a fixed message once a channel is closed.
 */
package unnamed

class ChannelClosedException : NoSuchElementException("Channel was closed")
