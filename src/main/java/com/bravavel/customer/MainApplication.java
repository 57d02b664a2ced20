/*
 * Hosts the React Native runtime and starts the app's native modules. A single ReactNativeHost
 * combines the autolinked packages with four app packages and loads the "index" module. onCreate
 * sets up native library loading, then Navigation with this application as its provider. Next it
 * configures Ydk from the JSON embedded in BuildConfig, and finally starts the image, login, IM
 * and storage modules. The event emitter is built lazily over the same host.
 */
package com.bravavel.customer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.example.audio_record.storage.StorageUtil;
import com.facebook.react.PackageList;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.soloader.SoLoader;
import com.bravavel.customer.rnmodule.NativeMainPackage;
import com.bravavel.customer.ui.HomeActivity;
import com.valdaren.im.NIMClient;
import com.valdaren.login.LoginModule;
import com.valdaren.module_ui.widget.fresco_helper.Phoenix;
import com.valdaren.network.react.YdkNetworkPackage;

import java.io.IOException;
import java.util.List;

import ydk.core.Ydk;
import ydk.navigation.Navigation;
import ydk.navigation.event.EventEmitter;
import ydk.navigation.event.IEmitComponent;
import ydk.navigation.provider.NavigationProvider;
import ydk.navigation.react.YdkNavigationPackage;
import ydk.react.YdkReactPackage;

public class MainApplication extends Application implements ReactApplication, NavigationProvider {

  /**
   * One host instance for the whole process; getReactNativeHost and the event emitter both use it.
   */
  private final ReactNativeHost mReactNativeHost =
      new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
          // BuildConfig sets DEBUG to false, so developer support stays off in this build.
          return BuildConfig.DEBUG;
        }

        @Override
        protected List<ReactPackage> getPackages() {
          @SuppressWarnings("UnnecessaryLocalVariable")
          List<ReactPackage> packages = new PackageList(this).getPackages();
          packages.add(new YdkNavigationPackage());
          packages.add(new YdkNetworkPackage());
          packages.add(new NativeMainPackage());
          packages.add(new YdkReactPackage());
          return packages;
        }

        @Override
        protected String getJSMainModuleName() {
          return "index";
        }
      };

  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNativeHost;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // SoLoader must be initialized before React Native loads its native code, so this runs before
    // the instance manager is requested.
    SoLoader.init(this, /* native exopackage */ false);
    initializeFlipper(this, getReactNativeHost().getReactInstanceManager());

    // Passing this as the provider lets Navigation reach getHomeActivityClass and
    // providerEventEmitter below.
    Navigation.init(this,this);
    Ydk.setup(this, BuildConfig.YDK_CONFIG);

    Phoenix.init(this);
    LoginModule.init(this);
    NIMClient.init(this,"CUSTOMER");
    // The storage module is rooted at the directory computed by getAppCacheDir.
    StorageUtil.init(this,getAppCacheDir(this));
  }

  @Override
  public IEmitComponent providerEventEmitter() {
    // The emitter is created on the first call and the same instance is returned afterwards.
    if (eventEmitter == null) {
      eventEmitter = new EventEmitter(getReactNativeHost());
    }
    return eventEmitter;
  }

  private EventEmitter eventEmitter;

  private static void initializeFlipper(
      Context context, ReactInstanceManager reactInstanceManager) {
  }


  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // MultiDex is installed in attachBaseContext so that classes in secondary dex files can load
    // before onCreate runs.
    MultiDex.install(this);
  }

  @Override
  public Class<? extends Activity> getHomeActivityClass() {
    return HomeActivity.class;
  }

  @Override
  public boolean onBackPressed() {
    return false;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {

  }

  @Override
  public boolean isActivityResult(int requestCode, int resultCode) {
    return false;
  }

  /**
   * Falls back to the package folder under the external storage root when there is no external
   * cache dir or its path cannot be resolved, then always appends "/customer", e.g.
   * "/storage/emulated/0/com.bravavel.customer/customer".
   */
  String getAppCacheDir(Context context){
    String cacheDir = null;
    try {
      if(context.getExternalCacheDir() != null){
        // getCanonicalPath resolves the path and may throw IOException; in that case cacheDir
        // stays null.
        cacheDir = context.getExternalCacheDir().getCanonicalPath();
      }
    } catch (IOException e) {
      e.printStackTrace();
    }

    // isEmpty is true for null as well as for "", so both the missing-directory case and the
    // exception case fall back here.
    if(TextUtils.isEmpty(cacheDir)) {
      cacheDir = Environment.getExternalStorageDirectory()+"/"+context.getPackageName();
    }

    cacheDir += "/customer";
    return cacheDir;
  }
}
