/*
 * A SurfaceView that opens a camera off the UI thread, sizes and rotates the preview to fill its
 * parent FrameLayout, and queues preview frames for a consumer that polls getVideoFrame. start()
 * calls startPreview2, which calls initCamera when no camera is held. Both the task's
 * onPostExecute and surfaceChanged call configureCamera, which acts only once the camera is open
 * and the surface size is known, so whichever comes second starts the preview. onPreviewFrame
 * fills a queue of at most two frames, guarded by locking on the queue itself. stop, stopPreview
 * and surfaceDestroyed release the camera, and an optional FaceOverlayView draws face rectangles
 * scaled by the same factor as the preview.
 */
package com.belnenix.lib.camera.view;

import app.liveness.camera.CameraUtils;
import app.liveness.camera.FaceOverlayView;
import app.liveness.camera.FaceRect;
import app.liveness.camera.FrameSource;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.belnenix.lib.util.AWLogger;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 相机预览控件，缓存预览帧并可叠加人脸框
 */
@SuppressWarnings("deprecation")
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback, FrameSource {
    /**
     * Held weakly and set to null in surfaceDestroyed; start() rebuilds it, and configureCamera
     * does nothing while it is null.
     */
    public WeakReference<Context> contextRef;
    public final SurfaceHolder surfaceHolder;
    /**
     * Serves as its own lock for every add, remove and clear; onPreviewFrame caps it at two
     * entries.
     */
    public final ArrayList<FrameSource.FrameData> frameQueue;
    /**
     * Makes surfaceChanged record the surface size only on its first call.
     */
    public boolean surfaceReady;
    /**
     * Once set, getVideoFrame still hands out queued frames, then returns the end marker instead
     * of null.
     */
    public boolean finished;
    /**
     * Set by stopPreview; makes later stopPreview calls return early and makes getVideoFrame
     * return the end marker at once.
     */
    public boolean stopped;
    /**
     * onPreviewFrame queues frames only while this is true.
     */
    public boolean running;
    /**
     * Lets configureCamera set up the camera once per start(), which resets it to false.
     */
    public boolean configured;
    /**
     * Static, so shared by all instances; filled from the preview size that configureCamera sets.
     */
    public static int frameWidth;
    public static int frameHeight;
    public FaceOverlayView faceView;
    /**
     * Static and recorded from the first surfaceChanged; while either is 0, configureCamera does
     * nothing.
     */
    public static int surfaceWidth;
    public static int surfaceHeight;
    /**
     * Written in doInBackground only when Camera.open succeeds, then read by configureCamera to
     * look up the camera's orientation.
     */
    public int cameraId = -1;
    public Camera camera;
    /**
     * Rotation for frame data, attached to each queued frame, separate from the on-screen display
     * rotation.
     */
    public int previewOrientation = -1;
    public FrameData lastFrame;
    /**
     * Compared with CameraInfo.facing, where 1 is front and 0 is back; change it through
     * setCameraFace before initCamera runs.
     */
    public int cameraFace = 1;// 默认前置
    /**
     * Factor from frame pixels to view pixels; stays 0 until configureCamera runs and is reused
     * for face rectangles.
     */
    public float scale = 0.0F;

    /**
     * Registers itself as the holder callback so surface events drive sizing and release.
     */
    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        AWLogger.d(" CameraPreview");
        this.configured = false;
        this.running = false;
        this.finished = false;
        this.stopped = false;
        this.contextRef = new WeakReference(context);

        this.surfaceHolder = this.getHolder();
        this.surfaceHolder.addCallback(this);
        this.frameQueue = new ArrayList();
        this.surfaceReady = false;
    }

    /**
     * 在后台线程打开摄像头，完成后在UI线程配置预览
     */
    @SuppressLint("StaticFieldLeak")
    public final void initCamera() {
        // Camera.open runs in doInBackground on a worker thread; onPostExecute runs on the UI
        // thread, where the preview is configured.
        AWLogger.d(" initCamera");
        (new AsyncTask<Void, Void, Camera>() {
            @Override
            public void onPreExecute() {}

            @Override
            public Camera doInBackground(Void... voids) {
                // Returns null rather than opening a second camera while one is held.
                if (camera != null) {
                    AWLogger.d("initCamera mCamera is null");
                    return null;
                } else {
                    Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                    int numberOfCameras = Camera.getNumberOfCameras();
                    AWLogger.d("initCamera Camera.getNumberOfCameras(): " + numberOfCameras);
                    int camId = -1;
                    //1.循环一遍，找指定朝向的摄像头
                    for (int i = 0; i < numberOfCameras; ++i) {
                        Camera.getCameraInfo(i, cameraInfo);
                        AWLogger.d(" initCamera camera: " + cameraInfo.facing);
                        if (cameraInfo.facing == cameraFace) {
                            camId = i;
                            break;
                        }
                    }
                    // 2.如果没有找到，则获取后置摄像头
                    if (camId == -1) {
                        // Reached only when no camera matched cameraFace; takes the first
                        // back-facing one.
                        for (int j = 0; j < numberOfCameras; ++j) {
                            Camera.getCameraInfo(j, cameraInfo);
                            AWLogger.d("initCamera camera: " + cameraInfo.facing);
                            if (cameraInfo.facing == 0) { // Camera.CameraInfo.CAMERA_FACING_BACK
                                camId = j;
                                break;
                            }
                        }
                    }
                    // 3.如果后置也没有找到,则返回null（提示在onPostExecute中显示）
                    if (camId == -1) {
                        AWLogger.d("initCamera has no camera");
                        return null;
                    } else {
                        // 4.找到前置或者后置摄像头，返回摄像头实例对象
                        AWLogger.d(" Trying to open camera with new open(" + camId + ") ");

                        try {
                            // Camera.open throws a RuntimeException when the camera is busy or
                            // unavailable; it is caught below and null is returned.
                            Camera qOpened = Camera.open(camId);// 拿到摄像头并且设置ID
                            cameraId = camId;
                            return qOpened;
                        } catch (RuntimeException e) {
                            AWLogger.e(" Camera #" + camId + "failed to open: " + e.getMessage());
                            return null;
                        }
                    }
                }
            }

            @Override
            public void onPostExecute(Camera cam) {
                // A null result means no camera was found or opening failed.
                if (cam == null) {
                    if (null != camera) {
                        // 1.清空原生SurfaceView的回调
                        surfaceHolder.removeCallback(CameraPreview.this);
                        // 2.停止预览回调
                        camera.setPreviewCallback(null);
                        // 3.停止预览
                        camera.stopPreview();
                        // 4.摄像头的释放
                        camera.release();
                        // 5.置空相机引用
                        camera = null;
                    }
                    if (null != contextRef) {
                        Toast.makeText(contextRef.get().getApplicationContext(), "无摄像头", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // 若已停止，释放刚打开的摄像头
                    if (stopped) {
                        // Reached when stopPreview ran while the task was still opening, so the
                        // new camera is released at once.
                        surfaceHolder.removeCallback(CameraPreview.this);
                        cam.setPreviewCallback(null);
                        cam.stopPreview();
                        cam.release();
                        cam = null;
                    }
                    // After the release, camera keeps its earlier value, so configureCamera below
                    // finds nothing to set up.
                    if (cam != null) {
                        camera = cam;
                    }
                    // One of the two triggers for setup; surfaceChanged is the other.
                    configureCamera();
                }
            }
        }).execute();
    }

    public final void configureCamera() {
        AWLogger.d(" configureCamera ");
        // Every condition must hold, so an early call, made before the surface is sized or the
        // camera is open, returns without doing anything and a later call completes the setup.
        if (!this.configured && this.camera != null && surfaceWidth != 0 && surfaceHeight != 0 && contextRef != null) {
            // 我们可以用摄像头的属性 第一，调用Camera类的getParameters()来获得Camera.Parameters实例 第二，在获得的实例里检索所需的属性值或者使用照相机的方法时进行实际的设置
            Camera.Parameters parameters = this.camera.getParameters();
            List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
            // 1.对焦模式
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Prefers continuous-picture focus, falls back to auto, and otherwise keeps the camera
            // default.
            String focusMode = "continuous-picture";
            if (focusModes.contains(focusMode)) {
                parameters.setFocusMode(focusMode);
            } else {
                focusMode = "auto";
                if (focusModes.contains(focusMode)) {
                    AWLogger.d("focusModes");
                    parameters.setFocusMode(focusMode);
                }
            }
            // 2.设置相机预览的角度
            WindowManager manager = (WindowManager) contextRef.get().getSystemService(Context.WINDOW_SERVICE);
            int rotation = manager.getDefaultDisplay().getRotation();
            // When this is true, the surface sides are swapped before choosing a size; for
            // example, a 1080x1920 surface is matched as 1920x1080.
            boolean shouldExchange = CameraUtils.isUprightRotation(rotation);
            int displayRotation = CameraUtils.toDegrees(rotation);
            AWLogger.d(" shouldExchange:" + shouldExchange);
            // 根据屏幕旋转交换宽高
            int measuredWidth, measuredHeight;
            if (shouldExchange) {
                measuredWidth = surfaceHeight;
                measuredHeight = surfaceWidth;
            } else {
                measuredWidth = surfaceWidth;
                measuredHeight = surfaceHeight;
            }
            // 3.获取预览最优尺寸
            Camera.Size previewSize = CameraUtils.getOptimalPreviewSize(supportedPreviewSizes, measuredWidth, measuredHeight);
            // 4.设置预览尺寸
            parameters.setPreviewSize(previewSize.width, previewSize.height);
            AWLogger.d(String.format(Locale.getDefault(), " params mFrameWidth:%d,mFrameHeight%d,mSurfaceWidth:%d,mSurfaceHeight%d", frameWidth, frameHeight, surfaceWidth, surfaceHeight));
            AWLogger.d(String.format(Locale.getDefault(), " params previewSize.width:%d,previewSize.height%d", previewSize.width, previewSize.height));
            // 获取摄像头信息
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            // Relies on cameraId having been set when the camera was opened.
            Camera.getCameraInfo(this.cameraId, cameraInfo);
            AWLogger.d(String.format(Locale.getDefault(), " degrees:%d,info.orientation:%d", displayRotation, cameraInfo.orientation));
            // Two rotations come from the same inputs: one turns the on-screen preview, the other
            // is stored for the frame data.
            int previewDegree = CameraUtils.getDisplayOrientation(cameraInfo, displayRotation);// 预览时的旋转角度
            this.previewOrientation = CameraUtils.getPreviewRotation(cameraInfo, displayRotation);// 数据时的旋转角度
            // 设置预览时的角度
            this.camera.setDisplayOrientation(previewDegree);
            this.camera.setParameters(parameters);
            try {
                // An IOException here is only logged, and the setup goes on.
                this.camera.setPreviewDisplay(this.surfaceHolder);
            } catch (IOException e) {
                e.printStackTrace();
                AWLogger.e(" Exception: " + e.getMessage());
            }
            // 最后获取的数据源帧宽高
            frameWidth = parameters.getPreviewSize().width;
            frameHeight = parameters.getPreviewSize().height;
            AWLogger.d(String.format(Locale.getDefault(), " params mFrameWidth:%d,mFrameHeight%d,mSurfaceWidth:%d,mSurfaceHeight%d", frameWidth, frameHeight, surfaceWidth, surfaceHeight));
            // 按比例缩放预览，使其铺满控件
            float video_whScale = (float) frameHeight / (float) frameWidth;
            float view_whScale = (float) surfaceWidth / (float) surfaceHeight;
            // For a 1280x720 frame on a 1080x1920 surface, both ratios are 0.5625, so the width
            // fills: scale = 1080/720 = 1.5 and height = 1.5*1280 = 1920. On 1080x2160, 0.5 <
            // 0.5625, so the height fills: scale = 2160/1280 = 1.6875 and width = 1215, centered
            // horizontally.
            if (view_whScale >= video_whScale) {
                // （1）宽度铺满控件，按比例计算高度
                AWLogger.d("  充满屏幕1");
                scale = ((float) surfaceWidth) / (float) frameHeight;
                int scaleWidth = surfaceWidth;
                int scaleHeight = (int) (scale * frameWidth);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(scaleWidth, scaleHeight, Gravity.CENTER_VERTICAL);
                this.setLayoutParams(layoutParams);
                // The overlay gets the same layout so its rectangles, scaled by scale, line up
                // with the preview.
                if (faceView != null)
                    faceView.setLayoutParams(layoutParams);
            } else {
                // （2）高度铺满控件，按比例计算宽度
                AWLogger.d("  充满屏幕2");
                scale = ((float) surfaceHeight) / (float) frameWidth;
                int scaleWidth = (int) (scale * frameHeight);
                int cameraHeight = surfaceHeight;
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(scaleWidth, cameraHeight, Gravity.CENTER_HORIZONTAL);
                this.setLayoutParams(layoutParams);
                if (faceView != null)
                    faceView.setLayoutParams(layoutParams);
            }
            AWLogger.d(" mScale:%d" + scale);
            // 当预览图像的每一帧被获取和显示时，这个回调方法都被调用
            this.camera.setPreviewCallback(this);
            this.configured = true;
            this.camera.startPreview();
        }
    }

    /**
     * Empties the queue under its lock, stops and detaches the overlay, and drops lastFrame.
     */
    public final void clearDataBuffer() {
        AWLogger.d("cleanDataBuffer");
        synchronized (this.frameQueue) {
            this.frameQueue.clear();
        }
        if (this.faceView != null) {
            this.faceView.setFaceRect(null);
            this.faceView.stopAnimation();
            this.faceView = null;
        }
        if (this.lastFrame != null) {
            this.lastFrame = null;
        }
    }

    /**
     * Does the same cleanup as clearDataBuffer except lastFrame, with the overlay reset done
     * inside the queue lock.
     */
    @Override
    public void clearBuffers() {
        AWLogger.d(" clearBuffers() ");
        synchronized (frameQueue) {
            if (faceView != null) {
                faceView.setFaceRect(null);
                faceView.stopAnimation();
                faceView = null;
            }
            frameQueue.clear();
        }
    }

    public void stopPreview() {
        AWLogger.d(" stopPreview() ");
        // Makes the call idempotent until startPreview2 clears stopped.
        if (stopped) {
            return;
        }
        try {
            if (null != this.camera) {
                this.surfaceHolder.removeCallback(this);
                this.camera.setPreviewCallback(null);
                this.camera.stopPreview();
                this.camera.release();
                this.camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 标志位
        this.running = false;
        this.stopped = true;
        // 清空数据
        this.clearDataBuffer();
    }

    public final void startPreview2() {
        AWLogger.d(" startPreview() ");
        // Does nothing while a camera is held. stopped is cleared right after the task is queued,
        // and because onPostExecute runs later, it sees false unless stopPreview runs in between.
        if (this.camera == null) {
            this.initCamera();
            this.finished = false;
            this.stopped = false;
        }
    }

    /**
     * Marks the end of the stream without stopping the camera.
     */
    @Override
    public void finish() {
        AWLogger.d(" finish() ");
        this.finished = true;
        this.clearDataBuffer();
    }

    /**
     * Returns the end marker FrameData(true) when stopped, the oldest queued frame, or null when
     * the queue is empty but not finished, meaning poll again.
     */
    @Override
    public FrameSource.FrameData getVideoFrame() {
        if (this.stopped) {
            return new FrameSource.FrameData(true);
        } else {
            synchronized (this.frameQueue) {
                if (this.frameQueue.size() > 0) {
                    return this.frameQueue.remove(0);
                } else {
                    if (this.finished) {
                        return new FrameSource.FrameData(true);
                    }
                }
                return null;
            }
        }
    }

    /**
     * 测量View
     * MODE：
     * UNSPECIFIED：不对View的大小进行限制，view想多大就多大，一般用于系统内部， application层面很少用到
     * EXACTLY：使用fill_parent或者一个指定大小，控件大小就是指定的值
     * AT_MOST：使用wrap_content，控件大小为View的最大值
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 重写View的onMeasure方法，一定要调用这个方法：setMeasuredDimension(宽，高)
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    /**
     * 预览帧回调，运行中时最多缓存两帧
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Incoming frames are dropped unless start() has set running and neither finish nor stop
        // has run.
        if (!this.running) {
            return;
        }
        if (this.finished || this.stopped) {
            return;
        }
        synchronized (this.frameQueue) {
            // When two frames already wait, a new frame is dropped rather than replacing an old
            // one.
            if (this.frameQueue.size() < 2) {
                this.lastFrame = new FrameData(frameHeight, frameWidth, this.previewOrientation, this.scale, data, false);
                this.frameQueue.add(this.lastFrame);
            }
        }
    }

    /**
     * 更新人脸框
     *
     * @param varList 人脸框数据
     */
    @Override
    public void setRectInfo(float[] varList) {
        // Does nothing without an overlay; coordinates are scaled by the preview's scale factor.
        AWLogger.d(" setRectInfo() ");
        if (faceView != null) {
            FaceRect faceRect = FaceRect.create(varList, this.scale);
            faceView.setFaceRect(faceRect);
        }
    }

    public void setCameraFace(int position) {
        // Any value of 1 or more selects front (1) and anything else selects back (0); for
        // example, 2 gives 1 and -1 gives 0.
        if (position >= 1) {
            this.cameraFace = 1;
        } else {
            this.cameraFace = 0;
        }
    }

    /**
     * 当Surface的状态（大小和格式）发生变化的时候会调用该函数
     * 窗口的当前属性（format，width，heigth）
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        AWLogger.d(" surface changed");
        // Later size changes are not recorded, but configureCamera is still called and its
        // configured flag guards it.
        if (!this.surfaceReady) {
            this.surfaceReady = true;
            surfaceWidth = width;
            surfaceHeight = height;
            AWLogger.d(String.format(Locale.getDefault(), " params mFrameWidth:%d,mFrameHeight%d,mSurfaceWidth:%d,mSurfaceHeight%d", frameWidth, frameHeight, surfaceWidth, surfaceHeight));
        }
        configureCamera();
    }

    /**
     * Surface创建时回调
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        AWLogger.d(" surface created");
    }

    // surface被销毁时回调，停止预览并释放资源
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        AWLogger.d(" surfaceDestroyed() ");
        // Releases the camera, then drops the context so configureCamera stays blocked until
        // start() restores it.
        this.stopPreview();
        contextRef = null;
    }

    @Override
    public void start() {
        AWLogger.d(" start() ");
        // Resetting configured lets configureCamera set up the newly opened camera.
        this.running = true;
        this.configured = false;
        this.finished = false;
        if (this.contextRef == null) {
            this.contextRef = new WeakReference<>(getContext());
        }
        this.startPreview2();
    }

    @Override
    public void stop() {
        AWLogger.d(" stop() ");
        // Clearing running first stops onPreviewFrame from queuing while the camera is released.
        this.running = false;
        this.clearDataBuffer();
        this.stopPreview();
    }

    public void showFaceObjects(boolean showFaceRect) {
        AWLogger.d(" showFaceObjects");
        // The parent must be a FrameLayout, since the overlay is added to and removed from it by
        // casting.
        if (showFaceRect) {
            if (faceView == null) {
                // create
                faceView = new FaceOverlayView(this.contextRef.get());
                faceView.setShowRect(true);
                ((FrameLayout) this.getParent()).addView(faceView);
            } else {
                // 再次启动
                faceView.setShowRect(true);
                // An existing overlay is shown again with its animation restarted.
                faceView.startAnimation();
            }
        } else {
            if (faceView != null) {
                ((FrameLayout) this.getParent()).removeView(faceView);
            }
            // Cleared even if no overlay was attached, so the next call with true creates a fresh
            // one.
            faceView = null;
        }
    }
}
