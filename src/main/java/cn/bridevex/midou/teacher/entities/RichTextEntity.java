/*
 * Wraps one string field, which is null until setRichText is called.
 */
package cn.bridevex.midou.teacher.entities;

public class RichTextEntity {

    private String richText;

    public String getRichText() {
        return richText;
    }

    public void setRichText(String richText) {
        this.richText = richText;
    }
}
