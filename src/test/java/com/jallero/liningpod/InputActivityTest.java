/*
 * Checks the typed-barcode screen. A typed code comes back as RESULT_OK under "resultString". An
 * empty field shows a prompt toast and leaves the screen open. The back and change buttons each
 * close it with RESULT_CANCELED.
 */
package com.jallero.liningpod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InputActivityTest {

    private InputActivity activity;

    @Before
    public void setUp() {
        // setup() runs create, start and resume, so the views exist and their listeners are
        // attached before any click.
        activity = Robolectric.buildActivity(InputActivity.class).setup().get();
    }

    @Test
    public void submitReturnsTypedCode() {
        ((EditText) activity.findViewById(R.id.et_barcode)).setText("6901234567892");
        activity.findViewById(R.id.bt_submit).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("6901234567892", shadowOf(activity).getResultIntent().getStringExtra("resultString"));
    }

    @Test
    public void emptyCodeShowsToastAndStays() {
        // Nothing has been typed, so the submit acts on an empty field.
        activity.findViewById(R.id.bt_submit).performClick();
        assertEquals("请输入商品条码", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backAndChangeReturnNoCode() {
        activity.findViewById(R.id.button_back).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());

        // A second activity is built because the first one is already finishing after the back
        // button.
        InputActivity other = Robolectric.buildActivity(InputActivity.class).setup().get();
        other.findViewById(R.id.bt_change).performClick();
        assertTrue(other.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(other).getResultCode());
    }
}
