package liveness.action.detect;

import app.liveness.camera.FrameSource;
import app.liveness.core.face.FaceProcessor;
import app.liveness.task.CommonUtils;
import app.liveness.task.UploadThread;

import android.util.Base64;

import com.belnenix.lib.ActionError;
import com.belnenix.lib.ActionType;
import com.belnenix.lib.camera.view.CameraPreview;
import com.belnenix.lib.engine.FaceInfo;
import com.belnenix.lib.engine.Image;
import com.belnenix.lib.model.FaceAliveBean;
import com.belnenix.lib.network.JsonBody;
import com.belnenix.lib.network.NetUtil;
import com.belnenix.lib.network.simple.FormRequest;
import com.belnenix.lib.util.AWLogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public abstract class AliveDetector {

    private final Map<String, Object> params;
    private final WeakReference<FrameSource> videoSourceRef;
    private final FaceProcessor faceProcessor;
    private final float faceRatioMax, faceRatioMin;
    private final List<Image> images = new ArrayList<>();
    private String signature = "";
    private List<String> features = new ArrayList<>();
    private ActionType actionType;
    private boolean actionPassed, actionBegin;
    private volatile boolean cancelled = false,
            finishing = false,
            stopped;
    private boolean skipDetection;


    private int processedFrames = 0;
    private ActionError error = null;
    private int lostTime = 10;


    private Thread workerThread;
    private boolean phaseOneDone, phaseTwoDone, phaseThreeDone, phaseFourDone, phaseFiveDone;
    private String serverUrl;
    private final int imageTargetWidth;
    private int netErrorCount;
    private final String requestId = CommonUtils.randomId();
    private static boolean busy;
    private float[] faceRect = {0, 0, 0, 0};
    private int stopCount = 0;
    private UploadThread imagePoster;


    public abstract void onWorkStopped(String signature, List<String> features);

    protected abstract void onImagesReady(List<Image> images);

    protected abstract void onWorkerStart();

    protected abstract void onWorkerExit();

    public abstract void onFrameResult(Map<String, Object> map);

    protected abstract void onResult(Map<String, Object> map);

    protected abstract FaceProcessor createFaceProcessor();

    protected abstract WeakReference<FrameSource> createVideoSource();

    public AliveDetector(Map<String, Object> params) {
        this.params = params;
        videoSourceRef = createVideoSource();
        faceProcessor = createFaceProcessor();
        faceRatioMin = CommonUtils.getFloat(params, "faceMaxSize", 0.25f);
        faceRatioMax = CommonUtils.getFloat(params, "faceMinSie", 0.8f);
        imageTargetWidth = CommonUtils.getInt(params, "imageTargetWidth", 320);
        CommonUtils.getBoolean(params, "User-Authorized", false);
        serverUrl = CommonUtils.getString(params, "server_url", "http://203.0.113.53:80/");
        serverUrl += "face/alive_feature_sign";
        postCallback.bind(this);
    }


    public void setSkipDetection(boolean skip) {
        skipDetection = skip;
    }

    public void setFaceRect(float left, float top, float right, float down) {
        this.faceRect = new float[]{left, top, right, down};
    }

    public void startWorking2() {
        AWLogger.d(" startWorking()   ");
        if (busy) {
            AWLogger.e(" is busy ");
            error = new ActionError(1009);
            return;
        }
        busy = true;
        cancelled = false;
        finishing = false;
        actionPassed = false;
        stopCount = 0;

        actionType = (ActionType) params.get("action_type");
        AWLogger.d("mActionType:" + actionType.name());


        if (videoSourceRef == null || faceProcessor == null) {
            AWLogger.e(String.format(Locale.getDefault(), " mVideoSource: %s, mFaceProcessor: %s ", videoSourceRef, faceProcessor));
            error = new ActionError(1009);
            Map<String, Object> data = new HashMap<>();
            data.put("error", error);
            onResult(data);
            busy = false;
            return;
        }

        DetectTask task = new DetectTask();
        task.bindOwner(this);


        workerThread = new Thread(task);
        workerThread.start();

        imagePoster = new UploadThread();
        imagePoster.setListener(postCallback);
        imagePoster.startOnce();
    }

    public void cancel2() {
        AWLogger.d(" cancel() " + busy);

        this.cancelled = true;
        this.stopped = true;
        if (!busy) {
            videoSourceRef.get().stop();
            faceProcessor.reset();
            this.error = new ActionError(1010);
            Map<String, Object> data = new HashMap<>();
            data.put("error", error);
            onResult(data);
            onWorkStopped(signature, features);
        } else {
            AWLogger.d("didiStopCount " + stopCount);
            if (stopCount == 0) {
                this.videoSourceRef.get().stop();
                this.error = new ActionError(1010);
                Map<String, Object> data = new HashMap<>();
                data.put("error", error);
                onResult(data);
                stopWorking(signature, features);
            }
        }

        if (workerThread != null) {
            workerThread.interrupt();
        }
        if (imagePoster != null) {
            imagePoster.stop();
        }
    }

    public void finishWorking2() {
        AWLogger.d(" finishWorking() ");
        finishing = true;
        if (videoSourceRef != null) {
            videoSourceRef.get().finish();
        }
    }

    public void setLostTime(int time) {
        AWLogger.d("setLostTime:" + time);
        this.lostTime = time;
    }

    public static class DetectTask implements Runnable {
        private WeakReference<AliveDetector> owner;
        private String actionName;
        private FaceAliveBean request;
        private int faceCount;
        private ArrayList<Image> images;

        public void bindOwner(AliveDetector owner) {
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void run() {
            AWLogger.d(" run() start ");
            try {
                owner.get().onWorkerStart();

                int setAliveTypeResult = owner.get().faceProcessor.setAliveType(owner.get().actionType.getActionID());
                int setAliveTimeoutResult = owner.get().faceProcessor.setAliveTimeout(owner.get().lostTime);
                int setFacePercentResult = owner.get().faceProcessor.setFacePercent(0.25f, 0.8f);
                AWLogger.d(String.format(Locale.getDefault(), "setAliveTypeResult:%d,setFacePercentResult:%s,setAliveTimeoutResult:%d," +
                                "lostTime:%d", setAliveTypeResult, setFacePercentResult, setAliveTimeoutResult,
                        owner.get().lostTime));

                FrameSource videoSource = owner.get().videoSourceRef.get();

                CameraPreview previewView = (CameraPreview) videoSource;
                float density = previewView.getContext().getResources().getDisplayMetrics().density;

                Thread.sleep(100);

                float frameHeight;
                float frameWidth, faceRate = 0f;
                int lastActionResult = -100, aliveDetectResult;

                while (!(owner.get().cancelled || owner.get().finishing)) {

                    if (owner.get().skipDetection) {
                        AWLogger.d(" mIsSkipDet");
                        Thread.sleep(10);
                        continue;
                    }

                    FrameSource.FrameData frameData = videoSource.getVideoFrame();
                    if (frameData == null) {
                        continue;
                    }

                    // such a frame ends the detection loop
                    if (frameData.isEnd()) {
                        break;
                    }

                    if (frameData.getData() == null) {
                        continue;
                    }

                    owner.get().processedFrames++;
                    Map<String, Object> map = new HashMap<>();
                    FaceInfo faceInfo = new FaceInfo();
                    aliveDetectResult = owner.get().faceProcessor.detectAlive((int) (frameData.getWidth() * 1.5), frameData.getHeight(), frameData.getData()
                            , owner.get().faceRect, frameData.getAngle(), faceInfo);
                    faceInfo.getLand_mark();
                    float scale = frameData.getScale();

                    frameWidth = frameData.getWidth() * scale;
                    frameHeight = frameData.getHeight() * scale;
                    float faceX = (faceInfo.face_rect[0] + (faceInfo.face_rect[2] / 2)) * scale;
                    float faceY = (faceInfo.face_rect[1] + (faceInfo.face_rect[3] / 2)) * scale;
                    float divisX = Math.abs((frameWidth / 2) - faceX);
                    float divisY = Math.abs((frameHeight / 2) + (float) (32 * density + 0.5) - faceY);
                    boolean isRange = !(divisX > 200) && !(divisY > 200);

                    faceCount = faceInfo.getCollected_image_count();

                    AWLogger.d(" aliveDetectResult:" + aliveDetectResult + ",mFaceCollected:" + faceCount +
                            ",faceInfo:land_mark_count:" + faceInfo.land_mark_count + ",face_status:" + faceInfo.face_status
                            + ",face_rect:" + Arrays.toString(faceInfo.face_rect) + ",debug:" + Arrays.toString(faceInfo.debug)
                            + ",multi_face:" + faceInfo.multi_face + ",alive_action:" + faceInfo.alive_action
                            + ",isRange:" + isRange);
                    short faceStatus = faceInfo.getFace_status();
                    int aliveAction = faceInfo.alive_action;

                    if (aliveDetectResult == 0) {
                        owner.get().actionPassed = true;
                        owner.get().finishing = true;
                        addImage(true);
                    } else if (!owner.get().actionBegin && aliveDetectResult == 1) {
                        //start
                        owner.get().actionBegin = true;
                    } else if (aliveDetectResult == -4 && owner.get().actionBegin) {
                        //lost
                        owner.get().stopped = true;
                        owner.get().imagePoster.stop();
                        owner.get().finishing = true;
                        owner.get().error = new ActionError(1017);
                    }
                    if (owner.get().actionBegin & !owner.get().actionPassed) {
                        // capture and upload a frame at each stage of the action
                        if (!owner.get().phaseOneDone && aliveDetectResult >= 0) {
                            owner.get().phaseOneDone = addImage(false);
                        }

                        if (owner.get().phaseOneDone && owner.get().phaseTwoDone && owner.get().phaseThreeDone && owner.get().phaseFourDone && !owner.get().phaseFiveDone && aliveDetectResult >= 0) {
                            owner.get().phaseFiveDone = addImage(false);
                        }

                        if (owner.get().phaseOneDone && owner.get().phaseTwoDone && !owner.get().phaseThreeDone && aliveDetectResult >= 0) {
                            owner.get().phaseThreeDone = addImage(false);
                        }
                        if (lastActionResult != faceInfo.alive_action) {
                            if (owner.get().phaseOneDone && owner.get().phaseTwoDone && owner.get().phaseThreeDone && !owner.get().phaseFourDone) {
                                owner.get().phaseFourDone = addImage(false);
                            }
                            if (owner.get().phaseOneDone && !owner.get().phaseTwoDone) {
                                owner.get().phaseTwoDone = addImage(false);
                            }
                        }
                    }
                    actionName = owner.get().actionType.getActionTip(faceInfo.alive_action);

                    boolean areaLarge = (faceStatus & 0x0008) > 0;
                    boolean dark = (faceStatus & 0x0020) > 0;
                    boolean bright = (faceStatus & 0x0040) > 0;
                    boolean areaSmall = (faceStatus & 0x0010) > 0;
                    boolean shelter = (faceStatus & 0x0080) > 0;
                    boolean isMultiFaceFound = faceInfo.multi_face > 0;

                    if (aliveDetectResult >= 0) {
                        float width = faceInfo.getFace_rect()[2];
                        if (width >= 10) {
                            faceRate = width / frameData.getWidth();
                            AWLogger.d(String.format(Locale.getDefault(), "width:%f,frameWidth:%f,frameHeight:%d,faceRate%f",
                                    width, frameWidth, frameData.getWidth(), faceRate));
                            if (faceRate >= owner.get().faceRatioMax) {
                                areaLarge = true;
                                areaSmall = false;
                            } else {
                                if (faceRate < owner.get().faceRatioMin) {
                                    areaSmall = true;
                                    areaLarge = false;
                                } else {
                                    areaLarge = false;
                                    areaSmall = false;
                                }
                            }
                        } else {
                            areaLarge = false;
                            areaSmall = false;
                        }
                    }

                    map.put("action_part_result", aliveDetectResult);
                    map.put("action_begin", owner.get().actionBegin);
                    map.put("faceRate", faceRate);
                    map.put("action_result", aliveDetectResult == 0);
                    map.put("action_name", actionName);
                    map.put("face_count", faceCount);
                    map.put("face_status", faceInfo.face_status);
                    map.put("alive_action", faceInfo.alive_action);
                    map.put("area_large", areaLarge);
                    map.put("area_small", areaSmall);
                    map.put("dark", dark);
                    map.put("bright", bright);
                    map.put("is_shelter", shelter);
                    map.put("isRange", isRange);
                    map.put("is_multi_face", isMultiFaceFound);
                    map.put("debug", faceInfo.getDebug());

                    videoSource.setRectInfo(faceInfo.getFace_rect());
                    owner.get().onFrameResult(map);

                    if (aliveDetectResult == 2) {
                        Thread.sleep(250);
                    }
                    lastActionResult = aliveAction;
                }
                if (!owner.get().actionPassed && owner.get().error == null && owner.get().finishing) {
                    owner.get().error = new ActionError(1015);
                }

                videoSource.clearBuffers();
                AWLogger.d(" total processed frames: " + owner.get().processedFrames);

            } catch (Exception e) {
                e.printStackTrace();
                AWLogger.e(" Exception: " + e.getMessage());
                owner.get().error = new ActionError(1001);
            } finally {
                if (owner != null && owner.get().videoSourceRef != null && owner.get().videoSourceRef != null) {
                    CameraPreview videoSource = (CameraPreview) owner.get().videoSourceRef.get();
                    videoSource.stop();
                }
                if (owner != null && owner.get().faceProcessor != null) {
                    owner.get().faceProcessor.reset();
                }
                if (owner != null) {
                    owner.get().onWorkerExit();
                }
            }

            busy = false;

            Map<String, Object> data;
            if (owner != null && owner.get().error == null && owner.get().finishing) {//success
                owner.get().onImagesReady(owner.get().images);

                data = new HashMap<>();
                data.put("requestId", owner.get().requestId);
                owner.get().onResult(data);
            } else {//not ready (.e.g. timed-out, cancelled)
                if (owner != null && owner.get().cancelled) {
                    owner.get().imagePoster.stop();
                    if (owner.get().error == null) {
                        owner.get().error = new ActionError(1010);
                    }
                }
                data = new HashMap<>();
                data.put("requestId", owner.get().requestId);
                data.put("error", owner.get().error);
                if (owner != null) {
                    owner.get().onResult(data);
                }
            }

            AWLogger.d(" didStopWorking 1 ");
            if (owner != null && owner.get().stopped) {
                owner.get().stopWorking(owner.get().signature, owner.get().features);
            }
        }

        private boolean addImage(boolean isEnd) throws Exception {
            AWLogger.d("addImage,isEnd:" + isEnd);
            try {
                if (isEnd) {
                    images = owner.get().faceProcessor.takeAllImages(owner.get().imageTargetWidth, 1);
                    owner.get().images.clear();
                    AWLogger.d("addImage,images :" + images.size());
                    if (!images.isEmpty()) {
                        //save cover image
                        owner.get().images.add(images.get(0));
                    }
                } else {
                    //get every action frame
                    images = owner.get().faceProcessor.takeImages(owner.get().imageTargetWidth, 1);
                }

                if (!images.isEmpty()) {
                    byte[] imageData = images.get(0).data;
                    AWLogger.d("addImage not empty");
                    request = new FaceAliveBean();
                    request.setNeed_sign(true);
                    String id = UUID.randomUUID().toString();
                    long timestamp = System.currentTimeMillis();
                    request.setRequestId(id);
                    request.setTimestamp(timestamp);
                    String license = CommonUtils.md5(id + timestamp);
                    request.setLicense(license);
                    String imageBase64 = Base64.encodeToString(imageData, Base64.DEFAULT)
                            .replaceAll("[\\s*\t\n\r]", "");//去掉\n

                    request.setImage(imageBase64);
                    final String input = request.toString();
                    FormRequest.Api post = NetUtil.post(owner.get().serverUrl);
                    post.connectTimeout(5, TimeUnit.SECONDS);
                    post.body(new JsonBody(input));
                    owner.get().imagePoster.addImage(post, isEnd);

                    return true;

                } else {
                    AWLogger.d("addImage  empty");
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (isEnd) {
                    owner.get().stopped = true;
                    throw e;
                }
            }
            return false;
        }


    }


    public void onPostResult(Map<String, Object> map) {
        try {
            Boolean isNetError = (Boolean) map.get("isNetError");
            Boolean isEnd = (Boolean) map.get("isEnd");
            AWLogger.d("PostImageUtil.Callback isNetError " + isNetError);
            if (isNetError) {
                netErrorCount++;
                if (netErrorCount >= 2 || isEnd) {
                    this.cancelled = true;
                    this.stopped = true;
                    imagePoster.stop();
                    if (!busy) {
                        this.error = new ActionError(1019);
                        Map<String, Object> data = new HashMap<>();
                        data.put("error", error);
                        this.onResult(data);
                        stopWorking(signature, features);
                    }
                }
                return;
            } else {
                String result = (String) map.get("result");
                JSONObject jsonObject = new JSONObject(result);
                String code = jsonObject.optString("code");
                if ("0".equals(code)) {
                    String data = jsonObject.optString("data");
                    JSONObject object = new JSONObject(data);
                    String feature = object.optString("feature");
                    String sign = object.optString("signature");
                    AWLogger.d("signature is " + sign + ",feature is " + feature);
                    features.add(feature);
                    if (isEnd) {
                        signature = sign;
                        this.stopped = true;
                    }
                } else {
                    this.stopped = true;
                    imagePoster.stop();
                    this.cancelled = true;
                    this.error = new ActionError(1019);
                    Map<String, Object> data = new HashMap<>();
                    data.put("error", error);
                    this.onResult(data);
                }

                if (this.stopped) {
                    this.stopped = true;
                    AWLogger.d("didStopWorking 2");
                    stopWorking(this.signature, this.features);
                }
            }

        } catch (Exception e) {
            AWLogger.d("PostImageUtil.Callback ERROR");
            e.printStackTrace();
            AWLogger.e(e.getMessage());
            netErrorCount++;
            if (netErrorCount >= 2) {
                this.cancelled = true;
                this.stopped = true;
                imagePoster.stop();
                if (!busy) {
                    this.error = new ActionError(1019);
                    Map<String, Object> data = new HashMap<>();
                    data.put("error", error);
                    this.onResult(data);
                    stopWorking(signature, features);
                }
            }
        }
        AWLogger.d("callback:" + map.toString());
    }

    private void stopWorking(String signature, List<String> features) {
        busy = false;
        AWLogger.d("didStopWorkingSelf " + stopCount);
        if (stopCount == 0) {//保证只会被调用一次
            onWorkStopped(signature, features);
        }
        stopCount++;
    }

    private final UploadThread.Listener postCallback = new UploadThread.Listener() {

        private WeakReference<AliveDetector> detectorRef;

        @Override
        public void bind(AliveDetector detector) {
            this.detectorRef = new WeakReference<>(detector);
        }

        @Override
        public void onPostResult(Map<String, Object> map) {
            AWLogger.d("PostImageUtil.Callback");
            if (detectorRef != null) {
                detectorRef.get().onPostResult(map);
            }
        }

    };
}
