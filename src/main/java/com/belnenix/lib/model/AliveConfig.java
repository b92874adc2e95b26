package com.belnenix.lib.model;

/**
 * Settings of one liveness check; Result holds the time allowed for the actions, in seconds.
 */
public class AliveConfig {
    private Result result;

    public class Result {
        private int faceTime;

        public void setFaceTime(int seconds) {
            faceTime = seconds;
        }

        public int getConfigTimeOut() {
            return faceTime;
        }

        @Override
        public String toString() {
            return "Result{faceTime=" + faceTime + "}";
        }
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "AliveConfig{result=" + result + "}";
    }
}
