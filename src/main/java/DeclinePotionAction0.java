/**
 * Only reactivates the choice dialog; the player argument is ignored.
 */
final class DeclinePotionAction0 implements Updatable {
	DeclinePotionAction0(Hero player) {}

	public final void update() {
		ChoiceDialog.active = true;
	}
}
