/*
 * Base fragment that serves a web page as a bridge source: it gives out its context, host name, a
 * source bundle and a source view, and creates event controllers keyed by id. Event senders are
 * built from the subclass's JS executor. Lifecycle callbacks registered on it are relayed from
 * onStart, onResume, onPause, onStop, onDestroyView and onDestroy through one composite listener,
 * created on the first registration. The source bundle comes from the arguments or the saved state
 * and is written back on save. addView and removeView edit the source view's parent and re-post
 * themselves to the UI thread when called from another thread.
 */
package com.bratetia.auth.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BridgeFragment<T extends View> extends Fragment implements BridgeSource, SourceUiController {

    public static final String BUNDLE_KEY_SOURCE_HOST = "bundle_key_source_host";
    private static final String BUNDLE_KEY_SOURCE_DATA = "bundle_key_source_data";
    protected CompositeListener mBridgeLifecycleCallBack;
    protected String mSourceHost;
    protected T mSourceView;
    protected Bundle mSavedInstanceState;
    public final SparseArray<EventController> mEventController = new SparseArray<>();
    protected Object mResumeParam;

    @Override
    public View sourceView() {
        return mSourceView;
    }

    public void addView(@NonNull View view, @NonNull ViewGroup.LayoutParams params){
        // On the main thread only a view with no parent is added, and even then the add is posted
        // through MainThreadExecutor rather than run at once. From another thread the whole call
        // reruns on the activity's UI thread, and it is dropped when the fragment has no activity.
        if(Looper.myLooper() == Looper.getMainLooper()){
            if(view.getParent() == null){
                MainThreadExecutor.getInstance().execute(()->{
                    ((ViewGroup)mSourceView.getParent()).addView(view,params);
                });
            }
        }else{
            Activity activity = getActivity();
            if(activity != null) activity.runOnUiThread(()->addView(view,params));
        }
    }

    public void removeView(@NonNull View view){
        if(Looper.myLooper() == Looper.getMainLooper()){
            // The view is removed from the source view's parent only when that parent is a
            // ViewGroup; otherwise the call does nothing.
            ViewParent parent = mSourceView.getParent();
            if(parent instanceof ViewGroup ){
                ((ViewGroup)parent).removeView(view);
            }
        }else{
            Activity activity = getActivity();
            if(activity != null) activity.runOnUiThread(()->removeView(view));
        }
    }

    @NonNull
    public Bundle sourceBundle() {
        if(mSavedInstanceState == null){
            // The arguments bundle itself is cached, not a copy, so writes to the returned bundle
            // also show in getArguments(). Once it is cached, a saved state arriving in onCreate
            // or onViewCreated no longer replaces it.
            mSavedInstanceState = getArguments() == null ? new Bundle() : getArguments();
        }
        return mSavedInstanceState;
    }

    @Override
    @NonNull
    public Context context() {
        return requireContext();
    }

    @Override
    @NonNull
    public String sourceHost() {
        // The host is read from the arguments once and cached; with no arguments and no cached
        // value, an empty string is returned.
        if (mSourceHost == null & getArguments() != null){
            mSourceHost = getArguments().getString(BUNDLE_KEY_SOURCE_HOST);
        }
        return mSourceHost == null ? "" : mSourceHost;
    }

    @Override
    @NonNull
    public SourceUiController uiController() {
        return this;
    }

    @Override
    @NonNull
    public EventController eventController() {
        return eventController(0);
    }

    public EventController eventController(int id) {
        // Controllers are created on demand and cached by id, so callers passing the same id share
        // one dispatcher; eventController() always uses id 0.
        EventController eventController = mEventController.get(id);
        if (eventController == null){
            eventController = new JsEventDispatcher();
            mEventController.put(id,eventController);
        }
        return eventController;
    }

    @Override
    @NonNull
    public EventSender eventSender() {
        // A new sender is built on every call, each wrapping this fragment and the current JS
        // executor.
        return new BridgeEventSender(this,getBridgeJSExecutor());
    }

    public abstract StringCallback2 getBridgeJSExecutor();

    public void unregisterSourceLifecycleCallback(@Nullable SourceLifecycleCallback callback) {
        if (mBridgeLifecycleCallBack!=null){
            mBridgeLifecycleCallBack.removeListener(callback);
        }
    }

    @Override
    public void registerSourceLifecycleCallback(@NonNull SourceLifecycleCallback callback) {
        if (mBridgeLifecycleCallBack==null){
            mBridgeLifecycleCallBack = new CompositeListener();
        }
        mBridgeLifecycleCallBack.addListener(callback);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state is taken only if nothing is cached yet, so a bundle already read from the
        // arguments through sourceBundle wins over restored state.
        if (mSavedInstanceState == null&&savedInstanceState!=null){
            mSavedInstanceState = savedInstanceState;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mSavedInstanceState == null&&savedInstanceState!=null){
            mSavedInstanceState = savedInstanceState;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mBridgeLifecycleCallBack!=null){
            mBridgeLifecycleCallBack.dispatchStart(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mBridgeLifecycleCallBack!=null){
            mBridgeLifecycleCallBack.dispatchStop(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mBridgeLifecycleCallBack!=null){
            // The resume parameter is delivered once and then cleared, so later resumes pass null.
            // It is cleared only when a listener exists, so a value set before any registration
            // waits for the first resume that has one.
            mBridgeLifecycleCallBack.dispatchResume(this,mResumeParam);
            mResumeParam = null;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Cached entries are copied into outState before super runs, so they come back as
        // savedInstanceState in onCreate when the fragment is recreated.
        if (mSavedInstanceState!=null && !mSavedInstanceState.isEmpty()){
            outState.putAll(mSavedInstanceState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mBridgeLifecycleCallBack!=null){
            mBridgeLifecycleCallBack.dispatchPause(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mBridgeLifecycleCallBack!=null){
            mBridgeLifecycleCallBack.dispatchDestroyView(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBridgeLifecycleCallBack!=null){
            mBridgeLifecycleCallBack.dispatchDestroy(this);
        }
    }
}
