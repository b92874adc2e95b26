/*
 * Collects events for one app ID and log type. appId and logType are fixed at construction, while
 * the logs list keeps growing through addLog.
 */
package com.ixdario.fido.client.core;

import com.tencent.cloud.qcloudasrsdk.statistics.model.QCloudLogType;

import java.util.ArrayList;
import java.util.List;

public class LogBatch {
    public final int appId;
    public List<BaseEvent> logs = new ArrayList<>();
    public final QCloudLogType logType;
    public LogBatch(int appId, QCloudLogType logType) {
        this.appId = appId;
        this.logType = logType;
    }

    public void addLog(BaseEvent event) {
        logs.add(event);
    }

    public int getLogCount() {
        return logs.size();
    }

    public int getAppId() {
        return appId;
    }

    /**
     * Returns the field itself, so changes the caller makes to the list show up in this batch.
     */
    public List<BaseEvent> getLogs() {
        return logs;
    }

    public QCloudLogType getLogType() {
        return logType;
    }
}
