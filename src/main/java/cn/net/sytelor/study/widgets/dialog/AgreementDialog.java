/*
 * Shows an agreement page in a web view with a title and up to two text buttons, as a dialog that
 * cannot be cancelled. Callers chain the setters to store the title, button names and colors, then
 * show the dialog. onCreate inflates the layout, and initView applies those stored values once. A
 * tap on either button reports confirm true or false to the optional OnCloseListener and then
 * dismisses the dialog.
 */
package cn.net.sytelor.study.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.TextView;

import cn.net.sytelor.study.R;
import cn.net.sytelor.study.pdu.utils.URLActionWebView;

/**
 * 服务协议对话框
 *
 */
public class AgreementDialog extends Dialog implements View.OnClickListener {

    private TextView submitTxt;
    private TextView cancelTxt;
    private URLActionWebView webView;

    private TextView tv_title;
    private String title;
    private String desc;

    private View line;

    private String posColor;
    private String negColor;

    private String positiveName;
    private String negativeName;

    /**
     * Null when the one-argument constructor is used; onClick checks for null before calling it.
     */
    private AgreementDialog.OnCloseListener listener;

    public AgreementDialog(Context context) {
        super(context);
    }

    public AgreementDialog(Context context, int themeResId, AgreementDialog.OnCloseListener listener) {
        super(context, themeResId);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agreement);
        initView();
    }

    /**
     * Reads the setter fields only here, when onCreate runs on first show, so values set after
     * that do not reach the views.
     */
    private void initView() {
        submitTxt = findViewById(R.id.submit);
        cancelTxt = findViewById(R.id.cancel);
        webView = findViewById(R.id.webview);
        tv_title = findViewById(R.id.tv_title);
        line = findViewById(R.id.line);

        cancelTxt.setOnClickListener(this);
        submitTxt.setOnClickListener(this);

        // Disables pinch zoom and the on-screen zoom controls for the agreement page.
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);


        // A null or empty name hides its button; calling only setPositiveButton, for example,
        // leaves just the submit button visible.
        if (TextUtils.isEmpty(positiveName)) {
            submitTxt.setVisibility(View.GONE);
        } else {
            submitTxt.setVisibility(View.VISIBLE);
            submitTxt.setText(positiveName);
        }

        if (TextUtils.isEmpty(negativeName)) {
            cancelTxt.setVisibility(View.GONE);
        } else {
            cancelTxt.setVisibility(View.VISIBLE);
            cancelTxt.setText(negativeName);
        }

        // The divider between the buttons is shown only when both buttons are visible.
        if (!TextUtils.isEmpty(positiveName) && !TextUtils.isEmpty(negativeName)) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }

        // Color strings go through Color.parseColor, which throws IllegalArgumentException for
        // text it cannot parse.
        if (!TextUtils.isEmpty(posColor)) {
            submitTxt.setTextColor(Color.parseColor(posColor));
        }
        // The cancel color is skipped when the cancel button is hidden.
        if (!TextUtils.isEmpty(negColor) && !TextUtils.isEmpty(negativeName)) {
            cancelTxt.setTextColor(Color.parseColor(negColor));
        }
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }

        webView.loadUrl("http://app.studyportal.example/v1/wv/staticpage/init?appkey=YOUR_APP_KEY&wb_no=w21");

        // Back presses and outside taps do not close the dialog; only a button tap or a call to
        // dismiss does.
        setCancelable(false);

    }

    /**
     * Overloads Dialog.setTitle for String arguments and returns this so calls can chain; it only
     * stores the text for initView and leaves the window title alone.
     */
    public AgreementDialog setTitle(String title) {

        this.title = title;
        return this;
    }

    public AgreementDialog setPositiveButton(String name) {
        positiveName = name;
        return this;
    }

    public AgreementDialog setNegativeButton(String name) {
        negativeName = name;
        return this;
    }

    public AgreementDialog setPosColor(String color) {
        posColor = color;
        return this;
    }

    public AgreementDialog setNegColor(String color) {
        negColor = color;
        return this;
    }

    @Override
    public void onClick(View view) {

        // The listener runs before dismiss, so it sees the dialog while it is still showing.
        switch (view.getId()) {
            case R.id.cancel:
                if (listener != null) {
                    listener.onClick(this, false);
                }
                dismiss();
                break;
            case R.id.submit:
                if (listener != null) {
                    listener.onClick(this, true);
                }
                dismiss();
                break;
        }
    }

    /**
     * confirm is true for the submit button and false for cancel.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }


}
