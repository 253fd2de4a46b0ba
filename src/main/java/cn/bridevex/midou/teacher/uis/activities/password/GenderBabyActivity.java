/*
 * Lets the user pick a baby's gender with two animated toggle labels and passes the choice on to
 * InfoBabyActivity. initViews registers for events, marks male as selected to match the starting
 * gender value and plays intro animations on both labels. onViewClicked either swaps the
 * selection, replays the show and hide animations and updates gender, or, for the enter image,
 * starts the next screen with gender under key value_1. The activity closes itself when a
 * main-thread event of type 1 with the text genderbabyfinish arrives, and it unregisters in
 * onDestroy.
 */
package cn.bridevex.midou.teacher.uis.activities.password;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.entities.EventBusEntity;

import com.gyf.barlibrary.ImmersionBar;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GenderBabyActivity extends BaseSwipeBackActivity {


    @BindView(R.id.rl_all)
    RelativeLayout rlAll;
    @BindView(R.id.tv_baby_maln)
    TextView tvBabyMaln;
    @BindView(R.id.tv_baby_female)
    TextView tvBabyFemale;
    @BindView(R.id.iv_enter)
    ImageView ivEnter;
    private int gender = 1;//1  男  2  女
        /**
         * Loaded once in initViews and shared by both labels; the newly chosen label gets
         * showAnimation and the other label gets hideAnimation.
         */
        Animation showAnimation ;
    Animation  hideAnimation;
    @Override
    public int getContentViewId() {
        return R.layout.activity_gender_baby;
    }


    @Override
    protected String getTitleText() {
        return "请选择宝宝性别";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The check keeps a repeated initViews from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) //加上判断
            EventBus.getDefault().register(this);
        ImmersionBar.with(this).statusBarDarkFont(true).titleBar(rlAll).init();
        // Male starts selected, matching the default gender of 1.
        ivEnter.setSelected(true);
        tvBabyMaln.setSelected(true);
        showAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_show);
        hideAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_hide);
        Animation acout = AnimationUtils.loadAnimation(this, R.anim.anim_showx);
        Animation acin = AnimationUtils.loadAnimation(this, R.anim.anim_hidex);
//给textview设置动画
        tvBabyMaln.startAnimation(acout);
        tvBabyFemale.startAnimation(acin);
    }


    @OnClick({R.id.tv_baby_maln, R.id.iv_enter,R.id.tv_baby_female})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_baby_female:
                // Tapping the label that is already selected returns early, so the animations do
                // not replay and gender keeps its value.
                if (tvBabyFemale.isSelected()){
                    return;
                }
                tvBabyMaln.setSelected(false);
                tvBabyFemale.setSelected(true);
                tvBabyMaln.startAnimation(hideAnimation);
                tvBabyFemale.startAnimation(showAnimation);
                gender = 2;
                break;
            case R.id.tv_baby_maln:
                if (tvBabyMaln.isSelected()){
                    return;
                }
                tvBabyMaln.setSelected(true);
                tvBabyFemale.setSelected(false);
                tvBabyMaln.startAnimation(showAnimation);
                tvBabyFemale.startAnimation(hideAnimation);
                gender = 1;
                break;
            case R.id.iv_enter:
                Bundle bundleInfo = new Bundle();
                // Only the current gender travels on: for example 2 after a tap on the female
                // label, or 1 again after a later tap on the male label.
                bundleInfo.putInt("value_1", gender);
                startActivity(InfoBabyActivity.class, bundleInfo);
                break;
            default:
                break;
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void genderbabyfinish(EventBusEntity event) {
        // Both the type and the exact string must match; any other event of type 1 is ignored.
        if (event != null && event.getType() == 1) {
            if (event.getContext().equals("genderbabyfinish")){
                onBackPressed();
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no event is delivered while the activity is being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
