/*
 * Runs a class detail screen whose header shows the class title and five counters, and whose body
 * hosts one of five tab fragments in the container R.id.rl_all_classinfo. init reads the class id
 * and the author flag from the intent and shows tab 0. It then fetches the class info through
 * refreshClassInfo, which fills the header and caches the response in gradeInfoEntitys. Tab clicks
 * keep viewtype, type, the selected highlight and the visible fragment in step, and
 * pull-to-refresh reloads both the header and the current tab. onActivityResult and the public
 * setnumber patch the header counters or the cached entity without a full reload, except where
 * setnumber re-fetches.
 */
package cn.bridevex.midou.teacher.uis.activities.classinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.entities.GradeInfoEntity;
import cn.bridevex.midou.teacher.nets.CustomApiCallback;
import cn.bridevex.midou.teacher.nets.NetService;
import cn.bridevex.midou.teacher.uis.activities.babyinfo.InvitationActivity;
import cn.bridevex.midou.teacher.uis.activities.password.EditClassActivity;
import cn.bridevex.midou.teacher.uis.dialogs.BabyListDialog;
import cn.bridevex.midou.teacher.utils.CommonUtil;

import com.gyf.barlibrary.ImmersionBar;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The view fields below must be bound before init runs, because init dereferences llDynamic and
 * preRefresh straight away.
 */
public class ClassInfoActivity extends BaseSwipeBackActivity {

    // Views are bound by ClassInfoActivity_ViewBinding
    SwipeRefreshLayout preRefresh;
    RelativeLayout llInvitation;
    TextView tvTitle;
    LinearLayout llDynamic;
    TextView tvDynamicNum;
    LinearLayout llMessage;
    TextView tvMessageNum;
    LinearLayout llBaby;
    TextView tvbabyNum;
    LinearLayout llParents;
    TextView tvParentsNum;
    LinearLayout llTeacher;
    TextView tvTeacherNum;
    TextView tvHintMessage;

    /**
     * The order of this list must match the tab indices 0 to 4 used by setChoose, setTabSelection
     * and viewtype.
     */
    List<LinearLayout> linearlist = new ArrayList<>();
    
    /**
     * Read from the "value_1" intent extra; passed to every tab fragment and to the gradeinfo
     * request.
     */
    private String clazzid;
    /**
     * Handed to the newInstance factories of four fragments; DynamicFragment receives only the id.
     */
    private boolean author;

    /**
     * transaction is replaced by a new one on every setTabSelection call.
     */
    private FragmentManager manager;
    private FragmentTransaction transaction;
    
    /**
     * Each fragment stays null until its tab is first shown, so refresh and hide code must
     * null-check them.
     */
    private MessageFragment messageFragment;
    private DynamicFragment dynamicFragment;
    private BabyFragment babyFragment;
    private ParentsFragment parentsFragment;
    private TeacherFragment teacherFragment;
    /**
     * Created on the first teacher invitation click and reused after that.
     */
    private BabyListDialog babyListDialog;

    //邀请人类型，1、邀请宝宝，2、邀请老师
    private int type = 1;
    /**
     * Index of the visible tab, 0 to 4; pull-to-refresh uses it to choose which fragment to
     * reload.
     */
    private int viewtype = 0;

    /**
     * Holds the last response from refreshClassInfo and stays null until one arrives; tv_edit does
     * nothing while it is null, and onActivityResult edits it in place.
     */
    private GradeInfoEntity gradeInfoEntitys;

    @Override
    public int getContentViewId() {
        return R.layout.activity_class_info;
    }

    @Override
    protected String getTitleText() {
        return "班级信息";
    }

    /**
     * Left empty; all setup happens in init.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        clazzid = getIntent().getStringExtra("value_1");
        author = getIntent().getBooleanExtra("value_2", false);

        manager = getSupportFragmentManager();
        // The first call creates and adds DynamicFragment, because every fragment field is still
        // null here.
        setTabSelection(0);

        // llDynamic is highlighted directly because linearlist, which setChoose walks, is only
        // filled below.
        llDynamic.setSelected(true);
        linearlist.add(llDynamic);
        linearlist.add(llMessage);
        linearlist.add(llBaby);
        linearlist.add(llParents);
        linearlist.add(llTeacher);

        refreshClassInfo();

        preRefresh.setColorSchemeResources(R.color.colorAccent);
        // A pull reloads the header counters and also the current tab; a tab whose fragment has
        // not been created is skipped.
        preRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshClassInfo();
                currentrefresh(viewtype);
            }
        });
    }

    /**
     * 位置，0=动态，1=班级通知，2=小朋友，3=家长，4=老师
     */
    private void currentrefresh(int type) {
        // An index outside 0 to 4, or a tab never opened, does nothing.
        switch (type) {
            case 0:
                if (dynamicFragment != null) {
                    dynamicFragment.setidandrefresh();
                }
                break;
            case 1:
                if (messageFragment != null) {
                    messageFragment.setidandrefresh();
                }
                break;
            case 2:
                if (babyFragment != null) {
                    babyFragment.setidandrefresh();
                }
                break;
            case 3:
                if (parentsFragment != null) {
                    parentsFragment.setidandrefresh();
                }
                break;
            case 4:
                if (teacherFragment != null) {
                    teacherFragment.setidandrefresh();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 4001 is the request code for EditClassActivity (tv_edit) and for ReleaseNoticeActivity (MessageFragment).
        if (requestCode == 4001) {
            // A result of 4001 adds one to the notice counter locally instead of re-fetching, so
            // "3" becomes "4". The counter text must hold a plain integer for parseInt.
            if (resultCode == 4001) {
                if (messageFragment != null) {
                    int num = Integer.parseInt(CommonUtil.getEditText(tvMessageNum));
                    tvMessageNum.setText((num + 1) + "");
                    messageFragment.onRefresh();
                }
            } else if (resultCode == 4002) {
                String logo = data.getStringExtra("value_1");
                String school_name = data.getStringExtra("value_2");
                String grade_name = data.getStringExtra("value_3");
                String position_name = data.getStringExtra("value_4");

                if (!TextUtils.isEmpty(logo)) {
                    gradeInfoEntitys.setLogo(logo);
                }
                gradeInfoEntitys.setSchool_name(school_name);
                gradeInfoEntitys.setGrade_name(grade_name);
                gradeInfoEntitys.setPosition_name(position_name);
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_clear_hit:
                llInvitation.setVisibility(View.GONE);
                break;
            case R.id.ll_invitation:
                // type is 1 after any of the first four tabs and 2 after the teacher tab; it
                // starts as 1.
                if (type == 1) {//邀请宝宝
                    Bundle bundle = new Bundle();
                    bundle.putInt("value_1", 1);
                    bundle.putString("value_2", clazzid);
                    startActivity(InvitationActivity.class, bundle);
                } else {//邀请老师
                    // The listener is set again on each click, replacing the previous one; the
                    // chosen number goes to InvitationActivity as "value_3".
                    if (babyListDialog == null) babyListDialog = new BabyListDialog(this);
                    babyListDialog.setOnPhoneListener(new BabyListDialog.OnPhoneListener() {
                        @Override
                        public void onPhone(String num) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("value_1", 2);
                            bundle.putString("value_2", clazzid);
                            bundle.putString("value_3", num);
                            startActivity(InvitationActivity.class, bundle);
                        }
                    });
                    babyListDialog.show();
                }
                break;
            // Each tab case sets the hint text, viewtype and type, then the highlight and the
            // fragment. Only the teacher tab switches to teacher invitations (type 2).
            case R.id.ll_dynamic:
                tvHintMessage.setText("邀请宝宝加入班级，关注班级动态");
                viewtype = 0;
                type = 1;
                setChoose(0);
                setTabSelection(0);
                break;
            case R.id.ll_message:
                tvHintMessage.setText("邀请宝宝加入班级，关注班级动态");
                viewtype = 1;
                type = 1;
                setChoose(1);
                setTabSelection(1);
                break;
            case R.id.ll_baby:
                tvHintMessage.setText("邀请宝宝加入班级，关注班级动态");
                viewtype = 2;
                type = 1;
                setChoose(2);
                setTabSelection(2);
                break;
            case R.id.ll_parents:
                tvHintMessage.setText("邀请宝宝加入班级，关注班级动态");
                viewtype = 3;
                type = 1;
                setChoose(3);
                setTabSelection(3);
                break;
            case R.id.ll_teacher:
                tvHintMessage.setText("邀请老师加入班级，关注班级动态");
                viewtype = 4;
                type = 2;
                setChoose(4);
                setTabSelection(4);
                break;
            case R.id.tv_edit:
                // Passes the cached entity to the edit screen; its 4002 result comes back through
                // onActivityResult.
                if (gradeInfoEntitys != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("value_1", gradeInfoEntitys);
                    startActivityForResult(EditClassActivity.class, 4001, bundle);
                }
                break;
        }
    }

    /**
     * 根据传入的index参数来设置选中的tab页。
     *
     * @param index 每个tab页对应的下标。0表示动态，1表示班级通知，2表示小朋友，3表示家长，4表示老师
     */
    private void setTabSelection(int index) {
        // A fresh transaction is needed on each call, because a committed transaction cannot be
        // reused.
        transaction = manager.beginTransaction();
        // Hiding everything first and then adding or showing the chosen fragment leaves exactly
        // one fragment visible.
        hideAll(transaction);
        switch (index) {
            case 0:
                // The first visit adds the fragment, which is visible once added; later visits
                // only show it, so its state survives tab switches.
                if (dynamicFragment == null) {
                    dynamicFragment = new DynamicFragment();
                    // DynamicFragment gets the id through a setter, while the other four receive
                    // the id and the author flag through newInstance.
                    dynamicFragment.setId(clazzid);
                    transaction.add(R.id.rl_all_classinfo, dynamicFragment);
                } else {
                    transaction.show(dynamicFragment);
                }
                break;
            case 1:
                if (messageFragment == null) {
                    messageFragment = MessageFragment.newInstance(clazzid, author);
                    transaction.add(R.id.rl_all_classinfo, messageFragment);
                } else {
                    transaction.show(messageFragment);
                }
                break;
            case 2:
                if (babyFragment == null) {
                    babyFragment = BabyFragment.newInstance(clazzid, author);
                    transaction.add(R.id.rl_all_classinfo, babyFragment);
                } else {
                    transaction.show(babyFragment);
                }
                break;
            case 3:
                if (parentsFragment == null) {
                    parentsFragment = ParentsFragment.newInstance(clazzid, author);
                    transaction.add(R.id.rl_all_classinfo, parentsFragment);
                } else {
                    transaction.show(parentsFragment);
                }
                break;
            case 4:
                if (teacherFragment == null) {
                    teacherFragment = TeacherFragment.newInstance(clazzid, author);
                    transaction.add(R.id.rl_all_classinfo, teacherFragment);
                } else {
                    transaction.show(teacherFragment);
                }
                break;
        }
        transaction.commit();
    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     *
     * @param transaction 用于对Fragment执行操作的事务
     */
    private void hideAll(FragmentTransaction transaction) {
        // Skips the work when given no transaction; otherwise it hides only fragments that already
        // exist.
        if (transaction == null) return;
        if (dynamicFragment != null) transaction.hide(dynamicFragment);
        if (messageFragment != null) transaction.hide(messageFragment);
        if (babyFragment != null) transaction.hide(babyFragment);
        if (parentsFragment != null) transaction.hide(parentsFragment);
        if (teacherFragment != null) transaction.hide(teacherFragment);
    }

    /**
     * 位置，0=动态，1=班级通知，2=小朋友，3=家长，4=老师
     */
    public void setnumber(int type) {
        switch (type) {
            case 0:
                int action = Integer.parseInt(CommonUtil.getEditText(tvDynamicNum)) - 1;
                if (action <= 0) {
                    tvDynamicNum.setText("0");
                } else {
                    tvDynamicNum.setText(action + "");
                }
                break;
            case 1:
                int notice = Integer.parseInt(CommonUtil.getEditText(tvMessageNum)) - 1;
                if (notice <= 0) {
                    tvMessageNum.setText("0");
                } else {
                    tvMessageNum.setText(notice + "");
                }
                break;
            case 2:
                refreshClassInfo();
                currentrefresh(3);
                break;
            case 3:
                refreshClassInfo();
                currentrefresh(2);
                break;
            case 4:
                int teacher = Integer.parseInt(CommonUtil.getEditText(tvTeacherNum)) - 1;
                if (teacher <= 0) {
                    tvTeacherNum.setText("0");
                } else {
                    tvTeacherNum.setText(teacher + "");
                }
                break;
        }
    }

    private void setChoose(int num) {
        // Selects only the entry at num; an out-of-range num, such as -1, clears every highlight.
        for (int i = 0; i < linearlist.size(); i++) {
            if (i == num) {
                linearlist.get(i).setSelected(true);
            } else {
                linearlist.get(i).setSelected(false);
            }
        }
    }

    /**
     * 刷新班级信息
     */
    private void refreshClassInfo() {
        // The request is composed with bindLifeCycle from the base activity before subscribing.
        // Both outcomes stop the refresh spinner, and an error shows its display message as a
        // toast.
        NetService.getInstance()
                .gradeinfo(clazzid)
                .compose(this.<GradeInfoEntity>bindLifeCycle())
                .subscribe(new CustomApiCallback<GradeInfoEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        preRefresh.setRefreshing(false);
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(GradeInfoEntity gradeInfoEntity) {
                        preRefresh.setRefreshing(false);
                        // The response is cached even when it is null or lacks statistics. The
                        // title and counters change only when statistics are present; otherwise
                        // the old values stay.
                        gradeInfoEntitys = gradeInfoEntity;
                        if (gradeInfoEntity != null && gradeInfoEntity.getStatistical() != null) {
                            GradeInfoEntity.StatisticalBean statistical = gradeInfoEntity.getStatistical();
                            tvTitle.setText(gradeInfoEntity.getGrade_name());
                            tvDynamicNum.setText(statistical.getAction() + "");
                            tvMessageNum.setText(statistical.getNotice() + "");
                            tvbabyNum.setText(statistical.getBaby() + "");
                            tvParentsNum.setText(statistical.getParents() + "");
                            tvTeacherNum.setText(statistical.getTeacher() + "");
                        }
                    }
                });
    }
}
