package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Stand-in for the Umeng share SDK, which no registry serves; its platforms are other apps.
 */
public class ShareAction {

    private Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private UMWeb web;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    /** Hands the link to Android's own share sheet. */
    public void share() {
        // Unlike the Umeng SDK, this stub ignores the platform and thumb and reports onResult as
        // soon as the chooser opens, not after sharing completes.
        listener.onStart(platform);
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, web.title)
                .putExtra(Intent.EXTRA_TEXT, web.description + "\n" + web.url);
        activity.startActivity(Intent.createChooser(send, web.title));
        listener.onResult(platform);
    }
}
