import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//------------------------------класс отображения начального меню------------------------

class MainMenu extends Canvas implements Runnable {

    //--------------------------объявление объектов класса----------------------------------------------

    private GameMidlet midlet = null;


    private Image imgBackground = null;
    private Image imgPlay = null;
    private Image imgExit = null;
    private Image imgAbout = null;
    private Image imgHelp = null;





    private volatile Thread thread = null; // поток для анимации
    private Font font = null;              // шрифт
    private boolean loop = false;


//--------------------объявление переменных-------------------------------------------------------------------------------

    private int wPlay;
    private int hPlay;

    private int xPlay;
    private int yPlay;

    private int xExit;
    private int yExit;
    private int wExit;
    private int hExit;

    private int wAbout;
    private int hAbout;

    private int xAbout;
    private int yAbout;


    private int wHelp;
    private int hHelp;
    private int xHelp;
    private int yHelp;


    private int w;          //ширина экрана
    private int h;          //высота экрана

    private ParserTxt parserTxt;

//--------------------------конструктор---------------------------------------------------------------------------

    MainMenu(GameMidlet midlet) {

        // Created once by GameMidlet, so start() and stop() may run many times on the same
        // instance.
        this.midlet = midlet;


        // Full screen is set before the sizes are read so the layout uses the whole display.
        this.setFullScreenMode(true);

        /* Пробуем загружать изображения, если что не так
         * с нашими изображениями (например они не существуют),
         * то выводим сообщение в System.err.
         */

        try {

            imgBackground = Image.createImage("/background1.png");
            imgPlay = Image.createImage("/playbutton.png");
            imgExit = Image.createImage("/b_close.png");
            imgAbout = Image.createImage("/b_about.png");
            imgHelp = Image.createImage("/b_help.png");

        } catch (Exception ex) {

            System.err.println("Menu -> image it is not loaded");
        }

        //-------------------размеры экрана---------------------------------------------------------

        w = getWidth();
        h = getHeight();

        //------------------рисуем кнопку по центру по горизонтали----------------------------------------------------------

        wPlay = imgPlay.getWidth();
        hPlay = imgPlay.getHeight();

        // Example: a 150 px button on a 240 px screen gives x = 120 - 75 = 45.
        xPlay = returnCenterX(wPlay, w);
        // The Play button's top sits at 70% of the screen height: 224 on a 320 px screen.
        yPlay = returnCoordinate(70, h);

//--------------------------кнопка выхода----------------------------------------------------------------------

        xExit = 2;
        yExit = 2;

        wExit = imgExit.getWidth();
        hExit = imgExit.getHeight();

//--------------------------кнопка About---------------------------------------------------------------------------------
        wAbout = imgAbout.getWidth();
        hAbout = imgAbout.getHeight();

        xAbout = w - wAbout -2;
        yAbout = 2;

//------------------------------кнопка помощь----------------------------------------------------------------------------
        wHelp = imgHelp.getWidth();
        hHelp = imgHelp.getHeight();

        xHelp = w - wHelp - 2;
        // Help sits at 20% of the height, below About, which is at the top.
        yHelp = returnCoordinate(20, h);


//----------------------------создаем класс для парсинга текста----------------------------------------------------------------

        parserTxt = new ParserTxt();

    }

    //-----------------------старт приложения-----------------все грузит-----------------------------------------------------

    public void start() {


        // Re-parsed on every start, so a change of midlet.language shows the next time the main
        // menu opens.
        midlet.dict = parserTxt.getDictionary("/text/" + midlet.language + ".txt");      //парсим текст на выбранном языке

        // The repaint thread starts after the dictionary is loaded, because paint needs "play".
        loop = true;
        thread = new Thread(this);
        thread.start();

    }

    public void stop() {

        loop = false;
        thread = null;
        System.gc();

    }

    //-------------------------цикл приложения--------------------

    public void run() {


        while (loop) {

            /* В бесконечном цикле вызываем для перерисовки,
             * и останавливаем поток выполнения на 50 мс
             */

            repaint();

            try {


                // 50 ms between repaints is about 20 frames per second.
                Thread.sleep(50);

            } catch (Exception ex) {

                System.err.println("Class Menu  metod run()");
            }


        }

    }

//-----------------------------отрисовка экрана------------

    protected void paint(Graphics graphics) {

        //белый цвет букв
        graphics.setColor(255, 255, 255);
        //прорисовывание букв
        font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_LARGE);
        graphics.setFont(font);

        //------------------------------------

        graphics.drawImage(imgBackground, 0, 0, 0);

        //картинка с кнопкой

        graphics.drawImage(imgPlay, xPlay, yPlay, Graphics.TOP | Graphics.LEFT);

        //текст на кнопке

        graphics.setColor(0, 0, 0);
       
        // The label is centred on the screen, 12 px below the top of the Play image.
        graphics.drawString(midlet.dict.get("play").toString(), w/2 , yPlay + 12, Graphics.TOP | Graphics.HCENTER);

        //---кнопка выход-------------------------------------------

        graphics.drawImage(imgExit, xExit, yExit, Graphics.TOP | Graphics.LEFT);
        //-кнопки помощь и About---------------------------------------------------------------------------------------------

        graphics.drawImage(imgHelp, w-1, yHelp, Graphics.TOP | Graphics.RIGHT);
        graphics.drawImage(imgAbout, w-1, yAbout, Graphics.TOP | Graphics.RIGHT);

    }

//------------------------------нажатие на экран----------------------------------------

    protected void pointerPressed(int x, int y) {

        //--нажатие на кнопку играть
        if (isPressed(x, y, xPlay, yPlay, wPlay, hPlay)) {
            stop();
            midlet.initializationGame();
        }

        if (isPressed(x, y, xExit, yExit, wExit, hExit)) {

            stop();
            midlet.exitGame();

        }

        if (isPressed(x, y, xHelp, yHelp, wHelp, hHelp)) {

            stop();// выключаем цикл

            System.out.println("Help");
            // Must be set before Info(), because Info.start() reads it to choose the text.
            midlet.infoButton = "h";
            midlet.Info();
        }
        if (isPressed(x, y, xAbout, yAbout, wAbout, hAbout)) {

            stop();// выключаем цикл

            System.out.println("About");
            midlet.infoButton = "a";
            midlet.Info();
        }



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
