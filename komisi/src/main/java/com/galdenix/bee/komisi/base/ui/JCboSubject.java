package com.galdenix.bee.komisi.base.ui;

import com.galdenix.bee.komisi.base.bl.Subject;
import com.galdenix.lib.dbswing.JBdbComboBox;

/**
 * Combo of the commission subjects (SREP, EMP), keyed by subject and showing desc.
 */
public class JCboSubject extends JBdbComboBox {

    public JCboSubject() {
        this.setListDataSet(Subject.getInstance().getDataSet());
        this.setListKeyName("subject");
        this.setListDisplayName("desc");
    }
}
