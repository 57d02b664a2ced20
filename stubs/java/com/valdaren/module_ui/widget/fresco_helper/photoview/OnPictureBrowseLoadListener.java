// Stand-in for module_ui's extension of fresco-helper's picture browser: asks the app for more photos.
package com.valdaren.module_ui.widget.fresco_helper.photoview;

public interface OnPictureBrowseLoadListener {

    void onWillLoadNextMorePhoto(OnPictureBrowseLoadResultListener listener);

    void onWillLoadLastMorePhoto(OnPictureBrowseLoadResultListener listener);
}
