/*
 * Robolectric tests that drive the app's screens end to end: the splash screen and its user-note
 * dialog, the main screen's tabs and pager, the ROM list fetched over HTTP, the about page, the
 * popup ad and the web page. State lives in SpHelper preferences and in static fields on
 * Application, so each test sets what it needs before it builds an activity. Started activities
 * are read back from the starting activity's shadow. Dialogs and toasts are read from
 * Robolectric's latest-dialog and latest-toast records.
 */
package com.mirevio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.garteza.AppCase;
import com.garteza.app.Application;
import com.garteza.rv_adapter.SmartMap;
import com.garteza.util.AssetUtil;
import com.garteza.util.SpHelper;
import com.sun.net.httpserver.HttpServer;

import org.garranix.garranix.GarranixActivity;
import org.garranix.garranix.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppJobsTest extends AppCase {

    /**
     * Pops the next started intent from the activity's shadow queue, so a second call sees the
     * start after it. If nothing was started, the intent is null and the call throws a
     * NullPointerException.
     */
    private static String started(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Finds the first occurrence of title in the view's spanned text and checks that a red
     * ForegroundColorSpan covers it. It returns the first ClickableSpan over the same range, so a
     * caller can click the link directly instead of through a touch.
     */
    private static ClickableSpan link(TextView tv, String title) {
        Spanned text = (Spanned) tv.getText();
        int at = text.toString().indexOf(title);
        assertEquals(Color.RED, text.getSpans(at, at + title.length(), ForegroundColorSpan.class)[0].getForegroundColor());
        return text.getSpans(at, at + title.length(), ClickableSpan.class)[0];
    }

    /**
     * Stores the note agreement before building the activity.
     * tabsSwitchThePagerAndTheFirstBackPressWarns shows that without it the main screen opens the
     * note dialog as well.
     */
    private MajorActivity major() {
        SpHelper.setSp("UserNote", "Agree", true);
        return Robolectric.buildActivity(MajorActivity.class).setup().get();
    }

    @Test
    public void firstLaunchShowsTheNoteAndAgreeOpensTheMainScreen() {
        // No agreement is stored here, so the splash screen shows the note dialog while it is set
        // up.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog note = ShadowDialog.getLatestDialog();
        TextView tv = note.findViewById(R.id.tv);
        link(tv, "《服务协议》");
        link(tv, "《隐私申明》");
        // The TextView's own link colour must be red too, besides the spans checked above.
        assertEquals(Color.RED, tv.getLinkTextColors().getDefaultColor());
        note.findViewById(R.id.tv_agree).performClick();
        // The one click must store the flag, start the main screen and finish the splash screen.
        assertTrue(SpHelper.getSp("UserNote", "Agree", false));
        assertEquals(MajorActivity.class.getName(), started(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterLaunchesOpenTheMainScreenAfterFiveSecondsAndCountAdMisses() {
        SpHelper.setSp("UserNote", "Agree", true);
        String[] misses = {"one", "two", "three"};
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Runs four launches in a row with the note already agreed; the preferences written by one
        // launch are read by the next.
        for (int launch = 0; launch < 4; launch++) {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            assertNull(ShadowDialog.getLatestDialog());
            // Together with the next idle, this places the move to the main screen after 4800 ms
            // and by 5100 ms of main-looper time.
            main.idleFor(Duration.ofMillis(4800));
            assertNull(shadowOf(splash).getNextStartedActivity());
            main.idleFor(Duration.ofMillis(300));
            assertEquals(MajorActivity.class.getName(), started(splash));
            // After launch n, the first n+1 miss flags are set, up to three. Launch 0 sets one,
            // launch 1 adds two and launch 2 adds three. Launch 3 finds all three set and raises
            // Application.adFlag, which stays false on the earlier launches.
            for (int i = 0; i < 3; i++) {
                assertEquals(i <= launch, SpHelper.getSp("ad_miss", misses[i], false));
            }
            assertEquals(launch == 3, Application.adFlag);
        }
    }

    @Test
    public void agreementLinksOpenTheArticleAndBackClosesIt() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView tv = ShadowDialog.getLatestDialog().findViewById(R.id.tv);
        // Clicking the span directly starts the article screen, with the link's title and the HTML
        // asset as extras.
        link(tv, "《隐私申明》").onClick(tv);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals("《隐私申明》", intent.getStringExtra("title"));
        assertEquals(AssetUtil.LoadByName("yssm.html"), intent.getStringExtra("data"));
        assertTrue(intent.getStringExtra("data").contains("<h3>隐私申明</h3>"));

        // The article screen built from that intent shows the title and passes the same HTML to
        // its WebView through loadDataWithBaseURL.
        ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class, intent).setup().get();
        assertEquals("《隐私申明》", ((TextView) article.findViewById(R.id.tv_title)).getText().toString());
        ShadowWebView web = shadowOf((WebView) article.findViewById(R.id.wv_data));
        assertEquals(intent.getStringExtra("data"), web.getLastLoadDataWithBaseURL().data);
        article.findViewById(R.id.iv_back).performClick();
        assertTrue(article.isFinishing());
    }

    @Test
    public void tabsSwitchThePagerAndTheFirstBackPressWarns() {
        // Built without major(), so no agreement is stored and the note dialog appears over the
        // main screen.
        MajorActivity major = Robolectric.buildActivity(MajorActivity.class).setup().get();
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv)).getText().toString().contains("《服务协议》"));
        ViewPager pager = major.findViewById(R.id.vp);
        // The tabs map to pager pages home 0, bios 1 and about 2, and only the clicked tab stays
        // selected.
        View home = major.findViewById(R.id.rl_home), bios = major.findViewById(R.id.rl_bios), about = major.findViewById(R.id.rl_about);
        assertTrue(home.isSelected());
        about.performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(about.isSelected());
        assertFalse(home.isSelected());
        bios.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(bios.isSelected());
        assertFalse(about.isSelected());
        // A single back press only shows the exit warning and leaves the activity running.
        major.onBackPressed();
        assertEquals("再按一次返回键退出", ShadowToast.getTextOfLatestToast());
        assertFalse(major.isFinishing());
    }

    @Test
    public void mainAdapterBuildsEachPageOnceUntilReset() {
        MajorActivity major = major();
        // The adapter is given fragment classes, not fragment instances.
        MainAdapter adapter = new MainAdapter(major.getSupportFragmentManager(), major, Arrays.asList(HomeFragment.class, AboutFragment.class));
        assertEquals(2, adapter.getCount());
        assertTrue(adapter.getItem(1) instanceof AboutFragment);
        // Repeated getItem calls at one position return the same fragment, so each page is built
        // once.
        assertSame(adapter.getItem(1), adapter.getItem(1));
        Object home = adapter.getItem(0);
        // init with a new class list drops the cached fragments. The count follows the new list,
        // and position 0 gets a fresh HomeFragment.
        adapter.init(Arrays.asList(HomeFragment.class));
        assertEquals(1, adapter.getCount());
        assertNotSame(home, adapter.getItem(0));
    }

    @Test
    public void homeOpensTheEmulatorScreen() {
        MajorActivity major = major();
        // The home page's open button starts the emulator activity from the garranix package.
        major.findViewById(R.id.open).performClick();
        assertEquals(GarranixActivity.class.getName(), started(major));
    }

    @Test
    public void romTabShowsTheServedGridAndOpensTheSharedLink() throws Exception {
        MajorActivity major = major();
        // Switching to the bios tab shows the ROM list; the check goes on once three rows are on
        // screen.
        major.findViewById(R.id.rl_bios).performClick();
        RecyclerView rv = major.findViewById(R.id.rv);
        await(() -> rv.getChildCount() == 3);
        // Rows lie in a two-column grid. The second row's title is checked, and clicking that row
        // opens its link with ACTION_VIEW.
        assertEquals(2, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        assertEquals("紫色测试 ROM", ((TextView) rv.getChildAt(1).findViewById(R.id.tv)).getText().toString());
        rv.getChildAt(1).performClick();
        Intent view = shadowOf(major).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/rom/2", view.getDataString());

        // A second main screen is built and then destroyed after its list has loaded, to check the
        // list fragment once its activity is gone.
        ActivityController<MajorActivity> left = Robolectric.buildActivity(MajorActivity.class).setup();
        StockFragment stock = FragmentManager.findFragment(left.get().findViewById(R.id.rv));
        await(() -> stock.getDataSize() == 3);
        left.pause().stop().destroy();
        // the list's answer comes after its screen is gone
        List<SmartMap> shown = stock.getData();
        // The refresh runs on the detached fragment. The wait compares list references, so it ends
        // only when the fragment holds a new list object, not the one captured above.
        stock.onRefresh();
        await(() -> stock.getData() != shown);
    }

    @Test
    public void romTabSaysRequestFailedOnA404AndFetchesAgainOnTheNextPull() throws Exception {
        // The served list is the same rom.json that the download server hands out.
        byte[] list = Files.readAllBytes(Paths.get("stubs/download/psp/rom.json"));
        // A one-element array lets the handler read a flag that the test flips later. The handler
        // answers 404 with no body (length -1) until the flag is set, and 200 with the list after
        // that.
        boolean[] served = {false};
        // Port 0 lets the system pick a free loopback port; the port is read back for the RomUrl
        // preference.
        HttpServer flaky = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        flaky.createContext("/", exchange -> {
            exchange.sendResponseHeaders(served[0] ? 200 : 404, served[0] ? list.length : -1);
            if (served[0]) exchange.getResponseBody().write(list);
            exchange.close();
        });
        flaky.start();
        // The preference must be set before the main screen is built, so that its first fetch goes
        // to this server.
        SpHelper.setSp("Setting", "RomUrl", "http://127.0.0.1:" + flaky.getAddress().getPort() + "/rom.json");
        try {
            MajorActivity major = major();
            RecyclerView rv = major.findViewById(R.id.rv);
            SwipeRefreshLayout srl = major.findViewById(R.id.srl);
            // The first fetch gets the 404, which shows the request-failed toast.
            await(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
            // Runs main-looper work due within 300 ms, so the refresh spinner's state is final
            // before it is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            assertEquals(0, rv.getAdapter().getItemCount());
            assertFalse(srl.isRefreshing());
            // From here on the server answers with the list, so the pull-to-refresh fetch fills
            // three rows.
            served[0] = true;
            FragmentManager.<StockFragment>findFragment(rv).onRefresh();
            await(() -> rv.getAdapter().getItemCount() == 3);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            assertFalse(srl.isRefreshing());
        } finally {
            // Stopping the server in finally frees the port even when an assertion fails.
            flaky.stop(0);
        }
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheServiceAgreement() {
        MajorActivity major = major();
        major.findViewById(R.id.rl_about).performClick();
        // Idling the main looper lets the about page finish filling its views before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("v1.0.2", ((TextView) major.findViewById(R.id.app_version)).getText().toString());
        major.findViewById(R.id.service_contract).performClick();
        Intent intent = shadowOf(major).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("《服务协议》", intent.getStringExtra("title"));
        assertTrue(intent.getStringExtra("data").contains("<h3>服务协议</h3>"));
    }

    @Test
    public void raisedAdFlagShowsOnePopupAd() {
        // The flag is raised before the main screen is built; building it must clear the flag and
        // show the ad once.
        Application.adFlag = true;
        major();
        assertFalse(Application.adFlag);
        // The stub ad reports show and close at once when shown, so onAdShow is logged under tag L
        // during setup.
        assertTrue(ShadowLog.getLogsForTag("L").stream().anyMatch(log -> log.msg.equals("onAdShow")));
    }

    @Test
    public void webPageLoadsRunsScriptsAndBlocksAds() {
        // Built without extras, the page loads its default address with JavaScript enabled.
        WebActivity page = Robolectric.buildActivity(WebActivity.class).setup().get();
        WebView webView = page.getWebview();
        ShadowWebView web = shadowOf(webView);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertEquals("http://www.baidu.com/", web.getLastLoadedUrl());
        WebViewClient client = web.getWebViewClient();
        // For the ad script, the client returns a response, which the WebView uses in place of a
        // network fetch. For other addresses it returns null, so they load normally.
        assertNotNull(client.shouldInterceptRequest(webView, "https://cpro.baidu.com/cpro/ui/c.js"));
        assertNull(client.shouldInterceptRequest(webView, "https://example.com/style.css"));
        // When a page finishes, the client runs hideOther in the page.
        client.onPageFinished(webView, "https://m.diyifanwen.com/a.html");
        assertEquals("javascript:hideOther();", web.getLastLoadedUrl());
        // The text view turns invisible between these two idles. Its hide is therefore due more
        // than 1990 ms and at most 2000 ms after setup on the paused main-looper clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1990));
        assertEquals(View.VISIBLE, page.getTv().getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertEquals(View.INVISIBLE, page.getTv().getVisibility());

        // With url and js extras, the page runs the given script instead of hideOther. That script
        // is the last load after setup, and again after the page finishes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", "https://example.com/").putExtra("js", "go()");
        page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        web = shadowOf(page.getWebview());
        assertEquals("javascript:go()", web.getLastLoadedUrl());
        web.getWebViewClient().onPageFinished(page.getWebview(), "https://example.com/");
        assertEquals("javascript:go()", web.getLastLoadedUrl());
    }

    @Test
    public void reviewPeriodIsOverSoAdsAndRomsShow() {
        // The review-period check already reads false, so ads are not hidden and the bios tab is
        // visible.
        assertFalse(Application.InCheckTime());
        assertFalse(Application.needHideAd);
        assertEquals(View.VISIBLE, major().findViewById(R.id.rl_bios).getVisibility());
    }
}
