/*
 * Ties JPush broadcasts to the rest of the app through three channels: the stored preferences, the
 * default EventBus, and an Activity start. Any action other than the three tested here falls
 * through with no effect.
 */
package cn.bridevex.midou.teacher.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;

import cn.bridevex.midou.teacher.data.DataSharedPreferences;
import cn.bridevex.midou.teacher.entities.MessageEntity;
import cn.bridevex.midou.teacher.entities.ReceivedPushEntity;
import cn.bridevex.midou.teacher.entities.RegisterIdEntity;
import cn.bridevex.midou.teacher.uis.activities.MainActivity;
import cn.jpush.android.api.JPushInterface;

/**
 * Receives JPush's broadcasts: a registration id is saved and announced, a received message is
 * posted, and an opened notification opens the main screen with its message as "pushEntity".
 */
public class JPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            // The id is saved before the event is posted, so a subscriber that reads the stored id
            // when RegisterIdEntity arrives already sees the new value.
            DataSharedPreferences.setJPushId(intent.getStringExtra(JPushInterface.EXTRA_REGISTRATION_ID));
            EventBus.getDefault().post(new RegisterIdEntity());
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            EventBus.getDefault().post(new ReceivedPushEntity());
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            // Parsed with the Gson shared through AppContent; if the extra is absent, fromJson
            // returns null and MainActivity receives a null pushEntity.
            MessageEntity message = AppContent.getInstance().getGson()
                    .fromJson(intent.getStringExtra(JPushInterface.EXTRA_EXTRA), MessageEntity.class);
            // A receiver's Context is not an Activity, so Android requires FLAG_ACTIVITY_NEW_TASK
            // to start a screen from here.
            context.startActivity(new Intent(context, MainActivity.class).putExtra("pushEntity", message)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
