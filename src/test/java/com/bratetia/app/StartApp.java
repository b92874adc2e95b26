package com.bratetia.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import com.bratetia.module.bridge.BridgeJs;
import com.bratetia.module.launcher.view.LauncherActivity;

/**
 * The start command (README): starts the app from its manifest under Robolectric, optionally with a
 * link (-Dstart.uri=...), runs the steps in -Dstart.steps ("tap:Text;type:abc;js:name={json};wait:1000;back",
 * separated by ';'), and after each prints the screen and saves target/start-N.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(shadows = com.ixdario.fido.client.core.FidoPage.class)
public class StartApp {

    private int shot;
    private final java.util.ArrayDeque<Activity> stack = new java.util.ArrayDeque<>();

    @Test
    public void start() throws Exception {
        try {
            run();
        } catch (SecurityException exit) { // the app's own exit (ZeusHelper's or exitApp's) during a step
            System.out.println("== " + exit.getMessage());
        } catch (RuntimeException | Error crash) {
            if (!stepping) {
                throw crash;
            }
            DeviceSteps.crashed(crash); // the app crashed during a step
        }
    }

    /** Set once the steps run: what throws then is the app's crash. */
    private boolean stepping;

    private void run() throws Exception {
        ShadowLog.stream = System.out;
        // A running animation (a spinner while a stand-in answers on its own thread) advances the clock by a frame
        // each time it draws; at 1 ms a frame the clock keeps about the pace of the real time, not 15 times it.
        org.robolectric.shadows.ShadowChoreographer.setFrameDelay(java.time.Duration.ofMillis(1));
        standin.meeting.MeetingPortal.start();
        // Permissions the user granted earlier in the phone's settings (-Dstart.granted=CAMERA,RECORD_AUDIO).
        for (String name : System.getProperty("start.granted", "").split(",")) {
            if (!name.isEmpty() && !name.startsWith("$")) {
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(name.contains(".") ? name : "android.permission." + name);
            }
        }
        localServers();
        DeviceSteps.location();
        com.bratetia.auth.AuthJs.bindLivenessService(RuntimeEnvironment.getApplication());
        trapExit();
        String uri = System.getProperty("start.uri", "");
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Class<? extends Activity> first = LauncherActivity.class;
        if (!uri.isEmpty() && !uri.startsWith("$")) {
            // The activity whose manifest filter takes the link, as on a phone.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE);
            first = Class.forName(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0)
                    .activityInfo.name).asSubclass(Activity.class);
        }
        if (DeviceSteps.pushTap() != null) {
            intent = DeviceSteps.pushTap();
            first = com.bratetia.module.push.jpush.JPushPrivateSchemeFilterActivity.class;
        }
        DeviceSteps.appProcess();
        stack.push(Robolectric.buildActivity(first, intent).setup().get());
        DeviceSteps.widgets();
        settle();
        Activity activity = print(stack.peek());
        DeviceSteps.showWidgets();
        com.bratetia.standin.im.ImBackendStandIn.start(System.getProperty("im.users", ""), System.getProperty("im.teams", ""));
        String steps = System.getProperty("start.steps", "");
        if (steps.startsWith("$")) {
            steps = "";
        }
        stepping = true;
        for (String step : steps.split(";")) {
            if (step.isEmpty()) {
                continue;
            }
            System.out.println("== step " + step);
            String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
            if (step.startsWith("tap:")) {
                View view = find(root(activity), arg);
                while (view != null && !view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent(); // a touch goes to the clickable view under it
                }
                if (view == null) {
                    System.out.println("   no view shows \"" + arg + "\"");
                } else {
                    view.requestFocusFromTouch(); // a touch focuses a text field, as on a phone
                    String before = BridgeJs.script(activity);
                    view.performClick();
                    ShadowLooper.idleMainLooper();
                    if (BridgeJs.script(activity) != null && !BridgeJs.script(activity).equals(before)) {
                        System.out.println("   bridge -> page: " + BridgeJs.script(activity)); // e.g. a dialog's answer
                        DeviceSteps.called(activity);
                    }
                }
            } else if (step.startsWith("type:")) {
                View focus = root(activity).findFocus();
                if (focus instanceof TextView) {
                    ((TextView) focus).setText(arg);
                }
            } else if (step.equals("back")) {
                android.app.Dialog dialog = dialogOf(activity);
                if (dialog != null) {
                    dialog.onBackPressed();
                } else {
                    activity.onBackPressed();
                }
            } else if (step.startsWith("js:")) {
                // The call a loaded page makes: js:<name>=<json>; prints what the bridge sends back.
                arg = com.bratetia.module.media.SystemPicker.fill(arg); // $file: the last path an answer gave
                arg = com.melrorix.gmsdk.PageValues.fill(arg);
                int eq = arg.indexOf('=');
                String name = eq < 0 ? arg : arg.substring(0, eq);
                System.out.println("   bridge -> page: " + com.melrorix.gmsdk.PageValues.keep(arg, com.bratetia.auth.AuthJs.shows(activity)
                        ? com.bratetia.auth.AuthJs.call(activity, name, eq < 0 ? "" : arg.substring(eq + 1))
                        : BridgeJs.call(activity, name, eq < 0 ? "" : arg.substring(eq + 1))));
                DeviceSteps.called(activity);
            } else if (step.startsWith("link:")) {
                // A link tapped in the shown page: the page's WebViewClient decides (app links go to the router).
                System.out.println(BridgeJs.page(activity) == null ? "   (no bridge page on " + activity.getClass().getSimpleName() + ")"
                        : "   page took the link over: " + BridgeJs.link(activity, arg));
            } else if (step.startsWith("draw:")) {
                com.ixdario.asm.gesture.GestureScreens.draw(stack, arg);
            } else if (step.startsWith("wait:")) {
                try {
                    ShadowLooper.idleMainLooper(Long.parseLong(arg), java.util.concurrent.TimeUnit.MILLISECONDS);
                } catch (SecurityException exit) {
                    System.out.println("== " + exit.getMessage());
                    return;
                }
            }
            try {
                settle();
                activity = print(stack.peek());
                DeviceSteps.showWidgets();
            } catch (SecurityException exit) {
                // The app closed while a screen ran (an endless animation runs the clock): the screen it closed on
                // (the app finishes every screen as it exits).
                Activity last = stack.peek();
                stack.clear();
                stack.push(last);
                print(last);
                System.out.println("== " + exit.getMessage());
                return;
            }
            if (exit != null) {
                System.out.println("== " + exit);
                return;
            }
        }
    }

    /**
     * The local stand-ins, at the addresses the app's settings name: the gateway and sign-in server
     * (manifest meta-data), the FOS server (assets/GmrzFidoConfig.txt), the device keystore; the seal
     * and FIDO servers get their address from the page, so it is printed.
     */
    private static void localServers() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        android.os.Bundle meta = app.getPackageManager().getApplicationInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_META_DATA).metaData;
        standin.AuthServer auth = new standin.AuthServer(meta.getString("DG_AUTH_CLIENT_ID"),
                meta.getString("DG_AUTH_REDIRECT_URL"), Uri.parse(meta.getString("DG_AUTH_SERVICE_HOST")).getPort()).start();
        standin.AppGateway gateway = new standin.AppGateway(auth, Uri.parse(meta.getString("DG_APP_BASE_URL")).getPort()).start();
        String version = System.getProperty("start.appversion", ""); // the version getappversion answers, as JSON
        if (!version.isEmpty() && !version.startsWith("$")) {
            gateway.setAppVersion(new org.json.JSONObject(version));
        }
        try (java.io.InputStream in = app.getAssets().open("GmrzFidoConfig.txt")) {
            String fos = new org.json.JSONObject(new String(in.readAllBytes(), "UTF-8")).getString("fos-server.address");
            new com.belnenix.lib.server.LocalFosServer().start(Uri.parse(fos).getPort());
        }
        standin.keystore.AndroidKeyStoreProvider.install();
        if (Boolean.getBoolean("start.fingerprint")) { // the phone has a fingerprint enrolled
            org.robolectric.shadows.ShadowFingerprintManager fingerprints = org.robolectric.shadow.api.Shadow.extract(
                    app.getSystemService(android.hardware.fingerprint.FingerprintManager.class));
            fingerprints.setIsHardwareDetected(true);
            fingerprints.setHasEnrolledFingerprints(true);
        }
        System.out.println("   seal server ($systemId): " + com.melrorix.gmsdk.PageValues.sealServer());
        System.out.println("   FIDO server: " + (com.ixdario.fido.client.core.FidoPage.server = new com.ixdario.appsdk.server.LocalFidoServer().start(0)));
        com.bratetia.module.media.AlbumStore.install(); // the phone's media store for saveImageToAlbum
        com.bratetia.module.media.SystemPicker.camera(); // the phone's camera, what chooseVideo records at
        standin.FileServer files = new standin.FileServer();
        System.out.println("   file server: " + files.start(18088));
        files.put("notes.txt", "Minutes of the meeting\nItem 1: budget".getBytes("UTF-8"));
    }

    /** The app's own System.exit (on its main thread) ends the run with a line instead of ending the JVM. */
    @SuppressWarnings("removal")
    private static void trapExit() {
        Thread app = Thread.currentThread();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                if (Thread.currentThread() == app) {
                    throw new SecurityException("the app exits (System.exit(" + status + "))");
                }
            }
        });
    }

    /** Set once the app exits while settling (an animation on the screen runs the clock past the signature check). */
    private static String exit;

    /** Runs the main thread until it stays idle a moment: answers from the local servers come in meanwhile. */
    private static void settle() throws InterruptedException {
        for (int quiet = 0, round = 0; quiet < 30 && round < 200 && exit == null; round++) {
            try {
                ShadowLooper.idleMainLooper();
            } catch (SecurityException e) {
                exit = e.getMessage(); // the screen it left stays to be printed
            }
            Thread.sleep(50);
            quiet = Shadows.shadowOf(android.os.Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
        }
    }

    /** Starts what the current screen started, as a phone would, and drops finished screens. */
    private void follow() throws InterruptedException {
        Intent next;
        while ((next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                System.out.println("   intent for another app: " + next);
                continue;
            }
            try {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                System.out.println("   started: " + type.getName());
                if (newIntent(type, next)) {
                    continue;
                }
                org.robolectric.android.controller.ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, next);
                stack.push(screen.get()); // on top while it comes up: the app may close meanwhile
                screen.setup();
                settle();
            } catch (ClassNotFoundException e) {
                System.out.println("   no such activity: " + next.getComponent().getClassName());
            }
        }
        while (exit == null && stack.size() > 1 && stack.peek().isFinishing()) { // on exit, the last screen is shown
            com.bratetia.module.chat.ResultHandBack.closed(stack.pop(), stack.peek());
        }
    }

    /**
     * The manifest's launch mode, as on a phone: a singleTop screen on top, or a singleTask one anywhere (the screens
     * above it close), gets the intent in onNewIntent instead of a new screen.
     */
    private boolean newIntent(Class<? extends Activity> type, Intent next) throws InterruptedException {
        android.content.pm.ActivityInfo info = next.resolveActivityInfo(RuntimeEnvironment.getApplication().getPackageManager(), 0);
        int mode = info == null ? android.content.pm.ActivityInfo.LAUNCH_MULTIPLE : info.launchMode;
        if (mode != android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK && mode != android.content.pm.ActivityInfo.LAUNCH_SINGLE_TOP) {
            return false;
        }
        for (Activity open : stack) { // top first
            if (open.getClass() == type && !open.isFinishing()) {
                for (Activity above : stack) {
                    if (above == open) {
                        break;
                    }
                    above.finish();
                }
                System.out.println("   (to the open " + type.getSimpleName() + ": onNewIntent)");
                androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(open, next);
                settle();
                return true;
            }
            if (mode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TOP) {
                return false;
            }
        }
        return false;
    }

    /** The top window: the activity's latest showing dialog, else the activity's own. */
    private View root(Activity activity) {
        android.app.Dialog dialog = dialogOf(activity);
        return dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    private android.app.Dialog dialogOf(Activity activity) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        android.content.Context context = dialog.getContext();
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context == activity ? dialog : null;
    }

    private Activity print(Activity current) throws Exception {
        follow();
        DeviceSteps.later(stack);
        Activity activity = stack.peek();
        View root = root(activity);
        System.out.println("== screen: " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : "") + ", title: " + activity.getTitle());
        if (BridgeJs.url(activity) != null) {
            System.out.println("   page: " + BridgeJs.url(activity));
        }
        texts(root, "   ");
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start-" + (shot++) + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   png: " + file.getAbsolutePath());
        return activity;
    }

    private void texts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + "\"" + ((TextView) view).getText() + "\"");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), indent);
            }
        }
    }

    private View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view.getId() != View.NO_ID) {
            try {
                if (text.equals(view.getResources().getResourceEntryName(view.getId()))) {
                    return view;
                }
            } catch (Exception ignored) {
            }
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            int icon = Shadows.shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
            if (icon > 0 && text.equals(view.getResources().getResourceEntryName(icon))) {
                return view; // an icon without text or id, by its drawable's name
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
