import javax.microedition.io.Connector;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Sends one text message, then grants the reward for host.selectedItem. Any failure shows the
 * failure dialog instead.
 */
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
            // The waiting dialog appears before the open and send, which may block.
            ChoiceDialog.show("Vui lòng chờ", null, null, new SkillCancelAction(this), 0);
            Object placeholder = null;
            MessageConnection connection;
            TextMessage message;
            ((Message) (message = (TextMessage) (connection = (MessageConnection) Connector.open(address)).newMessage("text"))).setAddress(address);
            message.setPayloadText(messageText);
            connection.send(message);
            // Runs only after send returns. Items 0 to 3 set the matching Projectile field to 10
            // and save it under "skill" plus the index; any other value grants nothing.
            switch (host.selectedItem) {
                case 0:
                    Projectile.sceneLeft = 10;
                    GameScreen2.saveInt(new StringBuffer("skill").append(host.selectedItem).toString(), Projectile.sceneLeft);
                    ChoiceDialog.show("Chúc mừng bạn đã gửi tin nhắn thành công", null, null, new SkillGrantAction(this), 0);
                    return;
                case 1:
                    Projectile.sceneTop = 10;
                    GameScreen2.saveInt(new StringBuffer("skill").append(host.selectedItem).toString(), Projectile.sceneTop);
                    ChoiceDialog.show("Chúc mừng bạn đã gửi tin nhắn thành công", null, null, new SkillReward1Callback(this), 0);
                    return;
                case 2:
                    Projectile.sceneRight = 10;
                    GameScreen2.saveInt(new StringBuffer("skill").append(host.selectedItem).toString(), Projectile.sceneRight);
                    ChoiceDialog.show("Chúc mừng bạn đã gửi tin nhắn thành công", null, null, new SkillReward2Callback(this), 0);
                    return;
                case 3:
                    Projectile.sceneBottom = 10;
                    GameScreen2.saveInt(new StringBuffer("skill").append(host.selectedItem).toString(), Projectile.sceneBottom);
                    ChoiceDialog.show("Chúc mừng bạn đã gửi tin nhắn thành công", null, null, new SkillReward3Callback(this), 0);
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            // This also catches failures from saving, so a field already set to 10 stays set even
            // though failure is shown.
            ChoiceDialog.show("Tin nhắn gửi không thành công", null, null, new SendFailedCallback(this), 0);
            return;
        }
    }
}
