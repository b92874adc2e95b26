/*
 * Collects speech-recognition log events and posts them over HTTP as JSON in a form field named
 * data. One shared instance groups events into batches keyed by app id and log type. addLog sends
 * an SDK-info event at once on its own thread; any other event is appended to its batch. A flush
 * follows when the event marks an end, or when the total across batches exceeds the limit.
 * uploadLogs snapshots the queued events, posts each batch synchronously, and drops sent events
 * from batches the server accepted.
 */
package com.ixdario.fido.client.core;

import com.google.gson.Gson;
import com.tencent.cloud.qcloudasrsdk.statistics.model.QCloudLogType;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class QCloudLogController {
    public static final LogSink2 logger = LogSinkFactory.getLogger(QCloudLogController.class);
    /**
     * Keyed by buildLogKey, so each pair of app id and log type has one batch.
     */
    public final Hashtable<String, LogBatch> logsByKey;
    public MediaType formMediaType=MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

    public final OkHttpClient httpClient = new OkHttpClient();

    /**
     * Snapshot of the events sent by the current uploadLogs pass. While it is non-empty, a new
     * pass returns early.
     */
    public final ArrayList<BaseEvent> pendingModels;
    /**
     * True while an upload pass runs, so repeated or nested calls return at once. It is cleared by
     * resetUploadState or removeUploadedLogs.
     */
    public boolean uploading;
    public final int maxCachedLogs = 20;

    public static volatile QCloudLogController instance = null;
    
    /**
     * Double-checked locking. The volatile field lets the unlocked check see a fully built
     * instance, and the lock lets only one thread create it.
     */
    public static QCloudLogController getInstance() {
        if (instance == null) {
            synchronized (QCloudLogController.class) {
                if (instance == null) {
                    instance = new QCloudLogController();
                }
            }
        }
        return instance;
    }
	
    public QCloudLogController() {
        super();
        this.logsByKey = new Hashtable<>();
        this.pendingModels = new ArrayList<>();
        uploading = false;
    }
    
    public void addLog(final BaseEvent model, final int appId, QCloudLogType type) {
        // Usage events skip batching and go out on a new thread, because uploadUv blocks on its
        // HTTP call.
        if (QCloudLogType.ASRSDKUV == type) {
            Thread asrSdkUvThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        uploadUv(model, appId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            asrSdkUvThread.start();
        } else {
            LogBatch batch;
            String logKey = buildLogKey(appId, type);
            if (!logsByKey.containsKey(logKey)) {
                batch = new LogBatch(appId, type);
                logsByKey.put(logKey, batch);
            } else {
                batch = logsByKey.get(logKey);
            }

            // Every event that is not of the usage type must be a VoiceEventReport. Any other
            // subtype fails this cast before it is added to the batch.
            VoiceEventReport voiceEvent = (VoiceEventReport) model;
            batch.addLog(model);
            // An end event flushes all batches at once; otherwise a flush waits for the limit.
            // Either flush runs on the calling thread and blocks on the network.
            if (!voiceEvent.isEnd()) {
                uploadIfOverLimit();
            } else {
                logger.info("QCloudLogController add log end");
                uploadLogs();
            }
        }
    }

    public final int countPendingLogs() {
        int totalLogs = 0;
        Enumeration<LogBatch> batches = logsByKey.elements();
        while (batches.hasMoreElements()) {
            LogBatch batch = batches.nextElement();
            totalLogs += batch.getLogCount();
        }
        return totalLogs;
    }

    public final void uploadUv(BaseEvent model, int appId) {
        try {
            logger.info("QCloudLogController upload uv");
            // The event must be an SdkInfo, which Gson serializes whole into the data field.
            SdkInfo sdkinfo = (SdkInfo)model;
            String serverUrl = VolcEngineServerURL.BASE_URL +"/sdk_common";
            Gson gson = new Gson();
            String params = gson.toJson(sdkinfo);
            FormBody formBody=new FormBody.Builder().add("data", params).build();
            Request request = new Request.Builder().url(serverUrl).post(formBody).build();
            Response response = httpClient.newCall(request).execute();
            if (response != null) {
                String responseMsg = response.body().string();
                logger.info("QCloudLogController response message " + responseMsg);
                Map<String, Object> jsonObj = gson.fromJson(responseMsg,Map.class);
                // Success is code 1. Gson reads JSON numbers in an untyped Map as Double, hence
                // the cast before intValue. A missing code or a non-JSON body throws and is caught
                // below, so the outcome is only logged.
                boolean success = (1 == ((Double)jsonObj.get("code")).intValue());
                if (success) {
                    logger.info("QCloudLogController upload uv result success appId:" + sdkinfo.getAppId());
                } else {
                    logger.info("QCloudLogController upload uv result fail appId:" + sdkinfo.getAppId());
                }
            } else {
                logger.info("QCloudLogController upload uv result request error");
            }
        } catch (Exception e) {
            logger.info("QCloudLogController upload uv exception " + e);
            e.printStackTrace();
        }
    }
    
    /**
     * Removes each snapshot event from whichever batches hold it, then clears the snapshot and the
     * uploading flag.
     */
    public final void removeUploadedLogs() {
        Iterator iterator = pendingModels.iterator();
        while (iterator.hasNext()) {
            BaseEvent model = (BaseEvent)iterator.next();
            Iterator it = logsByKey.values().iterator();
            while (it.hasNext()) {
                LogBatch batch = (LogBatch)it.next();
                if (batch.getLogs().contains(model)) {
                    batch.getLogs().remove(model);
                }
            }
        }
        pendingModels.clear();
        uploading = false;
    }
    
    public final void resetUploadState() {
        uploading = false;
        pendingModels.clear();
    }
    
    public void uploadLogs() {
        Enumeration<LogBatch> batches = logsByKey.elements();
        // Returns before setting the flag when no batch exists at all.
        if (!batches.hasMoreElements()) {
            return;
        }
        
        // Both checks guard against overlap. A pass already in progress, or an uncleared snapshot,
        // blocks a new one.
        if (uploading || (pendingModels.size() > 0)) {
            return;
        }
        uploading = true;
        // Events added after this snapshot stay in their batch, because the removeAll below
        // removes only snapshot members.
        Iterator iterator = logsByKey.values().iterator();
        while (iterator.hasNext()) {
            LogBatch batch = (LogBatch)iterator.next();
            Iterator it = batch.getLogs().iterator();
            while (it.hasNext()) {
                BaseEvent model = (BaseEvent)it.next();
                pendingModels.add(model);
            }
        }

        // Reuses the enumeration taken at the top, so each batch is posted in its own request.
        while (batches.hasMoreElements()) {
            try {
                LogBatch batch = batches.nextElement();
                String serverUrl="";
                // Only RealTime and OneSentence have an endpoint. For other types the URL stays
                // empty and Request.Builder rejects it. The exception is logged below, and that
                // batch stays queued.
                switch (batch.getLogType()) {
                    case RealTime: {
                        serverUrl = VolcEngineServerURL.BASE_URL +"/realtime_asr_log";
                        break;
                    }
                    case OneSentence: {
                        serverUrl = VolcEngineServerURL.BASE_URL +"/onesentence_asr_log";
                        break;
                    }
                }
                // Records holds all of the batch's current events, not just the snapshot.
                Map<String, Object> paramMap = new Hashtable<String, Object>();
                paramMap.put("appid",batch.getAppId());
                paramMap.put("records",batch.getLogs());
                Gson gson = new Gson();
                String params = gson.toJson(paramMap);
                FormBody formBody=new FormBody.Builder().add("data", params).build();
                Request request = new Request.Builder().url(serverUrl).post(formBody).build();
                logger.info("QCloudLogController upload log appId:" + batch.getAppId() + " count:" + batch.getLogs().size());
                Response response = httpClient.newCall(request).execute();
                if (response != null) {
                    String responseMsg = response.body().string();
                    logger.info("QCloudLogController response message " + responseMsg);
                    Map<String, Object> jsonObj = gson.fromJson(responseMsg,Map.class);
                    boolean success = (1 == ((Double)jsonObj.get("code")).intValue());
                    if (success) {
                        logger.info("QCloudLogController upload log result success appId:" + batch.getAppId() + " count:" + batch.getLogs().size());
                        // Sent events leave the batch only on success. After a failed response or
                        // an exception they remain and are posted again on a later pass.
                        batch.getLogs().removeAll(pendingModels);
                    } else {
                        logger.info("QCloudLogController upload log result fail appId:" + batch.getAppId() + " count:" + batch.getLogs().size());
                    }
                } else {
                    logger.info("QCloudLogController upload log result request error");
                }

            } catch (Exception e) {
                logger.info("QCloudLogController upload log exception " + e);
                e.printStackTrace();
            }
        }
        // Runs after every batch whatever its outcome, which reopens the guard for the next call.
        resetUploadState();
    }
    
    public final void uploadIfOverLimit() {
        int totalLogs = countPendingLogs();
        // The test is strictly greater, so with a limit of 20 the 21st pending event triggers a
        // flush.
        if (totalLogs > maxCachedLogs) {
            uploadLogs();
        }
    }
    
    public final String buildLogKey(int appId, QCloudLogType type) {
        // Concatenates the prefix, the app id and the type's string form, so each distinct pair
        // gives its own key.
        return "log_key" + appId + type;
    }
}
