package cn.bridevex.midou.teacher.utils;

import android.text.TextUtils;

import cn.bridevex.midou.teacher.data.DataSharedPreferences;

import java.util.UUID;

/**
 * A random id made on first use and kept in the preferences, so it stays the same for this install.
 */
public class DeviceIdCreate {
    private static final String SOLE_ID = "SOLE_ID";

    public static synchronized String getSoleID() {
        String id = DataSharedPreferences.getString(SOLE_ID);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            DataSharedPreferences.saveString(SOLE_ID, id);
        }
        return id;
    }
}
