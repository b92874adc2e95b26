package com.bratetia.module.media;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.CamcorderProfile;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamcorderProfile;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;

/**
 * Plays the user in the system's picker, camera and editor, which Robolectric does not have: answers the
 * activity's pending request with a file, -Dstart.pick=path or one written here (a picture, target/picked.png, or
 * for a video a short MP4, target/picked.mp4); -Dstart.pick=cancel backs out.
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

    /** The phone's back camera and the video it records: QUALITY_LOW (176x144) and 480p, MPEG-4 with AAC sound. */
    public static void camera() {
        android.hardware.Camera.CameraInfo back = new android.hardware.Camera.CameraInfo();
        back.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, back);
        int mp4 = android.media.MediaRecorder.OutputFormat.MPEG_4, h264 = android.media.MediaRecorder.VideoEncoder.H264,
                aac = android.media.MediaRecorder.AudioEncoder.AAC;
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_LOW, ShadowCamcorderProfile.createProfile(
                30, CamcorderProfile.QUALITY_LOW, mp4, h264, 192000, 30, 176, 144, aac, 12200, 8000, 1));
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_480P, ShadowCamcorderProfile.createProfile(
                30, CamcorderProfile.QUALITY_480P, mp4, h264, 2000000, 30, 720, 480, aac, 96000, 48000, 2));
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
        boolean video = action.equals(MediaStore.ACTION_VIDEO_CAPTURE) || String.valueOf(request.getType()).startsWith("video");
        if (action.equals(Intent.ACTION_GET_CONTENT)) {
            result.setData(Uri.fromFile(picked(video)));
        } else if (action.equals(Intent.ACTION_EDIT)) {
            result.setData(Uri.fromFile(marked(new File(request.getData().getPath()))));
        } else {
            Uri out = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            Files.copy(picked(video).toPath(), new File(out.getPath()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        System.out.println("   (the user answers " + action + ": " + (result.getData() != null ? result.getData() : "picture taken") + ")");
        shadow.receiveResult(request, Activity.RESULT_OK, result);
        return true;
    }

    private static File picked(boolean video) throws Exception {
        String given = System.getProperty("start.pick", "");
        if (!given.isEmpty() && !given.startsWith("$")) {
            return new File(given);
        }
        if (video) {
            return movie(new File("target/picked.mp4"));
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

    /**
     * A 3 s MP4 as a camera leaves one: ftyp, the movie box (header, one track whose chunk offset points at its
     * sample) before the media data, whose sample is the text "frame-0".
     */
    public static File movie(File file) throws Exception {
        ByteBuffer mvhd = ByteBuffer.allocate(100).putInt(0).putInt(0).putInt(0).putInt(1000).putInt(3000)
                .putInt(0x00010000).putShort((short) 0x0100).put(new byte[10])
                .putInt(0x00010000).putInt(0).putInt(0).putInt(0).putInt(0x00010000).putInt(0).putInt(0).putInt(0).putInt(0x40000000)
                .put(new byte[24]).putInt(2);
        byte[] ftyp = box("ftyp", "isom".getBytes(), new byte[4], "isom".getBytes());
        int moovSize = 8 + 108 + 8 * 4 + 20;
        byte[] stco = box("stco", ByteBuffer.allocate(12).putInt(0).putInt(1).putInt(ftyp.length + moovSize + 8).array());
        byte[] moov = box("moov", box("mvhd", mvhd.array()), box("trak", box("mdia", box("minf", box("stbl", stco)))));
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(ftyp);
            out.write(moov);
            out.write(box("mdat", "frame-0".getBytes()));
        }
        return file.getAbsoluteFile();
    }

    private static byte[] box(String type, byte[]... parts) {
        int size = 8;
        for (byte[] part : parts) {
            size += part.length;
        }
        ByteBuffer box = ByteBuffer.allocate(size).putInt(size).put(type.getBytes());
        for (byte[] part : parts) {
            box.put(part);
        }
        return box.array();
    }

    private static File save(Bitmap bitmap, File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsoluteFile();
    }
}
