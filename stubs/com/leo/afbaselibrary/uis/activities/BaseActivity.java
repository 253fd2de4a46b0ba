// Stand-in for the base library's BaseActivity.
package com.leo.afbaselibrary.uis.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.uis.dialogs.LoadingDialog;
import com.leo.afbaselibrary.utils.ActivityUtil;
import com.leo.afbaselibrary.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import cn.bridevex.midou.teacher.R;
import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.PublishSubject;

/**
 * Stand-in for the base library's BaseActivity: sets the layout of getContentViewId(), binds it
 * with ButterKnife, then calls init; toasts, a loading dialog, a fast-click guard, requests that
 * end with the screen, screen starts by class, permissions and keyboard helpers. onClick handles
 * the top bar's back button (pre_v_back); subclasses add their views and call super.onClick.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    private static final long FAST_CLICK_MS = 500;
    private static final int REQUEST_PERMISSION = 4100;

    private final PublishSubject<Object> mDestroyed = PublishSubject.create();
    private long mLastClickTime = Long.MIN_VALUE / 2;
    private LoadingDialog mLoadingDialog;
    private CheckPermListener mCheckPermListener;
    private String mPermissionTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtil.addActivity(this);
        setContentView(getContentViewId());
        ButterKnife.bind(this);
        statusbarLightMode();
        init(savedInstanceState);
    }

    public abstract int getContentViewId();

    public abstract void init(Bundle savedInstanceState);

    protected void statusbarLightMode() {
    }

    @Override
    protected void onDestroy() {
        mDestroyed.onNext(this);
        hideProgress();
        ActivityUtil.removeActivity(this);
        super.onDestroy();
    }

    /**
     * Ends the request when this screen is destroyed.
     */
    public <T> ObservableTransformer<T, T> bindLifeCycle() {
        return AbsAPICallback.bindUntil(mDestroyed);
    }

    /**
     * True when called again within 500 ms (SystemClock.elapsedRealtime) of the last call.
     */
    public boolean beFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - mLastClickTime < FAST_CLICK_MS;
        mLastClickTime = now;
        return fast;
    }

    public void showToast(String message) {
        ToastUtils.toast(this, message);
    }

    public void showProgressDialog(String message) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.showLoading(message);
    }

    public void hideProgress() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pre_v_back) {
            onBackPressed();
        }
    }

    protected <T extends View> T getView(int id) {
        return findViewById(id);
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        startActivity(intent(cls, bundle));
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(cls, requestCode, null);
    }

    public void startActivityForResult(Class<?> cls, int requestCode, Bundle bundle) {
        startActivityForResult(intent(cls, bundle), requestCode);
    }

    private Intent intent(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    /**
     * Calls listener.agreeAllPermission() once every permission is granted; a refusal shows tip.
     */
    public void checkPermission(CheckPermListener listener, String tip, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.agreeAllPermission();
            return;
        }
        mCheckPermListener = listener;
        mPermissionTip = tip;
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSION || mCheckPermListener == null) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                showToast(mPermissionTip);
                return;
            }
        }
        mCheckPermListener.agreeAllPermission();
    }

    /**
     * True when v is a text field and the touch lies outside it.
     */
    protected boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (!(v instanceof EditText)) {
            return false;
        }
        int[] location = new int[2];
        v.getLocationInWindow(location);
        return event.getX() < location[0] || event.getX() > location[0] + v.getWidth()
                || event.getY() < location[1] || event.getY() > location[1] + v.getHeight();
    }

    public void hideKeyboard(Context context, IBinder windowToken) {
        if (windowToken != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    public interface CheckPermListener {
        void agreeAllPermission();
    }
}
