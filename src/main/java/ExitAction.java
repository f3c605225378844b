final class ExitAction implements Updatable {
    ExitAction(final Prompt prompt) {
    }
    
    public final void update() {
        ChoiceDialog.active = true;
    }
}
