/*
 * Registers the routes for the host "bridge-x5". initMap puts one RouterBean into routerBeanMap
 * under "bridge-x5/fragment_x5_web_view", and getHost returns the prefix that key starts with.
 */
package com.bratetia.library.router.impl;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;

import com.bratetia.library.router.annotation.support.ComponentGeneratedAnno;
import com.bratetia.library.router.bean.RouterBean;
import com.bratetia.library.router.support.CustomerIntentCall;
import com.bratetia.module.bridge.view.BridgeContainerActivity;

import java.util.ArrayList;

/**
* This is "bridge-x5" Host Generated.
*/
@Keep
@ComponentGeneratedAnno
public final class Bridge_x5RouterGenerated extends ModuleRouterImpl {

	@Override
	public void initMap() {
		// The parent's entries are set up first, and this route is added to them.
		super.initMap();

		RouterBean routerBean16;

		routerBean16 = new RouterBean();
		routerBean16.setDesc("");
		// Each request gets a new intent, built from its raw context, that opens
		// BridgeContainerActivity with target_fragment set to fragment_x5_web_view.
		routerBean16.setCustomerIntentCall(new CustomerIntentCall() {
            @Override
            public Intent get(RouterRequest request) throws Exception {
				Context context = request.getRawContext();
				new BridgeContainerActivity();
				Intent intent = new Intent(context, BridgeContainerActivity.class);
				intent.putExtra("target_fragment","fragment_x5_web_view");
				return intent;
            }
		}); 
		// An empty list, so no page interceptors run for this route.
		routerBean16.setPageInterceptors(new ArrayList<>(0));
		routerBeanMap.put("bridge-x5/fragment_x5_web_view", routerBean16);

	}

	@Override
	public String getHost() {
		return "bridge-x5";
	}

}
