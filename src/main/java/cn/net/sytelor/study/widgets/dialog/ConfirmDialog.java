/*
 * Builds a confirmation dialog with a title, a description and up to two buttons, and it cannot be
 * cancelled. The chained setters only store values. initView copies them into the views once, when
 * onCreate runs on first show, so the setters must be called before showing. A button tap passes
 * true for submit or false for cancel to the optional OnCloseListener, then dismisses the dialog.
 */
package cn.net.sytelor.study.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.net.sytelor.study.R;

/**
 * 确认对话框
 *
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    private TextView submitTxt;
    private TextView cancelTxt;

    private TextView tv_title;
    private TextView tv_desc;
    private String title;
    private String desc;

    private View line;

    private String posColor;
    private String negColor;

    private String positiveName;
    private String negativeName;

    /**
     * Stays null with the one-argument constructor; clicks then only dismiss the dialog.
     */
    private ConfirmDialog.OnCloseListener listener;

    public ConfirmDialog(Context context) {
        super(context);
    }

    public ConfirmDialog(Context context, int themeResId, ConfirmDialog.OnCloseListener listener) {
        super(context, themeResId);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        initView();
    }

    private void initView() {
        submitTxt = findViewById(R.id.submit);
        cancelTxt = findViewById(R.id.cancel);
        tv_desc = findViewById(R.id.tv_desc);
        tv_title = findViewById(R.id.tv_title);
        line = findViewById(R.id.line);

        cancelTxt.setOnClickListener(this);
        submitTxt.setOnClickListener(this);

        // A null or empty name hides its button. If only setNegativeButton was called, for
        // example, just cancel shows and the divider stays hidden.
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

        if(!TextUtils.isEmpty(positiveName) && !TextUtils.isEmpty(negativeName)) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }

        // A color string that Color.parseColor cannot read throws when the dialog is first shown.
        if(!TextUtils.isEmpty(posColor)) {
            submitTxt.setTextColor(Color.parseColor(posColor));
        }
        if(!TextUtils.isEmpty(negColor) && !TextUtils.isEmpty(negativeName)) {
            cancelTxt.setTextColor(Color.parseColor(negColor));
        }
        // An empty title or description leaves the layout's own text in place.
        if(!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }

        if(!TextUtils.isEmpty(desc)) {
            tv_desc.setText(desc);
        }

        // Turns off closing by back key or outside touch, so the buttons are the way to close the
        // dialog.
        setCancelable(false);

    }

    /**
     * Overloads Dialog.setTitle for String arguments and returns this for chaining; the window
     * title is not changed.
     */
    public ConfirmDialog setTitle(String title){
        this.title = title;
        return this;
    }

    public ConfirmDialog setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public ConfirmDialog setPositiveButton(String name){
        positiveName = name;
        return this;
    }

    public ConfirmDialog setNegativeButton(String name){
        negativeName = name;
        return this;
    }

    public ConfirmDialog setPosColor(String color){
        posColor = color;
        return this;
    }

    public ConfirmDialog setNegColor(String color){
        negColor = color;
        return this;
    }

    @Override
    public void onClick(View view) {

        // The listener is called before dismiss for both buttons.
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

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
