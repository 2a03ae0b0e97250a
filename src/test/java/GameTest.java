/*
 * Plays puzzles on the game canvas end to end. One emulator start per class opens the set menu.
 * Each test writes a set's level and coins into RMS and then taps into that set. The After hook
 * dismisses a "next puzzle" overlay if one is up and returns to the set menu, so the next test
 * starts from there. Helpers read the canvas's tile, cell and letter arrays by reflection, and
 * solve fills the keyword by tapping one tile per missing letter. Timer thread names are recorded
 * before a message appears, so a test can wait until the extra threads end.
 */
import java.util.HashSet;
import java.util.Set;

import javax.microedition.lcdui.game.Sprite;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

// Задания 6-11, 13, 14: игра на MyGameCanvas, как её открывают GameMidlet и Menu
public class GameTest {

    static GameMidlet midlet;
    /**
     * Set by open; JUnit makes a fresh instance for each test, so this stays null in a test that
     * never opens a set.
     */
    MyGameCanvas game;

    @BeforeClass
    public static void startGame() {
        midlet = Emulator.start();
        // The point (120, 240) on the main menu opens the set menu, as SetMenuTest also relies on.
        Emulator.tapTo(120, 240, Menu.class);
    }

    @After
    public void backToSetMenu() {
        // This does nothing when the test already returned to the set menu itself.
        if (Emulator.current() instanceof MyGameCanvas) {
            // A solved puzzle leaves the overlay up. Its button is tapped first, and the next
            // level is waited for, before the menu button is used.
            if (Emulator.is(game, "OkKeyWord")) {
                waitOverlay("OkKeyWord");
                Emulator.tap(sprite("sprButton"));
                Emulator.waitFor("next level", () -> !Emulator.is(game, "OkKeyWord"));
            }
            Emulator.tap(sprite("sprMenu"));
            Emulator.waitFor("set menu", () -> Emulator.current() instanceof Menu);
        }
    }

    // сохраняет уровень и монеты набора и выбирает набор в меню
    void open(int set, int level, int money) throws Exception {
        // The records are written before the set is opened so that the canvas starts from these
        // values; the key is a fixed prefix plus the set number.
        Emulator.writeRecord("DBLEVELWhat_" + set, level);
        Emulator.writeRecord("DBMONEYWhat_" + set, money);
        // In the set menu, set 1 sits at y = 68 and set 2 at y = 132.
        Emulator.tapTo(120, set == 1 ? 68 : 132, MyGameCanvas.class);
        // This is safe only because tapTo has already waited for the canvas to become current.
        game = (MyGameCanvas) Emulator.current();
    }

    Sprite sprite(String name) {
        return (Sprite) Emulator.get(game, name);
    }

    Plate[] tiles() {
        return (Plate[]) Emulator.get(game, "plateWood");
    }

    Symbol[] letters() {
        return (Symbol[]) Emulator.get(game, "symbol");
    }

    Plate[] cells() {
        return (Plate[]) Emulator.get(game, "plate");
    }

    Symbol[] cellLetters() {
        return (Symbol[]) Emulator.get(game, "symPlate");
    }

    String keyword() {
        return (String) Emulator.get(game, "keyword");
    }

    /**
     * A tile is hidden when its letter has moved into a cell or a hint has removed it.
     */
    int visibleTiles() {
        int n = 0;
        for (int i = 0; i < tiles().length; i++) {
            if (tiles()[i].isVisible()) {
                n++;
            }
        }
        return n;
    }

    // нажимает на видимую плашку с буквой и ждёт, пока она уйдёт в ячейку
    void tapLetter(char ch) {
        // tiles() and letters() are parallel arrays, so letters()[i] is the letter on tiles()[i].
        // With duplicate letters, the first visible match in array order is used.
        for (int i = 0; i < tiles().length; i++) {
            final Plate tile = tiles()[i];
            if (tile.isVisible() && letters()[i].getSymbol() == ch) {
                Emulator.tap(tile);
                // Waiting for the tile to hide makes taps sequential, so each tap is handled
                // before the next one is sent.
                Emulator.waitFor("tile " + ch, () -> !tile.isVisible());
                return;
            }
        }
        fail("no tile " + ch);
    }

    // живые потоки java.util.Timer (таймеры сообщений на 1 с)
    static Set<Thread> timerThreads() {
        Set<Thread> threads = new HashSet<Thread>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("Timer-")) {
                threads.add(t);
            }
        }
        return threads;
    }

    // ждёт, пока не закончатся потоки таймеров, которых не было в before
    static void waitTimersEnded(Set<Thread> before) {
        // This holds once every timer thread now alive was already in before. For example, with
        // before = {Timer-0} and the live threads {Timer-0, Timer-1}, it keeps waiting until
        // Timer-1 ends.
        Emulator.waitFor("timer threads ended", () -> before.containsAll(timerThreads()));
    }

    /**
     * Finds a visible tile whose letter is missing from the keyword, used to build a wrong word on
     * purpose.
     */
    char letterNotInWord() {
        for (int i = 0; i < tiles().length; i++) {
            if (tiles()[i].isVisible() && keyword().indexOf(letters()[i].getSymbol()) == -1) {
                return letters()[i].getSymbol();
            }
        }
        throw new AssertionError("no letter outside the word");
    }

    /**
     * Goes through the cells left to right and skips those already showing a letter, such as one
     * opened by a hint. For each empty cell it taps a tile carrying the letter the keyword has at
     * that position.
     */
    void solve() {
        String word = keyword();
        for (int i = 0; i < word.length(); i++) {
            if (!cellLetters()[i].isVisible()) {
                tapLetter(word.charAt(i));
            }
        }
    }

    // ждёт окно «следующая загадка» или «набор пройден» с его кнопкой на месте
    void waitOverlay(String flag) {
        // The button's y depends on lenPartWord2: 210 when it is 0, otherwise 240. Waiting for the
        // position as well as the flag makes the tap land only after the button is in place.
        int y = Emulator.getInt(game, "lenPartWord2") == 0 ? 210 : 240;
        Emulator.waitFor(flag, () -> Emulator.is(game, flag) && sprite("sprButton").getY() == y);
    }

    // нажимает кнопку подсказки и ждёт окно с OK и Отмена на их местах
    void askHint(String button, String flag) {
        Emulator.tap(sprite(button));
        // The confirm dialog counts as ready only with OK at x = 40 and Cancel at x = 120, so the
        // next tap hits the intended button.
        Emulator.waitFor(flag, () -> Emulator.is(game, flag)
                && sprite("sprButtonOk").getX() == 40 && sprite("sprButtonNot").getX() == 120);
    }

    @Test
    public void playAPuzzle() throws Exception {
        open(1, 1, 30);
        assertEquals("КОТ", keyword());
        // All 25 squares are visible when a puzzle opens.
        Sprite[] squares = (Sprite[]) Emulator.get(game, "square");
        for (int i = 0; i < 25; i++) {
            assertTrue(squares[i].isVisible());
        }
        // задание 14: звука нет (нет MP3 и звуковой карты), а нажатия работают

        // неверное слово: сообщение, через секунду последняя буква возвращается
        tapLetter('К');
        tapLetter('О');
        // The snapshot is taken before the wrong letter, so the message's timer thread is not in
        // it.
        Set<Thread> timers = timerThreads();
        char wrong = letterNotInWord();
        tapLetter(wrong);
        Emulator.waitFor("wrong word", () -> Emulator.is(game, "removeLastLetter"));
        assertEquals("Неверное слово", midlet.dict.get("incorrect_word"));
        Emulator.waitFor("last letter back", () -> !cellLetters()[2].isVisible() && !Emulator.is(game, "removeLastLetter"));
        // There are 12 tiles; К and О sit in the first two cells, which leaves 10 visible.
        assertEquals(10, visibleTiles());
        waitTimersEnded(timers);

        // нажатие на ячейку возвращает букву на плашку
        Emulator.tap(cells()[0]);
        Emulator.waitFor("first letter back", () -> !cellLetters()[0].isVisible());
        assertEquals(11, visibleTiles());
        assertTrue(cellLetters()[1].isVisible());

        solve();
        waitOverlay("OkKeyWord");
        Emulator.tap(sprite("sprButton"));
        Emulator.waitFor("level 2", () -> Emulator.getInt(game, "level") == 2 && visibleTiles() == 12);
        // Coins rise from 30 to 40, so solving a puzzle gives 10; RMS holds the same level and
        // coins.
        assertEquals(40, Emulator.getInt(game, "money"));
        assertEquals(2, Emulator.readRecord("DBLEVELWhat_1"));
        assertEquals(40, Emulator.readRecord("DBMONEYWhat_1"));
        assertEquals("СОБАКА", keyword());
    }

    @Test
    public void atMostSixSquaresOpen() throws Exception {
        open(1, 3, 30);
        Sprite[] squares = (Sprite[]) Emulator.get(game, "square");
        // Seven squares are tapped, and the checks below expect only six to open, with index 6
        // still visible.
        for (int i = 0; i < 7; i++) {
            Emulator.tap(squares[i]);
        }
        // The letter tap doubles as a barrier: once its tile hides, all earlier taps have been
        // handled.
        tapLetter('Д');  // нажатия обрабатываются по порядку: седьмое уже обработано
        int open = 0;
        for (int i = 0; i < 25; i++) {
            open += squares[i].isVisible() ? 0 : 1;
        }
        assertEquals(6, open);
        assertTrue(squares[6].isVisible());
        assertEquals(0, Emulator.getInt(game, "countOpenSquare"));
    }

    @Test
    public void removeLettersHint() throws Exception {
        // With 30 coins, Cancel costs nothing. OK spends all 30 and hides 3 tiles, and every
        // hidden tile carries a letter missing from the keyword.
        open(1, 4, 30);
        askHint("sprRemoveLettersButton", "removeLetters");
        Emulator.tap(sprite("sprButtonNot"));
        Emulator.waitFor("cancel", () -> !Emulator.is(game, "removeLetters"));
        assertEquals(30, Emulator.getInt(game, "money"));
        assertEquals(12, visibleTiles());

        askHint("sprRemoveLettersButton", "removeLetters");
        Emulator.tap(sprite("sprButtonOk"));
        Emulator.waitFor("hint", () -> !Emulator.is(game, "removeLetters"));
        assertEquals(0, Emulator.getInt(game, "money"));
        assertEquals(9, visibleTiles());
        for (int i = 0; i < 12; i++) {
            if (!tiles()[i].isVisible()) {
                assertEquals(-1, keyword().indexOf(letters()[i].getSymbol()));
            }
        }
        assertFalse(sprite("sprRemoveLettersButton").isVisible());
        // Called by hand to reach the set menu before opening set 2; the After hook then finds the
        // Menu current and does nothing.
        backToSetMenu();

        // в слове 12 букв: убрать нечего, монеты и кнопка остаются, буквы вернулись на плашки
        open(2, 36, 30);
        assertEquals(12, keyword().length());
        tapLetter(keyword().charAt(0));
        askHint("sprRemoveLettersButton", "removeLetters");
        Emulator.tap(sprite("sprButtonOk"));
        Emulator.waitFor("hint", () -> !Emulator.is(game, "removeLetters"));
        assertEquals(30, Emulator.getInt(game, "money"));
        assertEquals(12, visibleTiles());
        assertTrue(sprite("sprRemoveLettersButton").isVisible());
        solve();
        // Level 36 is the last of the set, so OkGame shows instead of OkKeyWord, and its button
        // leads to the set menu.
        waitOverlay("OkGame");
        Emulator.tap(sprite("sprButton"));
        Emulator.waitFor("set menu", () -> Emulator.current() instanceof Menu);
    }

    @Test
    public void showLetterHint() throws Exception {
        // With 40 coins, opening a letter spends all 40. It reveals exactly one cell, matching the
        // keyword at that position, and leaves 11 tiles.
        open(2, 1, 40);
        askHint("sprShowLettersButton", "openLetter");
        Emulator.tap(sprite("sprButtonNot"));
        Emulator.waitFor("cancel", () -> !Emulator.is(game, "openLetter"));
        assertEquals(40, Emulator.getInt(game, "money"));

        askHint("sprShowLettersButton", "openLetter");
        Emulator.tap(sprite("sprButtonOk"));
        Emulator.waitFor("hint", () -> !Emulator.is(game, "openLetter"));
        assertEquals(0, Emulator.getInt(game, "money"));
        int shown = 0;
        for (int i = 0; i < cellLetters().length; i++) {
            if (cellLetters()[i].isVisible()) {
                shown++;
                assertEquals(keyword().charAt(i), cellLetters()[i].getSymbol());
            }
        }
        assertEquals(1, shown);
        assertEquals(11, visibleTiles());
        assertFalse(sprite("sprShowLettersButton").isVisible());
    }

    @Test
    public void hintsNeedEnoughCoins() throws Exception {
        // 29 coins is one fewer than the 30 that the remove hint spent in removeLettersHint. Both
        // hints are refused: fewCoins shows and clears after about a second, and coins, tiles and
        // both buttons stay as they were.
        open(2, 2, 29);
        Set<Thread> timers = timerThreads();
        askHint("sprShowLettersButton", "openLetter");
        Emulator.tap(sprite("sprButtonOk"));
        Emulator.waitFor("not enough money", () -> Emulator.is(game, "fewCoins"));
        assertEquals("Недостаточно монет", midlet.dict.get("not_enough_money"));
        Emulator.waitFor("message gone after 1 s", () -> !Emulator.is(game, "fewCoins"));
        waitTimersEnded(timers);

        askHint("sprRemoveLettersButton", "removeLetters");
        Emulator.tap(sprite("sprButtonOk"));
        Emulator.waitFor("not enough money", () -> Emulator.is(game, "fewCoins"));
        Emulator.waitFor("message gone after 1 s", () -> !Emulator.is(game, "fewCoins"));
        assertEquals(29, Emulator.getInt(game, "money"));
        assertEquals(12, visibleTiles());
        assertTrue(sprite("sprShowLettersButton").isVisible());
        assertTrue(sprite("sprRemoveLettersButton").isVisible());

        // выход в меню, пока сообщение ещё на экране: его таймер тоже снят
        askHint("sprShowLettersButton", "openLetter");
        Emulator.tap(sprite("sprButtonOk"));
        Emulator.waitFor("not enough money", () -> Emulator.is(game, "fewCoins"));
        // Leaving while the message is still up; the wait below checks that its timer thread also
        // ends.
        backToSetMenu();
        waitTimersEnded(timers);
    }

    @Test
    public void menuButtonSavesAndReturnsToSetMenu() throws Exception {
        open(2, 5, 70);
        // The records are overwritten after the canvas has loaded them. The menu button must write
        // back the canvas's own 5 and 70, and the set menu then shows 5.
        Emulator.writeRecord("DBLEVELWhat_2", 9);
        Emulator.writeRecord("DBMONEYWhat_2", 1);
        Emulator.tap(sprite("sprMenu"));
        Emulator.waitFor("set menu", () -> Emulator.current() instanceof Menu);
        assertEquals(5, Emulator.readRecord("DBLEVELWhat_2"));
        assertEquals(70, Emulator.readRecord("DBMONEYWhat_2"));
        assertEquals(5, Emulator.getInt(Emulator.current(), "game2"));
    }

    @Test
    public void finishingASetResetsIt() throws Exception {
        // Level 36 is the last of set 1. Finishing it resets the set in RMS to level 1 with 0
        // coins, and the set menu shows level 1.
        open(1, 36, 50);
        solve();
        waitOverlay("OkGame");
        assertFalse(Emulator.is(game, "OkKeyWord"));
        assertEquals("Пройден набор №", midlet.dict.get("set_completed"));
        Emulator.tap(sprite("sprButton"));
        Emulator.waitFor("set menu", () -> Emulator.current() instanceof Menu);
        assertEquals(1, Emulator.readRecord("DBLEVELWhat_1"));
        assertEquals(0, Emulator.readRecord("DBMONEYWhat_1"));
        assertEquals(1, Emulator.getInt(Emulator.current(), "game1"));
    }

    @Test
    public void twoWordPuzzleHasTwoRowsBelowThePicture() throws Exception {
        // The keyword fills 11 cells: the first 7 on a row at y = 175 and the last 4 one row lower
        // at 175 + 35 = 210. The bottom of each lower cell must stay above the top of the first
        // tile.
        open(1, 15, 30);
        assertEquals("СНЕЖНАЯБАБА", keyword());
        Plate[] cells = cells();
        for (int i = 0; i < 7; i++) {
            assertEquals(175, cells[i].getY());
        }
        for (int i = 7; i < 11; i++) {
            assertEquals(175 + 35, cells[i].getY());     // под первым рядом, а не на картинке
            assertTrue(cells[i].getY() + cells[i].getHeight() <= tiles()[0].getY());
        }
        solve();
        // The overlay is left up for the After hook to dismiss.
        waitOverlay("OkKeyWord");
    }
}
