package com.bratetia.module.media;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * Plays the user in the system's picker, camera and editor, which Robolectric does not have: answers the
 * activity's pending request with a file, -Dstart.pick=path or a picture written here (target/picked.png);
 * -Dstart.pick=cancel backs out.
 * The editor gets the picture back with a red line drawn on it.
 */
public final class SystemPicker {
    private static String lastPath = "";

    private SystemPicker() {
    }

    /** A step's argument with {@code $file} put as the last path a bridge answer gave (e.g. chooseImage's). */
    public static String fill(String arg) {
        return arg.replace("$file", lastPath);
    }

    /** Notes the first path in a bridge answer for {@code $file}; returns the answer. */
    public static String seen(String answer) {
        java.util.regex.Matcher path = java.util.regex.Pattern.compile("\"path\":\"([^\"]+)\"").matcher(answer);
        if (path.find()) {
            lastPath = path.group(1);
        }
        return answer;
    }

    /** @return whether a pending picker, camera or editor request was answered */
    public static boolean answer(Activity activity) throws Exception {
        ShadowActivity shadow = Shadows.shadowOf(activity);
        ShadowActivity.IntentForResult pending = shadow.peekNextStartedActivityForResult();
        if (pending == null) {
            return false;
        }
        Intent request = pending.intent;
        String action = String.valueOf(request.getAction());
        if (!java.util.Arrays.asList(Intent.ACTION_GET_CONTENT, MediaStore.ACTION_IMAGE_CAPTURE, MediaStore.ACTION_VIDEO_CAPTURE,
                Intent.ACTION_EDIT).contains(action)) {
            return false;
        }
        shadow.getNextStartedActivityForResult();
        Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
        if (System.getProperty("start.pick", "").equals("cancel")) {
            shadow.receiveResult(request, Activity.RESULT_CANCELED, null);
            return true;
        }
        Intent result = new Intent();
        if (action.equals(Intent.ACTION_GET_CONTENT)) {
            result.setData(Uri.fromFile(picked()));
        } else if (action.equals(Intent.ACTION_EDIT)) {
            result.setData(Uri.fromFile(marked(new File(request.getData().getPath()))));
        } else {
            Uri out = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            Files.copy(picked().toPath(), new File(out.getPath()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        System.out.println("   (the user answers " + action + ": " + (result.getData() != null ? result.getData() : "picture taken") + ")");
        shadow.receiveResult(request, Activity.RESULT_OK, result);
        return true;
    }

    private static File picked() throws Exception {
        String given = System.getProperty("start.pick", "");
        if (!given.isEmpty() && !given.startsWith("$")) {
            return new File(given);
        }
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 120, 200));
        return save(bitmap, new File("target/picked.png"));
    }

    private static File marked(File picture) throws Exception {
        Bitmap bitmap = android.graphics.BitmapFactory.decodeFile(picture.getPath()).copy(Bitmap.Config.ARGB_8888, true);
        Paint pen = new Paint();
        pen.setColor(Color.RED);
        pen.setStrokeWidth(8);
        new Canvas(bitmap).drawLine(0, 0, bitmap.getWidth(), bitmap.getHeight(), pen);
        return save(bitmap, new File("target/marked.png"));
    }

    private static File save(Bitmap bitmap, File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsoluteFile();
    }
}
