/*
 * Device-state notification that inherits the notify code and description from TsdkNotifyBase.
 * Unlike the sibling event wrappers, it keeps its Param private behind a getter and setter. Param
 * holds the current and previous call ids and a device state.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkOnEvtDeviceStateNotify extends TsdkNotifyBase{
    private Param param;

    public Param getParam() {
        return param;
    }

    public void setParam(Param param) {
        this.param = param;
    }

    public static class Param {
        private int callId;
        private int preCallId;
        private TsdkDeviceState deviceState;

        /**
         * The label printed is "TsdkOnEvtDeviceStateNotify", although this is the nested Param. A
         * null deviceState prints as "null".
         */
        @Override
        public String toString() {
            return "TsdkOnEvtDeviceStateNotify{" +
                    "callId=" + callId +
                    ",preCallId=" + preCallId +
                    ", deviceState=" + (deviceState == null ? "null" : deviceState.toString()) +
                    '}';
        }

        public int getCallId() {
            return callId;
        }

        public TsdkDeviceState getDeviceState() {
            return deviceState;
        }

        public int getPreCallId() {
            return preCallId;
        }

        public void setCallId(int callId) {
            this.callId = callId;
        }

        public void setDeviceState(TsdkDeviceState deviceState) {
            this.deviceState = deviceState;
        }

        public void setPreCallId(int preCallId) {
            this.preCallId = preCallId;
        }
    }
}
