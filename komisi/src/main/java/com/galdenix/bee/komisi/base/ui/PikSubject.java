package com.galdenix.bee.komisi.base.ui;

import com.galdenix.bee.bl.EmpList;
import com.galdenix.bee.bl.SRepList;
import com.galdenix.bee.ui.DlgEmpList;
import com.galdenix.bee.ui.DlgSRepList;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;

import java.awt.Dimension;

/**
 * Picker for the id of a commission subject: a sales rep for SREP, an employee for EMP.
 */
public class PikSubject extends JBPicker {

    private String subjectType = "SREP";

    public PikSubject() {
        setPreferredSize(new Dimension(180, 19));
    }

    /**
     * Switches between sales reps and employees; the current id is cleared.
     */
    public void setSubjectType(String subjectType) {
        if (subjectType != null && !subjectType.equalsIgnoreCase(this.subjectType)) {
            this.subjectType = subjectType;
            setDialog(getDefaultDialog());
            setKeyValue(null);
        }
    }

    protected String getDescription(String id) {
        if (id == null || id.length() < 1) {
            return null;
        }
        return "EMP".equalsIgnoreCase(subjectType) ? EmpList.getInstance().getEmpName(id)
                : SRepList.getInstance().getSRepName(id);
    }

    @Override
    public JBDialog getDefaultDialog() {
        return "EMP".equalsIgnoreCase(subjectType) ? DlgEmpList.getInstance() : DlgSRepList.getInstance();
    }
}
