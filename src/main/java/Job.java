/**
 * The first thing the worker dispatches: it opens the connection's queue for sending.
 */
final class Job {
}
