final class SkillReward1Callback implements Updatable {
    private SmsSendTask task;

    SkillReward1Callback(SmsSendTask task) {
        this.task = task;
    }

    public final void update() {
        SmsSendTask task;
        GamePlay.saveInt(new StringBuffer("skill").append((task = this.task).host.selectedItem).toString(), PlayerSkills.sceneTop);
        MessageBox.active = true;
    }
}
