/*
 * Runs one ChooserRequest from a fragment that has no view and removes itself when done. attach
 * sets the request field and commits the fragment, and onCreate then calls dispatchRequest. That
 * call switches on the request type: it starts a plain intent, asks for a set of permissions, or
 * asks for camera or audio permission before it launches a picture, video or audio capture. Each
 * result goes to the request's listener, and only if that listener implements the interface for
 * that kind of result. Nearly every path ends in dismiss, which removes the fragment again.
 */
package com.bratetia.bridge.web.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ActionChooser extends Fragment {
    public static final String TAG = "ActionChooser";

    /**
     * Base callback that every listener implements; it carries the error and cancel signals common
     * to all request kinds.
     */
    public interface ChooserListener {
        void onError(String err);

        void onCancel();
    }

    public interface ActivityResultListener extends ChooserListener {
        void onActivityResult(int resultCode, Intent data);
    }

    public interface PermissionListener extends ChooserListener {
        void onPermissionResult(@NonNull List<String> grant,
                                @NonNull List<String> denied,
                                Bundle attachment);
    }

    public interface UriListener extends ChooserListener {
        void onResult(Uri data);
    }

    /**
     * Set only by attach before the commit and read again in onCreate. It is not saved, so a
     * fragment the system recreates has a null request.
     */
    public ChooserRequest request;
    /**
     * These three launchers are registered in field initializers, that is, while the fragment is
     * being constructed and before its lifecycle starts. The permission callbacks launch them
     * later.
     */
    public final ActivityResultLauncher<Uri> pictureLauncher = registerForActivityResult(
            new ActivityResultContracts.TakePicture(),
            this::onPictureResult
    );
    public final ActivityResultLauncher<Uri> videoLauncher = registerForActivityResult(
            new TakeVideo(),
            this::onVideoResult
    );
    public final ActivityResultLauncher<Uri> audioLauncher = registerForActivityResult(
            new TakeAudio(),
            this::onAudioResult
    );

    /**
     * Handles the TYPE_INTENT result. Only an ActivityResultListener hears about it; any other
     * listener type gets nothing, but the fragment is still removed.
     */
    private void handleActivityResult(ActivityResult result) {
        ActivityResultListener callback = request.getListener(ActivityResultListener.class);
        if (callback != null) {
            if (result == null) {
                callback.onCancel();
            } else {
                callback.onActivityResult(result.getResultCode(), result.getData());
            }
        }
        dismiss();
    }

    /**
     * Splits the permission map by its boolean value into granted and denied names. With
     * {CAMERA=true, RECORD_AUDIO=false}, grant is [CAMERA] and denied is [RECORD_AUDIO].
     */
    private void handlePermissionResults(Map<String, Boolean> map) {
        List<String> grant = new ArrayList<>();
        List<String> denied = new ArrayList<>();

        for (Map.Entry<String, Boolean> entry : map.entrySet()) {
            if (entry.getValue()) {
                grant.add(entry.getKey());
            } else {
                denied.add(entry.getKey());
            }
        }
        PermissionListener callback = request.getListener(PermissionListener.class);
        if (callback != null) {
            callback.onPermissionResult(grant, denied, null);
        }
        dismiss();
    }

    /**
     * On grant this launches the recorder with the request's uri, which is null for requests built
     * by ofAudio. On denial it shows the toast and reports the error, and reportError removes the
     * fragment.
     */
    private void onAudioPermissionResult(ChooserRequest request, Boolean isGranted) {
        if (isGranted) {
            audioLauncher.launch(request.getUri());
        } else {
            showPermissionDenied();
            reportError("TakeAudio fail permissions denied");
        }
    }

    private void onPicturePermissionResult(ChooserRequest request, Boolean isGranted) {
        if (isGranted) {
            pictureLauncher.launch(request.getUri());
        } else {
            showPermissionDenied();
            reportError("TakePicture fail permissions denied");
        }
    }

    /**
     * Video needs both CAMERA and RECORD_AUDIO, so one false value denies the whole request. An
     * empty map contains no false value and therefore launches.
     */
    private void onVideoPermissionResult(ChooserRequest request, Map<String, Boolean> map) {
        if (map.containsValue(false)) {
            showPermissionDenied();
            reportError("TakeVideo fail permissions denied");
        } else {
            videoLauncher.launch(request.getUri());
        }
    }

    /**
     * A null request means a recreated fragment. The result is then dropped and the fragment stays
     * in place.
     */
    private void onPictureResult(Boolean result) {
        if (request == null) {
            return;
        }
        UriListener callback = request.getListener(UriListener.class);
        if (callback != null) {
            if (result) {
                // TakePicture only reports a boolean, so the uri handed back is the request's own
                // uri, the file the camera was asked to write.
                callback.onResult(request.getUri());
            } else {
                callback.onError("TakePicture fail");
            }
        }
        dismiss();
    }

    /**
     * Gets the uri that TakeVideo.parseResult resolved; null there means a failure or a cancel.
     */
    private void onVideoResult(Uri result) {
        if (request == null) {
            return;
        }
        UriListener callback = request.getListener(UriListener.class);
        if (callback != null) {
            if (result != null) {
                callback.onResult(result);
            } else {
                callback.onError("TakeVideo fail");
            }
        }
        dismiss();
    }

    private void onAudioResult(Uri result) {
        if (request == null) {
            return;
        }
        UriListener callback = request.getListener(UriListener.class);
        if (callback != null) {
            if (result != null) {
                callback.onResult(result);
            } else {
                callback.onError("TakeAudio fail");
            }
        }
        dismiss();
    }

    /**
     * Does nothing, and calls no listener, when the activity is not a FragmentActivity or the
     * request is null. Any earlier chooser under TAG is removed in the same transaction, so at
     * most one is added under that tag.
     */
    public static void attach(Activity activity, ChooserRequest request) {
        if (!(activity instanceof FragmentActivity) || request == null) {
            return;
        }
        FragmentActivity fragmentActivity = (FragmentActivity) activity;
        Fragment fragment = fragmentActivity.getSupportFragmentManager().findFragmentByTag(TAG);
        FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
        if (fragment != null) {
            ft.remove(fragment);
        }
        final ActionChooser dispatcher = new ActionChooser();
        dispatcher.request = request;
        ft.add(dispatcher, TAG);
        try {
            // A synchronous commit makes onCreate, and with it dispatchRequest, run before attach
            // returns. If that commit throws, the ordinary commit queues the same transaction for
            // later.
            ft.commitNowAllowingStateLoss();
        } catch (Exception ignore) {
            ft.commit();
        }
    }

    /**
     * Does nothing once the fragment is detached and getActivity returns null. It uses the same
     * synchronous-then-queued commit as attach.
     */
    public final void dismiss() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            ft.remove(this);
            try {
                ft.commitNowAllowingStateLoss();
            } catch (Exception ignore) {
                ft.commit();
            }
        }
    }

    /**
     * Only a UriListener receives this error. It is called from the capture permission paths,
     * whose callers pass UriListener implementations.
     */
    public final void reportError(String err) {
        UriListener callback = request.getListener(UriListener.class);
        if (callback != null) {
            callback.onError(err);
        }
        dismiss();
    }

    /**
     * Registers a new launcher on each call and launches it at once. A null intent launches
     * nothing and leaves the fragment attached.
     */
    public final void startIntent(ChooserRequest request) {
        Intent intent = request.getIntent();
        if (intent != null) {
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    this::handleActivityResult)
                    .launch(intent);
        }
    }

    public final void requestPermissions(ChooserRequest request) {
        registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                this::handlePermissionResults
        ).launch(request.getPermissions());
    }

    public final void requestAudioPermission(ChooserRequest request) {
        registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                (isGranted) -> onAudioPermissionResult(request, isGranted)
        ).launch(Manifest.permission.RECORD_AUDIO);
    }

    public final void requestCameraPermission(ChooserRequest request) {
        registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                (isGranted) -> onPicturePermissionResult(request, isGranted)
        ).launch(Manifest.permission.CAMERA);
    }

    public final void requestVideoPermissions(ChooserRequest request) {
        String[] permissions = new String[] { Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO };
        registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                (map) -> onVideoPermissionResult(request, map)
        ).launch(permissions);
    }

    /**
     * Exceptions thrown while launching, such as no activity matching the intent, are caught here.
     * Any ChooserListener receives the exception message with a fixed prefix, and the fragment is
     * removed. A type code matching no case launches nothing.
     */
    public final void dispatchRequest() {
        if (request == null) {
            return;
        }
        try {
            switch (request.getType()) {
                case ChooserRequest.TYPE_INTENT: {
                    startIntent(request);
                    break;
                }
                case ChooserRequest.TYPE_PERMISSIONS: {
                    requestPermissions(request);
                    break;
                }
                case ChooserRequest.TYPE_AUDIO: {
                    requestAudioPermission(request);
                    break;
                }
                case ChooserRequest.TYPE_PICTURE: {
                    requestCameraPermission(request);
                    break;
                }
                case ChooserRequest.TYPE_VIDEO: {
                    requestVideoPermissions(request);
                    break;
                }
            }
        } catch (Exception e) {
            ChooserListener callback = request.getListener(ChooserListener.class);
            if (callback != null) {
                callback.onError("调用失败：" + e.getMessage());
            }
            dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs every time a fragment instance is created; for a recreated instance the null
        // request makes this a no-op.
        dispatchRequest();
    }

    public final void showPermissionDenied() {
        Toast.makeText(getContext(), "授权失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * The fragment is added without a container, so it never shows a view.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 视频录制
     */
    public static class TakeVideo extends ActivityResultContract<Uri, Uri> {
        /**
         * Holds the uri passed to createIntent, so parseResult can return it when the recorder's
         * intent has no data.
         */
        public Uri tempVideoUri;

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, @Nullable Uri input) {
            Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            tempVideoUri = input;
            // With no output uri the recorder chooses the location and returns it as the intent's
            // data.
            if (input != null) {
                takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, input);
            }
            return takeVideoIntent;
        }

        @Nullable
        @Override
        public final Uri parseResult(int resultCode, @Nullable Intent intent) {
            // A non-OK code counts as failure, as does a missing result intent without a
            // remembered uri. Otherwise the remembered uri wins over the recorder's data uri. The
            // remembered value lives only in this contract instance.
            if (resultCode != Activity.RESULT_OK || (intent == null && tempVideoUri == null)) {
                return null;
            }
            return tempVideoUri == null ? intent.getData() : tempVideoUri;
        }

        /**
         * Returning null means the intent is always launched and never answered synchronously.
         */
        @Nullable
        @Override
        public final SynchronousResult<Uri> getSynchronousResult(@NonNull Context context, @Nullable Uri input) {
            return null;
        }
    }

    /**
     * Audio twin of TakeVideo, using the sound recording action; the uri it remembers is likewise
     * preferred in parseResult.
     */
    public static class TakeAudio extends ActivityResultContract<Uri, Uri> {
        public Uri tempAudioUri;

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, @Nullable Uri input) {
            Intent takeAudioIntent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
            tempAudioUri = input;
            if (input != null) {
                takeAudioIntent.putExtra(MediaStore.EXTRA_OUTPUT, input);
            }
            return takeAudioIntent;
        }

        @Nullable
        @Override
        public final Uri parseResult(int resultCode, @Nullable Intent intent) {
            // Unlike TakeVideo, a null intent fails here even when a uri was remembered.
            if (intent == null || resultCode != Activity.RESULT_OK ) {
                return null;
            }
            return tempAudioUri == null ? intent.getData() : tempAudioUri;
        }

        @Nullable
        @Override
        public final SynchronousResult<Uri> getSynchronousResult(@NonNull Context context, @Nullable Uri input) {
            return null;
        }
    }
}
