/*
 * Renders an activity's whole window into a bitmap and writes it as a PNG named by the tag; write
 * failures are logged, not thrown.
 */
package ru.alrobex.common.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenshotUtils {
    /**
     * Draws the activity's window and saves it as tag.png in the app's external files folder.
     */
    public static void saveScrinshot(Activity activity, String tag) {
        View view = activity.getWindow().getDecorView();
        // The decor view must already be laid out, because createBitmap throws
        // IllegalArgumentException for a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));

        File file = new File(activity.getExternalFilesDir(null), tag + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            Log.e("Screenshot", "Cannot save " + file, e);
        }
    }
}
