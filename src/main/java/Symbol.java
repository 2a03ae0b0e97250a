/*
 * Holds one character drawn on a plate, with its position, font size, visibility and plate index.
 * setPos stores the plate's horizontal center and a point 4 px below its top; draw anchors the
 * character there with TOP|HCENTER, e.g. setPos(10, 20, 40, 40) draws at (30, 24). sizeSym starts
 * at 0, which is Font.SIZE_MEDIUM, so changeFontSize should get a Font size constant. The plate
 * index stays -1 until set.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class Symbol {

    private Graphics graphics = null;

    //------------------------------------

    private char sym;  //символ который записан на тарелках

    /* Координаты и размеры тарелки с символом
     */
    private int xPlate;
    private int yPlate;
    private int wPlate;
    private int hPlate;

    //---------------------------------
    private Font font = null;                    // шрифты
    private boolean visible = true;
    private int sizeSym;
    private int indexPlateWood = -1;  //индекс тарелки, на которой находится символ


    public Symbol(char ch) {

        sym = ch;
        sizeSym = 0;

    }

    public void draw(Graphics graphics) {

        if (visible) {

            graphics.setColor(250, 250, 250);
            //прорисовывание букв
            font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, sizeSym);

            graphics.setFont(font);

            graphics.drawChar(sym, xPlate, yPlate, Graphics.TOP | Graphics.HCENTER);

        }

    }

    public void setPos(int x, int y, int w, int h) {

        xPlate = x + w/2;
        yPlate = y + 4;

        wPlate = w;
        hPlate = h;

    }

    public void setVisible(boolean visible) {
        this.visible = visible;

    }

    public boolean isVisible() {

        return visible;

    }

    public void changeSymbol(char ch) {

        sym = ch;

    }

    public char getSymbol() {

        return sym;

    }

    public void changeFontSize(int size) {

        sizeSym = size;

    }

    public void setIndexPlateWood(int i) {

        indexPlateWood = i;
    }

    public int getIndexPlateWood() {

        return indexPlateWood;

    }
}
