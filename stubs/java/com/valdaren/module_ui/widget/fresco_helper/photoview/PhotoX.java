// Stand-in for fresco-helper's PhotoX (carried under module_ui): builder that opens the picture page.
package com.valdaren.module_ui.widget.fresco_helper.photoview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.valdaren.module_ui.widget.fresco_helper.photoview.entity.PhotoInfo;

import java.util.ArrayList;

public final class PhotoX {

    static final String EXTRA_PHOTO_LIST = "photo_list";
    static final String EXTRA_CURRENT_POSITION = "photo_current_position";

    private PhotoX() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context mContext;
        private ArrayList<PhotoInfo> mPhotoList = new ArrayList<>();
        private int mCurrentPosition;
        private boolean mAnimation = true;

        private Builder(Context context) {
            mContext = context;
        }

        public Builder setPhotoList(ArrayList<PhotoInfo> photoList) {
            mPhotoList = photoList;
            return this;
        }

        public Builder setCurrentPosition(int position) {
            mCurrentPosition = position;
            return this;
        }

        /** false opens the page without a transition. */
        public Builder enabledAnimation(boolean enabled) {
            mAnimation = enabled;
            return this;
        }

        /** The stand-in page has no long-press action, so there is nothing to switch. */
        public Builder toggleLongClick(boolean enabled) {
            return this;
        }

        /** The stand-in page shows one photo and never pages, so it never asks for more. */
        public Builder setOnPictureBrowseLoadListener(OnPictureBrowseLoadListener listener) {
            return this;
        }

        public void start() {
            Intent intent = new Intent(mContext, PictureBrowseActivity.class);
            intent.putParcelableArrayListExtra(EXTRA_PHOTO_LIST, mPhotoList);
            intent.putExtra(EXTRA_CURRENT_POSITION, mCurrentPosition);
            if (!(mContext instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            mContext.startActivity(intent);
            if (!mAnimation && mContext instanceof Activity) {
                ((Activity) mContext).overridePendingTransition(0, 0);
            }
        }
    }
}
