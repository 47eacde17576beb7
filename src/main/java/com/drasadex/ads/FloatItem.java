/*
 * Data holder for a floating tag (title, colors, icon, badge text, click listener) whose equality
 * and hash depend only on the title.
 */
package com.drasadex.ads;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

/**
 * 悬浮标签实体类
 *
 * 功能：定义悬浮标签的数据模型
 * 属性：
 *   - title: 标签标题
 *   - titleColor: 标题颜色（ARGB）
 *   - bgColor: 背景颜色（ARGB）
 *   - icon: 标签图标
 *   - dotNum: 角标数量
 *   - clickListener: 点击事件监听器
 */
public class FloatItem {
    /** 标签标题 */
    public String title;
    /** 标题颜色（ARGB 格式） */
    public int titleColor = Color.BLACK;
    /** 背景颜色（ARGB 格式） */
    public int bgColor = Color.WHITE;
    /** 标签图标 */
    public Bitmap icon;
    /** 角标数量 */
    public String dotNum = null;
    /** 点击事件监听器 */
    public View.OnClickListener clickListener;

    /**
     * 创建悬浮标签项。
     */
    public FloatItem(String title, int titleColor, int bgColor, Bitmap icon, String dotNum, View.OnClickListener listener) {
        // equals and hashCode call methods on title, so a null title makes them throw.
        this.title = title;
        this.titleColor = titleColor;
        this.bgColor = bgColor;
        this.icon = icon;
        this.dotNum = dotNum;
        this.clickListener = listener;
    }

    /**
     * 按标题判断悬浮标签是否相同。
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        }
        if (o instanceof FloatItem) {
            FloatItem other = (FloatItem) o;
            // Only titles are compared, so two items with the same title but different colors or
            // icons are equal and collapse to one entry in a HashSet or HashMap.
            return other.title.equals(this.title);
        }
        return false;
    }

    /**
     * 使用标题计算哈希值。
     */
    @Override
    public int hashCode() {
        // Consistent with equals: equal titles give equal hashes, and the other fields play no
        // part.
        return this.title.hashCode();
    }

    /**
     * 返回悬浮标签调试摘要。
     */
    @Override
    public String toString() {
        // The summary lists every field, with title and dotNum wrapped in single quotes.
        StringBuilder sb = StringUtil.prefixBuilder("FloatItem{title='");
        StringUtil.appendField(sb, this.title, '\'', ", titleColor=");
        return StringUtil.finishBuilder(sb.append(this.titleColor).append(", bgColor=").append(this.bgColor)
                .append(", icon=").append(this.icon).append(", dotNum='"), this.dotNum, '\'', '}');
    }
}
