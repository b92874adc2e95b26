/*
 * Creates a WidgetClient from a tag name, a map of string attributes and the parent embedded
 * widget.
 */
package com.ixdario.fido.client.core;

import com.tencent.smtt.export.external.embeddedwidget.interfaces.IEmbeddedWidget;

import java.util.Map;

public interface WidgetFactory {
    WidgetClient createWidget(String tag, Map<String, String> attributes, IEmbeddedWidget parent);
}
