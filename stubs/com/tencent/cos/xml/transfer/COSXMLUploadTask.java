// Stand-in for Tencent COS's COSXMLUploadTask: runs the PUT at once; the outcome goes to the listener on the
// upload's worker thread, or at once when the listener is set after the upload has ended.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.PutObjectRequest;

public class COSXMLUploadTask {
    private CosXmlResultListener listener;
    private Runnable outcome;

    /**
     * The PUT starts as soon as the task exists, and this task has no pause, resume, cancel or
     * progress listener, all of which the SDK's upload task offers.
     */
    COSXMLUploadTask(CosXmlService service, PutObjectRequest request) {
        service.putObjectAsync(request, new CosXmlResultListener() {
            @Override
            public void onSuccess(final CosXmlRequest request, CosXmlResult putResult) {
                final COSXMLUploadTaskResult result = new COSXMLUploadTaskResult();
                result.httpCode = putResult.httpCode;
                result.httpMessage = putResult.httpMessage;
                result.accessUrl = putResult.accessUrl;
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(request, result);
                    }
                });
            }

            @Override
            public void onFail(final CosXmlRequest request, final CosXmlClientException clientException,
                               final CosXmlServiceException serviceException) {
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFail(request, clientException, serviceException);
                    }
                });
            }
        });
    }

    public synchronized void setCosXmlResultListener(CosXmlResultListener listener) {
        this.listener = listener;
        if (outcome != null) {
            outcome.run();
        }
    }

    private synchronized void deliver(Runnable outcome) {
        this.outcome = outcome;
        if (listener != null) {
            outcome.run();
        }
    }

    public static class COSXMLUploadTaskResult extends CosXmlResult {
    }
}
