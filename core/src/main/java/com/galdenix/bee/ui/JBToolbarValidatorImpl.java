/*
 * Confirms toolbar delete and void actions with a yes/no question; only result 0, the yes answer,
 * counts as confirmed.
 */
package com.galdenix.bee.ui;

import com.galdenix.lib.dbswing.JBToolbarValidator;

public class JBToolbarValidatorImpl implements JBToolbarValidator {

  @Override
  public boolean isDeleteConfirmed() {
    int res = UIMgr.YesNo("Konfirmasi Hapus Data", "Yakin untuk melanjutkan proses hapus ?");
    return res == 0; //yes
  }

  @Override
  public boolean isVoidConfirmed() {
    int res = UIMgr.YesNo("Konfirmasi Void Data", "Yakin untuk melanjutkan proses void ?");
    return res == 0; //yes
  }
}
