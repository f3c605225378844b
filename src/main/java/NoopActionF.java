/**
 * An Updatable that ignores its Hero; its update does nothing.
 */
final class NoopActionF
  implements Updatable
{
  NoopActionF(Hero hero)
  {
  }

  public final void update()
  {
  }
}
