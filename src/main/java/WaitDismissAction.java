final class WaitDismissAction implements Updatable {
	WaitDismissAction(SmsSendTask task) {
	}

	public final void update() {
		ChoiceDialog.active = true;
	}
}
