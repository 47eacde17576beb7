/*
 * Orders TemplateAdHolder entries by weight, highest first, so sorting a list with it puts the
 * heaviest ads at the front.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import java.util.Comparator;

/**
 * 广告优先级比较器
 *
 * 按权重降序排序，权重越高，广告越靠前。
 */
public final class AdPriorityComparator implements Comparator {

    /**
     * 比较两个广告条目的优先级
     *
     * @param o1 第一个广告条目
     * @param o2 第二个广告条目
     * @return 正数表示 o2 权重更高，应排在前面
     */
    @Override
    public final int compare(Object o1, Object o2) {
        TemplateAdHolder a = (TemplateAdHolder) o1;
        TemplateAdHolder b = (TemplateAdHolder) o2;
        // A null on either side compares as equal, so nulls get no fixed position.
        if (a == null || b == null) {
            return 0;
        }
        long bWeight = AdUtils.parseLongSafe(b.getWeight2());
        long aWeight = AdUtils.parseLongSafe(a.getWeight2());
        // Comparing b before a gives descending order: for weights 5 and 9, compare(5-holder,
        // 9-holder) is positive, so the 9 sorts first.
        return Long.compare(bWeight, aWeight);
    }
}
