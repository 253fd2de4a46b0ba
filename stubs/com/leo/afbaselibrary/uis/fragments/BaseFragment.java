// Stand-in for the base library's BaseFragment.
package com.leo.afbaselibrary.uis.fragments;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.utils.ToastUtils;

import butterknife.ButterKnife;
import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.PublishSubject;

/**
 * Stand-in for the base library's BaseFragment: inflates getContentViewId(), binds it with
 * ButterKnife (mPresenter finds its views), then calls init; it has its own click guard (any host);
 * screen starts go through the hosting BaseActivity; dealLeakCanary runs on destroy.
 */
public abstract class BaseFragment extends Fragment {

    protected CommonHolder mPresenter;
    private final PublishSubject<Object> mDestroyed = PublishSubject.create();
    private long mLastClickTime = Long.MIN_VALUE / 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getContentViewId(), container, false);
        mPresenter = new CommonHolder(view);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(savedInstanceState);
    }

    public abstract int getContentViewId();

    public abstract void init(Bundle savedInstanceState);

    protected abstract void dealLeakCanary();

    @Override
    public void onDestroy() {
        mDestroyed.onNext(this);
        dealLeakCanary();
        super.onDestroy();
    }

    public <T> ObservableTransformer<T, T> bindLifeCycle() {
        return AbsAPICallback.bindUntil(mDestroyed);
    }

    private BaseActivity host() {
        return (BaseActivity) getActivity();
    }

    public boolean beFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - mLastClickTime < 500;
        mLastClickTime = now;
        return fast;
    }

    public void showToast(String message) {
        ToastUtils.toast(getContext(), message);
    }

    public void showToast(int id) {
        showToast(getString(id));
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        host().startActivity(cls, bundle);
    }

    /**
     * The result goes to the hosting activity's onActivityResult.
     */
    public void startActivityForResult(Class<?> cls, int requestCode, Bundle bundle) {
        host().startActivityForResult(cls, requestCode, bundle);
    }
}
