// Stand-in for the Umeng share SDK (not served): the image of a share, kept as its address.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String mImageUrl;

    public UMImage(Context context, String imageUrl) {
        mImageUrl = imageUrl;
    }

    public String getImageUrl() {
        return mImageUrl;
    }
}
