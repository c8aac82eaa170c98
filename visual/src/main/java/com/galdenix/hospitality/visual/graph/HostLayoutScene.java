/*
 * Builds an editable floor plan of hosts on top of a location's background image. The constructor
 * loads the background and stacks three layers: the image, a layer for alignment guides, and the
 * host widgets. setHostNodeList must run before getHostNode, and before any addNode call, because
 * attachNodeWidget adds each new widget to the editing-listener list that setHostNodeList creates.
 * triggerEditing shares one editing flag between the move action and every widget. resetBound
 * resizes the layers and scales host positions in proportion to the new size.
 */
package com.galdenix.hospitality.visual.graph;

import com.galdenix.core.ui.factory.IconFactory;
import com.galdenix.core.ui.touch.TouchButton;
import com.galdenix.hospitality.bl.data.HostImageConstant;
import com.galdenix.hospitality.bl.model.OpenBillList;
import com.galdenix.hospitality.visual.action.BMoveAction;
import com.galdenix.hospitality.visual.node.HostNode;
import com.galdenix.hospitality.visual.widget.SIconNodeWidget;
import com.galdenix.hospitality.visual.widget.SImageWidget;
import com.galdenix.hospitality.visual.widget.listener.EditingListener;
import com.galdenix.presto.plugin.bl.HostLocation;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

import org.netbeans.api.visual.action.AlignWithMoveDecorator;
import org.netbeans.api.visual.action.WidgetAction;
import org.netbeans.api.visual.graph.GraphScene;
import org.netbeans.api.visual.layout.LayoutFactory;
import org.netbeans.api.visual.widget.ConnectionWidget;
import org.netbeans.api.visual.widget.LabelWidget;
import org.netbeans.api.visual.widget.LayerWidget;
import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;
import org.netbeans.modules.visual.action.AlignWithMoveStrategyProvider;
import org.netbeans.modules.visual.action.SingleLayerAlignWithWidgetCollector;

public class HostLayoutScene extends GraphScene<HostNode, Object> {

    /**
     * One-pixel dashed stroke, with 6 units drawn and 3 left blank, for the alignment guide lines.
     */
    private static final BasicStroke STROKE = new BasicStroke(1.0f, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER, 5.0f, new float[] {6.0f, 3.0f}, 0.0f);
    /**
     * Draws the alignment guides shown while a widget is dragged as blue dashed connection lines.
     */
    private static final AlignWithMoveDecorator ALIGN_WITH_MOVE_DECORATOR_DEFAULT = new AlignWithMoveDecorator ()
    {
        public ConnectionWidget createLineWidget (Scene scene)
        {
            ConnectionWidget widget = new ConnectionWidget (scene);
            widget.setStroke (STROKE);
            widget.setForeground (Color.BLUE);
            return widget;
        }
    }
    ;

    private static TouchButton standardButton = new TouchButton();

    private SImageWidget backgroundLayer;
    private LayerWidget interLayer;
    private LayerWidget mainLayer;
    private WidgetAction moveAction;
    private ArrayList<HostNode> hostNodeList;
    /**
     * Loaded in the constructor with a hostlocationid filter, and read once to get the background
     * image bytes.
     */
    private HostLocation location = new HostLocation();
    private List<EditingListener> listOfEditingListener;
    private boolean isEditing = false;

    public HostLayoutScene(Long hostLocationId) {
        super();
        // Any failure, whether in the load or in reading the image column, falls back to the
        // bundled tiles1.jpg image, so the scene always has a background.
        try {
            location.Load(String.format("hostlocationid=%s", hostLocationId));
            backgroundLayer = new SImageWidget(this, new ImageIcon(location.getDataSet().getByteArray("hostlocationimage")).getImage());
        } catch (Exception ex) {
            backgroundLayer = new SImageWidget(this, IconFactory.getIcon("tiles1.jpg").getImage());
        }
        interLayer = new LayerWidget(this);
        mainLayer = new LayerWidget(this);

        // Children paint in the order added, so host widgets sit above the guides, and the guides
        // sit above the background.
        addChild(backgroundLayer);
        addChild(interLayer);
        addChild(mainLayer);

        // Alignment snaps against the other widgets in the main layer, and the guide lines are
        // drawn into interLayer.
        SingleLayerAlignWithWidgetCollector collector = new SingleLayerAlignWithWidgetCollector(mainLayer, true);
        AlignWithMoveStrategyProvider sp = new AlignWithMoveStrategyProvider(collector, interLayer, ALIGN_WITH_MOVE_DECORATOR_DEFAULT,true);
        // Passes the scene's current isEditing value to the move action on each call, so a change
        // made by triggerEditing takes effect without rebuilding the action.
        moveAction = new BMoveAction(sp, sp){
            @Override
            protected boolean isEditing() {
                return HostLayoutScene.this.isEditing;
            }
        };

    }

    public void setHostNodeList(ArrayList<HostNode> hostNodeList) {
        // A null argument leaves the current nodes and widgets as they are.
        if (null != hostNodeList) {
            this.hostNodeList = hostNodeList;
            mainLayer.removeChildren();
            // The list must be replaced before the addNode loop, because attachNodeWidget appends
            // each new widget to it.
            listOfEditingListener = new ArrayList<EditingListener>();
            for (HostNode hostNode : this.hostNodeList) {
                addNode(hostNode);
            }
            validate();
        }
    }


    public ArrayList<HostNode> getHostNodeList() {
        return hostNodeList;
    }

    @Override
    protected Widget attachNodeWidget(final HostNode node) {
        SIconNodeWidget widget = new SIconNodeWidget(this);
        widget.setLayout(LayoutFactory.createVerticalFlowLayout(LayoutFactory.SerialAlignment.JUSTIFY, 1));
        widget.setChildConstraint(widget.getImageWidget(), 1);

        // BOUND
        String bound[] = node.getHostBound().split(",");
        int width = Integer.parseInt(bound[0]);
        int height = Integer.parseInt(bound[1]);
        widget.setPreferredSize(new Dimension(width, height));

        widget.setCheckClipping(true);
        widget.getImageWidget().setOpaque(false);
        String upBillNumber = OpenBillList.getInstance().getUpBillNumber(node.getHostId(), true);
        widget.getImageWidget().setImage(IconFactory.getIcon(HostImageConstant.getBackgroundImage(node.getHostStatusCode(), upBillNumber != null && upBillNumber.length() > 0)).getImage());
        widget.getLabelWidget().setAlignment(LabelWidget.Alignment.CENTER);
        widget.getLabelWidget().setOpaque(false);
        widget.getLabelWidget().setForeground(Color.WHITE);
        widget.setLabel(node.getHostDesc());
        String localLocation[] = node.getHostCoordinate().split(",");
        int x = Integer.parseInt(localLocation[0]);
        int y = Integer.parseInt(localLocation[1]);
        widget.setPreferredLocation(new Point(x, y));
        mainLayer.addChild(widget);

        widget.getActions().addAction(createSelectAction());
        widget.getActions().addAction(createObjectHoverAction());
        widget.getActions().addAction(moveAction);
        // Gives the node its widget, so HostNode.onEvent can later change the image.
        node.setWidget(widget);
        listOfEditingListener.add(widget);
        return widget;
    }

    public void triggerEditing(boolean isEditing) {
        // Set before the widgets are notified, so the move action and the widgets see the same
        // state. The null check covers calls made before setHostNodeList.
        this.isEditing = isEditing;
        if(null != listOfEditingListener){
            for(EditingListener e: listOfEditingListener){
                e.setEditing(isEditing);
            }
        }
    }


    @Override
    protected Widget attachEdgeWidget(Object e) {
        return null;
    }

    @Override
    protected void attachEdgeSourceAnchor(Object edge, HostNode oldSourceNode, HostNode sourceNode) {

    }

    @Override
    protected void attachEdgeTargetAnchor(Object edge, HostNode oldTargetNode, HostNode targetNode) {

    }

    public SImageWidget getBackgroundLayer() {
        return backgroundLayer;
    }

    public HostNode getHostNode(String key) {
        // Linear search by host code that returns the first match, or null if none matches. It
        // requires hostNodeList to have been set.
        HostNode retval = null;
        for (HostNode hostNode : hostNodeList) {
            if (hostNode.getHostCode().equals(key)) {
                retval = hostNode;
                break;
            }
        }
        return retval;
    }

    public void resetBound(int width, int height, int oldWidth, int oldHeight) {
        Dimension dim = new Dimension(width, height);
        backgroundLayer.setPreferredSize(dim);
        interLayer.setPreferredSize(dim);
        mainLayer.setPreferredSize(dim);

        // Positions are rescaled only when both old sizes are positive and both the width and the
        // height changed. For example, going from 800×600 to 1000×900 gives scales of 1.25 and
        // 1.5, so a widget at (100,40) moves to (125,60). If only one side changes, positions stay
        // as they are.
        if (oldWidth > 0 && oldHeight > 0) {
            if (width != oldWidth && height != oldHeight) {
                double widthScale = (double) width / (double) oldWidth;
                double heightScale = (double) height / (double) oldHeight;

                List<Widget> children = mainLayer.getChildren();

                for (Widget widget : children) {
                    Point preferredLocation = widget.getPreferredLocation();
                    int widgetX = (int) preferredLocation.getX();
                    int widgetY = (int) preferredLocation.getY();

                    // Point.setLocation with doubles rounds each coordinate to the nearest int.
                    preferredLocation.setLocation(widgetX * widthScale, widgetY * heightScale);
                    widget.setPreferredLocation(preferredLocation);
                }
            }
        }
        validate();
    }

    public void setEnable(boolean enable) {
        // Only host widgets in the main layer are enabled or disabled; the background and guide
        // layers are left as they are.
        List<Widget> children = mainLayer.getChildren();

        for (Widget widget : children) {
            widget.setEnabled(enable);
        }
    }


}
