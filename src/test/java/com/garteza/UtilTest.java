/*
 * Tests the app's utility classes under Robolectric, with the Application and server set up by
 * AppCase: typed preference storage, timeouts and intervals on the main looper, toast text,
 * ViewOperator, ActivityHandler, the top-activity and resource lookups, asset loading,
 * TextViewPlus drawable sizes and taps, and the base views. Work posted to the main looper is run
 * with idle, or with idleFor where delays matter, before each check.
 */
package com.garteza;

import android.app.Activity;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garteza.app.ActivityHandler;
import com.garteza.app.App;
import com.garteza.util.A;
import com.garteza.util.AssetUtil;
import com.garteza.util.SpHelper;
import com.garteza.util.T;
import com.garteza.util.TimeUtil;
import com.garteza.util.Toast;
import com.garteza.util.ViewOperator;
import com.garteza.weight.BaseCardView;
import com.garteza.weight.BaseFrameLayout;
import com.mirevio.base.TextViewPlus;

import org.garranix.garranix.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UtilTest extends AppCase {

    /**
     * Runs only tasks that are already due and does not move the clock, unlike ListTest's idle.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void spHelperKeepsEachTypePerFileUntilCleared() {
        // Each value keeps the type it was stored with and is read back through a default of the
        // same type.
        SpHelper.setSp("f", "b", true);
        SpHelper.setSp("f", "i", 5);
        SpHelper.setSp("f", "l", 6L);
        SpHelper.setSp("f", "s", "x");
        assertTrue(SpHelper.getSp("f", "b", false));
        assertEquals(5, SpHelper.getSp("f", "i", 0));
        assertEquals(6L, SpHelper.getSp("f", "l", 0L));
        assertEquals("x", SpHelper.getSp("f", "s", "d"));
        // A different file name is separate storage, so the default comes back.
        assertFalse(SpHelper.getSp("other", "b", false));
        // Clearing the file removes its values, so the default is returned.
        SpHelper.clearSp("f");
        assertEquals("d", SpHelper.getSp("f", "s", "d"));
        // With a null key, the test expects the text read to give null, the int read -1 and the
        // boolean read true, whatever default is passed.
        SpHelper.setSp("f", null, "x");
        assertNull(SpHelper.getSp("f", null, "d"));
        assertEquals(-1, SpHelper.getSp("f", null, 3));
        assertTrue(SpHelper.getSp("f", null, true));
    }

    @Test
    public void timeUtilRunsTimeoutsOnceAndIntervalsUntilCleared() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // count[0] counts the timeouts, count[1] the ticks and count[2] the self-cancelling
        // interval's runs.
        int[] count = {0, 0, 0};
        Runnable once = () -> count[0]++;
        Runnable cancelled = () -> count[0] += 10;
        Runnable tick = () -> count[1]++;
        Runnable[] self = new Runnable[1];
        // Cancels its own interval from inside its second run.
        self[0] = () -> {
            if (++count[2] == 2) TimeUtil.clearInterval(self[0]);
        };
        TimeUtil.setInterval(self[0], 100);
        TimeUtil.setTimeout(once, 100);
        TimeUtil.setTimeout(cancelled, 100);
        // Cancelled before it fires; had it run, count[0] would have gained 10.
        TimeUtil.clearTimeout(cancelled);
        TimeUtil.setInterval(tick, 100);
        // tick is registered twice. After 250 ms it has run at 100 and 200 ms, so count[1] is 2,
        // not 4, and the second registration adds no second schedule.
        TimeUtil.setInterval(tick, 100);
        main.idleFor(Duration.ofMillis(250));
        assertEquals(1, count[0]);
        assertEquals(2, count[1]);
        TimeUtil.clearInterval(tick);
        // After clearInterval, 300 more ms bring no ticks, and the self-cancelling interval
        // stopped at 2 runs.
        main.idleFor(Duration.ofMillis(300));
        assertEquals(2, count[1]);
        assertEquals(2, count[2]);
    }

    @Test
    public void toastsShowTheJoinedText() {
        // The arguments are joined with no separator, so "a" and 1 give "a1", shown in a custom
        // view's R.id.text for the long duration.
        T.msg("a", 1);
        // T's toasts are checked only after the looper runs; Toast.show at 934 is checked without
        // running it.
        idle();
        android.widget.Toast toast = ShadowToast.getLatestToast();
        assertEquals("a1", ((TextView) toast.getView().findViewById(R.id.text)).getText().toString());
        assertEquals(android.widget.Toast.LENGTH_LONG, toast.getDuration());
        T.msg0("short");
        idle();
        toast = ShadowToast.getLatestToast();
        assertEquals("short", ((TextView) toast.getView().findViewById(R.id.text)).getText().toString());
        assertEquals(android.widget.Toast.LENGTH_SHORT, toast.getDuration());
        Toast.show("plain");
        assertEquals("plain", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void viewOperatorDrivesTheTreeById() {
        // Inflates the layout and sets the operator as the root view's tag, so a view can find its
        // operator again (1036).
        ViewOperator helper = ViewOperator.Create(R.layout.f_about);
        assertSame(helper, helper.getItemView().getTag());
        int[] clicks = {0};
        // Setting the text null as an Object shows the text "null".
        helper.setText(R.id.app_version, "v").setText(R.id.service_contract, (Object) null)
                .setGone(R.id.privacy_agreement, false).setVisible(R.id.service_contract, false)
                .setOnClickListener(R.id.app_version, v -> clicks[0]++);
        assertEquals("v", helper.getText(R.id.app_version).toString());
        assertEquals("null", helper.getText(R.id.service_contract).toString());
        assertEquals(View.GONE, helper.getView(R.id.privacy_agreement).getVisibility());
        assertEquals(View.INVISIBLE, helper.getView(R.id.service_contract).getVisibility());
        helper.getView(R.id.app_version).performClick();
        assertEquals(1, clicks[0]);

        // There is no wait, so the image from the loopback server must already be set when
        // imageCenterCrop returns.
        ViewOperator item = ViewOperator.Create(R.layout.item_stock).imageCenterCrop(R.id.iv, server + "psp/1.png");
        ImageView iv = item.getView(R.id.iv);
        assertEquals(ImageView.ScaleType.CENTER_CROP, iv.getScaleType());
        assertNotNull(iv.getDrawable());
        ViewOperator list = ViewOperator.Create(R.layout.f_stock).setRefreshing(R.id.srl, true);
        assertTrue(((SwipeRefreshLayout) list.getView(R.id.srl)).isRefreshing());
    }

    @Test
    public void activityHandlerDropsMessagesOnceFinishing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> seen = new ArrayList<>();
        ActivityHandler handler = new ActivityHandler(activity, msg -> seen.add(msg.what));
        handler.sendEmptyMessage(1);
        idle();
        // Once the activity is finishing, message 2 is dropped and only 1 is seen.
        activity.finish();
        handler.sendEmptyMessage(2);
        idle();
        assertEquals(Arrays.asList(1), seen);
    }

    @Test
    public void appAndAKnowTheResumedActivityVersionAndResources() {
        // setup runs the activity up to resumed, so it is the top activity; after pause A reports
        // none.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        assertSame(activity, App.getTopActivity());
        assertSame(activity, A.getTopActivity());
        controller.pause();
        assertNull(A.getTopActivity());
        assertEquals("1.0.2", A.getVersionName());
        assertEquals(R.id.tv, A.getId("tv"));
        assertEquals(R.layout.f_about, A.getLayout("f_about"));
        // A name with no resource gives 0.
        assertEquals(0, A.getId("no_such_id"));
        // The activity is found through a ContextWrapper around it, but not from the application
        // context (987).
        assertSame(activity, A.getActivityFromContext(new ContextWrapper(activity)));
        assertNull(A.getActivityFromContext(A.getApp()));
        assertTrue(A.getStringById(R.string.user_note_tip).contains("《隐私申明》"));
        boolean[] ran = {false};
        // Checked after the looper has run.
        A.runOnUiThread(() -> ran[0] = true);
        idle();
        assertTrue(ran[0]);
    }

    @Test
    public void assetUtilReadsTextOrSaysLoadError() {
        assertTrue(AssetUtil.LoadFuWuXieYi().contains("<h3>服务协议</h3>"));
        // A missing asset gives the load-error text instead of an exception.
        assertEquals("加载错误", AssetUtil.LoadByName("none.html"));
    }

    @Test
    public void textViewPlusSizesItsDrawablesAndHearsTapsOnThem() {
        View tabs = ViewOperator.Create(R.layout.a_main).getView(R.id.rl_home);
        Drawable top = ((TextView) tabs).getCompoundDrawables()[1];
        // The top drawable of a_main's rl_home is expected to be 22 dp square, rounded to whole
        // pixels.
        int size = Math.round(22 * tabs.getResources().getDisplayMetrics().density);
        assertEquals(size, top.getBounds().width());
        assertEquals(size, top.getBounds().height());

        TextViewPlus text = new TextViewPlus(Robolectric.buildActivity(Activity.class).setup().get());
        Drawable left = new ColorDrawable(0xffff0000), right = new ColorDrawable(0xff0000ff);
        left.setBounds(0, 0, 20, 20);
        right.setBounds(0, 0, 20, 20);
        // Drawables 20 px wide sit at both ends of a view 200 px wide.
        text.setCompoundDrawables(left, null, right, null);
        text.layout(0, 0, 200, 40);
        List<String> taps = new ArrayList<>();
        text.setDrawableLeftListener(v -> taps.add("left"));
        text.setDrawableRightListener(v -> taps.add("right"));
        // The second time the view sits in a parent 100 px from the screen's left edge.
        for (int parent : new int[]{0, 100}) {
            // x 190 falls on the right drawable, 100 on neither and 10 on the left, so each pass
            // adds "right" and then "left".
            for (float x : new float[]{190, 100, 10}) {
                // The event starts at screen x parent + x and is shifted back by parent. Both
                // passes must give the same taps, so the result cannot depend on where the view
                // sits on screen.
                MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, parent + x, 10, 0);
                up.offsetLocation(-parent, 0);
                text.onTouchEvent(up);
            }
        }
        assertEquals(Arrays.asList("right", "left", "right", "left"), taps);
    }

    @Test
    public void baseViewsHaveAnOperatorOnThemselvesAndTheirActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseFrameLayout frame = new BaseFrameLayout(activity);
        // The card gets a wrapped context, so its activity is found by unwrapping it.
        BaseCardView card = new BaseCardView(new ContextWrapper(activity));
        assertSame(activity, frame.getActivity());
        assertSame(activity, card.getExtendsActivity());
        // Each base view's tag is a ViewOperator over that view itself.
        assertSame(frame, ((ViewOperator) frame.getTag()).getItemView());
        assertSame(card, ((ViewOperator) card.getTag()).getItemView());
    }
}
