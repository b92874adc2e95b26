package com.bratetia.library.livebus

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * 按 key 分发的事件总线，基于 LiveData，事件在主线程送达
 */
object LiveEventBus {
    private val buses = HashMap<String, Observable<*>>()

    @JvmStatic
    @Synchronized
    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String): Observable<T> = buses.getOrPut(key) { Observable<T>() } as Observable<T>

    class Observable<T> {
        private class Event<T>(val seq: Int, val value: T)

        private val data = MutableLiveData<Event<T>>()
        private var seq = 0
        private val mainHandler = Handler(Looper.getMainLooper())

        fun post(value: T) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                data.value = Event(++seq, value)
            } else {
                mainHandler.post { data.value = Event(++seq, value) }
            }
        }

        /** 只收订阅之后发出的事件 */
        fun observe(owner: LifecycleOwner, observer: Observer<T>) {
            val start = seq
            data.observe(owner) { if (it.seq > start) observer.onChanged(it.value) }
        }

        /** 订阅时也收到最近一次事件 */
        fun observeSticky(owner: LifecycleOwner, observer: Observer<T>) {
            data.observe(owner) { observer.onChanged(it.value) }
        }

        fun observeForever(observer: Observer<T>) {
            val start = seq
            data.observeForever { if (it.seq > start) observer.onChanged(it.value) }
        }
    }
}
