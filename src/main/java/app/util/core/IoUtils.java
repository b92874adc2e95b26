/*
 * Stream and text helpers for reading a whole stream to bytes or a string, writing bytes or text
 * with a flush, copying in 4 KB chunks, closing without errors, and converting with charsets.
 */
package app.util.core;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

public class IoUtils {

    public static BufferedOutputStream toBuffered(OutputStream outputStream) {
        // Returns the same object when it is already buffered, which avoids a second buffer layer.
        return outputStream instanceof BufferedOutputStream ?
                (BufferedOutputStream) outputStream : new BufferedOutputStream(outputStream);
    }

    public static String readString(InputStream inputStream, String charsetName) throws IOException {
        byte[] bytes = readBytes(inputStream);
        // An unknown charset name throws UnsupportedEncodingException, which is an IOException.
        return new String(bytes, charsetName);
    }

    public static String bytesToString(byte[] data) {
        // Uses the platform default charset, as readText also does.
        return new String(data);
    }

    public static String decodeNamed(byte[] data, String charsetName) {
        // Charset.forName throws an unchecked exception for an unknown or illegal name.
        return decodeBytes(data, Charset.forName(charsetName));
    }

    public static String decodeBytes(byte[] data, Charset charset) {
        return new String(data, charset);
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception e) {
            // ignore
        }
    }

    public static void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[4096];
        int read;
        // Reads until end of stream and flushes after every chunk; neither stream is closed.
        while ((read = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, read);
            outputStream.flush();
        }
    }

    public static void writeText(OutputStream outputStream, CharSequence text, Charset charset) throws IOException {
        if (text != null) {
            outputStream.write(text.toString().getBytes(charset));
            outputStream.flush();
        }
    }

    public static byte[] encodeText(CharSequence text, Charset charset) {
        if (text == null) {
            return new byte[0];
        } else {
            return text.toString().getBytes(charset);
        }
    }

    // 内部实现读文本的方法
    public static String readText(InputStream input) throws IOException {
        byte[] bytes = readBytes(input);
        return new String(bytes);
    }

    public static void writeBytes(OutputStream outputStream, byte[] bytes) throws IOException {
        if (bytes != null) {
            outputStream.write(bytes);
            outputStream.flush();
        }
    }

    public static byte[] readBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        copyStream(inputStream, os);
        // Closing a ByteArrayOutputStream has no effect, and toByteArray still returns everything
        // copied.
        os.close();
        return os.toByteArray();
    }

}
