// trống
final class NullUpdaterA implements Updatable {
    NullUpdaterA(Hero hero) {
        super();
    }

    /**
     * Does nothing on each call; the constructor keeps no reference to its Hero.
     */
    public final void update() {}
}
