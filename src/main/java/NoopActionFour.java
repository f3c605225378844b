/**
 * Callback whose update does nothing; it keeps nothing from the Hero passed in.
 */
final class NoopActionFour implements Updatable {
    NoopActionFour(Hero hero) {
    }

    public final void update() {
    }
}
