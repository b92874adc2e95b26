package com.bratetia.library.router.impl;

import android.content.Intent;

import androidx.annotation.Keep;

import com.bratetia.library.router.annotation.support.ComponentGeneratedAnno;
import com.bratetia.library.router.bean.RouterBean;
import com.bratetia.library.router.support.CustomerIntentCall;
import com.bratetia.module.bridge.view.BridgeContainerActivity;
import com.bratetia.module.bridge.view.BridgeHomePageActivity;
import com.bratetia.module.bridge.view.BridgeWebViewFragment;

import java.util.ArrayList;

/**
* This is "bridge" Host Generated.
*/
@Keep
@ComponentGeneratedAnno
public final class BridgeRouterGenerated extends ModuleRouterImpl {

	@Override
	public void initMap() {
		super.initMap();

		RouterBean routerBean1;
		RouterBean routerBean2;
		RouterBean routerBean3;
		RouterBean routerBean4;

		routerBean1 = new RouterBean();
		routerBean1.setDesc("");
		routerBean1.setTargetClass(BridgeContainerActivity.class);
		routerBean1.setPageInterceptors(new ArrayList<>(0));
		routerBeanMap.put("bridge/activity_bridge", routerBean1);

		routerBean2 = new RouterBean();
		routerBean2.setDesc("");
		routerBean2.setCustomerIntentCall(new CustomerIntentCall() {
            @Override
            public Intent get(RouterRequest request) throws Exception {
				return BridgeContainerActivity.Companion.createIntent(request);
            }
		});
		routerBean2.setPageInterceptors(new ArrayList<>(0));
		routerBeanMap.put("bridge/fragment_web_view", routerBean2);

		routerBean3 = new RouterBean();
		routerBean3.setDesc("");
		routerBean3.setCustomerIntentCall(new CustomerIntentCall() {
            @Override
            public Intent get(RouterRequest request) throws Exception {
				return BridgeWebViewFragment.Companion.createIntent(request);
            }
		});
		routerBean3.setPageInterceptors(new ArrayList<>(0));
		routerBeanMap.put("bridge/fragment_def_web_view", routerBean3);

		routerBean4 = new RouterBean();
		routerBean4.setDesc("");
		routerBean4.setTargetClass(BridgeHomePageActivity.class);
		routerBean4.setPageInterceptors(new ArrayList<>(0));
		routerBeanMap.put("bridge/activity_bridge_main", routerBean4);

	}

	@Override
	public String getHost() {
		return "bridge";
	}

}
