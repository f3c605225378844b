/**
 * Does nothing when run; fills an Updatable slot where no action is wanted.
 */
final class NullAction implements Updatable {

	public final void update() {}

}
