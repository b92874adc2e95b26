/*
 * Handles "onDeviceShake": each call registers the caller as a listener, and the first call also
 * hooks page lifecycle and starts an accelerometer detector. The detector sends "onDeviceShake"
 * through the event controller whenever a shake is seen. It feeds each sensor reading into a
 * sliding window of pooled samples and reports a shake when enough of a long enough window is
 * accelerating, then empties the window. Lifecycle hooks stop the sensor on hide, restart it on
 * show and drop it on view destruction.
 */
package com.bratetia.auth.core;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

public class DeviceShake extends BaseEventHandler<JSONObject> {
    /**
     * Created once per handler instance and registered with the first source's UI controller only;
     * later calls reuse it.
     */
    private SourceLifecycleCallback lifecycleCallback;
    @NonNull
    @Override
    public String getEventName() {
        return "onDeviceShake";
    }

    @Nullable
    @Override
    public Result2 handle(@NonNull BridgeSource source, @NonNull EventParam<JSONObject> param) {
        // Runs on every call, before the one-time setup below.
        source.eventController().registerListener(param);
        if (lifecycleCallback == null) {
            lifecycleCallback = new SourceLifecycleCallback.LifecycleAdapter() {
                @Override
                public void onDestroyView(@NonNull BridgeSource bridgeSource) {
                    if (detector != null) {
                        detector.reset();
                    }
                }

                @Override
                public void onShowWithData(@NonNull BridgeSource sender, @Nullable Object param) {
                    if (detector != null) {
                        detector.start();
                    }
                }

                @Override
                public void onHide(@NonNull BridgeSource sender) {
                    if (detector != null) {
                        detector.stop();
                    }
                }

            };
            source.uiController().registerSourceLifecycleCallback(lifecycleCallback);
        }
        // The detector is built once from the first source's context, and its listener captures
        // that source, so shakes are always sent through it.
        if (detector == null) {
            detector = new ShakeDetector(source.context());
            detector.setListener(() -> emitShake(source));
            detector.start();
        }
        return Result2.success(null);
    }

    private void emitShake(@NonNull BridgeSource source) {
        source.eventController().sendEvent(source, "onDeviceShake", null);
    }

    /**
     * Null until the first handle call. The lifecycle callback shares it and acts only once it
     * exists.
     */
    private ShakeDetector detector;

    public static class ShakeDetector implements SensorEventListener {
        private ShakeListener listener;
        private SensorManager sensorManager;
        private Sensor sensor;

        private final ShakeWindow window = new ShakeWindow();

        public ShakeDetector(Context parent) {
            sensorManager = (SensorManager) parent.getSystemService(Context.SENSOR_SERVICE);
        }

        /**
         * Clearing the sensor makes the next start look up the accelerometer again.
         */
        public void reset() {
            stop();
            sensor = null;
        }

        public void setListener(ShakeListener listener) {
            this.listener = listener;
        }

        /**
         * Unregistering is skipped when no sensor was found. The window is emptied so stale
         * samples cannot count toward the next shake.
         */
        public void stop() {
            if (sensor != null) {
                window.clear();
                sensorManager.unregisterListener(this, sensor);
            }
        }


        /**
         * Registers at the fastest sensor rate. Returns false when the device has no
         * accelerometer, in which case nothing is registered.
         */
        public boolean start() {
            if (sensor == null) {
                sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            }
            if (sensor != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_FASTEST);
            }
            return sensor != null;
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            float x = event.values[0], y = event.values[1], z = event.values[2];
            // computes squared mag value instead of mag
            boolean accelerating = ((x * x) + (y * y) + (z * z)) > 169;//13
            long timestamp = event.timestamp;
            window.add(timestamp, accelerating);
            // The window is emptied before notifying, so one shake fires once and the next needs a
            // fresh window of samples.
            if (window.isShaking()) {
                window.clear();
                listener.onShake();
            }
        }

        /**
         * The next link chains a sample into the window's queue while in use, and into the pool's
         * free list once recycled.
         */
        public static class ShakeSample {
            long timestamp;
            boolean accelerating;
            ShakeSample next;
        }

        /**
         * Keeps recycled samples on a singly linked free list, so the high-rate sensor stream
         * reuses objects instead of allocating one per reading.
         */
        public static class SamplePool {
            private ShakeSample head;

            public ShakeSample obtain() {
                ShakeSample element = head;
                if (element == null) {
                    element = new ShakeSample();
                } else {
                    head = element.next;
                }
                return element;
            }

            public void recycle(ShakeSample element) {
                element.next = head;
                head = element;
            }
        }

        /**
         * Holds samples oldest first, from first to last, with count and acceleratingCount kept in
         * step on every add and removal.
         */
        public static class ShakeWindow {
            private final SamplePool pool = new SamplePool();
            private ShakeSample first;
            private ShakeSample last;
            private int count;
            private int acceleratingCount;

            public void add(long timestamp, boolean accelerating) {
                // Timestamps are nanoseconds, so the cutoff is 0.5 s back. Old samples are dropped
                // only while at least four are held, so trimming stops at three, and with sparse
                // readings the window can span more than 0.5 s.
                long minTimestamp = timestamp - (long) (0.5f * 1000000000);
                // Clear old entries if needed.
                while (count >= 4 && first != null && minTimestamp - first.timestamp > 0) {
                    ShakeSample oldFirst = first;
                    if (oldFirst.accelerating) {
                        acceleratingCount--;
                    }
                    count--;
                    first = oldFirst.next;
                    if (first == null) {
                        last = null;
                    }
                    pool.recycle(oldFirst);
                }

                // Add sample
                ShakeSample sample = pool.obtain();
                sample.timestamp = timestamp;
                sample.accelerating = accelerating;
                sample.next = null;
                // Appending at last keeps the queue in time order; first is set only when the
                // window was empty.
                if (last != null) {
                    last.next = sample;
                }
                last = sample;
                if (first == null) {
                    first = sample;
                }
                count++;
                if (accelerating) {
                    acceleratingCount++;
                }
            }

            public void clear() {
                while (first != null) {
                    ShakeSample oldFirst = first;
                    first = first.next;
                    pool.recycle(oldFirst);
                }
                last = null;
                count = 0;
                acceleratingCount = 0;
            }

            /**
             * A shake needs the window to span at least 0.25 s and about three quarters of its
             * samples to be accelerating. For example, count >> 1 plus count >> 2 is 5 + 2 = 7 for
             * 10 samples, or 2 + 1 = 3 for 4 samples.
             */
            public boolean isShaking() {
                long minimumWindowSpanNS = (long) (0.25f * 1000000000);
                return last != null && first != null && last.timestamp - first.timestamp >= minimumWindowSpanNS &&
                        acceleratingCount >= (count >> 1) + (count >> 2);
            }
        }

        public interface ShakeListener {
            void onShake();
        }
    }

}
