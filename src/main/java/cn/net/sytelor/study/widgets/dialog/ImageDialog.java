/*
 * Shows a centered dialog holding one or more clickable images described by JSON. Before first
 * show, setDes stores the image array and width percentage, and setCanceleButton stores whether a
 * close icon appears. initView then sizes the container, adds one ImageView per entry and wires
 * each one to the command in that entry's cmd object. A tap runs that command through Pdu and
 * closes the dialog.
 */
package cn.net.sytelor.study.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.net.sytelor.study.R;
import cn.net.sytelor.study.utils.JsonUtil;
import cn.net.sytelor.study.utils.ScreenUtils;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

public class ImageDialog extends Dialog {

    private Activity context;
    private boolean cancle;
    private int width=0;
    private JSONArray imageArray;
    ImageView iv_close;
    LinearLayout ll_image;

    public ImageDialog(Activity context) {
        super(context);
        this.context = context;
    }

    /**
     * Window setup happens only in this constructor: no title, a transparent background, centered,
     * with setting_anim.
     */
    public ImageDialog(Activity context, int themeResId) {
        super(context, themeResId);

        this.context = context;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.setting_anim);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom_image);
        initView();
    }

    /**
     * Expects an images array whose entries hold url and cmd; a missing width reads as 0 and
     * selects the default size.
     */
    public void setDes(JSONObject contentJsonObj) {
        imageArray=contentJsonObj.getJSONArray("images");
        width=contentJsonObj.getIntValue("width");
    }

    public void setCanceleButton(boolean canceleButton) {
        this.cancle = canceleButton;
    }

    private void initView() {

        iv_close = findViewById(R.id.iv_close);
        ll_image = findViewById(R.id.ll_image);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Clears any existing child views before adding images, so each entry appears only once.
        ll_image.removeAllViews();

        int w=0;
        // Same sizing as the coupon dialog: 80% of the screen by default, otherwise
        // screen*width/100 (1080 px at 50 gives 540).
        if(width==0){
            w=ScreenUtils.getScreenWidth()/10*8;
        }else{
            w=ScreenUtils.getScreenWidth()*width/100;
        }
        ll_image.setLayoutParams(new LinearLayout.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Images are added in array order, each as wide as the container; three entries, for
        // example, add three ImageViews.
        for (int i = 0; i < imageArray.size(); i++) {
            ImageView iv = new ImageView(context);
            iv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Glide here uses the Activity, so each load follows the Activity's lifecycle.
            Glide.with(context).load(imageArray.getJSONObject(i).getString("url")).into(iv);
            iv.setOnClickListener(new ImageItemOnClick(imageArray.getJSONObject(i).getJSONObject("cmd")));
            ll_image.addView(iv);
        }

        // The close icon appears only after setCanceleButton(true) has been called.
        if (cancle) {
            iv_close.setImageResource(R.drawable.image_dialog_close);
            iv_close.setVisibility(View.VISIBLE);
        } else {
            iv_close.setVisibility(View.GONE);
        }
    }

    /**
     * Each instance keeps one entry's cmd JSON and reads cmdType and param from it only when the
     * image is tapped.
     */
    private class ImageItemOnClick implements View.OnClickListener {
        private JSONObject cmd;

        public ImageItemOnClick(JSONObject cmd) {
            this.cmd = cmd;
        }

        @Override
        public void onClick(View v) {
            String cmdType = JsonUtil.getJsonData(cmd, "cmdType");
            String param = JsonUtil.getJsonData(cmd, "param");
            Pdu.cmd.run(context, cmdType, param);
            dismiss();
        }

    }
}
