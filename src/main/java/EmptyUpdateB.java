/**
 * Updatable with an empty update; its constructor keeps nothing from the Hero it is given.
 */
final class EmptyUpdateB implements Updatable {
    EmptyUpdateB(Hero hero) {
    }

    public final void update() {
    }
}
