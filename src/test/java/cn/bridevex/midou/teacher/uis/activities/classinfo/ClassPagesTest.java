/*
 * Robolectric tests for the class home screen and the pages it opens: notices, members, dynamics,
 * class editing and invitations. Each test seeds rows straight into the app server through the
 * reflective row helper (wrapped by newClass and members). It then opens ClassInfoActivity with a
 * class id and an author flag and drives it through DeviceHost with clicks, touches, scrolls and
 * pull-to-refresh. Counts, tab contents and toasts are checked, and server state is cross-checked
 * through NetApi. Every action helper runs the host loop afterwards so asynchronous network
 * results land before the next assertion. Class names carry System.nanoTime() so lookups by name
 * find the class made in that test.
 */
package cn.bridevex.midou.teacher.uis.activities.classinfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bridevex.midou.teacher.DeviceHost;
import cn.bridevex.midou.teacher.People;
import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.StandIn;
import cn.bridevex.midou.teacher.entities.GradenoticeEntity;
import cn.bridevex.midou.teacher.nets.Net;
import cn.bridevex.midou.teacher.nets.NetApi;
import cn.bridevex.midou.teacher.uis.activities.InvitationChooseActivity;
import cn.bridevex.midou.teacher.uis.activities.MainActivity;
import cn.bridevex.midou.teacher.uis.activities.babyinfo.InvitationActivity;
import cn.bridevex.midou.teacher.uis.activities.babyinfo.BabyDetailsActivity;
import cn.bridevex.midou.teacher.uis.activities.babyinfo.MyBabyDetailsActivity;
import cn.bridevex.midou.teacher.uis.activities.password.EditClassActivity;
import cn.bridevex.midou.teacher.uis.activities.user.DynamicDetailsActivity;
import cn.bridevex.midou.teacher.uis.fragments.ImageDownloadFragment;
import cn.bridevex.midou.teacher.uis.fragments.PictureViewActivity;
import cn.bridevex.midou.teacher.utils.ViewBitmapUtils;
import cn.finalteam.rxgalleryfinal.ui.activity.MediaActivity;

import cn.sharesdk.framework.Platform;

import appserver.AppServer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClassPagesTest {
    private DeviceHost host;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        People.signIn("tk-seed-teacher", "1");
        host = new DeviceHost(false);
    }

    @Test
    public void classHomeShowsCountsAndTabsAndSavesAnEdit() throws Exception {
        // The unique name lets rowOf pick this class out of the main screen's class list.
        String name = "班" + System.nanoTime();
        String gid = newClass(name, "1");
        members(gid, "宝宝" + gid);
        row("notices", "{grade_id:'" + gid + "',user_id:'2',type:0,title:'通知" + gid + "',content:'内容',images:[]}");
        host.launch();
        MainActivity main = host.runUntil(MainActivity.class);
        click(main.findViewById(R.id.home_baby));
        click(rowOf(main.findViewById(R.id.rv_mybaby), name));
        ClassInfoActivity home = host.runUntil(ClassInfoActivity.class);
        host.run(500);
        assertEquals(name, home.tvTitle.getText().toString());
        // These counts come from the seeding: one notice, one baby with its one parent, and the
        // two teachers newClass adds.
        assertEquals("1", home.tvMessageNum.getText().toString());
        assertEquals("1", home.tvbabyNum.getText().toString());
        assertEquals("1", home.tvParentsNum.getText().toString());
        assertEquals("2", home.tvTeacherNum.getText().toString());
        // tabs and ids are parallel arrays, matched by index; the teacher tab must also show the
        // invite prompt beside the teacher's name.
        String[][] tabs = {{"通知" + gid}, {"宝宝" + gid}, {"刘豆豆爸爸"}, {"王老师", "邀请老师加入班级，关注班级动态"}};
        int[] ids = {R.id.ll_message, R.id.ll_baby, R.id.ll_parents, R.id.ll_teacher};
        for (int i = 0; i < ids.length; i++) {
            click(home.findViewById(ids[i]));
            assertTrue(home.findViewById(ids[i]).isSelected());
            for (String t : tabs[i]) assertTrue(t, DeviceHost.texts(home).contains(t));
        }
        click(home.findViewById(R.id.tv_edit));
        EditClassActivity edit = host.runUntil(EditClassActivity.class);
        assertEquals(name, ((EditText) edit.findViewById(R.id.et_small_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_small_name)).setText(name + "改");
        click(edit.findViewById(R.id.tv_create));
        assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
        // Saving must finish the edit screen and return to the same ClassInfoActivity instance,
        // not a new one.
        assertTrue(host.runUntil(ClassInfoActivity.class) == home);
        // A third teacher is added only on the server, so the screen can show it only after a
        // refresh.
        row("grade_teachers", "{grade_id:'" + gid + "',user_id:'3',position:'24'}");
        pull(home.preRefresh);
        assertEquals(name + "改", home.tvTitle.getText().toString());
        assertEquals("3", home.tvTeacherNum.getText().toString());
        // Index 2 is the newly added teacher, user 3, behind the two that newClass seeds.
        assertEquals("张小米妈妈", fragment(home, TeacherFragment.class).mItems.get(2).getNickname());
        home.finish();
        host.runUntil(MainActivity.class);
        host.run(500);
        // Back on the main screen, the class list must show the new name once it reloads.
        assertNotNull(rowOf(main.findViewById(R.id.rv_mybaby), name + "改"));
    }

    @Test
    public void noticesArePublishedWithPicturesOpenedAndRemoved() throws Exception {
        String gid = newClass("班" + System.nanoTime(), "1");
        // A type 2 notice carries post_id 4, and opening it must lead to MyBabyDetailsActivity
        // with "4" in value_1.
        row("notices", "{grade_id:'" + gid + "',user_id:'2',type:2,title:'家长主页',content:'x',post_id:'4',images:[]}");
        row("notices", "{grade_id:'" + gid + "',user_id:'2',type:0,title:'旧通知',content:'旧',images:[]}");
        ClassInfoActivity home = open(gid, true);
        click(home.findViewById(R.id.ll_message));
        MessageFragment tab = fragment(home, MessageFragment.class);
        // A visible v_message dot marks a notice the signed-in user has not read yet.
        assertEquals(View.VISIBLE, rowOf(tab.preRecyclerView, "旧通知").findViewById(R.id.v_message).getVisibility());
        click(rowIn(tab.preRecyclerView, "家长主页"));
        assertEquals("4", host.runUntil(MyBabyDetailsActivity.class).getIntent().getStringExtra("value_1"));
        host.top().finish();
        host.runUntil(ClassInfoActivity.class);
        click(tab.llTips);
        ReleaseNoticeActivity release = host.runUntil(ReleaseNoticeActivity.class);
        picture("n1.png", Color.RED);
        picture("n2.png", Color.BLUE);
        pick(release, "n1.png", "n2.png");
        // The counter reads picked/maximum, so two pictures out of six allowed gives "2/6".
        assertEquals("2/6", release.tvImgnumber.getText().toString());
        click(release.rvImages.getChildAt(0).findViewById(R.id.img_src));
        assertNotNull(host.runUntil(PictureViewActivity.class));
        host.top().finish();
        host.runUntil(ReleaseNoticeActivity.class);
        // Deleting the second tile drops the counter to "1/6", and n2 is then picked again so the
        // published notice carries two images.
        click(release.rvImages.getChildAt(1).findViewById(R.id.img_delete));
        assertEquals("1/6", release.tvImgnumber.getText().toString());
        pick(release, "n2.png");
        release.etSmallName.setText("春游通知");
        release.etContent.setText("周五春游，请带水壶。");
        click(release.btnDetermine);
        assertEquals(home, host.runUntil(ClassInfoActivity.class));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        host.run(500);
        // Three notices: the two seeded plus the one just published, which lists first.
        assertEquals("3", home.tvMessageNum.getText().toString());
        assertEquals("春游通知", tab.mItems.get(0).getTitle());
        // The server copy of the new notice must hold both uploaded images.
        assertEquals(2, api().noticedetail(tab.mItems.get(0).getObject_id()).blockingFirst().getImages().size());

        click(rowIn(tab.preRecyclerView, "旧通知"));
        assertNotNull(host.runUntil(NoticeDetailsActivity.class));
        host.top().finish();
        host.runUntil(ClassInfoActivity.class);
        // Once the notices have been opened, the server reports none of the class's notices as
        // unread, and the old notice's dot is hidden.
        for (GradenoticeEntity n : api().gradenotice_list(gid, 1).blockingFirst().getContent()) {
            assertFalse(n.getTitle(), n.isUnread());
        }
        assertEquals(View.INVISIBLE, rowIn(tab.preRecyclerView, "旧通知").findViewById(R.id.v_message).getVisibility());

        // Removing the new notice drops the on-screen count and the server list back to the two
        // seeded notices.
        remove(rowIn(tab.preRecyclerView, "春游通知"));
        assertEquals("2", home.tvMessageNum.getText().toString());
        assertNull(rowIn(tab.preRecyclerView, "春游通知"));
        assertEquals(2, api().gradenotice_list(gid, 1).blockingFirst().getContent().size());
    }

    @Test
    public void noticeDetailPreviewsAndSavesItsPictures() throws Exception {
        String gid = newClass("班" + System.nanoTime(), "1");
        String pic = "http://app-server.example/files/pic.png", ad = "http://app-server.example/files/ad.png";
        row("notices", "{grade_id:'" + gid + "',user_id:'2',type:0,title:'看图',content:'两张图',images:['" + pic + "','" + ad + "']}");
        ClassInfoActivity home = open(gid, true);
        click(home.findViewById(R.id.ll_message));
        click(rowOf(fragment(home, MessageFragment.class).preRecyclerView, "看图"));
        NoticeDetailsActivity detail = host.runUntil(NoticeDetailsActivity.class);
        host.run(500);
        assertEquals("看图", detail.tvTitle.getText().toString());
        // The detail time is shown as year-month-day, two spaces, then hours and minutes.
        assertTrue(detail.tvTime.getText().toString().matches("\\d{4}-\\d\\d-\\d\\d  \\d\\d:\\d\\d"));
        assertEquals("两张图", detail.tvContent.getText().toString());
        assertEquals(2, detail.rvBlacklist.getAdapter().getItemCount());
        // Child 1 is the second image, so the preview must open on the ad URL.
        click(detail.rvBlacklist.getChildAt(1));
        PictureViewActivity preview = host.runUntil(PictureViewActivity.class);
        host.run(300);
        assertEquals(ad, shown(preview).getBeanViewInfo().getUrl());
        click(shown(preview).getView().findViewById(R.id.tv_save));
        // The saved name is the URL's last segment with ".png" appended, which gives "ad.png.png".
        File saved = new File(ViewBitmapUtils.getSavePath(preview), "ad.png.png");
        // Saving is asynchronous; this polls up to 100 times at 100 ms each, about 10 s of host
        // time, before checking the file.
        for (int i = 0; i < 100 && !saved.exists(); i++) host.run(100);
        assertTrue(saved.length() > 0);
        StandIn.waitFor(() -> ("已成功保存至" + ViewBitmapUtils.getSavePath(preview)).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void membersOpenTheirPagesAndTheAuthorRemovesThem() throws Exception {
        String gid = newClass("班" + System.nanoTime(), "1");
        String bid = members(gid, "宝宝" + gid);
        ClassInfoActivity home = open(gid, true);
        click(home.findViewById(R.id.ll_baby));
        // The baby row is driven by a dispatched down/up touch pair rather than performClick.
        tap(rowOf(fragment(home, BabyFragment.class).preRecyclerView, "宝宝" + gid));
        assertEquals(bid, host.runUntil(BabyDetailsActivity.class).getIntent().getStringExtra("value_1"));
        host.top().finish();
        host.runUntil(ClassInfoActivity.class);
        click(home.findViewById(R.id.ll_parents));
        click(rowOf(fragment(home, ParentsFragment.class).preRecyclerView, "刘豆豆爸爸"));
        // The parent row opens the details of user 4, the parent that members seeds.
        assertEquals("4", host.runUntil(MyBabyDetailsActivity.class).getIntent().getStringExtra("value_1"));
        host.top().finish();
        host.runUntil(ClassInfoActivity.class);

        // Removing the parent must drop only the parent count; the baby stays in the class.
        remove(rowOf(fragment(home, ParentsFragment.class).preRecyclerView, "刘豆豆爸爸"));
        assertEquals("0", home.tvParentsNum.getText().toString());
        assertEquals("1", home.tvbabyNum.getText().toString());
        click(home.findViewById(R.id.ll_baby));
        remove(rowOf(fragment(home, BabyFragment.class).preRecyclerView, "宝宝" + gid));
        assertEquals("0", home.tvbabyNum.getText().toString());
        // With its only baby removed, the baby tab shows its empty-data text.
        assertTrue(DeviceHost.texts(home).contains("暂无数据"));
        click(home.findViewById(R.id.ll_teacher));
        // Removing one of the two seeded teachers must leave one, both on screen and on the
        // server.
        remove(rowOf(fragment(home, TeacherFragment.class).preRecyclerView, "王老师"));
        assertEquals("1", home.tvTeacherNum.getText().toString());
        assertEquals(1, api().gradeteacher(gid, 1).blockingFirst().getContent().size());
        assertEquals(0, api().gradebaby_list(gid, 1).blockingFirst().getContent().size());
    }

    @Test
    public void classDynamicsOpenAndADeletedPostLowersTheCount() throws Exception {
        String gid = newClass("班" + System.nanoTime(), "1");
        // Both dynamics belong to user 1 with visibility 10, so the home count starts at 2.
        row("actions", "{user_id:'1',grade_id:'" + gid + "',type:'IMAGE',title:'留下的动态',images:[],visibility:'10',praises:[]}");
        row("actions", "{user_id:'1',grade_id:'" + gid + "',type:'IMAGE',title:'要删的动态',images:[],visibility:'10',praises:[]}");
        ClassInfoActivity home = open(gid, true);
        assertEquals("2", home.tvDynamicNum.getText().toString());
        DynamicFragment tab = fragment(home, DynamicFragment.class);
        click(rowOf(tab.preRecyclerView, "要删的动态"));
        DynamicDetailsActivity details = host.runUntil(DynamicDetailsActivity.class);
        host.run(500);
        click(details.findViewById(R.id.tv_operate));
        // The positive button confirms the delete dialog that the operate menu opens on the
        // details screen.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(home, host.runUntil(ClassInfoActivity.class));
        host.run(200);
        // The count and the list update after returning, with no manual refresh.
        assertEquals("1", home.tvDynamicNum.getText().toString());
        assertNull(rowOf(tab.preRecyclerView, "要删的动态"));
        assertNotNull(rowOf(tab.preRecyclerView, "留下的动态"));
    }

    @Test
    public void noticesPageOnToTheLastPage() throws Exception {
        String gid = newClass("班" + System.nanoTime(), "1");
        // 21 notices with a first page of 20 leave one for a second page, so the footer starts
        // with the load-more text.
        for (int i = 0; i < 21; i++) row("notices", "{grade_id:'" + gid + "',user_id:'1',type:0,title:'第" + i + "条',content:'x',images:[]}");
        ClassInfoActivity home = open(gid, true);
        click(home.findViewById(R.id.ll_message));
        MessageFragment tab = fragment(home, MessageFragment.class);
        assertEquals(20, tab.mItems.size());
        assertEquals("上拉加载更多", tab.footerTv.getText().toString());
        // Five scrolls of 5000 px each, with 200 ms of host time after each, reach the list's end
        // and load the last notice.
        for (int i = 0; i < 5; i++) {
            tab.preRecyclerView.scrollBy(0, 5000);
            host.run(200);
        }
        assertEquals(21, tab.mItems.size());
        // An empty footer marks that the last page has been loaded.
        assertEquals("", tab.footerTv.getText().toString());
    }

    @Test
    public void onlyTheAuthorGetsTheRemoveMenuAndAnEmptyTabSaysSo() throws Exception {
        // The class is authored by user 2 and opened with the author flag false, so the rows may
        // show but the remove menu text must not appear anywhere.
        String gid = newClass("班" + System.nanoTime(), "2");
        members(gid, "宝宝" + gid);
        ClassInfoActivity home = open(gid, false);
        click(home.findViewById(R.id.ll_parents));
        assertNotNull(rowOf(fragment(home, ParentsFragment.class).preRecyclerView, "刘豆豆爸爸"));
        click(home.findViewById(R.id.ll_teacher));
        assertNotNull(rowOf(fragment(home, TeacherFragment.class).preRecyclerView, "王老师"));
        click(home.findViewById(R.id.ll_message));
        assertTrue(DeviceHost.texts(home).contains("暂无数据"));
        assertFalse(DeviceHost.texts(home).contains("移除"));
    }

    @Test
    public void theNoticeFormNeedsATitleAndContent() throws Exception {
        ClassInfoActivity home = open(newClass("班" + System.nanoTime(), "1"), true);
        click(home.findViewById(R.id.ll_message));
        click(fragment(home, MessageFragment.class).llTips);
        ReleaseNoticeActivity release = host.runUntil(ReleaseNoticeActivity.class);
        // An empty form fails on the title first, and only with a title does it fail on content,
        // while the screen stays open.
        click(release.btnDetermine);
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        release.etSmallName.setText("标题");
        click(release.btnDetermine);
        assertEquals("请输入通知内容", ShadowToast.getTextOfLatestToast());
        assertFalse(release.isFinishing());
    }

    @Test
    public void invitationsShowTheClassCodeAndShareIt() throws Exception {
        String name = "班" + System.nanoTime();
        String gid = newClass(name, "1");
        ClassInfoActivity home = open(gid, true);
        click(home.llInvitation);
        InvitationActivity parents = host.runUntil(InvitationActivity.class);
        host.run(500);
        assertTrue(DeviceHost.texts(parents).containsAll(Arrays.asList("邀请宝宝进入班级", name, "阳光幼儿园", "请家长用微信扫描二维码")));
        // The QR image on the screen is decoded and must encode the class id and from=1.
        String url = qr(parents);
        assertEquals("http://app-server.example/h5/invite/baby?grade=" + gid + "&from=1", url);
        click(parents.findViewById(R.id.tv_complete));
        // The share dialog's WeChat entry is clicked, and the last share parameters must reuse the
        // QR's URL, a title with the class name, the school and class text, and the class logo as
        // the image.
        click(textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信"));
        Platform.ShareParams shared = Platform.getLastShareParams();
        assertEquals(url, shared.getUrl());
        assertEquals("邀请宝宝加入" + name, shared.getTitle());
        assertEquals("阳光幼儿园 " + name, shared.getText());
        assertEquals("http://app-server.example/files/pic.png", shared.getImageUrl());
        parents.finish();

        // Extra "value_1" set to 2 opens the chooser for the teacher invitation path.
        Activity choose = host.start(new Intent(RuntimeEnvironment.getApplication(), InvitationChooseActivity.class).putExtra("value_1", 2), -1);
        host.run(500);
        click(rowOf(choose.findViewById(R.id.rv_mybaby), name));
        // Confirming the dialog with no phone number must only raise a toast and leave the chooser
        // in front.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(choose, host.top());
        click(rowOf(choose.findViewById(R.id.rv_mybaby), name));
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("13911112222");
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        InvitationActivity teacher = host.runUntil(InvitationActivity.class);
        host.run(500);
        assertTrue(DeviceHost.texts(teacher).containsAll(Arrays.asList("邀请老师进入班级", name, "请老师用微信扫描二维码")));
        assertEquals("http://app-server.example/h5/invite/teacher?grade=" + gid + "&from=1&phone=13911112222", qr(teacher));
    }

    // ---- helpers ----

    static JsonObject row(String table, String json) throws Exception {
        // AppServer.save(String, JsonObject) is private, so it is reached by reflection and
        // invoked on the instance StandIn.start() returns. JsonParser parses leniently, which lets
        // callers write single-quoted JSON with unquoted keys. The saved row is returned, and
        // callers read its object_id.
        Method save = AppServer.class.getDeclaredMethod("save", String.class, JsonObject.class);
        save.setAccessible(true);
        return (JsonObject) save.invoke(StandIn.start(), table, JsonParser.parseString(json).getAsJsonObject());
    }

    /** A class of school 10 written by author, with the seeded teacher and 王老师 as its teachers. */
    static String newClass(String name, String author) throws Exception {
        // The logo here is the same image the share test expects as the share picture.
        String gid = row("grades", "{school_id:'10',grade_name:'" + name + "',author_id:'" + author + "',logo:'http://app-server.example/files/pic.png'}").get("object_id").getAsString();
        row("grade_teachers", "{grade_id:'" + gid + "',user_id:'1',position:'22'}");
        row("grade_teachers", "{grade_id:'" + gid + "',user_id:'2',position:'23'}");
        return gid;
    }

    /** A baby in the class and its parent 刘豆豆爸爸; returns the baby's id. */
    private static String members(String gid, String baby) throws Exception {
        // owner and the grade_parents user are both user 4, so the baby and its parent refer to
        // the same person.
        String bid = row("babies", "{name:'" + baby + "',birth:'2020-01-01',sex:1,owner:'4',relation:'1'}").get("object_id").getAsString();
        row("grade_babies", "{grade_id:'" + gid + "',baby_id:'" + bid + "'}");
        row("grade_parents", "{grade_id:'" + gid + "',user_id:'4',baby_id:'" + bid + "',relation:'1'}");
        return bid;
    }

    /**
     * value_1 carries the class id and value_2 the author flag as a boolean; 500 ms lets the first
     * load finish before callers inspect the screen.
     */
    private ClassInfoActivity open(String gid, boolean author) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassInfoActivity.class)
                .putExtra("value_1", gid).putExtra("value_2", author);
        Activity home = host.start(intent, -1);
        host.run(500);
        return (ClassInfoActivity) home;
    }

    private void click(View view) {
        // Every click is followed by 600 ms of host time so that any screen it opens, and any
        // request it starts, completes.
        view.performClick();
        host.run(600);
    }

    /** A finger's tap on the middle of the view. */
    private void tap(View view) {
        // Both events share down time t; the up follows 50 ms later, and both hit the view's
        // centre.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        host.run(600);
    }

    private void pull(SwipeRefreshLayout layout) throws Exception {
        // setRefreshing(true) alone does not call the refresh listener, so the private mListener
        // field is read and onRefresh is invoked directly.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
        host.run(600);
    }

    /** Swipes the row's "移除" menu item and confirms the TipDialog. */
    private void remove(View row) {
        // The confirm dialog's message is checked before the positive button is clicked, so the
        // removal goes through that confirm dialog and no other.
        click(textView(row, "移除"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定删除", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    private static <T extends Fragment> T fragment(ClassInfoActivity home, Class<T> cls) {
        // Returns the first fragment of the given class the activity holds, or null when there is
        // none.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return cls.cast(f);
        return null;
    }

    /** The list row (a direct child of a RecyclerView) showing this text. */
    static View rowOf(View root, String text) {
        // Climbs from the matching TextView until its parent is a RecyclerView; null when no view
        // shows the text.
        View v = textView(root, text);
        while (v != null && !(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** The row showing this text, scrolling the list until it shows. */
    private View rowIn(RecyclerView list, String text) {
        // Scrolls to positions 0, 1, 2 and so on until the row is bound or the adapter runs out;
        // it returns null if the text never shows, which the removal checks rely on.
        for (int i = 0; rowOf(list, text) == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            host.run(100);
        }
        return rowOf(list, text);
    }

    static View textView(View root, String text) {
        // Depth-first search in child order for the first TextView whose whole text equals the
        // given text exactly.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = textView(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void picture(String name, int color) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // Each picture is a 40x30 bitmap filled with one colour, so the picked files differ in
        // content.
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Taps the add tile, ticks these files in the picker and confirms. */
    private void pick(ReleaseNoticeActivity release, String... names) {
        RecyclerView rv = release.rvImages;
        // The last child of rvImages is the add tile that opens the picker.
        click(rv.getChildAt(rv.getChildCount() - 1));
        MediaActivity picker = host.runUntil(MediaActivity.class);
        // The ListView is found as the grandparent of the first name's label, and each item is
        // that label's parent.
        ListView list = (ListView) textView(picker.getWindow().getDecorView(), names[0]).getParent().getParent();
        for (String n : names) {
            View item = (View) textView(list, n).getParent();
            list.performItemClick(item, list.getPositionForView(item), 0);
        }
        // The confirm label counts the ticked files against the room left: 6 minus the adapter
        // count plus 1, since the count includes the add tile. With no pictures, count 1 gives
        // "(2/6)" for two names; with one picture kept, count 2 gives "(1/5)".
        click(textView(picker.getWindow().getDecorView(), String.format("确定(%s/%s)", names.length, 6 - rv.getAdapter().getItemCount() + 1)));
        host.runUntil(ReleaseNoticeActivity.class);
    }

    private static ImageDownloadFragment shown(PictureViewActivity preview) {
        for (Fragment f : preview.getSupportFragmentManager().getFragments()) {
            // The page on screen is the fragment whose user-visible hint is true; it is cast to
            // ImageDownloadFragment.
            if (f.getUserVisibleHint()) return (ImageDownloadFragment) f;
        }
        return null;
    }

    private static String qr(Activity invitation) throws Exception {
        // The ARGB pixels of iv_code are read into an int array, turned into luminance, binarised
        // and decoded by ZXing's QRCodeReader; decode throws when no code is found.
        Bitmap b = ((BitmapDrawable) ((ImageView) invitation.findViewById(R.id.iv_code)).getDrawable()).getBitmap();
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)))).getText();
    }

    private static NetApi api() {
        return Net.getInstance().getApi();
    }
}
