/*
 * Layout node that stacks an image widget above a label, both centred with one pixel between them.
 * setImage and setLabel forward to those children. setEditing, from EditingListener, switches
 * between a dashed white border while editing and an empty border otherwise.
 */
package com.galdenix.hospitality.visual.widget;

import com.galdenix.hospitality.visual.widget.listener.EditingListener;

import java.awt.Color;
import java.awt.Image;

import org.netbeans.api.visual.border.BorderFactory;
import org.netbeans.api.visual.layout.LayoutFactory;
import org.netbeans.api.visual.widget.LabelWidget;
import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;

/**
 * Node of a host layout: the host's picture with its name under it. While the layout is being
 * edited the node shows a dashed border.
 */
public class SIconNodeWidget extends Widget implements EditingListener {

    private final SImageWidget imageWidget;
    private final LabelWidget labelWidget;

    public SIconNodeWidget(Scene scene) {
        super(scene);
        setLayout(LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.CENTER, 1));
        // Both children are created here, so the getters never return null.
        imageWidget = new SImageWidget(scene);
        labelWidget = new LabelWidget(scene);
        addChild(imageWidget);
        addChild(labelWidget);
    }

    public SImageWidget getImageWidget() {
        return imageWidget;
    }

    public LabelWidget getLabelWidget() {
        return labelWidget;
    }

    public void setImage(Image image) {
        imageWidget.setImage(image);
    }

    public void setLabel(String label) {
        labelWidget.setLabel(label);
    }

    @Override
    public void setEditing(boolean editing) {
        setBorder(editing
                ? BorderFactory.createDashedBorder(Color.WHITE, 6, 3, true)
                : BorderFactory.createEmptyBorder());
    }
}
