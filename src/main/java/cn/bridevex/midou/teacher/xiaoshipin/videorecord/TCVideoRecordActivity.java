/*
 * Drives a Tencent UGC recorder from one button: init starts a camera preview, the record button
 * toggles recording, and the recorder's callbacks report progress and the finished file.
 * mRecording is set only after startRecord succeeds and cleared only in onRecordComplete, so the
 * stop click itself leaves it true until the recorder answers. Both routes hand off to
 * ReleaseActivity through a Bundle whose value_1 is the mode and then finish this screen;
 * onDestroy stops the preview and releases the recorder.
 */
package cn.bridevex.midou.teacher.xiaoshipin.videorecord;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.uis.activities.releasedy.ReleaseActivity;
import cn.bridevex.midou.teacher.utils.PictureSelectorUtil;
import cn.bridevex.midou.teacher.xiaoshipin.videochoose.TCVideoFileInfo;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;

import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;
import com.tencent.ugc.TXUGCRecord;

import java.util.ArrayList;

/**
 * 拍摄: records a video and opens ReleaseActivity in mode 3, or picks pictures for mode 2.
 */
public class TCVideoRecordActivity extends BaseActivity implements TXRecordCommon.ITXVideoRecordListener {
    /**
     * Obtained from TXUGCRecord.getInstance; this activity registers itself as its listener and
     * releases it in onDestroy.
     */
    private TXUGCRecord mTXCameraRecord;
    private TextView tvRecord;
    private TextView tvProgress;
    /**
     * True from a successful startRecord until onRecordComplete; stopRecord alone does not reset
     * it.
     */
    private boolean mRecording;

    @Override
    public int getContentViewId() {
        return R.layout.activity_tc_video_record;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        tvRecord = getView(R.id.tv_record);
        tvProgress = getView(R.id.tv_progress);
        tvRecord.setOnClickListener(this);
        getView(R.id.tv_album).setOnClickListener(this);
        mTXCameraRecord = TXUGCRecord.getInstance(getApplicationContext());
        mTXCameraRecord.setVideoRecordListener(this);
        TXCloudVideoView videoView = getView(R.id.video_view);
        // The preview begins in init with a default TXUGCSimpleConfig, before any recording is
        // started.
        mTXCameraRecord.startCameraSimplePreview(new TXRecordCommon.TXUGCSimpleConfig(), videoView);
    }

    @Override
    public void onClick(View view) {
        // Clicks for which beFastClick returns true are dropped before the base class or the
        // switch sees them.
        if (beFastClick()) {
            return;
        }
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_record:
                // A second tap only asks the recorder to stop; label and flag reset later in
                // onRecordComplete.
                if (mRecording) {
                    mTXCameraRecord.stopRecord();
                } else if (mTXCameraRecord.startRecord() == TXRecordCommon.START_RECORD_OK) {
                    // Any other start code leaves the flag false and the label unchanged, so the
                    // user can tap again.
                    mRecording = true;
                    tvRecord.setText("停止");
                }
                break;
            case R.id.tv_album:
                // Album taps are ignored while recording, so this route only starts from the idle
                // state.
                if (!mRecording) {
                    choosePictures();
                }
                break;
        }
    }

    private void choosePictures() {
        // Up to 9 images; each path is wrapped in a TCVideoFileInfo so the whole list travels as
        // one Serializable extra.
        PictureSelectorUtil.showPictureSelectorMultiple(this, 9, true, new RxBusResultDisposable<ImageMultipleResultEvent>() {
            @Override
            protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                ArrayList<TCVideoFileInfo> list = new ArrayList<>();
                for (String path : PictureSelectorUtil.convertMultipleResultToPath(imageMultipleResultEvent)) {
                    TCVideoFileInfo info = new TCVideoFileInfo();
                    info.setFilePath(path);
                    list.add(info);
                }
                Bundle bundle = new Bundle();
                // Mode 2 carries the list under imgpathlist, unlike the recording route's mode 3.
                bundle.putInt("value_1", 2);
                bundle.putSerializable("imgpathlist", list);
                startActivity(ReleaseActivity.class, bundle);
                // Finishing removes this screen, so going back from ReleaseActivity does not
                // return to the camera.
                finish();
            }
        });
    }

    /**
     * Recorder events are not used; only progress and completion drive the screen.
     */
    @Override
    public void onRecordEvent(int event, Bundle param) {
    }

    @Override
    public void onRecordProgress(long milliSecond) {
        // Seconds to one decimal: 1500 ms reads as 1.5秒.
        tvProgress.setText(String.format("%.1f秒", milliSecond / 1000f));
    }

    @Override
    public void onRecordComplete(TXRecordCommon.TXRecordResult result) {
        // Reset before the outcome check so every result, failure included, returns the button to
        // its idle label.
        mRecording = false;
        tvRecord.setText("拍摄");
        if (result.retCode == TXRecordCommon.RECORD_RESULT_FAILED) {
            showToast("录制失败:" + result.descMsg);
        } else if (result.retCode == TXRecordCommon.RECORD_RESULT_OK_LESS_THAN_MINDURATION) {
            // A too-short recording clears the progress text and stays on this screen; a failure
            // leaves the last progress shown.
            tvProgress.setText("");
            showToast("录制时间太短");
        } else {
            // Every other retCode is handled as success: mode 3 with the video path as value_2 and
            // the cover path as value_3.
            Bundle bundle = new Bundle();
            bundle.putInt("value_1", 3);
            bundle.putString("value_2", result.videoPath);
            bundle.putString("value_3", result.coverPath);
            startActivity(ReleaseActivity.class, bundle);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The preview is stopped before the recorder is released, both after super.onDestroy.
        super.onDestroy();
        mTXCameraRecord.stopCameraPreview();
        mTXCameraRecord.release();
    }
}
