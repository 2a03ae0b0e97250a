/*
 * Drives the game in MicroEmulator with no window, the way a player would, for the tests: start
 * launches it on a resizable 240x320 device and blocks until the main menu is current, and tap,
 * swipe and tapTo send pointer events to whatever display MIDletBridge currently holds. waitFor
 * polls a condition every 20 ms for up to five seconds. get, getInt and is read private fields by
 * reflection so tests can inspect screen state. writeRecord and readRecord seed and check RMS
 * stores before and after the game uses them. Every helper depends on the current MIDlet, so start
 * must run first in each test JVM.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.fail;

// Запуск игры в MicroEmulator без окна и касания экрана, как у игрока
public class Emulator {

    // MicroEmulator держит один MIDlet на JVM; surefire даёт каждому тестовому классу свою JVM
    static GameMidlet start() {
        // The device size fixes the screen at 240x320, and every coordinate the tests tap assumes
        // that size.
        Headless.main(new String[]{"--usesystemclassloader", "--resizableDevice", "240", "320", "GameMidlet"});
        // Until this holds, midlet() may not yet return the game, so the cast below would be
        // premature.
        waitFor("main menu", () -> current() instanceof MainMenu);
        return (GameMidlet) midlet();
    }

    static MIDlet midlet() {
        return MIDletBridge.getCurrentMIDlet();
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static Displayable current() {
        return display().getCurrent();
    }

    /**
     * A press and a release at the same point with nothing in between count as one tap.
     */
    static void tap(int x, int y) {
        display().pointerPressed(x, y);
        display().pointerReleased(x, y);
    }

    static void tap(Sprite s) {
        tap(s.getX() + s.getWidth() / 2, s.getY() + s.getHeight() / 2);
    }

    /**
     * Press and release on the same x at different heights, with no drag events between them.
     */
    static void swipe(int x, int y1, int y2) {
        display().pointerPressed(x, y1);
        display().pointerReleased(x, y2);
    }

    static void tapTo(int x, int y, Class screen) {
        tap(x, y);
        waitFor(screen.getName(), () -> screen.isInstance(current()));
    }

    interface Condition {
        boolean holds() throws Exception;
    }

    /**
     * An exception from the condition counts as not yet true, for example a ClassCastException
     * from a field that is still null. The loop then retries until the deadline, where fail throws
     * an AssertionError.
     */
    static void waitFor(String what, Condition c) {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            try {
                if (c.holds()) {
                    return;
                }
            } catch (Exception ignored) {
                // состояние ещё не готово
            }
            sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * getDeclaredField searches only the object's runtime class and not its superclasses. Any
     * failure is wrapped in a RuntimeException, which waitFor treats as not ready.
     */
    static Object get(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static int getInt(Object o, String name) {
        return ((Integer) get(o, name)).intValue();
    }

    static boolean is(Object o, String name) {
        return ((Boolean) get(o, name)).booleanValue();
    }

    // RMS хранит одно число в записи 1, как MyGameCanvas.writeToFile
    static void writeRecord(String name, int value) throws Exception {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        new DataOutputStream(baos).writeInt(value);
        byte[] record = baos.toByteArray();
        RecordStore rs = RecordStore.openRecordStore(name, true);
        // In a new store the first addRecord gets record ID 1, which readRecord later reads; after
        // that the same record is overwritten.
        if (rs.getNumRecords() == 0) {
            rs.addRecord(record, 0, record.length);
        } else {
            rs.setRecord(1, record, 0, record.length);
        }
        rs.closeRecordStore();
    }

    static int readRecord(String name) throws Exception {
        // Passing false means a store that was never created throws instead of being created
        // empty.
        RecordStore rs = RecordStore.openRecordStore(name, false);
        int value = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1))).readInt();
        rs.closeRecordStore();
        return value;
    }
}
