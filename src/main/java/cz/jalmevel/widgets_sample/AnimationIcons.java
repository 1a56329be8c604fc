/*
 * Draws a fixed set of vector icons and small animated widgets onto an Android Canvas in fixed
 * coordinates, using Path, RectF and Paint objects held in one private static cache class per
 * drawing. Public draw methods paint straight onto a caller's canvas. The imageOf methods allocate
 * an ARGB_8888 bitmap sized for one drawing, wrap it in a Canvas and call the matching draw
 * method; those taking no arguments keep the bitmap in a static field and hand back the same
 * instance on later calls. Drawings that take parameters turn them into rotations, offsets, dash
 * values or derived colors, so an animation comes from calling them again with new values.
 * resizingBehaviorApply fits a drawing's native frame into a caller's rectangle before the canvas
 * is scaled, and every draw method resets its cached objects before use and pairs each canvas save
 * with a restore.
 */
package cz.jalmevel.widgets_sample;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import java.util.Stack;

/**
 * Has only static members. The cache classes below are shared by all callers, so each draw call
 * overwrites the same Paint, Path and RectF objects that the previous call left behind.
 */
public class AnimationIcons {

    /**
     * Picks how resizingBehaviorApply sizes a source rectangle inside a target; within this class
     * only drawDropDownIcon takes one.
     */
    public enum ResizingBehavior
    {
        AspectFit, /// The content is proportionally resized to fit into the target rectangle.
        AspectFill, /// The content is proportionally resized to completely fill the target rectangle.
        Stretch, /// The content is stretched to match the entire target rectangle.
        Center, /// The content is centered in the target rectangle, but it is NOT resized.
    };


    /**
     * Holds the single SRC_IN transfer mode that drawShadowImage and drawClock put on their shadow
     * paint so a flood color is kept only where the shadow shape has coverage.
     */
    private static class GlobalCache {
        /**
         * Created once when GlobalCache is first used and shared by every call; the draw code sets
         * it on a paint but never changes it.
         */
        static PorterDuffXfermode blendModeSourceIn = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }


    //region Resizing Behavior

    public static void resizingBehaviorApply(ResizingBehavior behavior, RectF rect, RectF target, RectF result)
    {
        // Writes where rect lands inside target into result and never modifies rect or target, so
        // callers can pass cached rectangles. For AspectFit, AspectFill and Center the result is
        // centered on target. A null target is handled because RectF.equals returns false for
        // null, so the null test right after still copies rect unchanged.
        if (rect.equals(target) || target == null)
        {
            result.set(rect);
            return;
        }

        // Stretch ignores aspect ratio and takes target exactly, so a 150x150 rect in a 300x100
        // target becomes 300x100.
        if (behavior == ResizingBehavior.Stretch)
        {
            result.set(target);
            return;
        }

        // These are the ratios of target size to source size. For a 150x150 rect and a 300x150
        // target, xRatio is 2 and yRatio is 1. Math.abs stops an inverted rectangle, whose width
        // or height is negative, from flipping the sign of the scale.
        float xRatio = Math.abs(target.width() / rect.width());
        float yRatio = Math.abs(target.height() / rect.height());
        float scale = 0;


        switch (behavior)
        {
            // AspectFit takes the smaller ratio so both sides fit: the 300x150 example scales by 1
            // into a 150x150 box. AspectFill takes the larger ratio, scaling by 2 to 300x300,
            // which overflows the target vertically.
            case AspectFit: scale = Math.min(xRatio, yRatio); break;
            case AspectFill: scale = Math.max(xRatio, yRatio); break;
            // Center keeps the native size and only moves the rectangle.
            case Center: scale = 1f; break;
            case Stretch: break;
        }

        float newWidth = Math.abs(rect.width() * scale);
        float newHeight = Math.abs(rect.height() * scale);

        // The scaled size is centered on target. In the 300x150 example, AspectFit gives (75, 0,
        // 225, 150) and AspectFill gives (0, -75, 300, 225).
        result.set(
                target.centerX() - newWidth / 2,
                target.centerY() - newHeight / 2,
                target.centerX() + newWidth / 2,
                target.centerY() + newHeight / 2);
    }

    //endregion


    //region Image Cache

    private static Bitmap imageOfBlueRect = null;

    /**
     * Returns a 65x65 bitmap of drawBlueRect. It is drawn on the first call and kept in the static
     * field, and every later call returns the same instance, so a caller that draws into it or
     * recycles it changes what all other callers get.
     */
    @NonNull
    public static Bitmap imageOfBlueRect() {
        if (imageOfBlueRect != null)
            return imageOfBlueRect;

        // 65 pixels holds the rounded rectangle plus half its 5-pixel border: the shape spans 7.5
        // to 57.5, so the stroke reaches from 5 to 60.
        imageOfBlueRect = Bitmap.createBitmap(65, 65, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(imageOfBlueRect);
        AnimationIcons.drawBlueRect(canvas);
        return imageOfBlueRect;
    }

    /**
     * Builds a new bitmap on every call because its size comes from the argument, and lets
     * drawBlueRectFramed lay the shapes out against that size.
     */
    @NonNull
    public static Bitmap imageOfBlueRectFramed(@NonNull PointF imageSize) {
        // The float size is truncated to whole pixels, so 64.9 gives a 64-pixel side. A size below
        // 1 gives 0, which Bitmap.createBitmap rejects with an IllegalArgumentException.
        Bitmap imageOfBlueRectFramed = Bitmap.createBitmap((int)imageSize.x, (int)imageSize.y, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(imageOfBlueRectFramed);
        // The frame keeps the untruncated float size. For 64.9 the rectangle's right edge is
        // placed at 57.4, not at the 56.5 that the 64-pixel bitmap width would give.
        AnimationIcons.drawBlueRectFramed(canvas, new RectF(0, 0, imageSize.x, imageSize.y));
        return imageOfBlueRectFramed;
    }

    /**
     * Holds the cached store bitmap and stays null until imageOfStore first runs.
     */
    private static Bitmap imageOfStore = null;

    /**
     * Uses the same lazy pattern as imageOfBlueRect: the 40x40 store icon is drawn once and the
     * same bitmap is returned afterwards.
     */
    @NonNull
    public static Bitmap imageOfStore() {
        if (imageOfStore != null)
            return imageOfStore;

        imageOfStore = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(imageOfStore);
        AnimationIcons.drawStore(canvas);
        return imageOfStore;
    }

    private static Bitmap imageOfSoup = null;

    /**
     * Lazily draws the 40x40 soup icon, which all callers share after the first call.
     */
    @NonNull
    public static Bitmap imageOfSoup() {
        if (imageOfSoup != null)
            return imageOfSoup;

        imageOfSoup = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(imageOfSoup);
        AnimationIcons.drawSoup(canvas);
        return imageOfSoup;
    }

    private static Bitmap imageOfTabBarBackground = null;

    /**
     * Lazily draws the 40x40 gradient tile; drawTabBarBackground fills exactly this 40x40 area.
     */
    @NonNull
    public static Bitmap imageOfTabBarBackground() {
        if (imageOfTabBarBackground != null)
            return imageOfTabBarBackground;

        imageOfTabBarBackground = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(imageOfTabBarBackground);
        AnimationIcons.drawTabBarBackground(canvas);
        return imageOfTabBarBackground;
    }

    private static Bitmap imageOfSelectionIndicator = null;

    /**
     * Lazily draws the 40x40 translucent rounded square from drawSelectionIndicator.
     */
    @NonNull
    public static Bitmap imageOfSelectionIndicator() {
        if (imageOfSelectionIndicator != null)
            return imageOfSelectionIndicator;

        imageOfSelectionIndicator = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(imageOfSelectionIndicator);
        AnimationIcons.drawSelectionIndicator(canvas);
        return imageOfSelectionIndicator;
    }

    private static Bitmap imageOfShadowImage = null;

    /**
     * Lazily draws a 40x8 strip. drawShadowImage places its rectangle at y 8, the strip's bottom
     * edge, so the rectangle itself lies below the strip and only what the shadow drawing puts
     * above y 8 shows in the bitmap.
     */
    @NonNull
    public static Bitmap imageOfShadowImage() {
        if (imageOfShadowImage != null)
            return imageOfShadowImage;

        imageOfShadowImage = Bitmap.createBitmap(40, 8, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(imageOfShadowImage);
        AnimationIcons.drawShadowImage(canvas);
        return imageOfShadowImage;
    }

    /**
     * Makes a new bitmap on each call because the look depends on both flags. 121x31 matches the
     * button rectangle (1,1)-(120,30) plus half of its 2-pixel border on every side.
     */
    @NonNull
    public static Bitmap imageOfButton(boolean selected, boolean highlighted) {
        Bitmap imageOfButton = Bitmap.createBitmap(121, 31, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(imageOfButton);
        AnimationIcons.drawButton(canvas, selected, highlighted);
        return imageOfButton;
    }

    /**
     * Makes a new 65x65 bitmap on each call because the colors depend on bagColor. The bag body
     * reaches x 59.5 and y 58.5, plus half of its 1-pixel border.
     */
    @NonNull
    public static Bitmap imageOfBag(int bagColor) {
        Bitmap imageOfBag = Bitmap.createBitmap(65, 65, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(imageOfBag);
        AnimationIcons.drawBag(canvas, bagColor);
        return imageOfBag;
    }

    /**
     * Caches the project icon bitmap, which stays null until first requested.
     */
    private static Bitmap imageOfProjectIcon = null;

    @NonNull
    public static Bitmap imageOfProjectIcon() {
        if (imageOfProjectIcon != null)
            return imageOfProjectIcon;

        // 256 pixels fits the drawing after drawProjectIcon's 0.5 scale and (10.27, 27.15) offset:
        // the farthest white stroke point, x 460.33, maps to about 240.4.
        imageOfProjectIcon = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(imageOfProjectIcon);
        AnimationIcons.drawProjectIcon(canvas);
        return imageOfProjectIcon;
    }

    //endregion


    //region Drawing Methods

    public static void drawBlueRect(@NonNull Canvas canvas) {

        // Draws a filled rounded rectangle with a darker border and a small white circle with a
        // hairline border, at fixed positions for a 65x65 area. The one cached Paint is reset
        // before each fill or stroke, so no style, width or color carries over from the previous
        // shape or from the previous call.
        Paint paint = AnimationIcons.CacheForBlueRect.paint;

        //// Color Declarations

        int darkenColor = PaintCodeColor.colorByChangingValue(Color.argb(0xff, 0x00, 0xc2, 0xff), 0.6f);

        //// Rectangle Drawing

        RectF rectangleRect = AnimationIcons.CacheForBlueRect.rectangleRect;
        // The 50x50 rectangle starts at 7.5 so that half of the 5-pixel border, drawn centered on
        // the outline, stays inside the 65-pixel image: 7.5 minus 2.5 is 5, and 57.5 plus 2.5 is
        // 60.
        rectangleRect.set(5 + 2.5f, 5 + 2.5f, 52 + 5.5f, 52 + 5.5f);

        Path rectanglePath = AnimationIcons.CacheForBlueRect.rectanglePath;
        // The path is a static cache shared across calls, so reset discards the shapes added last
        // time before the new outline goes in.
        rectanglePath.reset();
        rectanglePath.addRoundRect(rectangleRect, 10, 10, Path.Direction.CW);

        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(0xff, 0x00, 0xc2, 0xff));

        // The fill comes first so that the border, stroked over the same path afterwards, covers
        // the fill's anti-aliased edge.
        canvas.drawPath(rectanglePath, paint);


        //// Rectangle Border Drawing

        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(5);
        paint.setStrokeMiter(10);
        // No transform is applied inside this save and restore pair, so the canvas state after the
        // restore equals the state before the save.
        canvas.save();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(darkenColor);

        canvas.drawPath(rectanglePath, paint);
        canvas.restore();


        //// Oval Drawing

        RectF ovalRect = AnimationIcons.CacheForBlueRect.ovalRect;
        // Sets a 21x21 circle centered at (32.75, 32.25), near but not exactly at the rectangle's
        // center (32.5, 32.5).
        ovalRect.set(5 + 17.25f, 5 + 16.75f, 38 + 5.25f, 37 + 5.75f);

        Path ovalPath = AnimationIcons.CacheForBlueRect.ovalPath;
        ovalPath.reset();
        ovalPath.addOval(ovalRect, Path.Direction.CW);

        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(0xff, 0xff, 0xff, 0xff));

        canvas.drawPath(ovalPath, paint);


        //// Oval Border Drawing

        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // A 0.5-pixel stroke in the darker border color outlines the white circle.
        paint.setStrokeWidth(0.5f);
        paint.setStrokeMiter(10);
        canvas.save();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(darkenColor);

        canvas.drawPath(ovalPath, paint);
        canvas.restore();
    }


    /**
     * Makes the same drawing as drawBlueRect, but insets the shapes from frame instead of placing
     * them at fixed coordinates. For a 65x65 frame at the origin it produces exactly
     * drawBlueRect's positions. It uses its own cache class, so the two methods never overwrite
     * each other's paths.
     */
    public static void drawBlueRectFramed(@NonNull Canvas canvas, @NonNull RectF frame) {

        Paint paint = AnimationIcons.CacheForBlueRectFramed.paint;

        //// Color Declarations

        int darkenColor = PaintCodeColor.colorByChangingValue(Color.argb(0xff, 0x00, 0xc2, 0xff), 0.6f);

        //// Rectangle Drawing

        RectF rectangleRect = AnimationIcons.CacheForBlueRectFramed.rectangleRect;
        // Fixed 7.5 insets keep the corner radius and border width constant while the rectangle
        // grows: a 100x100 frame gives an 85x85 rectangle from 7.5 to 92.5.
        rectangleRect.set(frame.left + 7.5f, frame.top + 7.5f, frame.right - 7.5f, frame.bottom - 7.5f);

        Path rectanglePath = AnimationIcons.CacheForBlueRectFramed.rectanglePath;
        rectanglePath.reset();
        rectanglePath.addRoundRect(rectangleRect, 10, 10, Path.Direction.CW);

        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(0xff, 0x00, 0xc2, 0xff));

        canvas.drawPath(rectanglePath, paint);


        //// Rectangle Border Drawing

        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(5);
        paint.setStrokeMiter(10);
        canvas.save();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(darkenColor);

        canvas.drawPath(rectanglePath, paint);
        canvas.restore();


        //// Oval Drawing

        RectF ovalRect = AnimationIcons.CacheForBlueRectFramed.ovalRect;
        // The circle keeps fixed distances to the frame edges, so it grows with the frame. A
        // 100x100 frame gives (22.25, 21.75, 78.25, 77.75), a 56x56 circle, where the 65x65 frame
        // gives 21x21.
        ovalRect.set(frame.left + 22.25f, frame.top + 21.75f, frame.right - 21.75f, frame.bottom - 22.25f);

        Path ovalPath = AnimationIcons.CacheForBlueRectFramed.ovalPath;
        ovalPath.reset();
        ovalPath.addOval(ovalRect, Path.Direction.CW);

        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(0xff, 0xff, 0xff, 0xff));

        canvas.drawPath(ovalPath, paint);


        //// Oval Border Drawing

        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(0.5f);
        paint.setStrokeMiter(10);
        canvas.save();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(darkenColor);

        canvas.drawPath(ovalPath, paint);
        canvas.restore();
    }


    /**
     * Draws a 40x40 gray icon: an open arch stroked above a trapezoid body, an inner outline cut
     * out of the body's fill, and a 1-pixel outline over everything.
     */
    private static void drawStore(@NonNull Canvas canvas) {

        //// General Declarations

        Paint paint = AnimationIcons.CacheForStore.paint;

        //// Oval Drawing

        RectF ovalRect = AnimationIcons.CacheForStore.ovalRect;
        ovalRect.set(13.0f, 7, 13.0f + 14, 7 + 7.19f);

        Path ovalPath = AnimationIcons.CacheForStore.ovalPath;
        ovalPath.reset();
        // The arch is left open and only stroked 2 pixels wide. It rises to about y 7, and both
        // its ends, y 13.68 and 14.19, sit just below the body's top at 13.5, so the stroke meets
        // the body.
        ovalPath.moveTo(26.96f, 13.68f);
        ovalPath.cubicTo(27.19f, 11.92f, 26.52f, 10.1f, 24.95f, 8.76f);
        ovalPath.cubicTo(22.22f, 6.41f, 17.78f, 6.41f, 15.05f, 8.76f);
        ovalPath.cubicTo(13.33f, 10.23f, 12.69f, 12.28f, 13.14f, 14.19f);

        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(2);
        paint.setStrokeMiter(10);
        canvas.save();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GRAY);

        canvas.drawPath(ovalPath, paint);
        canvas.restore();


        //// Bezier Drawing

        RectF bezierRect = AnimationIcons.CacheForStore.bezierRect;
        bezierRect.set(5.5f, 13.5f, 5.5f + 29, 13.5f + 23);

        Path bezierPath = AnimationIcons.CacheForStore.bezierPath;
        bezierPath.reset();
        // The first subpath is a closed inner outline within the body, traced in the opposite
        // direction to the trapezoid added next (its signed area has the opposite sign).
        bezierPath.moveTo(23.99f, 16.67f);
        bezierPath.cubicTo(23.06f, 16.67f, 22.24f, 16.96f, 21.53f, 17.54f);
        bezierPath.cubicTo(20.82f, 18.12f, 20.31f, 18.96f, 20.01f, 20.07f);
        bezierPath.cubicTo(19.26f, 17.8f, 17.94f, 16.67f, 16.05f, 16.67f);
        bezierPath.cubicTo(15.06f, 16.67f, 14.22f, 17.01f, 13.54f, 17.69f);
        bezierPath.cubicTo(12.85f, 18.37f, 12.51f, 19.21f, 12.51f, 20.2f);
        bezierPath.cubicTo(12.51f, 20.79f, 12.62f, 21.36f, 12.84f, 21.93f);
        bezierPath.cubicTo(12.9f, 22.08f, 12.96f, 22.23f, 13.03f, 22.37f);
        bezierPath.cubicTo(13.28f, 22.89f, 13.82f, 23.7f, 14.64f, 24.8f);
        bezierPath.cubicTo(14.95f, 25.21f, 15.3f, 25.67f, 15.69f, 26.17f);
        bezierPath.cubicTo(17.11f, 28, 18.13f, 29.43f, 18.74f, 30.47f);
        bezierPath.cubicTo(19.34f, 31.51f, 19.77f, 32.55f, 20.01f, 33.6f);
        bezierPath.cubicTo(20.46f, 31.74f, 21.97f, 29.22f, 24.54f, 26.03f);
        bezierPath.cubicTo(25.55f, 24.8f, 26.29f, 23.71f, 26.77f, 22.76f);
        bezierPath.cubicTo(27.25f, 21.81f, 27.49f, 20.9f, 27.49f, 20.01f);
        bezierPath.cubicTo(27.49f, 19.13f, 27.14f, 18.35f, 26.43f, 17.68f);
        bezierPath.cubicTo(25.73f, 17, 24.92f, 16.67f, 23.99f, 16.67f);
        bezierPath.close();
        // The second subpath is the trapezoid body, wider at the bottom (5.5 to 34.5 at y 36.5)
        // than at the top (7.5 to 32.5 at y 13.5). Path's default winding fill rule then gives the
        // area inside the inner outline a winding number of zero, so it is left unfilled.
        bezierPath.moveTo(34.5f, 36.5f);
        bezierPath.lineTo(5.5f, 36.5f);
        bezierPath.lineTo(7.5f, 13.5f);
        bezierPath.lineTo(32.5f, 13.5f);
        bezierPath.lineTo(34.5f, 36.5f);
        bezierPath.close();

        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GRAY);

        // One fill call paints both subpaths at once. Splitting them into two paths would fill the
        // inner outline solid instead of cutting it out.
        canvas.drawPath(bezierPath, paint);


        //// Bezier Border Drawing

        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // The 1-pixel stroke outlines both subpaths, so the cut-out also gets a gray edge.
        paint.setStrokeWidth(1);
        paint.setStrokeMiter(10);
        canvas.save();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GRAY);

        canvas.drawPath(bezierPath, paint);
        canvas.restore();
    }


    /**
     * Draws a 40x40 gray icon from three filled shapes: two narrow wavy strips above a
     * half-ellipse bowl. No stroke is drawn, so every edge is the fill's own anti-aliased edge.
     */
    private static void drawSoup(@NonNull Canvas canvas) {

        //// General Declarations

        Paint paint = AnimationIcons.CacheForSoup.paint;

        //// Cup Drawing

        RectF cupRect = AnimationIcons.CacheForSoup.cupRect;
        cupRect.set(20.91f, 6.5f, 20.91f + 4.09f, 6.5f + 12.75f);

        Path cupPath = AnimationIcons.CacheForSoup.cupPath;
        cupPath.reset();
        // The first strip spans x 20.91 to 25 and y 6.5 to 19.25. The final lineTo bridges the
        // 0.01 gap between where the curves end (22.95) and where the path began (22.96).
        cupPath.moveTo(22.96f, 6.5f);
        cupPath.cubicTo(22.95f, 6.5f, 25, 6.91f, 25, 10.2f);
        cupPath.cubicTo(25, 11.85f, 22.55f, 13.08f, 22.55f, 15.14f);
        cupPath.cubicTo(22.55f, 17.61f, 22.55f, 19.25f, 22.55f, 19.25f);
        cupPath.cubicTo(22.55f, 19.25f, 20.91f, 16.78f, 20.91f, 15.14f);
        cupPath.cubicTo(20.91f, 12.67f, 22.95f, 12.05f, 23.36f, 10.2f);
        cupPath.cubicTo(23.77f, 8.35f, 22.95f, 6.5f, 22.95f, 6.5f);
        cupPath.lineTo(22.96f, 6.5f);
        cupPath.close();

        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GRAY);

        canvas.drawPath(cupPath, paint);


        //// Cup 2 Drawing

        RectF cup2Rect = AnimationIcons.CacheForSoup.cup2Rect;
        cup2Rect.set(15.82f, 7.32f, 15.82f + 3.27f, 7.32f + 14.4f);

        Path cup2Path = AnimationIcons.CacheForSoup.cup2Path;
        cup2Path.reset();
        // The second strip lies a little to the left and is longer, spanning x 15.82 to 19.09 and
        // y 7.32 to 21.72, which reaches the bowl's top at about y 22.
        cup2Path.moveTo(17.07f, 7.32f);
        cup2Path.cubicTo(17.05f, 7.32f, 18.99f, 7.22f, 19.09f, 11.03f);
        cup2Path.cubicTo(19.12f, 12.15f, 17.45f, 14.32f, 17.45f, 16.78f);
        cup2Path.cubicTo(17.45f, 19.25f, 18.27f, 21.72f, 18.27f, 21.72f);
        cup2Path.cubicTo(18.27f, 21.72f, 15.82f, 19.25f, 15.82f, 16.78f);
        cup2Path.cubicTo(15.82f, 14.32f, 17.05f, 12.88f, 17.45f, 11.03f);
        cup2Path.cubicTo(17.86f, 9.17f, 17.05f, 7.32f, 17.05f, 7.32f);
        cup2Path.lineTo(17.07f, 7.32f);
        cup2Path.close();

        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GRAY);

        canvas.drawPath(cup2Path, paint);


        //// Oval Drawing

        RectF ovalRect = AnimationIcons.CacheForSoup.ovalRect;
        ovalRect.set(5, 21.99f, 5 + 30, 21.99f + 15.01f);

        Path ovalPath = AnimationIcons.CacheForSoup.ovalPath;
        ovalPath.reset();
        // The bowl curves from (5, 22) down through control points near y 38.46 to (35, 21.99);
        // the closing line forms its flat top rim.
        ovalPath.moveTo(5, 22);
        ovalPath.cubicTo(4.97f, 25.88f, 6.43f, 29.65f, 9.39f, 32.61f);
        ovalPath.cubicTo(15.25f, 38.46f, 24.75f, 38.46f, 30.61f, 32.61f);
        ovalPath.cubicTo(33.54f, 29.68f, 35, 25.84f, 35, 21.99f);
        ovalPath.lineTo(5, 22);
        ovalPath.close();

        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GRAY);

        canvas.drawPath(ovalPath, paint);
    }


    /**
     * Fills the whole 40x40 area with a vertical gradient that runs from fillColor to a shadowed
     * version of it.
     */
    private static void drawTabBarBackground(@NonNull Canvas canvas) {

        //// General Declarations

        Paint paint = AnimationIcons.CacheForTabBarBackground.paint;

        //// Color Declarations

        int fillColor = Color.argb(255, 51, 51, 51);
        // colorByApplyingShadow derives the second gradient color from fillColor with the amount
        // 0.5.
        int shadowColor = PaintCodeColor.colorByApplyingShadow(fillColor, 0.5f);

        // The gradient is built once and kept in the cache, and later calls reuse it. fillColor is
        // a constant, so every call passes the same inputs the cached gradient was built from.
        if (AnimationIcons.CacheForTabBarBackground.tabBarGradient == null)
        {
            AnimationIcons.CacheForTabBarBackground.tabBarGradient = new PaintCodeGradient(
                    new int[] {fillColor,
                            shadowColor},
                    new float[] {0, 1});
        }
        PaintCodeGradient tabBarGradient = AnimationIcons.CacheForTabBarBackground.tabBarGradient;

        //// Rectangle Drawing

        RectF rectangleRect = AnimationIcons.CacheForTabBarBackground.rectangleRect;
        rectangleRect.set(0, 0, 0 + 40, 0 + 40);

        Path rectanglePath = AnimationIcons.CacheForTabBarBackground.rectanglePath;
        rectanglePath.reset();
        rectanglePath.addRect(rectangleRect, Path.Direction.CW);

        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        // The four coordinates passed are the points (20, 0) and (20, 40), a vertical line down
        // the middle of the square, so the color changes only with y.
        paint.setShader(AnimationIcons.CacheForTabBarBackground.rectanglePathGradient.get(
                tabBarGradient,
                20,
                0,
                20,
                0 + 40));

        canvas.drawPath(rectanglePath, paint);
    }


    /**
     * Fills the 40x40 area with a rounded square of corner radius 4 in a translucent color.
     */
    private static void drawSelectionIndicator(@NonNull Canvas canvas) {

        //// General Declarations

        Paint paint = AnimationIcons.CacheForSelectionIndicator.paint;

        //// Color Declarations

        int color2 = Color.argb(0x99, 0x00, 0x00, 0x00);

        //// Rectangle 2 Drawing

        RectF rectangleRect = AnimationIcons.CacheForSelectionIndicator.rectangleRect;
        rectangleRect.set(0, 0, 0 + 40, 0 + 40);

        Path rectanglePath = AnimationIcons.CacheForSelectionIndicator.rectanglePath;
        rectanglePath.reset();
        rectanglePath.addRoundRect(rectangleRect, 4, 4, Path.Direction.CW);

        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        // color2 has alpha 0x99, which is 153 of 255 or 60 percent, so whatever lies beneath shows
        // through.
        paint.setColor(color2);

        canvas.drawPath(rectanglePath, paint);
    }


    /**
     * Paints a shadow strip: a gray rectangle is placed along the bottom edge of the 40x8 bitmap,
     * and a tinted copy drawn with the shadow paint supplies what shows inside the strip. The
     * shadow is built in two nested layers whose order matters, as the steps below describe.
     */
    private static void drawShadowImage(@NonNull Canvas canvas) {

        //// General Declarations

        Paint paint = AnimationIcons.CacheForShadowImage.paint;

        //// Color Declarations

        int color = Color.argb(0xff, 0x00, 0x00, 0x00);

        // The shadow values are read below through dx, dy and color. The color passed in is the
        // opaque base color after colorByChangingAlpha with 193.
        PaintCodeShadow tabBarShadow = AnimationIcons.CacheForShadowImage.tabBarShadow.get(
                PaintCodeColor.colorByChangingAlpha(color, 193),
                0,
                0,
                5);

        //// Rectangle Drawing

        RectF rectangleRect = AnimationIcons.CacheForShadowImage.rectangleRect;
        // The rectangle spans x -4 to 44 and y 8 to 10, 4 pixels past each side of the 40-pixel
        // strip. It starts at y 8, the strip's bottom, so the rectangle itself falls outside the
        // bitmap.
        rectangleRect.set(0 - 4, 0 + 8, 0 + 44, 0 + 10);

        Path rectanglePath = AnimationIcons.CacheForShadowImage.rectanglePath;
        rectanglePath.reset();
        rectanglePath.addRect(rectangleRect, Path.Direction.CW);

        paint.reset();
        // Only anti-aliasing is set before the paint is copied into shadowPaint, so the shadow
        // shape uses the default fill style.
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);

        // Opens an offscreen layer at full alpha. The translate and both shadow draws below go
        // into this layer, which is composited only when its matching restore runs.
        canvas.saveLayerAlpha(null, 255, Canvas.ALL_SAVE_FLAG);

        // Offsets the shadow by the shadow's dx and dy. The layer's restore undoes this offset, so
        // the plain rectangle drawn last is not moved.
        canvas.translate(tabBarShadow.dx, tabBarShadow.dy);
        Paint shadowPaint = AnimationIcons.CacheForShadowImage.shadowPaint;
        shadowPaint.set(paint);
        tabBarShadow.setBlurOfPaint(shadowPaint);
        // Draws the shape with the shadow paint into the layer; its coverage acts as the mask for
        // the next step.
        canvas.drawPath(rectanglePath, shadowPaint);
        // SRC_IN is set only after that draw, so it does not affect the shape itself and applies
        // only when the layer opened next is composited.
        shadowPaint.setXfermode(GlobalCache.blendModeSourceIn);
        // The inner layer is composited onto the outer one with SRC_IN when it is restored, so
        // only pixels where the shadow shape has coverage survive.
        canvas.saveLayer(null, shadowPaint, Canvas.ALL_SAVE_FLAG);

        // Floods the inner layer with the shadow color. After SRC_IN compositing, this becomes the
        // shadow shape tinted in that color.
        canvas.drawColor(tabBarShadow.color);

        // The inner layer must be restored first so it merges with SRC_IN. The second restore then
        // merges the outer layer and drops the offset.
        canvas.restore();
        canvas.restore();

        // paint still holds only the anti-alias flag set above, because the blur and the transfer
        // mode went onto the copy, shadowPaint.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GRAY);

        // Drawn after both restores, so the rectangle is untranslated and sits below the bitmap's
        // 8 rows.
        canvas.drawPath(rectanglePath, paint);
    }


    /**
     * Draws a 121x31 rounded button. selected chooses the colors of the fill and the 2-pixel
     * border, and highlighted lays a light gray rounded rectangle over the whole button.
     */
    private static void drawButton(@NonNull Canvas canvas, boolean selected, boolean highlighted) {

        //// General Declarations

        Paint paint = AnimationIcons.CacheForButton.paint;

        //// Color Declarations

        int normalColor = Color.argb(0xff, 0x7e, 0xdb, 0x9c);
        // Both border colors are derived with colorByApplyingShadow: 0.2 for the normal state and
        // 0.3 for the selected state.
        int normalColorShadow = PaintCodeColor.colorByApplyingShadow(normalColor, 0.2f);
        int selectedColor = Color.argb(0xff, 0xdd, 0x67, 0x57);
        int selectedColorStroke = PaintCodeColor.colorByApplyingShadow(selectedColor, 0.3f);

        // Only selected picks the color pair; highlighted does not change these colors and only
        // adds the overlay below.
        int buttonStrokeColor = selected ? selectedColorStroke : normalColorShadow;
        int buttonFillColor = selected ? selectedColor : normalColor;

        //// Rectangle Drawing

        RectF rectangleRect = AnimationIcons.CacheForButton.rectangleRect;
        // The rectangle runs from 1 to 120 and from 1 to 30, so half of the 2-pixel border extends
        // to 0, 121 and 31, the exact bitmap edges of imageOfButton.
        rectangleRect.set(0 + 1, 0 + 1, 0 + 120, 0 + 30);

        Path rectanglePath = AnimationIcons.CacheForButton.rectanglePath;
        rectanglePath.reset();
        // Corner radius is 5. rectanglePath is used for both the fill and the border.
        rectanglePath.addRoundRect(rectangleRect, 5, 5, Path.Direction.CW);

        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(buttonFillColor);

        canvas.drawPath(rectanglePath, paint);


        //// Button Stroke Drawing

        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(2);
        paint.setStrokeMiter(10);
        canvas.save();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(buttonStrokeColor);

        canvas.drawPath(rectanglePath, paint);
        canvas.restore();

        // The overlay uses the button's geometry, and both its fill and its border are opaque
        // light gray, so it covers the button's own colors.
        if (highlighted) {

            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            // The layer is opened with a freshly reset paint, so it composites at full opacity in
            // the default mode. The paint is reset again before the overlay fill.
            canvas.saveLayer(null, paint, Canvas.ALL_SAVE_FLAG);

            //// Rectangle 2 Drawing

            canvas.save();

            RectF rectangle2Rect = AnimationIcons.CacheForButton.rectangle2Rect;
            // Rebuilds the same rectangle into a separate cached path instead of reusing
            // rectanglePath.
            rectangle2Rect.set(0 + 1, 0 + 1, 0 + 120, 0 + 30);

            Path rectangle2Path = AnimationIcons.CacheForButton.rectangle2Path;
            rectangle2Path.reset();
            rectangle2Path.addRoundRect(rectangle2Rect, 5, 5, Path.Direction.CW);

            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.LTGRAY);

            canvas.drawPath(rectangle2Path, paint);


            //// Rectangle 2 Border Drawing

            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setStrokeWidth(2);
            paint.setStrokeMiter(10);
            canvas.save();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.LTGRAY);

            canvas.drawPath(rectangle2Path, paint);
            canvas.restore();


            // The first restore closes the plain save opened before the overlay rectangle, and the
            // second merges the layer. Both must run before the method returns so the caller's
            // canvas stays balanced.
            canvas.restore();

            canvas.restore();
        }
    }


    /**
     * Draws a 65x65 icon: a stroked arch above a trapezoid body in bagColor, and an inner closed
     * shape filled with a color that colorByApplyingHighlight derives from bagColor with 0.5.
     */
    public static void drawBag(@NonNull Canvas canvas, int bagColor) {

        //// General Declarations

        Paint paint = AnimationIcons.CacheForBag.paint;

        //// Color Declarations

        int fillColor = PaintCodeColor.colorByApplyingHighlight(bagColor, 0.5f);

        //// Oval Drawing

        RectF ovalRect = AnimationIcons.CacheForBag.ovalRect;
        ovalRect.set(14 + 6.21f, 0 + 5, 14 + 31.79f, 0 + 18.03f);

        Path ovalPath = AnimationIcons.CacheForBag.ovalPath;
        ovalPath.reset();
        // The arch is open and only stroked 2 pixels wide. Its ends at y 17.11 and 18.03 lie just
        // below the body's top at 16.79, and the body, drawn next, covers them.
        ovalPath.moveTo(45.71f, 17.11f);
        ovalPath.cubicTo(46.13f, 13.93f, 44.91f, 10.62f, 42.05f, 8.19f);
        ovalPath.cubicTo(37.05f, 3.94f, 28.95f, 3.94f, 23.95f, 8.19f);
        ovalPath.cubicTo(20.81f, 10.86f, 19.64f, 14.58f, 20.46f, 18.03f);

        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(2);
        paint.setStrokeMiter(10);
        canvas.save();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(bagColor);

        canvas.drawPath(ovalPath, paint);
        canvas.restore();


        //// Bezier Drawing

        RectF bezierRect = AnimationIcons.CacheForBag.bezierRect;
        bezierRect.set(0 + 6.5f, 0 + 16.79f, 0 + 6.5f + 53, 0 + 16.79f + 41.71f);

        Path bezierPath = AnimationIcons.CacheForBag.bezierPath;
        bezierPath.reset();
        // The body's bottom edge runs from 6.5 to 59.5 at y 58.5 and its top edge from 10.16 to
        // 55.84 at y 16.79.
        bezierPath.moveTo(59.5f, 58.5f);
        bezierPath.lineTo(6.5f, 58.5f);
        bezierPath.lineTo(10.16f, 16.79f);
        bezierPath.lineTo(55.84f, 16.79f);
        bezierPath.lineTo(59.5f, 58.5f);
        bezierPath.close();

        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        // The body fill and its 1-pixel border both use bagColor unchanged.
        paint.setColor(bagColor);

        canvas.drawPath(bezierPath, paint);


        //// Bezier Border Drawing

        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(1);
        paint.setStrokeMiter(10);
        canvas.save();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(bagColor);

        canvas.drawPath(bezierPath, paint);
        canvas.restore();


        //// Bezier 2 Drawing

        RectF bezier2Rect = AnimationIcons.CacheForBag.bezier2Rect;
        bezier2Rect.set(0 + 19.32f, 0 + 22.53f, 0 + 19.32f + 27.36f, 0 + 22.53f + 30.72f);

        Path bezier2Path = AnimationIcons.CacheForBag.bezier2Path;
        bezier2Path.reset();
        // The inner shape spans x 19.32 to 46.68 and y 22.53 to 53.25, fully inside the body. It
        // is its own path, so it paints on top of the body fill rather than cutting a hole in it.
        bezier2Path.moveTo(40.29f, 22.53f);
        bezier2Path.cubicTo(38.6f, 22.53f, 37.1f, 23.06f, 35.8f, 24.11f);
        bezier2Path.cubicTo(34.5f, 25.16f, 33.57f, 26.69f, 33.03f, 28.7f);
        bezier2Path.cubicTo(31.66f, 24.59f, 29.24f, 22.53f, 25.79f, 22.53f);
        bezier2Path.cubicTo(23.97f, 22.53f, 22.44f, 23.15f, 21.19f, 24.39f);
        bezier2Path.cubicTo(19.94f, 25.62f, 19.32f, 27.14f, 19.32f, 28.95f);
        bezier2Path.cubicTo(19.32f, 30.01f, 19.51f, 31.05f, 19.91f, 32.08f);
        bezier2Path.cubicTo(20.02f, 32.35f, 20.13f, 32.61f, 20.27f, 32.88f);
        bezier2Path.cubicTo(20.72f, 33.81f, 21.7f, 35.28f, 23.2f, 37.28f);
        bezier2Path.cubicTo(23.76f, 38.03f, 24.4f, 38.86f, 25.12f, 39.77f);
        bezier2Path.cubicTo(27.72f, 43.08f, 29.58f, 45.67f, 30.69f, 47.56f);
        bezier2Path.cubicTo(31.8f, 49.45f, 32.58f, 51.34f, 33.03f, 53.25f);
        bezier2Path.cubicTo(33.85f, 49.87f, 36.6f, 45.3f, 41.29f, 39.52f);
        bezier2Path.cubicTo(43.14f, 37.28f, 44.5f, 35.3f, 45.38f, 33.58f);
        bezier2Path.cubicTo(46.25f, 31.86f, 46.68f, 30.2f, 46.68f, 28.6f);
        bezier2Path.cubicTo(46.68f, 26.99f, 46.04f, 25.58f, 44.76f, 24.36f);
        bezier2Path.cubicTo(43.48f, 23.14f, 41.99f, 22.53f, 40.29f, 22.53f);
        bezier2Path.close();

        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        // Only this fill uses the derived color; the shape's 1-pixel border below goes back to
        // bagColor.
        paint.setColor(fillColor);

        canvas.drawPath(bezier2Path, paint);


        //// Bezier 2 Border Drawing

        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(1);
        paint.setStrokeMiter(10);
        canvas.save();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(bagColor);

        canvas.drawPath(bezier2Path, paint);
        canvas.restore();
    }


    /**
     * Draws an 80x80 rounded square from (10.5, 10.5) to (90.5, 90.5) with a corner radius, fill
     * color and border width given by the caller. The border color is derived from the fill with
     * colorByApplyingShadow at 0.5.
     */
    public static void drawLiveButton(@NonNull Canvas canvas, int liveButtonColor, float radius, float strokeWidth)
    {
        //// General Declarations

        Paint paint = AnimationIcons.CacheForLiveButton.paint;

        //// Color Declarations

        int liveButtonStrokeColor = PaintCodeColor.colorByApplyingShadow(liveButtonColor, 0.5f);

        //// Rectangle Drawing

        RectF rectangleRect = AnimationIcons.CacheForLiveButton.rectangleRect;
        rectangleRect.set(0 + 10.5f, 0 + 10.5f, 0 + 90.5f, 0 + 90.5f);

        Path rectanglePath = AnimationIcons.CacheForLiveButton.rectanglePath;
        rectanglePath.reset();
        // The same radius is used on both axes. A radius of 40, half the 80-pixel side, turns the
        // square into a circle, and 0 gives sharp corners.
        rectanglePath.addRoundRect(rectangleRect, radius, radius, Path.Direction.CW);

        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(liveButtonColor);

        canvas.drawPath(rectanglePath, paint);


        //// Button Stroke Drawing

        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // The stroke is centered on the outline, so strokeWidth/2 of it lies outside the square: a
        // width of 21 reaches exactly from 0 to 101.
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeMiter(10);
        canvas.save();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(liveButtonStrokeColor);

        canvas.drawPath(rectanglePath, paint);
        canvas.restore();
    }


    /**
     * Draws a clock face centered at (49, 48) with a ring whose dash effect follows secs, an hour
     * hand, a minute hand drawn inside shadow layers, a center dot and a second-hand dot. hrs,
     * mins and secs become clockwise rotations.
     */
    public static void drawClock(@NonNull Canvas canvas, int watchColor, float hrs, float mins, float secs)
    {
        //// General Declarations

        Stack<Matrix> currentTransformation = new Stack<Matrix>();
        // Holds matrices that mirror each transform applied to the canvas in this method: one is
        // pushed at every save and popped at every restore. The stack starts from identity, so it
        // leaves out whatever transform the caller's canvas already had. Only the minute-hand
        // shadow reads it.
        currentTransformation.push(new Matrix());
        Paint paint = AnimationIcons.CacheForClock.paint;

        //// Color Declarations

        int watchFace = Color.argb(0xff, 0x00, 0x00, 0x00);
        int watchHour = Color.argb(0xff, 0xff, 0xff, 0xff);

        //// Shadow Declarations

        PaintCodeShadow handShadow = AnimationIcons.CacheForClock.handShadow.get(Color.argb(0xff, 0x00, 0x00, 0x00), 0, 0, 1);

        //// Variable Declarations

        float secondHandFill = (secs * 199f / (float)60);
        // mins % 60 turns 75 into 15. Fifteen minutes gives -90 here, and the canvas later rotates
        // by its negation, +90, turning the upward hand clockwise to 3 o'clock. Java's % keeps the
        // sign, so -15 gives +90 here and the hand points to 9 o'clock.
        float minuteHandRotation = (float)(-360*(mins % 60)/60.0);
        // Seconds are not reduced first. 75 gives -450, which draws the same as -90 because it is
        // one full turn past it.
        float secondHandRotation = (float)(-360*secs/60.0);
        // hrs % 12 maps 15 to 3, which gives -90 and the same 3 o'clock direction. Fractional
        // hours rotate proportionally: 3.5 turns the hand 105 degrees on screen.
        float hourHandRotation = (float)(-360*(hrs % 12)/12.0);

        //// Rectangle 2 Drawing

        RectF rectangle2Rect = AnimationIcons.CacheForClock.rectangle2Rect;
        // Sets a 79x79 square centered at (49, 48), from 9.5 to 88.5 horizontally and 8.5 to 87.5
        // vertically, with corner radius 13.
        rectangle2Rect.set(49 - 39.5f, 48 - 39.5f, 49 + 39.5f, 48 + 39.5f);

        Path rectangle2Path = AnimationIcons.CacheForClock.rectangle2Path;
        rectangle2Path.reset();
        rectangle2Path.addRoundRect(rectangle2Rect, 13, 13, Path.Direction.CW);

        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(watchFace);

        canvas.drawPath(rectangle2Path, paint);


        //// Rectangle 2 Border Drawing

        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // A 4.5-pixel stroke in the face color grows the face by 2.25 pixels on each side.
        paint.setStrokeWidth(4.5f);
        paint.setStrokeMiter(10);
        canvas.save();
        currentTransformation.push(new Matrix(currentTransformation.peek()));
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(watchFace);

        canvas.drawPath(rectangle2Path, paint);
        currentTransformation.pop();
        canvas.restore();


        //// Rectangle Drawing

        RectF rectangleRect = AnimationIcons.CacheForClock.rectangleRect;
        // The same rounded square is rebuilt into a second cached path and filled again before its
        // watchColor border is drawn.
        rectangleRect.set(49 - 39.5f, 48 - 39.5f, 49 + 39.5f, 48 + 39.5f);

        Path rectanglePath = AnimationIcons.CacheForClock.rectanglePath;
        rectanglePath.reset();
        rectanglePath.addRoundRect(rectangleRect, 13, 13, Path.Direction.CW);

        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(watchFace);

        canvas.drawPath(rectanglePath, paint);


        //// Rectangle Border Drawing

        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // The 4-pixel watchColor border lies within the earlier 4.5-pixel face-colored one,
        // leaving a 0.25-pixel band of face color on each side of it.
        paint.setStrokeWidth(4);
        paint.setStrokeMiter(10);
        canvas.save();
        currentTransformation.push(new Matrix(currentTransformation.peek()));
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(watchColor);

        canvas.drawPath(rectanglePath, paint);
        currentTransformation.pop();
        canvas.restore();


        //// Second Hand
        {
            //// Second Hand Drawing
            canvas.save();
            currentTransformation.push(new Matrix(currentTransformation.peek()));
            // Moves the origin to the face center and turns it by -90 degrees before the ring is
            // drawn, which moves the ring path's start point a quarter turn counterclockwise.
            canvas.translate(49, 48);
            currentTransformation.peek().postTranslate(49, 48);
            canvas.rotate(-90);
            currentTransformation.peek().postRotate(-90);

            RectF oval2Rect = AnimationIcons.CacheForClock.oval2Rect;
            // Sets a circle of radius 31.5 around the face center. Its circumference is 2π × 31.5,
            // about 197.9.
            oval2Rect.set(-31.5f, -31.5f, -31.5f + 63, -31.5f + 63);

            Path oval2Path = AnimationIcons.CacheForClock.oval2Path;
            oval2Path.reset();
            oval2Path.addOval(oval2Rect, Path.Direction.CW);

            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setStrokeWidth(2);
            paint.setStrokeMiter(10);
            // The dash effect receives secondHandFill and 199. secondHandFill = secs × 199 / 60
            // gives 0, 99.5 and 199 at 0, 30 and 60 seconds, and 199 is just above the ring's
            // 197.9 circumference.
            paint.setPathEffect(AnimationIcons.CacheForClock.oval2PathDashEffect.get(secondHandFill, 199, 1));
            canvas.save();
            currentTransformation.push(new Matrix(currentTransformation.peek()));
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(watchColor);

            canvas.drawPath(oval2Path, paint);
            currentTransformation.pop();
            canvas.restore();

            currentTransformation.pop();
            canvas.restore();
        }


        //// Hour hand
        {
            canvas.save();
            currentTransformation.push(new Matrix(currentTransformation.peek()));
            canvas.translate(49, 48);
            currentTransformation.peek().postTranslate(49, 48);
            // The hand is built pointing straight up from the center and turned by
            // -hourHandRotation, which is clockwise for positive hours on the y-down canvas.
            canvas.rotate(-hourHandRotation);
            currentTransformation.peek().postRotate(-hourHandRotation);

            //// Bezier Drawing
            canvas.save();
            currentTransformation.push(new Matrix(currentTransformation.peek()));
            RectF bezierRect = AnimationIcons.CacheForClock.bezierRect;
            bezierRect.set(-0 - 0, -24 - 0, -0 + 0, -24 + 24);

            Path bezierPath = AnimationIcons.CacheForClock.bezierPath;
            bezierPath.reset();
            bezierPath.moveTo(-0, 0);
            // A line of length 24 from the center upward; the 4-pixel stroke below is what draws
            // it.
            bezierPath.lineTo(-0, -24);


            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(watchFace);

            canvas.drawPath(bezierPath, paint);


            //// Bezier Border Drawing
            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            // A 4-pixel stroke in the hour color draws the hand. After reset, the default butt cap
            // leaves both the center end and the tip square.
            paint.setStrokeWidth(4);
            paint.setStrokeMiter(10);
            canvas.save();
            currentTransformation.push(new Matrix(currentTransformation.peek()));
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(watchHour);
            canvas.drawPath(bezierPath, paint);
            currentTransformation.pop();
            canvas.restore();
            currentTransformation.pop();
            canvas.restore();


            // These restores undo the rotation and translation, so the minute hand starts from the
            // canvas state the method began with.
            currentTransformation.pop();
            canvas.restore();
        }


        //// Minute hand with shadow
        {
            // Everything for the minute hand, its shadow layers included, is drawn inside this
            // full-alpha layer, which the last restore of this block merges.
            canvas.saveLayerAlpha(null, 255, Canvas.ALL_SAVE_FLAG);
            currentTransformation.push(new Matrix(currentTransformation.peek()));
            canvas.save();
            currentTransformation.push(new Matrix(currentTransformation.peek()));


            canvas.translate(49, 48);
            currentTransformation.peek().postTranslate(49, 48);
            // Uses the same scheme as the hour hand. The minute hand is 26 long instead of 24 and
            // is stroked 2 pixels wide.
            canvas.rotate(-minuteHandRotation);
            currentTransformation.peek().postRotate(-minuteHandRotation);


            //// Bezier 2 Drawing

            ///// BEGIN HAND SHADOW

            canvas.save();
            currentTransformation.push(new Matrix(currentTransformation.peek()));

            AnimationIcons.CacheForClock.bezier2Rect.set (-0 - 0, -26 - 0, -0 + 0, -26 + 26);

            Path bezier2Path = AnimationIcons.CacheForClock.bezier2Path;
            bezier2Path.reset();
            bezier2Path.moveTo(-0, 0);
            bezier2Path.lineTo(-0, -26);

            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);

            canvas.saveLayerAlpha(null, 255, Canvas.ALL_SAVE_FLAG);

            currentTransformation.push(new Matrix(currentTransformation.peek()));
            // The inverse of the tracked matrix undoes this method's translate and rotate, so the
            // next translate moves the shadow along the screen's axes rather than the hand's
            // rotated axes. Concatenating the tracked matrix again puts the hand back in place
            // with the shadow offset applied beneath it. Without this, the offset would swing
            // round with the hand.
            Matrix skewInvert = new Matrix();
            currentTransformation.peek().invert(skewInvert);
            canvas.concat(skewInvert);

            canvas.translate(handShadow.dx, handShadow.dy);
            canvas.concat(currentTransformation.peek());

            Paint shadowPaint = AnimationIcons.CacheForClock.shadowPaint;
            shadowPaint.set(paint);
            // setBlurOfPaint prepares the copy for the shadow draw. paint itself keeps only
            // anti-aliasing and is reused for the hand once the shadow layers close.
            handShadow.setBlurOfPaint(shadowPaint);

            // Uses the same SRC_IN masking as drawShadowImage: what this draw covers becomes the
            // mask for the tint layer opened next.
            canvas.drawPath(bezier2Path, shadowPaint);
            shadowPaint.setXfermode(GlobalCache.blendModeSourceIn);
            canvas.saveLayer(null, shadowPaint, Canvas.ALL_SAVE_FLAG);
            currentTransformation.push(new Matrix(currentTransformation.peek()));

            // Fills the SRC_IN layer with the shadow color; on restore it survives only where the
            // previous draw left coverage.
            canvas.drawColor(handShadow.color);

            // The first restore composites the tint layer. The second closes the layer that held
            // the inverted-then-reapplied transform, returning to the hand's rotated frame for the
            // plain drawing.
            currentTransformation.pop();
            canvas.restore();

            currentTransformation.pop();
            canvas.restore();
            ///// END HAND SHADOW


            paint.setStyle(Paint.Style.FILL);
            // paint was reset before the copy and has not been touched since, so it holds only
            // anti-aliasing when it gets the fill style and color here.
            paint.setColor(watchFace);

            canvas.drawPath(bezier2Path, paint);


            //// Bezier 2 Border Drawing

            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            // Draws the visible hand as a 2-pixel stroke in the hour color over the rotated line.
            paint.setStrokeWidth(2);
            paint.setStrokeMiter(10);
            canvas.save();
            currentTransformation.push(new Matrix(currentTransformation.peek()));
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(watchHour);

            canvas.drawPath(bezier2Path, paint);
            currentTransformation.pop();
            canvas.restore();

            // These three restores unwind, in reverse order of opening, the save around the
            // shadow, the translate-and-rotate save and the outer layer.
            currentTransformation.pop();
            canvas.restore();

            currentTransformation.pop();
            canvas.restore();

            currentTransformation.pop();
            canvas.restore();
        }


        //// Oval Drawing
        {
            RectF ovalRect = AnimationIcons.CacheForClock.ovalRect;
            // A 5x5 dot at the face center, drawn after both hands so it covers the point where
            // they meet.
            ovalRect.set(49 - 2.5f, 48 - 2.5f, 49 + 2.5f, 48 + 2.5f);

            Path ovalPath = AnimationIcons.CacheForClock.ovalPath;
            ovalPath.reset();
            ovalPath.addOval(ovalRect, Path.Direction.CW);

            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(watchFace);

            canvas.drawPath(ovalPath, paint);


            //// Oval Border Drawing

            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            // Draws a 1-pixel border in the hour color around the center dot.
            paint.setStrokeWidth(1);
            paint.setStrokeMiter(10);
            canvas.save();
            currentTransformation.push(new Matrix(currentTransformation.peek()));
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(watchHour);

            canvas.drawPath(ovalPath, paint);
            currentTransformation.pop();
            canvas.restore();
        }


        //// Second hand
        {
            //// Second Hand Drawing
            canvas.save();
            currentTransformation.push(new Matrix(currentTransformation.peek()));
            canvas.translate(49, 48);
            currentTransformation.peek().postTranslate(49, 48);
            // Turns by -secondHandRotation, which is clockwise for positive seconds; 15 seconds
            // turns 90 degrees.
            canvas.rotate(-secondHandRotation);
            currentTransformation.peek().postRotate(-secondHandRotation);

            RectF oval3Rect = AnimationIcons.CacheForClock.oval3Rect;
            // A 5x5 dot centered 31.5 above the origin, on the ring's radius, so it travels along
            // the ring as secs changes; at 15 seconds it sits at (80.5, 48).
            oval3Rect.set(-0 - 2.5f, -31.5f - 2.5f, -0 + 2.5f, -31.5f + 2.5f);

            Path oval3Path = AnimationIcons.CacheForClock.oval3Path;
            oval3Path.reset();
            oval3Path.addOval(oval3Rect, Path.Direction.CW);

            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(watchFace);

            canvas.drawPath(oval3Path, paint);

            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setStrokeWidth(1);
            paint.setStrokeMiter(10);

            canvas.save();
            currentTransformation.push(new Matrix(currentTransformation.peek()));
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(watchColor);

            canvas.drawPath(oval3Path, paint);
            currentTransformation.pop();
            canvas.restore();

            currentTransformation.pop();
            canvas.restore();
        }
    }


    /**
     * Draws eight wedge-shaped blades inside a clip circle of radius 78 centered at (90, 90).
     * apertureValue sets how far each blade swings about its own pivot on the rim, and at 0 the
     * wedges together form a full disk.
     */
    public static void drawAperture(@NonNull Canvas canvas, float apertureValue)
    {
        //// General Declarations

        Stack<Matrix> currentTransformation = new Stack<Matrix>();
        currentTransformation.push(new Matrix());
        Paint paint = AnimationIcons.CacheForAperture.paint;

        //// Color Declarations

        int circleColor = Color.argb(0xff, 0x1f, 0x77, 0xb8);
        // Blades are filled with circleColor and outlined 3 pixels wide in borderColor, so
        // neighboring blades are separated by a light seam.
        int borderColor = Color.argb(0xff, 0xff, 0xff, 0xff);

        //// Variable Declarations

        float rotation = (apertureValue * 90f / 3f);

        //// Group

        //// oow Drawing

        RectF group = AnimationIcons.CacheForAperture.group;
        // The clip circle spans 12 to 168 on both axes: center (90, 90) and radius 78. That is two
        // pixels smaller than the blades' radius of 80, so the blades' outer arcs lie outside the
        // clip and are cut off.
        group.set(12, 12, 168, 168);

        //// Clip Drawing
        {
            // This save holds the clip, and the final restore of the method removes it.
            canvas.save();
            Path maskPath = AnimationIcons.CacheForAperture.maskPath;
            maskPath.reset();
            maskPath.addOval(group, Path.Direction.CW);
            // Every blade drawn below is clipped to this circle until that last restore.
            canvas.clipPath(maskPath);


            //// O8 Drawing
            canvas.save();
            // Each blade translates to its pivot, the point on the 80-radius circle around (90,
            // 90) where its wedge's arc begins. Here that is 315 degrees: 90 + 80·cos45 ≈ 146.57
            // and 90 − 80·sin45 ≈ 33.43.
            canvas.translate(146.58f, 33.43f);
            currentTransformation.peek().postTranslate(146.58f, 33.43f);
            // rotation = apertureValue × 90 / 3, so 1 gives 30 degrees and 3 gives 90.
            // rotate(-rotation) swings the blade counterclockwise on screen about its pivot.
            canvas.rotate(-rotation);
            currentTransformation.peek().postRotate(-rotation);

            RectF o8Rect = AnimationIcons.CacheForAperture.o8Rect;
            // Offsetting the 160x160 rect by minus the pivot puts its center back at (90, 90) when
            // rotation is 0: -136.58 + 80 + 146.58 = 90.
            o8Rect.set(-136.58f, -23.43f, -136.58f + 160, -23.43f + 160);

            Path o8Path = AnimationIcons.CacheForAperture.o8Path;
            o8Path.reset();
            // Math.ceil(0.875) is 1, so the sweep is 360 − 315 = 45 degrees, the same as the
            // literal 45 used by the other blades.
            float o8ArcSweepAngle = (float)Math.ceil(0.875) * 360 - 315;
            // The eight blades start at 315, −90, −135, −180, 135, −270, 45 and 360 degrees, one
            // on each multiple of 45, so with 45-degree sweeps the wedges tile the whole circle.
            o8Path.addArc(o8Rect, 315, o8ArcSweepAngle);
            // Joining the arc's end to the center and closing the path turns the 45-degree arc
            // into a pie wedge.
            o8Path.lineTo(o8Rect.centerX(), o8Rect.centerY());
            o8Path.close();

            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(circleColor);

            canvas.drawPath(o8Path, paint);


            //// O8 Border Drawing

            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setStrokeWidth(3);
            paint.setStrokeMiter(10);
            canvas.save();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(borderColor);

            // Each blade's border is stroked after its fill, so a later blade's fill covers part
            // of an earlier blade's border where they overlap.
            canvas.drawPath(o8Path, paint);
            canvas.restore();
            // Two restores: one for the border's save, and one that drops this blade's translate
            // and rotate before the next blade sets its own.
            canvas.restore();


            //// O6 Drawing
            canvas.save();
            // Pivot at (90, 10), the top of the circle, where the −90 degree arc starts.
            canvas.translate(90, 10);
            currentTransformation.peek().postTranslate(90, 10);
            canvas.rotate(-rotation);
            currentTransformation.peek().postRotate(-rotation);

            RectF o6Rect = AnimationIcons.CacheForAperture.o6Rect;
            o6Rect.set(-80, 0, -80 + 160, 0 + 160);

            Path o6Path = AnimationIcons.CacheForAperture.o6Path;
            o6Path.reset();
            o6Path.addArc(o6Rect, -90, 45);
            o6Path.lineTo(o6Rect.centerX(), o6Rect.centerY());
            o6Path.close();

            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(circleColor);

            canvas.drawPath(o6Path, paint);


            //// O6 Border Drawing

            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setStrokeWidth(3);
            paint.setStrokeMiter(10);
            canvas.save();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(borderColor);

            canvas.drawPath(o6Path, paint);
            canvas.restore();
            canvas.restore();


            //// O5 Drawing
            canvas.save();
            // Pivot at the 225-degree point of the circle, about (33.44, 33.43).
            canvas.translate(33.44f, 33.43f);
            currentTransformation.peek().postTranslate(33.44f, 33.43f);
            canvas.rotate(-rotation);
            currentTransformation.peek().postRotate(-rotation);

            RectF o5Rect = AnimationIcons.CacheForAperture.o5Rect;
            o5Rect.set(-23.44f, -23.43f, -23.44f + 160, -23.43f + 160);

            Path o5Path = AnimationIcons.CacheForAperture.o5Path;
            o5Path.reset();
            o5Path.addArc(o5Rect, -135, 45);
            o5Path.lineTo(o5Rect.centerX(), o5Rect.centerY());
            o5Path.close();

            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(circleColor);

            canvas.drawPath(o5Path, paint);


            //// O5 Border Drawing

            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setStrokeWidth(3);
            paint.setStrokeMiter(10);
            canvas.save();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(borderColor);

            canvas.drawPath(o5Path, paint);
            canvas.restore();
            canvas.restore();


            //// O4 Drawing
            canvas.save();
            // Pivot at (10, 90), the left end of the circle, where the −180 degree arc begins.
            canvas.translate(10, 90);
            currentTransformation.peek().postTranslate(10, 90);
            canvas.rotate(-rotation);
            currentTransformation.peek().postRotate(-rotation);

            RectF o4Rect = AnimationIcons.CacheForAperture.o4Rect;
            o4Rect.set(0, -80, 0 + 160, -80 + 160);

            Path o4Path = AnimationIcons.CacheForAperture.o4Path;
            o4Path.reset();
            o4Path.addArc(o4Rect, -180, 45);
            o4Path.lineTo(o4Rect.centerX(), o4Rect.centerY());
            o4Path.close();

            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(circleColor);

            canvas.drawPath(o4Path, paint);


            //// O4 Border Drawing

            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setStrokeWidth(3);
            paint.setStrokeMiter(10);
            canvas.save();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(borderColor);

            canvas.drawPath(o4Path, paint);
            canvas.restore();
            canvas.restore();


            //// O3 Drawing
            canvas.save();
            // Pivot at the 135-degree point, about (33.4, 146.56).
            canvas.translate(33.4f, 146.56f);
            currentTransformation.peek().postTranslate(33.4f, 146.56f);
            canvas.rotate(-rotation);
            currentTransformation.peek().postRotate(-rotation);

            RectF o3Rect = AnimationIcons.CacheForAperture.o3Rect;
            o3Rect.set(-23.4f, -136.56f, -23.4f + 160, -136.56f + 160);

            Path o3Path = AnimationIcons.CacheForAperture.o3Path;
            o3Path.reset();
            // Gives the same 45-degree sweep as computed for the first blade.
            float o3ArcSweepAngle = (float)Math.ceil(0.875) * 360 - 315;
            o3Path.addArc(o3Rect, 135, o3ArcSweepAngle);
            o3Path.lineTo(o3Rect.centerX(), o3Rect.centerY());
            o3Path.close();

            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(circleColor);

            canvas.drawPath(o3Path, paint);


            //// O3 Border Drawing

            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setStrokeWidth(3);
            paint.setStrokeMiter(10);
            canvas.save();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(borderColor);

            canvas.drawPath(o3Path, paint);
            canvas.restore();
            canvas.restore();


            //// O2 Drawing
            canvas.save();
            // Pivot at (90, 170), the bottom of the circle; −270 degrees points the same way as
            // 90.
            canvas.translate(90, 170);
            currentTransformation.peek().postTranslate(90, 170);
            canvas.rotate(-rotation);
            currentTransformation.peek().postRotate(-rotation);

            RectF o2Rect = AnimationIcons.CacheForAperture.o2Rect;
            o2Rect.set(-80, -160, -80 + 160, -160 + 160);

            Path o2Path = AnimationIcons.CacheForAperture.o2Path;
            o2Path.reset();
            o2Path.addArc(o2Rect, -270, 45);
            o2Path.lineTo(o2Rect.centerX(), o2Rect.centerY());
            o2Path.close();

            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(circleColor);

            canvas.drawPath(o2Path, paint);


            //// O2 Border Drawing

            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setStrokeWidth(3);
            paint.setStrokeMiter(10);
            canvas.save();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(borderColor);

            canvas.drawPath(o2Path, paint);
            canvas.restore();
            canvas.restore();


            //// O1 Drawing
            canvas.save();
            // Pivot at the 45-degree point, about (146.54, 146.6).
            canvas.translate(146.54f, 146.6f);
            currentTransformation.peek().postTranslate(146.54f, 146.6f);
            canvas.rotate(-rotation);
            currentTransformation.peek().postRotate(-rotation);

            RectF o1Rect = AnimationIcons.CacheForAperture.o1Rect;
            o1Rect.set(-136.54f, -136.6f, -136.54f + 160, -136.6f + 160);

            Path o1Path = AnimationIcons.CacheForAperture.o1Path;
            o1Path.reset();
            o1Path.addArc(o1Rect, 45, 45);
            o1Path.lineTo(o1Rect.centerX(), o1Rect.centerY());
            o1Path.close();

            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(circleColor);

            canvas.drawPath(o1Path, paint);


            //// O1 Border Drawing

            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setStrokeWidth(3);
            paint.setStrokeMiter(10);
            canvas.save();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(borderColor);

            canvas.drawPath(o1Path, paint);
            canvas.restore();
            canvas.restore();


            //// O0 Drawing
            canvas.save();
            // Pivot at (170, 90), the right end of the circle; 360 degrees points the same way as
            // 0.
            canvas.translate(170, 90);
            currentTransformation.peek().postTranslate(170, 90);
            canvas.rotate(-rotation);
            currentTransformation.peek().postRotate(-rotation);

            RectF o0Rect = AnimationIcons.CacheForAperture.o0Rect;
            o0Rect.set(-160, -80, -160 + 160, -80 + 160);

            Path o0Path = AnimationIcons.CacheForAperture.o0Path;
            o0Path.reset();
            float o0ArcSweepAngle = (float)Math.ceil(0.875) * 360 - 315;
            o0Path.addArc(o0Rect, 360, o0ArcSweepAngle);
            o0Path.lineTo(o0Rect.centerX(), o0Rect.centerY());
            o0Path.close();

            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(circleColor);

            canvas.drawPath(o0Path, paint);


            //// O0 Border Drawing

            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setStrokeWidth(3);
            paint.setStrokeMiter(10);
            canvas.save();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(borderColor);

            canvas.drawPath(o0Path, paint);
            canvas.restore();
            canvas.restore();
        }
        // Removes the clip saved before the first blade, returning the canvas to the caller's
        // state.
        canvas.restore();
    }


    /**
     * Draws the icon at its native 150x150 size at the origin. AspectFit of the 150x150 frame into
     * an identical target returns the frame unchanged, so the icon is not scaled.
     */
    public static void drawDropDownIcon(@NonNull Canvas canvas, float apertureValue) {
        drawDropDownIcon(canvas,
                new RectF(0,0,150,150),
                ResizingBehavior.AspectFit,
                apertureValue);
    }

    /**
     * Draws a filled circle with two identical white chevrons on top, scaled from its native
     * 150x150 frame into targetFrame. apertureValue resizes the circle, turns the chevrons and,
     * above 0.8, pulls them apart.
     */
    public static void drawDropDownIcon(@NonNull Canvas canvas,
                                        @NonNull RectF targetFrame,
                                        @NonNull ResizingBehavior resizing,
                                        float apertureValue)
    {
        //// General Declarations

        Stack<Matrix> currentTransformation = new Stack<Matrix>();
        currentTransformation.push(new Matrix());
        Paint paint = AnimationIcons.CacheForDropDownIcon.paint;

        //// Color Declarations

        int color = Color.argb(0xff, 0x1a, 0x75, 0xcb);
        int color2 = Color.argb(0xff, 0xff, 0xff, 0xff);

        //// OW Drawing

        RectF originalFrame = AnimationIcons.CacheForDropDownIcon.originalFrame;

        RectF resizedFrame = AnimationIcons.CacheForDropDownIcon.resizedFrame;
        // Fits the native frame into targetFrame. With a 300x150 target and AspectFit, the result
        // is (75, 0, 225, 150).
        resizingBehaviorApply(resizing, originalFrame, targetFrame, resizedFrame);


        //// Clip Drawing
        canvas.save();

        // Moves to the fitted frame and scales each axis by the fitted size over 150, so every
        // later coordinate stays in the native 0 to 150 space; in the example this is a translate
        // by 75 and a scale of 1. The last restore undoes this save.
        canvas.translate(resizedFrame.left, resizedFrame.top);
        canvas.scale(resizedFrame.width() / originalFrame.width(), resizedFrame.height() / originalFrame.height());

        ////// Variable Declarations

        float scaleFactor = 0.35f * (2 + Math.abs(apertureValue - 0.5f));
        // Stays 0 up to 0.8, then becomes 250 × (apertureValue − 0.8)², so 0.9 gives 2.5 and 1
        // gives 10. arrFactor2 is the same amount with the opposite sign, so the two chevrons move
        // apart symmetrically.
        float arrFactor = apertureValue > 0.8f ? (apertureValue - 0.8f) * ((apertureValue - 0.8f) * 250) : 0;
        float arrFactor2 = apertureValue > 0.8f ? (apertureValue - 0.8f) * ((apertureValue - 0.8f) * -250) : 0;
        // 0 gives no turn and 1 gives −90. The chevrons rotate by its negation, so larger values
        // turn them further clockwise.
        float angle = (float)(apertureValue * (-90));


        //// rotation
        canvas.save();
        // Moves the origin to (75.2, 74.8), near the frame center, then turns 90 degrees; every
        // shape in this block inherits the turn, and in the turned frame the local x axis points
        // down the screen.
        canvas.translate(75.2f, 74.8f);
        currentTransformation.peek().postTranslate(75.2f, 74.8f);
        canvas.rotate(90);
        currentTransformation.peek().postRotate(90);

        ////// Oval Drawing
        canvas.save();
        // Undoes the 90-degree turn for the circle alone.
        canvas.rotate(-90);
        currentTransformation.peek().postRotate(-90);
        // scaleFactor = 0.35 × (2 + |apertureValue − 0.5|). At 0.5 it is 0.7, giving the 70-radius
        // circle a radius of 49; at 0 or 1 it is 0.875, a radius of 61.25. The circle is smallest
        // at 0.5.
        canvas.scale(scaleFactor, scaleFactor);
        currentTransformation.peek().postScale(scaleFactor, scaleFactor);

        RectF ovalRect = AnimationIcons.CacheForDropDownIcon.ovalRect;
        ovalRect.set(-70, -70, -70 + 140, -70 + 140);

        Path ovalPath = AnimationIcons.CacheForDropDownIcon.ovalPath;
        ovalPath.reset();
        ovalPath.addOval(ovalRect, Path.Direction.CW);

        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);

        canvas.drawPath(ovalPath, paint);

        // The scale is dropped here, so the chevrons below are drawn at full size whatever
        // scaleFactor is.
        canvas.restore();

        ////// Bezier 2 Drawing
        canvas.save();
        // arrFactor shifts this chevron along the turned frame's x axis, which points down the
        // screen; 0.21 is a fixed offset shared by both chevrons.
        canvas.translate(0 + arrFactor + 0.21f, 0 + 0);
        currentTransformation.peek().postTranslate(0 + arrFactor + 0.21f, 0 + 0);
        // At apertureValue 0 only the outer 90-degree turn applies, and the chevron, built with
        // its apex pointing up, points right. At 1 the extra 90 degrees make it point down.
        canvas.rotate(-angle);
        currentTransformation.peek().postRotate(-angle);

        RectF bezier2Rect = AnimationIcons.CacheForDropDownIcon.bezier2Rect;
        bezier2Rect.set(-34 - 0, -20 - 0, -34 + 68, -20 + 39);

        Path bezier2Path = AnimationIcons.CacheForDropDownIcon.bezier2Path;
        bezier2Path.reset();
        // The chevron is 68 wide, with its apex at (0, −20) and its arms ending near y 19, built
        // as one closed outline with rounded ends; the second chevron uses identical points.
        bezier2Path.moveTo(-0.05f, -20);
        bezier2Path.cubicTo(-0.85f, -19.99f, -1.62f, -19.64f, -2.18f, -19.05f);
        bezier2Path.lineTo(-33.05f, 13.41f);
        bezier2Path.cubicTo(-33.86f, 14.22f, -34.18f, 15.43f, -33.9f, 16.57f);
        bezier2Path.cubicTo(-33.62f, 17.71f, -32.77f, 18.6f, -31.69f, 18.89f);
        bezier2Path.cubicTo(-30.61f, 19.19f, -29.46f, 18.85f, -28.68f, 18);
        bezier2Path.lineTo(-0, -12.16f);
        bezier2Path.lineTo(28.68f, 18);
        bezier2Path.cubicTo(29.46f, 18.85f, 30.61f, 19.19f, 31.69f, 18.89f);
        bezier2Path.cubicTo(32.77f, 18.6f, 33.62f, 17.71f, 33.9f, 16.57f);
        bezier2Path.cubicTo(34.18f, 15.43f, 33.86f, 14.22f, 33.05f, 13.41f);
        bezier2Path.lineTo(2.18f, -19.05f);
        bezier2Path.cubicTo(1.59f, -19.67f, 0.79f, -20.01f, -0.05f, -20);
        bezier2Path.close();

        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color2);

        canvas.drawPath(bezier2Path, paint);
        canvas.restore();

        ////// Bezier Drawing
        canvas.save();
        // arrFactor2 moves this copy the opposite way. At or below 0.8 both offsets are 0 and the
        // two copies coincide; at 1 they are 20 apart.
        canvas.translate(0 + arrFactor2 + 0.21f, 0 + 0);
        currentTransformation.peek().postTranslate(0 + arrFactor2 + 0.21f, 0 + 0);
        canvas.rotate(-angle);
        currentTransformation.peek().postRotate(-angle);

        RectF bezierRect = AnimationIcons.CacheForDropDownIcon.bezierRect;
        bezierRect.set(-34 - 0, -20 - 0, -34 + 68, -20 + 39);

        Path bezierPath = AnimationIcons.CacheForDropDownIcon.bezierPath;
        bezierPath.reset();
        bezierPath.moveTo(-0.05f, -20);
        bezierPath.cubicTo(-0.85f, -19.99f, -1.62f, -19.64f, -2.18f, -19.05f);
        bezierPath.lineTo(-33.05f, 13.41f);
        bezierPath.cubicTo(-33.86f, 14.22f, -34.18f, 15.43f, -33.9f, 16.57f);
        bezierPath.cubicTo(-33.62f, 17.71f, -32.77f, 18.6f, -31.69f, 18.89f);
        bezierPath.cubicTo(-30.61f, 19.19f, -29.46f, 18.85f, -28.68f, 18);
        bezierPath.lineTo(-0, -12.16f);
        bezierPath.lineTo(28.68f, 18);
        bezierPath.cubicTo(29.46f, 18.85f, 30.61f, 19.19f, 31.69f, 18.89f);
        bezierPath.cubicTo(32.77f, 18.6f, 33.62f, 17.71f, 33.9f, 16.57f);
        bezierPath.cubicTo(34.18f, 15.43f, 33.86f, 14.22f, 33.05f, 13.41f);
        bezierPath.lineTo(2.18f, -19.05f);
        bezierPath.cubicTo(1.59f, -19.67f, 0.79f, -20.01f, -0.05f, -20);
        bezierPath.close();

        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color2);

        canvas.drawPath(bezierPath, paint);
        canvas.restore();

        // Closes the turned frame and then the frame-fitting save, leaving the caller's canvas
        // state as it was.
        canvas.restore();

        canvas.restore();
    }


    /**
     * Draws the 256x256 project icon: a tilted rectangle filled with a two-color gradient, then
     * white line art stroked 1 and 3 pixels wide, all at half size.
     */
    private static void drawProjectIcon(@NonNull Canvas canvas) {
        //// General Declarations

        Stack<Matrix> currentTransformation = new Stack<Matrix>();
        currentTransformation.push(new Matrix());
        Paint paint = AnimationIcons.CacheForProjectIcon.paint;

        //// Color Declarations

        int color = Color.argb(0xff, 0x58, 0xc6, 0xfa);
        int color2 = Color.argb(0xff, 0x0a, 0x7f, 0xfa);

        //// Gradient Declarations

        if (AnimationIcons.CacheForProjectIcon.gradient == null)
        {
            // The gradient is built on the first call and cached. color and color2 are constants,
            // so every later call passes the same inputs it was built from.
            AnimationIcons.CacheForProjectIcon.gradient = new PaintCodeGradient(
                    new int[] {color,
                            color2},
                    new float[] {0, 1});
        }
        PaintCodeGradient gradient = AnimationIcons.CacheForProjectIcon.gradient;

        //// Group

        //// BG

        //// Rectangle Drawing
        canvas.save();
        // Everything up to the final restore is halved and offset by (10.27, 27.15), so drawing
        // coordinates up to about 470 land between roughly 10 and 245 pixels.
        canvas.translate(10.27f, 27.15f);
        currentTransformation.peek().postTranslate(10.27f, 27.15f);
        canvas.scale(0.5f, 0.5f);
        currentTransformation.peek().postScale(0.5f, 0.5f);
        canvas.save();
        // Applies to the background only: a translate down by 66.07, then a −9 degree rotation.
        // The rectangle's top-right corner (422.35, 0) moves up by 422.35·sin 9° ≈ 66.07 and lands
        // on y 0, while its top-left corner stays at (0, 66.07).
        canvas.translate(0, 66.07f);
        currentTransformation.peek().postTranslate(0, 66.07f);
        canvas.rotate(-9);
        currentTransformation.peek().postRotate(-9);

        RectF rectangleRect = AnimationIcons.CacheForProjectIcon.rectangleRect;
        rectangleRect.set(0, 0, 0 + 422.35f, 0 + 339.43f);

        Path rectanglePath = AnimationIcons.CacheForProjectIcon.rectanglePath;
        rectanglePath.reset();
        // Builds the rectangle as four explicit lines from the rect, running clockwise from the
        // top-left corner.
        rectanglePath.moveTo(rectangleRect.left, rectangleRect.top);
        rectanglePath.lineTo(rectangleRect.right, rectangleRect.top);
        rectanglePath.lineTo(rectangleRect.right, rectangleRect.bottom);
        rectanglePath.lineTo(rectangleRect.left, rectangleRect.bottom);
        rectanglePath.close();


        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);

        RectF rectanglePathBounds = AnimationIcons.CacheForProjectIcon.rectanglePathBounds;
        // The bounds come from the path's own unrotated coordinates, (0, 0, 422.35, 339.43),
        // because the rotation lives on the canvas, not in the path.
        rectanglePath.computeBounds(rectanglePathBounds, true);

        paint.setStyle(Paint.Style.FILL);
        // The gradient runs from bounds.top to bounds.bottom at a fixed x. It is evaluated in the
        // rotated canvas frame, so its color bands tilt by the same −9 degrees as the rectangle.
        paint.setShader(AnimationIcons.CacheForProjectIcon.rectanglePathGradient.get(
                        gradient,
                        rectanglePathBounds.left,
                        rectanglePathBounds.top,
                        rectanglePathBounds.left,
                        rectanglePathBounds.bottom));

        canvas.drawPath(rectanglePath, paint);
        // Drops only the background's translate and rotation; the half-size scale opened before
        // them stays in force for the line art.
        canvas.restore();


        //// Bezier Drawing

        RectF bezierRect = AnimationIcons.CacheForProjectIcon.bezierRect;
        bezierRect.set(21.24f, 19.18f, 21.24f + 431, 19.18f + 364);

        Path bezierPath = AnimationIcons.CacheForProjectIcon.bezierPath;
        bezierPath.reset();
        // A closed four-sided outline whose top edge climbs 60 units over 381, about 8.95 degrees,
        // close to the background's 9-degree tilt. It is stroked 3 wide in white.
        bezierPath.moveTo(21.24f, 79.18f);
        bezierPath.lineTo(402.24f, 19.18f);
        bezierPath.lineTo(452.24f, 321.18f);
        bezierPath.lineTo(67.24f, 383.18f);
        bezierPath.lineTo(21.24f, 79.18f);
        bezierPath.close();

        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(3);
        paint.setStrokeMiter(10);
        canvas.save();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);

        canvas.drawPath(bezierPath, paint);
        canvas.restore();


        //// Bezier 18 Drawing

        RectF bezier18Rect = AnimationIcons.CacheForProjectIcon.bezier18Rect;
        bezier18Rect.set(181.41f, 58.76f, 181.41f + 51.1f, 58.76f + 74.44f);

        Path bezier18Path = AnimationIcons.CacheForProjectIcon.bezier18Path;
        bezier18Path.reset();
        // Most closed subpaths here are small rings, such as radius 4.5 around (228.01, 67.22);
        // two longer outlines combine several arcs. All of them are stroked 1 wide and never
        // filled.
        bezier18Path.moveTo(232.51f, 67.22f);
        bezier18Path.cubicTo(232.51f, 64.74f, 230.49f, 62.72f, 228.01f, 62.72f);
        bezier18Path.cubicTo(225.52f, 62.72f, 223.51f, 64.74f, 223.51f, 67.22f);
        bezier18Path.cubicTo(223.51f, 69.71f, 225.52f, 71.72f, 228.01f, 71.72f);
        bezier18Path.cubicTo(230.49f, 71.72f, 232.51f, 69.71f, 232.51f, 67.22f);
        bezier18Path.close();
        bezier18Path.moveTo(208.52f, 85.32f);
        bezier18Path.cubicTo(208.52f, 82.84f, 206.5f, 80.82f, 204.02f, 80.82f);
        bezier18Path.cubicTo(201.53f, 80.82f, 199.52f, 82.84f, 199.52f, 85.32f);
        bezier18Path.cubicTo(199.52f, 87.81f, 201.53f, 89.82f, 204.02f, 89.82f);
        bezier18Path.cubicTo(206.5f, 89.82f, 208.52f, 87.81f, 208.52f, 85.32f);
        bezier18Path.close();
        bezier18Path.moveTo(215.94f, 63.26f);
        bezier18Path.cubicTo(215.94f, 65.75f, 213.92f, 67.76f, 211.44f, 67.76f);
        bezier18Path.cubicTo(210.63f, 67.76f, 209.87f, 67.55f, 209.21f, 67.17f);
        bezier18Path.cubicTo(209.5f, 67.76f, 209.65f, 68.42f, 209.65f, 69.12f);
        bezier18Path.cubicTo(209.65f, 71.61f, 207.64f, 73.62f, 205.15f, 73.62f);
        bezier18Path.cubicTo(202.67f, 73.62f, 200.65f, 71.61f, 200.65f, 69.12f);
        bezier18Path.cubicTo(200.65f, 67.3f, 201.74f, 65.73f, 203.3f, 65.02f);
        bezier18Path.cubicTo(203.87f, 64.76f, 204.5f, 64.62f, 205.15f, 64.62f);
        bezier18Path.cubicTo(205.96f, 64.62f, 206.72f, 64.84f, 207.38f, 65.21f);
        bezier18Path.cubicTo(207.1f, 64.62f, 206.94f, 63.96f, 206.94f, 63.26f);
        bezier18Path.cubicTo(206.94f, 61.53f, 207.92f, 60.02f, 209.36f, 59.27f);
        bezier18Path.cubicTo(209.98f, 58.94f, 210.69f, 58.76f, 211.44f, 58.76f);
        bezier18Path.cubicTo(213.92f, 58.76f, 215.94f, 60.77f, 215.94f, 63.26f);
        bezier18Path.close();
        bezier18Path.moveTo(207.29f, 109.65f);
        bezier18Path.cubicTo(207.93f, 108.86f, 208.85f, 108.27f, 209.9f, 108.04f);
        bezier18Path.cubicTo(210.2f, 107.98f, 210.52f, 107.95f, 210.84f, 107.95f);
        bezier18Path.cubicTo(213.32f, 107.95f, 215.34f, 109.96f, 215.34f, 112.45f);
        bezier18Path.cubicTo(215.34f, 114.93f, 213.32f, 116.95f, 210.84f, 116.95f);
        bezier18Path.cubicTo(208.35f, 116.95f, 206.34f, 114.93f, 206.34f, 112.45f);
        bezier18Path.cubicTo(205.51f, 113.47f, 204.23f, 114.15f, 202.79f, 114.15f);
        bezier18Path.cubicTo(200.3f, 114.15f, 198.29f, 112.13f, 198.29f, 109.65f);
        bezier18Path.cubicTo(198.29f, 107.46f, 199.85f, 105.63f, 201.93f, 105.23f);
        bezier18Path.cubicTo(202.21f, 105.18f, 202.49f, 105.15f, 202.79f, 105.15f);
        bezier18Path.cubicTo(205.27f, 105.15f, 207.29f, 107.16f, 207.29f, 109.65f);
        bezier18Path.close();
        bezier18Path.moveTo(221.88f, 128.7f);
        bezier18Path.cubicTo(221.88f, 126.21f, 219.86f, 124.2f, 217.38f, 124.2f);
        bezier18Path.cubicTo(214.89f, 124.2f, 212.88f, 126.21f, 212.88f, 128.7f);
        bezier18Path.cubicTo(212.88f, 131.19f, 214.89f, 133.2f, 217.38f, 133.2f);
        bezier18Path.cubicTo(219.86f, 133.2f, 221.88f, 131.19f, 221.88f, 128.7f);
        bezier18Path.close();
        bezier18Path.moveTo(190.41f, 117.74f);
        bezier18Path.cubicTo(190.41f, 115.26f, 188.4f, 113.24f, 185.91f, 113.24f);
        bezier18Path.cubicTo(183.43f, 113.24f, 181.41f, 115.26f, 181.41f, 117.74f);
        bezier18Path.cubicTo(181.41f, 120.23f, 183.43f, 122.24f, 185.91f, 122.24f);
        bezier18Path.cubicTo(188.4f, 122.24f, 190.41f, 120.23f, 190.41f, 117.74f);
        bezier18Path.close();

        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(1);
        paint.setStrokeMiter(10);
        canvas.save();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);

        canvas.drawPath(bezier18Path, paint);
        canvas.restore();


        //// Bezier 4 Drawing

        RectF bezier4Rect = AnimationIcons.CacheForProjectIcon.bezier4Rect;
        bezier4Rect.set(84.73f, 60.95f, 84.73f + 308, 60.95f + 274.9f);

        Path bezier4Path = AnimationIcons.CacheForProjectIcon.bezier4Path;
        bezier4Path.reset();
        // Nine closed outlines, stroked 3 wide in white and never filled, so where outlines
        // overlap their lines simply cross.
        bezier4Path.moveTo(197.19f, 107.85f);
        bezier4Path.cubicTo(199.79f, 108.05f, 201.94f, 108.91f, 206.22f, 110.64f);
        bezier4Path.lineTo(206.84f, 110.89f);
        bezier4Path.cubicTo(211.12f, 112.62f, 213.26f, 113.49f, 214.94f, 114.91f);
        bezier4Path.lineTo(215.28f, 115.15f);
        bezier4Path.cubicTo(217.42f, 117.09f, 218.61f, 119.87f, 218.51f, 122.76f);
        bezier4Path.cubicTo(218.3f, 125.36f, 217.44f, 127.5f, 215.71f, 131.79f);
        bezier4Path.lineTo(209.59f, 146.94f);
        bezier4Path.lineTo(179.21f, 134.66f);
        bezier4Path.lineTo(185.33f, 119.51f);
        bezier4Path.cubicTo(187.06f, 115.23f, 187.92f, 113.09f, 189.34f, 111.41f);
        bezier4Path.lineTo(189.58f, 111.07f);
        bezier4Path.cubicTo(191.52f, 108.93f, 194.3f, 107.74f, 197.19f, 107.85f);
        bezier4Path.close();
        bezier4Path.moveTo(387.73f, 163.85f);
        bezier4Path.cubicTo(387.73f, 163.85f, 392.73f, 192.85f, 392.73f, 192.85f);
        bezier4Path.lineTo(352.71f, 199.2f);
        bezier4Path.lineTo(330.05f, 173.07f);
        bezier4Path.lineTo(387.73f, 163.85f);
        bezier4Path.lineTo(387.73f, 163.85f);
        bezier4Path.close();
        bezier4Path.moveTo(222.74f, 62.1f);
        bezier4Path.cubicTo(224.74f, 63.35f, 226.1f, 64.94f, 228.81f, 68.12f);
        bezier4Path.lineTo(330.72f, 187.2f);
        bezier4Path.lineTo(306.62f, 207.84f);
        bezier4Path.cubicTo(306.62f, 207.84f, 255.97f, 147.59f, 226.44f, 112.48f);
        bezier4Path.cubicTo(214.29f, 98.03f, 205.72f, 87.84f, 205.72f, 87.84f);
        bezier4Path.cubicTo(203.01f, 84.66f, 201.65f, 83.07f, 200.9f, 81.23f);
        bezier4Path.lineTo(200.73f, 80.89f);
        bezier4Path.cubicTo(199.81f, 78.44f, 200.03f, 75.71f, 201.32f, 73.44f);
        bezier4Path.cubicTo(202.57f, 71.44f, 204.16f, 70.08f, 207.34f, 67.36f);
        bezier4Path.lineTo(208.34f, 66.51f);
        bezier4Path.cubicTo(211.52f, 63.79f, 213.11f, 62.43f, 214.95f, 61.68f);
        bezier4Path.lineTo(215.28f, 61.51f);
        bezier4Path.cubicTo(217.73f, 60.6f, 220.46f, 60.81f, 222.74f, 62.1f);
        bezier4Path.close();
        bezier4Path.moveTo(274.72f, 181.88f);
        bezier4Path.cubicTo(274.71f, 181.88f, 296.41f, 208.01f, 296.41f, 208.01f);
        bezier4Path.lineTo(185.73f, 225.85f);
        bezier4Path.lineTo(197.55f, 193.82f);
        bezier4Path.lineTo(274.71f, 181.88f);
        bezier4Path.lineTo(274.72f, 181.88f);
        bezier4Path.close();
        bezier4Path.moveTo(334.72f, 192.28f);
        bezier4Path.cubicTo(334.72f, 192.28f, 355.65f, 216.7f, 355.65f, 216.7f);
        bezier4Path.lineTo(331.23f, 237.35f);
        bezier4Path.lineTo(310.83f, 212.72f);
        bezier4Path.cubicTo(310.86f, 212.69f, 312.55f, 211.25f, 312.55f, 211.25f);
        bezier4Path.lineTo(334.69f, 192.31f);
        bezier4Path.lineTo(334.72f, 192.28f);
        bezier4Path.close();
        bezier4Path.moveTo(144.63f, 202.2f);
        bezier4Path.cubicTo(144.63f, 202.19f, 131.24f, 235.02f, 131.24f, 235.02f);
        bezier4Path.lineTo(89.33f, 241.52f);
        bezier4Path.lineTo(84.73f, 211.85f);
        bezier4Path.lineTo(144.63f, 202.19f);
        bezier4Path.lineTo(144.63f, 202.2f);
        bezier4Path.close();
        bezier4Path.moveTo(176.86f, 141.3f);
        bezier4Path.cubicTo(176.86f, 141.3f, 206.84f, 152.87f, 206.84f, 152.87f);
        bezier4Path.lineTo(153.74f, 282.38f);
        bezier4Path.lineTo(123.61f, 270.94f);
        bezier4Path.lineTo(176.86f, 141.3f);
        bezier4Path.lineTo(176.86f, 141.3f);
        bezier4Path.close();
        bezier4Path.moveTo(366.98f, 226.98f);
        bezier4Path.cubicTo(371.69f, 230.41f, 388.01f, 243.17f, 389.98f, 265.7f);
        bezier4Path.cubicTo(391.95f, 288.24f, 386.54f, 292.36f, 386.54f, 292.36f);
        bezier4Path.cubicTo(386.54f, 292.36f, 381.39f, 282.97f, 376.51f, 279.06f);
        bezier4Path.cubicTo(371.63f, 275.15f, 367.01f, 273.07f, 362.69f, 271.52f);
        bezier4Path.cubicTo(358.36f, 269.97f, 354.99f, 267.61f, 352.31f, 266.05f);
        bezier4Path.cubicTo(349.62f, 264.49f, 345.54f, 259.79f, 345.54f, 259.79f);
        bezier4Path.cubicTo(345.54f, 259.79f, 339.66f, 251.05f, 338.2f, 247.95f);
        bezier4Path.cubicTo(336.75f, 244.86f, 337.64f, 241.06f, 341.52f, 237.95f);
        bezier4Path.cubicTo(345.39f, 234.84f, 351.53f, 229.89f, 354.16f, 227.41f);
        bezier4Path.cubicTo(356.79f, 224.94f, 362.27f, 223.54f, 366.98f, 226.98f);
        bezier4Path.close();
        bezier4Path.moveTo(120.66f, 278.26f);
        bezier4Path.cubicTo(120.66f, 278.26f, 150.73f, 289.85f, 150.73f, 289.85f);
        bezier4Path.lineTo(114.73f, 335.85f);
        bezier4Path.lineTo(120.66f, 278.26f);
        bezier4Path.lineTo(120.66f, 278.26f);
        bezier4Path.close();

        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(3);
        paint.setStrokeMiter(10);
        canvas.save();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);

        canvas.drawPath(bezier4Path, paint);
        canvas.restore();


        //// Bezier 3 Drawing

        RectF bezier3Rect = AnimationIcons.CacheForProjectIcon.bezier3Rect;
        bezier3Rect.set(13.54f, 11.64f, 13.54f + 446.79f, 11.64f + 379.82f);

        Path bezier3Path = AnimationIcons.CacheForProjectIcon.bezier3Path;
        bezier3Path.reset();
        // Each moveTo starts a separate open stroke, so this one path holds many independent
        // straight lines and a few curves. None is closed, and all are drawn in a single 1-pixel
        // stroke call.
        bezier3Path.moveTo(180.41f, 131.68f);
        bezier3Path.lineTo(104.27f, 317.4f);
        bezier3Path.moveTo(209.57f, 146.15f);
        bezier3Path.lineTo(135.27f, 327.52f);
        bezier3Path.moveTo(147.59f, 195.16f);
        bezier3Path.lineTo(129.14f, 240.19f);
        bezier3Path.moveTo(83.23f, 204.35f);
        bezier3Path.lineTo(90.67f, 248.99f);
        bezier3Path.moveTo(121.89f, 262.99f);
        bezier3Path.lineTo(114.17f, 343.21f);
        bezier3Path.moveTo(160.52f, 277.69f);
        bezier3Path.lineTo(110.02f, 341.6f);
        bezier3Path.moveTo(116.23f, 276.35f);
        bezier3Path.lineTo(157.83f, 292.47f);
        bezier3Path.moveTo(116.23f, 268.35f);
        bezier3Path.lineTo(163.24f, 285.9f);
        bezier3Path.moveTo(336.65f, 243.51f);
        bezier3Path.lineTo(187.41f, 65.57f);
        bezier3Path.moveTo(408.93f, 279.47f);
        bezier3Path.lineTo(215.39f, 51.93f);
        bezier3Path.moveTo(210.43f, 74.73f);
        bezier3Path.lineTo(200.07f, 62.68f);
        bezier3Path.moveTo(216.43f, 68.73f);
        bezier3Path.lineTo(206.84f, 57.38f);
        bezier3Path.moveTo(207.23f, 77.35f);
        bezier3Path.lineTo(190.72f, 74.74f);
        bezier3Path.moveTo(220.23f, 67.35f);
        bezier3Path.cubicTo(221.23f, 64.35f, 223.08f, 53.09f, 223.08f, 53.09f);
        bezier3Path.moveTo(223.23f, 70.35f);
        bezier3Path.lineTo(234.92f, 61.61f);
        bezier3Path.moveTo(211.23f, 79.35f);
        bezier3Path.lineTo(198.88f, 89.19f);
        bezier3Path.moveTo(178.23f, 115.35f);
        bezier3Path.lineTo(192.99f, 120.83f);
        bezier3Path.moveTo(208.23f, 125.35f);
        bezier3Path.lineTo(225.03f, 132.1f);
        bezier3Path.moveTo(196.23f, 117.35f);
        bezier3Path.lineTo(187.81f, 101.24f);
        bezier3Path.moveTo(200.23f, 116.35f);
        bezier3Path.lineTo(205.92f, 102.44f);
        bezier3Path.moveTo(207.23f, 119.35f);
        bezier3Path.cubicTo(210.23f, 114.35f, 212.82f, 107.13f, 212.82f, 107.13f);
        bezier3Path.moveTo(211.23f, 121.35f);
        bezier3Path.lineTo(226.13f, 116.38f);
        bezier3Path.moveTo(173.23f, 132.35f);
        bezier3Path.lineTo(216.06f, 149.56f);
        bezier3Path.moveTo(170.13f, 138.47f);
        bezier3Path.lineTo(211.7f, 154.87f);
        bezier3Path.moveTo(408.64f, 190.15f);
        bezier3Path.lineTo(79.33f, 243.27f);
        bezier3Path.moveTo(74.03f, 213.21f);
        bezier3Path.cubicTo(84.03f, 212.21f, 406.9f, 160.91f, 406.9f, 160.91f);
        bezier3Path.moveTo(202.23f, 181.35f);
        bezier3Path.lineTo(180.68f, 239.12f);
        bezier3Path.moveTo(366.91f, 216.79f);
        bezier3Path.lineTo(331.06f, 246.71f);
        bezier3Path.moveTo(366.2f, 207.68f);
        bezier3Path.lineTo(326.21f, 241.56f);
        bezier3Path.moveTo(386.23f, 153.35f);
        bezier3Path.lineTo(394.46f, 202.52f);
        bezier3Path.moveTo(266.23f, 171.35f);
        bezier3Path.lineTo(304.86f, 218.47f);
        bezier3Path.moveTo(324.44f, 166.69f);
        bezier3Path.lineTo(358.2f, 205.62f);
        bezier3Path.moveTo(335.5f, 182.7f);
        bezier3Path.lineTo(302.01f, 211.68f);
        bezier3Path.moveTo(340.04f, 187.6f);
        bezier3Path.lineTo(301.01f, 220.68f);
        bezier3Path.moveTo(77.23f, 381.35f);
        bezier3Path.lineTo(60.76f, 384.79f);
        bezier3Path.moveTo(22.23f, 83.35f);
        bezier3Path.lineTo(20.41f, 71.48f);
        bezier3Path.moveTo(30.23f, 78.35f);
        bezier3Path.lineTo(13.54f, 80.83f);
        bezier3Path.moveTo(402.23f, 20.35f);
        bezier3Path.lineTo(400.87f, 11.64f);
        bezier3Path.moveTo(395.23f, 20.35f);
        bezier3Path.lineTo(409.48f, 18.48f);
        bezier3Path.moveTo(447.23f, 322.35f);
        bezier3Path.lineTo(460.33f, 320.77f);
        bezier3Path.moveTo(452.23f, 319.35f);
        bezier3Path.cubicTo(452.23f, 319.35f, 453.14f, 330.69f, 453.14f, 330.52f);
        bezier3Path.moveTo(217.23f, 128.35f);
        bezier3Path.lineTo(223.92f, 111.53f);
        bezier3Path.moveTo(187.47f, 114.95f);
        bezier3Path.lineTo(195.0f, 98.11f);
        bezier3Path.moveTo(61.73f, 353.85f);
        bezier3Path.lineTo(446.73f, 291.85f);
        bezier3Path.moveTo(68.23f, 382.35f);
        bezier3Path.lineTo(68.11f, 391.46f);

        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(1);
        paint.setStrokeMiter(10);
        canvas.save();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);

        canvas.drawPath(bezier3Path, paint);
        canvas.restore();


        //// Bezier 2 Drawing

        RectF bezier2Rect = AnimationIcons.CacheForProjectIcon.bezier2Rect;
        bezier2Rect.set(307.78f, 206.94f, 307.78f + 4.46f, 206.94f + 5.16f);

        Path bezier2Path = AnimationIcons.CacheForProjectIcon.bezier2Path;
        bezier2Path.reset();
        // A single short segment, about 4.46 by 5.16 units, stroked 3 wide.
        bezier2Path.moveTo(307.78f, 206.94f);
        bezier2Path.lineTo(312.24f, 212.1f);

        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(3);
        paint.setStrokeMiter(10);
        canvas.save();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);

        canvas.drawPath(bezier2Path, paint);
        canvas.restore();


        //// Bezier 5 Drawing

        RectF bezier5Rect = AnimationIcons.CacheForProjectIcon.bezier5Rect;
        bezier5Rect.set(330.06f, 188.42f, 330.06f + 4.46f, 188.42f + 5.17f);

        Path bezier5Path = AnimationIcons.CacheForProjectIcon.bezier5Path;
        bezier5Path.reset();
        bezier5Path.moveTo(330.06f, 188.42f);
        bezier5Path.lineTo(334.52f, 193.59f);

        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(3);
        paint.setStrokeMiter(10);
        canvas.save();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);

        canvas.drawPath(bezier5Path, paint);
        canvas.restore();

        // Closes the half-size scale opened at the start, which balances the method's saves.
        canvas.restore();
    }

    //endregion

    private static class CacheForBlueRect {
        /**
         * drawBlueRect reuses these objects on every call. Each is reset or overwritten before it
         * is read, so no value from an earlier call affects the drawing.
         */
        private static Paint paint = new Paint();
        private static RectF rectangleRect = new RectF();
        private static Path rectanglePath = new Path();
        private static RectF ovalRect = new RectF();
        private static Path ovalPath = new Path();
    }


    private static class CacheForBlueRectFramed {
        /**
         * drawBlueRectFramed's own set, separate from drawBlueRect's, so the two methods never
         * share a path or paint.
         */
        private static Paint paint = new Paint();
        private static RectF rectangleRect = new RectF();
        private static Path rectanglePath = new Path();
        private static RectF ovalRect = new RectF();
        private static Path ovalPath = new Path();
    }


    private static class CacheForStore {
        /**
         * drawStore reuses these; its rectangles are written on each call alongside their paths.
         */
        private static Paint paint = new Paint();
        private static RectF ovalRect = new RectF();
        private static Path ovalPath = new Path();
        private static RectF bezierRect = new RectF();
        private static Path bezierPath = new Path();
    }


    private static class CacheForSoup {
        /**
         * drawSoup reuses these: one RectF and one Path per shape, plus the shared paint.
         */
        private static Paint paint = new Paint();
        private static RectF cupRect = new RectF();
        private static Path cupPath = new Path();
        private static RectF cup2Rect = new RectF();
        private static Path cup2Path = new Path();
        private static RectF ovalRect = new RectF();
        private static Path ovalPath = new Path();
    }


    private static class CacheForTabBarBackground {
        private static Paint paint = new Paint();
        /**
         * drawTabBarBackground creates this lazily on its first call, and it is kept for as long
         * as the class stays loaded.
         */
        private static PaintCodeGradient tabBarGradient = null;
        private static RectF rectangleRect = new RectF();
        private static Path rectanglePath = new Path();
        /**
         * The shader helper whose get call supplies the tab bar fill shader from the cached
         * gradient and the two end points.
         */
        private static PaintCodeLinearGradient rectanglePathGradient = new PaintCodeLinearGradient();
    }


    private static class CacheForSelectionIndicator {
        /**
         * drawSelectionIndicator reuses these on every call.
         */
        private static Paint paint = new Paint();
        private static RectF rectangleRect = new RectF();
        private static Path rectanglePath = new Path();
    }


    private static class CacheForShadowImage {
        private static Paint paint = new Paint();
        /**
         * A separate paint that receives a copy of paint plus the blur and the SRC_IN mode,
         * keeping those settings off the paint used for the plain fill.
         */
        private static Paint shadowPaint = new Paint();
        /**
         * The source of the shadow values; drawShadowImage reads dx, dy and color from what its
         * get call returns.
         */
        private static PaintCodeShadow tabBarShadow = new PaintCodeShadow();
        private static RectF rectangleRect = new RectF();
        private static Path rectanglePath = new Path();
    }


    private static class CacheForButton {
        /**
         * drawButton reuses these; the rectangle2 pair holds the highlight overlay.
         */
        private static Paint paint = new Paint();
        private static RectF rectangleRect = new RectF();
        private static Path rectanglePath = new Path();
        private static RectF rectangle2Rect = new RectF();
        private static Path rectangle2Path = new Path();
    }


    private static class CacheForBag {
        /**
         * drawBag reuses these for the arch, the body and the inner shape.
         */
        private static Paint paint = new Paint();
        private static RectF ovalRect = new RectF();
        private static Path ovalPath = new Path();
        private static RectF bezierRect = new RectF();
        private static Path bezierPath = new Path();
        private static RectF bezier2Rect = new RectF();
        private static Path bezier2Path = new Path();
    }

    private static class CacheForLiveButton {
        /**
         * drawLiveButton reuses these; the path is rebuilt on each call because the corner radius
         * is a parameter.
         */
        private static Paint paint = new Paint();
        private static RectF rectangleRect = new RectF();
        private static Path rectanglePath = new Path();
    }

    private static class CacheForClock {
        private static Paint paint = new Paint();
        /**
         * The copy target for the minute-hand shadow paint, used as in drawShadowImage.
         */
        private static Paint shadowPaint = new Paint();
        private static PaintCodeShadow handShadow = new PaintCodeShadow();
        private static RectF rectangle2Rect = new RectF();
        private static Path rectangle2Path = new Path();
        private static RectF rectangleRect = new RectF();
        private static Path rectanglePath = new Path();
        private static RectF oval2Rect = new RectF();
        private static Path oval2Path = new Path();
        /**
         * Produces the ring's dash effect from secondHandFill on each call.
         */
        private static PaintCodeDashPathEffect oval2PathDashEffect = new PaintCodeDashPathEffect();
        private static RectF bezierRect = new RectF();
        private static Path bezierPath = new Path();
        private static RectF bezier2Rect = new RectF();
        private static Path bezier2Path = new Path();
        private static RectF ovalRect = new RectF();
        private static Path ovalPath = new Path();
        private static RectF oval3Rect = new RectF();
        private static Path oval3Path = new Path();
    }

    private static class CacheForAperture {
        /**
         * drawAperture reuses these: group bounds the clip circle, maskPath holds it, and one
         * RectF and Path serve each of the eight blades.
         */
        private static Paint paint = new Paint();
        private static RectF group = new RectF();
        private static Path maskPath = new Path();
        private static RectF o8Rect = new RectF();
        private static Path o8Path = new Path();
        private static RectF o6Rect = new RectF();
        private static Path o6Path = new Path();
        private static RectF o5Rect = new RectF();
        private static Path o5Path = new Path();
        private static RectF o4Rect = new RectF();
        private static Path o4Path = new Path();
        private static RectF o3Rect = new RectF();
        private static Path o3Path = new Path();
        private static RectF o2Rect = new RectF();
        private static Path o2Path = new Path();
        private static RectF o1Rect = new RectF();
        private static Path o1Path = new Path();
        private static RectF o0Rect = new RectF();
        private static Path o0Path = new Path();
    }

    private static class CacheForDropDownIcon {
        private static Paint paint = new Paint();
        /**
         * The drop-down icon's native frame. resizingBehaviorApply and the scale step both read
         * it, so changing it changes every fitted size. It must keep a nonzero width and height
         * because the scale divides by them.
         */
        private static RectF originalFrame = new RectF(0, 0, 150, 150);
        /**
         * resizingBehaviorApply writes this on every call, and the translate and scale then read
         * it.
         */
        private static RectF resizedFrame = new RectF();
        private static RectF ovalRect = new RectF();
        private static Path ovalPath = new Path();
        private static RectF bezier2Rect = new RectF();
        private static Path bezier2Path = new Path();
        private static RectF bezierRect = new RectF();
        private static Path bezierPath = new Path();
    }

    private static class CacheForProjectIcon {
        private static Paint paint = new Paint();
        /**
         * Created on drawProjectIcon's first call and reused afterwards.
         */
        private static PaintCodeGradient gradient = null;
        private static RectF rectangleRect = new RectF();
        private static Path rectanglePath = new Path();
        /**
         * Receives the background path's bounds on each call, for the gradient's end points.
         */
        private static RectF rectanglePathBounds = new RectF();
        private static PaintCodeLinearGradient rectanglePathGradient = new PaintCodeLinearGradient();
        private static RectF bezierRect = new RectF();
        private static Path bezierPath = new Path();
        private static RectF bezier18Rect = new RectF();
        private static Path bezier18Path = new Path();
        private static RectF bezier4Rect = new RectF();
        private static Path bezier4Path = new Path();
        private static RectF bezier3Rect = new RectF();
        private static Path bezier3Path = new Path();
        private static RectF bezier2Rect = new RectF();
        private static Path bezier2Path = new Path();
        private static RectF bezier5Rect = new RectF();
        private static Path bezier5Path = new Path();
    }
}
