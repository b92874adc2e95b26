/*
 * Reads a whole UTF-8 text file into one string and joins the lines without separators, because
 * readLine drops line endings. It returns null only when the file does not exist. On a read error
 * it returns whatever text was gathered so far, which may be empty. Once the reader is opened, the
 * finally block always closes it.
 */
package com.ixdario.fido.client.core;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public final class FileTextReader {
    public static String readFileText(String baseDir, String fileName) {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            File file = new File(baseDir, fileName);
            if (!file.exists()) {
                return null;
            } else {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
            }
        } catch (IOException ignored) {
        } finally {
            if (null != reader) {
                try {
                    reader.close();
                } catch (Throwable ignored) {
                }
            }
        }
        return sb.toString();
    }
}
