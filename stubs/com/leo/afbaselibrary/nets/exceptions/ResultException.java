// Stand-in for the base library's ResultException.
package com.leo.afbaselibrary.nets.exceptions;

/**
 * Stand-in for the base library's ResultException: a server or app error with its code, thrown
 * while a response is handled; AbsAPICallback turns it into an ApiException.
 */
public class ResultException extends RuntimeException {

    private final int errCode;

    public ResultException(int errCode, String message) {
        super(message);
        this.errCode = errCode;
    }

    public int getErrCode() {
        return errCode;
    }
}
