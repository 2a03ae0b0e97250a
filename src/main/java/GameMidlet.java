import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * MIDlet that owns every screen and switches between them. The screens read its public fields
 * (language, dict, game, infoButton, record store names) directly.
 */
public class GameMidlet extends MIDlet {

    private MyGameCanvas gameCanvas = null;        //класс для игры
    private MainMenu mainMenu = null;              //класс  главного меню
    private Menu menu = null;
    private Info info = null;
    public String language = "ru";                 //язык текста игры
    /**
     * Replaced on every MainMenu.start() by the table parsed for the current language. Screens
     * call get("play"), get("choose_game") and similar on it and then toString(), so a missing key
     * throws during paint.
     */
    public Hashtable dict = new Hashtable();       //таблица с текстом

    public String infoButton;
    //названия таблиц для сохранения уровня игры
    public String DBLEVEL1 = "DBLEVELWhat_1";  //название РМС для 1 игры
    public String DBMONEY1 = "DBMONEYWhat_1";  //название РМС для 1 игры
    public String DBLEVEL2 = "DBLEVELWhat_2";  //название РМС для 2 игры
    public String DBMONEY2 = "DBMONEYWhat_2";  //название РМС для 2 игры
    
    /**
     * Set to 1 or 2 by Menu just before newGame(), which means it must be assigned before the game
     * screen starts.
     */
    public int game;

    public void startApp() {

        try {

            // MainMenu is built only here. Later returns to the main menu reuse this instance
            // through mainMenuGame().
            mainMenu = new MainMenu(this);       //главное меню игры
            mainMenu.start();
            Display.getDisplay(this).setCurrent(mainMenu);

        } catch (Exception ex) {
            System.err.println("Class GameMidlet  metod startApp()");
        }

    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        garbageCollection();                            //удаляем игру, чтобы освободить память
    }
//-------------------------------главное меню игры-----------------------------------------------------------------

    public void mainMenuGame() {                     //включаем главное меню

        try {

            mainMenu.start();
            Display.getDisplay(this).setCurrent(mainMenu);

        } catch (Exception ex) {
            System.err.println("Class GameMidlet  metod splash");
        }
    }

    /**
     * Each Play press on the main menu builds a new Menu and MyGameCanvas, replacing the previous
     * ones.
     */
    public synchronized void initializationGame() {  //создание и инициализация игры и перирисовка экрана

        try {

            menu = new Menu(this);         //создаем класс меню выбора игры
            gameCanvas = new MyGameCanvas(this); //создаем класс игры, чтоб потом не тормозило

            gameMenu();                          //включаем меню выбора игры

        } catch (Exception ex) {
            System.err.println("Class GameMidlet  metod initializationGame()");
        }

    }

    public void gameMenu() {                     //включаем меню выбора игры

        try {


            menu.start();
            Display.getDisplay(this).setCurrent(menu);

        } catch (Exception ex) {
            System.err.println("Class GameMidlet  metod gameMenu()");
        }
    }
//--------------------------------новая игра---------------------------------------------
    public void newGame() {                     //включаем управляющий класс игры

        try {

            // Requires initializationGame() to have created gameCanvas. Before that this throws
            // NullPointerException, which is only logged.
            gameCanvas.setGame();
            gameCanvas.start();
            Display.getDisplay(this).setCurrent(gameCanvas);

        } catch (Exception ex) {
            System.err.println("Class GameMidlet  metod newGame()");
        }
    }
//------------------------------помощь в игре -----------------------------------------------------------------------

    public void Info() {

        try {

            // A new Info is built on every call, so the help or about text is read from resources
            // again each time.
            info = new Info(this);
            info.start();

            Display.getDisplay(this).setCurrent(info);

        } catch (Exception ex) {
            System.err.println("Class GameMidlet  metod Info()");
        }

    }

    /**
     * Only mainMenu and gameCanvas are released; menu and info keep their references.
     */
    private void garbageCollection() {              //уборка

        //удаляем ссылки на экраны
        mainMenu = null;
        gameCanvas = null;

        System.gc();
    }
//-------------------------------завершение работы программы--------------------------------------------------------------

    public void exitGame() {                         //закрытие приложения

        // Called by hand because the platform does not call destroyApp() after notifyDestroyed().
        destroyApp(true);
        notifyDestroyed();

    }


}
