/*
 * Registers the "dg_auth" module, which supplies no converter and returns the list of bridge
 * handlers the module exposes, each answering the event name it declares.
 */
package com.bratetia.auth.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class AuthPlugin implements ModuleSpec {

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
        // Each call builds a new list and new handler instances, except the event bus, which is
        // one shared singleton. So every returned list carries the same listener registry, while
        // per-handler state such as the shake detector belongs to that list's own instance.
        List<EventHandler<?>> list = new ArrayList<>();
        // getClipboardData
        list.add(new GetClipboardData());
        // setClipboardData
        list.add(new SetClipboardData());
        // closeWindow
        list.add(new CloseWindow());

        //eventBus
        list.add(EventBus.InstanceHolder.getInstance());
        //onDeviceShake
        list.add(new DeviceShake());
        list.add(new PagePauseHandler());
        list.add(new PageResumeHandler());
        list.add(new WindowListHandler());
        list.add(new LastRspHandler());

        list.add(new SystemInfoHandler());
        list.add(new InstallStateHandler());
        list.add(new CheckJsApiHandler());

        list.add(new MakePhoneCallAction());
        list.add(new NavigateMiniProgramAction());
        list.add(new OpenApplicationAction());
        list.add(new OpenSettingsPageAction());
        list.add(new OpenWindowAction());
        list.add(new PreventScreenshotAction());
        list.add(new RequestHandler());
        list.add(new HideScrollbarHandler());
        list.add(new ShowScrollbarHandler());
        list.add(new ScreenshotDetectHandler());
        list.add(new ScreenshotHandler());

        return list;
    }
}
