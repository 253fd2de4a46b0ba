/*
 * Lists family members in three RecyclerViews, the invitation, immediate and lineal groups, all
 * filled from one userkinsfolk response in onRefresh. A row's change button stores the member in
 * changingId and opens RelationshipActivity for a result, and onActivityResult then sends the
 * change. A row's remove button asks first through a TipDialog. Both writes go through update,
 * which reloads every group on success. onRefresh also shows the hint banner only when the
 * response carries a non-empty hint.
 */
package cn.bridevex.midou.teacher.uis.activities.babyinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.entities.UserkinsfolkEntity;
import cn.bridevex.midou.teacher.nets.CustomApiCallback;
import cn.bridevex.midou.teacher.nets.NetService;
import cn.bridevex.midou.teacher.uis.activities.InvitationChooseActivity;
import cn.bridevex.midou.teacher.uis.activities.password.RelationshipActivity;
import cn.bridevex.midou.teacher.uis.dialogs.TipDialog;

import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * 亲友团: the family members in three groups (to confirm, immediate, others); a member can be
 * removed or given another relation (picked in RelationshipActivity).
 */
public class FriendsListActivity extends BaseStateRefreshingActivity {

    @BindView(R.id.ll_invitation)
    RelativeLayout llInvitation;
    @BindView(R.id.tv_hint_message)
    TextView tvHintMessage;
    @BindView(R.id.rv_immediate)
    RecyclerView rvImmediate;
    @BindView(R.id.rv_lineal)
    RecyclerView rvLineal;
    @BindView(R.id.rv_invitation)
    RecyclerView rvInvitation;
    @BindView(R.id.pre_right_text)
    TextView preRightText;
    @BindView(R.id.iv_clear_hit)
    ImageView ivClearHit;

    /**
     * Backing lists bound to the adapters in initViews; fill empties and refills them in place so
     * each adapter keeps its reference.
     */
    private List<UserkinsfolkEntity.KinsfolkBean> invitationList = new ArrayList<>();
    private List<UserkinsfolkEntity.KinsfolkBean> immediateList = new ArrayList<>();
    private List<UserkinsfolkEntity.KinsfolkBean> linealList = new ArrayList<>();
    /**
     * The member whose relation is being picked in RelationshipActivity.
     */
    private String changingId;

    @Override
    public int getContentViewId() {
        return R.layout.activity_friends_list;
    }

    @Override
    protected String getTitleText() {
        return "亲友团";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Each group gets its own adapter over its own list, but all use the same row layout and
        // buttons.
        setList(rvInvitation, invitationList);
        setList(rvImmediate, immediateList);
        setList(rvLineal, linealList);
    }

    /**
     * Gives the list a vertical layout with nested scrolling turned off, and an adapter whose rows
     * show avatar, nickname and relation with change and remove buttons.
     */
    private void setList(RecyclerView recyclerView, List<UserkinsfolkEntity.KinsfolkBean> list) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(new BaseAdapter<UserkinsfolkEntity.KinsfolkBean>(this, R.layout.item_kinsfolk, list) {
            @Override
            protected void convert(CommonHolder holder, final UserkinsfolkEntity.KinsfolkBean item, int position) {
                holder.setAvatarImage(R.id.iv_head, item.getPhoto());
                holder.setText(R.id.tv_name, item.getNickname());
                holder.setText(R.id.tv_relation, item.getRelation());
                // The listeners are set on every bind and capture that row's item, so a tap acts
                // on the member now shown in the row.
                holder.getView(R.id.tv_change).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changingId = item.getObject_id();
                        // Request code 4001 is the one onActivityResult checks before sending the
                        // change.
                        startActivityForResult(RelationshipActivity.class, 4001);
                    }
                });
                holder.getView(R.id.tv_remove).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TipDialog<String> dialog = new TipDialog<>(FriendsListActivity.this);
                        dialog.setOnOperatClickListener(new TipDialog.OnOperatClickListener<String>() {
                            @Override
                            public void onEnsureClick(String s) {
                                // Only the confirm button sends the removal; cancel does nothing.
                                update(NetService.getInstance().userkinsfolkremove(item.getObject_id()));
                            }

                            @Override
                            public void onCancelClick(String s) {
                            }
                        });
                        dialog.show("确定移除" + item.getNickname() + "吗？");
                    }
                });
            }
        });
    }

    @OnClick({R.id.ll_invitation, R.id.pre_right_text, R.id.iv_clear_hit})
    public void onViewClicked(View view) {
        if (beFastClick()) {
            return;
        }
        switch (view.getId()) {
            // The banner and the right-hand title text both open InvitationChooseActivity with
            // "value_1" set to 1.
            case R.id.ll_invitation:
            case R.id.pre_right_text:
                Bundle bundle = new Bundle();
                bundle.putInt("value_1", 1);
                startActivity(InvitationChooseActivity.class, bundle);
                break;
            case R.id.iv_clear_hit:
                // Hides the banner only on screen; the next onRefresh that returns a hint shows it
                // again.
                llInvitation.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RelationshipActivity answers 4002 with the relation id in "value_1"
        if (requestCode == 4001 && resultCode == 4002 && data != null && changingId != null) {
            // Reached only when all four checks pass, so leaving RelationshipActivity without the
            // 4002 result sends nothing.
            update(NetService.getInstance().userkinsfolkchange(changingId, data.getStringExtra("value_1")));
        }
    }

    /**
     * Sends a remove or a change, then reloads the groups.
     */
    private void update(Observable<String> request) {
        // Shows a progress dialog, subscribes to the given request, and on success toasts the
        // server's reply string and reloads all groups.
        showProgressDialog(getString(R.string.wait));
        request.compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        hideProgress();
                        showToast(s);
                        onRefresh();
                    }
                });
    }

    @Override
    public void onRefresh() {
        NetService.getInstance()
                .userkinsfolk()
                .compose(this.<UserkinsfolkEntity>bindLifeCycle())
                .subscribe(new CustomApiCallback<UserkinsfolkEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        loadingComplete(3);
                    }

                    @Override
                    public void onNext(UserkinsfolkEntity entity) {
                        // An empty or null hint hides the banner, even if it was shown before.
                        if (!TextUtils.isEmpty(entity.getHint())) {
                            llInvitation.setVisibility(View.VISIBLE);
                            tvHintMessage.setText(entity.getHint());
                        } else {
                            llInvitation.setVisibility(View.GONE);
                        }
                        // Each group is refilled from its own list in the response; a null list
                        // leaves that group empty.
                        fill(rvInvitation, invitationList, entity.getInvitation_list());
                        fill(rvImmediate, immediateList, entity.getImmediate_list());
                        fill(rvLineal, linealList, entity.getLineal_list());
                        // The value passed to loadingComplete depends only on whether all three
                        // groups are empty; for example, one invitation and no other members
                        // passes 0.
                        loadingComplete(invitationList.isEmpty() && immediateList.isEmpty() && linealList.isEmpty() ? 1 : 0);
                    }
                });
    }

    /**
     * Replaces the contents of list with items, or empties it when items is null, then notifies
     * the adapter that setList put on this RecyclerView.
     */
    private void fill(RecyclerView recyclerView, List<UserkinsfolkEntity.KinsfolkBean> list, List<UserkinsfolkEntity.KinsfolkBean> items) {
        list.clear();
        if (items != null) {
            list.addAll(items);
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }
}
