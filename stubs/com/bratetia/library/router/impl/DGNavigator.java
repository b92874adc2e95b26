// Stand-in for the renamed open-source router runtime: only the members this app calls.
package com.bratetia.library.router.impl;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bratetia.library.router.bean.RouterBean;
import com.bratetia.library.router.impl.interceptor.DGInterceptorCenter;
import com.bratetia.library.router.support.CustomerIntentCall;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds a route and opens it: the global interceptors (highest priority first), then the page
 * interceptors of the route, then its activity. Every failure, an unknown route included, ends in
 * the callback's onError and is logged, never thrown.
 */
public class DGNavigator extends RouterRequest.Builder {

    private static final String TAG = "DGRouter";

    DGNavigator(Context context, androidx.fragment.app.Fragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public DGNavigator url(String url) {
        super.url(url);
        return this;
    }

    @Override
    public DGNavigator host(String host) {
        super.host(host);
        return this;
    }

    @Override
    public DGNavigator path(String path) {
        super.path(path);
        return this;
    }

    @Override
    public DGNavigator putString(String key, String value) {
        super.putString(key, value);
        return this;
    }

    @Override
    public DGNavigator putBoolean(String key, boolean value) {
        super.putBoolean(key, value);
        return this;
    }

    @Override
    public DGNavigator putInt(String key, int value) {
        super.putInt(key, value);
        return this;
    }

    @Override
    public DGNavigator putDouble(String key, double value) {
        super.putDouble(key, value);
        return this;
    }

    @Override
    public DGNavigator putSerializable(String key, Serializable value) {
        super.putSerializable(key, value);
        return this;
    }

    @Override
    public DGNavigator putAll(Bundle bundle) {
        super.putAll(bundle);
        return this;
    }

    @Override
    public DGNavigator addIntentFlags(int... flags) {
        super.addIntentFlags(flags);
        return this;
    }

    @Override
    public DGNavigator requestCode(int requestCode) {
        super.requestCode(requestCode);
        return this;
    }

    public void forward() {
        forward(null);
    }

    public void forward(Callback callback) {
        navigate(callback, null);
    }

    /**
     * Opens the route for a result (requestCode must be set); the callback's onSuccess gets the
     * result's Intent when the result code is expectedResultCode, else onError.
     */
    public void forwardForIntentAndResultCodeMatch(final BiCallback<Intent> callback,
                                                   final int expectedResultCode) {
        final RouterResult[] opened = new RouterResult[1];
        navigate(new Callback() {
            @Override
            public void onSuccess(RouterResult result) {
                opened[0] = result;
            }

            @Override
            public void onError(RouterErrorResult errorResult) {
                callback.onError(errorResult);
            }

            @Override
            public void onCancel(RouterRequest originalRequest) {
                callback.onCancel(originalRequest);
            }

            @Override
            public void onEvent(RouterResult result, RouterErrorResult errorResult) {
            }
        }, (resultCode, data) -> {
            if (resultCode == expectedResultCode) {
                callback.onSuccess(opened[0], data == null ? new Intent() : data);
            } else {
                callback.onError(new RouterErrorResult(opened[0].getOriginalRequest(),
                        new IllegalStateException("result code " + resultCode
                                + " is not " + expectedResultCode)));
            }
        });
    }

    private void navigate(Callback callback, ResultListener resultListener) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> navigate(callback, resultListener));
            return;
        }
        RouterRequest request;
        try {
            request = build();
        } catch (RuntimeException e) {
            new EndCallback(null, callback).onError(e);
            return;
        }
        List<RouterInterceptor> interceptors =
                new ArrayList<>(DGInterceptorCenter.getInstance().getGlobalInterceptorList());
        interceptors.add(new RouteInterceptor(request, resultListener));
        new InterceptorChain(interceptors, 0, request, new EndCallback(request, callback))
                .proceed(request);
    }

    /**
     * The interceptors from index on. Its first proceed runs the interceptor at index with this
     * chain; that interceptor's proceed hands the request on to the next one.
     */
    public static class InterceptorChain implements RouterInterceptor.Chain {

        private final List<RouterInterceptor> interceptors;
        private final int index;
        private RouterRequest request;
        private final RouterInterceptor.Callback callback;
        private boolean entered;

        public InterceptorChain(List<RouterInterceptor> interceptors, int index,
                                RouterRequest request, RouterInterceptor.Callback callback) {
            this.interceptors = interceptors;
            this.index = index;
            this.request = request;
            this.callback = callback;
        }

        public int index() {
            return index;
        }

        public List<RouterInterceptor> interceptors() {
            return interceptors;
        }

        @Override
        public RouterRequest request() {
            return request;
        }

        public RouterInterceptor.Callback rawCallback() {
            return callback;
        }

        @Override
        public RouterInterceptor.Callback callback() {
            return callback;
        }

        @Override
        public void proceed(RouterRequest request) {
            if (entered) {
                new InterceptorChain(interceptors, index + 1, request, rawCallback()).proceed(request);
                return;
            }
            entered = true;
            this.request = request;
            if (callback().isEnd()) {
                return;
            }
            if (index >= interceptors.size()) {
                callback().onError(new IllegalStateException("nothing opened " + request.getUri()));
                return;
            }
            try {
                interceptors.get(index).intercept(this);
            } catch (Exception e) {
                callback().onError(e);
            }
        }
    }

    /** Hands the end of the chain, once, to the caller's callback. */
    private static class EndCallback implements RouterInterceptor.Callback {

        private final RouterRequest request;
        private final Callback callback;
        private boolean end;
        private boolean complete;

        EndCallback(RouterRequest request, Callback callback) {
            this.request = request;
            this.callback = callback;
        }

        @Override
        public void onSuccess(RouterResult result) {
            if (end) {
                return;
            }
            end = true;
            complete = true;
            if (callback != null) {
                callback.onSuccess(result);
                callback.onEvent(result, null);
            }
        }

        @Override
        public void onError(Throwable error) {
            if (end) {
                return;
            }
            end = true;
            Log.w(TAG, "route failed: " + (request == null ? null : request.getUri()), error);
            RouterErrorResult errorResult = new RouterErrorResult(request, error);
            if (callback != null) {
                callback.onError(errorResult);
                callback.onEvent(null, errorResult);
            }
        }

        @Override
        public boolean isCanceled() {
            return false;
        }

        @Override
        public boolean isComplete() {
            return complete;
        }

        @Override
        public boolean isEnd() {
            return end;
        }
    }

    interface ResultListener {
        void onResult(int resultCode, Intent data);
    }

    /** The last of the global interceptors: finds "host/path" and runs its page interceptors, then opens it. */
    private static class RouteInterceptor implements RouterInterceptor {

        private final RouterRequest originalRequest;
        private final ResultListener resultListener;

        RouteInterceptor(RouterRequest originalRequest, ResultListener resultListener) {
            this.originalRequest = originalRequest;
            this.resultListener = resultListener;
        }

        @Override
        public void intercept(Chain chain) {
            final RouterRequest request = chain.request();
            final RouterBean bean = DGRouterCenter.getInstance().getRouterBean(request.getRouteKey());
            if (bean == null) {
                chain.callback().onError(new IllegalStateException("no such route: " + request.getUri()));
                return;
            }
            List<RouterInterceptor> page = new ArrayList<>(bean.getPageInterceptors());
            page.add(pageChain -> open(bean, pageChain));
            new InterceptorChain(page, 0, request, chain.callback()).proceed(request);
        }

        private void open(RouterBean bean, Chain chain) throws Exception {
            RouterRequest request = chain.request();
            Context context = request.getRawContext();
            CustomerIntentCall call = bean.getCustomerIntentCall();
            Intent intent = call != null ? call.get(request) : new Intent(context, bean.getTargetClass());
            intent.putExtras(request.getBundle());
            for (int flag : request.getIntentFlags()) {
                intent.addFlags(flag);
            }
            Activity activity = request.getRawOrTopActivity();
            if (resultListener != null) {
                if (request.getRequestCode() == null || activity == null) {
                    throw new IllegalStateException("a result needs a requestCode and an activity");
                }
                ResultFragment.start(activity, intent, request.getRequestCode(), resultListener);
            } else if (request.getFragment() != null) {
                request.getFragment().startActivity(intent);
            } else {
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
            chain.callback().onSuccess(new RouterResult(originalRequest, request));
        }
    }

    /** A headless fragment that starts a route for a result and hands the result on. */
    public static class ResultFragment extends Fragment {

        private static final String FRAGMENT_TAG = "dg_router_result";

        private ResultListener listener;
        private int requestCode;

        static void start(Activity activity, Intent intent, int requestCode, ResultListener listener) {
            ResultFragment fragment = new ResultFragment();
            fragment.listener = listener;
            fragment.requestCode = requestCode;
            FragmentManager manager = activity.getFragmentManager();
            manager.beginTransaction().add(fragment, FRAGMENT_TAG + requestCode).commitNow();
            fragment.startActivityForResult(intent, requestCode);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != this.requestCode || listener == null) {
                return;
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            listener.onResult(resultCode, data);
        }
    }
}
