/**
 * When updated, sets the shared ChoiceDialog.active flag to true.
 */
final class ContinueAction implements Updatable {
    ContinueAction(final SendTask choice) {
    }
    
    public final void update() {
        ChoiceDialog.active = true;
    }
}
