package cn.bridevex.midou.teacher;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.bridevex.midou.teacher.data.DataSharedPreferences;
import cn.bridevex.midou.teacher.entities.LoginResultEntity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Steps the baby and people tests share: sign-in, calls a parent's app would make, finding views. */
public final class People {
    private People() {
    }

    /** Signs in the seeded teacher (openid null) or a WeChat user; returns the user's login content. */
    public static JsonObject signIn(String openid) throws Exception {
        JsonObject user = openid == null ? JsonParser.parseString("{\"token\":\"tk-seed-teacher\",\"object_id\":\"1\",\"max\":10}").getAsJsonObject()
                : call("teacher/common/login/wechat", null, "openid=" + openid + "&nickname=" + openid).getAsJsonObject();
        DataSharedPreferences.saveToken(user.get("token").getAsString());
        DataSharedPreferences.saveUserBean(new Gson().fromJson(user, LoginResultEntity.class));
        return user;
    }

    /** Saves this token and a user with just this token and object_id, as a signed-in app keeps them. */
    public static void signIn(String token, String id) {
        DataSharedPreferences.saveToken(token);
        DataSharedPreferences.saveUserBean(new Gson().fromJson("{\"token\":\"" + token + "\",\"object_id\":\"" + id + "\"}", LoginResultEntity.class));
    }

    /** Posts to the server as the app does and returns the content; fails on any other status. */
    public static JsonElement call(String path, String token, String query) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://app-server.example/rest/" + path + "?" + query).openConnection();
        c.setRequestMethod("POST");
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        JsonObject out;
        try (java.io.Reader in = new java.io.InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            out = JsonParser.parseReader(in).getAsJsonObject();
        }
        assertEquals(out.toString(), 200, out.get("status").getAsInt());
        return out.get("content");
    }

    /** Puts a picture in the device's Pictures folder, taps view to open the picker, picks it and confirms. */
    public static void pickPicture(DeviceHost host, View view) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "i9.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(host, view);
        ListView images = find(root(host.top()), ListView.class).get(0);
        images.performItemClick(images, 0, 0);
        click(host, find(root(host.top()), Button.class).get(0));
    }

    public static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }

    /** The shown view (a list row, a label) holding this text, or null. */
    public static View withText(View root, String text) {
        for (TextView v : find(root, TextView.class)) {
            if (v.isShown() && text.contentEquals(v.getText())) {
                return v;
            }
        }
        return null;
    }

    /** The list row (a child of a RecyclerView) that shows this text. */
    public static View row(View root, String text) {
        View v = withText(root, text);
        while (v != null && !(v.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    public static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    public static View root(Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }

    public static void click(DeviceHost host, View view) {
        view.performClick();
        host.run(600);
    }
}
