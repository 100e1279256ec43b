/*
 * Draws a bitmap through a zero-saturation colour filter onto a new ARGB_8888 bitmap of equal
 * size.
 */
package ru.alrobex.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class ImageUtils {
    /** Returns a grey copy of the bitmap. */
    public static Bitmap toGrayscale(Bitmap original) {
        Bitmap grayscale = Bitmap.createBitmap(original.getWidth(), original.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 sets each pixel's red, green and blue to one weighted value; alpha is kept.
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(grayscale).drawBitmap(original, 0, 0, paint);
        return grayscale;
    }
}
