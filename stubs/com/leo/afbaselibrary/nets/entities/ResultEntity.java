// Stand-in for the base library's ResultEntity.
package com.leo.afbaselibrary.nets.entities;

import com.google.gson.JsonElement;

/**
 * Stand-in for the base library's ResultEntity: the server envelope {"status":200,"message":...,"content":...}
 * (its message is not read).
 */
public class ResultEntity {

    private int status;
    private JsonElement content;

    public int getStatus() {
        return status;
    }

    public JsonElement getContent() {
        return content;
    }
}
