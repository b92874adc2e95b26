/*
 * Static string helpers for log output. listMakeUp turns a list into one line, and
 * sensitiveInfoFilter masks a value so that only its length and edge characters show. The
 * parameter classes call sensitiveInfoFilter from their toString methods.
 */
package com.huawei.ecterminalsdk.base;

import java.lang.ref.SoftReference;
import java.util.List;

public final class TsdkLogHelper {

    /**
     * A null list gives "null" and an empty list gives "EMPTY"; otherwise the elements are joined
     * with commas inside braces, so [a, null, b] gives "{a,null,b}".
     */
    public static String listMakeUp(List<?> arrayList){
        if(null == arrayList){
            return "null";
        }else if(arrayList.size() < 1){
            return "EMPTY";
        }else {

            StringBuilder listToStringBuilder = new StringBuilder();
            listToStringBuilder.append("{");

            int listSize = arrayList.size();
            for (int i = 0; i < listSize ; i++) {

                listToStringBuilder.append(arrayList.get(i) == null ? "null" :arrayList.get(i).toString());
                // Every element but the last is followed by a comma, and the last is followed by
                // the closing brace.
                listToStringBuilder.append((i != listSize - 1) ? "," : "}");
            }
            return listToStringBuilder.toString();
        }
    }

    private TsdkLogHelper() {

    }

    /**
     * The value is turned into text with String.valueOf, so an int 12345 gives "5_1***5" and
     * "abcdef" gives "6_a***f". One or two characters give "2_***", and an empty string gives
     * "EMPTY".
     */
    public static <T> SoftReference<String> sensitiveInfoFilter( T value )
    {
        if (null == value)
        {
            return new SoftReference<String>("null");
        }

        SoftReference<String> s = new SoftReference<String>(String.valueOf(value));

        if (null == s.get())
        {
            return new SoftReference<String>("null");
        }
        else if (s.get().length() < 1)
        {
            return new SoftReference<String>("EMPTY");
        }
        else if (s.get().length() > 2)
        {
            return new SoftReference<String>(s.get().length() + "_" + s.get().substring(0, 1) + "***" + s.get().substring(s.get().length() - 1));
        }
        else
        {
            return new SoftReference<String>(s.get().length() + "_***");
        }
    }

}
