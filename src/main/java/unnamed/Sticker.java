package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

/** Something placed on a sticker view; its matrix maps its own coordinates to the view's. */
public abstract class Sticker {

    private final Matrix matrix = new Matrix();

    /** The sticker's placement and scale on the view. */
    public Matrix getMatrix() {
        return matrix;
    }

    public abstract int getWidth();

    public abstract int getHeight();

    /** Draws the content in its own coordinates, (0,0)-(getWidth(),getHeight()). */
    public abstract void draw(Canvas canvas);
}
