/**
 * An Updatable whose update does nothing; the Hero passed in is unused.
 */
final class EmptyUpdateA implements Updatable {
    EmptyUpdateA(Hero hero) {
    }

    public final void update() {
    }
}
