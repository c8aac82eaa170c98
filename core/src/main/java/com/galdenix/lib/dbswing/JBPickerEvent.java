/*
 * Carries a picker change notice: the source picker plus an event type, which defaults to NONE, is
 * set by the constructor and is read back through getEventType.
 */
package com.galdenix.lib.dbswing;

import java.util.EventObject;

/**
 *
 * @info change picker component
 *
 */
public class JBPickerEvent extends EventObject {

    public enum PICKER_EVENTTYPE {
        NONE,
        CHANGED

    };

    private PICKER_EVENTTYPE _eventtype = PICKER_EVENTTYPE.NONE;
    private JBPicker _source;

    public JBPickerEvent(JBPicker source, PICKER_EVENTTYPE event) {
        super(source);
        _source = source;
        _eventtype = event;
    }

    /**
     *
     * @return the EVENT TYPE
     */
    public PICKER_EVENTTYPE getEventType() {
        return _eventtype;
    }
}
