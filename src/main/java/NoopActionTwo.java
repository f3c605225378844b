/**
 * Callback whose update does nothing; it keeps nothing from the Hero passed in.
 */
final class NoopActionTwo implements Updatable {
    NoopActionTwo(Hero hero) {
    }

    public final void update() {
    }
}
