package com.bratetia.module.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetia.library.router.impl.DGRouter;
import com.bratetia.module.chat.ait.activity.ChatChooseGroupMemberListActivity;
import com.bratetia.module.chat.contact.ChatContactInfoActivity;
import com.bratetia.module.chat.group.activity.ChatGroupInfoActivity;
import com.bratetia.module.chat.group.activity.ChatGroupMemberListActivity;
import com.bratetia.module.chat.index.view.QuickIndexBar;
import com.bratetia.module.chat.recent.activity.ChatMainActivity;
import com.bratetia.module.chat.recent.activity.RecentGroupSessionActivity;
import com.bratetia.module.chat.search.activity.ChatSearchRecordActivity;
import com.bratetia.module.chat.search.activity.ChatSearchResultActivity;
import com.bratetia.module.chat.session.activity.ChatSessionPageActivity;
import com.bratetia.module.chat.session.extension.CompanyAttachment;
import com.bratetia.module.chat.session.extension.UnknownAttachment;
import com.bratetia.module.chat.session.fragment.MessageFragment;
import com.bratetia.module.chat.session.fragment.TeamMessageFragment;
import com.bratetia.module.chat.session.viewholder.MsgViewHolderThumbBase;
import com.bratetia.module.chat.uikit.impl.NimUIKitImpl;
import com.ixdario.fido.client.core.TeamAtMentions;
import com.bratetia.module.chat.recent.viewmodel.RecentSessionListViewModel;
import com.netease.nimlib.sdk.LocalImServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ChatSessionTest {
    private ChatTestEnv env;
    private String me;

    @Before
    public void setUp() throws Exception {
        // The IM server lives in the process for the whole run, so each test takes fresh names.
        me = "alice-" + UUID.randomUUID().toString().substring(0, 6);
        env = new ChatTestEnv(me);
        env.login();
    }

    @After
    public void tearDown() {
        env.stop();
    }

    private static MessageFragment open(MessageFragment fragment, String sessionId, SessionTypeEnum type) {
        Bundle args = new Bundle();
        args.putString("chat_session_id", sessionId);
        args.putSerializable("chat_session_type", type);
        fragment.setArguments(args);
        return ChatTestEnv.host(fragment);
    }

    private static RecyclerView list(MessageFragment fragment) {
        return fragment.requireView().findViewById(R.id.messageListView);
    }

    private static ChatSessionPageActivity openConversation(String peer) {
        return conversation(peer).get();
    }

    private static ActivityController<ChatSessionPageActivity> conversation(String peer) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatSessionPageActivity.class)
                .putExtra("chat_session_id", "p2p-" + peer)
                .putExtra("chat_with_conv_list", false);
        ActivityController<ChatSessionPageActivity> controller = Robolectric.buildActivity(ChatSessionPageActivity.class, intent).setup();
        ChatTestEnv.idle();
        return controller;
    }

    /** Opens the input's "more" panel and gives the action at index on its first page. */
    private static View moreAction(MessageFragment fragment, int index) {
        fragment.getInputPanel().getBinding().buttonMoreFuntionInText.performClick();
        androidx.viewpager.widget.ViewPager pager = fragment.requireView().findViewById(R.id.viewPager);
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 600);
        return ((android.view.ViewGroup) pager.getChildAt(0)).getChildAt(index);
    }

    @Test
    public void sentTextShowsInTheListAndInRecentSessions() {
        String bob = "bob-" + me;
        env.backend.putProfile(bob, "Bob", "", "org");
        ChatSessionPageActivity activity = openConversation(bob);
        MessageFragment fragment = activity.getMessageFragment();

        fragment.getInputPanel().getBinding().editTextMessage.setText("hello bob");
        fragment.getInputPanel().getBinding().buttonSendMessage.performClick();
        ChatTestEnv.idle();

        RecyclerView list = list(fragment);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        TextView body = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.chat_message_item_text_body);
        assertEquals("hello bob", body.getText().toString());
        assertEquals("", fragment.getInputPanel().getBinding().editTextMessage.getText().toString());
        RecentContact recent = NIMClient.getService(MsgService.class).queryRecentContact(bob, SessionTypeEnum.P2P);
        assertEquals("hello bob", NimUIKitImpl.getRecentCustomization().getDefaultDigest(recent));
    }

    @Test
    public void aSessionRouteOpensTheConversationListFirstUnlessToldNot() {
        AppCompatActivity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        DGRouter.with(from).host("chat").path("activity_chat_session").putString("chat_session_id", "p2p-bob-" + me)
                .putBoolean("with_home_page", false).forward();
        ChatTestEnv.idle();
        assertEquals(ChatMainActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        assertNull(app.getNextStartedActivity());
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(ChatSessionPageActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());

        DGRouter.with(from).host("chat").path("activity_chat_session").putString("chat_session_id", "p2p-bob-" + me)
                .putBoolean("with_home_page", false).putBoolean("chat_with_conv_list", false).forward();
        ChatTestEnv.idle();
        assertEquals(ChatSessionPageActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void contactInfoShowsTheOrganisationAndSetsMuteAndPin() throws InterruptedException {
        String bob = "bob-" + me;
        env.backend.putProfile(bob, "Bob", "", "Tax Office");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatContactInfoActivity.class)
                .putExtra("chat_account_id", bob)
                .putExtra("chat_session_id", bob)
                .putExtra("chat_contact_show_control", true)
                .putExtra("chat_session_type", SessionTypeEnum.P2P);
        ChatContactInfoActivity activity = Robolectric.buildActivity(ChatContactInfoActivity.class, intent).setup().get();
        for (int i = 0; i < 1000 && activity.mBinding.tvOrgName.getText().length() == 0; i++) {
            ChatTestEnv.idle();
            Thread.sleep(10); // real time: the app's clock stays within the signature check's window
        }
        assertEquals("Bob", activity.mBinding.tvUserName.getText().toString());
        assertEquals("Tax Office", activity.mBinding.tvOrgName.getText().toString());

        ((Switch) activity.mBinding.chatMutSwitch.findViewById(R.id.btnSwitch)).setChecked(true);
        ((Switch) activity.mBinding.chatToTopSwitch.findViewById(R.id.btnSwitch)).setChecked(true);
        ChatTestEnv.idle();
        assertFalse(NIMClient.getService(FriendService.class).isNeedMessageNotify(bob));
        assertTrue(NIMClient.getService(MsgService.class).isStickTopSession(bob, SessionTypeEnum.P2P));
    }

    @Test
    public void groupInfoLetsTheOwnerMuteAllAndAMemberLeave() {
        String carol = "carol-" + me;
        LocalImServer.LocalTeam owned = LocalImServer.get().createTeam("t-own-" + me, "Mine", me, Arrays.asList(me, carol));
        ChatGroupInfoActivity ownerPage = openGroupInfo(owned.getId());
        assertEquals(View.VISIBLE, ownerPage.mBinding.llGroupManager.getVisibility());
        ((Switch) ownerPage.mBinding.chatMuteSwitch.findViewById(R.id.btnSwitch)).setChecked(true);
        ChatTestEnv.idle();
        assertTrue(owned.isAllMute());

        LocalImServer.LocalTeam joined = LocalImServer.get().createTeam("t-join-" + me, "Theirs", carol, Arrays.asList(carol, me));
        ChatGroupInfoActivity memberPage = openGroupInfo(joined.getId());
        assertEquals(View.GONE, memberPage.mBinding.llGroupManager.getVisibility());
        memberPage.mBinding.tvExitGroup.performClick();
        ChatTestEnv.idle();
        assertFalse(joined.isMyTeam());
    }

    @Test
    public void memberListShowsEveryMemberWithTheOwnersRole() {
        String carol = "carol-" + me;
        LocalImServer.get().putUser(carol, "Carol", null);
        LocalImServer.LocalTeam team = LocalImServer.get().createTeam("t-members-" + me, "Team", carol, Arrays.asList(carol, me));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatGroupMemberListActivity.class)
                .putExtra("chat_session_id", team.getId());
        ChatGroupMemberListActivity activity = Robolectric.buildActivity(ChatGroupMemberListActivity.class, intent).setup().get();
        ChatTestEnv.idle();
        RecyclerView list = activity.mBinding.rlGroupMembers;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        assertEquals(2, list.getAdapter().getItemCount());
        View owner = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Carol", ((TextView) owner.findViewById(R.id.group_member_name)).getText().toString());
        assertEquals("群主", ((TextView) owner.findViewById(R.id.group_member_role)).getText().toString());
    }

    private static ChatGroupInfoActivity openGroupInfo(String teamId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatGroupInfoActivity.class)
                .putExtra("chat_session_id", teamId)
                .putExtra("chat_session_type", SessionTypeEnum.Team);
        ChatGroupInfoActivity activity = Robolectric.buildActivity(ChatGroupInfoActivity.class, intent).setup().get();
        ChatTestEnv.idle();
        return activity;
    }

    @Test
    public void groupSessionListShowsTeamConversations() throws InterruptedException {
        String carol = "carol-" + me;
        String teamId = "t-list-" + me;
        LocalImServer.get().createTeam(teamId, "Project", carol, Arrays.asList(carol, me));
        LocalImServer.get().receive(MessageBuilder.createTextMessage(teamId, SessionTypeEnum.Team, "kick-off at 9"), carol);
        LocalImServer.get().receive(MessageBuilder.createTextMessage(me, SessionTypeEnum.P2P, "private"), carol);

        RecentGroupSessionActivity activity = Robolectric.buildActivity(RecentGroupSessionActivity.class).setup().get();
        for (int i = 0; i < 1000 && activity.mBinding.rlSession.getAdapter().getItemCount() < 2; i++) {
            ChatTestEnv.idle();
            Thread.sleep(10); // real time: the app's clock stays within the signature check's window
        }
        RecyclerView list = activity.mBinding.rlSession;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10000);
        // The search row first, then team conversations only: the private one is not listed.
        List<String> titles = new ArrayList<>();
        String digest = null;
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            String title = ((TextView) row.findViewById(R.id.tv_session_title)).getText().toString();
            titles.add(title);
            if (title.equals("Project")) {
                digest = ((TextView) row.findViewById(R.id.tv_session_msg)).getText().toString();
            }
        }
        assertTrue(titles.contains("Project"));
        assertFalse(titles.contains(carol));
        assertEquals("kick-off at 9", digest);
    }

    @Test
    public void receivedMessagesCountUnreadOnlyWhileTheSessionIsNotOpen() {
        String bob = "bob-" + me;
        env.backend.putProfile(bob, "Bob", "", "org");
        MsgService msgService = NIMClient.getService(MsgService.class);

        LocalImServer.get().receive(MessageBuilder.createTextMessage(me, SessionTypeEnum.P2P, "one"), bob);
        LocalImServer.get().receive(MessageBuilder.createTextMessage(me, SessionTypeEnum.P2P, "two"), bob);
        assertEquals(2, msgService.queryRecentContact(bob, SessionTypeEnum.P2P).getUnreadCount());

        MessageFragment fragment = open(new MessageFragment(), bob, SessionTypeEnum.P2P);
        assertEquals(0, msgService.queryRecentContact(bob, SessionTypeEnum.P2P).getUnreadCount());
        assertEquals(2, list(fragment).getAdapter().getItemCount());

        LocalImServer.get().receive(MessageBuilder.createTextMessage(me, SessionTypeEnum.P2P, "three"), bob);
        ChatTestEnv.idle();
        assertEquals(0, msgService.queryRecentContact(bob, SessionTypeEnum.P2P).getUnreadCount());
        assertEquals(3, list(fragment).getAdapter().getItemCount());
    }

    @Test
    public void teamInputFollowsMuteDismissalAndMembership() {
        String carol = "carol-" + me;
        LocalImServer server = LocalImServer.get();
        String[] reasons = new String[5];

        LocalImServer.LocalTeam allMute = server.createTeam("t1-" + me, "All mute", carol, Arrays.asList(carol, me));
        allMute.allMute = true;
        reasons[0] = inputState(allMute.getId());

        LocalImServer.LocalTeam managed = server.createTeam("t2-" + me, "Managed", carol, Arrays.asList(carol, me));
        managed.allMute = true;
        managed.member(me).type = TeamMemberType.Manager;
        reasons[1] = inputState(managed.getId());

        LocalImServer.LocalTeam personal = server.createTeam("t3-" + me, "Muted", carol, Arrays.asList(carol, me));
        personal.member(me).mute = true;
        reasons[2] = inputState(personal.getId());

        LocalImServer.LocalTeam dismissed = server.createTeam("t4-" + me, "Gone", carol, Arrays.asList(carol, me));
        server.dismissTeam(dismissed.getId());
        reasons[3] = inputState(dismissed.getId());

        LocalImServer.LocalTeam other = server.createTeam("t5-" + me, "Others", carol, Collections.singletonList(carol));
        reasons[4] = inputState(other.getId());

        assertEquals(Arrays.asList("全员禁言", "", "您已被禁言", "群已经解散", "您不在群聊中"), Arrays.asList(reasons));
    }

    /** The reason the input bar shows for this team, or "" when the user may type. */
    private String inputState(String teamId) {
        TeamMessageFragment fragment = (TeamMessageFragment) open(new TeamMessageFragment(), teamId, SessionTypeEnum.Team);
        if (fragment.getInputPanel().isInputEnabled()) {
            return "";
        }
        return fragment.getInputPanel().getBinding().tvDisableMsg.getText().toString();
    }

    @Test
    public void mentionsOfMeMarkTheTeamInRecentSessions() {
        String carol = "carol-" + me;
        String teamId = "t-at-" + me;
        LocalImServer.get().createTeam(teamId, "At", carol, Arrays.asList(carol, me));
        RecentSessionListViewModel viewModel = new RecentSessionListViewModel();
        viewModel.registerObservers(true);

        IMMessage notForMe = MessageBuilder.createTextMessage(teamId, SessionTypeEnum.Team, "@dave hi");
        MemberPushOption toDave = new MemberPushOption();
        toDave.setForcePushList(Collections.singletonList("dave"));
        notForMe.setMemberPushOption(toDave);
        LocalImServer.get().receive(notForMe, carol);
        ChatTestEnv.idle();
        RecentContact recent = NIMClient.getService(MsgService.class).queryRecentContact(teamId, SessionTypeEnum.Team);
        assertFalse(TeamAtMentions.isAtMarked(recent));

        IMMessage forMe = MessageBuilder.createTextMessage(teamId, SessionTypeEnum.Team, "@alice look");
        MemberPushOption toMe = new MemberPushOption();
        toMe.setForcePushList(Collections.singletonList(me));
        forMe.setMemberPushOption(toMe);
        LocalImServer.get().receive(forMe, carol);
        ChatTestEnv.idle();
        recent = NIMClient.getService(MsgService.class).queryRecentContact(teamId, SessionTypeEnum.Team);
        assertTrue(TeamAtMentions.isAtMarked(recent));
        viewModel.registerObservers(false);
    }

    @Test
    public void mentionInsertedInTheInputIsPushedToThatMember() {
        String carol = "carol-" + me;
        String teamId = carolsTeam("Send");
        MessageFragment fragment = open(new TeamMessageFragment(), teamId, SessionTypeEnum.Team);

        fragment.insertAitMemberInner(teamId, carol);
        assertEquals("@Carol ", fragment.getInputPanel().getBinding().editTextMessage.getText().toString());
        fragment.getInputPanel().getBinding().editTextMessage.append("see this");
        fragment.getInputPanel().getBinding().buttonSendMessage.performClick();

        RecentContact recent = NIMClient.getService(MsgService.class).queryRecentContact(teamId, SessionTypeEnum.Team);
        IMMessage sent = NIMClient.getService(MsgService.class)
                .queryMessageListByUuidBlock(Collections.singletonList(recent.getRecentMessageId())).get(0);
        assertEquals(Collections.singletonList(carol), sent.getMemberPushOption().getForcePushList());
    }

    @Test
    public void customAttachmentsArriveParsedByTheAppsParser() throws Exception {
        String bob = "bob-" + me;
        CompanyAttachment card = new CompanyAttachment();
        card.setTitle("Licence renewal");
        card.setCompanyName("ACME");
        IMMessage received = LocalImServer.get().receive(
                MessageBuilder.createCustomMessage(me, SessionTypeEnum.P2P, card), bob);

        assertTrue(received.getAttachment() instanceof CompanyAttachment);
        CompanyAttachment parsed = (CompanyAttachment) received.getAttachment();
        assertEquals("ACME", parsed.getCompanyName());
        RecentContact recent = NIMClient.getService(MsgService.class).queryRecentContact(bob, SessionTypeEnum.P2P);
        assertEquals("[事项卡片] Licence renewal", NimUIKitImpl.getRecentCustomization().getDefaultDigest(recent));

        UnknownAttachment other = new UnknownAttachment();
        other.fromJson(new JSONObject().put("customType", "vote"));
        IMMessage unknown = LocalImServer.get().receive(
                MessageBuilder.createCustomMessage(me, SessionTypeEnum.P2P, other), bob);
        assertTrue(unknown.getAttachment() instanceof UnknownAttachment);
    }

    /** A team that carol, a known user, owns, with me in it; answers its id. */
    private String carolsTeam(String name) {
        String teamId = "t-" + name + "-" + me;
        LocalImServer.get().putUser("carol-" + me, "Carol", null);
        LocalImServer.get().createTeam(teamId, name, "carol-" + me, Arrays.asList("carol-" + me, me));
        return teamId;
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The intent that started this screen (the router opens the home page first, the screen a second later). */
    private static Intent started(Class<?> screen) {
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        Intent next;
        while ((next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent().getClassName().equals(screen.getName())) {
                return next;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " was not started");
    }

    @Test
    public void searchRecordFindsTheMessagesOfThatSession() {
        String bob = "bob-" + me;
        LocalImServer.get().receive(MessageBuilder.createTextMessage(me, SessionTypeEnum.P2P, "the Budget is due"), bob);
        LocalImServer.get().receive(MessageBuilder.createTextMessage(me, SessionTypeEnum.P2P, "lunch?"), bob);
        LocalImServer.get().receive(MessageBuilder.createTextMessage(me, SessionTypeEnum.P2P, "Budget elsewhere"), "dave-" + me);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatSearchRecordActivity.class)
                .putExtra("chat_session_id", bob).putExtra("chat_session_type", SessionTypeEnum.P2P);
        ChatSearchRecordActivity activity = Robolectric.buildActivity(ChatSearchRecordActivity.class, intent).setup().get();

        activity.mBinding.cshSearch.searchInput.setText("Budget");
        ChatTestEnv.idle();
        RecyclerView list = laidOut(activity.mBinding.rlSearchResult);
        assertEquals(1, list.getAdapter().getItemCount());
        TextView desc = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_desc);
        assertEquals("the Budget is due", desc.getText().toString());

        activity.mBinding.cshSearch.searchInput.setText("nothing like this");
        ChatTestEnv.idle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.mBinding.tvSearchResultEmpty.getVisibility());
    }

    @Test
    public void searchFindsPeopleAndTeamsAndOpensTheChosenSession() {
        String word = "Zed" + me.substring(6);
        LocalImServer.get().putUser("zed-" + me, word + " Smith", null);
        LocalImServer.get().createTeam("t-search-" + me, word + " Team", me, Collections.singletonList(me));
        ChatSearchResultActivity activity = Robolectric.buildActivity(ChatSearchResultActivity.class).setup().get();

        activity.mBinding.edtSearch.setText(word);
        ChatTestEnv.idle();
        assertEquals(View.VISIBLE, activity.mBinding.contactLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.mBinding.groupLayout.getVisibility());
        View person = laidOut(activity.mBinding.friendRcSearch).findViewHolderForAdapterPosition(0).itemView;
        assertEquals(word + " Smith", ((TextView) person.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(1, activity.mBinding.groupRcSearch.getAdapter().getItemCount());

        person.performClick();
        Intent opened = started(ChatSessionPageActivity.class);
        assertEquals("zed-" + me, opened.getStringExtra("chat_session_id"));
    }

    @Test
    public void typingAtInATeamPicksAMemberIntoTheInput() {
        String teamId = carolsTeam("Pick");
        MessageFragment fragment = open(new TeamMessageFragment(), teamId, SessionTypeEnum.Team);

        fragment.getInputPanel().getBinding().editTextMessage.append("@");
        ChatTestEnv.idle();
        Intent pick = started(ChatChooseGroupMemberListActivity.class);
        ChatChooseGroupMemberListActivity picker = Robolectric.buildActivity(ChatChooseGroupMemberListActivity.class, pick).setup().get();
        ChatTestEnv.idle();
        RecyclerView list = laidOut(picker.mBinding.rlGroupMembers);
        // The letter C's title, then Carol; the user is not offered.
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(picker.isFinishing());

        Shadows.shadowOf(fragment.requireActivity()).receiveResult(pick, Shadows.shadowOf(picker).getResultCode(),
                Shadows.shadowOf(picker).getResultIntent());
        ChatTestEnv.idle();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(picker).getResultCode());
        assertEquals("@Carol ", fragment.getInputPanel().getBinding().editTextMessage.getText().toString());
    }

    @Test
    public void pickersIndexBarIsSizedToLettersThatComeAfterItsLayout() {
        String teamId = carolsTeam("Index");
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), ChatChooseGroupMemberListActivity.class)
                .putExtra("chat_session_id", teamId);
        ChatChooseGroupMemberListActivity picker = Robolectric.buildActivity(ChatChooseGroupMemberListActivity.class, pick).setup().get();
        ChatTestEnv.idle();
        QuickIndexBar bar = picker.mBinding.quickIndexBar;
        int oneLetter = bar.getHeight();
        // A member list that answers after the screen is laid out brings its letters then.
        bar.setIndexList(Arrays.asList("A", "C", "#"));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(bar.getHeight() > oneLetter);
    }

    @Test
    public void pictureAndVideoMessagesShowTheirHolders() throws Exception {
        String bob = "bob-" + me;
        File picture = File.createTempFile("wide", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(1000, 500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalImServer.get().receive(MessageBuilder.createImageMessage(me, SessionTypeEnum.P2P, picture, "wide.png"), bob);
        LocalImServer.get().receive(MessageBuilder.createVideoMessage(me, SessionTypeEnum.P2P, picture, 125000, 640, 360, "clip.mp4"), bob);

        RecyclerView list = laidOut(list(open(new MessageFragment(), bob, SessionTypeEnum.P2P)));
        assertEquals(2, list.getAdapter().getItemCount());
        // The longer side takes the largest edge, the shorter one keeps the picture's proportion.
        ImageView thumb = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.message_item_thumb_thumbnail);
        assertEquals(MsgViewHolderThumbBase.getImageMaxEdge(), thumb.getLayoutParams().width);
        assertEquals(Math.max(MsgViewHolderThumbBase.getImageMaxEdge() / 2, MsgViewHolderThumbBase.getImageMinEdge()),
                thumb.getLayoutParams().height);
        TextView duration = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_video_duration);
        assertEquals("02:05", duration.getText().toString());
    }

    @Test
    public void morePanelsPictureActionSendsThePickedPicture() throws Exception {
        String bob = "bob-" + me;
        ChatSessionPageActivity activity = openConversation(bob);
        MessageFragment fragment = activity.getMessageFragment();
        assertEquals(View.VISIBLE, fragment.getInputPanel().getBinding().buttonMoreFuntionInText.getVisibility());

        View album = moreAction(fragment, 0);
        assertEquals("相册", ((TextView) album.findViewById(R.id.textView)).getText().toString());
        album.performClick();
        ChatTestEnv.idle();
        assertTrue(com.bratetia.module.media.SystemPicker.answer(activity));
        ChatTestEnv.idle();

        RecyclerView list = laidOut(list(fragment));
        assertEquals(1, list.getAdapter().getItemCount());
        IMMessage sent = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(Collections.singletonList(
                NIMClient.getService(MsgService.class).queryRecentContact(bob, SessionTypeEnum.P2P).getRecentMessageId())).get(0);
        assertEquals(com.netease.nimlib.sdk.msg.constant.MsgTypeEnum.image, sent.getMsgType());
        assertTrue(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.message_item_thumb_thumbnail) != null);
    }

    @Test
    public void locationActionShowsTheFixAndSendsItAsALocationMessage() {
        String bob = "bob-" + me;
        android.app.Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        com.ixdario.fido.client.core.LocationClient.getInstance().init(app);
        android.location.LocationManager lm = (android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        Shadows.shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        ChatSessionPageActivity activity = openConversation(bob);
        MessageFragment fragment = activity.getMessageFragment();
        View action = moreAction(fragment, 3);
        assertEquals("位置", ((TextView) action.findViewById(R.id.textView)).getText().toString());
        action.performClick();
        ChatTestEnv.idle();

        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.129);
        fix.setLongitude(113.264);
        fix.setTime(System.currentTimeMillis());
        Shadows.shadowOf(lm).simulateLocation(fix);
        ChatTestEnv.idle();
        View sender = activity.getSupportFragmentManager().findFragmentByTag("LocationSenderFragment").requireView();
        // No address is found for the fix here, so the place is named by its coordinates.
        assertEquals("23.129000, 113.264000", ((TextView) sender.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, sender.findViewById(R.id.mapview).getVisibility());
        sender.findViewById(R.id.tv_send_location).performClick();
        ChatTestEnv.idle();

        assertNull(activity.getSupportFragmentManager().findFragmentByTag("LocationSenderFragment"));
        assertEquals(1, laidOut(list(fragment)).getAdapter().getItemCount());
        IMMessage sent = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(Collections.singletonList(
                NIMClient.getService(MsgService.class).queryRecentContact(bob, SessionTypeEnum.P2P).getRecentMessageId())).get(0);
        assertEquals(com.netease.nimlib.sdk.msg.constant.MsgTypeEnum.location, sent.getMsgType());
        assertEquals(23.129, ((com.netease.nimlib.sdk.msg.attachment.LocationAttachment) sent.getAttachment()).getLatitude(), 1e-9);
    }

    /** Turned while the location dialog shows: the new screen does not ask again, and the answer finds no request to crash on. */
    @Test
    public void locationAskedBeforeTheScreenTurnsIsNotAskedAgain() {
        ActivityController<ChatSessionPageActivity> controller = conversation("bob-" + me);
        moreAction(controller.get().getMessageFragment(), 3).performClick();
        ChatTestEnv.idle();
        Intent asked = Shadows.shadowOf(controller.get()).getNextStartedActivityForResult().intent;

        controller.recreate();
        ChatTestEnv.idle();
        assertNull(Shadows.shadowOf(controller.get()).getNextStartedActivityForResult());
        // The dialog answers: the asked permissions, none granted.
        Shadows.shadowOf(controller.get()).receiveResult(asked, Activity.RESULT_OK, asked);
        ChatTestEnv.idle();
    }
}
