/*
 * Shows an EditOtherView and a CheckOtherView and prints what was chosen and typed in each into
 * two text views when tv_result is clicked. init fills the check view with the test options from
 * Constants.Test. All three clickable views reach onViewClicked through
 * SecondFragment_ViewBinding.
 */
package cn.bridevex.midou.teacher.uis.fragments.main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.constants.Constants;
import cn.bridevex.midou.teacher.uis.widgets.editOther.CheckOtherView;
import cn.bridevex.midou.teacher.uis.widgets.editOther.EditOtherView;
import cn.bridevex.midou.teacher.utils.LeakCanaryUtils;

import com.leo.afbaselibrary.uis.fragments.BaseFragment;

public class SecondFragment extends BaseFragment {

    /**
     * These four fields are set by SecondFragment_ViewBinding before init runs and are cleared on
     * unbind.
     */
    EditOtherView eovChoose;
    TextView tvEov;
    CheckOtherView covChoose;
    TextView tvCov;

    public void onViewClicked(View view) {
        if (beFastClick())
            return;
        // Clicks on the two choice views do nothing. Only tv_result changes the display.
        switch (view.getId()) {
            case R.id.cov_choose:
                break;
            case R.id.eov_choose:
                break;
            case R.id.tv_result:
                // With a result, tvEov shows the chosen tag and the typed text on two lines.
                // Otherwise it shows the view's own tip text.
                if (eovChoose.hasResult(false, false)) {
                    tvEov.setText(String.format("选择：%s\n输入：%s", eovChoose.getChooseTag(), eovChoose.getEditText()));
                } else {
                    tvEov.setText(eovChoose.getResultTip(false, false));
                }
                // The check view has three outcomes: nothing checked shows the literal "null"; an
                // edit field that is shown but empty shows its hint; otherwise the checked keys
                // and the typed text are shown.
                if (covChoose.hasCheckedItem()) {
                    if (covChoose.editShowed() && !covChoose.hasEdited()) {
                        tvCov.setText(covChoose.getEditHint());
                    } else {
                        tvCov.setText(String.format("选择：%s\n输入：%s", covChoose.getCheckedResultKeys(), covChoose.getEditText()));
                    }
                } else {
                    tvCov.setText("null");
                }
                break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_second;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        covChoose.setCheckAdapter(R.layout.layout_option_item, Constants.Test.getTestOptions(), true);
    }

    /**
     * 子类重写此方法，用于检测内存泄露
     */
    @Override
    protected void dealLeakCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }
}
