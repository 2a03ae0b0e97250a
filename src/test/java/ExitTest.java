/*
 * Starts the game, taps the top-left Exit point, and checks that another MIDlet replaces it and
 * that its mainMenu field was cleared.
 */
import org.junit.Test;

import static org.junit.Assert.*;

// Задание 2: Exit завершает MIDlet
public class ExitTest {

    @Test
    public void exitEndsTheMidlet() {
        GameMidlet midlet = Emulator.start();
        Emulator.tap(15, 15);
        Emulator.waitFor("the launcher after the game", () -> Emulator.midlet() != midlet);
        assertNull(Emulator.get(midlet, "mainMenu"));   // destroyApp убрал экраны
    }
}
