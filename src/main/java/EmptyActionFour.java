/**
 * Implements Updatable with an update method that does nothing.
 */
final class EmptyActionFour implements Updatable { public final void update() {} }
