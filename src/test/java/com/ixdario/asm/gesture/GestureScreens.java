package com.ixdario.asm.gesture;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ixdario.appsdk.ui.GestureHelperActivity;
import com.ixdario.asm.gesture.ui.GestureLockViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/** Drives the gesture screens the way a finger does. */
public final class GestureScreens {
    private GestureScreens() {
    }

    /** Swipes through the given points (1..9, row by row) of the lock screen's grid. */
    public static void draw(Activity lock, int... points) {
        GestureLockViewGroup group = lock.findViewById(R.id.gl_gesture_lock_view);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            View cell = group.getChildAt(points[i] - 1);
            float x = (cell.getLeft() + cell.getRight()) / 2f;
            float y = (cell.getTop() + cell.getBottom()) / 2f;
            group.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == points.length - 1) {
                group.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    /**
     * The start command's {@code draw:3-5-7-8-9} step: draws on the lock screen on top and, once it closes, hands its
     * result to the screen that opened it, as the phone does.
     */
    public static void draw(java.util.Deque<Activity> stack, String points) {
        Activity lock = stack.peek();
        if (!(lock instanceof GestureLockActivity)) {
            System.out.println("   no gesture lock screen shows");
            return;
        }
        draw(lock, java.util.Arrays.stream(points.split("-")).mapToInt(Integer::parseInt).toArray());
        java.util.Iterator<Activity> below = stack.iterator();
        below.next();
        if (lock.isFinishing() && below.hasNext()) {
            shadowOf(below.next()).receiveResult(lock.getIntent(), shadowOf(lock).getResultCode(), shadowOf(lock).getResultIntent());
        }
    }

    /** Runs the main looper until the condition holds (background tasks run on real threads). */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Waits for the FIDO flow to open GestureHelperActivity from {@code host}, opens the lock screen
     * it asks for, draws each pattern in turn and hands the lock screen's result back.
     */
    public static ActivityController<GestureLockActivity> answer(Activity host, int[]... patterns) {
        Intent[] helperIntent = new Intent[1];
        idleUntil(() -> (helperIntent[0] = shadowOf(host).getNextStartedActivity()) != null);
        GestureHelperActivity helper = Robolectric.buildActivity(GestureHelperActivity.class, helperIntent[0]).setup().get();
        Intent lockIntent = shadowOf(helper).getNextStartedActivity();
        ActivityController<GestureLockActivity> lock = Robolectric.buildActivity(GestureLockActivity.class, lockIntent).setup();
        for (int[] pattern : patterns) {
            draw(lock.get(), pattern);
        }
        if (lock.get().isFinishing()) {
            shadowOf(helper).receiveResult(lockIntent, shadowOf(lock.get()).getResultCode(), shadowOf(lock.get()).getResultIntent());
        }
        return lock;
    }
}
