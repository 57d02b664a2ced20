/*
 * Holds the Application passed to init so that code without a Context, such as DbManager, can
 * reach it; init must run before such code.
 */
package com.valdaren.login;

import android.app.Application;

public  class LoginModule {
    private static Application application;
    private static String myName;
    private static long uid;



    public static void init(Application application) {
        LoginModule.application = application;
    }



    public static Application getApplication() {
        return application;
    }


}
