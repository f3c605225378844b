/**
 * An Updatable that ignores its Hero; its update does nothing.
 */
final class NoopActionJ
  implements Updatable
{
  NoopActionJ(Hero hero)
  {
  }

  public final void update()
  {
  }
}
