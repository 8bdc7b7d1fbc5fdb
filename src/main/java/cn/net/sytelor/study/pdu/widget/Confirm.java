/*
 * Builds a ConfirmDialog from a JSON button list. When a button is pressed, the listener hands
 * that button's command to Pdu.cmd.run together with the activity.
 */
package cn.net.sytelor.study.pdu.widget;

import android.app.Activity;
import android.app.Dialog;

import cn.net.sytelor.study.R;
import cn.net.sytelor.study.utils.JsonUtil;
import cn.net.sytelor.study.widgets.dialog.ConfirmDialog;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Opens a confirm dialog. btns is a JSON array of {"text", "cmd"}: the last entry is the positive
 * button, the one before it the negative one.
 */
public class Confirm {

    public static void open(final Activity context, String title, String text, String btns) {
        // At least one entry is needed; an empty array makes the index -1 and getJSONObject
        // throws.
        JSONArray btnArray = JSON.parseArray(btns);
        final JSONObject positive = btnArray.getJSONObject(btnArray.size() - 1);
        // e.g. two entries give entry 0 as the negative and entry 1 as the positive button; a
        // single entry gives no negative button.
        final JSONObject negative = btnArray.size() > 1 ? btnArray.getJSONObject(btnArray.size() - 2) : null;
        ConfirmDialog dialog = new ConfirmDialog(context, R.style.AlertDialogStyle, new ConfirmDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // A button without "cmd" closes the dialog without running anything.
                JSONObject cmd = (confirm ? positive : negative).getJSONObject("cmd");
                if (cmd != null) {
                    // The param is passed on as JSON text, or "" when it is absent.
                    Pdu.cmd.run(context, cmd.getString("cmdType"), JsonUtil.getJsonData(cmd, "param"));
                }
            }
        });
        dialog.setTitle(title);
        dialog.setDesc(text);
        dialog.setPositiveButton(positive.getString("text"));
        if (negative != null) {
            dialog.setNegativeButton(negative.getString("text"));
        }
        dialog.show();
    }
}
