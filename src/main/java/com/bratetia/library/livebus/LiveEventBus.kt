package com.bratetia.library.livebus

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * 按 key 分发的事件总线，基于 LiveData，事件在主线程送达。
 * 最后一个页面订阅者销毁后清掉保存的事件，粘性事件不会带到下一个页面。
 */
object LiveEventBus {
    private val buses = HashMap<String, Observable<*>>()

    @JvmStatic
    @Synchronized
    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String): Observable<T> = buses.getOrPut(key) { Observable<T>() } as Observable<T>

    class Observable<T> {
        private class Event<T>(val seq: Int, val value: T)

        private val data = MutableLiveData<Event<T>?>()
        private var seq = 0
        private var pageObservers = 0
        private val mainHandler = Handler(Looper.getMainLooper())
        private val foreverObservers = HashMap<Observer<T>, Observer<Event<T>?>>()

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
            bind(owner)
            data.observe(owner) { if (it != null && it.seq > start) observer.onChanged(it.value) }
        }

        /** 订阅时也收到最近一次事件 */
        fun observeSticky(owner: LifecycleOwner, observer: Observer<T>) {
            bind(owner)
            data.observe(owner) { if (it != null) observer.onChanged(it.value) }
        }

        fun observeForever(observer: Observer<T>) {
            val start = seq
            val wrapper = Observer<Event<T>?> { if (it != null && it.seq > start) observer.onChanged(it.value) }
            foreverObservers.put(observer, wrapper)?.let { data.removeObserver(it) }
            data.observeForever(wrapper)
        }

        /** 取消 observeForever 的订阅 */
        fun removeObserver(observer: Observer<T>) {
            foreverObservers.remove(observer)?.let { data.removeObserver(it) }
        }

        private fun bind(owner: LifecycleOwner) {
            pageObservers++
            owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY && --pageObservers == 0) {
                    data.value = null
                }
            })
        }
    }
}
