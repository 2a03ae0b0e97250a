/*
 * Shows a full-screen help or about text, picking the resource from midlet.infoButton: "h" loads
 * /info/help and "a" loads /info/about. start sets the text and launches a thread that calls
 * repaint every 20 ms until stop clears loop. paint fills the screen black, draws the background
 * and back button, then moves the origin to the text field so the field paints in its own
 * coordinates. Touching the back button stops the loop and returns to the main menu. A press
 * inside the field followed by a release more than 5 px away scrolls the text.
 */
import java.io.InputStreamReader;
import java.io.Reader;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Info extends Canvas implements Runnable {

    private GameMidlet midlet = null;        // ссылка на класс игры

    private volatile Thread thread = null;        // поток для анимации
    private Font font = null;                    // шрифты
    private Image imgBackground = null;
    private Image imgExit = null;
    //переменные для отображения 
    private int screenW;
    private int screenH;
    private int wExit;
    private int hExit;

    private int xExit;
    private int yExit;

    private int xField;
    private int yField;

    private int wField;
    private int hField;


    private boolean loop = false;
    /**
     * Sized in the constructor to wField by hField, painted at (xField, yField), and scrolled only
     * from pointerReleased.
     */
    ScrollableTextFieldExt field = null;

    /**
     * Set by a press inside the field and cleared on release; yScroll keeps that press's y so the
     * release can tell the drag direction.
     */
    private boolean scroll;
     private int yScroll;


    //-------------------------конструктор--------------------------------------------------------------------------

    Info(GameMidlet midlet) {

        this.midlet = midlet;

        this.setFullScreenMode(true);


        try {

            imgBackground = Image.createImage("/background.png");
            imgExit = Image.createImage("/b_back.png");

        } catch (Exception ex) {

            System.err.println("background.png it is not loaded");
        }

        //------------------------размеры экрана-----------------------------------------------------------------------------------


        screenW = getWidth();
        screenH = getHeight();

        // The back button's size also fixes where the text field begins, so the layout below
        // depends on imgExit.
        wExit = imgExit.getWidth();
        hExit = imgExit.getHeight();

        //выход
        xExit = 1;
        yExit = 1;


        //поле сообщения

        xField = 5;
        // Field sits 5 px below the back button with 5 px side margins and leaves 40 px at the
        // bottom; e.g. a 240x320 screen and 30 px tall button give yField 35, wField 230, hField
        // 245.
        yField = hExit + 5;
        wField = screenW - 2 * xField;
        hField = screenH - yField - 40;


        field = new ScrollableTextFieldExt(wField, hField);
        scroll = false;
        yScroll = 0;

    }

    //----------------------------------------------------------------------------------------------------------------------------
    //----------------------------------включение и выключение потока----------------------------------------------------------------

    public void start() {

        // loop must be true before the thread starts, or run would find it false and end at once.
        loop = true;
        thread = new Thread(this);
        thread.start();

        // Any other infoButton value leaves the field's text unchanged.
        if (midlet.infoButton == "h") {

            field.setText(getText("/info/help"));
        } else if (midlet.infoButton == "a") {

            field.setText(getText("/info/about"));
        }
    }

    public void stop() {


        // run checks loop only between sleeps, so the thread may repaint once more after stop
        // returns.
        loop = false;
        thread = null;
        System.gc();

    }
    //-----------------------------------------РЕАЛИЗАЦИЯ ЦИКЛА-----------------------------------------------------------

    public void run() {

        while (loop) {


            //перерисовываем экран в цикле
            repaint();

            try {
                // A 20 ms pause gives roughly 50 repaints per second while the screen is shown.
                Thread.sleep(20);
            } catch (Exception ex) {

                System.err.println("Class Help  metod run()");
            }

        }
    }
    //-----------------------------отрисовка экрана------------

    protected void paint(Graphics graphics) {

        graphics.setColor(0, 0, 0);
        graphics.fillRect(0, 0, screenW, screenH);

        //прорисовывание букв
        font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        graphics.setFont(font);

        // Drawn over the black fill, so the fill only shows where the background image does not
        // cover the screen.
        graphics.drawImage(imgBackground, 0, 0, Graphics.TOP | Graphics.LEFT);

        graphics.drawImage(imgExit, xExit, yExit, Graphics.TOP | Graphics.LEFT);

//---------------------------вывод текста-------------------------------------------------------------

        graphics.translate(xField, yField);
        field.paint(graphics);
        // Undoes the shift so the next paint starts again from the screen origin.
        graphics.translate(-xField, -yField);

    }
    //------------------------------нажатие на экран----------------------------------------

    protected void pointerPressed(int x, int y) {

        // Back button area ends at hExit and the field starts at hExit + 5, so one press triggers
        // at most one of these two branches.
        if (isPressed(x, y, xExit, yExit, wExit, hExit)) {

            stop();
            midlet.mainMenuGame();
        }

       

        if (isPressed(x, y, xField, yField, wField, hField)) {

            scroll = true;
            yScroll = y;

        }

    }
    //------------------------------(ПЕРЕТАСКИВАНИЕ ПО ЭКРАНУ)----------------------------------------

    protected void pointerDragged(int x, int y) {


        int xOld = x;
        int yOld = y;

//-------------------------прокручивание-----------------------------

        if (y > yOld + 10) {

            System.out.println("UP");
        }
    }
//------------------------------(ОТПУСКАНИЕ НА ЭКРАНЕ)----------------------------------------

    protected void pointerReleased(int x, int y) {

        if (scroll) {

           

            // Screen y grows downward: a press at 200 released at 180 gives 200 > 185, so an
            // upward swipe scrolls down; moves of 5 px or less do nothing.
            if (yScroll > y + 5) {

                System.out.println("DOWN");
                field.scrollDown();

            } else if (yScroll < y - 5) {

                 System.out.println("UP");
                 field.scrollUp();

            }

//------------------------сбрасываем значения---------------------------------------
            scroll = false;
            yScroll = 0;

        }


    }

//---------------------------------------------------------------------------------------------
    protected int returnCoordinate(int percent, int sizeH) {

        /* Функция для перевода процентов в пиксели
         */

        int pix = (percent * sizeH) / 100;

        return pix;
    }
//---------------------------------------------------------------------------------------------

    protected boolean isPressed(int x, int y, int xi, int yi, int wi, int hi) {

        // Edges are excluded by the strict comparisons; a button at x 1 and 30 wide accepts x from
        // 2 to 30.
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

    //----------------------------------получаем строку текста-------------------------------------------------------------
    public String getText(String path) {

        String text = "";

        try {
            // Reads the whole resource as UTF-8 in 1024-char chunks until read returns -1.
            Reader in = new InputStreamReader(getClass().getResourceAsStream(path), "UTF-8");
            StringBuffer temp = new StringBuffer(1024);


            char[] buffer = new char[1024];

            for (int read; (read = in.read(buffer, 0, buffer.length)) != -1;) {
                temp.append(buffer, 0, read);
            }

            text = temp.toString();

            return text;

        } catch (Exception e) {
            System.out.println("ERROR in getText() " + e);
        }

        // Reached only after an exception, including a missing resource, so the caller gets the
        // empty string.
        return text;

    }

    //----------------------------------------------------------------------------------------------------------------------------
}
