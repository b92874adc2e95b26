/*
 * Holds a Lottie trim path's start, end and offset Float animations together with its type and
 * multiple flag. It registers all three animations with the owning layer and subscribes itself to
 * their updates. Every value change is then passed on to its own listeners.
 */
package com.ixdario.fido.client.core;

import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.model.layer.BaseLayer;

import java.util.ArrayList;
import java.util.List;

public class TrimPathContent implements Content, BaseKeyframeAnimation.AnimationListener {
    public final String     name;
    public final boolean                                  multiple;
    public final ShapeTrimPath.Type                       type;
    public final BaseKeyframeAnimation<?, Float>          start;
    public final BaseKeyframeAnimation<?, Float>          end;
    public final BaseKeyframeAnimation<?, Float>          offset;
    public final List<BaseKeyframeAnimation.AnimationListener> listeners = new ArrayList<>();

    public TrimPathContent(BaseLayer layer, ShapeTrimPath trimPath) {
        name = trimPath.c();
        multiple = trimPath.g();
        type = trimPath.f();
        start = trimPath.e().a();
        end = trimPath.b().a();
        offset = trimPath.d().a();

        layer.i(start);
        layer.i(end);
        layer.i(offset);

        // A change in any one of the three animations causes a single onValueChanged call.
        start.addUpdateListener(this);
        end.addUpdateListener(this);
        offset.addUpdateListener(this);
    }

    @Override
    public void onValueChanged() {
        // Listeners are called in the order they were added; size is re-read on each pass, so a
        // listener added during dispatch is also reached.
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    }

    public void addListener(BaseKeyframeAnimation.AnimationListener listener) {
        listeners.add(listener);
    }

    public BaseKeyframeAnimation<?, Float> getEnd() {
        return end;
    }

    public BaseKeyframeAnimation<?, Float> getOffset() {
        return offset;
    }

    @Override
    public String getName() {
        return name;
    }

    public BaseKeyframeAnimation<?, Float> getStart() {
        return start;
    }

    public ShapeTrimPath.Type getType() {
        return type;
    }

    public boolean isMultiple() {
        return multiple;
    }
}
