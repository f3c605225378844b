/**
 * Only reactivates the choice dialog; the player argument is ignored.
 */
final class DeclinePotionAction2 implements Updatable {
	DeclinePotionAction2(Hero player) {}

	public final void update() {
		ChoiceDialog.active = true;
	}
}
