/*
 * A message record that is filled from json by the shared Gson and passed between components as a
 * Parcelable. The CREATOR and the protected Parcel constructor must read fields in the same order
 * that writeToParcel writes them.
 */
package cn.bridevex.midou.teacher.entities;

import android.os.Parcel;
import android.os.Parcelable;

/** A message, also handed to MainActivity as the Parcelable extra "pushEntity". */
public class MessageEntity implements Parcelable {
    public static final Creator<MessageEntity> CREATOR = new Creator<MessageEntity>() {
        @Override
        public MessageEntity createFromParcel(Parcel in) {
            return new MessageEntity(in);
        }

        @Override
        public MessageEntity[] newArray(int size) {
            return new MessageEntity[size];
        }
    };
    private int type;
    private String object_id;
    private String content;
    private String post_id;
    private long id;
    private String title;
    private String time;
    private boolean unread;

    public int getType() {
        return type;
    }

    public String getObject_id() {
        return object_id;
    }

    public String getContent() {
        return content;
    }

    public String getPost_id() {
        return post_id;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    /**
     * This public no-argument constructor leaves every field at its default; Gson uses it when it
     * builds an instance from json.
     */
    public MessageEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes type, object_id, content and post_id, in that order. id, title, time and unread are
     * not written, so an instance rebuilt from a parcel holds 0, null, null and false for them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.object_id);
        dest.writeString(this.content);
        dest.writeString(this.post_id);
    }

    /**
     * Reads the same four fields in the order writeToParcel wrote them; any added field must sit
     * at the same position in both methods.
     */
    protected MessageEntity(Parcel in) {
        this.type = in.readInt();
        this.object_id = in.readString();
        this.content = in.readString();
        this.post_id = in.readString();
    }
}
