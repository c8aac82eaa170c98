package com.galdenix.hospitality.visual.action;

import org.netbeans.api.visual.action.ActionFactory;
import org.netbeans.api.visual.action.MoveProvider;
import org.netbeans.api.visual.action.MoveStrategy;
import org.netbeans.api.visual.action.WidgetAction;
import org.netbeans.api.visual.widget.Widget;

/**
 * Move action of the host layout that moves nodes only while the layout is being edited.
 */
public class BMoveAction extends WidgetAction.Adapter {

    private final WidgetAction move;

    public BMoveAction(MoveStrategy strategy, MoveProvider provider) {
        move = ActionFactory.createMoveAction(strategy, provider);
    }

    /** Whether nodes may be moved now; no by default. */
    protected boolean isEditing() {
        return false;
    }

    @Override
    public State mousePressed(Widget widget, WidgetMouseEvent event) {
        return isEditing() ? move.mousePressed(widget, event) : State.REJECTED;
    }

    @Override
    public State mouseReleased(Widget widget, WidgetMouseEvent event) {
        return isEditing() ? move.mouseReleased(widget, event) : State.REJECTED;
    }

    @Override
    public State mouseDragged(Widget widget, WidgetMouseEvent event) {
        return isEditing() ? move.mouseDragged(widget, event) : State.REJECTED;
    }
}
