final class SkillCancelAction implements Updatable {
	SkillCancelAction(SkillSmsTask task) {
	}

	public final void update() {
		ChoiceDialog.active = true;
	}
}
