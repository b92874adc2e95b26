package com.ixdario.fido.client.core;

import androidx.annotation.NonNull;

import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 任务类的抽象类，请求参数保存在 Map 中（参数的 KEY 对应参数值）。
 */
public abstract class AbstractTask {
    /**
     * Shared by every task. Keys listed here are dropped without error by addParam and putAll, but
     * put still writes them.
     */
    public static final HashSet<String> reservedKeys = new HashSet<>(2);
    /**
     * ConcurrentHashMap rejects null keys and values, which is why put filters nulls.
     */
    public final Map<String, Object> params = new ConcurrentHashMap<>();
    /**
     * runStages and the run methods never set this; only markFinished does.
     */
    public boolean finished;
    public RequestOwner owner;


    public AbstractTask(@NonNull RequestOwner owner) {
        super();
        this.owner = owner;
    }

    /**
     * 先执行任务，然后通过任务的所有者获取结果监听器，并把任务通知给监听者。
     */
    public void runAndNotify() {
        // Runs all stages synchronously, then notifies the owner's listener on the calling thread.
        // A null owner or listener skips notification.
        runStages();
        notifyOwner();
    }

    /**
     * 先执行任务，再把任务交给所有者处理。
     */
    public void runAndSubmit() {
        // Like runAndNotify, but hands the task to the owner's queue instead of its listener.
        runStages();
        if (this.owner != null) {
            this.owner.enqueue(this);
        }
    }

    /**
     * 依次执行任务的各个阶段。
     */
    public void runStages() {
        // Stages run in this fixed order. An exception in one stage skips the later ones.
        beforeExecute();
        execute();
        afterExecute();
    }

    /**
     * 执行完毕后，通过任务的所有者来获取结果监听器，通知结果给监听者。
     */
    public final void notifyOwner() {
        if (owner != null) {
            RequestListener listener = owner.getListener();
            if (listener != null) {
                listener.onTaskFinished(this);
            }
        }
    }

    /**
     * 返回任务的名称。
     */
    public abstract String getName();

    /**
     * 任务执行之前的准备操作。
     */
    public void beforeExecute() {

    }

    /**
     * 任务的执行方法。
     */
    public abstract void execute();

    /**
     * 任务执行完毕后的处理操作。
     */
    public void afterExecute() {

    }

    /**
     * 返回任务的优先级。
     */
    public int getPriority() {
        // Default priority; subclasses override this to change it.
        return 2;
    }

    /**
     * Entries go through addParam, so reserved keys and null keys or values are skipped. A null
     * map is ignored.
     */
    public AbstractTask putAll(Map<String, Object> params) {
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                addParam(entry.getKey(), entry.getValue());
            }
        }
        return this;
    }

    /**
     * 判断参数的 KEY 是否为保留的 KEY，保留的 KEY 不会通过 addParam 写入。
     */
    public boolean isReservedKey(String key) {
        return reservedKeys.contains(key);
    }

    public AbstractTask addParam(String key, Object value) {
        if (isReservedKey(key)) {
            return this;
        }
        return put(key, value);
    }

    public AbstractTask put(String key, Object value) {
        // Null keys or values are dropped without error. An existing value under the same key is
        // replaced.
        if (key != null && value != null) {
            params.put(key, value);
        }
        return this;
    }

    public boolean isFinished() {
        return finished;
    }

    public AbstractTask markFinished() {
        finished = true;
        return this;
    }


}
