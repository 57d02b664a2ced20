// Stand-in for fresco-helper's ImageLoader (carried under module_ui): loads images into Fresco views.
package com.valdaren.module_ui.widget.fresco_helper;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

public final class ImageLoader {

    private ImageLoader() {
    }

    /** Loads a URL or a local file path; an empty one leaves the view as it is. */
    public static void loadImage(SimpleDraweeView view, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        view.setImageURI(url.startsWith("/") ? Uri.fromFile(new File(url)) : Uri.parse(url));
    }

    public static void loadDrawable(SimpleDraweeView view, int resId) {
        view.setActualImageResource(resId);
    }
}
