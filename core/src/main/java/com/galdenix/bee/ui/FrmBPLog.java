/*
 * Partner contact log form: a subclass of FrmMasterAbstract whose grid edits the bplog table.
 * It also keeps its own contact and address pickers' dialogs, apart from the shared DlgCont and
 * DlgAddr, for PikContBPLog and PikAddrBPLog.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BPLog;
import com.galdenix.lib.dx.provider.BTableProvider;

public class FrmBPLog extends FrmMasterAbstract {

    private static DlgCont dlgCont = null;
    private static DlgAddr dlgAddr = null;

    /** Creates new form FrmBPLog */
    public FrmBPLog() {
        super(BTableProvider.createTable(BPLog.class), "Log Partner Bisnis", "880001");
    }

    public static synchronized DlgCont getDlgCont() {
        if (dlgCont == null) {
            dlgCont = new DlgCont();
        }
        return dlgCont;
    }

    public static synchronized DlgAddr getDlgAddr() {
        if (dlgAddr == null) {
            dlgAddr = new DlgAddr();
        }
        return dlgAddr;
    }
}
