package com.bratetia.module.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.bratetia.library.router.impl.service.DGServiceManager;
import com.bratetia.library.stat.dglog.impl.StatPersistStore;
import com.bratetia.module.chat.common.ChatNotificationEntranceActivity;
import com.bratetia.module.chat.recent.activity.ChatMainActivity;
import com.bratetia.module.chat.session.activity.ChatSessionPageActivity;
import com.ixdario.fido.client.core.BridgeSystemService;
import com.ixdario.fido.client.core.StatsReporter;
import com.netease.nimlib.sdk.LocalImServer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ChatNotificationEntranceTest {

    /** A tap on an IM notification opens that conversation, counts as a push launch and keeps the startup event. */
    @Test
    public void notificationTapOpensTheConversationAsAPushLaunch() throws Exception {
        String me = "erin-" + UUID.randomUUID().toString().substring(0, 6);
        String bob = "bob-" + me;
        ChatTestEnv env = new ChatTestEnv(me);
        try {
            env.login();
            LocalImServer.get().receive(MessageBuilder.createTextMessage(me, SessionTypeEnum.P2P, "see you"), bob);
            ChatTestEnv.idle();
            NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            List<Notification> posted = Shadows.shadowOf(manager).getAllNotifications();
            Intent tap = Shadows.shadowOf(posted.get(posted.size() - 1).contentIntent).getSavedIntent();
            assertEquals(ChatNotificationEntranceActivity.class.getName(), tap.getComponent().getClassName());

            StatPersistStore store = (StatPersistStore) StatsReporter.getInstance().getConfig().getLogger();
            int kept = store.getCount();
            ChatNotificationEntranceActivity entrance =
                    Robolectric.buildActivity(ChatNotificationEntranceActivity.class, tap).setup().get();
            ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
            // The route puts the home page and the conversation list under the conversation.
            List<String> opened = new ArrayList<>();
            Intent session = null;
            for (int i = 0; i < 100 && !opened.contains(ChatSessionPageActivity.class.getName()); i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Thread.sleep(10);
                for (Intent next; (next = app.getNextStartedActivity()) != null; ) {
                    opened.add(next.getComponent().getClassName());
                    session = next;
                }
            }
            assertEquals(opened.toString(), ChatSessionPageActivity.class.getName(), session.getComponent().getClassName());
            assertTrue(opened.toString(), opened.contains(ChatMainActivity.class.getName()));
            assertEquals(bob, session.getStringExtra("chat_session_id"));
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            assertTrue(entrance.isFinishing());

            assertEquals(2, DGServiceManager.get(BridgeSystemService.class).getLaunchFromCode());
            assertEquals(kept + 1, store.getCount());
            String event = store.query(Long.MAX_VALUE, 2).values().stream()
                    .filter(row -> row.contains("evt_startup")).findFirst().orElse("");
            assertTrue(event, event.contains("\"scenes\":\"push\"") && event.contains("\"open_source\":\"im\""));
        } finally {
            env.stop();
        }
    }
}
