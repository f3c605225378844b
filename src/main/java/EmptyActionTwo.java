/**
 * Implements Updatable with an empty update method and no state.
 */
final class EmptyActionTwo implements Updatable { public final void update() {} }
