/*
 * Saves a process first without and then with a work centre, then saves a routing whose single
 * step is that process. It reads the routing's steps back through RoutingOfProcess to find the
 * process's work centre on the step. The setup inserts the work centre, a work department, a
 * manufactured item and its BOM, binds DM and logs in before any save runs.
 */
package com.galdenix.bee.bl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.security.BAuthMgr;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Produksi > Process and RoutingBrowse: a process needs its work centre (the form's work centre
 * picker); saved with it, a routing of that process saves and hands the work centre on to what
 * reads the routing's processes.
 */
public class RoutingTest {

    @BeforeClass
    public static void database() throws Exception {
        CompanyData.insert("INSERT INTO workc (workcid, workcname) VALUES (?, ?)", "WCRT", "Bengkel");
        CompanyData.insert("INSERT INTO workdept (workdeptid, workdeptname) VALUES (?, ?)", "WDRT", "Perakitan");
        CompanyData.insert("INSERT INTO item (itemid, itemdesc, unit1, isstock, ismfg, active) VALUES (?, ?, ?, true, true, true)",
                "RTMJ", "Meja", "PCS");
        CompanyData.insert("INSERT INTO bom (bomid, bomtype, bomname, itemid, qty, unit, active) VALUES (?, 'MFG', ?, ?, 1, 'PCS', true)",
                "BOMRT", "Meja", "RTMJ");
        new DM().setDM(BDM.getDefault());
        BAuthMgr.getDefault().login("sa", "sa".toCharArray());
    }

    @Test
    public void processWithWorkCentreMakesARouting() throws Exception {
        ProcsTrans procs = new ProcsTrans();
        procs.New();
        procs.getDataSetMaster().setString("procsid", "PRT1");
        procs.getDataSetMaster().setString("procsname", "Rakit meja");
        procs.getDataSetMaster().setString("workdeptid", "WDRT");
        procs.getDataSetDetail().setString("bomid", "BOMRT");
        procs.getDataSetDetail().post();
        // Save must throw while workcid is unset, with exactly this message. Reaching fail means
        // the process saved without it.
        try {
            procs.Save();
            fail("a process without work centre saved");
        } catch (Exception ex) {
            assertEquals("Kode Pusat Kerja belum diisi", ex.getMessage());
        }
        // The same ProcsTrans is saved again once workcid is filled in.
        procs.getDataSetMaster().setString("workcid", "WCRT");
        procs.Save();

        RoutingTrans rou = new RoutingTrans();
        rou.New();
        rou.getDataSetMaster().setString("rouname", "Alur meja");
        rou.getDataSetMaster().setString("itemid", "RTMJ");
        // The step row is inserted straight into the detail set, and only procsid is set on it.
        rou.getDataSetDetail().insertRow(false);
        rou.getDataSetDetail().setString("procsid", "PRT1");
        rou.getDataSetDetail().post();
        rou.validateData();
        rou.Save();
        // Save numbers the routing, and the number is used to load its steps.
        String rouid = rou.getDataSetMaster().getString("rouid");
        assertNotEquals("AUTO", rouid);

        // One row for the one step. It carries WCRT, although the routing never set a work centre
        // itself.
        RoutingOfProcess steps = new RoutingOfProcess();
        steps.Load(rouid);
        assertEquals(1, steps.getDataSet().getRowCount());
        assertEquals("WCRT", steps.getDataSet().getString("workcid"));
    }
}
