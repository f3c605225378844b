/**
 * When updated, only sets the shared ChoiceDialog.active flag to true.
 */
final class ExitAction implements Updatable {
    ExitAction(final ReviveScreen prompt) {
    }
    
    public final void update() {
        ChoiceDialog.active = true;
    }
}
