/*
 * Applies one span over a character range of a TextView's current text and sets the result back.
 * Both methods rebuild the text from its plain string, so any spans already on the text are
 * dropped.
 */
package com.framework.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

public class TextViewUtils {
    //设置前景颜色
    public static void setTextViewColor(TextView textView,int start ,int end,int color) {
        // start and end are character offsets with end exclusive; for example, 0 and 3 on "Hello"
        // color "Hel". Offsets outside the text make setSpan throw.
        SpannableStringBuilder style = new SpannableStringBuilder(textView.getText().toString());

        //使用ForegroundColorSpan设置前景色
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge outside the span.
        style.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(style);
    }

    //使用TextAppearanceSpan设置字体样式
    public static void setSpan(Context context,TextView textView,int styleId,int start,int end){
        SpannableString ss = new SpannableString(textView.getText().toString());
        // styleId is a text appearance style resource, read through the given context.
        TextAppearanceSpan textAppearanceSpan =  new TextAppearanceSpan(context, styleId);
        ss.setSpan(textAppearanceSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The SPANNABLE buffer type makes getText later return a Spannable that can take more
        // spans.
        textView.setText(ss, TextView.BufferType.SPANNABLE);
    }
}
