/**
 * Implements Updatable with an update method that does nothing when called.
 */
final class NoopTaskD implements Updatable {

    public final void update() {
    }
}
