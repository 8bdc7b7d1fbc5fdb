/*
 * Shows a centered dialog with a top image and a list of coupons, built from a JSON description.
 * setDes pulls the width percentage, top image address and coupon array out of the JSON, and
 * setCanceleButton decides whether a close icon appears. Both must be called before the dialog is
 * first shown, because initView reads their values in onCreate. Tapping any coupon runs an
 * openUnit command through Pdu and closes the dialog.
 */
package cn.net.sytelor.study.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.net.sytelor.study.Config;
import cn.net.sytelor.study.R;
import cn.net.sytelor.study.pdu.utils.Style;
import cn.net.sytelor.study.ui.adapter.CouponAdapter;
import cn.net.sytelor.study.utils.CommonUtil;
import cn.net.sytelor.study.utils.DensityUtil;
import cn.net.sytelor.study.utils.EasyShapeUtils;
import cn.net.sytelor.study.utils.JsonUtil;
import cn.net.sytelor.study.utils.ScreenUtils;
import cn.net.sytelor.study.widgets.RoundedImageView;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

public class GetCouponDialog extends Dialog {

    private Activity context;
    private String bgColor;
    private boolean cancle;
    private JSONArray dataArray;
    /**
     * Percentage of the screen width; 0 selects the 80% default in initView.
     */
    private int width=0;
    private String topImage;
    ImageView iv_close;
    RecyclerView rv;
    RoundedImageView iv_image;
    LinearLayout ll_border;

    public GetCouponDialog(Activity context) {
        super(context);
        this.context = context;
    }

    /**
     * Only this constructor configures the window: no title, a transparent background, centered
     * gravity and the setting_anim animation.
     */
    public GetCouponDialog(Activity context, int themeResId) {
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
        setContentView(R.layout.dialog_get_coupon);
        initView();
    }

    /**
     * fastjson's getIntValue gives 0 when width is missing, which falls back to the default. The
     * top image address is fetched with JsonUtil.getJsonData under the key topimage.url.
     */
    public void setDes(JSONObject contentJsonObj) {
        width=contentJsonObj.getIntValue("width");
        bgColor=contentJsonObj.getString("bgcolor");
        topImage= JsonUtil.getJsonData(contentJsonObj, "topimage.url");
        dataArray=contentJsonObj.getJSONArray("coupon");
    }

    public void setCanceleButton(boolean canceleButton) {
        this.cancle = canceleButton;
    }

    private void initView() {
        iv_close = findViewById(R.id.iv_close);
        rv = findViewById(R.id.rv);
        iv_image = findViewById(R.id.iv_image);
        ll_border = findViewById(R.id.ll_border);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Width is a percentage of the screen. On a 1080 px screen the default gives
        // 1080/10*8 = 864, and width 90 gives 1080*90/100 = 972.
        int w=0;
        if(width==0){
            w=ScreenUtils.getScreenWidth()/10*8;
        }else{
            w=ScreenUtils.getScreenWidth()*width/100;
        }
        ll_border.setLayoutParams(new LinearLayout.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Paints the border container white with rounded corners of 4 dp.
        EasyShapeUtils.setShapeCorner_Color(ll_border, Style.white1, DensityUtil.dp2px(context, 4));

        if (cancle) {
            iv_close.setImageResource(R.drawable.image_dialog_close);
            iv_close.setVisibility(View.VISIBLE);
        } else {
            iv_close.setVisibility(View.GONE);
        }

        // Glide is bound to the application context, so the image load is not tied to the
        // Activity's lifecycle.
        Glide.with(context.getApplicationContext()).load(topImage).into(iv_image);

        rv.setLayoutManager(new LinearLayoutManager(context));
        CouponAdapter couponAdapter = new CouponAdapter(context, dataArray,false);
        rv.setAdapter(couponAdapter);

        // More than three coupons caps the list at 44*6 = 264 dp, so it scrolls inside the dialog.
        // Exactly one coupon gets extra margins through CommonUtil.setViewMargin instead, and two
        // or three keep the default layout.
        if (dataArray.size() > 3) {
            ViewGroup.LayoutParams lp = rv.getLayoutParams();
            lp.height = DensityUtil.dp2px(context, 44 * 6);
            rv.setLayoutParams(lp);
        }else{
            if(dataArray.size()==1){
                CommonUtil.setViewMargin(rv,true, 12, 12, 24, 24);
            }
        }
        couponAdapter.setOnItemClickLinstener(new CouponAdapter.onItemClickLinstener() {
            @Override
            public void onItemClick(View view) {
                // Every coupon leads to the same command. The clicked view is ignored, and the
                // event JSON is built from Config.COUPON_MY with null for the other two arguments.
                String cmdType = "openUnit";
                String param = CommonUtil.genClickEventJson(Config.COUPON_MY, null, null);
                Pdu.cmd.run(context, cmdType, param);
                dismiss();
            }
        });
    }

    /**
     * Runs the cmdType and param taken from a command JSON through Pdu, then closes the dialog.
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
