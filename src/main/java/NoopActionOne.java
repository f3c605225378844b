/**
 * Callback whose update does nothing; it keeps nothing from the Hero passed in.
 */
final class NoopActionOne implements Updatable {
    NoopActionOne(Hero hero) {
    }

    public final void update() {
    }
}
