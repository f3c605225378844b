/**
 * Callback whose update does nothing; it keeps nothing from the Hero passed in.
 */
final class NoopActionThree implements Updatable {
    NoopActionThree(Hero hero) {
    }

    public final void update() {
    }
}
