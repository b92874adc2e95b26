// Stand-in for the NetEase IM SDK (not served): system messages (team invitations, join requests).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.constant.SystemMessageType;

import java.util.List;

public interface SystemMessageService {
    int querySystemMessageUnreadCountByType(List<SystemMessageType> types);

    void resetSystemMessageUnreadCountByType(List<SystemMessageType> types);
}
