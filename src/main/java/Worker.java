/**
 * Declares no fields or methods, so an instance carries no state or behaviour.
 */
public final class Worker {
}
