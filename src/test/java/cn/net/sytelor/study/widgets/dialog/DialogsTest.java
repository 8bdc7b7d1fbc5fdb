/*
 * Robolectric tests that drive the app's share, coupon, image and confirm dialogs through real
 * clicks. After each click they check what the dialog leaves behind: whether it was dismissed,
 * which activity was started, which toast was shown and what is on the clipboard. Every side
 * effect is read from the single activity field, which JUnit builds anew for each test method.
 * nextStarted pops that activity's queue of started intents, so each expected start must be
 * consumed before a later null check can prove that nothing else was started.
 */
package cn.net.sytelor.study.widgets.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.net.sytelor.study.R;
import cn.net.sytelor.study.WBShareActivity;
import cn.net.sytelor.study.pdu.utils.Style;
import cn.net.sytelor.study.pdu.widget.Confirm;
import cn.net.sytelor.study.units.startup_first.page.StartupFirstActivity;
import cn.net.sytelor.study.utils.DensityUtil;
import cn.net.sytelor.study.utils.ScreenUtils;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * Command that the image and confirm tests expect to start StartupFirstActivity when it runs.
     */
    private static final String OPEN_STARTUP = "{\"cmdType\":\"openUnit\",\"param\":{\"key\":\"startup_first\"}}";
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    /**
     * Removes and returns the next started intent, so two calls never see the same start. Null
     * means nothing was started since the last pop, and an intent without a component would throw
     * here.
     */
    private String nextStarted() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void shareDialogSharesThroughTheShareSheetOrCopiesTheLink() {
        BottomShareDialog dialog = new BottomShareDialog(activity, R.style.AlertDialogStyle);
        dialog.setDes("标题", "描述", "http://127.0.0.1/thumb.png", "http://127.0.0.1/page");
        dialog.show();
        GridView grid = dialog.findViewById(R.id.grid_view);
        assertEquals(6, grid.getAdapter().getCount());
        View item = grid.getAdapter().getView(4, null, grid);
        assertEquals("微博", ((TextView) item.findViewById(R.id.text_item)).getText().toString());
        assertEquals(R.drawable.share_wb, shadowOf(item.findViewById(R.id.img_item).getBackground()).getCreatedFromResId());

        // Position 0 dismisses the dialog and shares. ShareAction calls onStart, opens the chooser
        // and calls onResult, all before returning, so both toasts exist and the success one is
        // the latest.
        grid.performItemClick(null, 0, 0);
        assertFalse(dialog.isShowing());
        // Read directly, not through nextStarted, because a chooser intent carries no component
        // and getClassName would throw on it.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://127.0.0.1/page"));
        assertTrue(ShadowToast.showedToast("开始分享"));
        assertEquals("成功了", ShadowToast.getTextOfLatestToast());

        // The same dialog is shown again after dismissal. Position 5 copies the page link to the
        // clipboard instead of starting anything.
        dialog.show();
        grid.performItemClick(null, 5, 5);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://127.0.0.1/page", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Type 7 lies past the six grid positions 0 to 5. The null from nextStarted proves that
        // neither this call nor the clipboard click started an activity.
        dialog.open(7, "标题", "描述", "", "http://127.0.0.1/page");
        assertEquals("不存在该分享类型", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        dialog.show();
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void couponDialogListsCouponsAndOpensMyCoupons() {
        GetCouponDialog dialog = new GetCouponDialog(activity, R.style.AlertDialogStyle);
        // Width 90 is a percentage of the screen, and two of the four coupons are empty objects
        // that must still count as rows.
        dialog.setDes(JSON.parseObject("{\"width\":90,\"bgcolor\":\"#ffffff\",\"topimage\":{\"url\":\"http://127.0.0.1/top.png\"},"
                + "\"coupon\":[{\"price\":\"¥5\",\"title\":\"a\"},{\"price\":\"¥6\",\"title\":\"b\"},{},{}]}"));
        dialog.show();
        RecyclerView rv = dialog.findViewById(R.id.rv);
        assertEquals(4, rv.getAdapter().getItemCount());
        assertEquals(DensityUtil.dp2px(activity, 264), rv.getLayoutParams().height);
        View border = dialog.findViewById(R.id.ll_border);
        // For example, a 1080 px screen gives 1080 * 90 / 100 = 972 px.
        assertEquals(ScreenUtils.getScreenWidth() * 90 / 100, border.getLayoutParams().width);
        assertEquals(Style.white1, ((GradientDrawable) border.getBackground()).getColor().getDefaultColor());
        // The close icon stays hidden because setCanceleButton was never called.
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_close).getVisibility());

        // A holder is created and bound by hand so row 1 can be read without waiting for
        // RecyclerView layout.
        RecyclerView.ViewHolder row = rv.getAdapter().createViewHolder(rv, 0);
        rv.getAdapter().bindViewHolder(row, 1);
        TextView price = row.itemView.findViewById(R.id.tv_price);
        assertEquals("¥6", price.getText().toString());
        assertEquals(Style.themeA1, price.getCurrentTextColor());
        // The row's command names coupon_my. The test expects a toast mentioning it, a dismissed
        // dialog and no started activity.
        row.itemView.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("coupon_my"));
        assertFalse(dialog.isShowing());
        assertNull(nextStarted());

        GetCouponDialog single = new GetCouponDialog(activity, R.style.AlertDialogStyle);
        single.setDes(JSON.parseObject("{\"coupon\":[{\"price\":\"¥5\",\"title\":\"a\"}]}"));
        single.setCanceleButton(true);
        single.show();
        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) single.findViewById(R.id.rv).getLayoutParams();
        // With a single coupon the list gets a 24 dp top margin rather than the fixed height used
        // for four.
        assertEquals(DensityUtil.dp2px(activity, 24), margins.topMargin);
        // With no width given, the default divides before multiplying: 1085 / 10 * 8 = 864,
        // whereas 1085 * 8 / 10 would give 868.
        assertEquals(ScreenUtils.getScreenWidth() / 10 * 8, single.findViewById(R.id.ll_border).getLayoutParams().width);
        single.findViewById(R.id.iv_close).performClick();
        assertFalse(single.isShowing());
    }

    @Test
    public void imageDialogRunsTheTappedImagesCommand() {
        ImageDialog dialog = new ImageDialog(activity, R.style.AlertDialogStyle);
        // Width 50 means half the screen. The first image carries a do-nothing command, so only
        // the second tap starts anything.
        dialog.setDes(JSON.parseObject("{\"width\":50,\"images\":[{\"url\":\"http://127.0.0.1/1.png\",\"cmd\":{\"cmdType\":\"none\"}},"
                + "{\"url\":\"http://127.0.0.1/2.png\",\"cmd\":" + OPEN_STARTUP + "}]}"));
        dialog.setCanceleButton(true);
        dialog.show();
        LinearLayout images = dialog.findViewById(R.id.ll_image);
        assertEquals(2, images.getChildCount());
        assertEquals(ScreenUtils.getScreenWidth() / 2, images.getLayoutParams().width);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_close).getVisibility());
        // Tapping child 1 runs OPEN_STARTUP and also dismisses the dialog.
        images.getChildAt(1).performClick();
        assertEquals(StartupFirstActivity.class.getName(), nextStarted());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void confirmShowsOneOrTwoButtonsEachRunningItsCommand() {
        // With one button, the cancel button and the divider are hidden, and submit runs the only
        // command.
        Confirm.open(activity, "t", "d", "[{\"text\":\"好\",\"cmd\":" + OPEN_STARTUP + "}]");
        // getLatestDialog finds the dialog only because Confirm.open shows it before returning.
        Dialog one = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, one.findViewById(R.id.cancel).getVisibility());
        assertEquals(View.GONE, one.findViewById(R.id.line).getVisibility());
        one.findViewById(R.id.submit).performClick();
        assertEquals(StartupFirstActivity.class.getName(), nextStarted());

        // With two buttons, the first entry goes to the cancel button and the second, which has no
        // command, to submit. An unknown cmdType gives a toast naming it and starts nothing.
        Confirm.open(activity, "t", "d", "[{\"text\":\"否\",\"cmd\":{\"cmdType\":\"noSuchCommand\"}},{\"text\":\"好\"}]");
        Dialog two = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, two.findViewById(R.id.line).getVisibility());
        assertEquals("否", ((TextView) two.findViewById(R.id.cancel)).getText().toString());
        two.findViewById(R.id.cancel).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("noSuchCommand"));
        assertNull(nextStarted());
    }

    @Test
    public void weiboCallbackActivityIsDeclaredAndCloses() throws Exception {
        // getActivityInfo throws NameNotFoundException when WBShareActivity is missing from the
        // manifest, and that exception fails the test.
        activity.getPackageManager().getActivityInfo(new ComponentName(activity, WBShareActivity.class), 0);
        // The page must finish itself during creation.
        assertTrue(Robolectric.setupActivity(WBShareActivity.class).isFinishing());
    }
}
