final class BuyAction implements Updatable {
    BuyAction(final Prompt prompt) {
    }
    
    public final void update() {
        GameScreen2.startTask("GAME BUY HEO", "sms://0000");
    }
}
