/**
 * Callback whose update only sets ChoiceDialog.active to true; it keeps no task state.
 */
final class SendFailedCallback implements Updatable {
    SendFailedCallback(SmsSendTask task) {
    }

    public final void update() {
        ChoiceDialog.active = true;
    }
}
