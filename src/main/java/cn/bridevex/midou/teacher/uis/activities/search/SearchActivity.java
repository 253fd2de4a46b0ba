/*
 * Searches the posts as the user types and lists the matches; tapping one opens its details. Each
 * text change calls search(), which clears the list for empty text or requests page 1 of matches
 * for the trimmed keyword. Answers that no longer match the text in the box are ignored, so a
 * slower earlier request cannot overwrite newer results. onViewClicked clears the box or closes
 * the screen.
 */
package cn.bridevex.midou.teacher.uis.activities.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.entities.SearchEntity;
import cn.bridevex.midou.teacher.nets.CustomApiCallback;
import cn.bridevex.midou.teacher.nets.NetService;
import cn.bridevex.midou.teacher.uis.activities.user.DynamicDetailsActivity;
import cn.bridevex.midou.teacher.uis.adapters.DynamicAdapter;
import cn.bridevex.midou.teacher.utils.CommonUtil;

import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the posts as the user types and lists the matches; a match opens its details.
 */
public class SearchActivity extends BaseActivity {

    EditText locationSearch;
    ImageView ivClear;

    /**
     * Rows shown by the adapter; each accepted answer replaces them in full.
     */
    private List<SearchEntity.ActionListBean> mItems = new ArrayList<>();
    private MultiItemTypeAdapter<SearchEntity.ActionListBean> adapter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_search;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        RecyclerView rvSearch = findViewById(R.id.rv_search);
        rvSearch.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DynamicAdapter<>(this, mItems);
        rvSearch.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                if (beFastClick())
                    return;
                Bundle bundle = new Bundle();
                // The details screen gets the post's object id under "value_1", the same key
                // DynamicFragment sends.
                bundle.putString("value_1", ((SearchEntity.ActionListBean) o).getObject_id());
                startActivity(DynamicDetailsActivity.class, bundle);
            }
        });
        locationSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so text of spaces alone counts as empty.
                search(s.toString().trim());
            }
        });
    }

    private void search(final String keyword) {
        // The clear icon shows only while there is text.
        ivClear.setVisibility(keyword.isEmpty() ? View.GONE : View.VISIBLE);
        // Empty text clears the list locally without sending a request.
        if (keyword.isEmpty()) {
            mItems.clear();
            adapter.notifyDataSetChanged();
            return;
        }
        // Only the first page of matches is requested for the keyword.
        NetService.getInstance()
                .commonsearch(keyword, 1)
                .compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<SearchEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(SearchEntity entity) {
                        // An answer for a keyword the user has already typed past is dropped.
                        if (!keyword.equals(CommonUtil.getEditText(locationSearch)))
                            return;
                        mItems.clear();
                        // A null answer or a null list leaves the list empty.
                        if (entity != null && entity.getAction_list() != null)
                            mItems.addAll(entity.getAction_list());
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                // Setting empty text fires afterTextChanged, which runs search("") and empties the
                // list.
                locationSearch.setText("");
                break;
            case R.id.tv_cancel_search:
                finish();
                break;
        }
    }
}
