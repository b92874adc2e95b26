/*
 * Sends audio to a cloud sentence-recognition service and reports outcomes to a listener on the
 * main thread. The activity constructors request the server time to work out a clock offset, then
 * bind the MP3 recorder service. Once bound, the recorder's progress callback stops recording when
 * the duration or size limit is reached, and its file callback reads the finished file and submits
 * it. Every request, whether from a URL, raw bytes or a recording, goes through startRecognize.
 * That method stamps credentials and an offset-corrected timestamp and runs a RecognizeTask, whose
 * outcome returns through onResult.
 */
package com.ixdario.fido.client.core;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import com.google.gson.Gson;
import com.tencent.cloud.qcloudasrsdk.common.QCloudAudioFormat;
import com.tencent.cloud.qcloudasrsdk.common.QCloudAudioFrequence;
import com.tencent.cloud.qcloudasrsdk.common.QCloudSourceType;
import com.tencent.cloud.qcloudasrsdk.recorder.service.QCloudAudioMp3RecoderService;
import com.tencent.cloud.qcloudasrsdk.statistics.model.QCloudLogType;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class CloudAsrClient extends SdkConfig implements AsrResultListener {

    private static final String TAG = "ek2";
    /**
     * Formats log event times as a 14-digit year-to-second string; one instance is shared by all
     * clients.
     */
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("yyyyMMddHHmmss");
    /**
     * Set by bindRecorderService and reused to start and stop the recorder service; it stays null
     * for clients built without an activity.
     */
    private Intent serviceIntent;
    private ServiceConnection serviceConnection;

    /**
     * Receives every request in startRecognize before its task runs.
     */
    private RequestTracker requestTracker = new RequestTracker();

    private LoadCallback stateListener;

    private QCloudAudioMp3RecoderService recorderService;

    /**
     * Recording stops once the recorder reports a duration at or above this many seconds.
     */
    private int maxDurationSeconds = 59;

    /**
     * The check uses >=, so a reported length of exactly this many bytes also stops recording.
     */
    private int maxLengthBytes = 3145628;

    /**
     * Path of the latest finished recording, set by the recorder's file callback and handed to
     * audioPathListener with each result; it is null until a recording completes.
     */
    private String audioFilePath;

    /**
     * These option defaults are copied into every request built by recognizeUrl and recognizeData,
     * and change only through the setRecognizeOptions methods.
     */
    private int filterDirty = 0;
    private int filterModal = 0;
    private int filterPunc = 0;
    private int convertNumMode = 1;
    /**
     * Applied only by recognizeData and only when non-null; recognizeUrl never sends it.
     */
    private String hotwordId = null;
    private AudioPathListener audioPathListener;

    // 本地时间与云服务端时间的差值（秒）
    private long diffTime = -1;
    /**
     * Engine used for recorded audio, which defaults to the QCloudAudioFrequence16k frequency
     * string; URL and byte requests take their engine as an argument instead.
     */
    private String engineType = QCloudAudioFrequence.QCloudAudioFrequence16k.getFrequence();
    private RecognizeTask currentTask;

    public void setAudioPathListener(AudioPathListener audioPathListener) {
        this.audioPathListener = audioPathListener;
    }

    /**
     * Without an activity, no server time is fetched and no recorder is bound. In that case
     * diffTime stays -1, and startRecording throws IllegalStateException.
     */
    public CloudAsrClient(final String appId, final String secretId, final String secretKey) {
        super(appId, secretId, secretKey);
    }

    public CloudAsrClient(final String appId, final String secretId, final String secretKey, String token) {
        super(appId, secretId, secretKey, token);
    }

    public CloudAsrClient(final Activity activity, final String appId, final String secretId,
                          final String secretKey) {
        // Fetches the clock offset and binds the recorder service, which startRecording and the
        // recorder callbacks need.
        super(activity, appId, secretId, secretKey);

        syncServerTime();
        createRecorderConnection();
    }

    public CloudAsrClient(final Activity activity, final String appId, final String secretId,
                          final String secretKey, String token) {
        super(activity, appId, secretId, secretKey, token);

        syncServerTime();
        createRecorderConnection();
    }

    /**
     * Clears the connection after unbinding, so a second call does nothing.
     */
    public void unbindRecorderService() {
        if (this.serviceConnection != null) {
            getActivity().unbindService(this.serviceConnection);
            this.serviceConnection = null;
        }
    }

    /**
     * Runs only while diffTime is still -1. A server time of 0 gives an offset of 0. Otherwise the
     * offset is server seconds minus local seconds: server 1000 and local 990 give 10. The offset
     * is also stored in ServerTimeOffset.
     */
    private void syncServerTime() {
        if (diffTime == -1) {
            final ServerTimeRequest serverTimeRequest = new ServerTimeRequest();
            serverTimeRequest.request();
            serverTimeRequest.setCallback(new ServerTimeCallback() {
                @Override
                public void onServiceTime(long serviceTimeSeconds) {
                    if (serviceTimeSeconds != 0) {
                        long localTimeSeconds = System.currentTimeMillis() / 1000;
                        diffTime = (serviceTimeSeconds - localTimeSeconds);
                    } else {
                        diffTime = 0;
                    }
                    // 存储差距时间至全局变量
                    ServerTimeOffset.getInstance().updateOffset(diffTime);
                }
            });
        }
    }


    /**
     * 上报识别日志
     */
    private void reportRecognitionLog(final RecognizeTask task, final String result) {
        try {
            // Reads Response.RequestId from the JSON reply. A reply without Response, or one that
            // is not JSON, throws here; the empty catch swallows it, and no log is added.
            final String requestId = (String) ((Map) new Gson().fromJson(result, Map.class).get("Response")).get("RequestId");
            final String eventTime = TIME_FORMAT.format(Long.valueOf(new Date().getTime()));
            final String osVersion = "" + Build.VERSION.SDK_INT;
            // The reported delay is the task's elapsed milliseconds.
            final double delayTime = task.getElapsedMillis();
            final String sdkVersion = SdkConstants.SDK_VERSION;
            final String networkType = DeviceInfoHelper.getNetworkType(getActivity().getApplicationContext());
            final VoiceEventReport voiceEventReport = new VoiceEventReport(eventTime, requestId, networkType,
                    2, osVersion, delayTime, sdkVersion, false, "");
            // getAppId must parse as an integer; if it does not, the NumberFormatException is
            // swallowed by the same catch.
            AsrLogController.getInstance().addLog(voiceEventReport, Integer.parseInt(getAppId()),
                    QCloudLogType.OneSentence);
            // Logs are uploaded on a new thread, so the caller does not wait for the network.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    AsrLogController.getInstance().uploadLogs();
                }
            }).start();
        } catch (Exception e) {

        }
    }

    /**
     * Copies the credentials from SdkConfig into the request before anything else, so callers need
     * not set them.
     */
    public void startRecognize(SentenceRecognitionRequest params) throws Exception {
        params.setSecretId(getSecretId());
        params.setSecretKey(getSecretKey());
        params.setToken(getToken());
        System.out.println("before recognize thread id:" + Thread.currentThread().getId() + " name:" + Thread.currentThread().getName());
        try {
            // 本地秒数加上与服务端的差值
            params.setTimestamp(System.currentTimeMillis() / 1000 + diffTime);
            requestTracker.track(params);
            // The task gets this client as its listener, so its result comes back through
            // onResult. Exceptions are rethrown unchanged, and the finally block only prints the
            // thread.
            new RecognizeTask(params, this, getSecretKey()).execute(new String[0]);
        } catch (Exception e) {
            throw e;
        } finally {
            System.out.println("finally recognize thread id:" + Thread.currentThread().getId() + " name:" + Thread.currentThread().getName());
        }
    }

    // 语音url
    public void recognizeUrl(String voiceUrl,
                             QCloudAudioFormat format,
                             String engineType) throws Exception {
        try {
            // Builds a URL-sourced request using the current filter and number-conversion
            // defaults.
            SentenceRecognitionRequest params = (SentenceRecognitionRequest) SentenceRecognitionRequest.createDefault();
            params.setUrl(voiceUrl);
            params.setVoiceFormat(format);
            params.setSourceType(QCloudSourceType.QCloudSourceTypeUrl);
            params.setEngineType(engineType);

            params.setFilterDirty(filterDirty);
            params.setFilterModal(filterModal);
            params.setFilterPunc(filterPunc);
            params.setConvertNumMode(convertNumMode);
            startRecognize(params);
        } catch (Exception e) {
            throw e;
        }
    }

    // 发送语音
    public void recognizeData(byte[] voiceData,
                              QCloudAudioFormat format,
                              String engineType
    ) throws Exception {
        try {
            SentenceRecognitionRequest params = (SentenceRecognitionRequest) SentenceRecognitionRequest.createDefault();
            params.setData(voiceData);
            params.setVoiceFormat(format);
            params.setSourceType(QCloudSourceType.QCloudSourceTypeData);
            params.setEngineType(engineType);

            params.setFilterDirty(filterDirty);
            params.setFilterModal(filterModal);
            params.setFilterPunc(filterPunc);
            params.setConvertNumMode(convertNumMode);
            // A null hotwordId leaves the request's default hotword untouched.
            if (hotwordId != null) {
                params.setHotwordId(hotwordId);
            }
            startRecognize(params);
        } catch (NullPointerException e) {
            throw new RuntimeException(e);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Reads the file at audioFilePath into memory and submits it as MP3 with the current
     * engineType. A null path or a read failure is printed and rethrown as RuntimeException, and
     * the stream is closed in finally either way.
     */
    private void recognizeRecordedFile() {
        FileInputStream in = null;
        try {
            File file = new File(audioFilePath);
            in = new FileInputStream(file);
            // The buffer is sized from available() and filled by a single read call.
            byte[] buffer = new byte[in.available()];
            in.read(buffer);  // 将音频文件读取到内存中
            recognizeData(buffer, QCloudAudioFormat.QCloudAudioFormatMp3, engineType);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Requires a bound recorder; it throws before starting anything if the connection has not
     * completed or was lost.
     */
    public void startRecording() throws Exception {
        if (recorderService == null) {
            throw new IllegalStateException("Recorder service is not connected");
        }
        this.getActivity().startService(this.serviceIntent);

        try {
            if (stateListener != null) {
                // onStart runs inline on the main thread and is otherwise posted to
                // MainThreadExecutor's handler. Exceptions from the listener or from d are
                // printed, not thrown.
                if (this.isMainThread()) {
                    stateListener.onStart();
                } else {
                    MainThreadExecutor.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            stateListener.onStart();
                        }
                    });
                }
            }
            recorderService.d();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces all four numeric options and the hotword together; passing null clears any earlier
     * hotword.
     */
    public void setRecognizeOptions(int filterDirty,
                                    int filterModal,
                                    int filterPunc,
                                    int convertNumMode,
                                    String hotwordId) {
        this.filterDirty = filterDirty;
        this.filterModal = filterModal;
        this.filterPunc = filterPunc;
        this.convertNumMode = convertNumMode;
        this.hotwordId = hotwordId;
    }

    /**
     * Same as setRecognizeOptions, except that a null engineType keeps the current engine.
     */
    public void setRecognizeOptionsWithEngine(int filterDirty,
                                              int filterModal,
                                              int filterPunc,
                                              int convertNumMode,
                                              String hotwordId,
                                              String engineType) {
        this.filterDirty = filterDirty;
        this.filterModal = filterModal;
        this.filterPunc = filterPunc;
        this.convertNumMode = convertNumMode;
        this.hotwordId = hotwordId;
        if (engineType != null) {
            this.engineType = engineType;
        }
    }

    public void setStateListener(LoadCallback stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * Builds and binds the connection only once; when a connection already exists, nothing is
     * rebound.
     */
    private void createRecorderConnection() {
        if (serviceConnection == null) {
            this.serviceConnection = new ServiceConnection() {
                public void onServiceConnected(ComponentName className, IBinder service) {
                    // 服务连接成功，service 是 QCloudAudioMp3RecoderService 中返回的Ibinder 子类，
                    // 利用它可以访问 QCloudAudioMp3RecoderService
                    recorderService = ((QCloudAudioMp3RecoderService.b) service).a();
                    // The recorder callbacks below drive automatic stop and recognition without
                    // further calls from the user of this client.
                    recorderService.c(new QCloudAudioMp3RecoderService.c() {
                        @Override
                        public void a(final int value, final int duration, final int length) {
                            // Either limit alone ends recording: duration 59 stops it even when
                            // the length is small.
                            if (duration >= maxDurationSeconds || length >= maxLengthBytes) {
                                stopRecording();
                            }
                        }

                        @Override
                        public void b(String path) {
                            // The path is stored before recognition so that notifyError can later
                            // hand it to audioPathListener.
                            audioFilePath = path;
                            recognizeRecordedFile();
                        }
                    });
                }

                public void onServiceDisconnected(ComponentName className) {
                    // With the field cleared, startRecording throws until the service connects
                    // again.
                    recorderService = null;
                }
            };
            this.bindRecorderService();
        }
    }

    /**
     * Releases the recorder and stops the service before notifying onFinish, using the same
     * main-thread rule as onStart. The progress callback also calls this method when a limit is
     * hit.
     */
    public void stopRecording() {
        this.releaseRecorder();
        if (stateListener != null) {
            if (this.isMainThread()) {
                stateListener.onFinish();
            } else {
                MainThreadExecutor.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        stateListener.onFinish();
                    }
                });
            }
        }
    }

    /**
     * Calls e on the recorder if one is connected, printing any error, and stops the service in
     * every case.
     */
    private void releaseRecorder() {
        try {
            if (recorderService != null) {
                recorderService.e();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.getActivity().stopService(this.serviceIntent);
    }

    /**
     * Unbinds only when both the connection and the activity exist. Unlike unbindRecorderService,
     * it leaves serviceConnection set.
     */
    public void disconnectRecorderService() {
        Context context = getActivity();
        ServiceConnection connection = serviceConnection;
        if (connection != null && context != null) {
            context.unbindService(connection);
        }
    }

    /**
     * 绑定 录音Service，用于获取录音 Binder，实现回调
     */
    private void bindRecorderService() {
        // Keeps the intent for reuse by startRecording and releaseRecorder; BIND_AUTO_CREATE
        // creates the service if it is not already running.
        this.serviceIntent = new Intent(this.getActivity(), QCloudAudioMp3RecoderService.class);
        this.getActivity().bindService(this.serviceIntent, this.serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onResult(RecognizeTask task, final String responseStr, final Exception exception) {
        // Forwards the response text and any exception, unchanged, to notifyError.
        notifyError(responseStr, exception);
    }

    /**
     * Does nothing without a state listener; in that case audioPathListener is not called either.
     * The path passed on is the last recording's, which stays null for URL or byte requests made
     * before any recording.
     */
    private void notifyError(final String responseStr, final Exception exception) {
        if (stateListener != null) {
            if (this.isMainThread()) {
                (stateListener).onError(this, responseStr, exception);
                if(audioPathListener != null) {
                    audioPathListener.onAudioPath(audioFilePath);
                }
            } else {
                MainThreadExecutor.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        (stateListener).onError(CloudAsrClient.this, responseStr, exception);
                        if(audioPathListener != null) {
                            audioPathListener.onAudioPath(audioFilePath);
                        }
                    }
                });
            }
        }
    }

}
