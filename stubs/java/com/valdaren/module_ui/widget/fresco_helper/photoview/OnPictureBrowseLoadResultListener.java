// Stand-in for module_ui's extension of fresco-helper's picture browser: hands more photos back to it.
package com.valdaren.module_ui.widget.fresco_helper.photoview;

/** The app only receives this type and calls none of its members, so it declares none. */
public interface OnPictureBrowseLoadResultListener {
}
