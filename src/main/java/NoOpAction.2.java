final class NoOpAction implements Updatable {
    public final void update() {
    }
}
