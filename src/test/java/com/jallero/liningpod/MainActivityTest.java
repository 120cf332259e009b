/*
 * Drives the main web screen under Robolectric, launched through the manifest's launcher intent as
 * the device launches it. It checks the first page, the web settings and the progress bar. It
 * checks the two scan bridges, which start MipcaActivityCapture and pass its code back to the page
 * as JavaScript. It checks the back key: history first, then a two-press exit on the index page.
 * Robolectric loads no real page, so page events are raised by calling the shadow WebView's
 * clients directly.
 */
package com.jallero.liningpod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private WebView webView;
    private ShadowWebView shadowWebView;

    /** Starts the app's launcher activity from the manifest, as Android does. */
    static Activity launch() throws Exception {
        // The package manager builds this intent from the manifest's launcher entry, so setUp also
        // checks that this entry is MainActivity.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.jallero.liningpod");
        // The activity class is loaded by name, so whatever the manifest names is started; the
        // cast in setUp fails if it is another class.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    @Before
    public void setUp() throws Exception {
        activity = (MainActivity) launch();
        webView = (WebView) activity.findViewById(R.id.wb_content);
        shadowWebView = shadowOf(webView);
    }

    @Test
    public void opensStorePage() {
        assertEquals("https://pad.store.example/pad.html#/login", shadowWebView.getLastLoadedUrl());
        // initSetting is called a second time on a view that is already set up, so the check below
        // can show the client tag still appears only once in the user agent.
        activity.initSetting(webView);
        WebSettings settings = webView.getSettings();
        String ua = settings.getUserAgentString();
        assertTrue(ua.endsWith("JalleroClient/Android1.0.0"));
        assertEquals(ua.indexOf("JalleroClient"), ua.lastIndexOf("JalleroClient"));
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getDomStorageEnabled());
        assertEquals(WebSettings.LOAD_NO_CACHE, settings.getCacheMode());
        assertTrue(shadowWebView.getJavascriptInterface("androids") instanceof MainActivity.AndroidJs);
        assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.refresh_layout)).isEnabled());

        // Finishing a page is expected to call the page's appScanOrderSuccess through the androids
        // bridge.
        shadowWebView.getWebViewClient().onPageFinished(webView, "https://pad.store.example/pad.html#/login");
        assertEquals("javascript:androids.appScanOrderSuccess()", shadowWebView.getLastLoadedUrl());

        final boolean[] cancelled = {false};
        // A stub handler records cancel(); an SSL error is expected to cancel the load rather than
        // let it go on.
        shadowWebView.getWebViewClient().onReceivedSslError(webView, new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, null);
        assertTrue(cancelled[0]);
    }

    @Test
    public void progressBarFollowsPage() {
        ProgressBar progressBar = (ProgressBar) activity.findViewById(R.id.pb_center);
        // Below 100 the bar is shown and tracks the value; at 100 it is hidden.
        shadowWebView.getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, progressBar.getVisibility());
        assertEquals(40, progressBar.getProgress());
        shadowWebView.getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, progressBar.getVisibility());
    }

    @Test
    public void scanSendsCodeToPage() {
        // The code a"b holds a quote, so the expected JavaScript string escapes it as \".
        scan(false, MainActivity.SCAN_RESULT, "javascript:appScanSuccess(\"a\\\"b\")");
    }

    @Test
    public void orderScanSendsCodeToPage() {
        scan(true, MainActivity.SCAN_RESULT_ORDER, "javascript:appScanOrderSuccess(\"a\\\"b\")");
    }

    private void scan(boolean order, int requestCode, String expectedUrl) {
        MainActivity.AndroidJs androids = (MainActivity.AndroidJs) shadowWebView.getJavascriptInterface("androids");
        ShadowActivity shadowActivity = shadowOf(activity);

        if (order) {
            androids.appScanOrder();
        } else {
            androids.appScan();
        }
        // The bridge must start the scanner for a result, using the request code that tells the
        // two kinds of scan apart.
        ShadowActivity.IntentForResult started = shadowActivity.getNextStartedActivityForResult();
        assertEquals(MipcaActivityCapture.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);

        // A cancelled scan must leave the page alone: the last loaded URL is still the first page.
        shadowActivity.receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        // Idling the main looper runs anything posted to the main thread before the URL is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://pad.store.example/pad.html#/login", shadowWebView.getLastLoadedUrl());

        shadowActivity.receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("resultString", "a\"b"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(expectedUrl, shadowWebView.getLastLoadedUrl());
    }

    @Test
    public void backGoesBackInPageHistory() {
        // With two history entries the WebView can go back, so back is expected to call goBack
        // once and keep the activity.
        shadowWebView.pushEntryToHistory("https://pad.store.example/pad.html#/login");
        shadowWebView.pushEntryToHistory("https://pad.store.example/pad.html#/goods");
        activity.onBackPressed();
        assertEquals(1, shadowWebView.getGoBackInvocations());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backOnIndexPageAsksTwiceBeforeLeaving() throws Exception {
        // Android gives a text toast a view; Robolectric does not, so the test gives it one.
        Field field = MainActivity.class.getDeclaredField("mToast");
        // mToast is private, so reflection is used to reach the activity's toast.
        field.setAccessible(true);
        View toastView = new View(activity);
        ((Toast) field.get(activity)).setView(toastView);

        // No page yet, as when the first load was cancelled: there is no current history item.
        webView.clearHistory();
        activity.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());

        shadowWebView.pushEntryToHistory("https://pad.store.example/pad.html#/goods");
        shadowWebView.pushEntryToHistory("https://pad.store.example/pad.html#/index");
        activity.onBackPressed();
        // On the index page back shows the toast again and does not go back in history: two toasts
        // so far and no goBack.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(0, shadowWebView.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // The toast is still on screen: its view has a parent.
        new FrameLayout(activity).addView(toastView);
        // A toast view with a parent counts as a toast still showing, so this press finishes the
        // activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
