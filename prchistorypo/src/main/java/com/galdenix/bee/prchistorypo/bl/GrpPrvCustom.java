/*
 * Extends GrpPrv so the access-type description column gets a text for the SHOW_HISTORY access
 * type. Its localized messages are read under GrpPrv's keys, not under its own class.
 */
package com.galdenix.bee.prchistorypo.bl;

import com.galdenix.bee.bl.GrpPrv;
import com.galdenix.lib.i18n.LocaleInstance;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.ReadRow;

public class GrpPrvCustom extends GrpPrv {

  private final LocaleInstance l = LocaleInstance.getInstance();

  @Override
  public void calcFields(ReadRow readrow, DataRow datarow, boolean modeInsert) {
    super.calcFields(readrow, datarow, modeInsert);
    // Fills the description only when the parent left it null or empty and acstype is set, so any
    // description the parent computed is kept.
    if ((datarow.getString("acstypedesc") == null || datarow.getString("acstypedesc").length() <= 0)
            && readrow.getString("acstype") != null) {
      if (readrow.getString("acstype").equals("SHOW_HISTORY")) {
        datarow.setString("acstypedesc", "Tampilkan History Harga");
      }
    }
  }

  @Override
  public String getResourcesUI(String key) {
    // Looking up under GrpPrv.class makes this subclass share the parent's resource bundle
    // entries.
    return l.getMessageUI(GrpPrv.class, key);
  }

  @Override
  public String getResourcesBL(String key) {
    return l.getMessageBL(GrpPrv.class, key);
  }

  @Override
  public String getResourcesLib(String key) {
    return l.getMessageLib(GrpPrv.class, key);
  }

}
