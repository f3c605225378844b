/**
 * Implements Updatable; calling its update method has no effect.
 */
final class EmptyActionThree implements Updatable { public final void update() {} }
