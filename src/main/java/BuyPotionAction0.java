/**
 * Asks the hero to show the purchase message; the three variants behave identically.
 */
final class BuyPotionAction0 implements Updatable {
	private Hero owner;
	BuyPotionAction0(Hero player) {owner = player;}
	public final void update() {
		owner.showMessage("TEAM BUY HEO", "sms://6655");
	}
}
