// Stand-in for Tencent COS's CosXmlRequest: base of the requests.
package com.tencent.cos.xml.model;

public abstract class CosXmlRequest {
}
