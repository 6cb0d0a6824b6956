// Stand-in for the Umeng common SDK (com.umeng.commonsdk), which no registry serves.
package com.umeng.commonsdk;

import android.content.Context;

/**
 * Umeng set-up; keeps the last values passed to init.
 */
public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static Context context;
    public static int deviceType;
    public static String pushSecret;

    public static void init(Context context, int deviceType, String pushSecret) {
        UMConfigure.context = context;
        UMConfigure.deviceType = deviceType;
        UMConfigure.pushSecret = pushSecret;
    }
}
