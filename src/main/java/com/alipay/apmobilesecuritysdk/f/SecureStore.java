/*
 * Stores strings encrypted by AesHelper in two places: named shared preferences, and a JSON object
 * per name. writeSystemConfig puts that JSON into a system property and, when external storage is
 * usable, into a file; readSystemConfig gets the JSON back through SystemConfigFiles. Every method
 * turns failure into null or a silent no-op. The two system config methods share the class lock,
 * so a read never sees an update halfway through.
 */
package com.alipay.apmobilesecuritysdk.f;

import android.content.Context;
import android.os.Environment;

import sysconfig.SystemConfigFiles;

import storageutil.Validators;
import storageutil.PrefsWriter;

import cipher.AesHelper;

import java.io.File;
import java.io.FileWriter;
import java.util.HashMap;

import org.json.JSONObject;

public class SecureStore {
    /**
     * Reads an encrypted value from the named shared preferences and decrypts it with AesHelper's
     * key. It returns null for a null context, an empty name or key, an empty stored value, or any
     * exception.
     */
    public static String readPrefs(Context context, String prefsName, String key) {
        String value = null;
        if (context != null && !Validators.isEmpty(prefsName) && !Validators.isEmpty(key)) {
            try {
                // A missing key reads as an empty string, which the next check turns into null.
                String string = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, "");
                if (Validators.isEmpty(string)) {
                    return null;
                }
                // A value stored in another format makes decrypt throw, and the catch leaves value
                // null.
                value = AesHelper.decrypt(AesHelper.getKey(), string);
            } catch (Throwable th) {
            }
        }
        return value;
    }

    /**
     * Decrypts the string stored under key in the JSON of the named system config file. A missing
     * key makes getString throw, which also gives null. The class lock keeps this from
     * interleaving with the writer below.
     */
    public static String readSystemConfig(String name, String key) {
        synchronized (SecureStore.class) {
            if (!Validators.isEmpty(name) && !Validators.isEmpty(key)) {
                try {
                    String content = SystemConfigFiles.read(name);
                    if (Validators.isEmpty(content)) {
                        return null;
                    }
                    String string = new JSONObject(content).getString(key);
                    if (Validators.isEmpty(string)) {
                        return null;
                    }
                    return AesHelper.decrypt(AesHelper.getKey(), string);
                } catch (Throwable th) {
                    return null;
                }
            }
            return null;
        }
    }

    /**
     * Encrypts value and stores it under key. Every exception is swallowed, so the caller gets no
     * sign of failure.
     */
    public static void writePrefs(Context context, String prefsName, String key, String value) {
        if (!Validators.isEmpty(prefsName) && !Validators.isEmpty(key) && context != null) {
            try {
                // A null value makes encrypt throw inside getBytes; the throw is swallowed, so
                // null is never stored.
                String encrypted = AesHelper.encrypt(AesHelper.getKey(), value);
                HashMap hashMap = new HashMap();
                hashMap.put(key, encrypted);
                PrefsWriter.write(context, prefsName, hashMap);
            } catch (Throwable th) {
            }
        }
    }

    /**
     * Adds or replaces one encrypted key in the JSON for name and keeps the other keys already in
     * it.
     */
    public static void writeSystemConfig(String name, String key, String value) {
        synchronized (SecureStore.class) {
            if (!Validators.isEmpty(name) && !Validators.isEmpty(key)) {
                try {
                    // Reading the current JSON first is what lets the other keys survive the
                    // update.
                    String content = SystemConfigFiles.read(name);
                    JSONObject jsonObject = new JSONObject();
                    // Content that is empty or not valid JSON starts a fresh object instead of
                    // aborting.
                    if (Validators.isNotEmpty(content)) {
                        try {
                            jsonObject = new JSONObject(content);
                        } catch (Exception e) {
                            jsonObject = new JSONObject();
                        }
                    }
                    // put replaces any earlier value under the same key and returns the same
                    // object.
                    JSONObject put = jsonObject.put(key, AesHelper.encrypt(AesHelper.getKey(), value));
                    String json = put.toString();
                    try {
                        // A refusal to set the property is ignored so that the file copy is still
                        // tried.
                        System.setProperty(name, json);
                    } catch (Throwable th) {
                    }
                    if (Validators.canUseExternalStorage()) {
                        // The external copy is .SystemConfig/<name> under the external storage
                        // root; it is replaced by the new JSON.
                        String relativePath = ".SystemConfig" + File.separator + name;
                        try {
                            if (Validators.canUseExternalStorage()) {
                                File file = new File(Environment.getExternalStorageDirectory(), relativePath);
                                // mkdirs creates the hidden .SystemConfig folder on the first
                                // write; its result is not checked, and a missing folder makes
                                // FileWriter throw into the catch below.
                                file.getParentFile().mkdirs();
                                FileWriter writer = new FileWriter(file);
                                try {
                                    // The finally closes the writer even when write throws.
                                    writer.write(json);
                                } finally {
                                    writer.close();
                                }
                            }
                        } catch (Exception e2) {
                        }
                    }
                } catch (Throwable th2) {
                }
            }
        }
    }
}
