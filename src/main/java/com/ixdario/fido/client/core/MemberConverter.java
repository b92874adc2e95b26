package com.ixdario.fido.client.core;

import com.bratetia.module.hwlink.bean.Member;
import com.bratetia.module.hwlink.common.constant.ConfConstant;
import com.huawei.ecterminalsdk.base.TsdkAttendee;
import com.huawei.ecterminalsdk.base.TsdkBookConfAttendeeInfo;
import com.huawei.ecterminalsdk.base.TsdkBookConfParticipantInfo;
import com.huawei.ecterminalsdk.base.TsdkConfParticipantStatus;
import com.huawei.ecterminalsdk.base.TsdkConfRole;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK 与会者与会议成员之间的转换
 */
public class MemberConverter {

    public static Member fromAttendee(TsdkAttendee attendee) {
        Member member = new Member();
        if (attendee == null) {
            return member;
        }
        if (attendee.getBaseInfo() != null) {
            member.setNumber(attendee.getBaseInfo().getNumber());
            member.setDisplayName(attendee.getBaseInfo().getDisplayName());
            member.setUserId(attendee.getBaseInfo().getUserId());
            member.setTerminalType(String.valueOf(attendee.getBaseInfo().getTerminalType()));
            TsdkConfRole role = TsdkConfRole.enumOf(attendee.getBaseInfo().getRole());
            member.setRole(role == null ? TsdkConfRole.TSDK_E_CONF_ROLE_ATTENDEE : role);
            member.setHost(role == TsdkConfRole.TSDK_E_CONF_ROLE_CHAIRMAN);
        }
        if (attendee.getStatusInfo() != null) {
            member.setSelf(attendee.getStatusInfo().getIsSelf() == 1);
            member.setMute(attendee.getStatusInfo().getIsMute() == 1);
            member.setIsAudio(attendee.getStatusInfo().getIsAudio() == 1);
            member.setPresent(attendee.getStatusInfo().getIsPresent() == 1);
            member.setBroadcastSelf(attendee.getStatusInfo().getIsBroadcast() == 1);
            member.setStatus(attendee.getStatusInfo().getState()
                == TsdkConfParticipantStatus.TSDK_E_CONF_PARTICIPANT_STATUS_IN_CONF.getIndex()
                ? ConfConstant.ParticipantStatus.IN_CONF : ConfConstant.ParticipantStatus.LEAVED);
        }
        return member;
    }

    /** 去掉号码的 "sip:" 前缀和 "@域名" 后缀 */
    public static String normalizeNumber(String number) {
        if (number == null) {
            return "";
        }
        String result = number.startsWith("sip:") ? number.substring(4) : number;
        int at = result.indexOf('@');
        return at >= 0 ? result.substring(0, at) : result;
    }

    public static int convertConfState(int confState) {
        return confState;
    }

    public static List<TsdkBookConfParticipantInfo> toBookParticipants(List<Member> members) {
        List<TsdkBookConfParticipantInfo> list = new ArrayList<>();
        if (members == null) {
            return list;
        }
        for (Member member : members) {
            TsdkBookConfParticipantInfo info = new TsdkBookConfParticipantInfo();
            info.setName(member.getDisplayName());
            info.setUri(member.getNumber());
            info.setTerminalType(member.getTerminalType());
            list.add(info);
        }
        return list;
    }

    public static List<TsdkBookConfAttendeeInfo> toBookAttendees(List<Member> members) {
        List<TsdkBookConfAttendeeInfo> list = new ArrayList<>();
        if (members == null) {
            return list;
        }
        for (Member member : members) {
            TsdkBookConfAttendeeInfo info = new TsdkBookConfAttendeeInfo();
            info.setDisplayName(member.getDisplayName());
            info.setNumber(member.getNumber());
            list.add(info);
        }
        return list;
    }
}
