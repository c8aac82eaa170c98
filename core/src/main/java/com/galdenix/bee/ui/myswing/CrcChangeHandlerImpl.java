package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.CrcChangeHandler;
import com.galdenix.bee.ui.MessageBoxCreator;
import com.galdenix.lib.dx.BTable;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Keperluan implementasi dari {@link CrcChangeHandler} ini adalah bila terjadi
 * perubahan currency suatu transaksi, maka detail-detail dari transaksi
 * dianggap invalid.
 *
 */
public class CrcChangeHandlerImpl implements CrcChangeHandler {

    private Component parent;
    private List<BTable> listTobeCounted;
    private List<BTable> listTobeReseted;

    /**
     *
     * @return total detail count dalam hal perubahan crc
     */
    public int getDetailCount(){
        int count = 0;
        if(listTobeCounted != null){
            for(BTable bt : listTobeCounted){
                int rowCount = bt.getDataSet().getRowCount();
                count = count + rowCount;
                if(count > 0){
                    break;
                }
            }
        }
        return count;
    }

    /**
     * Asks for confirmation, with "Batal" as the default choice. Only on OK are all rows of every
     * reset table deleted. Returns whether the currency change may go ahead.
     */
    @Override
    public boolean proceedChange() {
        int option = MessageBoxCreator.showQuestionBox(parent,
                    "Reset Data Detail",
                    "Anda mengganti mata uang, maka data detail akan dihapus.\nYakin untuk melanjutkan pergantian mata uang ?",
                    new String[]{"Reset", "Batal"}, 1);
        if (option == JOptionPane.OK_OPTION) {
            if (listTobeReseted != null) {
                for (BTable table : listTobeReseted) {
                    table.getDataSet().deleteAllRows();
                }
            }
        }
        boolean proceed = option == JOptionPane.OK_OPTION;
        return proceed;
    }

    /**
     *
     * @param parent parent dari dialog konfirmasi. Dialog konfirmasi tampil
     * ketika terjadi perubahan mata uang suatu transaksi
     */
    public void setParent(Component parent) {
        this.parent = parent;
    }

    /**
     * list detail yang di-hitung berapa jumlahnya
     * @param tobeCounted obyek {@link BTable} tobeCounted
     */
    public void setListTobeCounted(BTable tobeCounted){
        listTobeCounted = new ArrayList<>();
        listTobeCounted.add(tobeCounted);
    }

    /**
     * list detail yang di-hitung berapa jumlahnya
     * @param listTobeCounted
     */
    public void setListTobeCounted(List<BTable> listTobeCounted) {
        this.listTobeCounted = listTobeCounted;
    }

    /**
     * list detail yang akan dihapus ketika mata uang diganti
     * @param tobeReseted obyek {@link BTable} yang akan dihapus bila terjadi
     * perubahan mata uang
     */
    public void setListTobeReseted(BTable tobeReseted){
        listTobeReseted = new ArrayList<>();
        listTobeReseted.add(tobeReseted);
    }

    /**
     * list detail yang akan dihapus ketika mata uang diganti
     * @param listTobeReseted
     */
    public void setListTobeReseted(List<BTable> listTobeReseted) {
        this.listTobeReseted = listTobeReseted;
    }

}
