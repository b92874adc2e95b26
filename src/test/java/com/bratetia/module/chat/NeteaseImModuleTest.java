package com.bratetia.module.chat;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import com.bratetia.module.bridge.view.BridgeHomePageActivity;
import com.bratetia.module.chat.session.activity.ChatSessionPageActivity;

import com.ixdario.fido.client.core.BridgeCallback;
import com.ixdario.fido.client.core.BridgeResult;
import com.ixdario.fido.client.core.BridgeSource;
import com.ixdario.fido.client.core.EventSender;
import com.ixdario.fido.client.core.EventTracker;
import com.ixdario.fido.client.core.NeteaseImModule;
import com.ixdario.fido.client.core.SourceViewHost;
import com.netease.nimlib.sdk.LocalImServer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NeteaseImModuleTest {
    private ChatTestEnv env;
    private String me;

    @Before
    public void setUp() throws Exception {
        me = "alice-" + UUID.randomUUID().toString().substring(0, 6);
        env = new ChatTestEnv(me);
    }

    @After
    public void tearDown() {
        env.stop();
    }

    /** What the page gets back: the data of a success, or the code of a failure. */
    private static Object call(String action, JSONObject data) throws Exception {
        Object[] answer = new Object[1];
        BridgeCallback callback = new BridgeCallback() {
            @Override
            public void deliver(boolean success, int status, String msg, Object result) {
                answer[0] = success ? result : status;
            }

            @Override
            public void complete(int code, String msg, Object result) {
                answer[0] = code;
            }

            @Override
            public void completeWith(BridgeResult bridgeResult) {
                answer[0] = bridgeResult;
            }

            @Override
            public void onSuccess() {
                answer[0] = new JSONObject();
            }

            @Override
            public void onSuccess(Object result) {
                answer[0] = result;
            }

            @Override
            public void onFail(int code, String message) {
                answer[0] = code;
            }
        };
        BridgeSource page = new BridgeSource() {
            @Override
            public Context context() {
                return RuntimeEnvironment.getApplication();
            }

            @Override
            public EventTracker eventController() {
                return null;
            }

            @Override
            public EventSender eventSender() {
                return null;
            }

            @Override
            public Bundle sourceBundle() {
                return new Bundle();
            }

            @Override
            public String sourceHost() {
                return "test";
            }

            @Override
            public SourceViewHost uiController() {
                return null;
            }
        };
        new NeteaseImModule().execute(page, new JSONObject().put("action", action).put("data", data), callback);
        for (int i = 0; i < 1000 && answer[0] == null; i++) {
            ChatTestEnv.idle();
            Thread.sleep(10);
        }
        return answer[0];
    }

    @Test
    public void pageLogsInAndListsConversations() throws Exception {
        // Before the IM login the page is told there is no IM account signed in.
        assertEquals(10005, call("loginUser", new JSONObject()));

        JSONObject user = (JSONObject) call("refreshIMSession", new JSONObject());
        assertEquals(me, user.getString("userId"));

        String bob = "bob-" + me;
        env.backend.putProfile(bob, "Bob", "", "org");
        LocalImServer.get().receive(MessageBuilder.createTextMessage(me, SessionTypeEnum.P2P, "hi"), bob);
        JSONArray list = ((JSONObject) call("getConversationList", new JSONObject())).getJSONArray("list");
        JSONObject conversation = list.getJSONObject(0);
        assertEquals("p2p-" + bob, conversation.getString("conversationId"));
        assertEquals(1, conversation.getInt("unreadCount"));
        assertEquals("hi", conversation.getString("lastMsgDesc"));

        assertEquals(10012, call("searchGroup", new JSONObject()));
    }

    @Test
    public void pageOpensAConversationOverTheHomePage() throws Exception {
        String bob = "bob-" + me;
        call("openConversation", new JSONObject().put("conversationId", "p2p-" + bob));
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        assertEquals(BridgeHomePageActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        Intent session = app.getNextStartedActivity();
        assertEquals(ChatSessionPageActivity.class.getName(), session.getComponent().getClassName());
        assertEquals("p2p-" + bob, session.getStringExtra("chat_session_id"));
    }
}
