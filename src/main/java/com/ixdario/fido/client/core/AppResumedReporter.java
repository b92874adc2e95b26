/*
 * When run, builds a succeeded real-time Beacon event with code rqd_appresumed and the current
 * params map, then reports it through the shared BeaconReport instance.
 */
package com.ixdario.fido.client.core;

import com.tencent.tmsbeacon.event.open.BeaconEvent;
import com.tencent.tmsbeacon.event.open.BeaconReport;
import com.tencent.tmsbeacon.event.open.EventType;

import java.util.Map;

public final class AppResumedReporter implements Runnable {
    /**
     * Assign this before run executes, since it is read only at that moment.
     */
    public Map params;

    @Override
    public final void run() {
        BeaconEvent event = BeaconEvent.builder().withCode("rqd_appresumed").withIsSucceed(true).withParams(
                this.params).withType(EventType.REALTIME).build();

        BeaconReport.getInstance().report(event);
    }

}
