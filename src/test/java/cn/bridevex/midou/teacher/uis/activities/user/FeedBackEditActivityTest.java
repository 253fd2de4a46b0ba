/*
 * Tests the feedback screen. One test reaches it from SttingsActivity, picks three pictures
 * through MediaActivity, views one and deletes another, submits, then finds the stored feedback
 * row by its unique text and compares each uploaded image with the source bytes. The other test
 * checks the empty-text and no-picture toasts, the length counter and the dialog shown when
 * leaving with text. setUp signs the reader account in before each test, and each test builds its
 * own DeviceHost.
 */
package cn.bridevex.midou.teacher.uis.activities.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.bridevex.midou.teacher.DeviceHost;
import cn.bridevex.midou.teacher.People;
import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.StandIn;
import cn.bridevex.midou.teacher.uis.fragments.PictureViewActivity;
import cn.bridevex.midou.teacher.uis.system.SttingsActivity;
import cn.bridevex.midou.teacher.uis.system.SttingsActivityTest;
import cn.finalteam.rxgalleryfinal.ui.activity.MediaActivity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FeedBackEditActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        People.signIn("tk-i11-reader", "11");
    }

    /** Taps the add tile, ticks the first n pictures in the picker and confirms. */
    private static void pick(DeviceHost host, RecyclerView grid, int n) {
        host.run(600);
        // The add tile is the grid's last laid-out child, so a pick always taps the final child.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        host.run(100);
        MediaActivity picker = host.runUntil(MediaActivity.class);
        ListView list = People.find(People.root(picker), ListView.class).get(0);
        // Picker rows 0 to n-1 are ticked in order, so n must not be more than the list's rows.
        for (int i = 0; i < n; i++) {
            list.performItemClick(null, i, i);
        }
        People.find(People.root(picker), Button.class).get(0).performClick();
        host.runUntil(FeedBackEditActivity.class);
        host.run(100);
    }

    @Test
    public void feedbackWithTwoPicturesReachesTheServer() throws Exception {
        // All three files are copies of the same PNG, so every uploaded image can be compared
        // against these bytes.
        byte[] pic = StandIn.fetch("http://app-server.example/files/pic.png");
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        for (int i = 0; i < 3; i++) {
            Files.write(new File(pictures, "p" + i + ".png").toPath(), pic);
        }
        DeviceHost host = new DeviceHost(false);
        Activity settings = host.start(new Intent(RuntimeEnvironment.getApplication(), SttingsActivity.class), -1);
        FeedBackEditActivity feedback = (FeedBackEditActivity) SttingsActivityTest.open(host, settings, R.id.rl_feedback, FeedBackEditActivity.class);
        String text = "相册加载慢-" + System.nanoTime();
        feedback.<EditText>findViewById(R.id.et_title).setText(text);
        RecyclerView grid = feedback.findViewById(R.id.rv_images);

        pick(host, grid, 3);
        // Three of a limit of four are picked, and the grid holds the three plus the add tile,
        // four children in all.
        assertEquals("上传图片(3/4)", feedback.<TextView>findViewById(R.id.tv_pic_number).getText().toString());
        assertEquals(4, grid.getChildCount());
        host.run(600);
        grid.getChildAt(0).findViewById(R.id.img_src).performClick();
        host.run(100);
        // The viewer is closed with finish, then the test waits to be back on the feedback screen.
        host.runUntil(PictureViewActivity.class).finish();
        host.runUntil(FeedBackEditActivity.class);
        host.run(600);
        // Deleting the third picture leaves two, and only those two are uploaded.
        grid.getChildAt(2).findViewById(R.id.img_delete).performClick();
        host.run(100);
        assertEquals("上传图片(2/4)", feedback.<TextView>findViewById(R.id.tv_pic_number).getText().toString());

        host.run(600);
        feedback.findViewById(R.id.tv_create).performClick();
        assertNotNull(host.runUntil(SttingsActivity.class));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The nanoTime text is unique, so only the row just submitted should match; stored stays
        // null if none does.
        JsonObject stored = null;
        for (String row : StandIn.start().rows("feedback")) {
            JsonObject o = new Gson().fromJson(row, JsonObject.class);
            if (text.equals(o.get("content").getAsString())) {
                stored = o;
            }
        }
        assertEquals(2, stored.getAsJsonArray("images").size());
        for (JsonElement url : stored.getAsJsonArray("images")) {
            assertArrayEquals(pic, StandIn.fetch(url.getAsString()));
        }
    }

    @Test
    public void feedbackNeedsTextAndAPictureAndLeavingWithTextAsks() {
        DeviceHost host = new DeviceHost(false);
        Activity feedback = host.start(new Intent(RuntimeEnvironment.getApplication(), FeedBackEditActivity.class), -1);
        feedback.findViewById(R.id.tv_create).performClick();
        assertEquals("请简要描述您的问题或意见", ShadowToast.getTextOfLatestToast());
        feedback.<EditText>findViewById(R.id.et_title).setText("闪退");
        // The counter shows the two typed characters out of 500.
        assertEquals("2/500", feedback.<TextView>findViewById(R.id.tv_length).getText().toString());
        host.run(600);
        feedback.findViewById(R.id.tv_create).performClick();
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());

        // The negative button keeps the screen open, and the positive one finishes it.
        feedback.onBackPressed();
        SttingsActivityTest.answer("确定要退出反馈吗", DialogInterface.BUTTON_NEGATIVE);
        assertFalse(feedback.isFinishing());
        feedback.onBackPressed();
        SttingsActivityTest.answer("确定要退出反馈吗", DialogInterface.BUTTON_POSITIVE);
        assertTrue(feedback.isFinishing());
    }
}
