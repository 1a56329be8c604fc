package cz.jalmevel.widgets_sample;

/**
 * The colours of a gradient and their positions (0..1).
 */
class PaintCodeGradient {

    final int[] colors;
    final float[] positions;

    PaintCodeGradient(int[] colors, float[] positions) {
        this.colors = colors;
        this.positions = positions;
    }
}
