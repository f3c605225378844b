/**
 * Implements Updatable with an update method that does nothing when called.
 */
final class NoopTaskE implements Updatable {

    public final void update() {
    }
}
