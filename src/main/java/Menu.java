import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

//------------------------------класс отображения меню выбора игры------------------------

public class Menu extends Canvas implements Runnable {
    //--------------------------переменные------------------------------------------------------------------

    private GameMidlet midlet = null;

    /* Thread и boolean loop для цикла отрисовки меню
     */

    private volatile Thread thread = null;
    private Image imgMenu = null;                //главное изображение

    private Image imgPlay = null;
    private Image imgExit = null;


    private Font font = null;                    // шрифты

    /* Переменная loop отвечает за то, крутится ли поток
     */
    private boolean loop = false;

//--------------------объявление переменных-------------------------------------------------------------------------------

    private int game1;            //текущий уровень первой игры
    private int game2;
    //размеры
    private int w;          //ширина экрана
    private int h;          //высота экрана

    private int wPlay;
    private int hPlay;

    //кнопка выхода
    private int wExit;
    private int hExit;


    //кнопки с признаками игры
    private int xPlay1;
    private int yPlay1;

    private int xPlay2;
    private int yPlay2;

    private int xExit;
    private int yExit;

//--------------------------конструктор---------------------------------------------------------------------------

    public Menu(GameMidlet midlet) {

        // Screen for choosing a set. Built anew by each initializationGame() and started again on
        // each return to it.
        this.midlet = midlet;

        this.setFullScreenMode(true);
        /* Пробуем загружать изображения, если что не так
         * с нашими изображениями (например они не существуют),
         * то выводим сообщение в System.err.
         */

        try {

            imgMenu = Image.createImage("/background.png");
            imgPlay = Image.createImage("/playbutton.png");
            imgExit = Image.createImage("/b_back.png");

        } catch (Exception ex) {
            System.err.println("In the block =menu=  images are not loaded");
        }
        //размеры
        w = getWidth();
        h = getHeight();

        wPlay = imgPlay.getWidth();
        hPlay = imgPlay.getHeight();
        //координаты
        xPlay1 = returnCenterX(wPlay,w);
        // Buttons at 15% and 35% of the height: 48 and 112 on a 320 px screen.
        yPlay1 = returnCoordinate(15, h);

        xPlay2 = returnCenterX(wPlay,w);
        yPlay2 = returnCoordinate(35, h);

        //кнопка выхода
        wExit = imgExit.getWidth();
        hExit = imgExit.getHeight();
        xExit = 1;
        yExit = 1;

    }

    //-----------------------старт приложения--------------------------------------------------------

    public void start() {

        // Saved level for each set. -1 means the store is missing or unreadable and is shown as
        // level 1.
        game1 = loadData(midlet.DBLEVEL1);
        game2 = loadData(midlet.DBLEVEL2);

        if(game1 == -1 )game1 = 1;
        if(game2 == -1 )game2 = 1;

        loop = true;
        thread = new Thread(this);
        thread.start();

    }

    //-------------------------цикл приложения--------------------
    public void run() {

        /* Первый цикл для бесконечной прорисовки
         */
        while (loop) {

            /* В бесконечном цикле вызываем для перерисовки,
             * и останавливаем поток выполнения на 20 мс
             */
            repaint();

            try {
                Thread.sleep(20);
            } catch (Exception ex) {

                System.err.println("Class Menu  metod run()");
            }
        }
    }
//---------------------------------------------------------------------------------------------

    public void stop() {
        loop = false;
        thread = null;
        System.gc();

    }

    /**
     * The screen is cleared to black first so any area the background image does not cover stays
     * black.
     */
    protected void paint(Graphics graphics) {


        graphics.setColor(0, 0, 0);
        graphics.fillRect(0, 0, w, h);

        //графика
        graphics.drawImage(imgMenu, 0, 0, 0);

        //----------------текст---------------------------      
        graphics.setColor(250, 250, 250);
        font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        graphics.setFont(font);

        //надпись Выберите игру
        graphics.drawString( midlet.dict.get("choose_game").toString() + ":", w /2 , returnCoordinate(5, h), Graphics.TOP | Graphics.HCENTER);

        graphics.setColor(0, 0, 0);
        graphics.drawImage(imgPlay, xPlay1, yPlay1, Graphics.TOP | Graphics.LEFT);
        // Progress is shown out of 36, e.g. "... - 1/36".
        graphics.drawString( midlet.dict.get("first_set").toString()+ "  -  " +  game1 + "/" + 36, w /2 , yPlay1 + 12, Graphics.TOP | Graphics.HCENTER);

        graphics.drawImage(imgPlay, xPlay2, yPlay2, Graphics.TOP | Graphics.LEFT);
        graphics.drawString(midlet.dict.get("second_set").toString() + "  -  " + game2 + "/" + 36, w /2 , yPlay2 + 12, Graphics.TOP | Graphics.HCENTER);


        graphics.drawImage(imgExit, xExit, yExit, Graphics.TOP | Graphics.LEFT);

    }

//------------------------------нажатие на экран----------------------------------------

    protected void pointerPressed(int x, int y) {

        //нажатие на кнопку играть 1
        if (isPressed(x, y, xPlay1, yPlay1, wPlay, hPlay)) {
            stop();
            // The set number is assigned before newGame(), which starts the game screen.
            midlet.game = 1;
            midlet.newGame();
        }
        if (isPressed(x, y, xPlay2, yPlay2, wPlay, hPlay)) {
            stop();
            midlet.game = 2;
            midlet.newGame();
        }
        //-кнопка назад в меню
          if (isPressed(x, y, xExit, yExit, wExit, hExit)) {
            stop();
            midlet.mainMenuGame();
        }

    }
    //----------------------------------загрузка данных по уровню игры-------------------------------

    protected int loadData(String dbname) {

        int readIntData = -1;

        try {
            // false means a missing store is not created; opening it throws and -1 is returned.
            RecordStore recordStore = RecordStore.openRecordStore(dbname, false);

            // Only record 1 is read; its first 4 bytes are taken as a big-endian int by readInt().
            byte[] record = recordStore.getRecord(1);
            ByteArrayInputStream bais = new ByteArrayInputStream(record);
            DataInputStream dis = new DataInputStream(bais);

            readIntData = dis.readInt();
        } catch (Exception e) {
            System.out.println("Exception in loading data: " + e);
        }

        System.gc();
        return readIntData;
    }
//---------------------------------------------------------------------------------------------
    protected int returnCoordinate(int percent, int sizeH) {

        /* Функция для перевода процентов в пиксели
         */

        int pix = (percent * sizeH) / 100;

        return pix;
    }

//--------------------------------------------------------------------------
    protected boolean isPressed(int x, int y, int xi, int yi, int wi, int hi) {

        boolean rezult = false;

        /* Функция выясняет, была ли нажата кнопка на экране.
         * x и y координаты тача по экрану;
         * xi, yi, wi, hi координаты и размеры кнопки в виде прямоугольника
         */
        if (x > xi && y > yi && x < xi + wi && y < yi + hi) {
            rezult = true;
        }

        return rezult;

    }

    //------------------------------------------------------------------------------------
    protected int returnCenterX(int wi, int sizeW) {

        /* Функция для нахождения координаты X для попадания
         * какой-нибудь картинки центр экрана по горизонтали
         */

        int x = sizeW / 2 - wi / 2;

        return x;
    }
}
