/*
 * Application class that sets up process-wide state once at startup. It publishes itself through
 * the static instance, initializes MMKV and the utility library, records the language flag and
 * builds the ad controller that MainActivity reaches through instance. These statics hold values
 * only after onCreate has run.
 */
package com.ralbenex.batterymanager;

import logging.LogUtils;

import app.billing.BillingManager;

import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

import com.tencent.mmkv.MMKV;

import java.util.Locale;

import controller.AdController;

import com.blankj.utilcode.util.Utils;

public class BaseApp extends Application {
    public static boolean isChineseLocale;
    public static BaseApp instance;
    public static long lastClickTime;
    public AdController adController;

    @Override
    public final Resources getResources() {
        // Sets the locale in place on the configuration object held by the shared Resources on
        // every call, then returns that same Resources object.
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(Locale.SIMPLIFIED_CHINESE); // 强制设置为中文配置
        return resources;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
        MMKV.initialize(this);
        Utils.init(this);
        isChineseLocale = Locale.getDefault().getLanguage() == Locale.SIMPLIFIED_CHINESE.getLanguage();
        Log.d("BaseAppIsChinese", LogUtils.builder("").append(isChineseLocale).toString());
        Log.d("GoogleInit", "baseapp======");
        try {
            // The controller is created by reflection; if that throws, the stack trace is printed
            // and adController stays null.
            adController = BillingManager.class.newInstance();
            Log.d("GoogleInterface", "baseapp======" + adController);
        } catch (IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
        }
    }

    public static boolean passesClickThrottle() {
        // lastClickTime is updated even when a click is rejected, so the 500 ms gap counts from
        // the latest tap: with a last time of 1000 and taps at 1300 and 1900, the first returns
        // false and the second returns true.
        long currentTime = System.currentTimeMillis();
        boolean isClickAllowed = currentTime - lastClickTime >= 500; // 间隔不小于500ms，则允许点击
        lastClickTime = currentTime; // 更新上次点击时间
        return isClickAllowed;
    }
}
