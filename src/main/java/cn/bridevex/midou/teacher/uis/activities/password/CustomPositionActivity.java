/*
 * Screen for adding a job position. onViewClicked checks that the title is not empty, then
 * addPosition sends it to the server. On success the screen finishes and returns the new object id
 * and the title to its caller under result code 4002. etTitle is filled by
 * CustomPositionActivity_ViewBinding.
 */
package cn.bridevex.midou.teacher.uis.activities.password;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.entities.ObjectIdEntity;
import cn.bridevex.midou.teacher.nets.CustomApiCallback;
import cn.bridevex.midou.teacher.nets.NetService;
import cn.bridevex.midou.teacher.utils.CommonUtil;
import cn.bridevex.midou.teacher.utils.StatusBarUtil;

import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;

public class CustomPositionActivity extends BaseSwipeBackActivity {

    /**
     * Set by the binding class; null before binding and after unbind.
     */
    EditText etTitle;

    @Override
    public int getContentViewId() {
        return R.layout.activity_custom_position;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Asks for dark status-bar icons, so they stay readable once the bar is made transparent
        // on the next line.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        StatusBarUtil.setTransparent(this);
    }

    @Override
    protected String getTitleText() {
        return "添加职务";
    }

    /**
     * Reached only through the tv_create listener; clicks that beFastClick reports as too quick
     * are ignored.
     */
    public void onViewClicked(View view) {
        if (beFastClick()) {
            return;
        }
        if (view.getId() == R.id.tv_create) {
            // Stops a request from being sent with a blank position title.
            if (CommonUtil.editTextIsEmpty(etTitle)){
                showToast("请输入职务");
                return;
            }
            addPosition();

        }
    }

    private void addPosition() {
        showProgressDialog(getString(R.string.wait));
        // bindLifeCycle ties the subscription to this activity's lifecycle; every callback path
        // below first hides the progress dialog shown above.
        NetService.getInstance().positioncreate(CommonUtil.getEditText(etTitle))
                .compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<ObjectIdEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(ObjectIdEntity objectIdEntity) {
                        hideProgress();
                        // The request counts as successful only when the server returns a
                        // non-empty object_id; an empty id is reported as a failure.
                        if (!TextUtils.isEmpty(objectIdEntity.getObject_id())) {
                            Intent intent = new Intent();
                            intent.putExtra("value_1",objectIdEntity.getObject_id());
                            // The title is read from the EditText again when the response arrives,
                            // so any edit made while waiting is what gets returned.
                            intent.putExtra("value_2",CommonUtil.getEditText(etTitle));
                            // The caller has to match result code 4002 and read the extras value_1
                            // (id) and value_2 (title).
                            setResult(4002, intent);
                            finish();
                        }else {
                            showToast("添加失败");
                        }
                    }
                });
    }
}
