final class ContinueAction implements Updatable {
    ContinueAction(final Choice choice) {
    }
    
    public final void update() {
        ChoiceDialog.active = true;
    }
}
