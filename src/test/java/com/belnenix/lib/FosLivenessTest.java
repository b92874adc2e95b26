package com.belnenix.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.belnenix.lib.camera.view.CameraPreview;
import com.belnenix.lib.network.NetUtil;
import com.belnenix.lib.server.LocalFosServer;
import com.ixdario.appsdk.FidoAppDirectSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import app.liveness.task.UploadThread;
import liveness.action.detect.AliveDetector;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.BooleanSupplier;

/** Action liveness from startFosBioassay: the check passes when the face moves, fails when it does not. */
@RunWith(RobolectricTestRunner.class)
public class FosLivenessTest {
    private LocalFosServer server;
    private final Object[] result = new Object[4];
    private ActionActNewUI screen;
    private CameraPreview preview;

    @Before
    public void setUp() throws Exception {
        // The screen's rings and frame animate without end: let frames come with the clock.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        server = new LocalFosServer();
        server.start(18086); // the port GmrzFidoConfig.txt's fos-server.address names
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));

        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        FidoAppDirectSDK.getInstance().startFosBioassay(page, (code, message, signature, image) -> {
            result[0] = code;
            result[1] = message;
            result[2] = signature;
        });
        Intent permission = shadowOf(page).getNextStartedActivity();
        PermissionActivity gate = Robolectric.buildActivity(PermissionActivity.class, permission).setup().get();
        Intent action = shadowOf(gate).getNextStartedActivity();
        assertEquals(ActionActNewUI.class.getName(), action.getComponent().getClassName());

        ActivityController<ActionActNewUI> controller = Robolectric.buildActivity(ActionActNewUI.class, action).create();
        screen = controller.get();
        preview = screen.findViewById(R.id.a_action_camera_preview);
        preview.surfaceChanged(preview.getHolder(), 0, 480, 640); // the surface comes up
        controller.start().resume().visible();
        runUntil(() -> screen.actionStarted && preview.configured);
        // The phone is held upright (pitch about -67 degrees): the checker starts.
        screen.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(screen.accelerometer)
                .setValues(new float[]{0f, 9.0f, 3.9f}).build());
        screen.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(screen.magnetometer)
                .setValues(new float[]{30f, 0f, -20f}).build());
        runUntil(() -> screen.checkerStarted);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Lets the clock run frame by frame (the screen waits for frames) until the condition holds. */
    private static void runUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private byte[] frame(long seed) {
        byte[] nv21 = new byte[CameraPreview.frameWidth * CameraPreview.frameHeight * 3 / 2];
        new Random(seed).nextBytes(nv21);
        return nv21;
    }

    /** Hands one camera frame to the preview and lets the detector take it. */
    private void show(byte[] frame) {
        preview.onPreviewFrame(frame, null);
        runUntil(() -> preview.frameQueue.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void movingFacePassesAndIsSigned() {
        show(frame(1));
        show(frame(1));
        show(frame(2));
        show(frame(1));
        runUntil(() -> result[0] != null);
        assertEquals(0, result[0]);
        assertNotNull(result[2]);
        assertFalse(((String) result[2]).isEmpty());
    }

    @Test
    public void previewStartsAgainAfterItsSurfaceWasDestroyed() {
        preview.surfaceDestroyed(preview.getHolder());
        preview.start();
        runUntil(() -> preview.configured);
    }

    @Test
    public void stillPictureTimesOutAndReportsTheFailure() {
        show(frame(1));
        show(frame(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ViewGroup buttons = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) buttons.getChildAt(0)).getChildAt(3).performClick(); // "取消"
        runUntil(() -> result[0] != null);
        assertEquals(1010, result[0]);
    }

    /** Two uploads fail on the network: the listener hears each with its own end flag, and the thread ends. */
    @Test
    public void uploadThreadEndsWhenTheLastUploadFails() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        List<String> heard = new ArrayList<>();
        UploadThread uploads = new UploadThread();
        uploads.setListener(new UploadThread.Listener() {
            @Override
            public void onPostResult(Map<String, Object> map) {
                heard.add(map.get("isNetError") + "," + map.get("isEnd"));
            }

            @Override
            public void bind(AliveDetector detector) {
            }
        });
        uploads.addImage(NetUtil.post("http://127.0.0.1:" + closedPort + "/"), false);
        uploads.addImage(NetUtil.post("http://127.0.0.1:" + closedPort + "/"), true);
        uploads.startOnce();
        uploads.join(10000);
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, null); // ends the screen's own check, as each case does
        runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Arrays.asList("true,false", "true,true"), heard);
        assertFalse(uploads.isAlive());
    }
}
