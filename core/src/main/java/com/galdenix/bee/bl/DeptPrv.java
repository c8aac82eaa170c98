/*
 * Defines a table that takes the column list "grpid, deptid" and the default data manager, and
 * keeps a separate in-memory list of group/department pairs. The constructor builds the columns
 * and opens the dataset. addArray, cekArray and the delete methods maintain the list, matching
 * both strings case-insensitively. The resource getters look up localized text for this class.
 */
package com.galdenix.bee.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Variant;

import java.util.ArrayList;

/*
 <DeptPrv>
 <detail>
 <field name="grpid" method="1">Kode Grup User</field>
 <field name="deptid" method="1">Kode Departemen</field>
 <field name="acsenable" method="1">Access Enable</field>
 <field name="acsval" method="1">Access Value</field>
 </detail>
 </DeptPrv>
 */

public class DeptPrv
    extends BTable
    implements ResourceGetter { 
  
  private LocaleInstance locale = LocaleInstance.getInstance();
  
  public DeptPrv() {
    super(BDM.getDefault(), "deptprv", "grpid, deptid");
    initBTable();
  }

  /**
   * Holds LinkDeptPrv pairs. addArray keeps it free of case-insensitive duplicates.
   */
  private ArrayList deptPrv = new ArrayList();
  private LocaleInstance l = LocaleInstance.getInstance();

  private void initBTable() {
    Column [] cols = {
      new Column("grpid", getResourcesBL("col.grpid"), Variant.STRING),
      new Column("deptid", getResourcesBL("col.deptid"), Variant.STRING),
      new Column("acsenable", getResourcesBL("col.acsenable"), Variant.BOOLEAN),
      new Column("acsval", getResourcesBL("col.acsval"), Variant.STRING)
    };
    // createDataSet receives the array returned here, not the original four columns.
    cols = addAdditionalColumn(cols);

    createDataSet(cols);

    // Indices 2 and 3 are acsenable and acsval as ordered above, so reordering cols changes which
    // columns are hidden.
    dataset.getColumn(2).setVisible(0);
    dataset.getColumn(3).setVisible(0);

    dataset.open();
  }

  public void addArray(String grpid, String cashid) {
    // Example: after ("A","D1") is stored, addArray("a","d1") adds nothing because cekArray
    // returns false.
    if (cekArray(grpid, cashid)) {
      deptPrv.add(new LinkDeptPrv(grpid, cashid));
    }
  }

  /**
   * Returns true only when no stored pair matches. The second argument is compared with deptId.
   */
  public boolean cekArray(String grpid, String cashid) {
    for (int i = 0; i < deptPrv.size(); i++) {
      LinkDeptPrv lw = (LinkDeptPrv) deptPrv.get(i);
      if (lw.grpId.equalsIgnoreCase(grpid) &&
          lw.deptId.equalsIgnoreCase(cashid)) {
        return false;
      }
    }
    return true;
  }

  //hapus isi dari array
  public void deleteArray(String grpid, String cashid) {
    int len = deptPrv.size();

    // Walking backwards lets remove(i) shift only elements already checked, so every match is
    // removed.
    for (int i = len - 1; i >= 0; i--) {
      LinkDeptPrv lw = (LinkDeptPrv) deptPrv.get(i);
      if (lw.grpId.equalsIgnoreCase(grpid) &&
          lw.deptId.equalsIgnoreCase(cashid)) {
        deptPrv.remove(i);
      }
    }
  }

  //hapus isi dari array
  public void deleteAllArray(String grpid) {
    int len = deptPrv.size();

    // Removes every pair for the group, whatever its department.
    for (int i = len - 1; i >= 0; i--) {
      LinkDeptPrv lw = (LinkDeptPrv) deptPrv.get(i);
      if (lw.grpId.equalsIgnoreCase(grpid)) {
        deptPrv.remove(i);
      }
    }
  }
  class LinkDeptPrv {
    public String grpId;
    public String deptId;
    LinkDeptPrv(String grpId, String deptId) {
      this.grpId = grpId;
      this.deptId = deptId;
    }
  }

  /**
   * Passes this class so each key is resolved for DeptPrv.
   */
  public String getResourcesUI(String key) {
    return locale.getMessageUI(this.getClass(), key);
  }

  public String getResourcesBL(String key) {
    return locale.getMessageBL(this.getClass(), key);
  }

  public String getResourcesLib(String key) {
    return locale.getMessageLib(this.getClass(), key);
  }
}
