/*
 * Shows a teacher list in a vertical RecyclerView and lets the user start a teacher invitation
 * from a hint banner. onRefresh loads the teacher entity, shows or hides the banner, and refills
 * the shared list that the adapter draws from. Tapping the banner runs getbabylist, which fetches
 * the baby list and opens InvitationActivity, going through BabyListDialog when there are several
 * babies. The view fields are assigned by the matching view binding class, so they must be set
 * before init uses rvTeacher.
 */
package cn.bridevex.midou.teacher.uis.activities.babyinfo;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.entities.MybabylistEntity;
import cn.bridevex.midou.teacher.entities.UserThacherEntity;
import cn.bridevex.midou.teacher.nets.CustomApiCallback;
import cn.bridevex.midou.teacher.nets.NetService;
import cn.bridevex.midou.teacher.uis.dialogs.BabyListDialog;

import com.gyf.barlibrary.ImmersionBar;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;

import java.util.ArrayList;
import java.util.List;

public class TeacherListActivity extends BaseStateRefreshingActivity {

    RelativeLayout llInvitation;
    TextView tvHitMessage;
    RecyclerView rvTeacher;

    /**
     * This list is handed to the adapter by reference, and onRefresh changes it in place before
     * notifying the adapter, so it must stay the same instance.
     */
    private List<UserThacherEntity.TeacherListBean> list = new ArrayList<>();
    private MultiItemTypeAdapter<UserThacherEntity.TeacherListBean> adapter;

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvTeacher.setLayoutManager(linearLayoutManager);
        // The adapter is created after the layout manager is set and reads from list, so rows
        // appear only once onRefresh fills it.
        adapter = getAdapter();
        rvTeacher.setAdapter(adapter);
    }

    public void onViewClicked(View view) {
        // Ignores the tap when beFastClick reports true, on top of the debouncing already done by
        // the binding listeners.
        if (beFastClick())
            return;
        switch (view.getId()) {
            //点击邀请
            case R.id.ll_invitation:
                getbabylist();
                break;
            //点击清除提示
            case R.id.iv_iv_clear_hit:
                // Hiding the banner is local only; the next onRefresh shows it again if the server
                // still returns a non-empty hint.
                llInvitation.setVisibility(View.GONE);
                break;
        }
    }

    protected MultiItemTypeAdapter<UserThacherEntity.TeacherListBean> getAdapter() {
        // Each row shows one TeacherListBean's name, school name and photo, and the school name
        // goes into the view with id tv_phone.
        return new BaseAdapter<UserThacherEntity.TeacherListBean>(this, R.layout.activity_teacher_item, list) {
            @Override
            protected void convert(CommonHolder holder, UserThacherEntity.TeacherListBean item, int position) {
                holder.setText(R.id.tv_user_name, item.getName());
                holder.setText(R.id.tv_phone, item.getSchool_name());
                holder.setAvatarImage(R.id.iv_agent_head, item.getPhoto());
            }
        };
    }


    /**
     * Created lazily on the first result with more than one baby and reused after that; each use
     * replaces its phone listener with one that captures the newest babies list and bundle.
     */
    private BabyListDialog babyListDialog;

    //获取宝贝列表
    private void getbabylist() {
        // The progress dialog is hidden in both the error callback and the success callback.
        showProgressDialog(getString(R.string.wait));
        NetService.getInstance()
                .mybabylist()
                .compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<List<MybabylistEntity>>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(List<MybabylistEntity> babies) {
                        hideProgress();
                        // Passes the first baby's object id to InvitationActivity under
                        // "value_2" (teacher invitation, "value_1" 2). With exactly one baby it opens directly; with several
                        // BabyListDialog first asks the teacher's phone, passed as "value_3"; with none it shows a toast.
                        if (babies != null && babies.size() != 0) {
                            Bundle bundle = new Bundle();
                            // A new Bundle is built for each response; in the dialog branch it is
                            // filled only inside onPhone, so InvitationActivity is not started
                            // until that callback fires.
                            if (babies.size() > 1) {
                                if (babyListDialog == null) {
                                    babyListDialog = new BabyListDialog(TeacherListActivity.this);
                                }
                                babyListDialog.setOnPhoneListener(new BabyListDialog.OnPhoneListener() {
                                    @Override
                                    public void onPhone(String num) {
                                        //跳转邀请
                                        bundle.putInt("value_1", 2);
                                        bundle.putString("value_2", babies.get(0).getObject_id());
                                        bundle.putString("value_3", num);
                                        startActivity(InvitationActivity.class, bundle);
                                    }
                                });
                                babyListDialog.show();
                            } else {
                                bundle.putInt("value_1", 2);
                                bundle.putString("value_2", babies.get(0).getObject_id());
                                startActivity(InvitationActivity.class, bundle);
                            }

                        } else {
                            // Reached when the response is null or holds no babies.
                            showToast("还没有宝贝，快去添加宝贝吧");
                        }
                    }
                });
    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_teacher_list;
    }

    @Override
    public void onRefresh() {
        NetService.getInstance()
                .userteacher()
                .compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<UserThacherEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        // On error loadingComplete gets 3; on success it gets 0 for a filled
                        // teacher list, and 1 for a null entity or an empty teacher list.
                        loadingComplete(3);
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(UserThacherEntity entity) {
                        hideProgress();
                        if (entity != null) {
                            // A non-empty hint shows the banner with that text, and a null or
                            // empty hint hides it.
                            if (!TextUtils.isEmpty(entity.getHint())) {
                                llInvitation.setVisibility(View.VISIBLE);
                                tvHitMessage.setText(entity.getHint());
                            } else {
                                llInvitation.setVisibility(View.GONE);
                            }
                            if (entity.getTeacher_list() == null || entity.getTeacher_list().size() == 0) {
                                loadingComplete(1);
                            } else {
                                // Clearing before addAll replaces the previous rows instead of
                                // appending to them, so repeated refreshes do not duplicate
                                // teachers.
                                list.clear();
                                list.addAll(entity.getTeacher_list());
                                adapter.notifyDataSetChanged();
                                loadingComplete(0);
                            }
                        } else {
                            loadingComplete(1);
                        }
                    }
                });
    }

    @Override
    protected String getTitleText() {
        return "老师";
    }
}
