/*
 * Exercises the dynamic details screen against the API. The helpers create posts as the second
 * seeded teacher through NetApi and then save the main teacher's token again, so the screen is
 * used as a reader who is not the post's author. Tests open details either from the feed's first
 * row or directly with the post id in value_1, then drive likes, comments, replies, deletions,
 * playback and reporting through taps and the latest AlertDialog, checking toasts, shown texts and
 * API results.
 */
package cn.bridevex.midou.teacher.uis.activities.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.bridevex.midou.teacher.DeviceHost;
import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.StandIn;
import cn.bridevex.midou.teacher.data.DataSharedPreferences;
import cn.bridevex.midou.teacher.entities.LoginResultEntity;
import cn.bridevex.midou.teacher.nets.Net;
import cn.bridevex.midou.teacher.nets.NetApi;
import cn.bridevex.midou.teacher.uis.activities.MainActivity;
import cn.bridevex.midou.teacher.uis.activities.TcVideoPlayActivity;

import com.google.gson.Gson;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.tencent.liteav.demo.play.TCustomPlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DynamicDetailsActivityTest {
    private DeviceHost host;
    /**
     * Taken from Net when the test object is built; othersVideoPost swaps the saved token around
     * its calls so that the requests are made as another account.
     */
    private final NetApi api = Net.getInstance().getApi();

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        DataSharedPreferences.saveToken("tk-seed-teacher");
        DataSharedPreferences.saveUserBean(new Gson().fromJson("{\"token\":\"tk-seed-teacher\",\"object_id\":\"1\",\"number\":0,\"max\":5}", LoginResultEntity.class));
        host = new DeviceHost(false);
    }

    /** A video post in class 20 with one comment, both by the seeded second teacher (王老师). */
    private String othersVideoPost(String text) {
        // The second teacher's token is saved before release and reply, then replaced by the main
        // token before returning; without that swap back, the screens opened afterwards would act
        // as the post's own author.
        DataSharedPreferences.saveToken(api.login("wx-seed-teacher2", null, null, null, null).blockingFirst().getToken());
        Map<String, Object> map = new HashMap<>();
        map.put("type", "VIDEO");
        map.put("video", "http://app-server.example/files/outdoor.mp4");
        map.put("cover", "http://app-server.example/files/pic.png");
        // Width 720 and height 1280 give the video post a portrait size.
        map.put("width", 720);
        map.put("height", 1280);
        map.put("title", text);
        map.put("grade_id", "20");
        // actionrelease yields the new post's id, used for the reply here and returned to callers.
        String id = api.actionrelease(map).blockingFirst();
        api.actionreply(id, "王老师的评论").blockingFirst();
        DataSharedPreferences.saveToken("tk-seed-teacher");
        return id;
    }

    /**
     * Opens the first feed row, so it reaches a given post only when that post is the newest in
     * the feed.
     */
    private DynamicDetailsActivity openFromFeed() {
        host.launch();
        MainActivity main = host.runUntil(MainActivity.class);
        host.run(1000);
        ((RecyclerView) main.findViewById(R.id.rv_dynamic)).getChildAt(0).performClick();
        DynamicDetailsActivity details = host.runUntil(DynamicDetailsActivity.class);
        host.run(1000);
        return details;
    }

    private DynamicDetailsActivity open(String id) {
        host.start(new Intent(RuntimeEnvironment.getApplication(), DynamicDetailsActivity.class).putExtra("value_1", id), -1);
        host.run(1000);
        return (DynamicDetailsActivity) host.top();
    }

    private void click(int id) {
        host.top().findViewById(id).performClick();
        host.run(600);
    }

    private void tapComment(int i) {
        ((RecyclerView) host.top().findViewById(R.id.rv_comments)).getChildAt(i).performClick();
        host.run(600);
    }

    /** Types into the open input dialog (if any) and presses its positive button. */
    private AlertDialog answer(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null skips typing, for confirmation dialogs whose only need is the positive button.
        if (text != null) {
            ((EditText) shadowOf(dialog).getView()).setText(text);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(1000);
        return dialog;
    }

    @Test
    public void likeCommentReplyDeleteTheCommentPlayAndReport() {
        String text = "户外" + System.nanoTime();
        othersVideoPost(text);
        DynamicDetailsActivity details = openFromFeed();
        List<String> shown = DeviceHost.texts(details);
        // The author's comment shows as name：text, and 举报 is offered because the viewer did not
        // write the post.
        assertTrue(shown.toString(), shown.contains("王老师") && shown.contains(text) && shown.contains("举报") && shown.contains("王老师：王老师的评论"));

        click(R.id.tv_like);
        // One tap gives the 已赞 label and a count of one liker.
        assertTrue(DeviceHost.texts(details).containsAll(java.util.Arrays.asList("已赞", "1人赞过")));
        click(R.id.tv_message);
        answer("李老师的评论");
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // Tapping the other teacher's comment opens a reply dialog whose hint names that teacher.
        tapComment(0);
        assertEquals("回复王老师", ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getHint().toString());
        answer("谢谢");
        shown = DeviceHost.texts(details);
        // The count reads 3: the original comment, the new one and the reply.
        assertTrue(shown.toString(), shown.contains("李老师：李老师的评论") && shown.contains("李老师 回复 王老师：谢谢") && shown.contains("评论 3"));
        // Row 1 is the viewer's own comment, so tapping it asks for deletion instead of a reply;
        // confirming drops the count to 2.
        tapComment(1);
        assertEquals("确定删除这条评论", shadowOf(answer(null)).getMessage().toString());
        shown = DeviceHost.texts(details);
        assertTrue(shown.toString(), !shown.contains("李老师：李老师的评论") && shown.contains("评论 2"));

        // The player receives the post's video URL as videopath, and its first child view reports
        // that it is playing.
        click(R.id.iv_aicon);
        TcVideoPlayActivity play = host.runUntil(TcVideoPlayActivity.class);
        assertEquals("http://app-server.example/files/outdoor.mp4", play.getIntent().getStringExtra("videopath"));
        TCustomPlayerView player = (TCustomPlayerView) ((ViewGroup) play.findViewById(R.id.rl_relabivelayout2)).getChildAt(0);
        assertTrue(player.isplay());
        play.onBackPressed();
        host.run(600);
        // On someone else's post tv_operate reports it, confirmed with no text.
        click(R.id.tv_operate);
        answer(null);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A second tap takes the like back: the label returns to 赞 and tv_lllayout is hidden.
     */
    @Test
    public void aLikeGivenTwiceIsTakenBack() {
        DynamicDetailsActivity details = open(othersVideoPost("赞两次" + System.nanoTime()));
        click(R.id.tv_like);
        click(R.id.tv_like);
        assertEquals("赞", ((TextView) details.findViewById(R.id.tv_like)).getText().toString());
        assertFalse(details.findViewById(R.id.tv_lllayout).isShown());
    }

    @Test
    public void anotherUsersCommentCannotBeDeleted() {
        String id = othersVideoPost("别人的评论" + System.nanoTime());
        String comment = api.actioncommentslist(id, 1).blockingFirst().getContent().get(0).getObject_id();
        // fail() makes sure the API really refuses; the ResultException carries the server's
        // message.
        try {
            api.deletecomments(comment).blockingFirst();
            fail();
        } catch (ResultException e) {
            assertEquals("无权删除该评论", e.getMessage());
        }
        open(id);
        tapComment(0);
        // On screen the same comment offers a reply, not a delete prompt.
        assertEquals("回复王老师", ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getHint().toString());
    }

    @Test
    public void theAuthorDeletesThePostAndItLeavesTheFeed() {
        // Posted with the main token, so the viewer is the author and tv_operate offers deletion
        // instead of a report.
        Map<String, Object> map = new HashMap<>();
        String text = "要删除的" + System.nanoTime();
        map.put("type", "IMAGE");
        map.put("images", "http://app-server.example/files/pic.png");
        map.put("title", text);
        map.put("grade_id", "20");
        api.actionrelease(map).blockingFirst();
        DynamicDetailsActivity details = openFromFeed();
        assertTrue(DeviceHost.texts(details).contains(text));
        click(R.id.tv_operate);
        assertEquals("确定删除这条动态", shadowOf(answer(null)).getMessage().toString());
        MainActivity main = host.runUntil(MainActivity.class);
        host.run(600);
        assertFalse(DeviceHost.texts(main).contains(text));
        // The deleted post must no longer be the first entry on page 1 of the feed.
        assertFalse(api.actionactionlist(1, null).blockingFirst().getContent().get(0).getContent().equals(text));
    }

    @Test
    public void commentsComeTwentyAPageWithAMoreRow() {
        // With the comment from othersVideoPost plus twenty more, the post has 21 comments.
        String id = othersVideoPost("多评论" + System.nanoTime());
        for (int i = 1; i <= 20; i++) {
            api.actionreply(id, "第" + i + "条").blockingFirst();
        }
        DynamicDetailsActivity details = open(id);
        RecyclerView comments = details.findViewById(R.id.rv_comments);
        // Page one holds 20 comments plus one extra row at position 20.
        assertEquals(20 + 1, comments.getAdapter().getItemCount());
        // Scrolling first makes sure a holder exists for position 20 before it is tapped.
        comments.scrollToPosition(20);
        host.run(300);
        comments.findViewHolderForAdapterPosition(20).itemView.performClick();
        host.run(1000);
        // Still 21 items: the 21st comment now takes the place of the extra row.
        assertEquals(21, comments.getAdapter().getItemCount());
        assertTrue(DeviceHost.texts(details).contains("李老师：第20条"));
    }
}
