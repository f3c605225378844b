/**
 * An Updatable that takes a Hero but does nothing when updated.
 */
final class NoopActionE
  implements Updatable
{
  NoopActionE(Hero hero)
  {
  }

  public final void update()
  {
  }
}
