/*
 * Holds seven public text fields and renders them as one comma-separated line that begins with a
 * yyyyMMddHHmmssSSS timestamp. The timestamp is read from the clock each time toString runs, not
 * at construction, so two calls on one record can differ. Parts one to four are appended whole,
 * and a null among them appears as null.
 */
package com.ixdario.fido.client.core;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class TimestampedRecord {
    public String part1;
    public String part2;
    public String part3;
    public String part4;
    public String part5;
    public String part6;
    public String part7;

    public TimestampedRecord(String part1, String part2, String part3, String part4, String part5, String part6, String part7) {
        this.part1 = part1;
        this.part2 = part2;
        this.part3 = part3;
        this.part4 = part4;
        this.part5 = part5;
        this.part6 = part6;
        this.part7 = part7;
    }

    @Override
    public final String toString() {
        // A new formatter on each call keeps toString free of shared SimpleDateFormat state.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        Calendar calendar = Calendar.getInstance();
        StringBuffer sb = new StringBuffer(dateFormat.format(calendar.getTime())).append("," +
                this.part1).append("," + this.part2).append("," +
                this.part3).append("," + this.part4);
        // 后三项最多保留 20 个字符
        if (!StringUtils.isEmpty(this.part5) && this.part5.length() >= 20) {
            // For example, a 25-character part5 contributes characters 0 to 19, and one of exactly
            // 20 characters passes through this substring unchanged.
            sb.append("," + this.part5.substring(0, 20));
        } else {
            sb.append("," + this.part5);
        }
        if (!StringUtils.isEmpty(this.part6) && this.part6.length() >= 20) {
            sb.append("," + this.part6.substring(0, 20));
        } else {
            sb.append("," + this.part6);
        }
        if (!StringUtils.isEmpty(this.part7) && this.part7.length() >= 20) {
            sb.append("," + this.part7.substring(0, 20));
        } else {
            sb.append("," + this.part7);
        }
        return sb.toString();
    }
}
