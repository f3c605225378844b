/**
 * Saves Projectile.sceneBottom under "skill" plus the task host's selectedItem (for example
 * "skill2" when selectedItem is 2), then sets ChoiceDialog.active.
 */
final class SkillReward3Callback implements Updatable {
    private SmsSendTask task;

    SkillReward3Callback(SmsSendTask task) {
        this.task = task;
    }

    public final void update() {
        SmsSendTask task;
        GameScreen2.saveInt(new StringBuffer("skill").append((task = this.task).host.selectedItem).toString(), Projectile.sceneBottom);
        ChoiceDialog.active = true;
    }
}
