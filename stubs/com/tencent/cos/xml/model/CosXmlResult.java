// Stand-in for Tencent COS's CosXmlResult: the HTTP answer and the stored object's URL.
package com.tencent.cos.xml.model;

public class CosXmlResult {
    public int httpCode;
    public String httpMessage;
    public String accessUrl;

    public String printResult() {
        return httpCode + "|" + httpMessage + "|" + accessUrl;
    }
}
