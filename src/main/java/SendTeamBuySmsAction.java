/**
 * Callback that passes two fixed strings to the stored Hero's showMessage on each update.
 */
final class SendTeamBuySmsAction implements Updatable {
    private Hero host;

    SendTeamBuySmsAction(Hero host) {
        this.host = host;
    }

    public final void update() {
        host.showMessage("TEAM BUY HEO", "sms://6655");
    }
}
