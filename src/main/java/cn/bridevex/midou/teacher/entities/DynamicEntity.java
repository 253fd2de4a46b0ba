/*
 * Holds one post: the author's photo and nickname, time, text, a list of image strings or a video
 * with its cover and width and height, an address, praise and comment counts, and praise and
 * author flags. SearchEntity's beans extend both this type and its nested ReplyListBean to reuse
 * the same fields.
 */
package cn.bridevex.midou.teacher.entities;

import java.util.List;

public class DynamicEntity {
    private String object_id;
    private String photo;
    private String nickname;
    private String time;
    private String content;
    /**
     * images is returned as stored, so it is null when absent, and changes made through the getter
     * affect this object.
     */
    private List<String> images;
    private String video;
    private String cover;
    /**
     * width and height are ints that stay 0 when unset, so any ratio computed from them must guard
     * against division by zero.
     */
    private int width;
    private int height;
    private String address;
    private int praise_num;
    private int comment_num;
    private boolean praise;
    private boolean author;

    public String getObject_id() {
        return object_id;
    }

    public String getPhoto() {
        return photo;
    }

    public String getNickname() {
        return nickname;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImages() {
        return images;
    }

    public String getVideo() {
        return video;
    }

    public String getCover() {
        return cover;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getAddress() {
        return address;
    }

    public int getPraise_num() {
        return praise_num;
    }

    public int getComment_num() {
        return comment_num;
    }

    public boolean isPraise() {
        return praise;
    }

    public boolean isAuthor() {
        return author;
    }

    /**
     * ReplyListBean is one reply: its id, the replier's and the replied-to nickname, the text, the
     * time and user_id, all strings with getters only.
     */
    public static class ReplyListBean {
        private String object_id;
        private String nickname;
        private String reply_nickname;
        private String content;
        private String time;
        private String user_id;

        public String getObject_id() {
            return object_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getReply_nickname() {
            return reply_nickname;
        }

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }

        public String getUser_id() {
            return user_id;
        }
    }
}
