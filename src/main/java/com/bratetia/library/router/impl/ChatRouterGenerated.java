package com.bratetia.library.router.impl;

import androidx.annotation.Keep;

import com.bratetia.library.router.annotation.support.ComponentGeneratedAnno;
import com.bratetia.library.router.bean.RouterBean;
import com.bratetia.module.chat.ait.activity.ChatChooseGroupMemberListActivity;
import com.bratetia.module.chat.contact.ChatContactInfoActivity;
import com.bratetia.module.chat.group.activity.ChatGroupInfoActivity;
import com.bratetia.module.chat.group.activity.ChatGroupMemberListActivity;
import com.bratetia.module.chat.recent.activity.ChatMainActivity;
import com.bratetia.module.chat.recent.activity.RecentGroupSessionActivity;
import com.bratetia.module.chat.search.activity.ChatSearchRecordActivity;
import com.bratetia.module.chat.search.activity.ChatSearchResultActivity;
import com.bratetia.module.chat.search.activity.ChatSearchResultMoreActivity;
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
		RouterBean routerBean3;
		RouterBean routerBean4;
		RouterBean routerBean5;
		RouterBean routerBean6;
		RouterBean routerBean7;
		RouterBean routerBean8;
		RouterBean routerBean9;
		RouterBean routerBean10;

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

		routerBean3 = new RouterBean();
		routerBean3.setDesc("");
		routerBean3.setTargetClass(ChatMainActivity.class);
		routerBean3.setPageInterceptors(new ArrayList<>(0));
		routerBeanMap.put("chat/activity_chat_main", routerBean3);

		routerBean4 = new RouterBean();
		routerBean4.setDesc("");
		routerBean4.setTargetClass(ChatContactInfoActivity.class);
		routerBean4.setPageInterceptors(new ArrayList<>(0));
		routerBeanMap.put("chat/activity_contact_info", routerBean4);

		routerBean5 = new RouterBean();
		routerBean5.setDesc("");
		routerBean5.setTargetClass(ChatGroupInfoActivity.class);
		routerBean5.setPageInterceptors(new ArrayList<>(0));
		routerBeanMap.put("chat/activity_group_info", routerBean5);

		routerBean6 = new RouterBean();
		routerBean6.setDesc("");
		routerBean6.setTargetClass(ChatGroupMemberListActivity.class);
		routerBean6.setPageInterceptors(new ArrayList<>(0));
		routerBeanMap.put("chat/activity_group_member_list", routerBean6);

		routerBean7 = new RouterBean();
		routerBean7.setDesc("");
		routerBean7.setTargetClass(ChatSearchResultActivity.class);
		routerBean7.setPageInterceptors(new ArrayList<>(0));
		routerBeanMap.put("chat/activity_search_result", routerBean7);

		routerBean8 = new RouterBean();
		routerBean8.setDesc("");
		routerBean8.setTargetClass(ChatSearchResultMoreActivity.class);
		routerBean8.setPageInterceptors(new ArrayList<>(0));
		routerBeanMap.put("chat/activity_search_result_more", routerBean8);

		routerBean9 = new RouterBean();
		routerBean9.setDesc("");
		routerBean9.setTargetClass(ChatSearchRecordActivity.class);
		routerBean9.setPageInterceptors(new ArrayList<>(0));
		routerBeanMap.put("chat/activity_search_record", routerBean9);

		routerBean10 = new RouterBean();
		routerBean10.setDesc("");
		routerBean10.setTargetClass(ChatChooseGroupMemberListActivity.class);
		routerBean10.setPageInterceptors(new ArrayList<>(0));
		routerBeanMap.put("chat/activity_ait_group_member_list", routerBean10);

	}

	@Override
	public String getHost() {
		return "chat";
	}

}
