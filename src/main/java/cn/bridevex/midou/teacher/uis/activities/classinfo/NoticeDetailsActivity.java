/*
 * Shows one notice: the notice id comes from the launching intent, onRefresh fetches the notice by
 * that id and fills the title, time and content text views, and any images go into a three-column
 * grid. The grid's adapter reads the same list field that the fetch refills, so clearing and
 * refilling that list and then notifying the adapter updates the grid. Tapping a grid cell opens a
 * full-screen preview of every image, starting at the tapped one.
 */
package cn.bridevex.midou.teacher.uis.activities.classinfo;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.entities.NoticeDetailEntity;
import cn.bridevex.midou.teacher.entities.PreviewInfoEntity;
import cn.bridevex.midou.teacher.nets.CustomApiCallback;
import cn.bridevex.midou.teacher.nets.NetService;
import cn.bridevex.midou.teacher.uis.fragments.PictureViewActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.previewlibrary.GPreviewBuilder;

import java.util.ArrayList;
import java.util.List;

public class NoticeDetailsActivity extends BaseStateRefreshingActivity {

    TextView tvTitle;
    TextView tvTime;
    TextView tvContent;
    protected MultiItemTypeAdapter<String> adapter;
    RecyclerView rvBlacklist;
    private List<String> list = new ArrayList<>();

    private String id;



    @Override
    public void init(Bundle savedInstanceState) {
        // The id is read before super.init so that it is already set for onRefresh, which sends it
        // with the notice request.
        id=getIntent().getStringExtra("value_1");
        super.init(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        // Three cells per row, so seven images fill rows of 3, 3 and 1.
        GridLayoutManager manager= new GridLayoutManager(NoticeDetailsActivity.this, 3);
        rvBlacklist.setLayoutManager(manager);
        adapter= getAdapter();
        rvBlacklist.setAdapter(adapter);
        // Nested scrolling is turned off for the grid, so it does not take part in nested
        // scrolling with its parent.
        rvBlacklist.setNestedScrollingEnabled(false);




        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object dataBean, int position) {
                // The preview list is rebuilt from every image on each tap, and the tapped
                // position indexes into it, so tapping the third of five cells opens the preview
                // at index 2.
                List<PreviewInfoEntity> previews = new ArrayList<>();
                for (String address:list ) {
                    previews.add(new PreviewInfoEntity(address));
                }
                GPreviewBuilder.from(NoticeDetailsActivity.this)
                        .to(PictureViewActivity.class)
                        .setData(previews)
                        .setCurrentIndex(position)
                        .setSingleFling(true)//是否在黑屏区域点击返回
                        .setType(GPreviewBuilder.IndicatorType.Dot)//指示器类型
                        .setFullscreen(true)
                        .start();//启动
            }
        });



    }

    protected MultiItemTypeAdapter<String> getAdapter(){
        // The adapter holds the list field itself, which is why onRefresh changes that list in
        // place rather than assigning a new one.
        return new BaseAdapter<String>(NoticeDetailsActivity.this, R.layout.fragment_dynamic_icon_item, list) {
            @Override
            protected void convert(CommonHolder holder, String entity, int position) {
                holder.setRoundImage(R.id.iv_image, entity,true,6);

            }
        };
    }





    @Override
    public void onRefresh() {

        NetService.getInstance()
                .noticedetail(id)
                .compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<NoticeDetailEntity>() {
                    @Override
                    protected void onResultError(ApiException e) {
                        loadingComplete(3);
                        showToast(e.getDisplayMessage());
                    }

                    @Override
                    public void onNext(NoticeDetailEntity notice) {
                        if (notice != null) {
                            tvTitle.setText(notice.getTitle());
                            // Date and time share one view, separated by two spaces.
                            tvTime.setText(notice.getDay() +"  "+ notice.getTime());
                            tvContent.setText(notice.getContent());
                                // A null or empty image list skips this block, so the grid keeps
                                // whatever images it held before.
                                if(notice.getImages()!=null&&notice.getImages().size()!=0){
                                    list.clear();
                                    list.addAll(notice.getImages());
                                    adapter.notifyDataSetChanged();
                                }

                            // Status 0 follows a filled notice, 1 a response with no notice, and 3
                            // the error path above.
                            loadingComplete(0);
                        } else {
                            loadingComplete(1);
                        }
                    }
                });

    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_notice_details;
    }

    @Override
    protected String getTitleText() {
        return "详情";
    }
}
