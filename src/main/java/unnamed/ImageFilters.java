package unnamed;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * The editor's colour effects. Each sets a ColorMatrix filter on the ImageView, replacing the
 * previous one; effect 0 is the original colours.
 */
public class ImageFilters {

    public static void applyEffect0(ImageView imageView) {
        imageView.clearColorFilter();
    }

    // Grey
    public static void applyEffect1(ImageView imageView) {
        apply(imageView, saturation(0f));
    }

    // Sepia
    public static void applyEffect2(ImageView imageView) {
        ColorMatrix matrix = saturation(0f);
        ColorMatrix tint = new ColorMatrix();
        tint.setScale(1f, 0.95f, 0.82f, 1f);
        matrix.postConcat(tint);
        apply(imageView, matrix);
    }

    // Inverted
    public static void applyEffect3(ImageView imageView) {
        apply(imageView, new ColorMatrix(new float[]{
                -1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, 1, 0}));
    }

    // Warmer
    public static void applyEffect4(ImageView imageView) {
        apply(imageView, scale(1.2f, 1f, 0.8f));
    }

    // Cooler
    public static void applyEffect5(ImageView imageView) {
        apply(imageView, scale(0.8f, 1f, 1.2f));
    }

    // Brighter
    public static void applyEffect6(ImageView imageView) {
        apply(imageView, shift(50f));
    }

    // Darker
    public static void applyEffect7(ImageView imageView) {
        apply(imageView, scale(0.6f, 0.6f, 0.6f));
    }

    // More contrast
    public static void applyEffect8(ImageView imageView) {
        apply(imageView, contrast(1.6f));
    }

    // Less contrast
    public static void applyEffect9(ImageView imageView) {
        apply(imageView, contrast(0.6f));
    }

    // Vivid
    public static void applyEffect10(ImageView imageView) {
        apply(imageView, saturation(2f));
    }

    // Faded
    public static void applyEffect11(ImageView imageView) {
        apply(imageView, saturation(0.4f));
    }

    // Colours turned by 60, 120, 180, 240 and 300 degrees
    public static void applyEffect12(ImageView imageView) {
        apply(imageView, hue(60f));
    }

    public static void applyEffect13(ImageView imageView) {
        apply(imageView, hue(120f));
    }

    public static void applyEffect14(ImageView imageView) {
        apply(imageView, hue(180f));
    }

    public static void applyEffect15(ImageView imageView) {
        apply(imageView, hue(240f));
    }

    public static void applyEffect16(ImageView imageView) {
        apply(imageView, hue(300f));
    }

    // Red, then blue, channel only
    public static void applyEffect17(ImageView imageView) {
        apply(imageView, scale(1f, 0.2f, 0.2f));
    }

    public static void applyEffect18(ImageView imageView) {
        apply(imageView, scale(0.2f, 0.2f, 1f));
    }

    private static void apply(ImageView imageView, ColorMatrix matrix) {
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    private static ColorMatrix saturation(float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        return matrix;
    }

    private static ColorMatrix scale(float red, float green, float blue) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(red, green, blue, 1f);
        return matrix;
    }

    private static ColorMatrix shift(float offset) {
        return new ColorMatrix(new float[]{
                1, 0, 0, 0, offset,
                0, 1, 0, 0, offset,
                0, 0, 1, 0, offset,
                0, 0, 0, 1, 0});
    }

    // Scales each channel about the middle grey, 128.
    private static ColorMatrix contrast(float contrast) {
        float offset = 128f * (1f - contrast);
        return new ColorMatrix(new float[]{
                contrast, 0, 0, 0, offset,
                0, contrast, 0, 0, offset,
                0, 0, contrast, 0, offset,
                0, 0, 0, 1, 0});
    }

    private static ColorMatrix hue(float degrees) {
        // A rotation about the red axis: green and blue turn into each other by the angle.
        ColorMatrix matrix = new ColorMatrix();
        matrix.setRotate(0, degrees);
        return matrix;
    }
}
