/*
 * Runs a picking list as one transaction: a Pick header with PickD detail lines, using spPick_New
 * for new records and spPick_Void for voids. New starts a record and then stamps defaults. Save
 * stamps the updater, renumbers the lines and then saves. An inner listener copies the header's
 * pickno into new detail rows and numbers them.
 */
package com.galdenix.bee.pick.bl;

import com.galdenix.bee.bl.BLUtil;
import com.galdenix.bee.pick.bl.procedure.SPPick_New;
import com.galdenix.bee.pick.bl.procedure.SPPick_Void;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;

public class PickTrans extends BTrans{
    private Pick master;
    private PickD detail;
    private PickDAdapter adapter = new PickDAdapter();

    public PickTrans() {
        super(BDM.getDefault(), "PICK", "pickno", "Picking List");
        master = new Pick();
        detail = new PickD();
        setMaster(master);
        addDetail(detail);
        setspNew(new SPPick_New());
        setspVoid(new SPPick_Void());
        initListener();
    }

    private void initListener(){
        getDataSetDetail().addDataChangeListener(adapter);
    }

    protected void setDefaultValues(){
        DataSet ds = getDataSetMaster();
        // pickno starts as the literal AUTO, and that header value is what the adapter copies into
        // new detail rows.
        ds.setString("pickno", "AUTO");
        ds.setDate("pickdate", BHelp.getCurrentDate_SQL());
        ds.setString("crtby", BAuthMgr.getDefault().getUserID());
        ds.setTimestamp("crtdate", BHelp.getCurrentDateTime());
        ds.setString("updby", BAuthMgr.getDefault().getUserID());
        ds.setTimestamp("upddate", BHelp.getCurrentDateTime());
    }

    public void Save() throws Exception {
        DataSet ds = getDataSetMaster();
        ds.setString("updby", BAuthMgr.getDefault().getUserID());
        ds.setTimestamp("upddate", BHelp.getCurrentDateTime());
        // Renumbering runs before super.Save, so the saved pickdno values are the renumbered ones
        // rather than the row positions set by the adapter.
        BLUtil.renumberDetail(this, "pickdno");
        super.Save();
    }

    public void New() {
        super.New();
        // Defaults are stamped only after super.New returns.
        setDefaultValues();
    }

    class PickDAdapter implements DataChangeListener{
        public void postRow(DataChangeEvent dce) throws Exception {
        }

        // Fills the key columns of a detail row that has no pickno yet
        public void dataChanged(DataChangeEvent dce) {
            // Only row-added events on rows still lacking pickno are filled, so a row that already
            // has a key is left alone.
            if (dce.getID() == DataChangeEvent.ROW_ADDED &&
                getDataSetDetail().isNull("pickno")){
                getDataSetDetail().setString("pickno",
                        getDataSetMaster().getString("pickno"));
                // pickdno is the zero-based row position plus one, so row 2 gets 3.
                getDataSetDetail().setShort("pickdno", (short)(getDataSetDetail().getRow()+1));
            }
        }

    }
}
