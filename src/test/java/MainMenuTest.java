import java.io.InputStreamReader;
import java.io.Reader;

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
        MainMenu menu = (MainMenu) Emulator.current();
        assertEquals("Играть", midlet.dict.get("play"));
        assertNotNull(Emulator.get(menu, "imgBackground"));
        // Exit слева вверху, About справа вверху, Help справа на 20% высоты
        assertEquals(2, Emulator.getInt(menu, "xExit"));
        assertEquals(2, Emulator.getInt(menu, "yAbout"));
        assertEquals(240 - 2, Emulator.getInt(menu, "xAbout") + Emulator.getInt(menu, "wAbout"));
        assertEquals(64, Emulator.getInt(menu, "yHelp"));
        assertEquals(224, Emulator.getInt(menu, "yPlay"));
    }

    @Test
    public void helpShowsItsTextAndSwipesScrollItToBothEnds() throws Exception {
        Emulator.tapTo(225, 80, Info.class);
        ScrollableTextFieldExt field = ((Info) Emulator.current()).field;
        assertEquals(resource("/info/help"), Emulator.get(field, "text"));
        Emulator.waitFor("text laid out", () -> field.lines != null);
        assertEquals(0, field.firstLine);

        // каждая строка умещается в поле, и ни одно слово не потеряно
        StringBuffer words = new StringBuffer();
        for (int i = 0; i < field.lines.size(); i++) {
            String line = (String) field.lines.elementAt(i);
            assertTrue(line, Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM).stringWidth(line) <= 230);
            words.append(line).append(' ');
        }
        assertEquals(resource("/info/help").replace('\n', ' ').replaceAll(" +", " ").trim(),
                words.toString().replaceAll(" +", " ").trim());

        Emulator.swipe(100, 100, 200);      // назад у начала: стоит на месте
        Emulator.sleep(100);
        assertEquals(0, field.firstLine);

        int last = -1;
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
        ScrollableTextFieldExt field = ((Info) Emulator.current()).field;
        assertEquals(resource("/info/about"), Emulator.get(field, "text"));
        Emulator.tapTo(15, 15, MainMenu.class);
    }

    static String resource(String path) throws Exception {
        Reader in = new InputStreamReader(MainMenuTest.class.getResourceAsStream(path), "UTF-8");
        StringBuffer sb = new StringBuffer();
        for (int c; (c = in.read()) != -1;) {
            sb.append((char) c);
        }
        return sb.toString();
    }
}
