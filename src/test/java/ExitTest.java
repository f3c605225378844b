/*
 * Wraps the emulator's MicroEmulator in a dynamic proxy that forwards every call and records
 * platformRequest and notifyDestroyed in the order they return. It then picks a main-menu row and
 * waits for notifyDestroyed. Row 6 must end the MIDlet with no other recorded call and leave the
 * emulator at its launcher. Row 5 must first request the portal address and only then end.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;

/** Exit ends the MIDlet; More games asks the phone to open the game portal, then ends. */
public class ExitTest extends OnPhone {
    /**
     * Filled by the proxy's handler and polled by choose until notifyDestroyed appears.
     */
    private final List<String> calls = new ArrayList<String>();

    @Before
    public void menu() throws Exception {
        phone = Phone.atMenu();
        // listen to what the MIDlet asks of the phone, and pass it on
        MicroEmulator device = MIDletBridge.getMicroEmulator();
        MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {MicroEmulator.class}, (proxy, method, args) -> {
                    // Because the call is forwarded first, a call is recorded only after the
                    // device returns from it. An exception from the device propagates and skips
                    // the record.
                    Object result = method.invoke(device, args); // noted once the phone has done it
                    if (method.getName().equals("platformRequest")) {
                        calls.add("platformRequest " + args[0]);
                    } else if (method.getName().equals("notifyDestroyed")) {
                        calls.add("notifyDestroyed");
                    }
                    return result;
                }));
    }

    private void choose(int item) throws Exception {
        // The menu starts on row 1, so item n takes n - 1 presses of DOWN; for example, item 6
        // takes five.
        for (int i = 1; i < item; i++) {
            phone.key(Phone.DOWN);
        }
        phone.key(Phone.FIRE);
        phone.until("the MIDlet to end", () -> calls.contains("notifyDestroyed"));
    }

    @Test
    public void exitEndsTheMidlet() throws Exception {
        choose(6);
        assertEquals("[notifyDestroyed]", calls.toString());
        assertTrue("the phone is back at its launcher", MIDletBridge.getMIDletContext().isLauncher());
    }

    @Test
    public void moreGamesOpensThePortalThenEnds() throws Exception {
        choose(5);
        assertEquals("platformRequest http://wap.gamestudio.example", calls.get(0));
        assertEquals("notifyDestroyed", calls.get(1));
    }
}
