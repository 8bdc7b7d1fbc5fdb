/*
 * Checks the startup page under Robolectric against a stub unit server. The tests cover the guide
 * pages and dots, accepting or refusing the agreement, the server answer and its cache, retry
 * after a failed request, the upgrade prompt and command, an answer without an update stamp, and
 * commands with no handler. Each test starts with an empty "c" pack and a server on the shipped
 * unit files. A test that needs another answer stops that server and serves its own startup_first
 * unit from a temporary folder. Waiting for an answer means idling the main looper while the
 * spinner shows.
 */
package cn.net.sytelor.study.units.startup_first.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cn.net.liantigou.pdu.Pdu;
import cn.net.sytelor.study.R;
import cn.net.sytelor.study.pdu.utils.Style;
import cn.net.sytelor.study.units.startup_first.Startup_first;
import cn.net.sytelor.study.utils.CommonUtil;
import stubserver.UnitServer;

@RunWith(RobolectricTestRunner.class)
public class StartupFirstActivityTest {

    /**
     * Holds the per-test unit files written by serve; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private UnitServer server;

    @Before
    public void setUp() throws Exception {
        // Pdu.dp is static, so packs from earlier tests stay; this resets only the "c" pack.
        Pdu.dp.update(JSON.parseObject("{\"c\":{}}"));
        // Every test starts with a running server, so tearDown always has one to stop.
        serve(null);
    }

    @After
    public void tearDown() {
        // Stops only the server serve made last; tests that restart stop the earlier ones
        // themselves.
        server.stop();
    }

    /** Serves the shipped units, or a startup_first unit of the given text. */
    private void serve(String unit) throws Exception {
        File units = new File("stubs/server/units");
        // With text given, the folder holds only startup_first.json.
        if (unit != null) {
            units = folder.newFolder();
            Files.write(new File(units, "startup_first.json").toPath(), unit.getBytes(StandardCharsets.UTF_8));
        }
        server = new UnitServer(units);
        // Re-points the app, so requests made after this go to the new server.
        Pdu.server = server.url();
    }

    private ActivityController<StartupFirstActivity> launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch intent carries no unit, so the page falls back to the startup unit; setup
        // runs through resume.
        return Robolectric.buildActivity(StartupFirstActivity.class, intent).setup();
    }

    private static void awaitAnswer(StartupFirstActivity activity) throws InterruptedException {
        // Up to 200 rounds of 25 ms, about five seconds, ending early once the spinner hides.
        for (int i = 0; i < 200 && activity.pbLoading.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static int resId(ImageView dot) {
        // Reads which drawable resource the dot's image was made from, to tell the selected dot
        // from a default one.
        return shadowOf(dot.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void guidePagesShowDotsUntilTheLastPage() {
        StartupFirstActivity activity = launch().get();
        ViewPager pager = activity.vpStartupFirst;
        // Three guide pages and one dot per page.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, activity.logDians.getChildCount());
        assertEquals(R.drawable.dot_select, resId((ImageView) activity.logDians.getChildAt(0)));
        assertEquals(R.drawable.dot_default, resId((ImageView) activity.logDians.getChildAt(1)));

        // On the last page the container shows and the dots go; going back swaps them again, with
        // the container INVISIBLE rather than GONE.
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, activity.flContainer.getVisibility());
        assertEquals(View.GONE, activity.logDians.getVisibility());
        pager.setCurrentItem(1);
        assertEquals(View.INVISIBLE, activity.flContainer.getVisibility());
        assertEquals(View.VISIBLE, activity.logDians.getVisibility());
        // The selected dot follows the current page.
        assertEquals(R.drawable.dot_select, resId((ImageView) activity.logDians.getChildAt(1)));
    }

    @Test
    public void agreementIsStoredAndRefusalEndsTheApp() {
        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("用户协议与隐私政策", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("拒绝", ((TextView) dialog.findViewById(R.id.cancel)).getText().toString());
        assertEquals("同意并继续", ((TextView) dialog.findViewById(R.id.submit)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.line).getVisibility());
        // Only part of the loaded address is checked, so the host may differ between setups.
        assertTrue(shadowOf((WebView) dialog.findViewById(R.id.webview)).getLastLoadedUrl().contains("staticpage"));
        // The agreement flag lives in the "sytelor" preferences file.
        SharedPreferences prefs = app.getSharedPreferences("sytelor", Context.MODE_PRIVATE);

        dialog.findViewById(R.id.submit).performClick();
        assertTrue(prefs.getBoolean("agreement", false));
        assertFalse(dialog.isShowing());

        StartupFirstActivity refused = launch().get();
        SecurityManager before = System.getSecurityManager();
        // Throwing on exit turns System.exit into a catchable exception so the test JVM survives;
        // every other check is allowed.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
            fail("refusing should end the process");
        } catch (SecurityException e) {
            // The exit status must be 0.
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restored in finally so later tests run under the usual manager.
            System.setSecurityManager(before);
        }
        // The read defaults to true, so this passes only if refusing wrote false over the stored
        // true.
        assertFalse(prefs.getBoolean("agreement", true));
        // Checked after the thrown exit, so the page has to be finishing by the time System.exit
        // is called.
        assertTrue(refused.isFinishing());
    }

    @Test
    public void serverAnswerShowsTheButtonAndAsyncStartShowsTheCacheFirst() throws Exception {
        // Taken before launch; the "reboot" stamp the page writes must be no earlier.
        long start = System.currentTimeMillis() / 1000;
        StartupFirstActivity activity = launch().get();
        SharedPreferences common = app.getSharedPreferences("common", Context.MODE_PRIVATE);
        assertTrue(common.getLong("reboot", 0) >= start);
        awaitAnswer(activity);
        assertEquals("立即体验", activity.btnGoNow.getText().toString());
        // The text colour must be the theme colour Style loaded.
        assertEquals(Style.themeA1, activity.btnGoNow.getCurrentTextColor());
        assertEquals(View.VISIBLE, activity.btnGoNow.getVisibility());
        assertEquals(View.INVISIBLE, activity.pbLoading.getVisibility());
        assertTrue(common.contains("serverTime"));

        // The button opens another startup page carrying a Startup_first unit, which BaseUnit.open
        // puts in as a Parcelable.
        activity.btnGoNow.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartupFirstActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getParcelableExtra("unit") instanceof Startup_first);

        // Only created, so the check runs before any answer: text cached by the first run already
        // fills the button while the spinner still shows.
        StartupFirstActivity second = Robolectric.buildActivity(StartupFirstActivity.class).create().get();
        assertEquals("立即体验", second.btnGoNow.getText().toString());
        assertEquals(View.VISIBLE, second.pbLoading.getVisibility());
        // Idling then delivers the fresh answer and shows the button.
        awaitAnswer(second);
        assertEquals(View.VISIBLE, second.btnGoNow.getVisibility());
    }

    @Test
    public void serverDownOffersARetryThatAsksAgain() throws Exception {
        // With no server the request fails and the page offers a retry.
        server.stop();
        StartupFirstActivity activity = launch().get();
        awaitAnswer(activity);
        assertEquals("点击重试", activity.btnGoNow.getText().toString());
        assertEquals(View.VISIBLE, activity.btnGoNow.getVisibility());
        assertEquals(View.INVISIBLE, activity.pbLoading.getVisibility());

        // A new server is up before the retry click, which must hide the button, show the spinner
        // and ask again.
        serve(null);
        activity.btnGoNow.performClick();
        assertEquals(View.VISIBLE, activity.pbLoading.getVisibility());
        assertEquals(View.GONE, activity.btnGoNow.getVisibility());
        awaitAnswer(activity);
        assertEquals("立即体验", activity.btnGoNow.getText().toString());
    }

    @Test
    public void upgradeConfirmRunsTheUpgradeAndACommandOtherThanOpenUnitRunsAtOnce() throws Exception {
        server.stop();
        // Two buttons: per Confirm the first is the negative and the second the positive, which
        // carries the upgrade command.
        serve("{\"data\":{\"btn_next\":{\"text\":\"go\"}},\"rt\":{\"upgrade\":{\"title\":\"新版本\",\"text\":\"修复问题\","
                + "\"btns\":[{\"text\":\"以后\"},{\"text\":\"更新\",\"cmd\":{\"cmdType\":\"upgrade\"}}]}}}");
        ActivityController<StartupFirstActivity> controller = launch();
        awaitAnswer(controller.get());
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("新版本", ((TextView) confirm.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("修复问题", ((TextView) confirm.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals("以后", ((TextView) confirm.findViewById(R.id.cancel)).getText().toString());
        // The positive button runs cmdType upgrade, which Pdu.cmd.run calls as the page's
        // upgrade(Activity); that shows the loading dialog.
        confirm.findViewById(R.id.submit).performClick();
        assertTrue(controller.get().loading.isShow());
        assertEquals("正在下载更新，请稍候", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        // Pausing the page must close the loading dialog.
        controller.pause();
        assertFalse(controller.get().loading.isShow());

        server.stop();
        // A cmd_next whose cmdType is not openUnit runs as soon as the answer arrives, with no
        // click.
        serve("{\"data\":{},\"rt\":{\"cmd_next\":{\"cmdType\":\"upgrade\",\"param\":{}}}}");
        StartupFirstActivity activity = launch().get();
        awaitAnswer(activity);
        assertTrue(activity.loading.isShow());
    }

    @Test
    public void answerWithoutUpdateStampSaysServerBusy() throws Exception {
        server.stop();
        // This answer has data and dp but no rt part, so the page shows a toast and still offers
        // the button.
        serve("{\"data\":{\"btn_next\":{\"text\":\"go\"}},\"dp\":{\"c\":{}}}");
        StartupFirstActivity activity = launch().get();
        awaitAnswer(activity);
        assertEquals("服务器忙", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.btnGoNow.getVisibility());
    }

    @Test
    public void commandsWithoutAHandlerSaySoAndOpenNothing() {
        StartupFirstActivity activity = launch().get();
        // No unit class exists for coupon_my, so newUnit gives null and run shows a toast naming
        // the key.
        Pdu.cmd.run(activity, "openUnit", CommonUtil.genClickEventJson("coupon_my", null, null));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("coupon_my"));
        // No public noSuchCommand(Activity) exists, so run shows a toast instead of throwing.
        Pdu.cmd.run(activity, "noSuchCommand", "");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("noSuchCommand"));
        // Neither command may start an activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
