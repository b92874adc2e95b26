/*
 * Runs a camera liveness check screen: an ActionChecker is prepared on a background thread, and
 * the status maps it sends back drive the ring animations, voice prompts, a per-action countdown
 * and the tip text. Phone posture decides when the checker starts and when it is told to skip
 * frames. Posture comes from the accelerometer, combined with the magnetometer when that one
 * registers. The prepare result reaches the main thread through handler, which builds the
 * countdown timer; handleFaceInfo then restarts that timer and advances the progress ring on each
 * new action. Results go out through FosCallbackManager.notifyResult before finish. Retries and
 * camera switches go through restartActivity, which relaunches this screen with the same user and
 * camera choice.
 */
package com.belnenix.lib;

import app.liveness.core.FosCallbackManager;
import app.liveness.core.ResultInfo;
import app.liveness.task.SoundPlayer;
import app.liveness.task.TickTimer;
import app.liveness.widget.BottomSelectDialog;
import app.liveness.widget.CircleProgressView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.belnenix.lib.camera.view.CameraPreview;
import com.belnenix.lib.model.AliveConfig;
import com.belnenix.lib.util.AWLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the sensor listener to track phone posture, and the global-layout listener to place
 * the progress ring once the root layout has been measured.
 */
public class ActionActNewUI extends Activity implements SensorEventListener,
        ViewTreeObserver.OnGlobalLayoutListener {
    public final String tag = ActionActNewUI.class.getSimpleName();
    /**
     * Created only on MSG_PREPARE_SUCCESS and first started when the first action name arrives in
     * handleFaceInfo, so code that calls it assumes prepare has succeeded.
     */
    public TickTimer countDownTimer;
    public CameraPreview cameraPreview;
    public RelativeLayout rootLayout;
    public TextView tipsView;
    public TextView actionTipsView;
    public ProgressDialog progressDialog;
    /**
     * Replaced on every startCheck and set to null by restartActivity and onDestroy, which is why
     * most callers test it for null first.
     */
    public ActionChecker actionChecker;

    /**
     * Set by onSwitchCameraClick just before it cancels the checker, so that
     * actionListener.onFinish restarts instead of showing an error; startCheck clears it again.
     */
    public boolean switchingCamera;

    public String userName;
    /**
     * Read from the "flag" extra; true selects the back camera in startCheck and the "after"
     * camera type in buildCheckParams.
     */
    public boolean rearCamera;
    /**
     * Starts from the "timeout_action" extra (10 when absent), but prepareInBackground overwrites
     * it with the configured timeout before the timer is built.
     */
    public int timeoutSeconds;

    public ImageView switchCameraView;
    public ImageView glassView;
    public CircleProgressView progressView;
    public ImageView squareView;
    public ImageView innerView;
    public ImageView rightView;
    public ImageView outerView;
    public Context context;
    public SensorManager sensorManager;
    public Sensor accelerometer, magnetometer;         //加速度传感器
    public float[] accelValues;            //加速度值
    public float[] magnetValues;            //磁场值
    /**
     * Throttles the rotation-matrix path of onSensorChanged to one evaluation per 500 ms.
     */
    public long lastSensorTime;        //最后一次传感器检测时间
    /**
     * Holds the return value of the magnetometer registration in onResume and picks which branch
     * of onSensorChanged runs.
     */
    public boolean magnetWorking = false;        //地磁传感器可用状态
    /**
     * Set when prepare succeeds and cleared by restartActivity; the magnetometer path only
     * evaluates pitch while it is true.
     */
    public boolean actionStarted = false;
    /**
     * Latch so that actionChecker.startWorking runs only once, on the first upright reading from
     * either sensor path.
     */
    public boolean checkerStarted = false;
    /**
     * Copied from every status map; once true, posture changes and pre-action tips no longer write
     * to the tips view.
     */
    public boolean actionBegin = false;
    public boolean innerRingSpinning = false;
    public boolean phoneUpright = false;
    /**
     * Latch set by the first status whose action_part_result is zero or more; it reveals the rings
     * and lets the square's pulse stop.
     */
    public boolean facePartShown;
    public String lastActionName = "";
    public SoundPlayer voicePlayer;
    public boolean firstAction = true;
    /**
     * Post-incremented on each new action name, so the first action sets progress 0 and the second
     * sets 1.
     */
    public int progressIndex;
    /**
     * Time the last voice prompt ended; a repeat prompt for the same action is allowed only 3000
     * ms after it.
     */
    public long lastActionTime;
    /**
     * True while the checker is told to skip frames, either because the phone is tilted before an
     * action or while good.mp3 plays between actions; the timer resets curTick while it holds.
     */
    public boolean skipping;
    /**
     * Blocks a repeat prompt while another prompt is playing; only the SoundPlayer completion
     * callbacks clear it.
     */
    public volatile boolean waitingForVoice;
    /**
     * True when the last active-action status had no occlusion or size warning; the countdown text
     * only overwrites the tips view in that case, so warnings stay visible.
     */
    public boolean faceNormal = false;
    public Animation innerClockwiseAnim;
    public Animation innerAnticlockwiseAnim;
    public Animation outerClockwiseAnim;
    public Animation outerAnticlockwiseAnim;
    /**
     * Default choice; onCreate replaces it according to FosCallbackManager state before
     * buildCheckParams picks one entry.
     */
    public ActionType[] actionTypes = {ActionType.ACTION3, ActionType.ACTION9};
    public BottomSelectDialog errorDialog;
    /**
     * Ticks counted for the current action, reset to 0 on a new action and on every tick spent
     * skipping.
     */
    public int curTick;
    public Vibrator vibrator;

    /**
     * Shared by the cancel text and the switch-camera button, so a tap on either within 100 ms of
     * a tap on the other is also ignored.
     */
    public long lastClickTime = 0;
    /**
     * Filled by actionListener.onCollectedImages and passed with every notifyResult; it stays null
     * until that callback runs.
     */
    public List<byte[]> collectedImages;
    /**
     * Cleared by startCheck and set only in the timer's onFinish, just before it cancels a running
     * checker.
     */
    public boolean timedOut;
    public Animation scaleBigAnim;
    public Animation scaleSmallAnim;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_action_newui);
        // Keeps the display on for the whole check, alongside the preview's own keep-screen-on
        // flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        sensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        context = this;

        Intent intent = getIntent();
        userName = intent.getStringExtra("userName");
        rearCamera = intent.getBooleanExtra("flag", false);
        timeoutSeconds = intent.getIntExtra("timeout_action", 10);

        TextView tvLeft = findViewById(R.id.l_top_tv_left);
        tipsView = findViewById(R.id.a_action_tv_tips);
        rootLayout = findViewById(R.id.a_action_rl_root);
        switchCameraView = findViewById(R.id.a_action_iv_switch_camera);
        glassView = findViewById(R.id.a_action_iv_glass);
        squareView = findViewById(R.id.a_action_iv_square);
        innerView = findViewById(R.id.a_action_iv_inner);
        outerView = findViewById(R.id.a_action_iv_outer);
        rightView = findViewById(R.id.a_action_iv_right);
        TextView tvTitle = findViewById(R.id.l_top_tv_title);
        actionTipsView = findViewById(R.id.a_action_tv_action_tips);
        cameraPreview = findViewById(R.id.a_action_camera_preview);
        final RelativeLayout container = findViewById(R.id.a_action_rl_root_container);

        // Needed because glassView has no final size yet in onCreate; onGlobalLayout copies its
        // layout params and then removes itself.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);

        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debounce: a second tap within 100 ms of the last recorded click is dropped, so
                // the cancel is reported once.
                if (System.currentTimeMillis() - lastClickTime < 100) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                // Reports the user cancel with the collected images before closing; the checker
                // itself is cleaned up in onDestroy.
                FosCallbackManager.getInstance().notifyResult(1010,
                        "用户取消", "", collectedImages);
                finish();
            }
        });

        cameraPreview.setKeepScreenOn(true);

        voicePlayer = new SoundPlayer(this);

        switchCameraView.setOnClickListener(this::onSwitchCameraClick);

        // Each ring uses two opposite rotations whose end listeners start each other, which gives
        // an endless back-and-forth swing.
        innerClockwiseAnim = AnimationUtils.loadAnimation(context, R.anim.face_check_clockwise);
        innerClockwiseAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The inner ring alternates direction only while innerRingSpinning is true; otherwise it
                // stops.
                if (innerRingSpinning) {
                    innerView.startAnimation(innerAnticlockwiseAnim);
                } else {
                    innerView.clearAnimation();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        innerAnticlockwiseAnim = AnimationUtils.loadAnimation(context, R.anim.face_check_anticlockwise);
        innerAnticlockwiseAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (innerRingSpinning) {
                    innerView.startAnimation(innerClockwiseAnim);

                } else {
                    innerView.clearAnimation();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Unlike the inner ring, the outer swing has no stop flag and keeps alternating for as
        // long as the view animates.
        outerClockwiseAnim = AnimationUtils.loadAnimation(context, R.anim.face_check_clockwise);
        outerClockwiseAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                outerView.startAnimation(outerAnticlockwiseAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        outerAnticlockwiseAnim = AnimationUtils.loadAnimation(context, R.anim.face_check_anticlockwise);
        outerAnticlockwiseAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                outerView.startAnimation(outerClockwiseAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // The square pulses between the big and small scale animations until facePartShown is set,
        // then hides at the end of the current half.
        scaleBigAnim = AnimationUtils.loadAnimation(context, R.anim.sacal_big);
        scaleBigAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!facePartShown) {
                    squareView.startAnimation(scaleSmallAnim);
                } else {
                    squareView.clearAnimation();
                    squareView.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        scaleSmallAnim = AnimationUtils.loadAnimation(context, R.anim.sacal_smal);
        scaleSmallAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!facePartShown) {
                    squareView.startAnimation(scaleBigAnim);
                } else {
                    squareView.clearAnimation();
                    squareView.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The pulse runs during prepare and until a face part is found.
        squareView.startAnimation(scaleBigAnim);
        // State 3 offers three action types and any other state offers two; buildCheckParams later
        // draws an index below state, so state must not exceed this array's length.
        if (FosCallbackManager.getInstance().state == 3) {
            actionTypes = new ActionType[]{ActionType.ACTION25, ActionType.ACTION26, ActionType.ACTION28};
        } else {
            actionTypes = new ActionType[]{ActionType.ACTION3, ActionType.ACTION9};
        }
        // Starts the first check with the camera chosen by the "flag" extra.
        startCheck();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AWLogger.d("onDestroy");
        // Drops pending prepare messages so handleMessage cannot touch views or build a timer
        // after destruction.
        handler.removeCallbacksAndMessages(null);
        if (actionChecker != null) {
            // Detaching the listener keeps late callbacks from the checker away from this
            // destroyed activity.
            actionChecker.setActionListener(null);
            actionChecker = null;
        }
        voicePlayer.stop();
        voicePlayer.release();


        // The timer is null when prepare never succeeded, hence the check.
        if (countDownTimer != null) countDownTimer.cancel();
        dismissProgress();

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onGlobalLayout() {
        // Removing the listener first makes this a one-shot call even though later layouts would
        // fire it again.
        rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        ViewGroup.LayoutParams layoutParams = glassView.getLayoutParams();
        AWLogger.d("layoutParams: a_action_rl_root:" + rootLayout.getWidth() + ",height:" + rootLayout.getHeight());
        AWLogger.d("layoutParams:" + layoutParams.width + ",height:" + layoutParams.height);
        // progressView is built only here, so handleFaceInfo relies on the first layout pass
        // finishing before the first status arrives.
        progressView = new CircleProgressView(context);
        // The ring's maximum matches the number of action types chosen in onCreate: three for
        // state 3, two otherwise.
        if (FosCallbackManager.getInstance().state == 3) {
            progressView.setMaxProgress(3);
        } else {
            progressView.setMaxProgress(2);
        }
        // Index 0 places the ring beneath the other children, and passing glassView's layout
        // params gives it the same size and position.
        rootLayout.addView(progressView, 0, glassView.getLayoutParams());

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // While a check is running, back only cancels the checker and consumes the key, so
                // the activity stays open; otherwise the default back handling applies.
                if (actionChecker != null && !actionChecker.isFinished()) {
                    actionChecker.cancel();
                    return true;
                }
                return super.onKeyDown(keyCode, event);
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AWLogger.d("onPause");
        // Leaving the screen unregisters sensors, drops queued messages and cancels a running
        // check; onResume re-registers sensors but does not restart the check.
        sensorManager.unregisterListener(this);
        handler.removeCallbacksAndMessages(null);
        if (actionChecker != null && !actionChecker.isFinished()) {
            actionChecker.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // SENSOR_DELAY_UI gives a rate suited to UI updates; the return value tells whether the
        // accelerometer could be registered.
        boolean sensorWorking = sensorManager.registerListener(this,
                accelerometer,
                SensorManager.SENSOR_DELAY_UI);
        AWLogger.d("sensorWorking:" + sensorWorking);
        magnetWorking = sensorManager.registerListener(this,
                magnetometer,
                SensorManager.SENSOR_DELAY_UI);
        AWLogger.d("sensorWorking1:" + sensorWorking);

        // Without an accelerometer the no-sensor tip is shown instead of the no-face tip.
        tipsView.setText(sensorWorking ? getString(R.string.tips_no_face) : getString(R.string.tips_no_sensor));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {

        if (magnetWorking) { //获取地磁传感器和加速度传感器数值
            // Each array keeps the latest reading of its sensor; getRotationMatrix needs one of
            // each, so nothing runs until both have arrived.
            if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                accelValues = sensorEvent.values;
            }
            if (sensorEvent.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                magnetValues = sensorEvent.values;
            }
            // Example: after an evaluation at 1000 ms, events at 1400 ms are ignored and the first
            // event after 1500 ms is evaluated.
            boolean checkInterval = (System.currentTimeMillis() - lastSensorTime) > 500;
            if (accelValues != null && magnetValues != null && checkInterval) {
                lastSensorTime = System.currentTimeMillis();
                float[] R = new float[9];//保存旋转矩阵的数组
                float[] I = new float[9];
                // getRotationMatrix returns false when the readings cannot yield a matrix (for
                // instance in free fall), and the sample is then skipped.
                boolean sensorSuc = SensorManager.getRotationMatrix(R, I, accelValues, magnetValues);
                if (sensorSuc && actionStarted) {
                    float[] fValues = new float[3];
                    // getOrientation fills azimuth, pitch and roll in radians, so index 1 is the
                    // pitch handed to onPitchChanged.
                    SensorManager.getOrientation(R, fValues); //获取返回的方向数值
                    onPitchChanged(fValues[1]);
                }
            }
        } else {
            //没有地磁传感器时，仅按三轴加速度判断手机姿态
            float x = sensorEvent.values[0];
            float y = sensorEvent.values[1];
            float z = sensorEvent.values[2];
            String tip = "";
            // Values are in m/s² against gravity of about 9.8: |z| above 8 means lying flat, |x|
            // above 7 with y between -4 and 4 means landscape, y below -4 means upside down, and
            // anything else, such as (0, 9.5, 1), counts as upright.
            if (Math.abs(z) > 8) {
                tip = "水平";
            } else if (x > 7 && (y > -4 && y < 4)) {
                tip = "头部在左的横屏状态";
            } else if (x < -7 && (y > -4 && y < 4)) {
                tip = "头部在右的横屏状态";
            } else if (y < -4) {
                tip = "部在下的倒立状态";
            } else {
                AWLogger.d("onSensorChanged:1 竖直状态");
                // Mirrors the upright branch of onPitchChanged for devices without a working
                // magnetometer, except that it also checks actionChecker for null.
                if (!actionBegin && actionChecker != null) {
                    phoneUpright = true;
                    skipping = false;
                    actionChecker.setSkip(false);
                }
                if (!checkerStarted && actionChecker != null) {
                    checkerStarted = true;
                    actionChecker.startWorking();
                }
                return;
            }
            AWLogger.d("onSensorChanged:1 " + tip);
            // The posture label is only logged; the user sees the generic hold-vertical tip, and
            // only before an action begins.
            showTip(getString(R.string.tips_vertical_phone));
        }
    }

    public void showProgress(String msg) {

        // Created lazily once and reused; it is not cancelable, so the user cannot dismiss it
        // while prepare runs.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
        }
        // A null or empty message clears any text left from an earlier call.
        if (!TextUtils.isEmpty(msg)) {
            progressDialog.setMessage(msg);
        } else {
            progressDialog.setMessage("");
        }
        progressDialog.show();
    }

    public void dismissProgress() {
        // Safe to call when no dialog exists yet, as the handler does for every message.
        if (null != progressDialog && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Fed by actionListener.onStatusChanged. The action_result, action_begin, action_part_result,
     * is_shelter, area_large and area_small keys are unboxed, and so are dark and bright before an
     * action begins, so each of them must be present in the map.
     */
    public final void handleFaceInfo(Map<String, Object> faceInfo) {
        AWLogger.d("faceInfo:" + faceInfo.toString());
        boolean actionResult = (boolean) faceInfo.get("action_result");
        actionBegin = (boolean) faceInfo.get("action_begin");
        Boolean areaLarge = (Boolean) faceInfo.get("area_large");
        Integer actionPartResult = (Integer) faceInfo.get("action_part_result");
        Boolean shelter = (Boolean) faceInfo.get("is_shelter");
        Boolean areaSmall = (Boolean) faceInfo.get("area_small");
        String tip = null;

        // Runs once: the first located face part switches the screen from the pulsing square to
        // the glass and ring layout.
        if (actionPartResult >= 0 && !facePartShown) {
            facePartShown = true;
            squareView.clearAnimation();
            squareView.setVisibility(View.INVISIBLE);
            // Uses progressView from onGlobalLayout, so the layout must already have run.
            progressView.startAnimating();

            actionTipsView.setVisibility(View.VISIBLE);
            glassView.setVisibility(View.VISIBLE);
            innerView.setVisibility(View.VISIBLE);
            outerView.setVisibility(View.VISIBLE);

            // While innerRingSpinning is true, the inner ring keeps reversing direction. showErrorDialog
            // clears it, so the ring stops after its current turn.
            innerRingSpinning = true;
            innerView.startAnimation(innerClockwiseAnim);
            outerView.startAnimation(outerAnticlockwiseAnim);
        }

        if (actionBegin) {
            innerView.setImageResource(R.drawable.inner_blue_dark);

            String actionName = (String) faceInfo.get("action_name");
            Integer aLiveAction = (Integer) faceInfo.get("alive_action");
            actionTipsView.setText(actionName);
            // A change of action name marks a new action. For example, going from the first name
            // to a second name sets progress 1, resets curTick and restarts the timer.
            if (!actionName.equals(lastActionName)) {
                progressView.setProgress(progressIndex++);
                curTick = 0;
                // Cancel then start restarts the countdown, giving each action a full
                // timeoutSeconds window; it assumes prepare succeeded, since that creates the
                // timer.
                countDownTimer.cancel();
                countDownTimer.start();
                vibrator.vibrate(80);
                // The first action only plays its prompt. Later actions first play good.mp3 and
                // then the new prompt through promptNextAction.
                if (firstAction) {
                    firstAction = false;
                    waitingForVoice = true;
                    voicePlayer.play(SoundPlayer.fileNameFor(aLiveAction), this::onFirstPromptEnded);
                } else {
                    // The check mark covers the ring and the checker skips frames until
                    // promptNextAction lifts both.
                    progressView.setCoverRight(true);
                    rightView.setVisibility(View.VISIBLE);

                    skipping = true;
                    actionChecker.setSkip(true);
                    // Stopping any current prompt lets good.mp3 start at once.
                    voicePlayer.stop();
                    waitingForVoice = true;
                    voicePlayer.play("good.mp3", (i) -> promptNextAction(aLiveAction, i));
                }
            } else if (!skipping && System.currentTimeMillis() - lastActionTime > 3000 && !waitingForVoice) {
                waitingForVoice = true;
                voicePlayer.play(SoundPlayer.fileNameFor(aLiveAction), this::onRetryPromptEnded);
            }
            lastActionName = actionName;
            // Warnings are checked in order shelter, then area_large, then area_small; the first
            // true one wins, turns the inner ring red and clears faceNormal.
            if (shelter) {
                tip = getString(R.string.tips_shelter);
                faceNormal = false;
                tipsView.setText(tip);
                innerView.setImageResource(R.drawable.inner_red);
            } else if (areaLarge) {
                tip = getString(R.string.tips_faraway);
                faceNormal = false;
                tipsView.setText(tip);
                innerView.setImageResource(R.drawable.inner_red);
            } else if (areaSmall) {
                tip = getString(R.string.tips_near);
                faceNormal = false;
                tipsView.setText(tip);
                innerView.setImageResource(R.drawable.inner_red);
            } else {
                faceNormal = true;
                innerView.setImageResource(R.drawable.inner_blue_dark);
            }
            // Progress 3 fills the ring; the voice stops, the checker is told to finish, and
            // queued messages are dropped.
            if (actionResult) {
                progressView.setProgress(3);
                tip = getString(R.string.check_over);
                voicePlayer.stop();
                actionChecker.finishWorking();
                handler.removeCallbacksAndMessages(null);
            }
        } else {
            //动作尚未开始

            Boolean dark = (Boolean) faceInfo.get("dark");
            Boolean lightTooBright = (Boolean) faceInfo.get("bright");


            // Before an action begins, the first true condition in this chain picks the tip, with
            // no-face as the fallback.
            tip = shelter ? getString(R.string.tips_shelter) :
                    areaLarge ? getString(R.string.tips_faraway) :
                            areaSmall ? getString(R.string.tips_near) :
                                    lightTooBright ? getString(R.string.tips_bright) :
                                            dark ? getString(R.string.tips_dark) :
                                                    !actionBegin && !phoneUpright ? getString(R.string.tips_vertical_phone) :
                                                            getString(R.string.tips_no_face);

        }
        // Once an action has begun, the tips view belongs to the warnings above and to the
        // countdown text.
        if (!actionBegin) {
            tipsView.setText(tip);
        }
    }

    /**
     * Starts the 3000 ms repeat window from the moment the first prompt ends.
     */
    private void onFirstPromptEnded(int streamId) {
        lastActionTime = System.currentTimeMillis();
        waitingForVoice = false;

    }

    /**
     * Restarts the repeat window after a repeated prompt, so repeats are spaced at least 3000 ms
     * apart.
     */
    private void onRetryPromptEnded(int streamId) {
        lastActionTime = System.currentTimeMillis();
        waitingForVoice = false;
    }

    /**
     * Runs when good.mp3 ends: it lifts the skip and check mark, then plays the next action's
     * prompt. waitingForVoice stays true until onVoicePromptEnded.
     */
    private void promptNextAction(Integer action, int streamId) {
        actionChecker.setSkip(false);
        lastActionTime = System.currentTimeMillis();
        skipping = false;
        progressView.setCoverRight(false);
        rightView.setVisibility(View.INVISIBLE);

        voicePlayer.play(SoundPlayer.fileNameFor(action), (j) -> onVoicePromptEnded(j));
    }

    private void onVoicePromptEnded(int streamId) {
        waitingForVoice = false;
        lastActionTime = System.currentTimeMillis();
    }

    /**
     * Example: a pitch of -1.2 rad is -68.75°, inside (-90, -45), so the phone counts as upright;
     * a phone lying flat reads near 0° and counts as tilted.
     */
    public final void onPitchChanged(float pitch) {
        double currPitch = Math.toDegrees(pitch);
        if (currPitch < -45 && currPitch > -90) {
            if (!actionBegin) {
                phoneUpright = true;
                skipping = false;
                // Calls actionChecker without a null check, which holds because this method runs
                // only while actionStarted is true and restartActivity clears that flag when it
                // drops the checker.
                actionChecker.setSkip(false);
            }
            if (!checkerStarted && actionChecker != null) {
                checkerStarted = true;
                actionChecker.startWorking();
            }
        } else {
            // Tilting only matters before an action begins; afterwards this branch changes
            // nothing.
            if (!actionBegin) {
                phoneUpright = false;
                if (!actionBegin) {
                    skipping = true;
                    actionChecker.setSkip(true);
                }
                tipsView.setText(getString(R.string.tips_vertical_phone));
            }
        }
    }

    /**
     * Created during construction of the activity on the main thread, so the no-argument Handler
     * binds to the main looper and the prepare result is handled there.
     */
    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Either prepare outcome ends the spinner shown by startCheck.
            dismissProgress();
            switch (msg.what) {
                case MSG_PREPARE_SUCCESS:
                    tipsView.setText("请让我看到你的正脸");
                    actionStarted = true;
                    // Built here with a 1000 ms tick but not started; handleFaceInfo starts it
                    // when the first action name arrives.
                    countDownTimer = new TickTimer(timeoutSeconds * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            AWLogger.d("mCountDownTimer onTick ");
                            if (actionChecker != null && !actionChecker.isFinished()) {
                                // Ticks spent skipping do not count, so time spent tilted or
                                // between actions does not shrink the displayed countdown.
                                if (skipping) {
                                    curTick = 0;
                                } else {
                                    curTick++;
                                }
                                // Example: with timeoutSeconds 10 and four counted ticks, 6 S is
                                // shown; a negative remainder is shown as 0.
                                int progress = timeoutSeconds - curTick;
                                AWLogger.d("mCountDownTimer mCurTime:" + curTick, ",progress:" + progress + ",l" + millisUntilFinished / 1000);
                                if (progress < 0) progress = 0;
                                String displayTxt = String.format(Locale.getDefault(), "请在 <font color=red>%d S</font>" + "内完成以下动作", progress);
                                // Only written while the face has no warning, so occlusion and
                                // distance tips are not overwritten.
                                if (faceNormal) {
                                    tipsView.setText(Html.fromHtml(displayTxt));
                                }
                            } else {
                                AWLogger.d("mCountDownTimer2 mCurTime:" + curTick + ",l" + millisUntilFinished / 1000);
                            }
                        }

                        @Override
                        public void onFinish() {
                            AWLogger.d("mCountDownTimer onFinish");
                            int progress = timeoutSeconds - curTick;
                            String displayTxt = String.format(Locale.getDefault(), "请在 <font color=red>%d S</font>" + "内完成以下动作", progress);
                            tipsView.setText(Html.fromHtml(displayTxt));
                            AWLogger.d("mCountDownTimer1 mCurTime:" + curTick, ",progress:" + progress);
                            // If the checker is still running when the full window ends, the check
                            // is cancelled as a timeout.
                            this.cancel();
                            if (actionChecker != null && !actionChecker.isFinished()) {
                                // timedOut marks this cancel as a timeout, so onFinish reports
                                // code 1016 instead of the plain 1010 description.
                                timedOut = true;
                                progress = 0;
                                String displayTxt2 = String.format(Locale.getDefault(), "请在 <font color=red>%d S</font>" + "内完成以下动作", progress);
                                tipsView.setText(Html.fromHtml(displayTxt2));
                                if (!actionChecker.isFinished()) {
                                    actionChecker.cancel();
                                }
                            }
                        }
                    };
                    break;
                case MSG_PREPARE_ERROR:
                    AWLogger.d("MSG_PREPARE_ERROR");
                    // Any prepare failure is reported as 1007 and the screen closes; the
                    // description placed in msg.obj is not read here.
                    ActionError error = new ActionError(1007);
                    ResultInfo resultInfo = new ResultInfo(error.getErrorCode(), error.getErrorDescription());
                    FosCallbackManager.getInstance().notifyResult(error.getErrorCode(), error.getErrorDescription(), "", collectedImages);
                    finish();
                    break;
            }
        }
    };
    public final ActionListener actionListener = new ActionListener() {
        @Override
        public void onEnd() {
            // Short haptic cue for the checker's end callback.
            vibrator.vibrate(80);
        }

        @Override
        public void onFinish(Map<String, Object> result) {
            dismissProgress();
            AWLogger.d("result:" + result.toString());
            // Drops any queued prepare message so no late timer is built after the result.
            handler.removeCallbacksAndMessages(null);
            voicePlayer.stop();
            ActionError error = (ActionError) result.get("error");
            if (error != null) {
                String errorDescription;
                // The code 1010 comes from any cancel. A camera switch (switchingCamera) restarts
                // with the flipped camera, a timeout is shown as 1016, and a back press or pause
                // shows the 1010 text with a red ring.
                if (error.getErrorCode() == 1010) {
                    if (switchingCamera) {
                        restartActivity();
                        return;
                    }
                    if (timedOut) {
                        // Only the description comes from 1016; showErrorDialog still receives the
                        // original error code.
                        ActionError timeoutError = new ActionError(1016);
                        errorDescription = timeoutError.getErrorDescription();
                    } else {
                        // The red inner ring marks a user cancel, such as back or pause, as
                        // opposed to a timeout.
                        innerView.setImageResource(R.drawable.inner_red);
                        errorDescription = error.getErrorDescription();

                    }
                } else {
                    errorDescription = error.getErrorDescription();
                }
                showErrorDialog(error.getErrorCode(), errorDescription);

            } else {
                // With no error, the "result" entry holds a JSON string whose "code" must equal
                // "0".
                String resultText = (String) result.get("result");
                try {
                    JSONObject resultObj = new JSONObject(resultText);
                    String code = resultObj.optString("code");
                    // optString returns "" for a missing key, so a missing code also fails. For
                    // example, {"code":"1","message":"m"} opens a 1007 dialog showing m.
                    if (!"0".equals(code)) {
                        String message = resultObj.optString("message");
                        showErrorDialog(1007, message);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ActionError actionError = new ActionError(1007);
                    showErrorDialog(actionError.getErrorCode(), actionError.getErrorDescription());
                    return;
                }
                // The signature from the result map is passed on with the success message and
                // images.
                String sign = (String) result.get("signature");
                ResultInfo resultInfo = new ResultInfo("恭喜你，已完成身份验证", collectedImages);
                tipsView.setText("恭喜你，已完成身份验证");
                FosCallbackManager.getInstance().notifyResult(resultInfo.getCode(), resultInfo.getMessage(), sign, collectedImages);
                finish();
            }
        }

        @Override
        public void onStatusChanged(Map<String, Object> status) {
            // Statuses that arrive after the checker finished are ignored, so they cannot change
            // the final UI.
            if (actionChecker.isFinished()) return;
            handleFaceInfo(status);
        }

        @Override
        public void onCollectedImages(List<byte[]> collectedImages) {
            // Kept for every later notifyResult call, whichever path ends the screen.
            ActionActNewUI.this.collectedImages = collectedImages;
        }

        @Override
        public void onReady() {
        }

    };

    /**
     * Tears down the current checker and relaunches this activity with the same user and current
     * camera choice. timeout_action is not passed, so the new screen starts from 10 until prepare
     * returns its configured value.
     */
    public final void restartActivity() {
        if (actionChecker != null) {
            if (!actionChecker.isFinished()) {
                actionChecker.cancel();
            }
            // Detaching the listener keeps results from the cancelled checker out of this
            // finishing activity.
            actionChecker.setActionListener(null);
            actionChecker = null;
        }
        actionStarted = false;
        AWLogger.d("reCheck");
        Intent intent = new Intent();
        intent.setClass(context, ActionActNewUI.class);
        intent.putExtra("userName", userName);
        intent.putExtra("flag", rearCamera);
        startActivity(intent);
        finish();
    }

    /**
     * Posture tips are suppressed once an action has begun, so they cannot hide action warnings.
     */
    public final void showTip(String tip) {
        if (!actionBegin) {
            tipsView.setText(tip);
        }
    }


    /**
     * Uses the same 100 ms debounce and lastClickTime as the cancel text.
     */
    private void onSwitchCameraClick(View view) {
        if (System.currentTimeMillis() - lastClickTime < 100) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        if (actionChecker != null && !actionChecker.isFinished()) {
            this.switchingCamera = true;
            // The camera flag is flipped before cancelling, so the restart reached through
            // actionListener.onFinish opens the other camera.
            this.rearCamera = !this.rearCamera;
            actionChecker.cancel();
        } else {
            Toast.makeText(context, "活体检测已结束", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Resets the timeout and camera-switch flags, points the preview at the chosen camera, and
     * builds a new checker bound to actionListener. prepare then runs off the main thread.
     */
    public final void startCheck() {
        showProgress(getString(R.string.in_progress));
        timedOut = false;
        switchingCamera = false;
        cameraPreview.setCameraFace(rearCamera ? Camera.CameraInfo.CAMERA_FACING_BACK :
                Camera.CameraInfo.CAMERA_FACING_FRONT);
        // The parameters are built after the camera face is set, so both follow the same
        // rearCamera value.
        actionChecker = new ActionChecker(context, cameraPreview, buildCheckParams());
        actionChecker.setActionListener(actionListener);
        new Thread(this::prepareInBackground).start();
    }

    /**
     * Expects prepare to return either an ActionError or an AliveConfig; any other type would fail
     * the cast below.
     */
    private void prepareInBackground() {
        Object result = actionChecker.prepare();
        int msgWhat;
        if (result instanceof ActionError) {
            result = ((ActionError) result).getErrorDescription();
            msgWhat = MSG_PREPARE_ERROR;
        } else {
            AliveConfig config = (AliveConfig) result;
            // timeoutSeconds is written on this worker thread before the message is sent, so the
            // handler reads the configured value when it builds the timer.
            timeoutSeconds = config.getResult().getConfigTimeOut();
            msgWhat = MSG_PREPARE_SUCCESS;
        }
        // Posts the outcome to handler, which handles it on the main thread.
        Message.obtain(handler, msgWhat, result).sendToTarget();
    }

    /**
     * Random().nextInt(state) requires state above zero and returns 0 to state - 1. For example,
     * state 3 picks one of the three types set in onCreate.
     */
    public final Map<String, Object> buildCheckParams() {
        // The rear camera maps to "after" and the front camera to "front".
        String cameraFace = rearCamera ? "after" : "front";
        Map<String, Object> map = new HashMap<>();
        map.put("app_name", "apptest");
        map.put("cameraType", cameraFace);
        map.put("server_url", FosCallbackManager.getInstance().manager.serverUrl);
        int state = FosCallbackManager.getInstance().state;
        int index = new Random().nextInt(state);
        map.put("action_type", actionTypes[index]);
        return map;
    }

    public final void showErrorDialog(int code, String message) {

        // Clearing the flag lets the inner ring stop at the end of its current swing.
        innerRingSpinning = false;
        // A previous dialog is dismissed so only one error dialog is ever open.
        if (errorDialog != null) {
            errorDialog.dismiss();
        }
        errorDialog = new BottomSelectDialog(this);
        errorDialog.setListener(new BottomSelectDialog.OnSelectListener() {

            @Override
            public void onCancel() {
                errorDialog.dismiss();
                // Cancel reports the given code and message with the collected images, then closes
                // the screen.
                FosCallbackManager.getInstance().notifyResult(code, message, "", collectedImages);
                finish();
            }

            @Override
            public void onConfirm() {
                errorDialog.dismiss();
                // Confirm retries by relaunching the activity.
                restartActivity();
            }
        }).setContent(getString(R.string.failed), message,
                getString(R.string.again));
        // A message containing the substring checked here selects the stay-face dialog style; any
        // other message, including an empty one, uses the default style.
        if (!TextUtils.isEmpty(message) && message.contains("多人")) {
            errorDialog.setType(BottomSelectDialog.stayFaceType);
        } else {
            errorDialog.setType(BottomSelectDialog.defaultType);
        }

        errorDialog.show();
    }

    /**
     * The two message codes that prepareInBackground sends to handler.
     */
    private static final int MSG_PREPARE_SUCCESS = 0x01;
    private static final int MSG_PREPARE_ERROR = 0x02;
}
