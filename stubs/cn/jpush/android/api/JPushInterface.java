// Stand-in for the JPush SDK's JPushInterface: no push service; the registration id is a random id made
// once per install when the app starts the SDK, kept in SharedPreferences and announced to the app as the SDK does,
// by a broadcast.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    /** Starts the SDK: the first start makes this install's id and announces it, as the SDK does once registered. */
    public static void init(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE);
        if (preferences.getString("registration_id", null) == null) {
            String id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            preferences.edit().putString("registration_id", id).apply();
            context.sendBroadcast(new Intent(ACTION_REGISTRATION_ID).putExtra(EXTRA_REGISTRATION_ID, id)
                    .addCategory(context.getPackageName()).setPackage(context.getPackageName()));
        }
    }

    /** The id announced by init; "" before the SDK has started. */
    public static String getRegistrationID(Context context) {
        return context.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE).getString("registration_id", "");
    }
}
