/**
 * An Updatable that takes a Hero but does nothing when updated.
 */
final class NoopActionG
  implements Updatable
{
  NoopActionG(Hero hero)
  {
  }

  public final void update()
  {
  }
}
