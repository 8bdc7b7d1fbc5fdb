package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for the Umeng share SDK, which no registry serves; its platforms are other apps.
 */
public class UMImage {

    public final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
