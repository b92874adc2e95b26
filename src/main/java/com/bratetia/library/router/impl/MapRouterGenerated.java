package com.bratetia.library.router.impl;

import androidx.annotation.Keep;

import com.bratetia.library.router.annotation.support.ComponentGeneratedAnno;
import com.bratetia.library.router.bean.RouterBean;
import com.bratetia.module.map.view.MapNavigateActivity;

import java.util.ArrayList;

/**
* This is "map" Host Generated.
*/
@Keep
@ComponentGeneratedAnno
public final class MapRouterGenerated extends ModuleRouterImpl {

	@Override
	public void initMap() {
		super.initMap();

		RouterBean routerBean1;

		routerBean1 = new RouterBean();
		routerBean1.setDesc("");
		routerBean1.setTargetClass(MapNavigateActivity.class);
		routerBean1.setPageInterceptors(new ArrayList<>(0));
		routerBeanMap.put("map/activity_map_tx", routerBean1);

	}

	@Override
	public String getHost() {
		return "map";
	}

}
