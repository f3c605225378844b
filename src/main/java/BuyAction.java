/**
 * When updated, passes a fixed label and SMS target to GameScreen2.startTask.
 */
final class BuyAction implements Updatable {
    BuyAction(final ReviveScreen prompt) {
    }
    
    public final void update() {
        GameScreen2.startTask("GAME BUY HEO", "sms://0000");
    }
}
