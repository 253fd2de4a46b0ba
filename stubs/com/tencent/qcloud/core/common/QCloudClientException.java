// Stand-in for Tencent qcloud-core's QCloudClientException: a client-side failure with a message.
package com.tencent.qcloud.core.common;

public class QCloudClientException extends Exception {
    public QCloudClientException(String message) {
        super(message);
    }
}
