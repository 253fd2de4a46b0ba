package com.leo.afbaselibrary.nets.entities;

import com.google.gson.JsonElement;

/**
 * Stand-in for the base library's ResultEntity: the server envelope {"status":200,"message":...,"content":...}.
 */
public class ResultEntity {

    private int status;
    private String message;
    private JsonElement content;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public JsonElement getContent() {
        return content;
    }
}
