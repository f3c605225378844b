final class SkillGrantAction implements Updatable {
	private SmsSendTask owner;
	SkillGrantAction(SmsSendTask task) {this.owner=task;}
	public final void update() {
		// The key is "skill" plus the selected item, but the saved value is always sceneLeft.
		GameScreen2.saveInt("skill"+owner.host.selectedItem,Projectile.sceneLeft);
		ChoiceDialog.active = true;
	}
}
