/*
 * Holds shadow colour and offset for drawing and lazily builds a blur mask filter for the shadow
 * radius, applied to a paint on demand.
 */
package cz.jalmevel.widgets_sample;

import android.graphics.BlurMaskFilter;
import android.graphics.Paint;

class PaintCodeShadow {

    int color;
    float dx, dy;

    private float radius;
    private BlurMaskFilter blurMaskFilter;

    PaintCodeShadow() {

    }

    PaintCodeShadow(int color, float dx, float dy, float radius) {
        get(color, dx, dy, radius);
    }

    /**
     * Colour and offsets are always overwritten, but the cached filter is dropped only when the
     * radius changes, so repeated calls with one radius reuse it.
     */
    PaintCodeShadow get(int color, float dx, float dy, float radius) {
        this.color = color;
        this.dx = dx;
        this.dy = dy;
        if (this.radius != radius) {
            blurMaskFilter = null;
            this.radius = radius;
        }
        return this;
    }

    /**
     * A radius of zero or less returns early and leaves the paint's current mask filter untouched;
     * otherwise the filter is built on first use after a radius change.
     */
    void setBlurOfPaint(Paint paint) {
        if (radius <= 0) {
            return;
        }

        if (blurMaskFilter == null) {
            blurMaskFilter = new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL);
        }
        paint.setMaskFilter(blurMaskFilter);
    }
}
