/*
 * Event wrapper whose public param carries a handle and the attendee being watched. The param may
 * be read and replaced directly, without accessors.
 */
package com.huawei.ecterminalsdk.base;

public class TsdkOnEvtAvcWatchingAttendeeInd {
    public Param param;

    public static class Param {
        private int handle;
        private TsdkAttendee attendeeInfo;

        /**
         * Prints no class name, only the braces, and writes "null" when attendeeInfo is unset.
         */
        @Override
        public String toString() {
            return "{" +
                    "handle=" + handle +
                    ", attendeeInfo=" + (attendeeInfo == null ? "null" : attendeeInfo.toString()) +
                    '}';
        }

        public TsdkAttendee getAttendeeInfo() {
            return attendeeInfo;
        }

        public int getHandle() {
            return handle;
        }

        public void setAttendeeInfo(TsdkAttendee attendeeInfo) {
            this.attendeeInfo = attendeeInfo;
        }

        public void setHandle(int handle) {
            this.handle = handle;
        }
    }
}
