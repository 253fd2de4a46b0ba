// Stand-in for the base library's ApiException.
package com.leo.afbaselibrary.nets.exceptions;

/**
 * Stand-in for the base library's ApiException: the error every callback gets, with a message fit
 * to show the user (the code is taken and not kept).
 */
public class ApiException extends Exception {

    private final String displayMessage;

    public ApiException(Throwable throwable, int code, String displayMessage) {
        super(displayMessage, throwable);
        this.displayMessage = displayMessage;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }
}
