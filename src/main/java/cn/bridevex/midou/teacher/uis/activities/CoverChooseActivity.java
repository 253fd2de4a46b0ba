/*
 * Reads the cover frame of the video whose path arrives in "value_1" and shows it. Tapping confirm
 * writes that bitmap to a new file in the app's cache directory and finishes with the file's path
 * as the result. When no cover could be read, confirm does nothing.
 */
package cn.bridevex.midou.teacher.uis.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.bridevex.midou.teacher.R;

import com.gyf.barlibrary.ImmersionBar;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoInfoReader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 选择封面: shows the video's cover frame; "确定" saves it as a JPEG and returns its path in
 * "value_1" under result code 4004.
 */
public class CoverChooseActivity extends BaseSwipeBackActivity {
    private Bitmap cover;

    @Override
    public int getContentViewId() {
        return R.layout.activity_cover_choose;
    }

    @Override
    protected String getTitleText() {
        return "选择封面";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // "value_1" is the recorded video's path.
        TXVideoEditConstants.TXVideoInfo info = TXVideoInfoReader.getInstance().getVideoFileInfo(getIntent().getStringExtra("value_1"));
        // getVideoFileInfo may return no info or info without a cover; both leave cover null and
        // lead to the toast.
        cover = info == null ? null : info.coverImage;
        if (cover == null) {
            showToast("无法读取视频封面");
        } else {
            ((ImageView) getView(R.id.iv_cover)).setImageBitmap(cover);
        }
        getView(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cover != null) {
                    saveCover();
                }
            }
        });
    }

    private void saveCover() {
        // The millisecond time keeps file names distinct, so an earlier saved cover is not
        // overwritten.
        File file = new File(getCacheDir(), "cover_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes JPEG at quality 90 out of 100.
            cover.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // On a write error the screen stays open and no result is set.
            showToast("封面保存失败");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("value_1", file.getPath());
        setResult(4004, intent);
        finish();
    }
}
