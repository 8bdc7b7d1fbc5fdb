package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Umeng share SDK, which no registry serves; its platforms are other apps.
 */
public class WBShareCallBackActivity extends Activity {

    /** Weibo's answer comes to this page; with no Weibo app it has nothing to take and closes. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
