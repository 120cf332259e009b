/*
 * Checks SpannableUtil's helpers on real TextView and SpannableString objects under Robolectric.
 * One test makes the end of a view's text clickable. The other colours either a number or a given
 * range.
 */
package com.jallero.commonLibary.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpannableUtilTest {

    @Test
    public void lastFourCharactersBecomeLink() {
        TextView textView = new TextView(RuntimeEnvironment.getApplication());
        // The text is nine characters long, so the expected span runs from index 5 to 9 and covers
        // the last four characters.
        textView.setText("网络错误，点击重试");
        // An array, so the anonymous listener can change the count.
        final int[] clicks = {0};
        SpannableUtil.setClickable(textView, new SpannableUtil.OnClickListener() {
            @Override
            public void onClick() {
                clicks[0]++;
            }
        });
        Spanned text = (Spanned) textView.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        assertEquals(5, text.getSpanStart(spans[0]));
        assertEquals(9, text.getSpanEnd(spans[0]));
        // LinkMovementMethod is what lets a TextView pass touches on to its ClickableSpan.
        assertTrue(textView.getMovementMethod() instanceof LinkMovementMethod);
        // The span is clicked directly, as a touch would click it, and must reach the listener
        // exactly once.
        spans[0].onClick(textView);
        assertEquals(1, clicks[0]);
    }

    @Test
    public void colourSpans() {
        // In "共 3.50 元" the characters 3.50 sit at indices 2 to 5, so the expected span is [2, 6).
        SpannableString number = SpannableUtil.getNumberColorText("共 3.50 元", Color.RED);
        ForegroundColorSpan[] spans = number.getSpans(0, number.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(2, number.getSpanStart(spans[0]));
        assertEquals(6, number.getSpanEnd(spans[0]));
        assertEquals(Color.RED, spans[0].getForegroundColor());

        // Here the lone digit 5 is expected to get no colour span at all.
        SpannableString lone = SpannableUtil.getNumberColorText("共 5 元", Color.RED);
        assertEquals(0, lone.getSpans(0, lone.length(), ForegroundColorSpan.class).length);

        // The given bounds 3 and 6 are used as they are and cover "A01" in "订单 A01".
        SpannableString range = SpannableUtil.setColorText("订单 A01", Color.BLUE, 3, 6);
        ForegroundColorSpan[] rangeSpans = range.getSpans(0, range.length(), ForegroundColorSpan.class);
        assertEquals(3, range.getSpanStart(rangeSpans[0]));
        assertEquals(6, range.getSpanEnd(rangeSpans[0]));
    }
}
