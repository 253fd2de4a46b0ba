/*
 * Shows the fragment_mine layout and does nothing in init. Its leak hook only hands the fragment
 * to the leak watcher.
 */
package cn.bridevex.midou.teacher.uis.fragments.main;

import android.os.Bundle;

import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.utils.LeakCanaryUtils;

import com.leo.afbaselibrary.uis.fragments.BaseFragment;

public class MineFragment extends BaseFragment {

    @Override
    public int getContentViewId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void init(Bundle savedInstanceState) {

    }

    /**
     * 子类重写此方法，用于检测内存泄露
     */
    @Override
    protected void dealLeakCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

}
