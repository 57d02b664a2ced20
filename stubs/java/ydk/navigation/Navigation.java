// Stand-in for the ydk navigation SDK (ydk.navigation.Navigation). React Native pages cannot run on the
// JVM, so every page opens RNPageActivity, a plain page showing the page name and its params.
package ydk.navigation;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ydk.navigation.provider.NavigationProvider;

public final class Navigation {

    private static Application application;

    private Navigation() {
    }

    /** The provider's hooks (event emitter, home activity, results) have no use without the RN runtime. */
    public static void init(Application app, NavigationProvider provider) {
        application = app;
    }

    public static void openRNPage(Context context, String page) {
        open(context, page, null, false);
    }

    public static void openRNPage(Context context, String page, Bundle params) {
        open(context, page, params, false);
    }

    public static void openRNModal(Context context, String page, Bundle params) {
        open(context, page, params, true);
    }

    /** A null context opens the page from the application, in a new task. */
    private static void open(Context context, String page, Bundle params, boolean modal) {
        Context from = context != null ? context : application;
        Intent intent = new Intent(from, RNPageActivity.class)
                .putExtra(RNPageActivity.EXTRA_PAGE, page)
                .putExtra(RNPageActivity.EXTRA_PARAMS, params)
                .putExtra(RNPageActivity.EXTRA_MODAL, modal);
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }
}
