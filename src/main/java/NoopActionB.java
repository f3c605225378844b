/**
 * An Updatable that takes a Hero but does nothing when updated.
 */
final class NoopActionB
  implements Updatable
{
  NoopActionB(Hero hero)
  {
  }

  public final void update()
  {
  }
}
