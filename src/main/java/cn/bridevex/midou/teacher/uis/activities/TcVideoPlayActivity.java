/*
 * Plays one video full screen from a path passed in the launching intent, and places the player in
 * one of two containers. The container is chosen by comparing the video's width-to-height ratio
 * with the screen's. initViews reads the extras, calls checkLongScreen to set islongview, then
 * creates the player and starts it with mode 0 or 1. A click on rl_all toggles pause, and onPause,
 * onBackPressed and onDestroy pause or release the player.
 */
package cn.bridevex.midou.teacher.uis.activities;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.bridevex.midou.teacher.R;

import com.gyf.barlibrary.ImmersionBar;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;
import com.tencent.liteav.demo.play.TCustomPlayerView;

/**
 * describe:视频播放
 */

public class TcVideoPlayActivity extends BaseSwipeBackActivity {

	RelativeLayout rlRelabivelayout1;
	RelativeLayout rlRelabivelayout2;
	ImageView iconPlaypause;
	private float aspectRatio;
	private float height;
	private float width;
	private String path;
	/**
	 * Starts true but is always overwritten by checkLongScreen before initViews reads it.
	 */
	private boolean islongview = true;
	TCustomPlayerView playView;

	@Override
	public int getContentViewId() {
		// requestWindowFeature only takes effect before content is set, so it sits here rather
		// than in initViews.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// layoutInDisplayCutoutMode only exists from API 28 on
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
			WindowManager.LayoutParams lp = this.getWindow().getAttributes();
			lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			this.getWindow().setAttributes(lp);
		}
		return R.layout.activity_tc_video_play;
	}

	@Override
	public void init(Bundle savedInstanceState) {
		super.init(savedInstanceState);
		ImmersionBar.with(this).init();
	}

	@Override
	protected String getTitleText() {
		return "视频播放";
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		path = getIntent().getStringExtra("videopath");

		width = getIntent().getIntExtra("value_2", 1);
		height = getIntent().getIntExtra("value_3", 1);
		// This is float division of the int extras. A 720x1280 video gives 0.5625, below 0.5667,
		// so on a long screen it goes to the first container. A height of 0 gives infinity or NaN,
		// which fails the test and picks the second container.
		aspectRatio = width / height;
		checkLongScreen();
		playView = new TCustomPlayerView(this);
		if (islongview && aspectRatio < 0.5667) {
			rlRelabivelayout1.addView(playView);
			playView.initVodPlayer(path, 0);
		} else {
			rlRelabivelayout2.addView(playView);
			playView.initVodPlayer(path, 1);
		}
	}

	/**
	 * 获取手机宽高比
	 *
	 */
	private void checkLongScreen() {
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);

		int w = displayMetrics.widthPixels;
		int h = displayMetrics.heightPixels;
		float screenRatio = (float) w / (float) h;//当前手机宽高比
		// For example, a 1080x2340 screen gives about 0.4615, under 0.5265, so it counts as long.
		if (screenRatio < 0.5265) {
			islongview = true;//宽高比小于这个
		} else {
			islongview = false;//宽高比大于这个
		}
	}

	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.rl_all:
				if (playView.isplay()) {
					playView.pause();
					iconPlaypause.setVisibility(View.VISIBLE);
				} else {
					playView.resum();
					iconPlaypause.setVisibility(View.GONE);
				}
				break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		playView.pause();
		iconPlaypause.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onDestroy() {
		playView.destroy();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		playView.destroy();
		super.onBackPressed();
	}

}
