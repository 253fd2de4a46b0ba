/*
 * Holds profile page data: nickname, photo, background image, signature, praise, follow and fans
 * counts, and a list of tags.
 */
package cn.bridevex.midou.teacher.entities;

import java.util.List;

public class ParentsHomeEntity {
    private String nickname;
    private String photo;
    private String bgimg;
    private String signature;
    /**
     * The three counts are ints and read 0 when unset.
     */
    private int praise_num;
    private int follow_num;
    private int fans_num;
    /**
     * tags is handed out as stored: it is null when absent, and edits made through the getter
     * change this object.
     */
    private List<String> tags;

    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public String getBgimg() {
        return bgimg;
    }

    public String getSignature() {
        return signature;
    }

    public int getPraise_num() {
        return praise_num;
    }

    public int getFollow_num() {
        return follow_num;
    }

    public int getFans_num() {
        return fans_num;
    }

    public List<String> getTags() {
        return tags;
    }
}
