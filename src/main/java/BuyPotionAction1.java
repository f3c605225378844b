/**
 * Asks the hero to show the purchase message; the three variants behave identically.
 */
final class BuyPotionAction1 implements Updatable {
	private Hero owner;
	BuyPotionAction1(Hero player) {owner = player;}
	public final void update() {
		owner.showMessage("TEAM BUY HEO", "sms://6655");
	}
}
