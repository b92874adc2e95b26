package com.bratetia.library.router.impl;

import androidx.annotation.Keep;

import com.bratetia.library.router.annotation.support.ComponentGeneratedAnno;
import com.bratetia.library.router.bean.RouterBean;
import com.bratetia.module.player.view.VideoPlayerActivity;

import java.util.ArrayList;

/**
* This is "player" Host Generated.
*/
@Keep
@ComponentGeneratedAnno
public final class PlayerRouterGenerated extends ModuleRouterImpl {

	@Override
	public void initMap() {
		super.initMap();

		RouterBean routerBean1;

		routerBean1 = new RouterBean();
		routerBean1.setDesc("");
		routerBean1.setTargetClass(VideoPlayerActivity.class);
		routerBean1.setPageInterceptors(new ArrayList<>(0));
		routerBeanMap.put("player/activity_live_rtsp_player", routerBean1);

	}

	@Override
	public String getHost() {
		return "player";
	}

}
