/**
 * Implements Updatable with an update method that does nothing when called.
 */
final class NoopTaskB implements Updatable {

    public final void update() {
    }
}
