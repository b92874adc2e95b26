/*
 * Builds the list of bridge functions this module contributes, creating a new list and fresh
 * instances on every call, so a caller may change the returned list without affecting later calls.
 * List order follows the add calls, starting with the push registration ID function.
 */
package com.ixdario.fido.client.core;

import androidx.annotation.NonNull;

import com.bratetia.module.push.function.GetPushRegistrationIdFunction;

import java.util.ArrayList;
import java.util.List;

public class FunctionProvider extends BaseBridgeModule {
    @Override
    @NonNull
    public List<ResultTask<?>> getFunctions() {
        List<ResultTask<?>> functions = new ArrayList<>();
        functions.add(new GetPushRegistrationIdFunction());
        functions.add(new PushModuleFunction());
        functions.add(new PushBridgeFunction());
        functions.add(new SetBadgeHandler());
        functions.add(new JPushNotificationClearer());
        functions.add(new PushServiceFunction());
        functions.add(new PushActionFunction());
        functions.add(new JPushGetAlias());
        functions.add(new PushCommandFunction());
        return functions;
    }
}
