package unnamed;

import android.graphics.Canvas;

public abstract class CanvasHolder {
    /**
     * One Canvas instance is shared by every caller.
     */
    public static final Canvas sharedCanvas = new Canvas();

    /**
     * Throws ClassCastException if canvas is not an ie.
     */
    public static final Canvas canvasOf(wv0 canvas) {
        return ((ie) canvas).a;
    }
}
