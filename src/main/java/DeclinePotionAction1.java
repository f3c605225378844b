/**
 * Only reactivates the choice dialog; the player argument is ignored.
 */
final class DeclinePotionAction1 implements Updatable {
	DeclinePotionAction1(Hero player) {}

	public final void update() {
		ChoiceDialog.active = true;
	}
}
