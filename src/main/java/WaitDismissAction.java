/**
 * Only reactivates the choice dialog; the task argument is ignored.
 */
final class WaitDismissAction implements Updatable {
	WaitDismissAction(SendTask task) {
	}

	public final void update() {
		ChoiceDialog.active = true;
	}
}
