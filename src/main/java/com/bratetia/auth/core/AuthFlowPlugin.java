package com.bratetia.auth.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Bridge module "dg_auth" for the sign-in flow itself: the page completes or fails the session,
 * reads the auth content, keeps its cancel data and SDK data, and starts face or card auth.
 */
public class AuthFlowPlugin implements ModuleSpec {

    @NonNull
    @Override
    public String getName() {
        return "dg_auth";
    }

    @Nullable
    @Override
    public Converter2.ConverterFactory getConverter() {
        return null;
    }

    @NonNull
    @Override
    public List<EventHandler<?>> getHandlers() {
        List<EventHandler<?>> list = new ArrayList<>();
        list.add(new CompletedAuthAction());
        list.add(new FailedAuthHandler());
        list.add(new GetAuthContentHandler());
        list.add(new GetCancelDataHandler());
        list.add(new SetCancelDataHandler());
        list.add(new LoadAuthSdkDataHandler());
        list.add(new SaveAuthSdkDataHandler());
        list.add(new StartFaceAuthHandler());
        list.add(new StartRsSdkHandler());
        return list;
    }
}
