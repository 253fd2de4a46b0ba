// Stand-in for Tencent qcloud-core's QCloudLifecycleCredentials: keys valid for a time span.
package com.tencent.qcloud.core.auth;

public interface QCloudLifecycleCredentials {
    boolean isValid();
}
