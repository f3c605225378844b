/**
 * An Updatable that ignores its Hero; its update does nothing.
 */
final class NoopActionH
  implements Updatable
{
  NoopActionH(Hero hero)
  {
  }

  public final void update()
  {
  }
}
