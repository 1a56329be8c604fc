package cz.jalmevel.widgets_sample;

import android.graphics.LinearGradient;
import android.graphics.Shader;

/**
 * Caches one LinearGradient and rebuilds it only when the gradient or its end points change.
 */
class PaintCodeLinearGradient {

    private PaintCodeGradient gradient;
    private float x0, y0, x1, y1;
    private LinearGradient shader;

    LinearGradient get(PaintCodeGradient gradient, float x0, float y0, float x1, float y1) {
        if (shader == null || this.gradient != gradient || this.x0 != x0 || this.y0 != y0 || this.x1 != x1 || this.y1 != y1) {
            this.gradient = gradient;
            this.x0 = x0;
            this.y0 = y0;
            this.x1 = x1;
            this.y1 = y1;
            shader = new LinearGradient(x0, y0, x1, y1, gradient.colors, gradient.positions, Shader.TileMode.CLAMP);
        }
        return shader;
    }
}
