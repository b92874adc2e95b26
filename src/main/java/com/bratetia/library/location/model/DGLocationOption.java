package com.bratetia.library.location.model;

/**
 * What a location request asks for: one fix or repeated ones, their spacing, the coordinate type
 * ("wgs84" or "gcj02") and accuracy.
 */
public class DGLocationOption {
    public enum LocationMode { HIGH_ACCURACY, MEDIUM_ACCURACY, LOW_ACCURACY }

    public boolean onceTask;
    public long interval = 2000;
    public float distance;
    public String coorType = "wgs84";
    public boolean needAddress = true;
    public LocationMode locationMode = LocationMode.HIGH_ACCURACY;

    public static class Builder {
        private final DGLocationOption option = new DGLocationOption();

        public Builder setOnceTask(boolean onceTask) {
            option.onceTask = onceTask;
            return this;
        }

        public Builder setInterval(long interval) {
            option.interval = interval;
            return this;
        }

        public Builder setDistance(float distance) {
            option.distance = distance;
            return this;
        }

        public Builder setSetCoorType(String coorType) {
            option.coorType = coorType;
            return this;
        }

        public Builder setNeedAddress(boolean needAddress) {
            option.needAddress = needAddress;
            return this;
        }

        public Builder setLocationMode(LocationMode mode) {
            option.locationMode = mode;
            return this;
        }

        public DGLocationOption build() {
            return option;
        }
    }
}
