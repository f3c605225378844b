/*
 * Sends one text message through the wireless messaging API and reports the outcome in dialogs:
 * first a waiting dialog, then a save-and-quit dialog on success, or a continue dialog if any step
 * throws.
 */
import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

final class SendTask implements Runnable {

	private final String number, text;

	SendTask(String number, String text) {
		this.number = number;
		this.text = text;
	}

	public final void run() {
		try {
			ChoiceDialog.show( "Vui l\u00f2ng ch\u1edd", null,
					null, new WaitDismissAction( this), 0);
			MessageConnection connection = (MessageConnection) Connector.open(number);
			TextMessage msg = (TextMessage) connection.newMessage("text");
			msg.setAddress(number);
			msg.setPayloadText(text);
			connection.send( msg);
			// Lives are set to 11 and saved under "life" only after send returns without throwing,
			// so a failed send changes nothing.
			GameScreen2.player. lives =11;
			GameScreen2.saveInt("life",GameScreen2.player.lives);
			ChoiceDialog.show( "Ch\u00fac m\u1eebng b\u1ea1n \u0111\u00e3 g\u1eedi tin nh\u1eafn th\u00e0nh c\u00f4ng", null, null, new SaveAndQuitAction( this), 0);
		} catch (Exception e) {
			ChoiceDialog.show( "Tin nh\u1eafn g\u1eedi kh\u00f4ng th\u00e0nh c\u00f4ng", null, null, new ContinueAction( this), 0);
		}

	}

}
