// Stand-in for ShareSDK's entry point: hands out a platform (the stand-in's platforms all behave alike).
package cn.sharesdk.framework;

public class ShareSDK {
    public static Platform getPlatform(String name) {
        return new Platform();
    }
}
