package com.galdenix.bee.window.panel;

import com.galdenix.core.ui.touch.TouchListPanel;
import com.galdenix.hospitality.bl.data.SubItemGroupInfo;
import com.galdenix.hospitality.bl.model.ItemGroup;
import com.galdenix.lib.BHelp;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Touch list of second-level POS item groups, rebuilt whenever the model fires a "refilter"
 * change.
 */
public class SubItemGroupPanel extends TouchListPanel<SubItemGroupInfo> implements PropertyChangeListener {

    private ItemGroup itemGroup;

    public SubItemGroupPanel() {
        setMaximumColumn(1);
        setMaximumRow(6);
        setShowPaging(false);
    }

    /**
     * Must be called before use. The constructor only sets up the layout. A failed load is logged,
     * and the empty dataset is still bound.
     */
    public void init() {
        itemGroup = new ItemGroup();
        itemGroup.subscribeItemGroupInfo();
        try {
            itemGroup.Load(String.format("itgrplvl=%s AND ispos=true", BHelp.QuoteSingle("2")));
        } catch (Exception ex) {
            Logger.getLogger(SubItemGroupPanel.class.getName()).log(Level.SEVERE, null, ex);
        }
        setDataSet(itemGroup.getDataSet(), "itgrpid", "itgrpname");
        initListener();
    }

    private void initListener() {
        // Only "refilter" events are subscribed. propertyChange checks the name again before
        // regenerating the content.
        itemGroup.addPropertyChangeListener("refilter", this);
    }

    @Override
    public SubItemGroupInfo createEventService(Object... args) {
        SubItemGroupInfo info = new SubItemGroupInfo((String) args[0], (String) args[1]);
        return info;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if ("refilter".equals(evt.getPropertyName())) {
            generateContent();
        }
    }

    /**
     * Same word-per-line HTML as in ServerPanel. For example, "Hot Drinks" gives "Hot<br>Drinks"
     * inside centred html.
     */
    public String modifyText(String text) {
        StringBuilder modifiedText = new StringBuilder("<html><center>");
        if (null != text) {
            String[] split = text.split(" ");
            boolean first = true;
            for (String string : split) {
                if (first) {
                    modifiedText.append(string);
                    first = false;
                } else {
                    modifiedText.append("<br>").append(string);
                }
            }

        }
        modifiedText.append("</center></html>");
        return modifiedText.toString();
    }

}
