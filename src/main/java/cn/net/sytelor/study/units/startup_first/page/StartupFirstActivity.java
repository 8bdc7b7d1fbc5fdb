/*
 * Shows the first startup screen: three guide images in a ViewPager with dot indicators, plus a
 * user agreement dialog shown as the view is built. It records a launch timestamp and starts
 * building the unit data. Once the data arrives, the callback sets the action button's text and
 * colours. For a server result it also stores a server clock offset, then either shows an upgrade
 * prompt or runs the next command. cmdType and param are filled by these callbacks and used later
 * by the button click. Tapping the button either retries the build or runs that stored command.
 */
package cn.net.sytelor.study.units.startup_first.page;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.sytelor.study.Config;
import cn.net.sytelor.study.R;
import cn.net.sytelor.study.SkbApp;
import cn.net.sytelor.study.pdu.utils.Style;
import cn.net.sytelor.study.pdu.widget.Alert;
import cn.net.sytelor.study.pdu.widget.Confirm;
import cn.net.sytelor.study.ui.base.BaseActivity;
import cn.net.sytelor.study.units.startup_first.adapter.ViewPagerAdapter;
import cn.net.sytelor.study.utils.JsonUtil;
import cn.net.sytelor.study.utils.SharedPreferencesHelper;
import cn.net.sytelor.study.widgets.StateButton;
import cn.net.sytelor.study.widgets.dialog.AgreementDialog;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;
import com.jaeger.library.StatusBarUtil;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

import java.util.ArrayList;
import java.util.List;

public class StartupFirstActivity extends BaseActivity {

    @BindView(R.id.btn_go_now)
    StateButton btnGoNow;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.vp_startup_first)
    ViewPager vpStartupFirst;
    @BindView(R.id.log_dians)
    LinearLayout logDians;


    /**
     * The next command's type and parameter, set from the unit data or the server's cmd_next and
     * run by onClick.
     */
    private String cmdType;
    private String param;
    private SharedPreferencesHelper sp;
    /**
     * Holds one dot per guide page, filled only when there is more than one page. onPageSelected
     * uses its size to detect the last page.
     */
    private List<ImageView> list_dians = new ArrayList<>();


    @Override
    public void initData(Bundle bundle) {
        // Hides the status bar so the guide images fill the screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager
                .LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_startup_first;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        // The button stays hidden behind the spinner until a data callback or failInfo swaps them.
        btnGoNow.setVisibility(View.GONE);
        pbLoading.setVisibility(View.VISIBLE);
        List<View> listItem = new ArrayList<>();
        int[] imageids = new int[]{R.drawable.log1, R.drawable.log2, R.drawable.log3,};
        for (int i = 0; i < imageids.length; i++) {
            View guidePageView = View.inflate(this, R.layout.item_log_viewpager_item, null);
            ImageView imageView = guidePageView.findViewById(R.id.log_image);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 2 halves both width and height, so a 1080x1920 image decodes at
            // 540x960, a quarter of the pixels.
            options.inSampleSize = 2;
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), imageids[i], options);
            imageView.setImageBitmap(bitmap);
            listItem.add(guidePageView);
        }
        vpStartupFirst.setAdapter(new ViewPagerAdapter(listItem));
        vpStartupFirst.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // With three pages there are three dots, so selecting index 2 shows the container
                // with the button and hides the dots. Every other page hides the container but
                // keeps its space (INVISIBLE), so the layout does not jump.
                if (i == list_dians.size() - 1) {
                    flContainer.setVisibility(View.VISIBLE);
                    logDians.setVisibility(View.GONE);
                } else {
                    flContainer.setVisibility(View.INVISIBLE);
                    logDians.setVisibility(View.VISIBLE);
                }
                // Only the dot at the selected index gets the selected image; every other dot is
                // reset to the default.
                for (int j = 0; j < list_dians.size(); j++) {
                    if (j == i) {
                        list_dians.get(j).setImageResource(R.drawable.dot_select);
                    } else {
                        list_dians.get(j).setImageResource(R.drawable.dot_default);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Dots are created only for more than one page. Dot 0 starts selected to match the
        // ViewPager's first page.
        if (listItem.size() > 1) {
            for (int i = 0; i < listItem.size(); i++) {
                ImageView iv = new ImageView(this);
                // setPadding takes pixels, so the spacing is 20px on each side whatever the screen
                // density.
                iv.setPadding(20, 0, 20, 0);
                if (i == 0) {
                    iv.setImageResource(R.drawable.dot_select);
                } else {
                    iv.setImageResource(R.drawable.dot_default);
                }

                logDians.addView(iv);
                list_dians.add(iv);
            }
        }
        // The dialog opens each time the view is built; this code does not check the stored
        // "agreement" value before showing it.
        openAgreementDialog(this, "用户协议与隐私政策");
    }

    /**
     * Builds the agreement dialog with the given title and a refuse and an accept button. The
     * listener receives which button was pressed as the confirm flag.
     */
    public void openAgreementDialog(Activity context, String title) {
        AgreementDialog alertDialog = new AgreementDialog(context, R.style.AlertDialogStyle, new AgreementDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // The choice is kept under "agreement" in the "sytelor" preferences. Refusing
                // also finishes the activity and ends the process.
                if (confirm) {
                    SharedPreferences share = getSharedPreferences("sytelor", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = share.edit();
                    editor.putBoolean("agreement", true);
                    editor.apply();
                } else {
                    SharedPreferences share = getSharedPreferences("sytelor", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = share.edit();
                    editor.putBoolean("agreement", false);
                    editor.apply();
                    finish();
                    System.exit(0);
                }
            }
        });
        alertDialog.setTitle(title);
        alertDialog.setNegativeButton("拒绝");
        alertDialog.setPositiveButton("同意并继续");
        alertDialog.show();
    }

    @Override
    public void doBusiness() {
        // Initialises the Bugly SDK with an app id; the upgrade check in upgrade() goes through
        // its Beta API.
        Bugly.init(this, "YOUR_BUGLY_APP_ID", false);
        sp = new SharedPreferencesHelper(this, "common");
        // Stores the launch time in whole seconds, since milliseconds are divided by 1000.
        sp.put(Config.REBOOTTIME, System.currentTimeMillis() / 1000);
        // Starts building the unit data. The overrides below update the button and spinner from
        // the result.
        constructUnitData();
    }

    @Override
    protected void setStatusBar() {
        // An alpha of 0 makes the status bar fully transparent over the content.
        StatusBarUtil.setTranslucent(this, 0);
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        Log.e("TAG", "进来了啊0");
        // The unit data is applied to the button first whether or not it came from the server.
        // Only server results go on to the steps below.
        setData2view(curUnitData);
        if (isServer) {
            String serverTime = JsonUtil.getJsonData(JsonUtil.toJSONObject(Pdu.dp.get("c")), "dpstatus.updated");
            btnGoNow.setVisibility(View.VISIBLE);
            pbLoading.setVisibility(View.INVISIBLE);
            if (!TextUtils.isEmpty(serverTime)) {
                // Stores server milliseconds minus the current elapsedRealtime. For example, a
                // server value of 100 s with elapsed 30000 ms stores 70000; adding a later elapsed
                // of 45000 gives 115000 ms. parseLong throws if the value is not numeric.
                sp.put(Config.serverTime, Long.parseLong(serverTime) * 1000 - SystemClock.elapsedRealtime());
                JSONObject jsonObject = JsonUtil.toJSONObject(serverResData);
                if (jsonObject != null) {
                    JSONObject rtJsonObj = jsonObject.getJSONObject("rt");
                    if (rtJsonObj != null) {
                        JSONObject upgradeJsonObj = rtJsonObj.getJSONObject("upgrade");
                        // An upgrade block takes priority and shows a confirm with its title, text
                        // and buttons JSON. In that case cmd_next is not read, so cmdType and
                        // param keep the values from setData2view.
                        if (upgradeJsonObj != null) {
                            String upgradeConfirmBtns = upgradeJsonObj.getJSONArray("btns").toJSONString();
                            String upgradeConfirmText = upgradeJsonObj.getString("text");
                            String upgradeConfirmTitle = upgradeJsonObj.getString("title");
                            Confirm.open(this, upgradeConfirmTitle, upgradeConfirmText, upgradeConfirmBtns);
                        } else {
                            // Without an upgrade block, rt is expected to hold cmd_next with a
                            // cmdType and a param object.
                            JSONObject paramsObj = rtJsonObj.getJSONObject("cmd_next");
                            cmdType = paramsObj.getString("cmdType");
                            param = paramsObj.getJSONObject("param").toJSONString();
                            // An openUnit command is not run here; it waits for the button tap,
                            // which runs the stored command.
                            if (!"openUnit".equals(cmdType)) {
                                Pdu.cmd.run(this, cmdType, param);
                            }
                        }
                    }
                }
            } else {
                // An empty server update time shows a busy alert and brings the button back so the
                // user can retry.
                Alert.open("服务器忙");
                btnGoNow.setVisibility(View.VISIBLE);
                pbLoading.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void failInfo(String errKey) {
        btnGoNow.setVisibility(View.VISIBLE);
        pbLoading.setVisibility(View.INVISIBLE);
    }

    @Override
    public void reload(String reloadURL) {

    }

    /**
     * With data present, the button's text and next command come from data.btn_next and
     * data.cmd_next, using Style theme colours. With empty data, the button keeps the retry text
     * "点击重试" and uses the accent colour with #cccccc.
     */
    private void setData2view(String pb_unitData) {
        String btn_next = "点击重试";
        if (!TextUtils.isEmpty(pb_unitData)) {
            Log.e("TAG", "进来了啊1-1");
            // Resets the shared app style before Style colours are read for the button.
            SkbApp.style.reset();
            JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(pb_unitData);
            cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.cmd_next.cmdType");
            param = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.cmd_next.param");
            btn_next = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.btn_next.text");
            btnGoNow.setText(btn_next);
            btnGoNow.setStateStrokeColor(Style.themeA1, Style.gray3, Style.gray3);
            btnGoNow.setStateTextColor(Style.themeA1, Style.gray3, Style.gray3);
        } else {
            Log.e("TAG", "进来了啊1-2");
            btnGoNow.setText(btn_next);
            btnGoNow.setTextSize(16);
            btnGoNow.setStateStrokeColor(ContextCompat.getColor(this, R.color.colorAccent), Color.parseColor("#cccccc"), Color.parseColor("#cccccc"));
            btnGoNow.setStateTextColor(ContextCompat.getColor(this, R.color.colorAccent), Color.parseColor("#cccccc"), Color.parseColor("#cccccc"));
        }
    }

    @OnClick(R.id.btn_go_now)
    public void onClick() {
        String dpupdated = Pdu.dp.get("c.dpstatus.updated");
        if (TextUtils.isEmpty(dpupdated) || "0".equals(dpupdated)) {
            btnGoNow.setVisibility(View.GONE);
            pbLoading.setVisibility(View.VISIBLE);
            constructUnitData();
        } else {
            Pdu.cmd.run(this, cmdType, param);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the "f2" loading indicator that upgrade starts, so it does not stay up once the
        // screen is paused.
        if (loading.isShow()) {
            loading.finish("f2");
        }
    }

    /**
     * The argument must be a StartupFirstActivity, or the cast throws ClassCastException. It
     * starts the upgrade check and shows the "f2" download loading that onPause closes.
     */
    public void upgrade(Activity activity) {
        StartupFirstActivity startupFirstActivity = (StartupFirstActivity) activity;
        Beta.checkUpgrade();
        startupFirstActivity.loading.start("f2", "正在下载更新，请稍候");
    }
}
