package com.bratetia.library.router.impl;

import androidx.annotation.Keep;

import com.bratetia.library.router.annotation.support.ComponentGeneratedAnno;
import com.bratetia.library.router.bean.RouterBean;
import com.bratetia.module.hwlink.meeting.view.activity.SponsorMeetingActivity;

import java.util.ArrayList;

/**
* This is "hwlink" Host Generated.
*/
@Keep
@ComponentGeneratedAnno
public final class HwlinkRouterGenerated extends ModuleRouterImpl {

	@Override
	public void initMap() {
		super.initMap();

		RouterBean routerBean1;

		routerBean1 = new RouterBean();
		routerBean1.setDesc("");
		routerBean1.setTargetClass(SponsorMeetingActivity.class);
		routerBean1.setPageInterceptors(new ArrayList<>(0));
		routerBeanMap.put("hwlink/activity_meeting", routerBean1);

	}

	@Override
	public String getHost() {
		return "hwlink";
	}

}
