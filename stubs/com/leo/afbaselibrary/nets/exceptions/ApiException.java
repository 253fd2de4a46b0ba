package com.leo.afbaselibrary.nets.exceptions;

/**
 * Stand-in for the base library's ApiException: the error every callback gets, with a code and a
 * message fit to show the user.
 */
public class ApiException extends Exception {

    private final int code;
    private final String displayMessage;

    public ApiException(Throwable throwable, int code, String displayMessage) {
        super(displayMessage, throwable);
        this.code = code;
        this.displayMessage = displayMessage;
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }
}
