package com.bratetia.library.router.impl;

import androidx.annotation.Keep;

import com.bratetia.library.router.annotation.support.ComponentGeneratedAnno;
import com.bratetia.library.router.bean.RouterBean;
import com.bratetia.module.chat.recent.activity.RecentGroupSessionActivity;
import com.bratetia.module.chat.session.activity.ChatSessionPageActivity;

import java.util.ArrayList;

/**
* This is "chat" Host Generated.
*/
@Keep
@ComponentGeneratedAnno
public final class ChatRouterGenerated extends ModuleRouterImpl {

	@Override
	public void initMap() {
		super.initMap();

		RouterBean routerBean1;
		RouterBean routerBean2;

		routerBean1 = new RouterBean();
		routerBean1.setDesc("");
		routerBean1.setTargetClass(RecentGroupSessionActivity.class);
		routerBean1.setPageInterceptors(new ArrayList<>(0));
		routerBeanMap.put("chat/activity_recent_group_session", routerBean1);

		routerBean2 = new RouterBean();
		routerBean2.setDesc("");
		routerBean2.setTargetClass(ChatSessionPageActivity.class);
		routerBean2.setPageInterceptors(new ArrayList<>(0));
		routerBeanMap.put("chat/activity_chat_session", routerBean2);

	}

	@Override
	public String getHost() {
		return "chat";
	}

}
