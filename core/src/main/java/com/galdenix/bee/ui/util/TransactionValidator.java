package com.galdenix.bee.ui.util;

import com.galdenix.bee.ui.UIMgr;
import com.borland.dx.dataset.DataSet;

import java.sql.Date;
import java.time.LocalDate;

import javax.swing.JOptionPane;

/**
 * Checks a transaction's date before it is saved: the date must be filled in, and a date after
 * today is saved only when the user confirms it.
 */
public final class TransactionValidator {

    private TransactionValidator() {
    }

    /**
     * Returns false (after telling the user) when the date is empty or a future date the user
     * did not confirm.
     */
    public static boolean validateDate(DataSet ds, String columnName) {
        if (ds.isNull(columnName)) {
            UIMgr.showErrorDialog("Tanggal transaksi belum diisi");
            return false;
        }
        Date date = ds.getDate(columnName);
        if (date.toLocalDate().isAfter(LocalDate.now())) {
            return UIMgr.YesNo("Tanggal transaksi " + date + " melewati tanggal hari ini. Lanjutkan simpan?")
                    == JOptionPane.YES_OPTION;
        }
        return true;
    }
}
