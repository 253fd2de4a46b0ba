// Stand-in for the base library's RSAEncrypt.
package com.leo.afbaselibrary.nets.crypt;

/**
 * Stand-in for the base library's RSAEncrypt. Its keys come from JniProvider, which serves none,
 * and no request is encrypted, so init keeps nothing.
 */
public class RSAEncrypt {

    public static void init(String param1, String param2, String param3) {
    }
}
