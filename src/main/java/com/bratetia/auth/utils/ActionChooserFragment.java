/*
 * Runs one MediaAction from a fragment that show adds without a container, under the tag
 * "ActionChooser", after storing the action on it; onCreate then dispatches on the action's type
 * code. Type 2 launches the action's intent for a result. Types 3, 4 and 5 first request camera,
 * camera plus microphone, or microphone permission, then launch a picture, video or audio capture
 * into the action's Uri. Each outcome goes to the action's listener, cast to ResultCallback for
 * intents or UriCallback for media, and the result handlers then remove the fragment.
 */
package com.bratetia.auth.utils;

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

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Map;

/**
 * Headless fragment that show adds to run one MediaAction. Every result path removes it again.
 */
public final class ActionChooserFragment extends Fragment {

    /**
     * Base callback stored on a MediaAction. An exception while dispatching in onCreate reaches
     * any listener through this type, but the result paths first cast to one of the two subtypes
     * below and skip the call if the listener is not of that subtype.
     */
    public interface ChooserListener {
        void onCancel();

        void onError(String error);
    }

    /**
     * Receives the raw result code and data of an activity started for type 2. A listener that
     * implements only ChooserListener or UriCallback is skipped on that path.
     */
    public interface ResultCallback extends ChooserListener {
        void onResult(int code, Intent data);
    }

    /**
     * Receives the output Uri of a photo, video or audio capture. For photos it is the Uri the
     * action was created with.
     */
    public interface UriCallback extends ChooserListener {
        void onUriResult(Uri uri);
    }


    /**
     * show sets this directly before its transaction commits. The immediate commit creates the
     * fragment synchronously, so onCreate reads the field at once.
     */
    private MediaAction action;


    /**
     * The three capture launchers are registered as field initializers during construction, so
     * they exist before the fragment passes CREATED. The permission callbacks below only call
     * launch on them.
     */
    private final ActivityResultLauncher<Uri> photoLauncher = this.registerForActivityResult(
            new ActivityResultContracts.TakePicture(),
            this::onPhotoResult
    );
    private final ActivityResultLauncher<Uri> videoLauncher = this.registerForActivityResult(
            new CaptureVideoContract(),
            this::onVideoResult
    );
    private final ActivityResultLauncher<Uri> audioLauncher = this.registerForActivityResult(
            new RecordAudioContract(),
            this::onAudioResult
    );

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // action is set only by show before committing. An instance recreated by the system has a
        // null action and does nothing.
        if (action != null) {
            try {
                // Codes match MediaAction's factories. Any other value starts nothing, and because
                // nothing then calls removeSelf, the fragment stays attached.
                switch (action.getType()) {
                    case 2: {
                        startIntent(action);
                        break;
                    }
                    case 3: {
                        requestCameraPermission(action);
                        break;
                    }
                    case 4: {
                        requestVideoPermissions(action);
                        break;
                    }
                    case 5: {
                        requestAudioPermission(action);
                        break;
                    }
                }
            } catch (Exception e) {
                // An exception from registering or launching is reported, with a fixed prefix, to
                // whatever listener is set. The fragment is not removed here.
                ChooserListener mediaCallback = action.getListener(ChooserListener.class);
                if (mediaCallback != null) {
                    mediaCallback.onError("调用失败：" + e.getMessage());
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Removes this fragment through the host activity's manager, and does nothing once there is no
     * host activity. The immediate commit runs the removal before returning; if it throws, the
     * same transaction is queued with commit instead.
     */
    private void removeSelf() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.remove(this);
        try {
            transaction.commitNowAllowingStateLoss();
        } catch (Exception ignore) {
            transaction.commit();
        }

    }

    @SuppressWarnings("deprecation")
    public static void show(Activity activity, MediaAction action) {
        if ((activity instanceof FragmentActivity)) {
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            Fragment chooser = fragmentActivity.getSupportFragmentManager().findFragmentByTag("ActionChooser");
            FragmentTransaction transaction = fragmentActivity.getSupportFragmentManager().beginTransaction();

            if (chooser != null) {
                transaction.remove(chooser);
            }

            chooser = new ActionChooserFragment();
            ((ActionChooserFragment) chooser).action = action;
            transaction.add(chooser, "ActionChooser");
            try {
                transaction.commitNowAllowingStateLoss();
            } catch (Exception ignore) {
                transaction.commit();
            }
        }
    }

    /**
     * Contract for the system sound-recorder intent. createIntent keeps the requested output Uri
     * on the contract instance and sends it as EXTRA_OUTPUT when present. parseResult later
     * returns that Uri, or else the data Uri of the returned intent.
     */
    public static class RecordAudioContract extends ActivityResultContract<Uri, Uri> {
        private Uri pendingOutput;

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, @Nullable Uri input) {
            Intent intent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
            pendingOutput = input;
            if (input != null) intent.putExtra(MediaStore.EXTRA_OUTPUT, input);
            return intent;
        }

        @Nullable
        @Override
        public SynchronousResult<Uri> getSynchronousResult(@NonNull Context context, @Nullable Uri input) {
            // Returning null means the recorder is always launched, with no shortcut result.
            return null;
        }

        @Nullable
        @Override
        public Uri parseResult(int resultCode, @Nullable Intent intent) {
            // A missing result intent yields null even when an output Uri was supplied. For
            // example, RESULT_OK with a null intent and a stored Uri returns null, and
            // onAudioResult reports an error.
            if (intent == null || resultCode != Activity.RESULT_OK) return null;
            return pendingOutput != null ? pendingOutput : intent.getData();
        }
    }

    /**
     * Same pattern for ACTION_VIDEO_CAPTURE, with the output Uri kept on the instance between
     * createIntent and parseResult.
     */
    public static class CaptureVideoContract extends ActivityResultContract<Uri, Uri> {
        private Uri pendingOutput;

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, @Nullable Uri input) {
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            pendingOutput = input;
            if (input != null) intent.putExtra(MediaStore.EXTRA_OUTPUT, input);
            return intent;
        }

        @Nullable
        @Override
        public SynchronousResult<Uri> getSynchronousResult(@NonNull Context context, @Nullable Uri input) {
            return null;
        }

        @Nullable
        @Override
        public Uri parseResult(int resultCode, @Nullable Intent intent) {
            // Only RESULT_OK counts. The supplied output Uri then wins, otherwise the returned
            // data Uri is used, and a null intent with no output Uri gives null. ofVideo actions
            // carry no Uri, so their result comes from intent.getData().
            if (resultCode != Activity.RESULT_OK) return null;
            return pendingOutput != null ? pendingOutput : (intent != null ? intent.getData() : null);
        }
    }

    /**
     * Registers a one-off StartActivityForResult launcher and launches the action's intent at
     * once. The result goes to a ResultCallback listener, if there is one, and the fragment then
     * removes itself. A null intent is reported as an error and ends the fragment without
     * launching anything.
     */
    private void startIntent(MediaAction action) {
        Intent intent = action.getIntent();
        if (intent == null) {
            ResultCallback missingCallback = action.getListener(ResultCallback.class);
            if (missingCallback != null) {
                missingCallback.onError("StartIntent fail");
            }
            removeSelf();
            return;
        }

        registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    ResultCallback callback = action.getListener(ResultCallback.class);
                    if (callback != null) {
                        if (result == null) {
                            callback.onCancel();
                        } else {
                            callback.onResult(result.getResultCode(), result.getData());
                        }
                    }
                    removeSelf();
                }
        ).launch(intent);
    }

    /**
     * Asks for camera and microphone in one request, and passes the map of grants to
     * onVideoPermissionResult.
     */
    private void requestVideoPermissions(MediaAction action) {
        registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                res -> onVideoPermissionResult(action, res)
        ).launch(new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO});
    }


    private void requestAudioPermission(final MediaAction action) {
        registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                res -> onAudioPermissionResult(action, res)
        ).launch(Manifest.permission.RECORD_AUDIO);

    }

    private void requestCameraPermission(final MediaAction action) {
        registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                res -> onCameraPermissionResult(action, res)
        ).launch(Manifest.permission.CAMERA);
    }


    /**
     * Reports only to a UriCallback listener, then ends the fragment. It serves the three
     * permission-denied paths.
     */
    private void onFailure(String desc) {
        UriCallback mediaCallback = action.getListener(UriCallback.class);
        if (mediaCallback != null) {
            mediaCallback.onError(desc);
        }
        removeSelf();
    }

    private void onAudioPermissionResult(MediaAction action, Boolean result) {
        if (result) {
            // ofAudio actions carry no Uri, so no EXTRA_OUTPUT is sent and the result comes from
            // the returned intent's data.
            audioLauncher.launch(action.getUri());
        } else {
            showPermissionDenied();
            onFailure("TakeAudio fail permissions denied");
        }
    }

    private void onCameraPermissionResult(MediaAction action, Boolean result) {
        if (result) {
            // TakePicture reports only success or failure, so the action's Uri is both the output
            // location and what onPhotoResult later reports.
            photoLauncher.launch(action.getUri());
        } else {
            showPermissionDenied();
            onFailure("TakePicture fail permissions denied");
        }
    }

    private void onVideoPermissionResult(MediaAction action, Map<String, Boolean> result) {
        // Any single denied permission in the map, or an empty map, counts as failure.
        if (result.isEmpty() || result.containsValue(false)) {
            showPermissionDenied();
            onFailure("TakeVideo fail permissions denied");
        } else {
            videoLauncher.launch(action.getUri());
        }
    }

    private void onAudioResult(Uri uri) {
        // An instance without an action returns here without removing itself.
        if (action == null) {
            return;
        }

        // A null uri, from a non-OK result or a missing data Uri, is reported as an error. Either
        // way the fragment then ends.
        UriCallback mediaCallback = action.getListener(UriCallback.class);
        if (mediaCallback != null) {
            if (uri != null) {
                mediaCallback.onUriResult(uri);
            } else {
                mediaCallback.onError("TakeAudio fail");
            }
        }
        removeSelf();
    }

    private void onVideoResult(Uri result) {
        if (action == null) {
            return;
        }

        UriCallback mediaCallback = action.getListener(UriCallback.class);
        if (mediaCallback != null) {
            if (result != null) {
                mediaCallback.onUriResult(result);
            } else {
                mediaCallback.onError("TakeVideo fail");
            }
        }
        removeSelf();
    }

    private void onPhotoResult(Boolean result) {
        if (action == null) {
            return;
        }

        // The Boolean from TakePicture decides between reporting the action's Uri and an error.
        UriCallback mediaCallback = action.getListener(UriCallback.class);
        if (mediaCallback != null) {
            if (result) {
                mediaCallback.onUriResult(action.getUri());
            } else {
                mediaCallback.onError("TakePicture fail");
            }

        }
        removeSelf();
    }

    /**
     * Shows a short toast before the failure callback, and is skipped when the fragment has no
     * host activity.
     */
    private void showPermissionDenied() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        Toast.makeText(activity, "授权失败", Toast.LENGTH_SHORT).show();
    }
}
