/**
 * Asks the hero to show the purchase message; the three variants behave identically.
 */
final class BuyPotionAction2 implements Updatable {
	private Hero owner;
	BuyPotionAction2(Hero player) {owner = player;}
	public final void update() {
		owner.showMessage("TEAM BUY HEO", "sms://6655");
	}
}
