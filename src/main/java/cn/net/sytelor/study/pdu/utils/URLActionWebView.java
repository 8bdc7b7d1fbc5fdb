/*
 * A plain WebViewClient makes clicked links load in this view instead of handing the URL to
 * another app.
 */
package cn.net.sytelor.study.pdu.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A WebView whose links open inside it rather than in a browser.
 */
public class URLActionWebView extends WebView {

    public URLActionWebView(Context context) {
        this(context, null);
    }

    public URLActionWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new WebViewClient());
    }
}
