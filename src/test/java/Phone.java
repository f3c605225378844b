import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.RecordStoreManager;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.j2se.J2SEDevice;

/**
 * Test helper: starts the game's Midlet in MicroEmulator's headless device and reaches its
 * classes through the emulator's MIDlet class loader (the only one that reads the game's resources).
 */
final class Phone {
    /**
     * Key codes as the canvas receives them: arrows, fire and soft keys are negative.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

    /**
     * The MIDlet's class loader. Every path is resolved through it, so classes and statics belong
     * to this MIDlet.
     */
    private final ClassLoader loader;

    private Phone(ClassLoader loader) {
        this.loader = loader;
    }

    /** Starts a new emulator with a fresh MIDlet (fresh class loader, so fresh statics) and empty storage. */
    static Phone start() throws Exception {
        return start(null);
    }

    /** Turns the phone off and on again: a new emulator and MIDlet that keep this one's record stores. */
    Phone restart() throws Exception {
        // The store manager is taken before stop and handed to the new emulator, so the records
        // carry over.
        RecordStoreManager storage = MIDletBridge.getRecordStoreManager();
        stop();
        return start(storage);
    }

    private static Phone start(RecordStoreManager storage) throws Exception {
        // The MIDlet already running, so the wait below does not return it again.
        MIDlet before = MIDletBridge.getCurrentMIDlet();
        Headless headless = new Headless();
        // Headless keeps its emulator in a private field; reflection reaches it to set the
        // parameters.
        Field field = Headless.class.getDeclaredField("emulator");
        field.setAccessible(true);
        Common emulator = (Common) field.get(headless);
        // --rms memory keeps records in memory, so each start without a manager has empty storage.
        // Game classes come from target/classes, and Midlet is the class started.
        emulator.initParams(new ArrayList<String>(Arrays.asList("--rms", "memory", "--appclasspath", "target/classes", "Midlet")),
                new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
        // Only a restart passes storage.
        if (storage != null) {
            emulator.setRecordStoreManager(storage);
        }
        emulator.initMIDlet(true);
        // Polls every 20 ms, for up to 10 s, for a new MIDlet of class Midlet.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            MIDlet midlet = MIDletBridge.getCurrentMIDlet();
            if (midlet != null && midlet != before && midlet.getClass().getName().equals("Midlet")) {
                Phone phone = new Phone(midlet.getClass().getClassLoader());
                // Once a current screen is set, the game's fields can be read.
                phone.until("the splash screen", () -> phone.get("GameCanvas.currentScreen") != null);
                return phone;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the Midlet did not start");
    }

    /** Starts the game and answers the sound question with Có, as a player does, up to the main menu. */
    static Phone atMenu() throws Exception {
        return answerSound(start());
    }

    /**
     * Also used after a restart, since a new MIDlet asks about sound again.
     */
    static Phone answerSound(Phone phone) throws Exception {
        phone.until("the sound question", () -> phone.on("soundOptionScreen"));
        phone.key(FIRE);
        phone.until("the main menu", () -> phone.on("mainMenu"));
        return phone;
    }

    /** New game from the main menu, through the story, to stage 1 with its mission dialog closed. */
    static Phone inStage1() throws Exception {
        Phone phone = atMenu();
        // Fire on the menu's first row starts a new game.
        phone.key(FIRE);
        phone.until("the story", () -> phone.on("mapScreen"));
        phone.key(FIRE);
        phone.until("stage 1 and its mission", () -> phone.on("gameScreen2") && phone.is("GameScreen.paused"));
        phone.key(FIRE);
        phone.until("the mission dialog to close", () -> !phone.is("GameScreen.paused"));
        // Stage 1's floor is tile row 8, 8 * 24 = 192 px; state 0 is the hero alive.
        phone.until("the hero to land", () -> phone.feet() == 8 * 24 && phone.num("Hero.state") == 0);
        return phone;
    }

    /** From stage 1, the next-stage rule of the game itself loads the given stage; its mission is closed. */
    void goToStage(int stage) throws Exception {
        // the game loop runs an empty screen meanwhile, so that it never meets a half-loaded map
        Object game = get("GameCanvas.currentScreen");
        set("GameCanvas.currentScreen", newObject("GameScreen"));
        // 200 ms lets the loop take the empty screen before the map changes.
        Thread.sleep(200);
        set("Hero.stage", stage - 1);
        // nextStage moves on from stage - 1, so the given stage is the one loaded.
        call("GameScreen2.player.nextStage");
        call("GameScreen2.loadLevel");
        set("GameCanvas.currentScreen", game);
        // Fire closes the new stage's mission dialog.
        key(FIRE);
        until("stage " + stage + " to play", () -> !is("GameScreen.paused"));
    }

    /**
     * Stands the hero on the object at map column col, stepping in from just beside it once the camera
     * has settled, as a player walking there does (the result dialog is laid out from the camera).
     */
    void standAt(int col) throws Exception {
        set("GameScreen2.player.posX", col * 24 - 30);
        // A one-element array so the lambda can keep the last x; -1 makes the first poll count as
        // moving.
        int[] camera = {-1};
        until("the camera to settle", () -> {
            int x = num("Hero.cameraX");
            boolean still = x == camera[0];
            camera[0] = x;
            // The camera is settled when two reads 150 ms apart match.
            Thread.sleep(150);
            return still;
        });
        set("GameScreen2.player.posX", col * 24 + 2);
    }

    /** Stage 1 with the game loop stopped: the test alone updates the game. */
    static Phone stoppedInStage1() throws Exception {
        Phone phone = inStage1();
        // 200 ms lets the loop see the null screen and stop.
        phone.stop();
        Thread.sleep(200);
        return phone;
    }

    /** Ends the game loop of this MIDlet: its thread stops on the missing screen. */
    void stop() throws Exception {
        set("GameCanvas.currentScreen", null);
    }

    /** Reads a static field path such as "GameScreen2.player.lives". */
    Object get(String path) throws Exception {
        // The first name is a class and each later name a field: the first one static, the rest on
        // the value so far.
        String[] names = path.split("\\.");
        Object value = null;
        Class<?> type = loader.loadClass(names[0]);
        for (int i = 1; i < names.length; i++) {
            value = field(type, names[i]).get(value);
            // A null anywhere on the path gives null instead of failing.
            if (value == null) {
                return null;
            }
            // The runtime class, so fields of subclasses are found.
            type = value.getClass();
        }
        return value;
    }

    int num(String path) throws Exception {
        // A path that reads null throws NullPointerException here.
        return ((Number) get(path)).intValue();
    }

    /** The height of the hero's feet: a floor tile's top when the hero stands. */
    int feet() throws Exception {
        return num("GameScreen2.player.posY") + num("Resources.actorFrameH");
    }

    boolean is(String path) throws Exception {
        // Unboxing throws NullPointerException on a null path.
        return (Boolean) get(path);
    }

    void set(String path, Object value) throws Exception {
        int dot = path.lastIndexOf('.');
        // One dot names a static field with no owner; more dots read the owner first. "Hero.stage"
        // sets a static, and "GameScreen2.player.posX" sets posX on player.
        Object owner = dot == path.indexOf('.') ? null : get(path.substring(0, dot));
        Class<?> type = owner == null ? loader.loadClass(path.substring(0, dot)) : owner.getClass();
        field(type, path.substring(dot + 1)).set(owner, value);
    }

    /** Calls a static method such as "GameScreen2.loadLevel", or a method of an object path. */
    Object call(String path, Object... args) throws Exception {
        int dot = path.lastIndexOf('.');
        String head = path.substring(0, dot);
        // "GameScreen2.loadLevel" calls a static method; "GameScreen2.player.update" calls update
        // on the object player holds.
        Object owner = head.indexOf('.') < 0 ? null : get(head);
        return invoke(owner == null ? loader.loadClass(head) : owner.getClass(), owner, path.substring(dot + 1), args);
    }

    static Object invoke(Class<?> type, Object owner, String name, Object... args) throws Exception {
        // Searches the class and then its superclasses. The first method with the name and the
        // argument count wins, and argument types are never compared.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                    m.setAccessible(true);
                    return m.invoke(owner, args);
                }
            }
        }
        throw new NoSuchMethodException(name);
    }

    Object newObject(String className, Object... args) throws Exception {
        // The first constructor with the argument count is used.
        for (java.lang.reflect.Constructor<?> c : loader.loadClass(className).getDeclaredConstructors()) {
            if (c.getParameterTypes().length == args.length) {
                c.setAccessible(true);
                return c.newInstance(args);
            }
        }
        throw new NoSuchMethodException(className);
    }

    /** True when the screen held by GameCanvas.<name> is the current one. */
    boolean on(String screen) throws Exception {
        // Compared by identity.
        return get("GameCanvas.currentScreen") == get("GameCanvas." + screen);
    }

    /** Presses and releases a key on the game's canvas, as the phone's keypad does. */
    void key(int keyCode) throws Exception {
        // Held for 80 ms, then 80 ms more before the next key.
        press(keyCode, 80);
        Thread.sleep(80);
    }

    void press(int keyCode, long millis) throws Exception {
        // Waits for the loop to rest between frames, so the press falls in one whole update.
        betweenFrames();
        call("Midlet.canvas.keyPressed", keyCode);
        Thread.sleep(millis);
        call("Midlet.canvas.keyReleased", keyCode);
    }

    /**
     * Waits until the game loop waits out its 50 ms frame (in GameCanvas.run, calling only java.lang),
     * so that a key lands in the next update: a screen's update may end by clearing the keys.
     */
    private static void betweenFrames() throws Exception {
        // After 2 s of waiting it returns without error, and the key is pressed anyway.
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            // A thread whose first frame outside java.lang is GameCanvas.run is the loop inside a
            // java.lang call, not inside an update.
            for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
                for (StackTraceElement frame : stack) {
                    if (!frame.getClassName().startsWith("java.lang.")) {
                        if (frame.getClassName().equals("GameCanvas") && frame.getMethodName().equals("run")) {
                            return;
                        }
                        // Only the innermost frame outside java.lang counts.
                        break;
                    }
                }
            }
            Thread.sleep(1);
        }
    }

    /**
     * Like a boolean supplier that may throw, so checks can use reflection.
     */
    interface Check {
        boolean holds() throws Exception;
    }

    void until(String what, Check check) throws Exception {
        // The default wait is 15 s.
        until(what, 15000, check);
    }

    void until(String what, long millis, Check check) throws Exception {
        long end = System.currentTimeMillis() + millis;
        // The check runs before the clock is read, so one that already holds returns at once;
        // otherwise it runs every 20 ms.
        while (!check.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        // Walks up the superclasses, because game objects declare fields in a base class.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        // The message names the class asked for, not the last one searched.
        throw new NoSuchFieldException(type.getName() + "." + name);
    }
}
