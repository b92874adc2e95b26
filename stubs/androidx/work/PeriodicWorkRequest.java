// Stand-in for androidx.work (not served): a worker class to run every interval.
package androidx.work;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public final class PeriodicWorkRequest {
    public static final long MIN_PERIODIC_INTERVAL_MILLIS = 15 * 60 * 1000L;

    final UUID id = UUID.randomUUID();
    final Class<? extends ListenableWorker> workerClass;
    final long intervalMillis;
    final Set<String> tags;

    PeriodicWorkRequest(Builder b) {
        workerClass = b.workerClass;
        intervalMillis = Math.max(MIN_PERIODIC_INTERVAL_MILLIS, b.intervalMillis);
        tags = b.tags;
    }

    public UUID getId() { return id; }

    public static final class Builder {
        final Class<? extends ListenableWorker> workerClass;
        final long intervalMillis;
        final Set<String> tags = new HashSet<>();

        public Builder(Class<? extends ListenableWorker> workerClass, long repeatInterval, TimeUnit unit) {
            this.workerClass = workerClass;
            this.intervalMillis = unit.toMillis(repeatInterval);
        }

        public Builder addTag(String tag) {
            tags.add(tag);
            return this;
        }

        public PeriodicWorkRequest build() {
            return new PeriodicWorkRequest(this);
        }
    }
}
