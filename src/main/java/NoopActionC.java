/**
 * An Updatable that ignores its Hero; its update does nothing.
 */
final class NoopActionC
  implements Updatable
{
  NoopActionC(Hero hero)
  {
  }

  public final void update()
  {
  }
}
