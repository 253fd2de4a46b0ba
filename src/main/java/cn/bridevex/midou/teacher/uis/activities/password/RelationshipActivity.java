/*
 * Lets the user choose or type a relationship title and returns it to the calling screen with
 * result code 4002, extra "value_1" holding the object id and "value_2" the name. On start it
 * loads the full relation list once, sorts the entries by type into three lists behind three
 * three-column grids, and shows a section only when it received an entry. Tapping a grid item
 * returns that entry at once. Tapping the header's right text instead sends the typed name to the
 * server and returns the id that comes back. The clear icon follows whether the input holds text.
 */
package cn.bridevex.midou.teacher.uis.activities.password;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.entities.BetweenEntity;
import cn.bridevex.midou.teacher.entities.ObjectIdEntity;
import cn.bridevex.midou.teacher.nets.CustomApiCallback;
import cn.bridevex.midou.teacher.nets.NetService;
import cn.bridevex.midou.teacher.utils.CommonUtil;

import com.gyf.barlibrary.ImmersionBar;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述       选择关系
 */

public class RelationshipActivity extends BaseSwipeBackActivity {
    TextView                                      preRightText;
    EditText                                      locationInput;
    LinearLayout                                  llGeneral;
    RecyclerView                                  rvGeneral;
    LinearLayout                                  llMotherRelatives;
    RecyclerView                                  rvMotherRelatives;
    LinearLayout                                  llDadRelatives;
    RecyclerView                                  rvDadRelatives;
    ImageView                                     ivClear;
    /**
     * Each adapter is built on the matching list below; the lists are filled after the adapters
     * are attached and then notifyDataSetChanged is called.
     */
    private   MultiItemTypeAdapter<BetweenEntity> generalAdapter;//普通适配器
    private   MultiItemTypeAdapter<BetweenEntity> motherAdapter;//母亲亲属适配器
    private   MultiItemTypeAdapter<BetweenEntity> dadAdapter;//父亲亲属适配器
    /**
     * The lists start empty, so the grids show nothing until the response arrives; this class only
     * appends to them and never clears them.
     */
    private   List<BetweenEntity>                 generallist = new ArrayList<>();
    private   List<BetweenEntity>                 motherlist  = new ArrayList<>();
    private   List<BetweenEntity>                 dadlist     = new ArrayList<>();
    /**
     * Each flag is set when at least one entry of its type arrives; the flags only ever switch
     * sections to VISIBLE, so a section with no entries keeps the visibility it started with.
     */
    private   boolean                             hasgeneral  = false;
    private   boolean                             hasmother   = false;
    private   boolean                             hasdad      = false;

    /**
     * @return 返回布局id
     */
    @Override
    public int getContentViewId() {
        return R.layout.activity_relationship;
    }

    @Override
    protected String getTitleText() {
        return "选择关系";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Dark status bar text, for a light page background.
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        preRightText.setText("确定");
        // The right header text acts as the confirm button for a typed title, styled here in code.
        preRightText.setTextColor(Color.parseColor("#FF7777"));
        preRightText.setTextSize(16);
        preRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty input shows a hint and sends nothing; any text goes to the server
                // through addRelation.
                if (CommonUtil.editTextIsEmpty(locationInput)) {
                    showToast("请输入或者选择一个称呼");
                } else {
                    addRelation();
                }


            }
        });
        // Called before the text watcher is added; it builds the three grids and also starts the
        // network load.
        showadapter();
        locationInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon is shown while the input has text and hidden when it is empty;
                // this runs on every edit, including the setText("") from the clear icon.
                if (CommonUtil.getEditText(locationInput).length() > 0) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                }
            }
        });
    }

    private void addRelation() {
        // Sends the typed title as a new relation; on success the text is read again and returned
        // along with the new id.
        showProgressDialog(getString(R.string.wait));
        NetService.getInstance()
                .relationadd(CommonUtil.getEditText(locationInput))
                .compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<ObjectIdEntity>() {
                    @Override
                    protected void onResultError(ApiException e) {
                        hideProgress();
                        showToast(e.getDisplayMessage());
                    }

                    @Override
                    public void onNext(ObjectIdEntity objectIdEntity) {
                        hideProgress();
                        // A null or empty object id counts as failure, so the toast shows and the
                        // screen stays open.
                        if (!TextUtils.isEmpty(objectIdEntity.getObject_id())) {
                            Intent intent = new Intent();
                            intent.putExtra("value_1", objectIdEntity.getObject_id());
                            intent.putExtra("value_2", CommonUtil.getEditText(locationInput));
                            // Uses the same result code 4002 and the same extra keys as a grid
                            // tap, so the caller handles both paths alike.
                            setResult(4002, intent);
                            finish();
                        } else {
                            showToast("添加失败");
                        }
                    }
                });
    }


    //初始化关系列表并加载数据
    private void showadapter() {
        //通用称呼列表
        GridLayoutManager generalLayoutManager = new GridLayoutManager(this, 3);
        // Three columns per row, as in the other two grids.
        rvGeneral.setLayoutManager(generalLayoutManager);
        generalAdapter = getImmediateAdapter();
        rvGeneral.setAdapter(generalAdapter);
        // Nested scrolling is turned off so this grid does not take part in nested scrolling with
        // its parent.
        rvGeneral.setNestedScrollingEnabled(false);
        //添加适配器监听
        generalAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, Object o, int position) {
                // The item object is cast to BetweenEntity; the three grid listeners differ only
                // in the list their item comes from.
                BetweenEntity betweenEntity = (BetweenEntity) o;
                Intent intent = new Intent();
                intent.putExtra("value_1", betweenEntity.getObject_id());
                intent.putExtra("value_2", betweenEntity.getName());
                setResult(4002, intent);
                finish();
            }
        });
        //母亲亲属适配器
        GridLayoutManager motherLayoutManager = new GridLayoutManager(this, 3);
        rvMotherRelatives.setLayoutManager(motherLayoutManager);
        motherAdapter = getMotherAdapter();
        rvMotherRelatives.setAdapter(motherAdapter);
        rvMotherRelatives.setNestedScrollingEnabled(false);
        //添加适配器监听
        motherAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, Object o, int position) {
                BetweenEntity betweenEntity = (BetweenEntity) o;
                Intent intent = new Intent();
                intent.putExtra("value_1", betweenEntity.getObject_id());
                intent.putExtra("value_2", betweenEntity.getName());
                setResult(4002, intent);
                finish();
            }
        });
        //父亲亲属适配器
        GridLayoutManager dadLayoutManager = new GridLayoutManager(this, 3);
        rvDadRelatives.setLayoutManager(dadLayoutManager);
        dadAdapter = getDadAdapter();
        rvDadRelatives.setAdapter(dadAdapter);
        rvDadRelatives.setNestedScrollingEnabled(false);
        //添加适配器监听
        dadAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, Object o, int position) {
                BetweenEntity betweenEntity = (BetweenEntity) o;
                Intent intent = new Intent();
                intent.putExtra("value_1", betweenEntity.getObject_id());
                intent.putExtra("value_2", betweenEntity.getName());
                setResult(4002, intent);
                finish();
            }
        });
        // The list is fetched once per screen; after an error only a toast is shown, with no retry
        // here.
        showProgressDialog(getString(R.string.wait));
        NetService.getInstance()
                .relation()
                .compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<List<BetweenEntity>>() {
                    @Override
                    protected void onResultError(ApiException e) {
                        hideProgress();
                        showToast(e.getDisplayMessage());
                    }

                    @Override
                    public void onNext(List<BetweenEntity> relationshipEntities) {
                        hideProgress();
                        // A null or empty response shows a toast and leaves every section as it
                        // was.
                        if (relationshipEntities == null || relationshipEntities.size() == 0) {
                            showToast("未获取到关系列表");
                        } else {
                            //按类型分组：1 通用，2 母亲亲属，3 父亲亲属
                            for (BetweenEntity reEntity : relationshipEntities) {
                                // Entries whose type is not 1, 2 or 3 are skipped; for types [1,
                                // 3, 3, 5] the general list gets one, the father list two, the 5
                                // is dropped and the mother section stays hidden.
                                if (reEntity.getType() == 1) {
                                    generallist.add(reEntity);
                                    hasgeneral = true;
                                } else if (reEntity.getType() == 2) {
                                    motherlist.add(reEntity);
                                    hasmother = true;
                                } else if (reEntity.getType() == 3) {
                                    dadlist.add(reEntity);
                                    hasdad = true;
                                }
                            }
                            // All three adapters are refreshed, even ones whose list stayed empty.
                            generalAdapter.notifyDataSetChanged();
                            motherAdapter.notifyDataSetChanged();
                            dadAdapter.notifyDataSetChanged();

                            if (hasgeneral) {
                                llGeneral.setVisibility(View.VISIBLE);
                            }
                            if (hasmother) {
                                llMotherRelatives.setVisibility(View.VISIBLE);
                            }
                            if (hasdad) {
                                llDadRelatives.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }


    //通用称呼的适配器
    protected MultiItemTypeAdapter<BetweenEntity> getImmediateAdapter() {
        // All three adapters use the same item layout and only set the entry's name on
        // tv_price_interval.
        return new BaseAdapter<BetweenEntity>(this, R.layout.activity_between_item, generallist) {
            @Override
            protected void convert(CommonHolder viewHolder, BetweenEntity betEntity, int position) {
                viewHolder.setText(R.id.tv_price_interval, betEntity.getName());
            }
        };
    }

    //母亲亲属的适配器
    protected MultiItemTypeAdapter<BetweenEntity> getMotherAdapter() {
        return new BaseAdapter<BetweenEntity>(this, R.layout.activity_between_item, motherlist) {
            @Override
            protected void convert(CommonHolder viewHolder, BetweenEntity betEntity, int position) {
                viewHolder.setText(R.id.tv_price_interval, betEntity.getName());
            }
        };
    }

    //父亲亲属的适配器
    protected MultiItemTypeAdapter<BetweenEntity> getDadAdapter() {
        return new BaseAdapter<BetweenEntity>(this, R.layout.activity_between_item, dadlist) {
            @Override
            protected void convert(CommonHolder viewHolder, BetweenEntity betEntity, int position) {
                viewHolder.setText(R.id.tv_price_interval, betEntity.getName());
            }
        };
    }

    /**
     * Handles clicks routed here by view id; only iv_clear acts, and a rapid repeat tap is dropped
     * first.
     */
    public void onViewClicked(View view) {
        if (beFastClick())
            return;
        if (view.getId() == R.id.iv_clear) {
            // Clearing the text fires the text watcher, which hides the clear icon again.
            locationInput.setText("");
        }
    }

}
