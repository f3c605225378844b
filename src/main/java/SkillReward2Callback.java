final class SkillReward2Callback implements Updatable {
    private SmsSendTask task;

    SkillReward2Callback(SmsSendTask task) {
        this.task = task;
    }

    public final void update() {
        SmsSendTask task;
        GamePlay.saveInt(new StringBuffer("skill").append((task = this.task).host.selectedItem).toString(), PlayerSkills.sceneRight);
        MessageBox.active = true;
    }
}
