/*
 * Small helpers for building command params and setting view margins.
 */
package cn.net.sytelor.study.utils;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;

public class CommonUtil {

    /** The param of an "openUnit" command; null values are left out. */
    public static String genClickEventJson(String key, String constructParam, String flag) {
        // e.g. ("coupon_my", null, null) gives {"key":"coupon_my"}, which Pdu.cmd.run takes as an
        // openUnit param.
        JSONObject json = new JSONObject();
        json.put("key", key);
        json.put("constructParam", constructParam);
        json.put("flag", flag);
        return json.toJSONString();
    }

    public static void setViewMargin(View view, boolean isDp, int left, int right, int top, int bottom) {
        // The view must already have margin-capable layout params, or the cast throws.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // With isDp each value goes through dp2px; otherwise the values are pixels.
        if (isDp) {
            left = DensityUtil.dp2px(view.getContext(), left);
            right = DensityUtil.dp2px(view.getContext(), right);
            top = DensityUtil.dp2px(view.getContext(), top);
            bottom = DensityUtil.dp2px(view.getContext(), bottom);
        }
        // The arguments arrive as left, right, top, bottom, but setMargins takes left, top, right,
        // bottom.
        lp.setMargins(left, top, right, bottom);
        view.setLayoutParams(lp);
    }
}
