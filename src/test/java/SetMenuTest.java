/*
 * Checks the levels the set menu shows. The first test expects level 1 for both sets with nothing
 * saved, and a first start of set 2 at level 1 with 30 coins. The second writes levels 7 and 23 to
 * RMS and expects the menu to show them. Running in name order keeps those records away from the
 * first test in the shared emulator.
 */
import org.junit.FixMethodOrder;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static org.junit.Assert.*;

// Задания 5 и 12: меню наборов и уровни, сохранённые в RMS; первый запуск набора
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SetMenuTest {

    static GameMidlet midlet;

    @BeforeClass
    public static void startGame() {
        midlet = Emulator.start();
    }

    @Test
    public void a_playOpensSetMenuAtLevelOneWhenNothingIsSaved() {
        Emulator.tapTo(120, 240, Menu.class);
        Menu menu = (Menu) Emulator.current();
        assertEquals("Выберите набор", midlet.dict.get("choose_game"));
        assertEquals(1, Emulator.getInt(menu, "game1"));
        assertEquals(1, Emulator.getInt(menu, "game2"));

        // первый запуск набора: уровень 1 и 30 монет
        Emulator.tapTo(120, 132, MyGameCanvas.class);
        MyGameCanvas game = (MyGameCanvas) Emulator.current();
        assertEquals(1, Emulator.getInt(game, "level"));
        assertEquals(30, Emulator.getInt(game, "money"));
        // On the canvas, (10, 10) returns to the set menu, and then (15, 15) returns to the main
        // menu.
        Emulator.tapTo(10, 10, Menu.class);
        Emulator.tapTo(15, 15, MainMenu.class);
    }

    @Test
    public void b_setMenuShowsTheLevelsSavedInRms() throws Exception {
        Emulator.writeRecord("DBLEVELWhat_1", 7);
        Emulator.writeRecord("DBLEVELWhat_2", 23);
        Emulator.tapTo(120, 240, Menu.class);
        Menu menu = (Menu) Emulator.current();
        assertEquals(7, Emulator.getInt(menu, "game1"));
        assertEquals(23, Emulator.getInt(menu, "game2"));
        Emulator.tapTo(15, 15, MainMenu.class);
    }
}
