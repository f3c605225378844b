/**
 * Only reactivates the choice dialog; the task argument is ignored.
 */
final class SkillCancelAction implements Updatable {
	SkillCancelAction(SmsSendTask task) {
	}

	public final void update() {
		ChoiceDialog.active = true;
	}
}
