/*
 * Provides one shared audio route manager and a builder that collects headset, video and
 * stored-setting flags. The builder then applies them to that shared instance through resolveRoute
 * and logs the flags it used. Each build call re-routes the same object instead of creating a new
 * one.
 */
package com.bratetia.module.hwlink.manager;

import com.ixdario.fido.client.core.LogUtil;

public class HwlinkAudioRouteManager extends SwitchAudioRouteManager {
    public static final String TAG = "com.bratetia.module.hwlink.manager.a";

    /**
     * volatile makes the fully constructed instance visible to threads that read it outside the
     * lock.
     */
    public static volatile HwlinkAudioRouteManager instance;

    /**
     * Double-checked locking: the unlocked test skips synchronization once the instance exists,
     * and the second test inside the lock stops two threads that both saw null from each creating
     * one.
     */
    public static HwlinkAudioRouteManager getInstance() {
        if (instance == null) {
            synchronized (HwlinkAudioRouteManager.class) {
                if (instance == null) {
                    instance = new HwlinkAudioRouteManager();
                }
            }
        }
        return instance;
    }

    public static String getTag() {
        return TAG;
    }

    public static class AudioRouteBuilder {

        public boolean headsetPlugged = false;
        public boolean hasSetting = false;
        public boolean video = false;

        /**
         * Flags go to resolveRoute in the order headsetPlugged, video, hasSetting, which differs
         * from the field order; any flag not set stays false.
         */
        public HwlinkAudioRouteManager build(){
            HwlinkAudioRouteManager mgr = HwlinkAudioRouteManager.getInstance();
            mgr.resolveRoute(this.headsetPlugged,this.video,this.hasSetting);
            LogUtil.writeDebugPair(HwlinkAudioRouteManager.getTag(),"setAudioRoute succeed "+ this.toString());
            return mgr;
        }

        public AudioRouteBuilder setHasSetting(boolean flag){
            this.hasSetting = flag;
            return this;
        }

        public AudioRouteBuilder setHeadsetPlugged(boolean flag){
            this.headsetPlugged = flag;
            return this;
        }

        public AudioRouteBuilder setVideo(boolean flag){
            this.video = flag;
            return this;
        }

        @Override
        public String toString() {
            return "Builder{" +
                    "headsetPlug=" + headsetPlugged +
                    ", hasSetting=" + hasSetting +
                    ", isVideo=" + video +
                    '}';
        }
    }
}
