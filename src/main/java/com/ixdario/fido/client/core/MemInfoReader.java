/*
 * Returns total device RAM in megabytes, read from the MemTotal line of /proc/meminfo on the first
 * call and served from a static field afterwards.
 */
package com.ixdario.fido.client.core;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class MemInfoReader {
    public static int cachedTotalMemory = 0;
    public static int defaultMemory = 600;

    /**
     * Reads MemTotal from /proc/meminfo in MB and caches the first positive result.
     */
    public static int getTotalMemory() {
        // A failed read stores 0, which fails this test, so the next call reads the file again.
        if (cachedTotalMemory > 0) {
            return cachedTotalMemory;
        } else {
            int totalMemoryMb = 0;
            BufferedReader bufferedReader = null;
            try {
                FileReader fileReader = new FileReader("/proc/meminfo");
                // Declared before the try block so the finally block can close it; closing it also
                // closes fileReader.
                bufferedReader = new BufferedReader(
                        fileReader, 8192);
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    final String label = "MemTotal:";
                    int start = line.indexOf(label);
                    if (-1 != start) {
                        // Example: the line "MemTotal:   3903584 kB" leaves "3903584 kB" after
                        // trimming, the text before k is "3903584", and 3903584 / 1024 gives 3812
                        // by integer division.
                        String memTotal = line.substring(start + label.length());
                        memTotal = memTotal.trim();
                        if (memTotal != null && memTotal.length() != 0 && memTotal.contains("k")) {
                            int index = memTotal.indexOf("k");
                            memTotal = memTotal.substring(0, index);
                            memTotal = memTotal.trim();
                            //单位为k, 除以1024， 转换为M
                            totalMemoryMb = Integer.parseInt(memTotal) / 1024;//单位为M
                        }
                        // Stops at the first MemTotal line, even when its value cannot be parsed.
                        break;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Throwable e) {
                // Also catches NumberFormatException from parseInt, which leaves the result at 0.
                e.printStackTrace();
            } finally {
                try {
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            cachedTotalMemory = totalMemoryMb;
            return totalMemoryMb;
        }
    }
}
