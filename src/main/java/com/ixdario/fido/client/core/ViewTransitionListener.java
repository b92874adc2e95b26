/*
 * Groups two callback interfaces for view transitions. One reports transition start and end with
 * the child and root view groups, and a destination change with its direction. The other only
 * extends a base type.
 */
package com.ixdario.fido.client.core;

import android.view.ViewGroup;

public interface ViewTransitionListener
{
    interface ViewTransitionCallback extends TransitionListener.Callback
    {
        void onTransitionStart(ViewGroup currentChild, ViewGroup nextChild, ViewGroup rootView);
        void onTransitionEnd(ViewGroup currentChild, ViewGroup rootView);
        void onChanged(Object nextDestinationId, boolean finalBackChange, int direction);
    }
    
    public interface ViewTransitionCallbackBase extends TransitionListener.Base
    {
    }
}
