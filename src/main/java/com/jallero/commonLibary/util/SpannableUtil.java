/*
 * Builds styled text for TextViews. setClickable turns the last four characters of a TextView's
 * current text into an underlined black link that calls a listener, and changes the view in place.
 * The other two methods return a new SpannableString with a foreground colour, placed either on
 * the first number found or on a given range.
 */
package com.jallero.commonLibary.util;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpannableUtil {


//     设置超链接样式
    public static void setClickable(TextView textView, final OnClickListener listener) {
        // The text needs at least four characters; with fewer, the span start is negative and
        // setSpan throws. For a 10-character text, the link covers indexes 6 to 10.
        String errorTips = textView.getText().toString();
        Context context = textView.getContext();
        //最后4个字符设置为可点击的链接
        SpannableString spannableString = new SpannableString(errorTips);
        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                // listener must be non-null; it is called only when the span is tapped.
                listener.onClick();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);//设置下划线
                ds.setColor(Color.BLACK);//设置字体颜色
            }
        }, errorTips.length() - 4, errorTips.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(spannableString);
        // Without LinkMovementMethod, the ClickableSpan would not receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        //实现点击链接后，Textview的背景不会变成蓝色，这样会显得有些难看，下面代码设置背景透明
        textView.setHighlightColor(context.getResources().getColor(android.R.color.transparent));

    }

    //     设置超链接接口
    public interface OnClickListener {
        public void onClick();
    }

    /**
     * @description 获取设置了颜色的数字SpannableString
     */
    public static SpannableString getNumberColorText(String text, @ColorInt int color) {
        // A number needs at least two digits, because the group must start and end with a digit; a
        // lone "5" never matches. For "total 12.50", group(1) is "12.50".
        Pattern p = Pattern.compile("\\s*(\\d[\\.\\d]*\\d)");
        Matcher m = p.matcher(text);
        // Only the first match is coloured; later numbers stay plain. With no match, the text is
        // returned unstyled.
        boolean result = m.find();
        SpannableString spannableString = new SpannableString(text);
        if (result) {
            String find_result = m.group(1);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
            spannableString.setSpan(foregroundColorSpan, text.indexOf(find_result), text.indexOf(find_result) + find_result.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return spannableString;
    }

    /**
     * @description 设置颜色
     */
    public static SpannableString setColorText(String text, @ColorInt int color, int start, int end) {
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        // start and end must satisfy 0 <= start <= end <= text.length(), or setSpan throws.
        spannableString.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }
}
