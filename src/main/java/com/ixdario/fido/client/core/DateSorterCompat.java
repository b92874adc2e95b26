package com.ixdario.fido.client.core;

import android.content.Context;
import android.webkit.DateSorter;

import com.tencent.smtt.sdk.r;

/**
 * Exactly one of sorter and x5Sorter is set, chosen in the constructor by r.a().e(). Each getter
 * repeats that check and uses the matching field.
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
     * Every getter relies on the readiness check giving the same result as it did in the
     * constructor, since only the matching field was set.
     */
    public long getBoundary(int index) {
        r tbs = r.a();
        if (tbs != null && tbs.e()) {
            return x5Sorter.getLongValue(index);
        } else {
            return sorter.getBoundary(index);
        }
    }

    public int getIndex(long time) {
        r tbs = r.a();
        if (tbs != null && tbs.e()) {
            return x5Sorter.getIndex(time);
        } else {
            return sorter.getIndex(time);
        }
    }

    public String getLabel(int index) {
        r tbs = r.a();
        if (tbs != null && tbs.e()) {
            return x5Sorter.getValue(index);
        } else {
            return sorter.getLabel(index);
        }
    }
}
