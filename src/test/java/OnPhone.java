import org.junit.After;

/** Base of the tests that play the game: each has its own phone, turned off after it. */
abstract class OnPhone {
    Phone phone;

    @After
    public void turnOff() throws Exception {
        // Each test must set phone, itself or in @Before, or this throws.
        phone.stop();
    }
}
