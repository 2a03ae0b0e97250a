/*
 * Checks the main menu's layout after start, the text parser on a file with no final newline, and
 * the help and about screens opened from the right-hand side. The help test checks the field's
 * line split against the help text. It then drives paging with swipes until firstLine stops
 * changing in each direction. Each screen test taps back to the main menu, so the next test in
 * this shared JVM starts there.
 */
import java.util.Hashtable;

import javax.microedition.lcdui.Font;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

// Задания 1, 3, 4: главное меню, помощь и «об игре»
public class MainMenuTest {

    static GameMidlet midlet;

    @BeforeClass
    public static void startGame() {
        midlet = Emulator.start();
    }

    @Test
    public void startShowsMainMenuWithItsTextAndButtons() {
        // The cast relies on start having waited for MainMenu.
        MainMenu menu = (MainMenu) Emulator.current();
        assertEquals("Играть", midlet.dict.get("play"));
        assertNotNull(Emulator.get(menu, "imgBackground"));
        // Exit слева вверху, About справа вверху, Help справа на 20% высоты
        assertEquals(2, Emulator.getInt(menu, "xExit"));
        assertEquals(2, Emulator.getInt(menu, "yAbout"));
        // About's right edge sits 2 px inside the 240-pixel-wide screen.
        assertEquals(240 - 2, Emulator.getInt(menu, "xAbout") + Emulator.getInt(menu, "wAbout"));
        assertEquals(64, Emulator.getInt(menu, "yHelp"));
        assertEquals(224, Emulator.getInt(menu, "yPlay"));
    }

    @Test
    public void lastLineWithoutNewlineIsKept() {
        Hashtable dict = new ParserTxt().getDictionary("/text/no_newline.txt");
        assertEquals("Играть", dict.get("play"));
        assertEquals("Выход", dict.get("exit"));
    }

    @Test
    public void helpShowsItsTextAndSwipesScrollItToBothEnds() throws Exception {
        Emulator.tapTo(225, 80, Info.class);
        Info info = (Info) Emulator.current();
        ScrollableTextFieldExt field = info.field;
        String help = info.getText("/info/help");
        assertTrue(help.length() > 0);
        assertEquals(help, Emulator.get(field, "text"));
        // The field builds its lines on first paint after setText, so the test waits for the
        // screen to draw.
        Emulator.waitFor("text laid out", () -> field.lines != null);
        assertEquals(0, field.firstLine);

        // каждая строка умещается в поле, и ни одно слово не потеряно
        Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        StringBuffer words = new StringBuffer();
        for (int i = 0; i < field.lines.size(); i++) {
            String line = (String) field.lines.elementAt(i);
            assertTrue(line, font.stringWidth(line) <= 230);
            words.append(line).append(' ');
        }
        // On both sides newlines and runs of spaces collapse to single spaces, so the joined lines
        // must give the text's words in order.
        assertEquals(help.replace('\n', ' ').replaceAll(" +", " ").trim(),
                words.toString().replaceAll(" +", " ").trim());

        // A backward swipe at the start must leave firstLine at 0. There is no state to wait on,
        // so a fixed sleep gives the event time.
        Emulator.swipe(100, 100, 200);      // назад у начала: стоит на месте
        Emulator.sleep(100);
        assertEquals(0, field.firstLine);

        int last = -1;
        // Paging stops at lines.size() - visibleLines; for example, 30 lines with 10 visible end
        // at firstLine 20.
        while (last != field.firstLine) {   // вверх до конца текста
            last = field.firstLine;
            Emulator.swipe(100, 250, 100);
            Emulator.sleep(100);
        }
        assertTrue(last > 0);
        assertEquals(field.lines.size() - Emulator.getInt(field, "visibleLines"), last);

        while (field.firstLine > 0) {
            Emulator.swipe(100, 100, 250);
            Emulator.sleep(100);
        }
        Emulator.tapTo(15, 15, MainMenu.class);
    }

    @Test
    public void aboutShowsItsTextAndGoesBack() throws Exception {
        Emulator.tapTo(225, 15, Info.class);
        Info info = (Info) Emulator.current();
        String about = info.getText("/info/about");
        assertTrue(about.length() > 0);
        assertEquals(about, Emulator.get(info.field, "text"));
        Emulator.tapTo(15, 15, MainMenu.class);
    }
}
