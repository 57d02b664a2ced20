// Stand-in for the in-house camera module's CameraActivity: no camera here, it "takes" a solid-colour photo.
package com.valdaren.module_camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a small placeholder JPEG into the cache folder and returns it at once as a photo:
 * extras "type" = 2 and "path". Videos ("type" 1, "thumbpath") are never produced; "duration" is ignored.
 */
public class CameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File dir = new File(getCacheDir(), "camera");
        File photo = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(0x4C, 0xAF, 0x50));
        if ((dir.isDirectory() || dir.mkdirs()) && writeJpeg(bitmap, photo)) {
            Intent data = new Intent();
            data.putExtra("type", 2);
            data.putExtra("path", photo.getAbsolutePath());
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED);
        }
        bitmap.recycle();
        finish();
    }

    private static boolean writeJpeg(Bitmap bitmap, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            return false;
        }
    }
}
