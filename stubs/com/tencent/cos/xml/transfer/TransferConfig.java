// Stand-in for Tencent COS's TransferConfig: no tuning, uploads are single PUTs.
package com.tencent.cos.xml.transfer;

public class TransferConfig {
    public static class Builder {
        public TransferConfig build() {
            return new TransferConfig();
        }
    }
}
