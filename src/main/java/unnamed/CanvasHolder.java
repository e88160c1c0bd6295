package unnamed;

import android.graphics.Canvas;

import androidx.compose.ui.graphics.AndroidCanvas;

public abstract class CanvasHolder {
    /**
     * One Canvas instance is shared by every caller.
     */
    public static final Canvas sharedCanvas = new Canvas();

    /**
     * Throws ClassCastException if canvas is not an AndroidCanvas.
     */
    public static final Canvas canvasOf(androidx.compose.ui.graphics.Canvas canvas) {
        return ((AndroidCanvas) canvas).getInternalCanvas();
    }
}
