import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

//------------------------------поле с прокручиваемым текстом (помощь, об игре)------------------------

public class ScrollableTextFieldExt {

    private int wField;                  // ширина поля
    private int hField;                  // высота поля

    private String text = "";            // текст поля
    Vector lines = null;                 // строки текста, умещающиеся по ширине поля
    int firstLine;                       // первая видимая строка
    private int visibleLines = 1;        // сколько строк умещается по высоте поля

    //-------------------------конструктор--------------------------------------------------------------------------

    public ScrollableTextFieldExt(int wField, int hField) {

        this.wField = wField;
        this.hField = hField;
    }

    //-------------------------новый текст показываем с начала---------------------------------------------------------

    public synchronized void setText(String text) {

        this.text = text;
        lines = null;             // разобьём на строки при отрисовке, шрифтом поля
        firstLine = 0;
    }

    //-----------------------------отрисовка поля------------
    // Graphics уже перенесён в левый верхний угол поля, шрифт выставлен

    public synchronized void paint(Graphics graphics) {

        Font font = graphics.getFont();

        if (lines == null) {
            lines = splitText(font);
        }

        int hLine = font.getHeight();
        visibleLines = Math.max(1, hField / hLine);

        //рисуем только внутри поля
        int xClip = graphics.getClipX();
        int yClip = graphics.getClipY();
        int wClip = graphics.getClipWidth();
        int hClip = graphics.getClipHeight();
        graphics.clipRect(0, 0, wField, hField);

        graphics.setColor(250, 250, 250);

        for (int i = 0; i < visibleLines && firstLine + i < lines.size(); i++) {

            graphics.drawString((String) lines.elementAt(firstLine + i), 0, i * hLine, Graphics.TOP | Graphics.LEFT);
        }

        graphics.setClip(xClip, yClip, wClip, hClip);
    }

    //------------------------------прокручивание на страницу----------------------------------------

    public synchronized void scrollDown() {

        if (lines != null) {
            firstLine = Math.min(firstLine + visibleLines, Math.max(0, lines.size() - visibleLines));
        }
    }

    public synchronized void scrollUp() {

        firstLine = Math.max(0, firstLine - visibleLines);
    }

    //----------------------------------разбиваем текст на строки по пробелам и переводам строк-------------------------------

    private Vector splitText(Font font) {

        Vector result = new Vector();
        String line = "";
        String word = "";

        for (int i = 0; i <= text.length(); i++) {

            char ch = (i < text.length()) ? text.charAt(i) : '\n';

            if (ch == '\r') {
                continue;
            }

            if (ch != ' ' && ch != '\n') {
                word += ch;
                continue;
            }

            //слово закончилось: в эту строку или в следующую
            if (line.length() > 0 && font.stringWidth(line + " " + word) > wField) {
                result.addElement(line);
                line = word;
            } else if (line.length() > 0) {
                line += " " + word;
            } else {
                line = word;
            }
            word = "";

            if (ch == '\n' && (line.length() > 0 || i < text.length())) {
                result.addElement(line);
                line = "";
            }
        }

        return result;
    }
}
