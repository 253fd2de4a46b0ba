/*
 * Carries a share's title, text and link through Parcel and serves them to the ShareEntity
 * getters, with fallbacks for blank values. The three string fields are the only state, and
 * setters fill them. The share getters never return null or empty for the title, text or link.
 * Image data is always the launcher icon resource, while the image URL and image array are always
 * null.
 */
package cn.bridevex.midou.teacher.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.bridevex.midou.teacher.R;

import com.product.library.social.ShareEntity;

public class AppShareInfo implements Parcelable, ShareEntity {
    /**
     * Rebuilds instances through the protected Parcel constructor, which reads the fields in the
     * order writeToParcel wrote them.
     */
    public static final Creator<AppShareInfo> CREATOR = new Creator<AppShareInfo>() {
        @Override
        public AppShareInfo createFromParcel(Parcel in) {
            return new AppShareInfo(in);
        }

        @Override
        public AppShareInfo[] newArray(int size) {
            return new AppShareInfo[size];
        }
    };
    private String shareTitle;
    private String shareContent;
    private String shareLink;

    @Override
    public String getShareTitle() {
        // TextUtils.isEmpty treats null and "" alike, so either one yields the fixed default
        // title; getShareText follows the same rule with its own default text.
        return TextUtils.isEmpty(this.shareTitle) ? "小伶英语" : this.shareTitle;
    }

    @Override
    public String getShareText() {
        return TextUtils.isEmpty(this.shareContent) ? "分享小伶英语App给你" : this.shareContent;
    }

    @Override
    public Integer getShareImageData() {
        return R.mipmap.ic_launcher;
    }

    @Override
    public String getShareImageUrl() {
        return null;
    }

    @Override
    public String[] getShareImageArray() {
        return null;
    }

    @Override
    public String getShareTitleUrl() {
        // An empty or null link becomes a single space rather than null or empty; getShareSiteUrl
        // applies the same rule to the same field.
        return TextUtils.isEmpty(this.shareLink) ? " " : this.shareLink;
    }

    @Override
    public String getShareSiteUrl() {
        return TextUtils.isEmpty(this.shareLink) ? " " : this.shareLink;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    /**
     * Returns the raw field, unlike getShareText, so it can be null or empty.
     */
    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public AppShareInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order of title, content and link must match the read order in the Parcel
        // constructor; reordering only one side swaps values after unparceling.
        dest.writeString(this.shareTitle);
        dest.writeString(this.shareContent);
        dest.writeString(this.shareLink);
    }

    protected AppShareInfo(Parcel in) {
        this.shareTitle = in.readString();
        this.shareContent = in.readString();
        this.shareLink = in.readString();
    }
}
