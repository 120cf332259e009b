package com.jallero.liningpod;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in Robolectric, its host here, as Android starts it: mvn test -Dtest=Start
 * (not one of the tests: `mvn test` alone leaves it out).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Activity activity = MainActivityTest.launch();
        WebView webView = (WebView) activity.findViewById(R.id.wb_content);
        System.out.println("Started " + activity.getClass().getName() + " in " + activity.getApplication().getClass().getName()
                + ", showing " + shadowOf(webView).getLastLoadedUrl());
    }
}
