/*
 * Abstract countdown that calls onTick at a fixed interval until a deadline on the
 * elapsed-realtime clock, then calls onFinish. start fixes the deadline and posts an immediate
 * message. The handler then reschedules itself after each tick, subtracting the time onTick took,
 * until no time is left. cancel and the handler share the instance lock and the cancelled flag,
 * and both callbacks run on the looper of the thread that built the timer.
 */
package app.liveness.task;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class TickTimer {
    public final long millisInFuture;
    public final long countDownInterval;
    public long stopTimeMillis;
    public boolean cancelled = false;
    public String tag = "CountDownTimer-26";

    public TickTimer(long millisInFuture, long interval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = interval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public synchronized final void cancel() {
        cancelled = true;
        // Removing queued messages stops future ticks; the flag also stops a message that is
        // already being dispatched.
        mHandler.removeMessages(1);
    }

    /**
     * 开始计时
     */
    public synchronized final TickTimer start() {
        cancelled = false;
        // A zero or negative duration finishes at once, synchronously on the calling thread, with
        // no ticks.
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        // 仅构建日志文本，不输出
        new StringBuilder().append("start → mMillisInFuture = ").append(millisInFuture).append(", seconds = ").append(millisInFuture / 1000);
        // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes, so the
        // deadline stays fixed.
        stopTimeMillis = SystemClock.elapsedRealtime() + millisInFuture;
        new StringBuilder().append("start → mStopTimeInFuture = ").append(stopTimeMillis);
        Message msg = mHandler.obtainMessage(1);
        mHandler.sendMessage(msg);
        return this;
    }


    /** 内部处理 */
    @SuppressLint("HandlerLeak") public Handler mHandler = new Handler() {
        @Override public void handleMessage(Message msg) {
            synchronized (TickTimer.this) {
                if (cancelled) {
                    return;
                }
                final long millisLeft = stopTimeMillis - SystemClock.elapsedRealtime();
                // 仅构建日志文本，不输出
                new StringBuilder().append("handleMessage → elapsedRealtime = ").append(SystemClock.elapsedRealtime());
                new StringBuilder().append("handleMessage → millisLeft = ").append(millisLeft).append(", seconds = ").append(millisLeft / 1000);
                // 计时完成
                if (millisLeft <= 0) {
                    new StringBuilder().append("onFinish → millisLeft = ").append(millisLeft);
                    onFinish();
                }
                else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    new StringBuilder().append("before onTick → lastTickStart = ").append(lastTickStart);
                    new StringBuilder().append("before onTick → millisLeft = ").append(millisLeft).append(", seconds = ").append(millisLeft / 1000);
                    onTick(millisLeft);
                    long lastTickDuration = SystemClock.elapsedRealtime() - lastTickStart;
                    new StringBuilder().append("after onTick → lastTickDuration = ").append(lastTickDuration);
                    new StringBuilder().append("after onTick → elapsedRealtime = ").append(SystemClock.elapsedRealtime());
                    long delay;
                    // 距离没有超过间隔
                    if (millisLeft < countDownInterval) {
                        // With less than one interval left, the next message is aimed at the
                        // deadline itself. For example, 400 ms left and a 50 ms onTick gives 350,
                        // and that message then calls onFinish.
                        delay = millisLeft - lastTickDuration;
                        new StringBuilder().append("after onTick → delay1 = ").append(delay);
                        if (delay < 0) {
                            delay = 0;
                        }
                        new StringBuilder().append("after onTick → delay2 = ").append(delay);
                    // 距离不小于间隔
                    }else {
                        // 相对于 onTick 方法完成的点
                        delay = countDownInterval - lastTickDuration;
                        new StringBuilder().append("after onTick → delay1 = ").append(delay);
                        // 循环
                        while (delay < 0) {
                            // A tick longer than an interval skips the missed slots: an interval
                            // of 1000 and an onTick of 2300 ms give -1300, then -300, then 700.
                            delay += countDownInterval;
                        }
                        new StringBuilder().append("after onTick → delay2 = ").append(delay);
                    }
                    new StringBuilder().append("before send msg → elapsedRealtime = ").append(SystemClock.elapsedRealtime());
                    sendMessageDelayed(obtainMessage(1), delay);
                }
            }
        }
    };

}
