final class SkillReward3Callback implements Updatable {
    private SmsSendTask task;

    SkillReward3Callback(SmsSendTask task) {
        this.task = task;
    }

    public final void update() {
        SmsSendTask task;
        GamePlay.saveInt(new StringBuffer("skill").append((task = this.task).host.selectedItem).toString(), PlayerSkills.sceneBottom);
        MessageBox.active = true;
    }
}
