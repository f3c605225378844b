/**
 * An Updatable that takes a Hero but does nothing when updated.
 */
final class NoopActionI
  implements Updatable
{
  NoopActionI(Hero hero)
  {
  }

  public final void update()
  {
  }
}
