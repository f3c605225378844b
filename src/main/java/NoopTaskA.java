/**
 * Implements Updatable with an update method that does nothing when called.
 */
final class NoopTaskA implements Updatable {

    public final void update() {
    }
}
