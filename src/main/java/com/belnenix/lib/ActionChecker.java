/*
 * Runs one liveness check, from camera frames to a server verdict. prepare() picks an action type,
 * then builds the engine and a detector bound to the camera preview, then checks the engine's init
 * answer. startWorking() runs the detector. Its callbacks collect a result map; when work stops,
 * the map's error is reported or the collected features are posted to the server URL, and the
 * reply is merged into the same map. Every outcome reaches the caller's ActionListener through
 * CallbackHandler on the main thread.
 */
package com.belnenix.lib;

import app.liveness.camera.FrameSource;
import liveness.action.detect.AliveDetector;
import app.liveness.core.source.ActionSource;
import app.liveness.core.source.DefaultActionSource;
import app.liveness.task.CommonUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.belnenix.lib.camera.view.CameraPreview;
import com.belnenix.lib.engine.Image;
import com.belnenix.lib.model.AliveConfig;
import com.belnenix.lib.network.NetUtil;
import com.belnenix.lib.network.simple.SimpleCallback;
import com.belnenix.lib.util.AWLogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <ul>
 * <li>1.create ActionChecker instance with config.</li>
 * <li>2.prepare detection.</li>
 * <li>3.startWorking.</li>
 * </ul>
 */
public final class ActionChecker {
    // Version
    private static final String liveness_VERSION = "1.2.5";
    /**
     * Static, so one network callback serves every checker in the process. It holds its target
     * weakly, so a reply that arrives after that checker is collected, or before any setChecker
     * call, is only logged.
     */
    public static SimpleCallback resultCallback = new SimpleCallback() {
        public WeakReference<ActionChecker> checkerRef = null;

        @Override
        public void setChecker(ActionChecker checker) {
            // Each call replaces the previous target, so with two live checkers only the one that
            // called prepare() last receives replies.
            checkerRef = new WeakReference<ActionChecker>(checker);
        }

        @Override
        public void onSuccess(String body) {
            AWLogger.d("onSuccess:" + body);
            if (checkerRef != null) {
                ActionChecker checker = checkerRef.get();
                if (checker != null) {
                    checker.dealPostDataSuccess(body);
                }
            }
        }

        @Override
        public void onFailed(String error) {
            AWLogger.d("onFailed:" + error);
            if (checkerRef != null) {
                ActionChecker checker = checkerRef.get();
                if (checker != null) {
                    checker.dealPostDataFailed(error);
                }
            }
        }
    };
    // Collected face images.
    public final List<byte[]> imageData = new ArrayList<>();
    // Weak reference of the context
    public final WeakReference<Context> contextRef;
    // 输入参数
    public final Map<String, Object> params;
    // 活体配置
    public final AliveConfig aliveConfig = new AliveConfig();
    /**
     * Candidates for the random pick in prepare() when params carry no action type.
     */
    public final ActionType[] actionTypes = new ActionType[]{
            ActionType.ACTION25,
            ActionType.ACTION26,
            ActionType.ACTION28,
    };
    public final Random random = new Random();
    /**
     * Created in prepare(). Its init() answer decides verifyInit's result, and the detector
     * receives it through createFaceProcessor().
     */
    public ActionSource engine;
    /**
     * Null until prepare() runs. While it is null, startWorking() reports NOT_PREPARED,
     * setImageBorder does nothing and setSkip cannot be used.
     */
    public AliveDetector detector;
    /**
     * Set by onResult, cancel() and finishWorking(), cleared by startWorking(), and read through
     * isFinished().
     */
    public boolean finished;
    public String serverUrl;
    public WeakReference<CameraPreview> previewRef;
    public FrameSource preview;
    /**
     * Replaced by a fresh map in startWorking() and by the detector's own map in onResult. Errors
     * and server fields go into whichever map is current, and that map is what onFinish receives.
     */
    public Map<String, Object> resultMap = new HashMap<>();
    public CallbackHandler handler;
    public String signature; // 本次检测的标识

    /**
     * Initialize with a preview view.
     *
     * @param context The context.
     * @param preview The camera preview.
     * @param params  The initialize parameters.
     */
    public ActionChecker(Context context, CameraPreview preview, Map<String, Object> params) {
        AWLogger.d("ActionChecker");
        getVersion();
        // The context is held weakly, so the checker does not keep an activity alive.
        contextRef = new WeakReference<>(context);

        finished = false;
        this.params = params;
        // Camera info
        previewRef = new WeakReference<>(preview);
        // Working handler for callbacks.
        handler = new CallbackHandler(this);
    }

    /**
     * Verify initialized
     *
     * @return the alive config for success;error otherwise
     */
    public final Object verifyInit() {
        try {
            // engine is set in prepare(); a call before that throws here and returns
            // SDK_CHECK_FAIL from the catch.
            String initResult = engine.init();
            AWLogger.d("initResult:" + initResult);
            JSONObject initJson = new JSONObject(initResult);
            // A missing code reads as -1 and fails like any nonzero code; e.g.
            // {"code":3,"msg":"x"} gives ActionError(1014, "x").
            int code = initJson.optInt("code", -1);
            if (code != 0) {
                return new ActionError(ActionError.SDK_CHECK_FAIL, initJson.optString("msg"));
            }
            return createAliveConfig();
        } catch (Exception e) {
            e.printStackTrace();
            AWLogger.e(e.getMessage());
            return new ActionError(ActionError.SDK_CHECK_FAIL);
        }
    }


    public final void postFeatures(String signature, List<String> list) {
        // With no features there is nothing to verify, so the run ends at once with
        // ALIVE_ACTION_FAILED in the current result map.
        if (list == null || list.size() == 0) {
            this.resultMap.put("error", new ActionError(ActionError.ALIVE_ACTION_FAILED));
            handler.sendFinish(this.resultMap);
            return;
        }
        // Kept so that a successful reply can add it to the result map.
        this.signature = signature;
        try {
            // The body is built by hand, with feature text inserted as is. E.g. features a and b
            // give
            // {"features":["a","b"],"requestId":"<uuid>","timestamp":"<millis>","license":"<hash>"},
            // and the timestamp is written as a string.
            StringBuilder data = new StringBuilder();
            data.append("{\"features\":[");
            for (int i=0; i < list.size(); i++) {
                String feature = list.get(i);
                if (i == list.size() - 1) {
                    data.append("\"" + feature + "\"");
                } else {
                    data.append("\"" + feature + "\"" + ",");
                }
            }
            data.append("],");

            String requestId = UUID.randomUUID().toString();
            long timestamp = System.currentTimeMillis();
            // The license is CommonUtils.md5 of the request id joined directly to the timestamp;
            // e.g. id abc at time 1700 hashes "abc1700".
            String license = CommonUtils.md5(requestId + timestamp);

            data.append("\"requestId\":\""+requestId+"\",")
                    .append("\"timestamp\":\""+timestamp+"\",")
                    .append("\"license\":\""+license+"\"").append("}");

            String jsonStr = data.toString();
            AWLogger.d("jsonStr " + jsonStr);
            // The reply comes back through the static resultCallback to dealPostDataSuccess or
            // dealPostDataFailed, and those send the finish message; this path sends none itself.
            NetUtil.postFuture(serverUrl, jsonStr, resultCallback);
        } catch (Exception e) {
            e.printStackTrace();
            this.resultMap.put("error", new ActionError(ActionError.UNKNOWN));
            handler.sendFinish(this.resultMap);
        }

    }


    /**
     * Releases the network request and the references held.
     */
    public void release() {
        AWLogger.d("ActionChecker release");
        // Cancels the pending post. Removing the listener drops messages still queued in the
        // handler, because handleMessage delivers nothing without a listener.
        NetUtil.cancel();
        handler.setListener(null);
        previewRef = null;
    }

    public final Object createAliveConfig() {
        try {
            // Result is an inner class, so it is created through the aliveConfig instance.
            AliveConfig.Result result = aliveConfig.new Result();
            result.setFaceTime(10);
            aliveConfig.setResult(result);
            // This uses detector, so initFaceDetection() must already have run, which prepare()
            // ensures. Any failure here is only printed, and the config is still returned.
            detector.setLostTime(10);
            AWLogger.d("mAliveConfig:" + aliveConfig.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return aliveConfig;
    }

    /**
     * Initialize face detection worker.
     */
    public final void initFaceDetection() {
        AWLogger.d(" initializeFaceDetection() ");
        // previewRef must still hold the view. It is weak and release() sets it to null, so this
        // call needs a live preview and no earlier release().
        preview = previewRef.get();
        // 启动预览
        preview.start();

        // The detector gets the same params, which by now carry the chosen action type. Its
        // callbacks below turn worker events into handler messages.
        detector = new AliveDetector(params) {

            @Override
            public void onResult(Map<String, Object> map) {
                // 检测完成结果回调
                AWLogger.d(" onResult ");
                // The detector's map becomes the result map, so later errors and server fields are
                // added to it.
                resultMap = map;
                finished = true;
            }

            @Override
            public void onWorkStopped(String signature, List<String> list) {
                // 检测结束：有错误直接返回，否则上传特征
                AWLogger.d(" didStopWorking ");
                // An error already in the map skips the upload and finishes with that map as it
                // is.
                ActionError actionError = (ActionError) resultMap.get("error");
                if (null != actionError) {
                    handler.sendFinish(resultMap);
                } else {
                    postFeatures(signature, list);
                }
            }


            // 人脸状态变化
            @Override
            public void onFrameResult(Map<String, Object> map) {
                AWLogger.d(" onNewFaceStatus ");
                handler.sendStatus(map);
            }


            /**
             * 视频检测采集图片处理，回调符合要求的人脸图像
             */
            @Override
            public void onImagesReady(List<Image> images) {
                AWLogger.d(" onCollectImages ");
                // Cleared and refilled in place. The listener receives this same list object, so
                // its contents change if another batch arrives.
                imageData.clear();
                for (Image image : images) {
                    imageData.add(image.getData());
                }
                handler.sendImages(imageData);
            }

            @Override
            public void onWorkerStart() {
                // 开始人脸检测
                AWLogger.d(" didStartWorking ");
                handler.sendReady();
            }

            // prepare() assigns engine before this detector is created, so this returns the engine
            // built there.
            @Override
            public ActionSource createFaceProcessor() {
                //创建人脸检测引擎
                return engine;
            }

            @Override
            public void onWorkerExit() {
                // 检测即将停止
                AWLogger.d(" willStopWorking ");
                handler.sendEnd();
            }

            // A weak reference, so the detector does not keep the preview alive.
            @Override
            public WeakReference<FrameSource> createVideoSource() {
                //创建图片源
                return new WeakReference<FrameSource>(preview);
            }
        };
    }

    /**
     * Cancels the detection.
     */
    public void cancel() {
        AWLogger.d(" cancel() ");
        // Set before the detector reacts, so isFinished() is true even when no detector exists.
        finished = true;
        if (null != detector) {
            detector.cancel2();
        }
    }

    public void dealPostDataFailed(String errmsg) {
        // Every transport failure maps to BAD_JSON. The error text is only logged, by the
        // callback's onFailed.
        this.resultMap.put("error", new ActionError(ActionError.BAD_JSON));
        handler.sendFinish(this.resultMap);
    }

    public void dealPostDataSuccess(String body) {
        if (TextUtils.isEmpty(body)) {
            this.resultMap.put("error", new ActionError(ActionError.BAD_JSON));
        } else {
            try {
                JSONObject jsonObject = new JSONObject(body);
                String code = jsonObject.optString("code");
                String msg = jsonObject.optString("msg");
                // Only the text "0" counts as success; a numeric 0 also reads as "0" through
                // optString.
                if ("0".equals(code)) {
                    this.resultMap.put("signature", this.signature);
                    // result is fixed JSON text built from the code: {"code":0,"message":"成功"}.
                    this.resultMap.put("result", "{\"code\":" + code + ",\"message\":\"成功\"}");
                } else {
                    // Server codes become ActionError values; e.g. {"code":"1016","msg":"m"} gives
                    // error 1016 with text m. A missing or non-numeric code goes to the catch and
                    // becomes BAD_JSON.
                    int codeNum = Integer.parseInt(code);
                    this.resultMap.put("error", new ActionError(codeNum, msg));
                }
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
                this.resultMap.put("error", new ActionError(ActionError.BAD_JSON));
            }

        }
        // Every branch ends here, so each reply produces exactly one finish message.
        handler.sendFinish(this.resultMap);
    }

    /**
     * <ul>
     * <li>Finish working.</li>
     * </ul>
     */
    public void finishWorking() {
        // Set before the detector is told, so isFinished() is true immediately.
        finished = true;
        AWLogger.d(" finishWorking() ");
        if (null != detector) {
            detector.finishWorking2();
        }
    }

    /**
     * The version of the SDK.
     *
     * @return The version name.
     */
    public String getVersion() {
        AWLogger.d("getVersion | libVersion:" + liveness_VERSION);
        return liveness_VERSION;
    }

    /**
     * <ul>
     * <li>Test for whether it is finished.</li>
     * </ul>
     *
     * @return Whether it is cancelled or finished.
     */
    public boolean isFinished() {
        return finished;
    }

    /**
     * 设置是否跳过检测
     *
     * @param skip 是否跳过
     */
    public void setSkip(boolean skip) {
        // detector exists only after prepare(), so this must follow it.
        detector.setSkipDetection(skip);
    }


    /**
     * <ul>
     * <li>Load detect res</li>
     * <li>Initialize worker</li>
     * </ul>
     *
     * @return The alive config for success, ActionError object for error info.
     */
    public Object prepare() {
        AWLogger.d(" prepare()");

        // Falls back to a built-in default address when params have no server URL.
        serverUrl = CommonUtils.getString(params, ActionKeys.SERVER_URL,  "http://203.0.113.1:80/");
        //check context
        if (null == contextRef) {
            return new ActionError(ActionError.WRONG_ARGS, "context");
        }
        // 未指定动作类型时随机选择
        ActionType actionType = (ActionType) params.get(ActionKeys.ACTION_TYPE);
        // Each of the three actionTypes is equally likely. The choice is written back so that
        // engine and detector both read it, which means params must accept put.
        if (null == actionType) {
            actionType = actionTypes[random.nextInt(actionTypes.length)];
        }
        params.put(ActionKeys.ACTION_TYPE, actionType);

        //装载数据
        engine = new DefaultActionSource(params);
        //初始化人脸检测
        initFaceDetection();

        // Points the shared network callback at this checker, replacing any earlier target.
        resultCallback.setChecker(this);

        // Runs last because createAliveConfig uses the detector created just above.
        return verifyInit();
    }

    /**
     * <ul>
     * <li>Setter for ActionListener.</li>
     * </ul>
     *
     * @param actionListener Action listener.
     */
    public void setActionListener(final ActionListener actionListener) {
        // handler is created in the constructor, so the else branch only logs.
        if (null != handler) {
            handler.setListener(actionListener);
        } else {
            AWLogger.e("mCallbackHandler is null");
        }
    }

    /**
     * <ul>
     * <li>The detection image border.</li>
     * </ul>
     *
     * @param border  The first border value.
     * @param border1 The second border value.
     * @param border2 The third border value.
     * @param border3 The fourth border value.
     */
    public void setImageBorder(float border, float border1, float border2, float border3) {
        // Ignored until prepare() has created the detector.
        if (null != detector) {
            detector.setFaceRect(border, border1, border2, border3);
        }
    }

    /**
     * <ul>
     * <li>Start detectIdentify action.</li>
     * </ul>
     */
    public void startWorking() {
        AWLogger.d(" startWorking() ");
        finished = false;
        if (null != detector) {
            // A fresh map for each run, so an error from an earlier run does not block this run's
            // upload in onWorkStopped.
            resultMap = new HashMap<>();
            detector.startWorking2();
        } else {
            // Without prepare() the run ends at once through the handler, so the listener still
            // receives onFinish.
            ActionError failAction = new ActionError(ActionError.NOT_PREPARED);
            resultMap = new HashMap<>();
            resultMap.put(ActionKeys.ERROR, failAction);
            handler.sendFinish(resultMap);
        }

    }

    /**
     * Handles callbacks from the worker.
     */
    public static class CallbackHandler extends Handler {
        // Weak reference for the ActionChecker.
        public final WeakReference<ActionChecker> checkerRef;
        public boolean paused = false; // Whether it is paused.
        public ActionListener listener;

        /**
         * Constructor.
         *
         * @param checker The checker.
         */
        public CallbackHandler(ActionChecker checker) {
            // Bound to the main looper, so every listener call runs on the UI thread, whatever
            // thread sends the message.
            super(Looper.getMainLooper());
            checkerRef = new WeakReference<>(checker);
        }

        /**
         * Sends end message.
         */
        public void sendEnd() {
            // Message codes are 1 ready, 2 status, 3 end, 4 result and 5 images. handleMessage
            // switches on the same numbers, so senders and the switch must stay in step.
            Message.obtain(this, 3).sendToTarget();
        }

        /**
         * Setter for ActionListener.
         *
         * @param actListener Action listener.
         */
        public void setListener(final ActionListener actListener) {
            listener = actListener;
        }

        /**
         * @param imagesData 采集到的图片集合
         */
        public void sendImages(List<byte[]> imagesData) {
            Message.obtain(this, 5, imagesData).sendToTarget();
        }


        /***
         * Sends finish message.
         *
         * @param result The result to send.
         */
        public void sendFinish(Map<String, Object> result) {
            Message.obtain(this, 4, result).sendToTarget();
        }

        /**
         * Sends ready message.
         */
        public void sendReady() {
            Message.obtain(this, 1).sendToTarget();
        }

        /**
         * Sends status message.
         *
         * @param faceStatus The face status.
         */
        public void sendStatus(Map<String, Object> faceStatus) {
            Message.obtain(this, 2, faceStatus).sendToTarget();
        }

        @Override
        public void handleMessage(Message msg) {
            // Read once per message; a collected checker sends the message to the fallback branch.
            ActionChecker checker = checkerRef.get();

            boolean callbackEnd = false;
            // 暂停时只放行结束和结果消息
            if (paused) {
                // While paused, only end (3) and result (4) pass; any other message is marked for
                // the fallback.
                boolean isCallback = 3 == msg.what || 4 == msg.what;
                callbackEnd = !isCallback;
            }
            if ((null != checker) && !callbackEnd && null != listener) {
                switch (msg.what) {

                    case 1: // ready
                        listener.onReady();
                        break;
                    case 2: // status
                        listener.onStatusChanged((Map<String, Object>) msg.obj);
                        break;
                    case 5: // images
                        listener.onCollectedImages((List<byte[]>) msg.obj);
                        break;
                    case 4: // result
                        listener.onFinish((Map<String, Object>) msg.obj);
                        break;
                    case 3: // end
                        listener.onEnd();
                        break;
                    default:
                        break;
                }
            } else {
                // Reached when the checker is gone, a message was filtered while paused, or no
                // listener is set. Any listener present still receives one onFinish carrying
                // FAILED_ACTION_ERROR; e.g. a status message while paused ends the run for the
                // listener.
                AWLogger.d("aliveActionChecker:" + checker + ",mAliveActionListener:" + listener);
                if (listener != null) {
                    Map<String, Object> result = new HashMap<>();
                    ActionError failActions = new ActionError(ActionError.FAILED_ACTION_ERROR);
                    result.put(ActionKeys.ERROR, failActions);
                    listener.onFinish(result);
                }
            }
        }
    }
}
