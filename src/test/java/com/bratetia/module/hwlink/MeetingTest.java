package com.bratetia.module.hwlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bratetia.library.base.FrameworkFacade;
import com.bratetia.library.router.impl.DGRouter;
import com.bratetia.library.storage.DGStorage;
import com.bratetia.module.hwlink.bean.Member;
import com.bratetia.module.hwlink.meeting.view.activity.SponsorMeetingActivity;
import com.huawei.ecterminalsdk.base.TsdkMobileAuidoRoute;
import com.huawei.ecterminalsdk.models.TsdkEngine;
import com.huawei.ecterminalsdk.models.TsdkManager;
import com.huawei.ecterminalsdk.models.call.TsdkCall;
import com.huawei.ecterminalsdk.models.conference.TsdkConference;
import com.ixdario.fido.client.core.CallStateHolder;
import com.ixdario.fido.client.core.CloudLinkServiceNotify;
import com.ixdario.fido.client.core.ConferenceController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.meeting.MeetingPortal;

/** The meeting screen: joined by its router link, through the conference portal and the meeting SDK stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class MeetingTest {
    private static final String LINK = "dgyss://hwlink/activity_meeting?meetingId=%s&password=%s&hwConfId=%s&userName=Me";

    private final List<Object[]> results = new ArrayList<>();
    private final List<ActivityController<SponsorMeetingActivity>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // The joining spinner advances the clock a frame each time it draws: 1 ms, not 15, keeps it near the real time.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(1));
        // The user has agreed to the privacy policy, so the SDK and its modules start.
        DGStorage.INSTANCE.getDefaultKvStorage().putBoolean("privacy_policy_agreed", true);
        FrameworkFacade.INSTANCE.initSdk();
        MeetingPortal.start();
        MeetingPortal.addConference("1001", "123456", "888888", "Weekly", "Ann", "Bob", "Cid", "Dan", "Eve", "Fay");
    }

    @After
    public void tearDown() {
        for (ActivityController<SponsorMeetingActivity> controller : screens) {
            controller.pause().stop().destroy();
        }
        ShadowLooper.idleMainLooper();
        MeetingPortal.stop();
    }

    /** Opens the screen the way a link does: the router resolves it and starts the activity. */
    private ActivityController<SponsorMeetingActivity> open(String id, String password, String confId) {
        Application app = RuntimeEnvironment.getApplication();
        DGRouter.with(app).url(String.format(LINK, id, password, confId)).forward();
        // The home page opens first (RouterHomePageInterceptor), the meeting screen a second later.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        while (intent != null && !SponsorMeetingActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = Shadows.shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(intent);
        DGHWLinkManager.instance.getMeetingModel().setListener((ok, code, msg) -> results.add(new Object[]{ok, code, msg}));
        ActivityController<SponsorMeetingActivity> controller = Robolectric.buildActivity(SponsorMeetingActivity.class, intent).setup();
        screens.add(controller);
        return controller;
    }

    /** The portal answers on its own thread; the main looper runs until the condition holds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static TsdkConference conference() {
        return TsdkEngine.get().getConference();
    }

    @Test
    public void joinShowsVideoPagesAndControls() throws Exception {
        SponsorMeetingActivity activity = open("1001", "123456", "1001").get();
        await(() -> !results.isEmpty());
        assertEquals(Boolean.TRUE, results.get(0)[0]);
        ShadowLooper.idleMainLooper();

        // Me and six others: the main page and ceil(6 / 3) = 2 gallery pages.
        ViewPager pager = activity.findViewById(R.id.vedio_vp);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(7, ConferenceController.getInstance().getMemberList().size());
        assertEquals("ID: 1001", ((TextView) activity.findViewById(R.id.tv_meeting_id)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_footer).getVisibility());
    }

    @Test
    public void missingParamsCloseTheScreenWithoutJoining() {
        TsdkConference before = conference();
        SponsorMeetingActivity activity = open("1001", "123456", "").get();
        assertTrue(activity.isFinishing());
        assertEquals(Boolean.FALSE, results.get(0)[0]);
        assertTrue(before == conference());
    }

    @Test
    public void portalRefusalReportsTheReasonAndJoinsNothing() throws Exception {
        TsdkConference before = conference();
        open("1001", "000000", "1001");
        await(() -> !results.isEmpty());
        assertEquals(Boolean.FALSE, results.get(0)[0]);
        assertEquals("会议号或者密码错误(0x2003d)", results.get(0)[2]);
        assertTrue(before == conference());

        results.clear();
        open("4040", "123456", "4040");
        await(() -> !results.isEmpty());
        assertEquals("会议不存在(0x20002)", results.get(0)[2]);
    }

    @Test
    public void micCameraRouteVolumeAndLeaveChangeTheCall() throws Exception {
        ActivityController<SponsorMeetingActivity> controller = open("1001", "123456", "1001");
        SponsorMeetingActivity activity = controller.get();
        await(() -> !results.isEmpty() && conference() != null);
        ShadowLooper.idleMainLooper();
        TsdkConference conf = conference();
        TsdkCall call = conf.getCall();

        activity.findViewById(R.id.tv_mute).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, conf.getSelf().getStatusInfo().getIsMute());
        assertTrue(ConferenceController.getInstance().getSelfMember().isMute());
        activity.findViewById(R.id.tv_mute).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, conf.getSelf().getStatusInfo().getIsMute());

        boolean cameraWasOpen = call.isCameraOpen();
        activity.findViewById(R.id.tv_video).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(!cameraWasOpen, call.isCameraOpen());

        TsdkMobileAuidoRoute before = TsdkManager.getInstance().getCallManager().getMobileAudioRoute();
        activity.findViewById(R.id.iv_voice_setting).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(before == TsdkManager.getInstance().getCallManager().getMobileAudioRoute());

        int volume = TsdkManager.getInstance().getCallManager().getSpeakVolume();
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(volume - 10, TsdkManager.getInstance().getCallManager().getSpeakVolume());

        activity.findViewById(R.id.tv_exit).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(conference());
        assertNull(TsdkManager.getInstance().getCallManager().getCallByCallId(call.getCallInfo().getCallId()));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mutingAnotherAttendeeLeavesSelfMuteAlone() throws Exception {
        open("1001", "123456", "1001");
        await(() -> !results.isEmpty() && conference() != null);
        ShadowLooper.idleMainLooper();
        Member other = null;
        for (Member m : ConferenceController.getInstance().getMemberList()) {
            if (!m.isSelf()) {
                other = m;
            }
        }
        assertNotNull(other);
        boolean selfMute = CallStateHolder.getInstance().isSelfMute();
        ConferenceController.getInstance().muteAttendee(other, !selfMute);
        assertEquals(selfMute, CallStateHolder.getInstance().isSelfMute());
    }

    @Test
    public void attendeesJoiningAndLeavingRepageTheGallery() throws Exception {
        SponsorMeetingActivity activity = open("1001", "123456", "1001").get();
        await(() -> !results.isEmpty() && conference() != null);
        ShadowLooper.idleMainLooper();
        ViewPager pager = activity.findViewById(R.id.vedio_vp);
        assertEquals(3, pager.getAdapter().getCount());

        // Four leave: Me and two others fit the main page and one gallery page.
        TsdkConference conf = conference();
        for (int i = 0; i < 4; i++) {
            conf.getAttendeeList().remove(conf.getAttendeeList().size() - 1);
        }
        CloudLinkServiceNotify.INSTANCE.onEvtInfoAndStatusUpdate(conf);
        ShadowLooper.idleMainLooper();
        assertEquals(3, ConferenceController.getInstance().getMemberList().size());
        assertEquals(2, pager.getAdapter().getCount());

        // One joins again: four people still need one gallery page; a fifth and sixth would need two.
        conf.getAttendeeList().add(TsdkEngine.get().attendee("Gus", false));
        CloudLinkServiceNotify.INSTANCE.onEvtInfoAndStatusUpdate(conf);
        ShadowLooper.idleMainLooper();
        assertEquals(2, pager.getAdapter().getCount());
        conf.getAttendeeList().add(TsdkEngine.get().attendee("Hal", false));
        CloudLinkServiceNotify.INSTANCE.onEvtInfoAndStatusUpdate(conf);
        ShadowLooper.idleMainLooper();
        assertEquals(3, pager.getAdapter().getCount());
        List<String> names = new ArrayList<>();
        for (Member m : ConferenceController.getInstance().getMemberList()) {
            names.add(m.getDisplayName());
        }
        assertTrue(names.contains("Hal"));
    }

    @Test
    public void permissionsGrantedFromTheDialogStillJoin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        SponsorMeetingActivity activity = open("1001", "123456", "1001").get();
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(activity).getLastRequestedPermission();
        Shadows.shadowOf(app).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        await(() -> !results.isEmpty());
        assertEquals(Boolean.TRUE, results.get(0)[0]);
    }
}
