/*
 * Event wrapper whose public param holds a broadcast flag as an int, together with the attendee
 * being broadcast. toString prints "null" when that attendee is unset.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkOnEvtBroadcastInd {
    public Param param;
    public static class Param {
        private int isBroadcast;
        private TsdkAttendee broadcastAttendee;

        @Override
        public String toString() {
            return "{" +
                    "isBroadcast=" + isBroadcast +
                    ", broadcastAttendee=" + (broadcastAttendee == null ? "null" : broadcastAttendee.toString()) +
                    '}';
        }

        public TsdkAttendee getBroadcastAttendee() {
            return broadcastAttendee;
        }

        /**
         * Returns the raw int; nothing here limits it to 0 or 1.
         */
        public int getIsBroadcast() {
            return isBroadcast;
        }

        public void setBroadcastAttendee(TsdkAttendee broadcastAttendee) {
            this.broadcastAttendee = broadcastAttendee;
        }

        public void setIsBroadcast(int isBroadcast) {
            this.isBroadcast = isBroadcast;
        }
    }
}
