/*
 * Graph scene with three layers stacked in the order added: background at the bottom, nodes above,
 * connections on top. Each node becomes a label showing String.valueOf(node) on the node layer,
 * and each edge a plain connection widget on the connection layer; subclasses draw on the
 * background layer through its getter.
 */
package com.galdenix.core.visual.graph;

import org.netbeans.api.visual.graph.GraphScene;
import org.netbeans.api.visual.widget.ConnectionWidget;
import org.netbeans.api.visual.widget.LabelWidget;
import org.netbeans.api.visual.widget.LayerWidget;
import org.netbeans.api.visual.widget.Widget;

/**
 * Graph scene with a background layer under its nodes and connections; nodes are shown as labels.
 */
public abstract class BackgroundGraphScene extends GraphScene<Object, Object> {

    private final LayerWidget backgroundLayer = new LayerWidget(this);
    private final LayerWidget mainLayer = new LayerWidget(this);
    private final LayerWidget connectionLayer = new LayerWidget(this);

    public BackgroundGraphScene() {
        addChild(backgroundLayer);
        addChild(mainLayer);
        addChild(connectionLayer);
    }

    public LayerWidget getBackgroundLayer() {
        return backgroundLayer;
    }

    @Override
    protected Widget attachNodeWidget(Object node) {
        // A null node shows the text "null" because of String.valueOf.
        LabelWidget widget = new LabelWidget(this, String.valueOf(node));
        mainLayer.addChild(widget);
        return widget;
    }

    @Override
    protected Widget attachEdgeWidget(Object edge) {
        ConnectionWidget widget = new ConnectionWidget(this);
        connectionLayer.addChild(widget);
        return widget;
    }
}
