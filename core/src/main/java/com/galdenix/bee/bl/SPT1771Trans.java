/*
 * Runs an SPT1771 record as a BTrans transaction, using its own SPT1771 table as the master
 * dataset. The constructor wires the transaction: the master table, no procedure for new records,
 * and the stored procedure spspt1771_void, called with spt1771no, given through setspVoid. New and
 * Save add nothing and defer to BTrans.
 */
package com.galdenix.bee.bl;

import com.galdenix.lib.BHelp;
import com.galdenix.lib.DateDif;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BProcSimple;
import com.galdenix.lib.dx.BTrans;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SPT1771Trans extends BTrans
{
  private static Logger logger = LoggerFactory.getLogger(
      SPT1771Trans.class);

  /**
   * Initialised before the constructor body runs, so it already exists when setMaster uses it, and
   * each transaction owns its own table with an open dataset.
   */
  SPT1771 spt1771 = new SPT1771();

  public SPT1771Trans()
  {
    super(BDM.getDefault(), "PPN", "spt1771no", "SPT Masa PPN 1771");
    setMaster(spt1771);
    // Given null explicitly, unlike the void step, which receives a procedure.
    setspNew(null);
    setspVoid(new BProcSimple(BDM.getDefault(),"spspt1771_void","spt1771no"));
  }

  private void setDefaultValues()
  {
    Date tglskg = BHelp.getCurrentDate();
    tglskg = DateDif.getFirstDate(tglskg);

    getDataSetMaster().setString("spt1771no", "AUTO");
    getDataSetMaster().setDate("spt1771date", BHelp.getCurrentDate_SQL());
    getDataSetMaster().setString("pkpname", Cmp.getInstance().
                                 getString("cmpname"));
    getDataSetMaster().setString("taxregno", Cmp.getInstance().
                                 getString("taxregno"));
    getDataSetMaster().setString("pkpaddr", Cmp.getInstance().
                                 getString("cmpaddr"));
    getDataSetMaster().setString("pkpphone", Cmp.getInstance().
                                 getString("phone"));
    getDataSetMaster().setString("cityid", Cmp.getInstance().
                                 getString("cityid"));
  }




  public void New()
  {
    super.New();
  }

  public void Save() throws
      Exception
  {
    // Exceptions from BTrans.Save propagate unchanged to the caller.
    super.Save();
  }

}
