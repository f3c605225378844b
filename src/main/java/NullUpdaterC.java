// trống
final class NullUpdaterC implements Updatable {
    NullUpdaterC(Hero hero) {
        super();
    }

    /**
     * Does nothing on each call; the constructor keeps no reference to its Hero.
     */
    public final void update() {}
}
