package cn.bridevex.midou.teacher.nets;

import android.app.Activity;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

/**
 * The COS SDK answers an upload on its worker thread. This hands each answer to the screen's listener
 * on the main thread, where it may touch views and where answers of several uploads run one at a time.
 */
public class MainThreadResultListener implements CosXmlResultListener {
    private final Activity activity;
    private final CosXmlResultListener listener;

    public MainThreadResultListener(Activity activity, CosXmlResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onSuccess(final CosXmlRequest request, final CosXmlResult result) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(request, result);
            }
        });
    }

    @Override
    public void onFail(final CosXmlRequest request, final CosXmlClientException clientException, final CosXmlServiceException serviceException) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onFail(request, clientException, serviceException);
            }
        });
    }
}
