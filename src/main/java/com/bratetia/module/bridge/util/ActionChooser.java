/*
 * Runs one camera, audio or activity request for a caller inside a fragment that has no view, and
 * reports the outcome to the listener held in its ChooserParams. showChooser replaces any earlier
 * instance tagged TAG with a new one holding the params, and onCreate then calls dispatchRequest,
 * which picks a path by type: ask for the needed permissions and then launch the picture, video or
 * audio recorder, or start the given intent. Each result callback looks up the listener subtype it
 * needs, reports a uri, an error or the result, then removes the fragment with dismissChooser. The
 * request field is shared state and must be set before the fragment is added.
 */
package com.bratetia.module.bridge.util;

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

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.bratetia.library.uikit.dialog.DGDialogConfig;
import com.bratetia.library.uikit.dialog.DGDialogFragment;
import com.bratetia.module.base.R;

import java.util.Map;

public final class ActionChooser extends Fragment {
    public static final String TAG = "ActionChooser";
    /**
     * The capture launchers are registered in the constructor, before the fragment is created, as
     * the Activity Result API requires; each gets its own contract instance.
     */
    public final ActivityResultLauncher<Uri> takePictureLauncher;
    public final ActivityResultLauncher<Uri> takeVideoLauncher;
    public final ActivityResultLauncher<Uri> takeAudioLauncher;
    /**
     * Set by showChooser before the fragment is added; a fragment rebuilt through the no-arg
     * constructor leaves it null, which is why the capture callbacks return early on null.
     */
    public ChooserParams request;

    public ActionChooser() {
        takePictureLauncher = registerForActivityResult(new ActivityResultContracts.TakePicture(), this::onPictureTaken);
        takeVideoLauncher = registerForActivityResult(new TakeVideo(), this::onVideoCaptured);
        takeAudioLauncher = registerForActivityResult(new TakeAudio(), this::onAudioRecorded);
    }

    /**
     * A null result counts as a cancel; the fragment is removed even when the listener is not an
     * ActivityCallback and hears nothing.
     */
    private void handleActivityResult(ActivityResult result) {
        ActivityCallback listener = request.getListener(ActivityCallback.class);
        if (listener != null) {
            if (result == null) {
                listener.onCancel();
            } else {
                listener.onActivityResult(result.getResultCode(), result.getData());
            }
        }
        dismissChooser();
    }

    /**
     * For params from forAudio the uri is null, so no EXTRA_OUTPUT is sent and TakeAudio hands
     * back the recorder's own data uri.
     */
    private void onAudioPermissionResult(ChooserParams request, Boolean isGranted) {
        if (isGranted) {
            takeAudioLauncher.launch(request.getUri());
        } else {
            openAppSettingsDialogIfNeeded();
            failWith("TakeAudio fail permissions denied");
        }
    }

    /**
     * For params from forPicture the uri points at the cache file that the camera app writes into.
     */
    private void onCameraPermissionResult(ChooserParams request, Boolean isGranted) {
        if (isGranted) {
            takePictureLauncher.launch(request.getUri());
        } else {
            openAppSettingsDialogIfNeeded();
            failWith("TakePicture fail permissions denied");
        }
    }

    /**
     * One denial fails the whole request: {CAMERA=true, RECORD_AUDIO=false} contains false, so the
     * settings dialog opens and the video is never launched.
     */
    private void onMultiplePermissionsResult(ChooserParams request, Map<String, Boolean> isGranted) {
        if (isGranted.containsValue(false)) {
            openAppSettingsDialogIfNeeded();
            failWith("TakeVideo fail permissions denied");
        } else {
            takeVideoLauncher.launch(request.getUri());
        }
    }

    /**
     * TakePicture yields only a boolean, so on success the listener gets the uri that was handed
     * to the camera.
     */
    private void onPictureTaken(Boolean isTaken) {
        if (request == null) {
            return;
        }
        MediaCallback listener = request.getListener(MediaCallback.class);
        if (listener != null) {
            if (isTaken) {
                listener.onUriResult(request.getUri());
            } else {
                listener.onError("TakePicture fail");
            }
        }
        dismissChooser();
    }

    /**
     * A null uri from TakeVideo means a result other than RESULT_OK or no uri to report, and it is
     * reported through onError rather than onCancel.
     */
    private void onVideoCaptured(Uri uri) {
        if (request == null) {
            return;
        }
        MediaCallback listener = request.getListener(MediaCallback.class);
        if (listener != null) {
            if (uri != null) {
                listener.onUriResult(uri);
            } else {
                listener.onError("TakeVideo fail");
            }
        }
        dismissChooser();
    }

    private void onAudioRecorded(Uri uri) {
        if (request == null) {
            return;
        }
        MediaCallback listener = request.getListener(MediaCallback.class);
        if (listener != null) {
            if (uri != null) {
                listener.onUriResult(uri);
            } else {
                listener.onError("TakeAudio fail");
            }
        }
        dismissChooser();
    }

    /**
     * Removing the old tagged fragment and adding the new one in one transaction keeps a single
     * ActionChooser per activity; the synchronous commit runs onCreate, and so the dispatch,
     * before this returns. A null options or an activity that is not a FragmentActivity does
     * nothing.
     */
    public static void showChooser(Activity activity, ChooserParams options) {
        if (activity instanceof FragmentActivity && options != null) {
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            Fragment existingFragment = fragmentActivity.getSupportFragmentManager().findFragmentByTag(TAG);
            FragmentTransaction transaction = fragmentActivity.getSupportFragmentManager().beginTransaction();
            if (existingFragment != null) {
                transaction.remove(existingFragment);
            }
            ActionChooser record = new ActionChooser();
            record.request = options;
            transaction.add(record, TAG);
            try {
                transaction.commitNowAllowingStateLoss();
            } catch (Exception e) {
                // If the synchronous commit throws, the same transaction is queued asynchronously
                // instead.
                transaction.commit();
            }
        }
    }

    /**
     * Does nothing once the fragment is detached, since getActivity is then null.
     */
    public final void dismissChooser() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.remove(this);
            try {
                transaction.commitNowAllowingStateLoss();
            } catch (Exception e) {
                transaction.commit();
            }
        }
    }

    public final void failWith(String errorMessage) {
        // Only a MediaCallback listener hears the error, although the variable is typed as the
        // base interface.
        ChooserListener listener = request.getListener(MediaCallback.class);
        if (listener != null) {
            listener.onError(errorMessage);
        }
        dismissChooser();
    }

    public final void launchIntent(ChooserParams request) {
        Intent intent = request.getIntent();
        if (intent != null) {
            // Registered on the call path from onCreate, while the fragment is still being
            // created; with a null intent nothing starts and no listener is called.
            ActivityResultLauncher<Intent> activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::handleActivityResult);
            activityLauncher.launch(intent);
        }
    }

    public final void requestAudioPermission(ChooserParams request) {
        // A fresh launcher captures the request so that the permission callback acts on the same
        // params.
        ActivityResultLauncher<String> requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> onAudioPermissionResult(request, isGranted));
        requestPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO);
    }

    public final void requestCameraPermission(ChooserParams request) {
        ActivityResultLauncher<String> requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> onCameraPermissionResult(request, isGranted));
        requestPermissionLauncher.launch(Manifest.permission.CAMERA);
    }

    public final void requestCameraAndAudioPermissions(ChooserParams request) {
        ActivityResultLauncher<String[]> requestPermissionsLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), isGranted -> onMultiplePermissionsResult(request, isGranted));
        // Both permissions are asked in one system request, and the result arrives as a map keyed
        // by permission name.
        requestPermissionsLauncher.launch(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO});
    }

    /**
     * TYPE_PERMISSION and unknown types reach the default branch and do nothing.
     */
    public final void dispatchRequest() {
        if (request == null) {
            return;
        }
        try {
            switch (request.getType()) {
                case ChooserParams.TYPE_AUDIO:
                    requestAudioPermission(request);
                    break;
                case ChooserParams.TYPE_CAMERA:
                    requestCameraPermission(request);
                    break;
                case ChooserParams.TYPE_CAMERA_AUDIO:
                    requestCameraAndAudioPermissions(request);
                    break;
                case ChooserParams.TYPE_INTENT:
                    launchIntent(request);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            ChooserListener listener = request.getListener(ChooserListener.class);
            if (listener != null) {
                listener.onError("调用失败：" + e.getMessage());
            }
        }
    }

    /**
     * Builds a prompt formatted with the application name; the negative button has no action and
     * auto-dismiss closes the dialog, while the positive button runs openAppSettings. It is only
     * shown while attached.
     */
    public final void openAppSettingsDialogIfNeeded() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            DGDialogFragment permDialog = DGDialogFragment.create();
            String applicationName = com.blankj.utilcode.util.b.j();
            String permissionPrompt = activity.getResources().getString(R.string.common_permission_title_format, applicationName);
            permDialog.setContent(permissionPrompt)
                    .setAutoDismiss(true)
                    .setNegativeButton(R.string.common_permission_cancel, ContextCompat.getColor(activity, R.color.colorGray), null)
                    .setPositiveButton(R.string.common_permission_setting, ActionChooser::openAppSettings)
                    .build()
                    .showDialog(activity, "showDeniedPermissions");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dispatching here means every per-request launcher is registered while the fragment is
        // still in its creation step.
        dispatchRequest();
    }

    /**
     * The signature matches the positive-button click callback so it can be passed as a method
     * reference; its arguments are not read.
     */
    public static void openAppSettings(int which, DGDialogConfig.Button button, DGDialogFragment dialog) {
        com.blankj.utilcode.util.b.W();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no layout id given to the constructor, the default returns null, so the fragment
        // adds nothing to the screen.
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    /**
     * createIntent records the requested output uri in pendingUri so parseResult can return it.
     */
    public static class TakeVideo extends ActivityResultContract<Uri, Uri> {
        public Uri pendingUri;

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, @Nullable Uri uri) {
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            pendingUri = uri;
            if (uri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            }
            return intent;
        }

        @Nullable
        @Override
        public final Uri parseResult(int resultCode, @Nullable Intent intent) {
            // Prefer the output uri passed in, otherwise use the uri returned by the recorder
            if (resultCode == Activity.RESULT_OK) {
                // A non-null pendingUri wins even when the recorder returns its own data uri or no
                // result intent. Without pendingUri, a missing result intent gives null, as does
                // any code other than RESULT_OK.
                return pendingUri == null ? (intent == null ? null : intent.getData()) : pendingUri;
            }
            return null;
        }

        @Nullable
        @Override
        public final ActivityResultContract.SynchronousResult<Uri> getSynchronousResult(@NonNull Context context, @Nullable Uri uri) {
            // Returning null means the recorder activity is always launched, never
            // short-circuited.
            return null;
        }
    }

    /**
     * Same pendingUri scheme as TakeVideo, but with the sound recorder action.
     */
    public static class TakeAudio extends ActivityResultContract<Uri, Uri> {
        public Uri pendingUri;

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, @Nullable Uri uri) {
            Intent intent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
            pendingUri = uri;
            if (uri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            }
            return intent;
        }

        @Nullable
        @Override
        public final Uri parseResult(int resultCode, @Nullable Intent intent) {
            // Prefer the output uri passed in, otherwise use the uri returned by the recorder
            if (intent != null && resultCode == Activity.RESULT_OK) {
                return pendingUri == null ? intent.getData() : pendingUri;
            }
            return null;
        }

        @Nullable
        @Override
        public final ActivityResultContract.SynchronousResult<Uri> getSynchronousResult(@NonNull Context context, @Nullable Uri uri) {
            return null;
        }
    }

    public interface PermissionCallback extends ChooserListener {
        void onPermissionsResult(@NonNull String[] permissions, @NonNull int[] grantResults, Bundle extras);
    }

    public interface MediaCallback extends ChooserListener {
        void onUriResult(Uri uri);
    }

    public interface ActivityCallback extends ChooserListener {
        void onActivityResult(int resultCode, Intent data);
    }

    /**
     * getListener matches by instanceof, so one listener implementing several subinterfaces
     * receives each kind of result.
     */
    public interface ChooserListener {
        void onError(String value);

        /**
         * Called only from handleActivityResult, when the activity result is null.
         */
        void onCancel();
    }
}
