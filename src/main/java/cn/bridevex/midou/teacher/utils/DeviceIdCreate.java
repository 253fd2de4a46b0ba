package cn.bridevex.midou.teacher.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cn.bridevex.midou.teacher.application.App;

import java.util.UUID;

/**
 * A random id made on first use and kept in the preferences, so it stays the same for this install.
 */
public class DeviceIdCreate {
    private static final String SOLE_ID = "SOLE_ID";

    public static synchronized String getSoleID() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(App.getContext());
        String id = preferences.getString(SOLE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(SOLE_ID, id).apply();
        }
        return id;
    }
}
