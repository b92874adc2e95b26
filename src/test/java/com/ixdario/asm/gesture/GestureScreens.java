package com.ixdario.asm.gesture;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.bratetia.module.chat.ResultHandBack;
import com.ixdario.appsdk.ui.GestureHelperActivity;
import com.ixdario.asm.gesture.ui.GestureLockViewGroup;

import org.robolectric.Robolectric;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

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
     * The start command's {@code draw:3-5-7-8-9} step: draws on the lock screen on top and, once it closes, takes it
     * off the stack and hands its result to the screen that opened it, once, as the phone does (Robolectric keeps the
     * request, so a second hand-back would reach the app again).
     */
    public static void draw(Deque<Activity> stack, String points) {
        Activity lock = stack.peek();
        if (!(lock instanceof GestureLockActivity)) {
            System.out.println("   no gesture lock screen shows");
            return;
        }
        draw(lock, Arrays.stream(points.split("-")).mapToInt(Integer::parseInt).toArray());
        if (lock.isFinishing() && stack.size() > 1) {
            ResultHandBack.closed(stack.pop(), stack.peek());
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
     * Waits for the FIDO flow to open GestureHelperActivity from {@code host}, opens the lock screen it asks for and
     * draws the patterns on it; answers the screens, top first.
     */
    public static Deque<Activity> answer(Activity host, int[]... patterns) {
        Intent[] helperIntent = new Intent[1];
        idleUntil(() -> (helperIntent[0] = shadowOf(host).getNextStartedActivity()) != null);
        Deque<Activity> stack = new ArrayDeque<>();
        stack.push(host);
        stack.push(Robolectric.buildActivity(GestureHelperActivity.class, helperIntent[0]).setup().get());
        stack.push(Robolectric.buildActivity(GestureLockActivity.class, shadowOf(stack.peek()).getNextStartedActivity()).setup().get());
        return answer(stack, patterns);
    }

    /**
     * Draws each pattern in turn as the start command does: its draw step, then closed screens taken off with their
     * results handed back.
     */
    public static Deque<Activity> answer(Deque<Activity> stack, int[]... patterns) {
        for (int[] pattern : patterns) {
            draw(stack, Arrays.stream(pattern).mapToObj(String::valueOf).collect(Collectors.joining("-")));
            while (stack.size() > 1 && stack.peek().isFinishing()) {
                ResultHandBack.closed(stack.pop(), stack.peek());
            }
        }
        return stack;
    }
}
