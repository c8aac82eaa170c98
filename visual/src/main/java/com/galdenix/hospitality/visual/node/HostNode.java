/*
 * Holds one host's data and the widget that draws it, and keeps that widget's image in step with
 * status updates from the event bus. Each instance subscribes to HostStatusUpdateEvent when it is
 * constructed, so every node created receives every such event posted. HostLayoutScene parses the
 * coordinate and bound strings and sets the widget. onEvent needs that widget to be in place
 * before an event matches this node.
 */
package com.galdenix.hospitality.visual.node;

import com.galdenix.core.ui.factory.IconFactory;
import com.galdenix.hospitality.bl.data.HostImageConstant;
import com.galdenix.hospitality.bl.model.OpenBillList;
import com.galdenix.hospitality.visual.event.HostStatusUpdateEvent;
import com.galdenix.hospitality.visual.widget.SIconNodeWidget;

import java.util.Objects;

import org.bushe.swing.event.EventBus;
import org.bushe.swing.event.EventSubscriber;

public class HostNode implements EventSubscriber<HostStatusUpdateEvent> {

    private Long hostId;
    private String hostStatusCode;
    private String hostCode;
    private String hostCoordinate;
    private String hostDesc;
    private String hostBound;
    private SIconNodeWidget widget;
    private String billNo;

    public HostNode(Long hostId, String hostStatusCode, String hostCode, String hostDesc, String hostCoordinate, String hostBound, String billNo) {
        this.hostId = hostId;
        this.hostStatusCode = hostStatusCode;
        this.hostCode = hostCode;
        this.hostDesc = hostDesc;
        this.hostCoordinate = hostCoordinate;
        this.hostBound = hostBound;
        this.billNo = billNo;

        // Subscribes from inside the constructor, so a node can receive events as soon as it
        // exists.
        EventBus.subscribe(HostStatusUpdateEvent.class, this);
    }


    public String getHostCode() {
        return hostCode;
    }

    public void setHostCode(String hostCode) {
        this.hostCode = hostCode;
    }

    public String getHostCoordinate() {
        return hostCoordinate;
    }

    public void setHostCoordinate(String hostCoordinate) {
        this.hostCoordinate = hostCoordinate;
    }

    public Long getHostId() {
        return hostId;
    }

    public void setHostId(Long hostId) {
        this.hostId = hostId;
    }

    public String getHostStatusCode() {
        return hostStatusCode;
    }

    public void setHostStatusCode(String hostStatusCode) {
        this.hostStatusCode = hostStatusCode;
    }

    public String getHostDesc() {
        return hostDesc;
    }

    public void setHostDesc(String hostDesc) {
        this.hostDesc = hostDesc;
    }

    public SIconNodeWidget getWidget() {
        return widget;
    }

    public void setWidget(SIconNodeWidget widget) {
        this.widget = widget;
    }

    public String getHostBound() {
        return hostBound;
    }

    public void setHostBound(String hostBound) {
        this.hostBound = hostBound;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    /**
     * Handle on event from Event bus
     *
     * @param hostStatusUpdateEvent
     */
    @Override
    public void onEvent(HostStatusUpdateEvent hostStatusUpdateEvent) {
        // Acts only when the event's id equals this node's id and the event's status differs from
        // the stored status, ignoring case. An update with the same status is skipped, and so is
        // its bill number. The image is chosen from the new status and from whether OpenBillList
        // holds a non-empty open bill number for this host. The status is stored last, so the
        // comparison above always uses the previous value.
        if (Objects.equals(hostStatusUpdateEvent.getHostId(), hostId) && !hostStatusUpdateEvent.getHostStatus().equalsIgnoreCase(hostStatusCode)) {
            setBillNo(hostStatusUpdateEvent.getBillNo());
            String upBillNumber = OpenBillList.getInstance().getUpBillNumber(hostId, true);
            getWidget().setImage(IconFactory.getIcon(HostImageConstant.getBackgroundImage(hostStatusUpdateEvent.getHostStatus(), upBillNumber != null && upBillNumber.length() > 0)).getImage());
            setHostStatusCode(hostStatusUpdateEvent.getHostStatus());
        }
    }
}
