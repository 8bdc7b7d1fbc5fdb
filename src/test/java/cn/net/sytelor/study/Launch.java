/*
 * Drives the app from its launcher entry against a stub unit server and prints what appears,
 * asserting nothing. The agreement is accepted, the test waits until the spinner hides, and then
 * it reports the start button and what clicking it opens.
 */
package cn.net.sytelor.study;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import cn.net.liantigou.pdu.Pdu;
import stubserver.UnitServer;

/**
 * The start example: Robolectric plays the host. Starts the stub server, points the app at it,
 * starts the launcher activity, agrees, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        UnitServer server = new UnitServer(new File("stubs/server/units"));
        // Must be set before the activity starts, since constructUnitData reads Pdu.server when it
        // builds the URL.
        Pdu.server = server.url();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        android.app.Dialog agreement = ShadowDialog.getLatestDialog();
        System.out.println("Dialog: " + ((TextView) agreement.findViewById(R.id.tv_title)).getText());
        agreement.findViewById(R.id.submit).performClick();
        View spinner = activity.findViewById(R.id.pb_loading);
        // Waits up to 100 rounds of 50 ms, about five seconds; idling the main looper runs the
        // tasks the request thread posted back.
        for (int i = 0; i < 100 && spinner.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        TextView button = activity.findViewById(R.id.btn_go_now);
        System.out.println("Button: " + button.getText() + (button.getVisibility() == View.VISIBLE ? " (visible)" : " (hidden)")
                + ", spinner " + (spinner.getVisibility() == View.VISIBLE ? "showing" : "hidden"));
        button.performClick();
        // Null when the click started no activity.
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println("Button opens: " + (next == null ? "nothing" : next.getComponent().getClassName()));
        server.stop();
    }
}
