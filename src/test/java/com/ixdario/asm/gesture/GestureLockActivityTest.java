package com.ixdario.asm.gesture;

import static com.ixdario.asm.gesture.GestureScreens.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ixdario.asm.gesture.model.GestureSafetyModel;
import com.ixdario.asm.gesture.util.SHAUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.keystore.AndroidKeyStoreProvider;

/** The gesture lock screen: setting a pattern and verifying it (the lockout: FidoBridgeTest). */
@RunWith(RobolectricTestRunner.class)
public class GestureLockActivityTest {

    @Before
    public void setUp() {
        AndroidKeyStoreProvider.install();
    }

    private static GestureLockActivity open(boolean register) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GestureLockActivity.class)
                .putExtra(GestureLockActivity.KEY_IS_REGISTER, register)
                .putExtra(GestureLockActivity.KEY_USERNAME, "dave")
                .putExtra(GestureLockActivity.KEY_APPID, "app")
                .putExtra(GestureLockActivity.KEY_TRANSTYPE, "00");
        return Robolectric.buildActivity(GestureLockActivity.class, intent).setup().get();
    }

    @Test
    public void settingAPatternNeedsTwoMatchingDrawings() {
        GestureLockActivity lock = open(true);
        TextView prompt = lock.findViewById(R.id.tv_transaction_text);

        draw(lock, 1, 2, 3, 6);
        assertEquals("请再次绘制手势", prompt.getText().toString());
        draw(lock, 1, 2, 3, 5);
        assertFalse(lock.isFinishing());
        assertEquals("请绘制手势", prompt.getText().toString());

        draw(lock, 7, 5, 3, 6, 9);
        draw(lock, 7, 5, 3, 6, 9);
        assertTrue(lock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
        assertEquals("75369", shadowOf(lock).getResultIntent().getStringExtra(GestureLockActivity.KEY_GESTURE_PASSWORD));
    }

    @Test
    public void aNewScreenStartsTheSettingAfresh() {
        draw(open(true), 1, 2, 3, 6);
        GestureLockActivity lock = open(true);
        draw(lock, 7, 5, 3, 6, 9);
        draw(lock, 7, 5, 3, 6, 9);
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
    }

    @Test
    public void verificationCountsMissesAndAcceptsThePattern() {
        GestureSafetyModel store = new GestureSafetyModel();
        store.addGesture(RuntimeEnvironment.getApplication(), "dave", "app", "00", SHAUtil.SHA256("1478"));

        GestureLockActivity lock = open(false);
        draw(lock, 1, 2, 3);
        assertEquals("验证错误，剩余错误次数4次", ((TextView) lock.findViewById(R.id.tv_hint)).getText().toString());
        draw(lock, 1, 4, 7, 8);
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
        // A match resets the count of misses.
        assertEquals(5, store.getGestureRemainTime(RuntimeEnvironment.getApplication(), "dave", "app", "00"));
    }
}
