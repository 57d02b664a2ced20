// Stand-in for FlycoTabLayout's UnreadMsgUtils (carried under module_ui): puts an unread count on a MsgView.
package com.valdaren.module_ui.widget.tablayout.utils;

import android.view.View;

import com.valdaren.module_ui.widget.tablayout.widget.MsgView;

public final class UnreadMsgUtils {

    private UnreadMsgUtils() {
    }

    /** Shows the badge with the count, "99+" above 99; 0 or less an empty badge. */
    public static void show(MsgView msgView, int num) {
        msgView.setVisibility(View.VISIBLE);
        msgView.setText(num <= 0 ? "" : num > 99 ? "99+" : String.valueOf(num));
    }
}
