/*
 * Wraps a single url for the preview library through IThumbViewInfo; the parcel form carries only
 * that string.
 */
package cn.bridevex.midou.teacher.entities;

import android.graphics.Rect;
import android.os.Parcel;

import com.previewlibrary.enitity.IThumbViewInfo;

/** One image for the picture preview; only its url is known (no thumbnail bounds, no video). */
public class PreviewInfoEntity implements IThumbViewInfo {
    public static final Creator<PreviewInfoEntity> CREATOR = new Creator<PreviewInfoEntity>() {
        @Override
        public PreviewInfoEntity createFromParcel(Parcel in) {
            // Reads the one string that writeToParcel wrote and passes it to the constructor, so a
            // parcelled copy holds the same url.
            return new PreviewInfoEntity(in.readString());
        }

        @Override
        public PreviewInfoEntity[] newArray(int size) {
            return new PreviewInfoEntity[size];
        }
    };
    private String url;

    /**
     * The url is stored as given, null included; nothing checks it.
     */
    public PreviewInfoEntity(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Rect getBounds() {
        return null;
    }

    @Override
    public String getVideoUrl() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }
}
