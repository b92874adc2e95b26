/*
 * Runs silent face-liveness detection on a camera preview and reports the outcome through
 * LivenessManager. onCreate checks the camera permission and builds the view and a CameraSession.
 * onPostCreate copies model assets into the app's external documents directory and initialises
 * SilentLivenessApi, whose onInitialized callback starts the engine and opens the detecting gate.
 * From then on onPreviewFrame maps the visible preview area into sensor coordinates and feeds
 * every NV21 frame to the engine. Listener callbacks show tips, run a MatchTask on success or map
 * a ResultCode to an error code on failure. onPause releases the engine and camera, and onResume
 * re-initialises the engine and re-attaches the camera.
 */
package cn.obdavio.sdk.wiiauth.senseid;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obdavio.sdk.wiiauth.R;
import cn.obdavio.sdk.wiiauth.WiiAuthConfig;
import cn.obdavio.sdk.wiiauth.senseid.camera.SenseCameraPreview;

import com.sensetime.senseid.sdk.liveness.silent.FaceOcclusion;
import com.sensetime.senseid.sdk.liveness.silent.OnLivenessListener;
import com.sensetime.senseid.sdk.liveness.silent.SilentLivenessApi;
import com.sensetime.senseid.sdk.liveness.silent.common.type.PixelFormat;
import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.silent.common.type.Size;
import com.sensetime.senseid.sdk.liveness.silent.common.util.FileUtil;

import e.b.c.e_2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import auth.sdk.internal.core.callback.ResultCallback;
import auth.sdk.internal.core.ui.CachedBytes;
import auth.sdk.internal.core.ui.ShowTipRunnable;
import auth.sdk.internal.core.ui.camera.CameraSession;
import auth.sdk.internal.core.manager.liveness.LivenessManager;
import auth.sdk.internal.core.manager.liveness.MatchTask;

/**
 * Camera frames arrive through onPreviewFrame and preview start failures through onStartFailed, so
 * the activity is both the frame sink and the failure handler for SenseCameraPreview.
 */
public class SilentLivenessActivity extends e_2 implements Camera.PreviewCallback,
SenseCameraPreview.StartListener {

    public TextView tipsView = null;

    /**
     * Created in initView with the chosen facing and a requested 640x480 preview; onResume
     * attaches it to cameraPreview and onPreviewFrame reads its previewSize and rotation. It stays
     * null when the permission check returns before initView.
     */
    public CameraSession cameraSession = null;
    public SenseCameraPreview cameraPreview = null;

    /**
     * Gate for onPreviewFrame: set only in onInitialized, and cleared on success, on failure and
     * in onPause, so frames are dropped while the engine is not running.
     */
    public boolean detecting = false;

    public boolean processing;

    /**
     * Set by onPause after release so the next onResume re-initialises the engine; it is false on
     * the first onResume because onPostCreate has already called initLivenessApi.
     */
    private boolean apiReleased;

    public final OnLivenessListener livenessListener = new OnLivenessListener() {

        // Time of the last tip shown, used to throttle tips to one per 300 ms.
        public long lastEventTime;

        @Override
        public void onInitialized() {
            // detecting becomes true only after start, so no frame reaches the engine before it
            // runs; the filter thresholds are passed through unchanged.
            SilentLivenessApi.start();
            detecting = true;
            SilentLivenessApi.setBlurryFilterEnable(true, 1.4f);
            SilentLivenessApi.setIlluminationFilterEnable(true, 1.899f, 4.997f);
        }

        @Override
        public void onSuccess(byte[] result, List rgbImageList, List<Rect> rectList) {
            detecting = false;
            processing=false;
            LivenessManager l=LivenessManager.getInstance();
            Activity activity = SilentLivenessActivity.this;
            // Default code, replaced by -1 only when the match task returns without an exception.
            // With empty image or rect lists no task runs, matched stays null and onError receives
            // -2.
            l.errorCode = -2;
            byte[] matched = null;
            if (rgbImageList != null && !rgbImageList.isEmpty() && rectList != null && !rectList.isEmpty()) {
                Future future = l.executor.submit(new MatchTask(l, rgbImageList, rectList));
                try {
                    // Blocks this callback for up to 1000 ms; a timeout, interruption or task
                    // exception is only logged and leaves matched null.
                    matched = (byte[]) future.get(1000L, TimeUnit.MILLISECONDS);
                    l.errorCode = -1;
                } catch (ExecutionException | InterruptedException | TimeoutException e) {
                    e.printStackTrace();
                }
            }
            // The activity is finished with RESULT_OK whatever the match outcome, and the callback
            // is invoked after finish has been requested.
            activity.setResult(Activity.RESULT_OK);
            if (!activity.isFinishing()) {
                activity.finish();
            }
            if (matched != null && matched.length > 0) {
                ResultCallback callback = l.callback;
                if (callback != null) {
                    callback.onResult(matched, null);
                    // The callback is cleared only after a successful result; the error path
                    // leaves it registered.
                    l.callback = null;
                }
            } else {
                ResultCallback callback = l.callback;
                if (callback != null) {
                    callback.onError(l.errorCode, null);
                }
            }
        }

        @Override
        public void onFailure(ResultCode resultCode, byte[] result, List rgbImageList, List<Rect> rectList) {
            detecting = false;
            processing=false;
            LivenessManager l=LivenessManager.getInstance();
            int errCode;
            // The mapping depends on the declaration order of ResultCode, so reordering that enum
            // changes the reported codes. Unlisted ordinals, including 0, give -1; ordinals 20, 24
            // and 25 all give 15.
            switch (resultCode.ordinal()) {
                case 1:
                    errCode=5;
                    break;
                case 2:
                    errCode=8;
                    break;
                case 3:
                    errCode=10;
                    break;
                case 4:
                    errCode=4;
                    break;
                case 5:
                    errCode=7;
                    break;
                case 6:
                    errCode=6;
                    break;
                case 7:
                    errCode=17;
                    break;
                case 8:
                    errCode=18;
                    break;
                case 9:
                    errCode=11;
                    break;
                case 15:
                    errCode=12;
                    break;
                case 17:
                    errCode=13;
                    break;
                case 18:
                    errCode=9;
                    break;
                case 19:
                    errCode=14;
                    break;
                case 20:
                case 24:
                case 25:
                    errCode=15;
                    break;
                case 21:
                    errCode=16;
                    break;
                case 22:
                    errCode=19;
                    break;
                case 26:
                    errCode=20;
                    break;
                case 28:
                    errCode=21;
                    break;
                default:
                    errCode=-1;
                    break;
            }
            l.report(SilentLivenessActivity.this, errCode);
        }
        @Override
        public void onFaceStatusChanged(int statusCode, FaceOcclusion faceOcclusion,
                                        int faceDistanceStatus, int faceIlluminationStatus) {
            long currentTime = SystemClock.elapsedRealtime();
            long eventDeltaTime = currentTime - lastEventTime;
            // Events within 300 ms of the last tip are dropped unless statusCode is 0. Example: a
            // tip at 800 ms and an event with status 1 at 1000 ms gives a delta of 200, so it is
            // ignored.
            if (eventDeltaTime < 300 && statusCode != 0) {
                return;
            }
            // The order of this chain sets tip priority: position, too close, hold still,
            // occlusion, too dark, too bright, too far, then the default in-progress text.
            if (statusCode == 1) {
                showTip(SilentLivenessActivity.this, "请保证人像在检测框内居中");
            } else if (faceDistanceStatus == -1) {
                showTip(SilentLivenessActivity.this, "请远离一些");
            } else if (statusCode == 2) {
                showTip(SilentLivenessActivity.this, "请保持不动");
            } else if (null != faceOcclusion && faceOcclusion.isOcclusion()) {
                // Joins each part whose occlusion status is 2, with condition deciding whether a
                // separator goes before the next part. With eyes and mouth occluded the text names
                // both, separated once. If isOcclusion is true but no part has status 2, the list
                // is empty.
                StringBuilder sb = new StringBuilder();
                boolean condition = false;
                if (faceOcclusion.getBrowOcclusionStatus() == 2) {
                    sb.append("眉毛");
                    condition = true;
                }
                if (faceOcclusion.getEyeOcclusionStatus() == 2) {
                    sb.append(condition ? "、" : "").append("眼部");
                    condition = true;
                }
                if (faceOcclusion.getNoseOcclusionStatus() ==
                        2) {
                    sb.append(condition ? "、" : "").append("鼻部");
                    condition = true;
                }
                if (faceOcclusion.getMouthOcclusionStatus() ==
                        2) {
                    sb.append(condition ? "、" : "").append("嘴部");
                }
                showTip(SilentLivenessActivity.this, String.format(Locale.CHINA, "请勿遮挡%s", sb.toString()));
            } else if (faceIlluminationStatus == -1) {
                showTip(SilentLivenessActivity.this, "当前光线过暗，请调整光线");
            } else if (faceIlluminationStatus == 1) {
                showTip(SilentLivenessActivity.this, "当前光线过亮，请调整光线");
            } else if (faceDistanceStatus == 1) {
                showTip(SilentLivenessActivity.this, "请靠近一些");
            } else {
                showTip(SilentLivenessActivity.this, "人脸识别中");
            }
            // Updated only after a tip has actually been shown, so dropped events do not extend
            // the throttle window.
            lastEventTime = SystemClock.elapsedRealtime();
        }
    };

    public MediaPlayer startSound;
    public MediaPlayer overSound;

    @Override
    public void onBackPressed() {
        // Does not call super, so the back key does not finish the activity here; what happens
        // next depends on LivenessManager.report with code 711.
        LivenessManager l=LivenessManager.getInstance();
        l.report(this, 711);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stops at the first permission that is not granted.
        boolean hasPermission = true;
        String[] permissions={Manifest.permission.CAMERA};
        for (int i = 0; i < permissions.length; i++) {
            String p = permissions[i];
            int result = checkSelfPermission(p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                hasPermission = false;
                break;
            }
        }
        // Returning before initView leaves tipsView, cameraPreview and cameraSession null.
        if (!hasPermission) {
            LivenessManager l=LivenessManager.getInstance();
            l.report(this, 2);
            return;
        }
        initView();
    }

    @Override
    public void onPause() {
        // detecting is cleared before release so frames arriving during shutdown are skipped.
        super.onPause();
        detecting = false;
        SilentLivenessApi.release();
        apiReleased = true;
        CameraSession camera = cameraPreview.camera;
        if (camera != null) {
            camera.stop();
        }
        // The camera is stopped, then released and detached from the preview, so onResume can
        // attach cameraSession again.
        SenseCameraPreview senseCameraPreview = cameraPreview;
        CameraSession camera1 = senseCameraPreview.camera;
        if (camera1 != null) {
            camera1.release();
            senseCameraPreview.camera = null;
        }
        // The getters create a player lazily, so each player exists after this call.
        if (WiiAuthConfig.isPlaySound()) {
            getStartSound().stop();
            getOverSound().stop();
        }
    }

    @Override
    public void onDestroy() {
        // Players are released and nulled so the lazy getters would create new ones.
        if (startSound != null) {
            startSound.release();
            startSound = null;
        }
        if (overSound != null) {
            overSound.release();
            overSound = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Drops any bytes left in the shared static CachedBytes from an earlier run.
        if (CachedBytes.bytes != null && CachedBytes.bytes.length != 0) {
            CachedBytes.bytes = null;
        }
        // onResume builds the same directory string; both must match because the engine is given
        // paths inside it.
        String sdcardDir =
                getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) +
                        File.separator + "sensetime" + File.separator;
        // This file is deleted and is not among the paths passed to SilentLivenessApi.init.
        File file = new File(sdcardDir + "WZ_SenseID_Silent_Liveness.model");
        try {
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The engine receives file paths, so the five models are copied out of the assets before
        // init. The license path is passed to init but not written by this method.
        FileUtil.copyAssetsToFile(this, "Wa_Detect_Hunter_SmallFace.model",
                sdcardDir + "Wa_Detect_Hunter_SmallFace.model");
        FileUtil.copyAssetsToFile(this, "Wa_Align_occlusion.model",
                sdcardDir + "Wa_Align_occlusion.model");
        FileUtil.copyAssetsToFile(this, "Wa_Face_Quality.model",
                sdcardDir + "Wa_Face_Quality.model");
        FileUtil.copyAssetsToFile(this, "Wa_Liveness_Cnn_half.model",
                sdcardDir + "Wa_Liveness_Cnn_half.model");
        FileUtil.copyAssetsToFile(this, "Wa_Liveness_Antispoofing.model",
                sdcardDir + "Wa_Liveness_Antispoofing.model");
        initLivenessApi(sdcardDir);
    }

    /**
     * Called from onPostCreate and from onResume after a release; the engine reports readiness
     * through livenessListener.onInitialized, which starts detection. The distance, pass and
     * timeout settings are applied after each init.
     */
    private void initLivenessApi(String sdcardDir) {
        SilentLivenessApi.init(this, sdcardDir + "WZ_SenseID_Liveness.lic",
                sdcardDir + "Wa_Detect_Hunter_SmallFace.model",
                sdcardDir + "Wa_Align_occlusion.model",
                sdcardDir + "Wa_Face_Quality.model",
                sdcardDir + "Wa_Liveness_Cnn_half.model",
                sdcardDir + "Wa_Liveness_Antispoofing.model",
                livenessListener);
        SilentLivenessApi.setFaceDistanceRate(0.0f, 1.0f);
        SilentLivenessApi.setPassCondition(2, 4);
        SilentLivenessApi.setDetectTimeout(WiiAuthConfig.getLvdtTimeout());

    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames are ignored until onInitialized has started the engine.
        if (!detecting) {
            return;
        }
        // The visible area is taken from the preview's parent when there is one, otherwise from
        // the preview itself.
        int finalActivityWidth = cameraPreview.getWidth();
        int finalActivityHeight = cameraPreview.getHeight();
        ViewParent parent = cameraPreview.getParent();
        if (null != parent) {
            View parentView = (View) parent;
            finalActivityWidth = parentView.getWidth();
            finalActivityHeight = parentView.getHeight();
        }
        // The area is widened by offsetSize on every side, giving negative left and top values
        // when the offset is positive.
        Size offsetSize = cameraPreview.getOffsetSize();
        Rect rect = new Rect(-offsetSize.getWidth(), -offsetSize.getHeight(),
                finalActivityWidth + offsetSize.getWidth(), finalActivityHeight + offsetSize.getHeight());

        PixelFormat pixelFormat = PixelFormat.NV21;

        Size size = cameraSession.previewSize;
        SenseCameraPreview senseCameraPreview = cameraPreview;
        int viewWidth = senseCameraPreview.getWidth();
        int viewHeight = senseCameraPreview.getHeight();

        // rotation is stored in quarter turns; 1 gives 90 degrees.
        int correctionDegree = senseCameraPreview.camera.rotation * 90;
        int cameraWidth = senseCameraPreview.camera.previewSize.getWidth();
        int cameraHeight = senseCameraPreview.camera.previewSize.getHeight();
        float ratioWidth;
        float ratioHeight;
        // At 90 or 270 degrees the camera's width lies along the view's height, so the axes are
        // swapped before dividing.
        if (correctionDegree == 90 || correctionDegree == 270) {
            ratioWidth = (float) cameraHeight / (float) viewWidth;
            ratioHeight = (float) cameraWidth / (float) viewHeight;
        } else {
            ratioWidth = (float) cameraWidth / (float) viewWidth;
            ratioHeight = (float) cameraHeight / (float) viewHeight;
        }
        // Example: camera 640x480, view 1080x1920, 90 degrees: ratioWidth 480/1080 = 0.444,
        // ratioHeight 640/1920 = 0.333, ratio 0.333, so area (0,0,1080,1920) becomes (0,0,360,640)
        // in camera pixels after rounding.
        float ratio = ratioWidth < ratioHeight ? ratioWidth : ratioHeight;

        Rect previewRect = new Rect(
                (int) (rect.left * ratio + 0.5f),
                (int) (rect.top * ratio + 0.5f),
                (int) (rect.right * ratio + 0.5f),
                (int) (rect.bottom * ratio + 0.5f));
        senseCameraPreview.previewRect = previewRect;

        Rect pRect = new Rect(senseCameraPreview.previewRect);
        //传感器坐标系未经过矫正，需要转换
        Rect sensorPreviewRect;
        // Rotates the upright rect back into sensor coordinates. Continuing the example at 90
        // degrees: (0, 480-360, 640, 480-0) = (0,120,640,480).
        switch (correctionDegree) {
            case 90:
                sensorPreviewRect = new Rect(pRect.top,
                        cameraHeight - pRect.right,
                        pRect.bottom,
                        cameraHeight - pRect.left);
                break;
            case 180:
                sensorPreviewRect = new Rect(
                        cameraWidth - pRect.right,
                        cameraHeight - pRect.bottom,
                        cameraWidth - pRect.left,
                        cameraHeight - pRect.top);
                break;
            case 270:
                sensorPreviewRect = new Rect(cameraWidth - pRect.bottom,
                        pRect.left,
                        cameraWidth - pRect.top,
                        pRect.right);
                break;
            case 0:
            default:
                sensorPreviewRect = new Rect(pRect);
                break;
        }
        Rect openFaceRect = new Rect(sensorPreviewRect);

        CameraSession camera1 = senseCameraPreview.camera;
        // Front-camera frames are mirrored, so the rect is flipped along the sensor's horizontal
        // axis, or the vertical one at 90 and 270 degrees. Example: (0,120,640,480) becomes (0,
        // 480-480, 640, 480-120) = (0,0,640,360).
        if (camera1.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            switch (correctionDegree) {
                case 180:
                case 0:
                    openFaceRect = new Rect(cameraWidth - sensorPreviewRect.right,
                            sensorPreviewRect.top,
                            cameraWidth - sensorPreviewRect.left,
                            sensorPreviewRect.bottom);
                    break;
                case 270:
                case 90:
                    openFaceRect = new Rect(sensorPreviewRect.left,
                            cameraHeight - sensorPreviewRect.bottom,
                            sensorPreviewRect.right,
                            cameraHeight - sensorPreviewRect.top);
                    break;
            }
        }
        // Passes the frame with the cropped face area and the session rotation converted to
        // degrees.
        SilentLivenessApi.inputData(data, pixelFormat, size, openFaceRect,
                true, cameraSession.rotation * 90);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-initialises the engine only after onPause released it, so the first resume does not
        // init twice.
        if (apiReleased) {
            apiReleased = false;
            String sdcardDir =
                    getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) +
                            File.separator + "sensetime" + File.separator;
            initLivenessApi(sdcardDir);
        }
        try {
            SenseCameraPreview senseCameraPreview = cameraPreview;
            CameraSession camera = cameraSession;
            if (camera == null) {
                if (senseCameraPreview.camera != null) {
                    senseCameraPreview.camera.stop();
                }
            }
            // The preview takes cameraSession; when that is null, any camera the preview still
            // holds is stopped first.
            senseCameraPreview.camera = camera;
            if (camera != null) {
                senseCameraPreview.surfaceReady = true;
                senseCameraPreview.tryStartPreview();
            }
            // Any exception while attaching or starting the camera is reported with code 3, the
            // same code as onStartFailed.
            cameraSession.owner = this;
        } catch (Exception e) {
            LivenessManager l=LivenessManager.getInstance();
            l.report(this, 3);
        }
    }

    /**
     * Lazily creates the player on first use and reuses it until onDestroy releases it.
     */
    public final MediaPlayer getStartSound() {
        if (startSound == null) {
            startSound = MediaPlayer.create(this, R.raw.detect_start);
        }
        return startSound;
    }

    public final MediaPlayer getOverSound() {
        if (overSound == null) {
            overSound = MediaPlayer.create(this, R.raw.detect_over);
        }
        return overSound;
    }

    public final void initView() {
        setContentView(R.layout.wa_activity_liveness_silent);
        ImageView logoLy=(ImageView) findViewById(R.id.img_wiiauth_logo);
        // try-with-resources closes the raw stream; a read failure is only logged and the logo is
        // left unset.
        try (InputStream logoIn = getResources().openRawResource(R.raw.wiiauth_logo)) {
            logoLy.setImageBitmap(BitmapFactory.decodeStream(logoIn));
        } catch (IOException e) {
            e.printStackTrace();
        }
        tipsView = (TextView) findViewById(R.id.tips);
        cameraPreview = (SenseCameraPreview) findViewById(R.id.camera_preview);
        cameraPreview.setStartListener(this);
        // 1 and 0 match Camera.CameraInfo.CAMERA_FACING_FRONT and CAMERA_FACING_BACK.
        int cameraFront=WiiAuthConfig.isCameraFront() ? 1 : 0;
        CameraSession camera = new CameraSession(null);
        CameraSession.bindActivity(camera, this);
        if (cameraFront != Camera.CameraInfo.CAMERA_FACING_BACK &&
                cameraFront != Camera.CameraInfo.CAMERA_FACING_FRONT) {
            throw new IllegalArgumentException("Invalid camera: " + cameraFront);
        } else {
            camera.facing = cameraFront;
            camera.previewWidth = 640;
            camera.previewHeight = 480;
            cameraSession = camera;
        }
        if (WiiAuthConfig.isPlaySound()) {
            getStartSound().start();
        }
    }

    @Override
    public void onStartFailed() {
        LivenessManager l=LivenessManager.getInstance();
        l.report(this, 3);
    }

    /**
     * runOnUiThread runs the tip at once on the UI thread and posts it otherwise, so listener
     * callbacks can call this from any thread.
     */
    public static void showTip(SilentLivenessActivity activity, String text) {
        activity.runOnUiThread(new ShowTipRunnable(activity, text));
    }


}
