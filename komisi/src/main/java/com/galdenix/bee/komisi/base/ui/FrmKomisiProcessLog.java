/*
 * Browses the commission processing runs stored in komisiprocess, newest creation first and then
 * highest procsid, with captions taken from both KomisiProcess and Komisi.
 */
package com.galdenix.bee.komisi.base.ui;

import com.galdenix.bee.komisi.base.bl.Komisi;
import com.galdenix.bee.komisi.base.bl.KomisiProcess;
import com.galdenix.bee.ui.FrmBrowseTrans;

/**
 * Log of the commission processing runs (komisiprocess).
 */
public class FrmKomisiProcessLog extends FrmBrowseTrans {

    public FrmKomisiProcessLog() {
        super("Log Proses Komisi",
                "SELECT p.procsid, p.komisitype, p.startdate, p.enddate, p.crtby, p.crtdate, "
                + "p.komisiref FROM komisiprocess p", "p.startdate", "procsid",
                "p.crtdate DESC, p.procsid DESC");
        list.setCaptionClasses(KomisiProcess.class, Komisi.class);
    }
}
