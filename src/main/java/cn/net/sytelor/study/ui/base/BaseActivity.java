/*
 * Runs the creation steps every unit page shares, always in this order: the unit, the loading
 * dialog, initData, the layout from bindLayout, setStatusBar, initView and doBusiness. The unit
 * comes from the intent, or is the startup unit when the intent carries none. Subclasses call
 * constructUnitData to fetch their unit on a background thread. Results come back on the main
 * thread through onConstructUnitData or failInfo, after the data pool and a per-unit cache in
 * preferences have been updated.
 */
package cn.net.sytelor.study.ui.base;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import cn.net.liantigou.pdu.Pdu;
import cn.net.sytelor.study.Config;
import cn.net.sytelor.study.pdu.utils.BaseUnit;
import cn.net.sytelor.study.pdu.widget.Loading;

/**
 * Base of the unit pages: takes the unit from the intent, builds the page, and fetches the
 * unit's data from the server.
 */
public abstract class BaseActivity extends Activity {

    public Loading loading;
    protected BaseUnit unit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // With no "unit" extra, as on a plain launch, unit stays null here and falls back below.
        unit = extras == null ? null : (BaseUnit) extras.getParcelable("unit");
        if (unit == null) {
            unit = Pdu.cmd.newUnit(this, Config.STARTUP_FIRST);
        }
        // Made before initData so subclasses can use loading from the first hook.
        loading = new Loading(this);
        initData(extras);
        // Inflated with no parent, so the root's own layout params are dropped and setContentView
        // supplies new ones.
        View contentView = LayoutInflater.from(this).inflate(bindLayout(), null);
        setContentView(contentView);
        setStatusBar();
        initView(savedInstanceState, contentView);
        doBusiness();
    }

    /**
     * Empty by default; it runs after setContentView and before initView.
     */
    protected void setStatusBar() {
    }

    /**
     * For a "Server" unit: in "Async" mode the cached answer is shown first, then the unit is
     * asked of the server and its answer handed to onConstructUnitData, or the failure to
     * failInfo.
     */
    public void constructUnitData() {
        // Units built any other way return at once.
        if (!"Server".equals(unit.construct)) {
            return;
        }
        final SharedPreferences cache = getSharedPreferences("unit_cache", MODE_PRIVATE);
        if ("Async".equals(unit.constructMode)) {
            // With nothing cached the page gets "" and isServer false; modes other than "Async"
            // show nothing until the server answers.
            onConstructUnitData(cache.getString(unit.unitKey, ""), false, "");
        }
        // Built on the main thread before the thread starts; e.g. key startup_first with no param
        // gives the server address followed by unit?key=startup_first&param=.
        final String url = Pdu.server + "unit?key=" + encode(unit.unitKey) + "&param=" + encode(unit.constructParam);
        new Thread(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                // Any status other than 200 counts as a failure and reaches failInfo as the
                // exception text.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + conn.getResponseCode());
                }
                String text;
                try (InputStream in = conn.getInputStream()) {
                    text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                // Parsed on the background thread, so malformed JSON also ends in failInfo.
                JSONObject answer = JSON.parseObject(text);
                runOnUiThread(() -> {
                    // The pool is updated before the cache and the callback, so
                    // onConstructUnitData can already read the new packs through Pdu.dp.
                    Pdu.dp.update(answer.getJSONObject("dp"));
                    // Only text that parsed is cached; apply writes the file in the background.
                    cache.edit().putString(unit.unitKey, text).apply();
                    // The same raw text is passed both as the current data and as the server's
                    // answer.
                    onConstructUnitData(text, true, text);
                });
            } catch (Exception e) {
                // e.toString() gives the class name and message, e.g. java.io.IOException: HTTP
                // 500.
                runOnUiThread(() -> failInfo(e.toString()));
            }
        }).start();
    }

    private static String encode(String value) {
        // Null becomes an empty value rather than the text "null".
        return value == null ? "" : URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    public abstract void initData(Bundle bundle);

    public abstract int bindLayout();

    public abstract void initView(Bundle savedInstanceState, View contentView);

    public abstract void doBusiness();

    /**
     * isServer false marks cached text from the async path, and serverResData is "" then.
     */
    public abstract void onConstructUnitData(String curUnitData, boolean isServer, String serverResData);

    /**
     * Receives the exception text from constructUnitData on the main thread.
     */
    public abstract void failInfo(String errKey);

    public abstract void reload(String reloadURL);
}
