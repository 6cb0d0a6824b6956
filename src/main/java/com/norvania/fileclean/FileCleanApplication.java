/*
 * Runs once per process start. It stores itself in a static field, then runs the initializer,
 * analytics setup, AppBootstrap and the foreground service start, in that order.
 */
package com.norvania.fileclean;

import android.app.Application;

import androidx.multidex.MultiDexApplication;

import appinit.AppInitializer;
import com.norvania.fileclean.ak.FileForegroundService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class FileCleanApplication extends MultiDexApplication {

    public static Application instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so anything started below can already reach the Application through
        // instance.
        instance = this;
        AppInitializer.getInstance().init(this);
        // 设置 umeng 统计
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        AppBootstrap.init(this);
        // 开启前台服务
        FileForegroundService.start(this);
    }
}
