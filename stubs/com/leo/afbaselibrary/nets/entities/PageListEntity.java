// Stand-in for the base library's PageListEntity.
package com.leo.afbaselibrary.nets.entities;

import java.util.List;

/**
 * Stand-in for the base library's PageListEntity: one page of a list, {"content":[...],"totalPages":N}.
 */
public class PageListEntity<T> {

    private List<T> content;
    private int totalPages;

    public List<T> getContent() {
        return content;
    }

    public int getTotalPages() {
        return totalPages;
    }
}
