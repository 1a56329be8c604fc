/*
 * Caches one dash path effect and rebuilds it only when the dash length, gap or phase differs from
 * the previous call.
 */
package cz.jalmevel.widgets_sample;

import android.graphics.DashPathEffect;

class PaintCodeDashPathEffect {

    private float dash;
    private float gap;
    private float phase;

    private DashPathEffect effect;

    DashPathEffect get(float dash, float gap, float phase) {
        // Any changed value replaces the cached effect; identical arguments return the same
        // instance.
        if (this.dash != dash || this.gap != gap || this.phase != phase) {
            this.dash = dash;
            this.gap = gap;
            this.phase = phase;
            effect = new DashPathEffect(new float[]{dash, gap}, phase);
        }
        return effect;
    }
}
