import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Hashtable;
import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Game screen for one word puzzle: a picture under 25 squares, cells for the keyword and 12 letter
 * blocks. Pointer taps drive play, and level and coins persist in record stores.
 */
public class MyGameCanvas extends GameCanvas implements Runnable {
	private GameMidlet midlet = null;
	private Graphics graphics = null;

    private volatile Thread animationThread = null;
    private LayerManager gameManager = null;
	
	/**
	 * Must be even, because blocks are laid out in two rows of NLETTERS/2. It must also be at
	 * least the length of any keyword.
	 */
	private int NLETTERS = 12;                                  // 12 количество букв в деревянных блоках
	private int NLEVELS = 36;                                   // 36 количество уровней в игре
	private Plate[] plateWood = new Plate[NLETTERS];            // блоки с буквами (деревянные)
	private Plate[] plate = null;                               // блоки с буквами (пластмассовые вверху)
	private Sprite[] square = new Sprite[25];                   // квадраты для закрытия рисунка
    private Symbol[] symbol = new Symbol[NLETTERS];             // символы деревянных блоков
    private Symbol[] symPlate = null;                           // символы пластмассовых блоков
    private Random random = null;                               // случайный выбор букв для слова,
                                                                // удаления 3-х букв или показа 1-ой в подсказке

	private Font font = null;                                   // шрифты для надписей
	
    private int frameTime = 30;                                 // минимальная длительность кадра, мс

	int screenW = 0;                                            // ширина экрана
	int screenH = 0;                                            // высота экрана
	
	private Image imgBackground = null;                         // фон
	private Image imgPlateWood = null;                          // деревянные блоки с буквами
	private	Image imgPlate = null;
	private Image imgPic = null;                                // изображение на поле
	private Image imgField = null;                              // название поля с изображением
	private Image imgSquare = null;                             // изображение для закрытия поля с картинкой
	private Image imgPlateMoney = null;                         // плашка с денежными средствами
	private Image imgPlateLevel = null;                         // плашка с номером уровня
	private Image imgRemoveLettersButton = null;                // кнопка для удаления букв
	private Image imgShowLettersButton = null;                  // кнопка для показа одной буквы из слова
	private Sprite sprRemoveLettersButton = null;
	private Sprite sprShowLettersButton = null;
	private Image imgMenu = null;                               // меню(кнопка)
	private Sprite sprMenu = null;
	private Sprite sprButton = null;                            // кнопка следующий уровень(или
                                                                // возврат в основное меню)
	private Sprite sprButtonOk = null;                          // кнопка "ок"
	private Sprite sprButtonNot = null;                         // кнопка "не надо"
	private Sprite sprMessage = null;                           // задний фон для сообщений
	private Sprite sprMessageWrong = null;                      // задний фон для сообщения "неправильно"
	
	private int plateWoodH; 									// кнопка деревянные блоки : высота
	private int plateWoodW;										// кнопка деревянные блоки : ширина

	private int plateH;                                     	// Плашка верхние блоки : высота
	private int plateW;                                         // Плашка верхние блоки : ширина
	
	private int xPic;                                           // Картинка : координаты при расположении
	private int yPic;                                           // вверху на экране: x,y

	private int xField;                                         // Название поля с картинкой
	private int yField;                                         // координаты: x,y

	private String pic;                                         // изображение
	
	private int xLevel;                                         // Плашка с уровнем
	private int yLevel;                                         // координаты: x,y
	
	private int xMoney;                                         // Плашка с коинами
	private int yMoney;                                         // координаты: x,y

	private String dblevel;                                     // имя хранилища с сохранением уровня
	private String dbmoney;                                     // имя хранилища с сохранением денег

	private int game;                                           // номер игры (набора)

	private int level;                                          // номер уровня
	private int money;                                          // деньги

    private String lang;				                        // язык

    private Hashtable NamesPicAndWord = new Hashtable();        // hashtable пар имя изобр-я, слово
	private String keyword;                                     // Искомое слово
	private int lenKeyword;                                     // его длина

	private int[] posLetters;                                    // index букв keyword в letters
    private int[] mixedArrayLetters;                            // ключ к порядку в keyword
	private String letters;                                     // строка букв расположенных на блоках

    private int lenPartWord1;                                   // длина 1-й строки в слове для расположения
                                                                // символов на ячейках keyword
    private int lenPartWord2;                                   // длина 2-й строки в слове для расположения
                                                                // символов на ячейках keyword

    private int pressPlateWood;								    // выбор нажатой кнопки
    private int numSymPlate;                					// количество новых символов расположенных
                                                       			// на пластмассовых блоках

    private boolean removeLastLetter;                        	// удалить последнюю букву из слова
    
    private Timer timer;                                  		// таймер сообщения на 1 с
    private TimerShow timerTask;                          		// задача таймера: 1 с прошла

    private boolean openLetter;         	                    // запрос на показ одной буквы
    private boolean removeLetters;     	                    	// запрос на удаление 3-х букв
    private boolean fewCoins;                               	// недостаточно денег на счету
    private boolean OkKeyWord;                                 	// все буквы в слове найдены,
                                                  			  	// выводим сообщение об окончании
                                                       			// этого уровня
    private boolean OkGame;                                 	// вся игра пройдена
    
    private int[] pixelArray = null;                        	// пиксели экрана
														
    private Player clickSound = null;                           // звук при нажатии на букву

    private int showLetter;                                 	// номер буквы которая должна показаться
                                                        		// в подсказке

    private int countOpenSquare;                            	// сколько квадратиков ещё можно открыть

	public MyGameCanvas (GameMidlet midlet) throws Exception  {
		super(true);
        this.midlet = midlet;
		setFullScreenMode(true);
		graphics = getGraphics();

        screenW = getWidth();
	    screenH = getHeight();
        	    
	    random = new Random();

        createGame();
	}

    public void start() {
        animationThread = new Thread(this);
        animationThread.start();
    }

    /**
     * Each thread runs only while it is the current animationThread. So stop() ends the loop after
     * the current frame, and start() replaces the old thread.
     */
    public void run() {
		
    	Thread currentThread = Thread.currentThread();

    	try {
    		
    		while(currentThread == animationThread) {

    			long startTime = System.currentTimeMillis();

    			// Nothing is updated or drawn while the canvas is hidden, but the loop keeps its
    			// pace.
    			if(isShown()) {
    				updateGame();
    				draw();
    				flushGraphics();
    				System.gc();
    			}

    			long elapsedTime = System.currentTimeMillis() - startTime;
    			// A frame shorter than frameTime waits out the rest, which caps drawing near 33
    			// frames per second. Slower frames only yield.
    			if(elapsedTime < frameTime) {
    				synchronized(this) {
    					wait(frameTime-elapsedTime);
    				} 
    			} else
    				Thread.yield();	
    		}

    	} catch(InterruptedException ie) {}

    }
    
    public void stop() {
    	animationThread = null;
    	if (timer != null)
    		timer.cancel(); // сообщение на 1 с после выхода в меню уже не нужно
    }
    
    private void draw() {
		try {
			
			graphics.setColor(0,0,0);
			graphics.fillRect(0, 0, screenW, screenH);
    		
    		// Layers come first, then letters over their blocks, then the plates, picture, squares
    		// and overlays. Each later item covers the earlier ones.
    		gameManager.paint(graphics,0,0);

    		int i;
    		for (i=0; i<NLETTERS; i++)
    			symbol[i].draw(graphics);
    		
    		for (i=0; i<lenKeyword; i++) {
    			symPlate[i].draw(graphics);
    		}

    		font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    		graphics.setFont(font);

    		graphics.drawImage(imgPlateLevel, xLevel, yLevel, Graphics.TOP | Graphics.HCENTER);
			graphics.drawString(midlet.dict.get("level").toString() + ": " + level, xLevel, yLevel, Graphics.TOP | Graphics.HCENTER);
			
			graphics.drawImage(imgPlateMoney, xMoney, yMoney, Graphics.TOP | Graphics.RIGHT);   			
			graphics.drawString(String.valueOf(money), xMoney-1, yMoney+2, Graphics.TOP | Graphics.RIGHT);
			
			graphics.drawImage(imgPic, xPic, yPic, Graphics.TOP | Graphics.HCENTER);
			graphics.drawImage(imgField, xField, yField, Graphics.TOP | Graphics.HCENTER);
			graphics.drawString("Можно открыть "+countOpenSquare+" квадратиков", xField, yField+2, Graphics.TOP | Graphics.HCENTER);
			
			// The squares are painted here, not through the LayerManager, so they lie over the
			// picture drawn just above.
			for (i=0; i < 25; i++) {
				square[i].paint(graphics);
			}
			if (openLetter || removeLetters)
				displayMessages();
			
			if (removeLastLetter)  {
				// Отображаем сообщение о неправильном слове
           		sprMessageWrong.setRefPixelPosition(screenW/2, returnCoordinate(40,screenH)); 			 
				sprMessageWrong.paint(graphics); 
				graphics.drawString(midlet.dict.get("incorrect_word").toString(), screenW/2, sprMessageWrong.getY()+10, Graphics.TOP | Graphics.HCENTER);
			}

			
			if (fewCoins)  {
				// нет достаточно денег на счету для операции
           		sprMessageWrong.setRefPixelPosition(screenW/2, returnCoordinate(40,screenH)); 			 
				sprMessageWrong.paint(graphics); 
				graphics.drawString(midlet.dict.get("not_enough_money").toString(), screenW/2, sprMessageWrong.getY()+10, Graphics.TOP | Graphics.HCENTER);
            	
			}
			if (OkKeyWord || OkGame)  {
				// Отображаем сообщение о продолжении игры
				graphics.setColor(0,0,0);
	    		// The buffer is allocated once per canvas and refilled on every call. Alpha 0x9F
	    		// makes a translucent veil, which drawRGB blends because processAlpha is true.
	    		if (pixelArray == null)
	    			pixelArray = new int[screenW*screenH];
	    		for (i=0; i < pixelArray.length; i++) 
	    			pixelArray[i] = 0x9FFFFFFF;
				graphics.drawRGB(pixelArray, 0, screenW, 0, 0, screenW, screenH, true);
				graphics.drawRect(0, 0, screenW, screenH);
				// центруем по экрану кнопку
				sprButton.defineReferencePixel(sprButton.getWidth()/2, 0);
				String text = ""; // текст сообщения
				if (OkKeyWord)
					text = midlet.dict.get("next_puzzle").toString();
				else if (OkGame)
					text = midlet.dict.get("set_completed").toString() + game + " !";
				// решаем на какой высоте рисовать
				int y;
				if (lenPartWord2 == 0)
					y = 210;
				else
					y = 240;
				font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    			graphics.setFont(font);
				sprButton.setRefPixelPosition(screenW/2, y);
				sprButton.paint(graphics); 
				graphics.drawString(text, screenW/2, sprButton.getY()+20, Graphics.TOP | Graphics.HCENTER);
			}
    	} catch (Exception e) {
    		System.out.println("ERROR is draw");
    	}
    	
    } //----------------------------------------------------------------------
    	
    /**
     * Images and sprites are loaded once; setGame only repositions them per level. A load failure
     * is only logged, leaving the fields that follow it null.
     */
    public void createGame() throws Exception {
		try {
		    // Фон
			imgBackground = Image.createImage("/background.png");
			// Деревянные блоки
			imgPlateWood = Image.createImage("/letterbutton.png");
	    	
			for (int i=0; i < plateWood.length; i++) {
				plateWood[i] = new Plate(imgPlateWood);
	    	}
	    	plateWoodH = imgPlateWood.getHeight();
	    	plateWoodW = imgPlateWood.getWidth();
	    	
	    	// Ячейки слова
	    	imgPlate = Image.createImage("/letterplate.png");
	    	plateW = imgPlate.getWidth();
	    	plateH = imgPlate.getHeight();
	    		    	
	    	// Поле с названием
	    	imgField = Image.createImage("/field.png");
	    	
	    	// Плашка с деньгами
	    	imgPlateMoney = Image.createImage("/levelplate.png");

	    	// Плашка с уровнем
	    	imgPlateLevel = Image.createImage("/moneyplate.png");
	    	
	    	// Кнопка уничтожения 3-х букв
	    	imgRemoveLettersButton = Image.createImage("/removelettersbutton.png");

	    	// Кнопка показа одной буквы
	    	imgShowLettersButton = Image.createImage("/showlettersbutton.png");

	    	// определяем спрайты для этих двух кнопок
	    	sprRemoveLettersButton = new Sprite(imgRemoveLettersButton);
	    	sprShowLettersButton = new Sprite(imgShowLettersButton);
	    	
	    	// Меню
	    	imgMenu = Image.createImage("/b_menu.png");
	    	sprMenu = new Sprite(imgMenu);
	    	// кнопка
	    	sprButton = new Sprite(Image.createImage("/button.png"));
	    	// кнопка "ок"
	    	sprButtonOk = new Sprite(Image.createImage("/button_ok.png"));
	    	// The OK button's reference pixel is its top-right corner and the cancel button's is
	    	// its top-left. Both are placed at the screen center, so they sit side by side and
	    	// meet there.
	    	sprButtonOk.defineReferencePixel(sprButtonOk.getWidth(), 0);
	    	// кнопка "не надо"
	    	sprButtonNot = new Sprite(Image.createImage("/button_ok.png"));
	    	sprButtonNot.defineReferencePixel(0, 0);
	    	// задник для сообщения
	    	sprMessage = new Sprite(Image.createImage("/message.png"));
	    	// The reference is bottom-center. Placed at 50% of the height, the message box ends
	    	// where the buttons begin.
	    	sprMessage.defineReferencePixel(sprMessage.getWidth()/2, sprMessage.getHeight());
	    	// задник для сообщения "Неправильно"
	    	sprMessageWrong = new Sprite(Image.createImage("/messagewrong.png"));
	    	// The reference is centered, and draw places it at 40% of the screen height.
	    	sprMessageWrong.defineReferencePixel(sprMessageWrong.getWidth()/2, sprMessageWrong.getHeight()/2);
	    	// Закрывающиеся квадратики
	    	imgSquare = Image.createImage("/square.png");
	    	int squareW = imgSquare.getWidth();
	    	int squareH = imgSquare.getHeight();
	    	int x;
	    	int k=0;
	    	int y = 25; 
	    	// This builds a 5x5 grid from (60,25), the same top as the picture (yPic 25), so the
	    	// squares cover it. squareW and squareH set the spacing.
	    	for (int i=0; i<5; i++) {
	    		x = 60;
		    	for (int j=0; j<5; j++) {
		    		square[k] = new Sprite(imgSquare);
		    		square[k].setPosition(x, y);
		    		x += squareW;
		    		k+=1;
		    	}
		    	y += squareH;
	    	}
	    	
	    	// Звук при нажатии
	    	clickSound = createSound("/list3.mp3","audio/mpeg");
	    	
		} catch(Exception ex)
			{
			  System.err.println("Image it is not loaded");
			}
    }
    //----------------------------------------------------------------------
    
    public void setGame() throws Exception  {
		// A new LayerManager is made each level, so layers appended for the previous level are
		// dropped. The sprites themselves are reused.
		gameManager = new LayerManager();
		countOpenSquare = 6;      // сколько квадратиков можно открыть на уровне
		int step = 4;
		numSymPlate = 0;
		removeLastLetter = false;
		removeLetters = false;
		openLetter = false;
		fewCoins = false;
		OkKeyWord = false;
		OkGame = false;
        lang = midlet.language; // язык игры
        game = midlet.game;
        showLetter = -1;
		if (midlet.game == 1) {
			dblevel = midlet.DBLEVEL1;
			dbmoney = midlet.DBMONEY1;
		} else if (midlet.game == 2) {
			dblevel = midlet.DBLEVEL2;
			dbmoney = midlet.DBMONEY2;
		} 
		// Загружаем уровень и количество коинов (денег)
		level = loadData(dblevel);
		money = loadData(dbmoney);
		
		// loadData returns -1 only when the store cannot be read, as on first launch. A stored 0,
		// as written after finishing the whole set, keeps 0 coins.
		if (money == -1)
			// первый запуск игры
			money = 30;
		if (level == -1)
			// первый запуск игры
			level = 1;
		
	    // Загружаем картинки с названиями
        NamesPicAndWord = getNamesPicAndWord("/lang/"+lang+midlet.game, level);
		pic = NamesPicAndWord.get("pic").toString(); // название изображения без расширения
        
		// Если у нас пробел посередине то убираем его из набора букв но на ячейках
		// будет расположение в двух половинах
		keyword = NamesPicAndWord.get("keyword").toString();
                
		// This must run before lenKeyword is taken, so that the space gets neither a cell nor a
		// block.
		removeSpace();
		
		lenKeyword = keyword.length();
		
		// создаем массив символов соотв-х массиву ячеек для указания
        // и выверки ответа, а также массив самих ячеек (plate)
		plate = new Plate[lenKeyword];
		symPlate = new Symbol[lenKeyword];
		int i;
		for (i=0; i < lenKeyword; i++) {
			plate[i] = new Plate(imgPlate);
			symPlate[i] = new Symbol(' ');
			symPlate[i].setVisible(false);
			symPlate[i].changeFontSize(8);
		}
    	
    	// расставляем ячейки на экране (слово)
    	
    	placePlates();
    	
    	// добавляем ячейки на экран для отображения слова
	
		for (i=0; i < lenKeyword; i++) {
			gameManager.append(plate[i]);
    	}

    	// извлекаем картинку по имени изображения
    	imgPic = Image.createImage("/level"+midlet.game+'/'+pic+".jpg");

    	// координаты для рисования, картинка в середине
    	yPic = 25;
    	xPic = screenW/2;
    	yField =  150;
    	xField = screenW/2;
    	yLevel = 0;
    	xLevel = screenW/2;
    	yMoney = 1;
    	xMoney = screenW-5;
		sprMenu.setPosition(1, 1);
		sprMenu.setVisible(true);
		gameManager.append(sprMenu);
		
    	// расставляем блоки с буквами
    	String mixedLetters = getMixedLetters(); // микс из букв из слова пробелы удалены
        String lettersAlf = getLettersAlf();     // отбираем рандомные буквы из алфавита
        // извлекаем массив расположения между буквами искомого слова и другими
        posLetters = getArrayPosLetters();
    	letters = getLetters(mixedLetters, lettersAlf);

    	// Расставляем символы по ячейкам
    	
    	for (i=0; i < NLETTERS; i++) {
    		// задаем символ в соответствие с эл-том letters
    		symbol[i] = new Symbol(letters.charAt(i));
    	}
    	
    	// расставляем ячейки на экране

    	// решаем, какие координаты брать за начальные

    	int y;
    	// The blocks start below the word: at 210 under one row of cells at 175, or at 240 under
    	// two rows. draw uses the same values to place the continue button.
    	if (lenPartWord2 == 0)
    		y=210;
    	else
    		y=240;

		i = 0; // массив блоков
    	int k = 0; // массив блоков
    	// Two rows of NLETTERS/2 blocks with 4 px gaps, 35 px apart. Each row ends with one hint
    	// button at x = 4 + 6*(plateWoodW+4).
    	for (;i<2; i++) {
    		int x=4;
    		for (int j=0; j<NLETTERS/2; j++) {
	    		plateWood[k].setPosition(x, y);
	    		symbol[k].setPos(x, y, plateWoodW, plateWoodH);
	    		x = x + plateWoodW + step;
		    	plateWood[k].setVisible(true);
	    		gameManager.append(plateWood[k++]);
	    	}
	    	// рисуем кнопки
	    	if (i==0) {
	    		
		    	sprRemoveLettersButton.setPosition(x, y);
		    	sprRemoveLettersButton.setVisible(true);
		    	gameManager.append(sprRemoveLettersButton);
	    	} else if (i==1) {
		    	sprShowLettersButton.setPosition(x, y);
		    	sprShowLettersButton.setVisible(true);
		    	gameManager.append(sprShowLettersButton);
	    	}
	    	
    		y+=35;
    	}
      	// закрываем картинку квадратиками
    	for (i=0; i < 25; i++) {
    		square[i].setVisible(true);
    	}
    	Sprite sprBackground = new Sprite(imgBackground);
    	// The background is appended last so that it becomes the bottom layer. LayerManager paints
    	// index 0 on top, so every plate, button and the menu added earlier stay above it.
    	gameManager.append(sprBackground);
    	
    }
    
    
    private void updateGame() {
    	try {
	    	// The wrong-word message stays up until timerTask reports its task done. Then the
	    	// letter in the last cell goes back to its block; that cell is filled because the
	    	// check runs only when every cell is full.
	    	if (removeLastLetter && timerTask.isTask()) {
	    		symPlate[lenKeyword-1].setVisible(false);
	    		plateWood[symPlate[lenKeyword-1].getIndexPlateWood()].setVisible(true);
	    		symbol[symPlate[lenKeyword-1].getIndexPlateWood()].setVisible(true);
	    		removeLastLetter = false;
	            numSymPlate -= 1;
	            timerTask.setTask(false);
	            // cancel ends the timer thread; a new Timer is made for each message.
	            timer.cancel(); // поток таймера больше не нужен
	    	}
	    	// Nothing changed when coins were short, so only the message is cleared.
	    	if (fewCoins && timerTask.isTask()) {
                timerTask.setTask(false);
                timer.cancel();
                fewCoins = false;
	    	}
    	} catch (Exception e) {
	    		System.out.println("ERROR is updateGame");
    	}
    	
    } 
    //----------------------------------------------------------------------
    
    protected void pointerPressed(int x, int y) {
		try {
	    	// The end button is checked first. Ordinary play runs only while no dialog, wrong-word
	    	// message or end message is up.
	    	if (OkGame && isPressed(x, y, sprButton.getX(), sprButton.getY(),
	                sprButton.getWidth(), sprButton.getHeight())) {
	    		// переходим в меню игры
	    		stop();
	    		// пишем 1 в level: игра начнется заново с первого уровня
	    		writeToFile(dblevel, 1);
	    		// пишем 0 в money
	    		writeToFile(dbmoney, 0);     // будет ноль коинов
	    		System.gc();
	    		midlet.gameMenu();
	    	} else if (OkKeyWord && isPressed(x, y, sprButton.getX(), sprButton.getY(),
	                sprButton.getWidth(), sprButton.getHeight())) {
                // Each solved level earns 10 coins, and both values are saved before the next
                // level is built.
                level += 1;
                money = money+10;
                // пишем уровень в файл level
                writeToFile(dblevel, level);
                writeToFile(dbmoney, money);
                // вызываем инициализацию игры на новом уровне
                try {
	                setGame();
                } catch (Exception e) {
                	System.out.println("ERROR is setGame");
                }
	    	} else if (!removeLastLetter && !removeLetters && !openLetter
	        		&& !OkKeyWord && !OkGame)  {
		    	int i;
	    		// Открываем квадраты
		    	for (i=0; i < 25; i++) {
		    		// A square opens only while it is still visible and the level's allowance of 6
		    		// is not used up.
		    		if (isPressed(x, y, square[i].getX(), square[i].getY(),square[i].getWidth(), square[i].getHeight()) && square[i].isVisible() && countOpenSquare > 0) {
		    			square[i].setVisible(false);
		    			countOpenSquare -= 1;
		    		}
		    	}
		    	// Если мы поймали нажатие на деревянный блок,
		    	// делаем его неактивным
		    	for (i=0; i < NLETTERS; i++) {
		    		if (isPressed(x, y, plateWood[i].getX(), plateWood[i].getY(),
		                    plateWood[i].getWidth(), plateWood[i].getHeight()) && plateWood[i].isVisible()) {
		    			plateWood[i].setVisible(false);
		    			symbol[i].setVisible(false);
		
		                // отобразим букву в первой свободной ячейке symPlate
		
		    			int j;
						// The letter goes into the first empty cell, so the hint cell, which stays
						// filled, is skipped.
						for (j=0; j < lenKeyword; j++) {
		    				if (symPlate[j].isVisible())
		    					continue;
		    				else {
		                        symPlate[j].changeSymbol(symbol[i].getSymbol());
		    					symPlate[j].setVisible(true);
		                        symPlate[j].setIndexPlateWood(i);
		
		                        numSymPlate += 1;
		                        break;
		
		    					}
		    				}
		                // Если все буквы есть, сверка и в случае ошибки удаление последней
		                    if (numSymPlate == lenKeyword && !isCheckAnswer(keyword, symPlate)) {
		                    	// вывод сообщения о том что слово неверное
		                        removeLastLetter = true;
		                        // таймер на 1000 mlsek = 1 sec.
		                        timer = new Timer();
		                        // While removeLastLetter is set, ordinary taps are ignored, so the
		                        // full wrong word stays visible for 1 s.
		                        timerTask = new TimerShow();
		                        // и запускаем
		                        timer.schedule(timerTask, 1000);
		    				} else if (numSymPlate == lenKeyword && isCheckAnswer(keyword, symPlate) ) {
		                        // отображаем сообщение продолжение игры
		                    	// если дошли до конца уровня
		                    	if (level+1 > NLEVELS)
		                            OkGame = true;
		                    	else
		                            OkKeyWord = true;
		                        // прячем деревянные блоки
		                        for (i=0; i<NLETTERS;i++) {
		                        	plateWood[i].setVisible(false);
		                        	symbol[i].setVisible(false);
		                        }
		                        // убираем кнопки для работы с буквами
		                        sprRemoveLettersButton.setVisible(false);
		                        sprShowLettersButton.setVisible(false);
		                        // и удаляем квадратики
		                        for(i=0; i<25;i++){
		                            square[i].setVisible(false);
		                        }
		                        // This returns before the click sound; from here the end overlay
		                        // takes all input.
		                        return;
		    				}
	
	                    startClickSound();
	                    println("plateWood");
		    			return;
		    		}		    		
		    	}
		    	
		    	// нажатие на ячейку слова возвращает букву на деревянный блок
		    	for (i=0; i < lenKeyword; i++){
		    		if (isPressed(x, y, plate[i].getX(), plate[i].getY(),
		                    plate[i].getWidth(), plate[i].getHeight()) && symPlate[i].isVisible()) {
		    			// решаем что убираем
		    			symPlate[i].setVisible(false);
		    			// и что показываем
		    			plateWood[symPlate[i].getIndexPlateWood()].setVisible(true);
		                symbol[symPlate[i].getIndexPlateWood()].setVisible(true);
		                
		                numSymPlate -= 1;
		                startClickSound();
	                    if (showLetter != -1) {
	                    	// mixedArrayLetters[showLetter] is the hint's cell. Once it is emptied
	                    	// the hint no longer counts, so later resets do not keep that cell.
	                    	if (mixedArrayLetters[showLetter] == i) {
	                            showLetter = -1; // открытую подсказкой букву убрали
	                    	}
	                    }
	                    println("plate");
		                return;
		    		}
		    	}
		    	// нажали на кнопку удаления
		    	if (isPressed(x, y, sprRemoveLettersButton.getX(), sprRemoveLettersButton.getY(),
		    			sprRemoveLettersButton.getWidth(), sprRemoveLettersButton.getHeight()) && sprRemoveLettersButton.isVisible()) {
		    		removeLetters = true;
		    		startClickSound();
		    		return;
		    	}
		    	// нажали на кнопку показа
		    	if (isPressed(x, y, sprShowLettersButton.getX(), sprShowLettersButton.getY(),
		    			sprShowLettersButton.getWidth(), sprShowLettersButton.getHeight()) && sprShowLettersButton.isVisible()) {
		    		openLetter = true;
		    		startClickSound();
		    		return;
		    	}
		    	// нажали на кнопку меню
                if (isPressed(x, y, sprMenu.getX(), sprMenu.getY(),
                        sprMenu.getWidth(), sprMenu.getHeight())){
                	// переходим в меню игры
                	writeToFile(dblevel, level);
                	writeToFile(dbmoney, money);
                	// Level and coins were saved just above, so the next setGame resumes here.
                	startClickSound();
                	stop();
                	System.gc();
                	midlet.gameMenu();
		    	}
		    	
	        }
	    	
        	if (openLetter && isPressed(x, y, sprButtonOk.getX(), sprButtonOk.getY(),
                    sprButtonOk.getWidth(), sprButtonOk.getHeight())) {
	    		
	    		// The hint costs 40 coins and the removal 30. When coins are short, fewCoins shows
	    		// a message for 1 s instead.
	    		if (money<40){
	                fewCoins = true;
	                // таймер на 1000 mlsek = 1 sec.
	                timer = new Timer();
	                timerTask = new TimerShow();
	                // и запускаем
	                timer.schedule(timerTask, 1000);
	    		} else {
	                showLetter();
	                sprShowLettersButton.setVisible(false);
                    money -= 40;
                    // showLetter empties every cell except the hint's, so the counter restarts at
                    // 1.
                    numSymPlate=1;
	    		}
                openLetter = false;
                return;
	    	}
            if (openLetter && isPressed(x, y, sprButtonNot.getX(), sprButtonNot.getY(),
                    sprButtonNot.getWidth(), sprButtonNot.getHeight())) {
            	openLetter = false;
            	return;
            }
            if (removeLetters && isPressed(x, y, sprButtonOk.getX(), sprButtonOk.getY(),
                    sprButtonOk.getWidth(), sprButtonOk.getHeight())) {
	    		
	    		if (money < 30){
	                fewCoins = true;
	                // таймер на 1000 mlsek = 1 sec.
	                timer = new Timer();
	                timerTask = new TimerShow();
	                // и запускаем
	                timer.schedule(timerTask, 1000);
	    		} else {
	                // Coins are taken and the button hidden only when something was hidden. The
	                // reset emptied every cell except the hint's, so the filled-cell counter
	                // becomes 1 or 0 below.
	                boolean r = RemoveThreeLetters();
	                if (r) {
	                	sprRemoveLettersButton.setVisible(false);
	                	money -= 30;
		    		}
	                // буквы вернулись на блоки и тогда, когда убрать нечего
	                if (showLetter != -1)
	                	numSymPlate=1;
	                else
	                	numSymPlate=0;
	    		}
                removeLetters = false;
                return;
	    	}
            if (removeLetters && isPressed(x, y, sprButtonNot.getX(), sprButtonNot.getY(),
                    sprButtonNot.getWidth(), sprButtonNot.getHeight())) {
            	removeLetters = false;
            	return;
            }
			
		} catch (Exception e){
			System.out.println("ERROR is pointerPressed");
		}
    }
    //----------------------------------------------------------------------
	protected int returnCoordinate(int percent, int sizeH) {
		// возвращает размер в пикселях по проценту от sizeH
		int pix;
		// Multiplying first keeps precision: 40% of 320 is 128.
		pix = percent*sizeH/100;
    	return pix;
    }

    //----------------------------------------------------------------------
    protected int returnCenterX(int wi, int sizeW) {
		// возвращает координату для центрирования по ширине
        int x;
    	// Example: width 50 on a 240 px screen gives 95.
    	x = sizeW/2 - wi/2;
    	return x;
    }
    //----------------------------------------------------------------------
	protected boolean isPressed(int x, int y, int xi, int yi, int wi, int hi) {
		// проверяем, попадает ли нажатие внутрь прямоугольника
		boolean rezult = false;
		// The comparisons are strict, so a tap exactly on an edge counts as outside.
		if (x > xi && y > yi && x < xi+wi && y < yi+hi)
			rezult = true;
		return rezult;
	} //----------------------------------------------------------------------

	/**
	 * Cell i is compared with keyword position i. It is only called when every cell is filled.
	 */
	private boolean isCheckAnswer(String keyword, Symbol[] s) {
		// проверка символов в слове keyword c символами в массиве s[] - answer
		for (int i=0; i < lenKeyword; i++)
			if (keyword.charAt(i) != s[i].getSymbol())
   				return false;
		return true;
	} //----------------------------------------------------------------------
    private void displayMessages() {
		// отображение сообщения
		try {
            String text1 = "";
            String text2 = "";
            String buttonOk = midlet.dict.get("ok").toString();
            String buttonNot = midlet.dict.get("cancel").toString();
            if (removeLetters) {
                text1 = midlet.dict.get("hide_incorrect_letters_from_puzzle_cost").toString();
                text2 = midlet.dict.get("coins30").toString();
            } else if (openLetter) {
                text1 = midlet.dict.get("show_correct_letters_cost").toString();
                text2 = midlet.dict.get("coins40").toString();
            }
    		if (pixelArray == null)
    			pixelArray = new int[screenW*screenH];
    		// This is the same shared buffer as in draw, so it is refilled each time, here with
    		// translucent black.
    		for (int i=0; i < pixelArray.length; i++) 
    			pixelArray[i] = 0x9F000000;
			graphics.drawRGB(pixelArray, 0, screenW, 0, 0, screenW, screenH, true);
			
			graphics.drawRect(0, 0, screenW, screenH);
            sprMessage.setRefPixelPosition(screenW/2, returnCoordinate(50,screenH));
			// это сообщение 
			sprMessage.paint(graphics); 
			sprMessage.setVisible(true);
			
			graphics.setColor(250,250,250);
			font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
			graphics.setFont(font);
			graphics.drawString(text1, screenW/2, sprMessage.getY()+10, Graphics.TOP | Graphics.HCENTER);
			graphics.drawString(text2, screenW/2, sprMessage.getY()+30, Graphics.TOP | Graphics.HCENTER);
			
	        graphics.setColor(0,0,0);
            sprButtonOk.setRefPixelPosition(screenW/2, returnCoordinate(50,screenH));
	        sprButtonOk.paint(graphics);
			graphics.drawString(buttonOk, sprButtonOk.getX()+sprButtonOk.getWidth()/2, sprButtonOk.getY()+10, Graphics.TOP | Graphics.HCENTER);
            sprButtonNot.setRefPixelPosition(screenW/2, returnCoordinate(50,screenH));
	    	sprButtonNot.paint(graphics);
			graphics.drawString(buttonNot, sprButtonNot.getX()+sprButtonNot.getWidth()/2, sprButtonNot.getY()+10, Graphics.TOP | Graphics.HCENTER);

		} catch (Exception e) {
    		System.out.println("ERROR is displayMessage");
    	}
	} //----------------------------------------------------------------------
    private boolean RemoveThreeLetters () {
		// прячем до трёх букв, которых нет в слове
		int iter = 3;
    	boolean r = true;
		try {
			int i;
            // возвращаем все буквы на деревянные блоки,
            // кроме открытой подсказкой
            for (i=0; i < NLETTERS; i++) {
                // Every block is shown again except the one holding the hint letter, which stays
                // in its cell.
                if (showLetter != -1) {
                    if (posLetters[showLetter] != i) {
                        plateWood[i].setVisible(true);
                        symbol[i].setVisible(true);
                    }
                } else {
                    plateWood[i].setVisible(true);
                    symbol[i].setVisible(true);
                }
    		}
            for (i=0; i < lenKeyword; i++) {
                if (showLetter != -1) {
                    if (mixedArrayLetters[showLetter] != i) {
                    	symPlate[i].setVisible(false);
                    }
                } else {
                	symPlate[i].setVisible(false);
                }
    		}

    		// Only NLETTERS-lenKeyword decoy blocks exist. A 10-letter word leaves 2 to hide, and
    		// a 12-letter word leaves none.
    		if (lenKeyword > NLETTERS-3)
    		    iter = NLETTERS-lenKeyword;

    		// Returning false when nothing can be hidden keeps the button visible and leaves the
    		// 30 coins uncharged.
    		if (iter != 0)
    			r = true;
    		else
    			r = false;
    		
    		// After the reset every decoy block is visible, so each pass finds a new one. The
    		// while loop ends because iter never exceeds the number of decoys.
    		for (i=0; i<iter; i++) {
    			boolean b = true;
    			while (b) {
                    int index = random.nextInt(NLETTERS);
                    if (!searchItem(posLetters, index) && plateWood[index].isVisible()) {
    					// прячем
                    	plateWood[index].setVisible(false);
    					symbol[index].setVisible(false);
    					b = false;
    				}
    			}
    		}
    		return r;
		} catch (Exception e) {
    		System.out.println("ERROR is RemoveThreeLetters");
		}
		return r;
    } //----------------------------------------------------------------------

    private void showLetter () {
		// показ одной случайной буквы слова на своём месте
		try {
    		// Возвращаем все выставленные буквы на деревянные блоки
            int i;
            for (i=0; i < lenKeyword; i++) {
                if (symPlate[i].isVisible()) {
                    symPlate[i].setVisible(false);
                    plateWood[symPlate[i].getIndexPlateWood()].setVisible(true);
                    symbol[symPlate[i].getIndexPlateWood()].setVisible(true);
                }
            }
            int p;
            boolean b = true;
            while (b) {
                int index = random.nextInt(NLETTERS);
                // Only blocks listed in posLetters carry word letters. After the reset above, all
                // of them are visible, since RemoveThreeLetters hides only blocks outside
                // posLetters.
                if (searchItem(posLetters,index)) {
                    plateWood[index].setVisible(false);
                    symbol[index].setVisible(false);
                    // находим порядковый номер буквы в массиве позиций
                    // и по нему получаем её место в слове
                    for (p=0; p < posLetters.length && posLetters[p] != index; p++) {}
                    i = mixedArrayLetters[p];
                    // выставляем символ
                    symPlate[i].changeSymbol(symbol[index].getSymbol());
                    // делаем его видимым
                    symPlate[i].setVisible(true);
                    // связываем его с деревянным блоком
                    symPlate[i].setIndexPlateWood(index);

                    b = false;
                    // сохраняем индекс найденной буквы
                    showLetter = p;
                }
    		}
    		
		} catch (Exception e) {
    		System.out.println("ERROR is showLetter");
		}
    } //----------------------------------------------------------------------

    
    /**
     * Example: "АБ ВГД" gives lenPartWord1 2, lenPartWord2 3 and keyword "АБВГД". Without a space,
     * lenPartWord1 is the whole length and lenPartWord2 is 0.
     */
    private void removeSpace () {
		// убираем пробел из слова и запоминаем длины обеих частей
		String s = "";	
    	lenPartWord1 = keyword.length();
    	lenPartWord2 = 0;
		try {
			
			int i;
			for (i=0; i < keyword.length(); i++ ) 
				if (keyword.charAt(i) != ' ')
					s = s + keyword.charAt(i);
				else {
                    // запоминаем позицию, где слово разрывается на части,
                    // для расстановки символов в две строки
                    lenPartWord1 = i; 
                    lenPartWord2 = keyword.length()-i-1;
				}
			keyword = s;
		} catch (Exception e) {
    		System.out.println("ERROR is removeSpace");
		}
    } //----------------------------------------------------------------------

 
    //----------------------------------------------------------------------
    
    private void placePlates () {
		// расставляем ячейки слова
		int step = 0;
    	// Each row is centered on screenW/2. With step 0 it starts at screenW/2 - plateW*len/2;
    	// for example, screenW 240, plateW 20 and len 5 give 120-10-40 = 70, so the row spans
    	// 70..170.
    	int x = screenW/2;
    	try {
            if (lenPartWord1%2 == 0) // четное
    		    x = x - step/2 - plateW*lenPartWord1/2 - step*(lenPartWord1/2-1);
            else
                x = x - plateW/2 - plateW*(lenPartWord1/2) - step*(lenPartWord1/2);
    		int y = 175; // начальная y координата
    		int i, k=0;
            // Cells 0..lenPartWord1-1 go in the first row and the rest in the second. So a cell
            // index equals a keyword index, which isCheckAnswer relies on.
            for (i=0; i<lenPartWord1; i++) {
                plate[k].setPosition(x, y);
                symPlate[k].setPos(x, y, plate[k].getWidth(), plate[k].getHeight());
    			x = x + plateW + step;
                k++;
    		}
    		if (lenPartWord2 != 0) {
    			// по аналогии размещаем вторую половину
	            x = screenW/2;

	    	    if (lenPartWord2%2 == 0) // четное
                    x = x - step/2 - plateW*lenPartWord2/2 - step*(lenPartWord2/2-1);
                else
                    x = x - plateW/2 - plateW*(lenPartWord2/2) - step*(lenPartWord2/2);
                    // The second row sits 35 px below the first.
                    y += 35;
                    for (i=0; i<lenPartWord2; i++){
    	                plate[k].setPosition(x, y);	    			
                        symPlate[k].setPos(x, y, plate[k].getWidth(), plate[k].getHeight());
        		    	x = x + plateW + step;
                        k++;
    		    	}
    		    }
    	} catch (Exception e) {
    		System.out.println("ERROR is placePlates");
    	}
    } //----------------------------------------------------------------------
    

    /**
     * Returns -1 when the store does not exist (it is opened without create) or when its record
     * cannot be read.
     */
    private int loadData(String dbname) {
		//  метод для загрузки сохранённого числа
        int readIntData = -1;
        try {
        	RecordStore recordStore = RecordStore.openRecordStore(dbname, false);
            // The value always sits in record 1, the ID the first addRecord in writeToFile
            // receives.
            byte[] record = recordStore.getRecord(1);
            ByteArrayInputStream bais = new ByteArrayInputStream(record);
            DataInputStream dis = new DataInputStream(bais);
            readIntData = dis.readInt();
        } catch (Exception e) {
            System.out.println("Exception in loading data: "+e);
        }
        System.gc();
        return readIntData;
    }
    // Method to write an int value to the specified record store.
    private void writeToFile(String dbname, int data) {
            ByteArrayOutputStream baos = null;
            DataOutputStream d = null;
            RecordStore recordStore = null;
            try {
                recordStore = RecordStore.openRecordStore(dbname, true);
                baos = new ByteArrayOutputStream();
                d = new DataOutputStream(baos);
                d.writeInt(data);
                byte[] record = baos.toByteArray();
                // An empty store gets its first record, which RMS numbers 1. After that, record 1
                // is overwritten, so the store holds a single int.
                if (recordStore.getNumRecords() == 0) {
                    recordStore.addRecord(record, 0, record.length);
                } else {
                 recordStore.setRecord(1, record, 0, record.length);
                }
            } catch (Exception e) {
                System.out.println("Exception: "+e);
            } finally {
                if (d != null) {
                    try {
                        d.close();
                    } catch (IOException ioe) {
                        System.err.println("Failed close d");
                    }
                }
                if (baos != null) {
                    try {
                        baos.close();
                    } catch (IOException ioe) {
                        System.err.println("Failed close b");
                    }
                }
                if (recordStore != null) {
                    try {
                        recordStore.closeRecordStore();
                    } catch (RecordStoreException rse) {
                        System.err.println("Failed close store");
                    }
                }
            }
            System.gc();
    }
    //----------------------------------------------------------------------
   
    // Method for retrieving picture name and keyword of the given level from the specified file.
    private Hashtable getNamesPicAndWord(String path, int level) {
        String strBuff = "";        // temporary buffer
        Hashtable param = new Hashtable();
        int c = 1;                  // number of string on which we are
        boolean b = false;          // found text_string or not
        String content = "";
        try {
            // The whole file is read as UTF-8 so that Cyrillic keywords decode correctly.
            Reader in = new InputStreamReader(getClass().getResourceAsStream(path),"UTF-8");
            StringBuffer temp = new StringBuffer(1024);
            char[] buffer = new char[1024];
            int read;
            while((read = in.read(buffer, 0, buffer.length)) != -1) {
                temp.append(buffer, 0, read);
            }
            content = temp.toString();

            // Lines are counted from 1, so line number level belongs to that level. The loop stops
            // once that line's newline is read, and the newline is cut off.
            for (int i=0; i < content.length() && !b; i++){
                strBuff += content.charAt(i);
                if(content.charAt(i) == '\n' && c==level) { // line ends
                    b = true; // line is found
                    strBuff = strBuff.substring(0, strBuff.length()-1);
                } else if (content.charAt(i) == '\n' && c!=level) {
                    strBuff = "";
                    c += 1;
                }
            }
            in.close();
        } catch (Exception e) {
            System.err.println("ERROR in getText() " + e);
        }

        // строка состоит из параметров, разделённых ':' : номер1: название2 : ключ3: begin - начало поиска следующего
        int begin = strBuff.indexOf(':')+1;
        int end = strBuff.indexOf(':', begin);
        param.put("pic", strBuff.substring(begin, end));
        begin = end + 1;
        end =  strBuff.indexOf(':', begin);
        param.put("keyword", strBuff.substring(begin, end));

        return param;

    }
    //----------------------------------------------------------------------

    
    private String getMixedLetters() {
		// замешивание букв
		String mixedLetters = "";

		// создаем массив по размеру keyword
		mixedArrayLetters = new int[lenKeyword];
		try {

			int i;
            for (i=0; i < lenKeyword; i++) {
                // Filled with -1 for the same reason as posLetters: otherwise keyword position 0
                // would already count as used.
                mixedArrayLetters[i] = -1;
            }
			// Builds a random permutation. mixedArrayLetters[i] is the keyword position of the
			// i-th mixed letter. Example: for a 3-letter word, {2,0,1} gives mixedLetters =
			// keyword[2] + keyword[0] + keyword[1]. Positions are tracked, not characters, so
			// repeated letters still all appear.
			for (i=0; i < lenKeyword; i++) {
				boolean bool = true;
				while (bool) {
					int randLetter = random.nextInt(lenKeyword);
					char ch = keyword.charAt(randLetter);
                    if (!searchItem(mixedArrayLetters, randLetter)) {
						mixedLetters = mixedLetters + ch;
                        mixedArrayLetters[i] = randLetter;
    					bool = false;
					}
				}
			}
			return mixedLetters;

		} catch (Exception e) {
    		System.out.println("ERROR is getMixedLetters");
		}
		return mixedLetters;
    } //----------------------------------------------------------------------

    
    /**
     * Picks lenKeyword distinct block indices in 0..NLETTERS-1. Block posLetters[p] will carry
     * mixedLetters.charAt(p), which is keyword.charAt(mixedArrayLetters[p]). This needs lenKeyword
     * <= NLETTERS, otherwise no unused index is left for the loop to find.
     */
    private int[] getArrayPosLetters() {
		// случайные позиции букв слова среди деревянных блоков,
		// остальные блоки заполняются буквами алфавита
        int[] posLetters = new int[lenKeyword];

    	try {
			int i;
			for (i=0; i < lenKeyword; i++) {
                // The array starts at -1 because searchItem scans all of it. With zeros, block 0
                // would look taken before anything was drawn.
                posLetters[i] = -1;
			}
			for (i=0; i < lenKeyword; i++) {
				boolean bool = true;
    			while (bool) {
                    int item = random.nextInt(NLETTERS);
                    if (!searchItem(posLetters, item)) {
                        posLetters[i] = item;
    					bool = false;
    				}
    			}
    		}
    	} catch (Exception e) {
    		System.out.println("ERROR is getArrayPosLetters");
    	}
        // теперь отсортируем его
        posLetters = sortArray(posLetters);
        return posLetters;
    } //----------------------------------------------------------------------
    
    private boolean searchItem(int[] mas, int item){
        // searching value in array and if it is there return true else false
        for (int i=0; i<mas.length; i++){
            if (mas[i] == item)
                return true;
        }
        return false;
    } //----------------
  	
    /**
     * Ascending selection sort done in place; the same array is returned.
     */
    private int[] sortArray(int[] mas){
        // сортировка массива выбором по возрастанию
        int len = mas.length;
        for (int i = 0; i < len-1; i++)  {
            int min = i;                    //находим минимальный эл-т
            for (int j = i; j < len; j++)
                if (mas[min] > mas[j]) {
                    min = j;
                }
            int tmp = mas[min];//меняем местами минимальный с первым
                mas[min] = mas[i];
                mas[i] = tmp;
        }
        return mas;
    } //----------------------------------------------------------------------
    
    /**
     * Chooses NLETTERS-lenKeyword distinct decoys that do not occur in keyword, so a decoy can
     * never complete the word. The loop ends only if the alphabet has that many letters outside
     * the keyword.
     */
    private String getLettersAlf() {
		// отбираем буквы недостающие до 12, алфавит
		String lettersAlf = "";
    	String alf = "ЙЦУКЕНГШЩЗХЪФЫВАПРОЛДЖЭЯЧСМИТЬБЮЁ";
		int lenAlf = alf.length();

		try {
					
	    	for (int i=0; i < NLETTERS-lenKeyword; i++) {
					boolean bool = true;
					while (bool) {
						int randLetter = random.nextInt(lenAlf);
						char ch = alf.charAt(randLetter);
				// Ищем отобранную букву в keyword и lettersAlf 
						if(keyword.indexOf(ch) == -1 && lettersAlf.indexOf(ch) == -1)
						{
							lettersAlf += ch;
							bool = false;
						}

	    			}
	    		}
			return lettersAlf;
		} catch (Exception e) {
    		System.out.println("ERROR is getLettersAlf");
		}
		return lettersAlf;
    } //----------------------------------------------------------------------
    
    /**
     * Blocks listed in posLetters take the next mixed word letter, and every other block takes the
     * next decoy. Example with posLetters {1,4,9}: blocks 1, 4 and 9 get mixedLetters[0..2] and
     * the other nine get lettersAlf[0..8]. So lettersAlf must hold exactly NLETTERS-lenKeyword
     * letters.
     */
    private String getLetters(String mixedLetters, String lettersAlf) {
		// собираем буквы слова и алфавита в порядке блоков
		int p=0;
		int k=0;
		String letters = "";
	    try {
			
			for (int i=0; i < NLETTERS; i++) { 
                if (p < posLetters.length && i == posLetters[p]) {
                    letters = letters + mixedLetters.charAt(p++);
				}
				else
					letters = letters + lettersAlf.charAt(k++);
    	            }

		return letters;
	    } catch (Exception e) {
		    System.out.println("ERROR is getLetters");
	    }
    	return letters;
    } //----------------------------------------------------------------------
        
    private void println(String s) {
    	System.out.println(s);
    } //----------------------------------------------------------------------
    
    /**
     * prefetch makes the first click play without delay. On failure null is returned, and
     * startClickSound then does nothing.
     */
    private Player createSound(String file, String format) {
        Player player = null;
        try {
            InputStream input = getClass().getResourceAsStream(file);
            player = Manager.createPlayer(input, format);
            player.prefetch();
        } catch(IOException ioe) {
        } catch (MediaException me) {
        }
        return player;
    } //----------------------------------------------------------------------
    
    private void startClickSound() {
        if (clickSound != null) {
    	try {
                // Stopping and rewinding makes a new tap restart the sound from the beginning,
                // even while it is still playing.
                clickSound.stop();
                clickSound.setMediaTime(0);
                clickSound.start();
    	} catch (MediaException me) {}
        }
    } //----------------------------------------------------------------------
    
}
