/*
 * Turns a plain string into clickable link text on a TextView through a fluent builder. from()
 * creates a HyperlinkParam, then addItem calls record character ranges, found by substring search
 * or given directly, each with a listener. into() wraps each range in a ClickableSpan using the
 * chosen colour and underline setting. into() installs MyLinkedMovementMethod so taps reach the
 * spans. A URL item's listener opens a web page route and passes the URL in a Bundle.
 */
package com.bratemex.imageprocessing.utils;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.up.util.PageHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 可用于快速将富文本中的超链接部分转化为普通的TextView，使其可以响应点击链接的方式
 */
public class HyperlinkHelper {
    
    public static final String TAG = "HyperlinkHelper";

    /**
     *传入富文本参数
     */
    public static HyperlinkParam from(String originStr) {
        HyperlinkParam hyperlinkParam = new HyperlinkParam();
        hyperlinkParam.originStr = originStr;
        return hyperlinkParam;
    }

    /**
     * Holds the source text and the ranges collected so far; nothing is shown until into() is
     * called.
     */
    public static class HyperlinkParam {
        String originStr = "";
        /**
         * Search cursor for substring items, so repeated targets match successive occurrences. For
         * "a b a", two addItem("a", …) calls give ranges [0,1) and [4,5). Because the cursor only
         * moves forward, substring items must be added in text order; a target that only occurs
         * before the cursor is not found and is dropped.
         */
        int matchLastIndex = 0;
        int hyperlinkColor = Color.BLUE;
        boolean showUnderline = true;
        // 用于超链接区域着色
        List<Pair<Pair<Integer, Integer>, HyperlinkListener>> hyperlinkItem = new ArrayList<>();

        /**
         * 设置链接的颜色
         */
        public HyperlinkParam setColor(int hyperlinkColor) {
            this.hyperlinkColor = hyperlinkColor;
            return this;
        }

        /**
         * 是否展示链接的下划线
         *
         * @param showUnderline
         */
        public HyperlinkParam showUnderline(boolean showUnderline) {
            this.showUnderline = showUnderline;
            return this;
        }

        /**
         * @param hyperlink 用于打开网页的网址
         */
        public HyperlinkParam addItem(String target, String hyperlink) {
            // A target that is empty or not found after the cursor adds nothing, and no error is
            // reported.
            Pair<Integer, Integer> index = calculateIndex(originStr, target);
            if (index != null) {
                // 添加一个超链接的信息对象
                hyperlinkItem.add(new Pair<>(index, generateListener(hyperlink)));
            }
            return this;
        }

        /**
         * 设置用于富文本指定超链接部分的参数
         *
         * @param listener 用于替代超链接本身行为的自定义回调
         */
        public HyperlinkParam addItem(String target, HyperlinkListener listener) {
            Pair<Integer, Integer> index = calculateIndex(originStr, target);
            if (index != null) {
                // 添加一个超链接的信息对象
                hyperlinkItem.add(new Pair<>(index, listener));
            }
            return this;
        }

        /**
         * 直接设置用于富文本指定超链接部分的参数
         *
         * @param hyperlink 用于打开网页的网址
         */
        public HyperlinkParam addItem(int startIndex, int endIndex, String hyperlink) {
            // Explicit index items are checked but do not move matchLastIndex, so they do not
            // affect later substring searches.
            if (isIndexValid(originStr, startIndex, endIndex)) {
                // 添加一个超链接的信息对象
                hyperlinkItem.add(new Pair<>(new Pair<>(startIndex, endIndex), generateListener(hyperlink)));
            }
            return this;
        }

        /**
         * 直接设置用于富文本指定超链接部分的参数
         *
         * @param listener 用于替代超链接本身行为的自定义回调
         */
        public HyperlinkParam addItem(int startIndex, int endIndex, HyperlinkListener listener) {
            if (isIndexValid(originStr, startIndex, endIndex)) {
                // 添加一个超链接的信息对象
                hyperlinkItem.add(new Pair<>(new Pair<>(startIndex, endIndex), listener));
            }
            return this;
        }

        /**
         * 将已经设置好的超链接参数应用于指定TextView
         */
        public void into(TextView tv) {
            if (tv == null) {
                return;
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(originStr);
            // Spans go on in the order the items were added; the colour and underline values are
            // read when drawing, so they apply to every link.
            for (Pair<Pair<Integer, Integer>, HyperlinkListener> item : hyperlinkItem) {
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // A null listener still gets a styled span, but tapping it does nothing.
                        if (item.second != null) {
                            item.second.onClick(widget);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(hyperlinkColor);
                        ds.setUnderlineText(showUnderline);
                    }
                }, item.first.first, item.first.second, 0);
            }
            // Without a link-aware movement method, ClickableSpan never gets click events; this
            // one also passes non-link taps on to the parent.
            tv.setMovementMethod(MyLinkedMovementMethod.getInstance());
            tv.setText(builder);
            // 以下配置可以避免点击高亮的问题
            tv.setHighlightColor(Color.TRANSPARENT);
        }

        // 点击跳转
        private HyperlinkListener generateListener(String hyperlink) {
            return new HyperlinkListener() {
                @Override
                public void onClick(View view) {
                    // Does nothing when the tapped view or its Context is missing.
                    if (view == null || view.getContext() == null) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("key_web_Url", hyperlink);
                    PageHelper.showActivity("/app/WebActivity", bundle);
                }
            };
        }

        // 判断当前指定的下标位置是否有效
        private boolean isIndexValid(String originStr, int startIndex, int endIndex) {
            // Accepts a half-open range inside the text. For a length-5 string, (2,5) passes,
            // while (3,3) and (4,6) fail.
            return !TextUtils.isEmpty(originStr) && startIndex < endIndex && startIndex >= 0 && endIndex <= originStr.length();
        }

        // 获取targetStr 在 originStr 中的位置区间，如果未找到则返回 null
        private Pair<Integer, Integer> calculateIndex(String originStr, String targetStr) {
            if (TextUtils.isEmpty(originStr) || TextUtils.isEmpty(targetStr)) {
                return null;
            }
            // Searches from matchLastIndex, not from 0. The end returned is exclusive, matching
            // the setSpan convention.
            int index = originStr.indexOf(targetStr, matchLastIndex);
            if (index < 0) {
                return null;
            }
            matchLastIndex = index + targetStr.length();
            return new Pair<>(index, index + targetStr.length());
        }
    }

    /**
     * 用于超链接行为的自定义回调对象
     */
    public interface HyperlinkListener {
        void onClick(View view);
    }

}
