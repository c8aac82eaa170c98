/*
 * Picker field for job card IDs that shows the note stored by JobCardList for the ID and opens
 * DlgJobCard to choose one. It is its own BeforeShowHandler, so each time the dialog is about to
 * show, the wono set on this picker is copied into DlgJobCard. Callers set the wono first to
 * control what the dialog receives.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.JobCardList;
import com.galdenix.bee.ui.DlgJobCard;
import com.galdenix.lib.dbswing.BeforeShowHandler;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;

import java.awt.Dimension;

public class PikJobCard extends JBPicker implements BeforeShowHandler {
    private String wono;
    private DlgJobCard dialog;

    public PikJobCard() {
        super();
        setPreferredSize(new Dimension(180, 19));
        initListener();
    }

    public String getWono() {
        return wono;
    }

    public void setWono(String wono) {
        this.wono = wono;
    }

    @Override
    protected String getDescription(String id) {
        String retval = null;
        // A null or empty ID returns null without querying JobCardList.
        if (id != null && id.length() > 0) {
            retval = JobCardList.getInstance().getNote(id);
        }
        return retval;
    }

    @Override
    public void beforeShow() {
        // This writes to DlgJobCard.getInstance() directly, not to the cached field, so the wono
        // reaches that instance even before getDefaultDialog has run.
        DlgJobCard.getInstance().setWono(this.getWono());
    }

    @Override
    public JBDialog getDefaultDialog() {
        if (null == dialog) {
            dialog = DlgJobCard.getInstance();
        }
        return dialog;
    }

    private void initListener() {
        this.setBeforeShowHandler(this);
    }
}
