/**
 * Callback whose update only sets ChoiceDialog.active to true; it holds no state.
 */
final class CloseDialogCallback implements Updatable {
    CloseDialogCallback(Hero hero) {
    }

    public final void update() {
        ChoiceDialog.active = true;
    }
}
