/*
 * Edits one routing as a master record, with its ordered process steps as detail rows, saved
 * together through BTrans using stored procedures for new and void. New fills default master
 * values, Save maps key clashes to a fixed message, and a listener on the detail dataset numbers
 * rows as they are added. generateRouD can rebuild the steps from the item's bill of materials. It
 * adds one step for each component that has its own process, then a final step for the assembly
 * itself.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BProcSimple;
import com.galdenix.lib.dx.BTrans;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;

public class RoutingTrans extends BTrans implements DataChangeListener
{
  Routing rou = new Routing();
  /**
   * A separate RoutingD object, not the shared one from getInstance, so edits made here leave that
   * instance's rows alone.
   */
  RoutingD roud = new RoutingD();
  Bom b = new Bom();
  /**
   * Holds the BoM detail rows read by generateRouD.
   */
  BomD bd = new BomD();

  public RoutingTrans()
  {
    super(DM.getDM(), "ROU", "rouid","Routing");
    setMaster(rou);
    addDetail(roud);
    setspNew(new BProcSimple(DM.getDM(), "spRou_New", "rouid"));
    setspVoid(new BProcSimple(DM.getDM(), "spRou_Void", "rouid"));
    getDataSetDetail().addDataChangeListener(this);
  }
  @Override
  public void New()
  {
    super.New();
    // Defaults are applied after super.New, so they land on the freshly created master row.
    New_DefaultValues();
  }
  @Override
  public void Save() throws Exception{
    try{
      super.Save();
    }catch(Exception ex){
     if(BHelp.getExceptionDetail(ex).indexOf("pk_")>0)
       throw new Exception("Kode Routing Sudah Ada !!");
      else
        throw new Exception(BHelp.getExceptionDetail(ex));
    }
  }
  /**
   * Checks master rouid, rouname and itemid, then procsid of the current detail row only; the
   * first empty value throws its fixed message.
   */
  public void validateData() throws Exception
  {
    if (getDataSetMaster().isNull("rouid") ||
        (getDataSetMaster().getString("rouid").length() == 0))
    {
      throw new Exception("Kode Routing Tidak Boleh Kosong !!");
    }
    if (getDataSetMaster().isNull("rouname") ||
        (getDataSetMaster().getString("rouname").length() == 0))
    {
      throw new Exception("Nama Routing Tidak Boleh Kosong !!");
    }
    if (getDataSetMaster().isNull("itemid") ||
        (getDataSetMaster().getString("itemid").length() == 0))
    {
      throw new Exception("Item Tidak Boleh Kosong !!");
    }
    if (getDataSetDetail().isNull("procsid") ||
        (getDataSetDetail().getString("procsid").length() == 0))
    {
      throw new Exception("Kode Proses Tidak Boleh Kosong !!");
    }

  }

  private void New_DefaultValues()
  {
    getDataSetMaster().setString("rouid", "AUTO");
    getDataSetMaster().setBoolean("active", true);

  }

  public void postRow(DataChangeEvent dataChangeEvent) throws Exception
  {

  }

  public void dataChanged(DataChangeEvent dataChangeEvent) {
    // A new detail row inherits the master's rouid and gets roudno from
    // its position, so row index 0 becomes roudno 1.
    if (dataChangeEvent.getID() == DataChangeEvent.ROW_ADDED && getDataSetDetail().isNull("rouid"))
    {
      getDetail().setString("rouid",getMaster().getString("rouid"));
      getDetail().setShort("roudno", (short)(getDataSetDetail().getRow()+1));
    }
  }

  /**
   * Example: a BoM with three detail rows whose second component has no process gives steps 1 and
   * 2 for the first and third components, then step 3 for the BoM's own process if it has one. An
   * empty itemid changes nothing; otherwise the existing steps are deleted first, even when the
   * BoM yields none.
   */
  public void generateRouD() throws Exception
  {
    String itemid = getDataSetMaster().getString("itemid");
    String pid = getDataSetMaster().getString("pid");
    short roudno=0;
    if (itemid != null && itemid.length()>0)
    {
      getDataSetDetail().deleteAllRows();
      // Finds the BoM for the master's item and pid, then loads its detail rows in bomdno order.
      String bomid = BomList.getInstance().getBoMID(itemid, pid);
      bd.Load("bomid='"+bomid+"'",
              "bomdno");

      if (bd.getDataSet().getRowCount()>0)
      {
        for (int i=0; i<bd.getDataSet().getRowCount(); i++)
        {
          bd.getDataSet().goToRow(i);
          // A component's process comes from its own BoM, found by the component's itemid and pid.
          String procsid = ProcessList.getInstance().getProcsID(
                           BomList.getInstance().getBoMID(
                           bd.getDataSet().getString("itemid"),
                           bd.getDataSet().getString("pid")));
          if (procsid!=null && procsid.length()>0)
          {
            getDetail().New();
            getDataSetDetail().setString("rouid", getDataSetMaster().
                                          getString("rouid"));
            // roudno counts only the rows actually added, so skipped components leave no gap in
            // the numbering.
            getDataSetDetail().setShort("roudno",++roudno);
            getDataSetDetail().setString("procsid", procsid);
            getDataSetDetail().post();
          }
        }
        // final step: the process of the BoM's own item
        String procsid = ProcessList.getInstance().getProcsID(bomid);
        // This row is added only when the BoM's own item has a process.
        if (procsid!=null && procsid.length()>0)
        {
          getDetail().New();
          getDataSetDetail().setString("rouid", getDataSetMaster().
                                        getString("rouid"));
          getDataSetDetail().setShort("roudno", ++roudno);
          getDataSetDetail().setString("procsid", procsid);
          getDataSetDetail().post();
        }
      }
    }
  }

}
