/*
 * A Sprite made from one whole image, adding nothing else.
 */
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Plate extends Sprite {

    public Plate(Image image) throws Exception {

        super(image);

    }
}
