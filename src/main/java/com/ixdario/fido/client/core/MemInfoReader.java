package com.ixdario.fido.client.core;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Reads total memory once from /proc/meminfo and keeps it in a static cache.
 */
public class MemInfoReader {
    public static int cachedTotalMemory = 0;
    public static int defaultMemory = 600;

    /**
     * Reads MemTotal from /proc/meminfo in MB and caches the first positive result.
     */
    public static int getTotalMemory() {
        // A cached value of zero means the file has not been read yet or the read failed, so such
        // calls read it again.
        if (cachedTotalMemory > 0) {
            return cachedTotalMemory;
        } else {
            int iTotalMemory = 0;
            BufferedReader localBufferedReader = null;
            try {
                FileReader localFileReader = new FileReader("/proc/meminfo");
                localBufferedReader = new BufferedReader(
                        localFileReader, 8192);
                String line;
                while ((line = localBufferedReader.readLine()) != null) {
                    final String observe = "MemTotal:";
                    int start = line.indexOf(observe);
                    if (-1 != start) {
                        String sMemTotal = line.substring(start + observe.length());
                        sMemTotal = sMemTotal.trim();
                        // Example: "MemTotal:       3882180 kB" leaves "3882180 kB" here, which
                        // gives 3882180 / 1024 = 3791 MB after truncating division.
                        if (sMemTotal != null && sMemTotal.length() != 0 && sMemTotal.contains("k")) {
                            int index = sMemTotal.indexOf("k");
                            sMemTotal = sMemTotal.substring(0, index);
                            sMemTotal = sMemTotal.trim();
                            //单位为k, 除以1024， 转换为M
                            iTotalMemory = Integer.parseInt(sMemTotal) / 1024;//单位为M
                        }
                        // Only the first MemTotal line is used. If it has no "k", the result stays
                        // 0.
                        break;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Throwable e) {
                // A value that is not a number throws NumberFormatException, which is caught here
                // and leaves 0.
                e.printStackTrace();
            } finally {
                try {
                    if (localBufferedReader != null) {
                        localBufferedReader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // A result of 0 is stored too, but the check above still retries on the next call.
            cachedTotalMemory = iTotalMemory;
            return iTotalMemory;
        }
    }
}
