// Stand-in for Tencent COS's PutObjectResult.
package com.tencent.cos.xml.model;

public class PutObjectResult extends CosXmlResult {
}
