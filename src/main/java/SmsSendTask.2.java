import javax.microedition.io.Connector;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

final class SmsSendTask implements Runnable {
    private final String address;
    private final String messageText;
    final Hero host;

    SmsSendTask(Hero host, String address, String messageText) {
        this.host = host;
        this.address = address;
        this.messageText = messageText;
    }

    public final void run() {
        try {
            MessageBox.show("Vui lòng chờ", null, null, new WaitCallback(this), 0);
            Object placeholder = null;
            MessageConnection connection;
            TextMessage message;
            ((Message) (message = (TextMessage) (connection = (MessageConnection) Connector.open(address)).newMessage("text"))).setAddress(address);
            message.setPayloadText(messageText);
            connection.send(message);
            switch (host.selectedItem) {
                case 0:
                    PlayerSkills.sceneLeft = 10;
                    GamePlay.saveInt(new StringBuffer("skill").append(host.selectedItem).toString(), PlayerSkills.sceneLeft);
                    MessageBox.show("Chúc mừng bạn đã gửi tin nhắn thành công", null, null, new SkillReward0Callback(this), 0);
                    return;
                case 1:
                    PlayerSkills.sceneTop = 10;
                    GamePlay.saveInt(new StringBuffer("skill").append(host.selectedItem).toString(), PlayerSkills.sceneTop);
                    MessageBox.show("Chúc mừng bạn đã gửi tin nhắn thành công", null, null, new SkillReward1Callback(this), 0);
                    return;
                case 2:
                    PlayerSkills.sceneRight = 10;
                    GamePlay.saveInt(new StringBuffer("skill").append(host.selectedItem).toString(), PlayerSkills.sceneRight);
                    MessageBox.show("Chúc mừng bạn đã gửi tin nhắn thành công", null, null, new SkillReward2Callback(this), 0);
                    return;
                case 3:
                    PlayerSkills.sceneBottom = 10;
                    GamePlay.saveInt(new StringBuffer("skill").append(host.selectedItem).toString(), PlayerSkills.sceneBottom);
                    MessageBox.show("Chúc mừng bạn đã gửi tin nhắn thành công", null, null, new SkillReward3Callback(this), 0);
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            MessageBox.show("Tin nhắn gửi không thành công", null, null, new SendFailedCallback(this), 0);
            return;
        }
    }
}
