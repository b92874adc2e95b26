/*
 * Static helpers for sharing, built around one shared application Context set through setContext.
 * They resolve share directories under external or internal storage, and read, write and copy
 * files. They encode bitmaps to PNG and shrink them until the encoded bytes fit a budget, decode
 * sampled bitmaps, hash strings with MD5, check installed packages and show or dismiss dialogs
 * null-safely. Stream and bitmap cleanup goes through closeQuietly and recycleBitmap, which
 * swallow exceptions.
 */
package com.ixdario.fido.client.core;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;

public class ShareUtils {
    /**
     * Must be set through setContext before calling getInternalShareDir, which dereferences it
     * without a check. getAppIconResId, getPackageName and isPackageInstalled instead return 0, an
     * empty string or false while it is null.
     */
    public static Context appContext;

    public static void setContext(Context context) {
        ShareUtils.appContext = context;
    }

    public static Context getContext() {
        return appContext;
    }


    public static int getAppIconResId() {
        return appContext == null ? 0 : appContext.getApplicationInfo().icon;
    }

    public static String getPackageName() {
        return appContext == null ? "" : appContext.getPackageName();
    }

    public static final String SHARE_DIR_NAME = "digitalShare";


    /**
     * Returns null when external storage is not mounted. Otherwise it returns the digitalShare
     * path under the external storage root, after trying to create it.
     */
    public static String getExternalShareDir() {
        String externalStorage = Environment.getExternalStorageState();
        if (TextUtils.equals(Environment.MEDIA_MOUNTED, externalStorage)) {
            String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + SHARE_DIR_NAME;
            ensureDirectory(dir);
            return dir;
        }
        return null;
    }

    /**
     * Callers must handle null, which comes back whenever external storage is unavailable.
     */
    public static String getExternalShareFile(String fileName) {
        String dir = getExternalShareDir();
        if (dir != null) {
            return dir + File.separator + fileName;
        }
        return null;
    }

    public static String getInternalShareDir() {
        String dir = appContext.getFilesDir().getAbsolutePath() + File.separator + SHARE_DIR_NAME;
        ensureDirectory(dir);
        return dir;
    }

    public static String getInternalShareFile(String fileName) {
        String dir = getInternalShareDir();
        if (dir != null) {
            return dir + File.separator + fileName;
        }
        return null;
    }

    /**
     * Returns -1 when both sides already fit within minSize; otherwise it returns the larger of
     * w/maxSize and h/minSize. Example: 1200x400 with max 800 and min 600 gives max(1.5, 0.67) =
     * 1.5. 400x300 with min 500 gives -1.
     */
    public static float calcScale(float w, float h, float maxSize, float minSize) {
        if (w <= minSize && h <= minSize) {
            return -1;
        }
        return Math.max(w / maxSize, h / minSize);
    }

    /**
     * mkdirs also creates missing parents. Returns null if, afterwards, the path still is not a
     * directory, for example when a regular file already sits there.
     */
    public static File ensureDirectory(String dir) {
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.exists() && file.isDirectory() ? file : null;
    }

    /**
     * Returns false for an empty path, null data or a null ctx, and also when opening or writing
     * throws. An existing file is overwritten, and the stream is closed on every path.
     */
    public static boolean writeBytesToFile(Context ctx, String filePath, byte[] data) {
        if (!TextUtils.isEmpty(filePath) && data != null && ctx != null) {
            FileOutputStream fos = null;
            boolean ok = true;
            try {
                fos = new FileOutputStream(filePath);
                fos.write(data);
            } catch (Exception e) {
                e.printStackTrace();
                ok = false;
            } finally {
                closeQuietly(fos);
            }
            return ok;
        }
        return false;
    }

    /**
     * Returns null for a null or already recycled bitmap. With isRecycle true, the caller's bitmap
     * is recycled after encoding, so it must not be drawn again. The bytes are already in the
     * stream by then.
     */
    public static byte[] compressToPng(Bitmap bitmap, boolean isRecycle) {
        if (bitmap != null && !bitmap.isRecycled()) {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            if (isRecycle) {
                bitmap.recycle();
            }
            byte[] bytes = os.toByteArray();
            closeQuietly(os);
            return bytes;
        }
        return null;
    }

    /**
     * Decodes twice: first only the bounds into options, then the full image using a sample size
     * from calcScale. The float scale is truncated by the cast, so 1.5 becomes 1. A -1 result
     * leaves inSampleSize unset. Any exception gives null.
     */
    public static Bitmap decodeSampledBitmap(byte[] bytes, int maxWidthOrHeight, int minWidthOrHeight) {
        if (isNotEmpty(bytes)) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                int sampleSize = (int) calcScale(options.outWidth, options.outHeight, maxWidthOrHeight, minWidthOrHeight);
                if (sampleSize > 0) {
                    options.inSampleSize = sampleSize;
                }
                options.inJustDecodeBounds = false;
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Copies the file in 1 KB chunks. Returns null after logging on IOException, including a
     * missing file, and returns an empty array for an empty file.
     */
    public static byte[] readFileBytes(File file) {
        byte[] result = null;
        FileInputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;

        try {
            inputStream = new FileInputStream(file);
            outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];

            int count;
            while ((count = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, count);
            }
            result = outputStream.toByteArray();
        } catch (IOException e) {
            LogUtils2.logError(e);
        } finally {
            closeQuietly(inputStream);
            closeQuietly(outputStream);
        }
        return result;
    }

    /**
     * Encodes to PNG one more time after shrinking, so the returned bytes match what the size loop
     * measured last.
     */
    public static byte[] compressBitmapToSize(Bitmap bitmap, long maxSizeBytes) {
        Bitmap src = compressBitmapToTargetSize(bitmap, maxSizeBytes);
        return src != null ? toPngBytes(src) : null;
    }

    public static byte[] toPngBytes(Bitmap src) {
        return compressToPng(src, false);
    }

    public static boolean isNotEmpty(byte[] data) {
        return data != null && data.length > 0;
    }

    /**
     * Size is measured as PNG-encoded bytes, not pixel memory. A bitmap already within maxSize is
     * returned unchanged; otherwise a new scaled bitmap is returned.
     */
    public static Bitmap compressBitmapToTargetSize(Bitmap bitmap, double maxSize) {
        if (bitmap != null && !bitmap.isRecycled()) {
            float length = compressToPng(bitmap, false).length;
            double originalSize = length;

            // Shrink by 0.8 while close to the target, otherwise by the square root of the size ratio
            while (length > maxSize) {
                // Example: 400000 bytes against a 100000 target gives ratio 4, so each side is
                // divided by sqrt(4) = 2, cutting the pixel count to about a quarter. A ratio of
                // 1.5 instead scales each side by 0.8.
                double ratio = length / maxSize;
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                Bitmap scaled = scaleBitmap(bitmap, ratio < 2.0 ? width * 0.8F : width / Math.sqrt(ratio),
                        ratio < 2.0 ? height * 0.8F : height / Math.sqrt(ratio));
                // Stop once the bitmap can no longer shrink
                if (scaled == null || (scaled.getWidth() == width && scaled.getHeight() == height)) {
                    break;
                }
                bitmap = scaled;

                length = compressToPng(bitmap, false).length;
            }
            // Logs the original and final PNG sizes.
            LogUtils2.log(String.format("实际大小%s，最后大小%s", Double.valueOf(originalSize), Float.valueOf(length)));
            return bitmap;
        } else {
            return null;
        }
    }

    /**
     * targetWidth and targetHeight are target sizes in pixels, not factors; the matrix divides them by the
     * source size. Example: 1000x500 with 800 and 400 gives 0.8 on both axes. Returns null for a
     * recycled source or a non-positive target.
     */
    public static Bitmap scaleBitmap(Bitmap src, double targetWidth, double targetHeight) {
        if (src == null) {
            return null;
        } else if (!src.isRecycled() && !(targetWidth <= 0.0D) && !(targetHeight <= 0.0D)) {
            float srcWidth = src.getWidth();
            float srcHeight = src.getHeight();
            Matrix m = new Matrix();
            m.postScale((float) targetWidth / srcWidth, (float) targetHeight / srcHeight);
            // Scales the full source area with filtering enabled, so the output is smoothed rather
            // than nearest-pixel.
            return Bitmap.createBitmap(src, 0, 0, (int) srcWidth, (int) srcHeight, m, true);
        } else {
            return null;
        }
    }

    /**
     * Does nothing when the source is not a regular file. On any exception the partly written
     * destination is deleted. Failures are not reported to the caller.
     */
    public static void copyFile(String from, String to) {
        File fromFile = new File(from);
        if (fromFile.isFile()) {
            File toFile = new File(to);
            FileInputStream is = null;
            FileOutputStream os = null;

            try {
                is = new FileInputStream(fromFile);
                os = new FileOutputStream(toFile);
                byte[] buffer = new byte[2048];

                int count;
                while ((count = is.read(buffer)) != -1) {
                    os.write(buffer, 0, count);
                }
            } catch (Exception e) {
                if (toFile.exists()) {
                    toFile.delete();
                }
            } finally {
                closeQuietly(is);
                closeQuietly(os);
            }
        }
    }

    /**
     * Takes the size from available() on a freshly opened stream. Returns 0 for a null file or
     * when opening or querying throws.
     */
    public static int getFileLength(File file) {
        if (file != null) {
            FileInputStream fis = null;

            int length;
            try {
                fis = new FileInputStream(file);
                length = fis.available();
            } catch (Throwable e) {
                return 0;
            } finally {
                closeQuietly(fis);
            }
            return length;
        } else {
            return 0;
        }
    }

    public static int lengthOf(byte[] bytes) {
        return bytes == null ? 0 : bytes.length;
    }


    /**
     * A NameNotFoundException from the package manager is printed and turned into false.
     */
    public static boolean isPackageInstalled(String packageName) {
        if (appContext != null && !TextUtils.isEmpty(packageName)) {
            boolean isInstalled = false;
            PackageInfo packageInfo = null;
            try {
                packageInfo = appContext.getPackageManager().getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (packageInfo != null) {
                isInstalled = true;
            }
            return isInstalled;
        }
        return false;
    }

    /**
     * Hashes the string's bytes in the platform default charset. Each digest byte becomes two
     * lowercase hex digits, zero-padded, so 0x0a gives "0a" and the result has 32 characters.
     * Empty input or a failure yields "".
     */
    public static String md5(String md5Str) {
        if (TextUtils.isEmpty(md5Str)) {
            return "";
        } else {
            String result;
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                StringBuilder sb = new StringBuilder();
                digest.reset();
                digest.update(md5Str.getBytes());
                byte[] bytes = digest.digest();
                sb.setLength(0);
                int count = bytes.length;

                for (int index = 0; index < count; ++index) {
                    byte b = bytes[index];
                    int c = b & 255;
                    if (c < 16) {
                        sb.append('0');
                    }
                    sb.append(Integer.toHexString(c));
                }
                return sb.toString();
            } catch (Exception e) {
                result = "";
            }
            return result;
        }
    }

    /**
     * Swallows any exception, so callers can use it in cleanup without a guard.
     */
    public static void recycleBitmap(Bitmap bitmap) {
        try {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (Exception e) {
        }
    }

    /**
     * The isShowing check makes repeated calls a no-op. Exceptions from dismiss are logged, not
     * rethrown.
     */
    public static void dismissDialog(Dialog dialog) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            LogUtils2.logError(e);
        }
    }

    /**
     * Shows only when not already showing. Exceptions from show are logged.
     */
    public static void showDialog(Dialog dialog) {
        try {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            LogUtils2.logError(e);
        }
    }

    /**
     * Ignores null and swallows any close failure.
     */
    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception e) {
            }
        }
    }
}
