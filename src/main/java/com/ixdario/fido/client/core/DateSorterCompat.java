package com.ixdario.fido.client.core;

import android.content.Context;
import android.webkit.DateSorter;

import com.tencent.smtt.sdk.r;

/**
 * Exactly one of sorter and x5Sorter is set, chosen in the constructor by r.a().e(). Each getter
 * uses whichever field was set.
 */
public class DateSorterCompat {
    public DateSorter sorter;
    public IndexedValueSource x5Sorter;
    public static int SORT_TYPE_COUNT;

    static {
        isX5Ready();
        // Same as DateSorter.DAY_COUNT, which is 5 buckets.
        SORT_TYPE_COUNT = 5;
    }

    public static boolean isX5Ready() {
        r tbs = r.a();
        return tbs != null && tbs.e();
    }

    public DateSorterCompat(Context context) {
        r tbs = r.a();
        if (tbs != null && tbs.e()) {
            x5Sorter = tbs.f().L(context);
        } else {
            sorter = new DateSorter(context);
        }
    }

    /**
     * Every getter picks the field that the constructor set, since only that field is non-null.
     */
    public long getBoundary(int index) {
        if (x5Sorter != null) {
            return x5Sorter.getBoundary(index);
        } else {
            return sorter.getBoundary(index);
        }
    }

    public int getIndex(long time) {
        if (x5Sorter != null) {
            return x5Sorter.getIndex(time);
        } else {
            return sorter.getIndex(time);
        }
    }

    public String getLabel(int index) {
        if (x5Sorter != null) {
            return x5Sorter.getLabel(index);
        } else {
            return sorter.getLabel(index);
        }
    }
}
