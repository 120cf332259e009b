/*
 * Hosts a web app in a WebView, opening on its login page, and bridges it to native barcode
 * scanning. The page calls methods on the JavaScript object "androids". Each method starts the
 * capture activity with its own request code. onActivityResult then sends the scanned text back
 * into the page by calling a global JavaScript function picked by that request code. Back presses
 * move through the WebView history, except on the login and index pages, where two presses in a
 * row are needed to leave.
 */
package com.jallero.liningpod;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.ZoomButtonsController;

import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    /**
     * The two request codes tell the results apart: SCAN_RESULT goes to appScanSuccess and
     * SCAN_RESULT_ORDER goes to appScanOrderSuccess.
     */
    public static final int SCAN_RESULT = 10000;
    public static final int SCAN_RESULT_ORDER = 10001;

    private String uri;

    private WebView webView;
    private ProgressBar progressBar;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Built once and reused, so onBackPressed can tell whether this same toast is still on screen.
     */
    private Toast mToast;
    private String originalUrl;

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
    }

    private void initView() {
        // Both the first load and the refresh listener load this start page, so a refresh goes
        // back to login rather than reloading the current page.
        uri = "https://pad.store.example/pad.html#/login";

        mToast = Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT);
        webView = (WebView) findViewById(R.id.wb_content);
        progressBar = (ProgressBar) findViewById(R.id.pb_center);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        initSetting(webView);
        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new MyWebChromeClient());
        webView.loadUrl(uri);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                webView.loadUrl(uri);
            }
        });
        // The swipe layout is switched off here, so swiping does not trigger the refresh listener
        // above even though it stays registered.
        refreshLayout.setRefreshing(false);
        refreshLayout.setEnabled(false);
    }

    /**
     * Sets up the WebView for the web app: zoom controls hidden, a client marker added to the user
     * agent, JavaScript and DOM storage on, and no cache. It also registers the AndroidJs instance
     * under the name "androids". That name is what page scripts call.
     */
    public void initSetting(WebView view) {
        ZoomButtonsController zbc = new ZoomButtonsController(view);
        zbc.getZoomControls().setVisibility(View.GONE);
        WebSettings webSettings = view.getSettings();
        String ua = webSettings.getUserAgentString();
        // The marker is added only when it is missing, so repeated calls do not add it twice. It
        // is joined with no separator: "...Safari/537.36" becomes
        // "...Safari/537.36JalleroClient/Android1.0.0".
        int index = ua.indexOf("JalleroClient");
        if (index < 0) {
            webSettings.setUserAgentString(ua + "JalleroClient/Android1.0.0");
        }
        webSettings.setJavaScriptEnabled(true);
        view.getSettings().setSupportZoom(true);
        view.getSettings().setBuiltInZoomControls(false);
        view.getSettings().setUseWideViewPort(true);
        view.getSettings().setLoadWithOverviewMode(true);
        view.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        view.getSettings().setDefaultTextEncodingName("UTF-8");
        // LOAD_NO_CACHE makes every load, refreshes included, fetch from the network instead of
        // the cache.
        view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        view.getSettings().setDomStorageEnabled(true);
        //添加监听,用于JavaScript调起Android原生代码逻辑
        view.addJavascriptInterface(new AndroidJs(), "androids");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, and so are request codes other than the two scan codes,
        // so the page gets no callback in those cases.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SCAN_RESULT) {
                final String resultString = data.getStringExtra("resultString");
                // The script call is queued on the WebView's message queue, so it runs on the
                // thread that owns the view.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        // JSONObject.quote turns the scan into a JavaScript string literal by
                        // adding double quotes and escaping quotes and backslashes. For example,
                        // the scan ab"c becomes appScanSuccess("ab\"c").
                        webView.loadUrl("javascript:appScanSuccess(" + JSONObject.quote(resultString) + ")");
                    }
                });
            } else if (requestCode == SCAN_RESULT_ORDER) {
                final String resultString = data.getStringExtra("resultString");
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:appScanOrderSuccess(" + JSONObject.quote(resultString) + ")");
                    }
                });
            }
        }
    }

    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Defers to the default behaviour, so links load inside this WebView.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @SuppressLint("SetJavaScriptEnabled")
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // JavaScript is switched on again each time a page finishes, before the script below
            // runs against the page.
            view.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl("javascript:androids.appScanOrderSuccess()");
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load, so a page with an invalid certificate is not
            // shown.
            handler.cancel();
        }
    }

    class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress runs from 0 to 100. The bar is shown and updated while a page loads and
            // hidden once it reaches 100.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
        }
    }

    /**
     * Its methods run when page script calls androids.appScan() or androids.appScanOrder(). They
     * differ only in the request code, which decides which JavaScript function later receives the
     * result.
     */
    public class AndroidJs {
        @JavascriptInterface
        public void appScan() {
            startActivityForResult(new Intent(MainActivity.this, MipcaActivityCapture.class), SCAN_RESULT);
        }

        @JavascriptInterface
        public void appScanOrder() {
            startActivityForResult(new Intent(MainActivity.this, MipcaActivityCapture.class), SCAN_RESULT_ORDER);
        }
    }

    /**
     * 确认退出
     */
    @Override
    public void onBackPressed() {

        // The original URL of the current history entry decides whether back navigates the page or
        // counts toward leaving the app. Before any page has loaded there is no entry and no history.
        WebHistoryItem currentItem = webView.copyBackForwardList().getCurrentItem();
        // When there is no current entry, originalUrl is set to null.
        originalUrl = currentItem == null ? null : currentItem.getOriginalUrl();

        // Steps back in history only when there is somewhere to go back to and the current entry
        // is neither the login page nor the index page. Those two pages act as roots, where back
        // counts toward leaving the app.
        if (webView.canGoBack() && !originalUrl.equals("https://pad.store.example/pad.html#/login") && !originalUrl.equals("https://pad.store.example/pad.html#/index")) {
            webView.goBack();
        } else {
            // The toast's view has a parent only while it is on screen. The first press shows it,
            // and a second press while it is still visible exits.
            if (mToast.getView().getParent() == null) {
                mToast.show();
            } else {
                super.onBackPressed();
            }
        }
    }
}
