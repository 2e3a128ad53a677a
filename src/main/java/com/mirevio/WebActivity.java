/*
 * Shows a web page full-screen in a WebView. onCreate reads the "url" extra, enables JavaScript,
 * starts the load and attaches the client. The inner client keeps every followed link in this
 * view. It passes each resource URL, lowercased, to ADFilterTool.hasAd and answers matches with an
 * empty response. After each page finishes, it injects cleanup scripts chosen by URL substring,
 * plus the optional "js" extra, then schedules hiding of the loading label. The "js" extra is sent
 * once from onCreate and again from every onPageFinished.
 */
package com.mirevio;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.garteza.util.ADFilterTool;
import com.garteza.util.L;
import com.garteza.util.O;
import com.garteza.util.TimeUtil;
import com.mirevio.base.BaseActivity;

import org.garranix.garranix.R;

public class WebActivity extends BaseActivity {
    private WebView webview;
    private TextView tv;

    public WebView getWebview() {
        return webview;
    }

    public TextView getTv() {
        return tv;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.a_web);
        String url = getIntent().getStringExtra("url");
        // Without a "url" extra the view falls back to a fixed default address.
        if (url == null) {
            url = "http://www.baidu.com/";
        }
        webview = findViewById(R.id.webview);
        tv = findViewById(R.id.loading);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.loadUrl(url);
        String js = getIntent().getStringExtra("js");
        // The script is only sent when O.iNE(js) is true. It is issued right after loadUrl, before
        // the page has finished loading; onPageFinished sends it again.
        if (O.iNE(js)) {
            webview.loadUrl("javascript:" + js);
        }
        webview.setWebViewClient(new HelloWebViewClient());
    }

    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation is reloaded into this same WebView. Returning true tells the
            // WebView the app has handled it, so it is not passed to another app.
            view.loadUrl(url);
            return true;
        }
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Lowercasing makes the hasAd match case-insensitive. The lowercased URL is also what
            // is passed on to super.
            url = url.toLowerCase();
            if (!ADFilterTool.hasAd(url)) {
                return super.shouldInterceptRequest(view, url);
            } else {
                // Block ad requests with an empty response
                return new WebResourceResponse(null, null, null);
            }
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Each branch first defines hideOther, then calls it with a second javascript: load.
            // This one removes every element of class 'navigation'. It always removes es[0]
            // because the live collection shrinks as elements are removed.
            if (url.contains("supfree")) {
                view.loadUrl("javascript:function hideOther() {" +
                        "var es = document.getElementsByClassName('navigation');" +
                        "while(es.length>0){es[0].remove();}}");
                view.loadUrl("javascript:hideOther();");
            } else if (url.contains("diyifanwen")) {
                // diyifanwen
                view.loadUrl(
                        "javascript:function hideOther() {" +
                                "var e = document.getElementById('alllist_s1');" +
                                "if(e==null) e = document.getElementById('list_s1');" +
                                "if(e!=null) {var child = e.childNodes;" +
                                "while(child.length>3){child[child.length-1].remove();}}" +
                                "e = document.getElementById('alllist_s2');" +
                                "if(e!=null) {e.remove();}" +
                                "e = document.getElementById('list_s2');" +
                                "if(e!=null) {e.remove();}" +
                                "e = document.getElementById('list_s4');" +
                                "if(e!=null) {e.remove();}" +
                                "e = document.getElementById('s4');" +
                                "if(e!=null) {e.remove();}}");
                // The function defined above keeps only the first three child nodes of alllist_s1,
                // or of list_s1 when that is absent. It removes alllist_s2, list_s2, list_s4 and
                // s4 where they exist; this call runs it.
                view.loadUrl("javascript:hideOther();");
            }
            // The extra is read on every finished page, so the script also runs after links
            // followed inside the view.
            String js = getIntent().getStringExtra("js");
            if (O.iNE(js)) {
                L.v(js);
                view.loadUrl("javascript:" + js);
            }
            // The label is set INVISIBLE, not GONE, so it keeps its layout space. The hide is
            // scheduled through TimeUtil.setTimeout with 2000L.
            TimeUtil.setTimeout(() ->
                    tv.setVisibility(View.INVISIBLE), 2000L);

        }
    }
}
