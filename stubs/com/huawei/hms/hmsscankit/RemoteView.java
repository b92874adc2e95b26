// Stand-in for the HMS Scan Kit (not served): the camera scan view. There is no camera here, so it shows an
// empty dark preview; a picture chosen from the album is decoded with zxing and reported as the scan result.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.huawei.hms.ml.scan.HmsScan;

import java.io.InputStream;
import java.util.List;

public class RemoteView extends FrameLayout {
    public static final int REQUEST_CODE_PHOTO = 4371;

    public interface OnResultCallback { void onResult(HmsScan[] result); }
    public interface OnLightVisibleCallBack { void onVisibleChanged(boolean visible); }

    private final Activity activity;
    private final int format;
    private OnResultCallback resultCallback;
    private OnLightVisibleCallBack lightCallback;
    private boolean lightOn;

    RemoteView(Activity activity, int format) {
        super(activity);
        this.activity = activity;
        this.format = format;
        setBackgroundColor(Color.rgb(0x20, 0x20, 0x20));
    }

    public void setOnResultCallback(OnResultCallback callback) { resultCallback = callback; }

    public void setOnLightVisibleCallback(OnLightVisibleCallBack callback) { lightCallback = callback; }

    public void onCreate(Bundle savedInstanceState) {}
    public void onStart() {}

    public void onResume() {
        if (lightCallback != null) lightCallback.onVisibleChanged(true);
    }

    public void onPause() {}
    public void onStop() {}
    public void onDestroy() {}

    public void switchLight() { lightOn = !lightOn; }

    public boolean getLightStatus() { return lightOn; }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Activity activity) {}

    public void selectPictureFromLocalFile() {
        Intent pick = new Intent(Intent.ACTION_PICK);
        pick.setType("image/*");
        activity.startActivityForResult(pick, REQUEST_CODE_PHOTO);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_PHOTO || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Bitmap bitmap = null;
        try (InputStream in = activity.getContentResolver().openInputStream(data.getData())) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            // unreadable picture: reported as no result below
        }
        List<HmsScan> list = ZxingDecoder.decode(bitmap, format);
        if (resultCallback != null) resultCallback.onResult(list.toArray(new HmsScan[0]));
    }

    public static class Builder {
        private Activity context;
        private int format;

        public Builder setContext(Activity context) {
            this.context = context;
            return this;
        }

        public Builder setFormat(int format, int... formats) {
            this.format = format;
            for (int f : formats) this.format |= f;
            return this;
        }

        public RemoteView build() {
            return new RemoteView(context, format);
        }
    }
}
