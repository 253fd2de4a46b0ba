/*
 * Shows a school profile passed in through the intent: logo, name, address, a verified badge, an
 * info card and a two-column grid of modules. Nothing is fetched. onRefresh copies fields from the
 * passed entity into views and into the module list the adapter reads. Tapping edit opens
 * EditSchoolActivity with the entity, and a 4001/4001 result patches logo, name and address both
 * in the entity and on screen.
 */
package cn.bridevex.midou.teacher.uis.activities.classinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.entities.SchoolInfoEntity;
import cn.bridevex.midou.teacher.uis.activities.password.EditSchoolActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.utils.GlideUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 学校信息
 */

public class SchoolInfoActivity extends BaseStateRefreshingActivity {
    @BindView(R.id.llall)
    LinearLayout llall;
    @BindView(R.id.rl_icon)
    RecyclerView rlIcon;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.iv_headers)
    ImageView ivHeaders;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_v)
    ImageView ivV;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_infoname)
    TextView tvInfoname;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.iv_infoimage)
    ImageView ivInfoimage;
    @BindView(R.id.iv_skip)
    TextView ivSkip;
    private SchoolInfoEntity schoolInfoEntity;
    protected MultiItemTypeAdapter<SchoolInfoEntity.ModulesBean> adapter;
    /**
     * Backing list shared with the adapter; onRefresh replaces its contents and then notifies the
     * adapter.
     */
    private List<SchoolInfoEntity.ModulesBean> infodetaillist = new ArrayList<>();

    @Override
    public void init(Bundle savedInstanceState) {
        // The entity comes from the intent extra "value_1"; when it is absent, onRefresh fills no
        // views.
        schoolInfoEntity = (SchoolInfoEntity) getIntent().getSerializableExtra("value_1");
        super.init(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        rlIcon.setLayoutManager(gridLayoutManager);
        adapter = getAdapter();
        // With nested scrolling off, the grid moves with the enclosing layout instead of scrolling
        // on its own.
        rlIcon.setNestedScrollingEnabled(false);
        rlIcon.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        if (beFastClick()) {
            return;
        }
        // The base handler runs first; only tv_edit is handled here.
        super.onClick(view);
        if (view.getId()==R.id.tv_edit){
            Bundle bundle = new Bundle();
            bundle.putSerializable("value_1",schoolInfoEntity);
            // Request code 4001 is what onActivityResult matches.
            startActivityForResult(EditSchoolActivity.class,4001,bundle);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Changes apply only when data is present and both codes are 4001; any extra that is null
        // or empty leaves that value as it was.
        if (data != null && requestCode==4001 && resultCode==4001){
            String logo = data.getStringExtra("value_1");
            String name = data.getStringExtra("value_2");
            String address = data.getStringExtra("value_3");
            if (!TextUtils.isEmpty(logo)){
                schoolInfoEntity.getSchool().setLogo(logo);
                // The returned logo is loaded as a local File, whereas onRefresh loads the stored
                // logo string directly.
                GlideUtils.loadAvatarImage(this,new File(logo),ivHeaders);
            }
            if (!TextUtils.isEmpty(name)){
                schoolInfoEntity.getSchool().setName(name);
                tvName.setText(name);
            }
            if (!TextUtils.isEmpty(address)){
                schoolInfoEntity.getSchool().setAddress(address);
                tvAddress.setText(address);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Without an entity, no views are filled and loading completes with state 3 instead of 0.
        if (schoolInfoEntity != null) {
            llall.setVisibility(View.VISIBLE);
            GlideUtils.loadAvatarImage(this, schoolInfoEntity.getSchool().getLogo(), ivHeaders);
            tvName.setText(schoolInfoEntity.getSchool().getName());
            tvAddress.setText(schoolInfoEntity.getSchool().getAddress());
            if (schoolInfoEntity.getSchool().isAuthentication()) {
                ivV.setVisibility(View.VISIBLE);
            } else {
                ivV.setVisibility(View.GONE);
            }
            tvInfoname.setText(schoolInfoEntity.getInfo().getName());
            tvDescription.setText(schoolInfoEntity.getInfo().getDescription());
            GlideUtils.loadImage(this, schoolInfoEntity.getInfo().getImage(), true, ivInfoimage);
            if (schoolInfoEntity.getInfo().isSkip()) {
                ivSkip.setVisibility(View.VISIBLE);
            } else {
                ivSkip.setVisibility(View.GONE);
            }
            // The module list is replaced only when non-empty; a null or empty list keeps the rows
            // already there, and notifyDataSetChanged runs either way.
            if (schoolInfoEntity.getModules() != null && schoolInfoEntity.getModules().size() != 0) {
                infodetaillist.clear();
                infodetaillist.addAll(schoolInfoEntity.getModules());
            }
            adapter.notifyDataSetChanged();
            loadingComplete(0);
        } else {
            loadingComplete(3);
        }
    }

    /**
     * Each row shows one module's icon, name and description. The adapter holds infodetaillist
     * itself, so it reflects whatever onRefresh puts in it.
     */
    protected MultiItemTypeAdapter<SchoolInfoEntity.ModulesBean> getAdapter() {
        MultiItemTypeAdapter<SchoolInfoEntity.ModulesBean> adapter = new BaseAdapter<SchoolInfoEntity.ModulesBean>(this, R.layout.school_info_item, infodetaillist) {
            @Override
            protected void convert(final CommonHolder holder, final SchoolInfoEntity.ModulesBean itemBean, final int position) {
                holder.setImage(R.id.iv_icon, itemBean.getIcon(), true);
                holder.setText(R.id.tv_title, itemBean.getName());
                holder.setText(R.id.tv_content, itemBean.getDescription());
            }
        };
        return adapter;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_school_info;
    }

    @Override
    protected String getTitleText() {
        return "学校信息";
    }
}
