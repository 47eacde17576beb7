/*
 * Orders map entries whose values are lists of TemplateAdHolder by the parsed getWeight2 of each
 * list's first element, largest first; weights "9" and "5" put the "9" entry ahead.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

public final class EntryTimeComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        Map.Entry a = (Map.Entry) o1;
        Map.Entry b = (Map.Entry) o2;
        if (a != null && b != null) {
            List listA = (List) a.getValue();
            List listB = (List) b.getValue();
            if (listA != null && listA.size() > 0 &&
                    listB != null && listB.size() > 0) {

                TemplateAdHolder entryA = (TemplateAdHolder) listA.get(0);
                TemplateAdHolder entryB = (TemplateAdHolder) listB.get(0);

                if (entryA != null && entryB != null) {
                    // descending order
                    return Long.compare(
                            AdUtils.parseLongSafe(entryB.getWeight2()),
                            AdUtils.parseLongSafe(entryA.getWeight2())
                    );
                }
            }
        }

        // A null entry, a null or empty list, or a null first element makes the pair compare as
        // equal.
        return 0;
    }
}
