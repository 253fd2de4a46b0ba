package cn.bridevex.midou.teacher.uis.activities;

import android.content.Context;
import android.content.Intent;

import cn.bridevex.midou.teacher.constants.Constants;
import cn.bridevex.midou.teacher.uis.activities.user.AdvertisionActivity;

/**
 * 协议: the server page of an AgreementType, shown by HtmlActivity as AdvertisionActivity does
 * ("value_1" title, "value_2" the rich-text type).
 */
public class AgreementActivity extends AdvertisionActivity {

    public static void start(Context context, Constants.AgreementType type) {
        Intent intent = new Intent(context, AgreementActivity.class);
        intent.putExtra("value_1", type.getName());
        intent.putExtra("value_2", Integer.parseInt(type.getValue()));
        context.startActivity(intent);
    }
}
