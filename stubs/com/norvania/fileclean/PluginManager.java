// Stand-in for the app's wrapper around the plug-in SDK (Facebook and activity checks), which
// can't be had. Does nothing but keep what it was called with.
package com.norvania.fileclean;

import android.app.Activity;

/**
 * Static plug-in hooks; the fields record the last calls.
 */
public class PluginManager {

    public static boolean facebookInitialized;
    public static Activity checkedActivity;
    public static Activity resultActivity;
    public static int lastResultRequestCode;
    public static int lastPermissionsRequestCode;

    public static void initFacebook() {
        facebookInitialized = true;
    }

    public static void scheduleActivityCheck(Activity activity) {
        checkedActivity = activity;
    }

    public static void onActivityResultCode(Activity activity, int requestCode) {
        resultActivity = activity;
        lastResultRequestCode = requestCode;
    }

    public static void onPermissionsResult(int requestCode) {
        lastPermissionsRequestCode = requestCode;
    }
}
