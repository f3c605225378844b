/**
 * Implements Updatable with an update method that performs no action.
 */
final class EmptyActionOne implements Updatable { public final void update() {} }
