// Stand-in for fresco-helper's PictureBrowseActivity (carried under module_ui): a plain picture page.
package com.valdaren.module_ui.widget.fresco_helper.photoview;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valdaren.module_ui.widget.fresco_helper.ImageLoader;
import com.valdaren.module_ui.widget.fresco_helper.photoview.entity.PhotoInfo;

import java.util.ArrayList;

/** Shows the chosen photo of the list (its original, else its thumbnail) on black; a tap closes it. */
public class PictureBrowseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimpleDraweeView view = new SimpleDraweeView(this);
        view.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        view.setBackgroundColor(Color.BLACK);
        view.setOnClickListener(v -> finish());
        setContentView(view);

        ArrayList<PhotoInfo> photos = getIntent().getParcelableArrayListExtra(PhotoX.EXTRA_PHOTO_LIST);
        int position = getIntent().getIntExtra(PhotoX.EXTRA_CURRENT_POSITION, 0);
        if (photos != null && position >= 0 && position < photos.size()) {
            PhotoInfo photo = photos.get(position);
            ImageLoader.loadImage(view, TextUtils.isEmpty(photo.originalUrl) ? photo.thumbnailUrl : photo.originalUrl);
        }
    }
}
