package com.bratetia.library.router.impl;

import androidx.annotation.Keep;

import com.bratetia.library.router.annotation.support.ComponentGeneratedAnno;
import com.bratetia.library.router.bean.RouterBean;
import com.bratetia.module.videofeed.player.ui.VideoFeedListActivity;

import java.util.ArrayList;

/**
* This is "videofeed" Host Generated.
*/
@Keep
@ComponentGeneratedAnno
public final class VideofeedRouterGenerated extends ModuleRouterImpl {

	@Override
	public void initMap() {
		super.initMap();

		RouterBean routerBean1;

		routerBean1 = new RouterBean();
		routerBean1.setDesc("");
		routerBean1.setTargetClass(VideoFeedListActivity.class);
		routerBean1.setPageInterceptors(new ArrayList<>(0));
		routerBeanMap.put("videofeed/activity_video_feed_list", routerBean1);

	}

	@Override
	public String getHost() {
		return "videofeed";
	}

}
