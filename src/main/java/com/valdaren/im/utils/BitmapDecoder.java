package com.valdaren.im.utils;

import android.graphics.BitmapFactory;

public class BitmapDecoder {
    /** Width and height of the image file, without loading its pixels; {0, 0} if unreadable. */
    public static int[] decodeBound(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }
}
