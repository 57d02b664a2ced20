// Stand-in for the ydk navigation SDK's app hook (ydk.navigation.provider.NavigationProvider), implemented
// by the Application.
package ydk.navigation.provider;

import android.app.Activity;
import android.content.Intent;

import ydk.navigation.event.IEmitComponent;

public interface NavigationProvider {

    IEmitComponent providerEventEmitter();

    Class<? extends Activity> getHomeActivityClass();

    boolean onBackPressed();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    boolean isActivityResult(int requestCode, int resultCode);
}
