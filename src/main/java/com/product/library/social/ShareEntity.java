package com.product.library.social;

/**
 * What a share shows: title, text, picture (resource, url or several urls) and links.
 */
public interface ShareEntity {
    String getShareTitle();

    String getShareText();

    Integer getShareImageData();

    String getShareImageUrl();

    String[] getShareImageArray();

    String getShareTitleUrl();

    String getShareSiteUrl();
}
