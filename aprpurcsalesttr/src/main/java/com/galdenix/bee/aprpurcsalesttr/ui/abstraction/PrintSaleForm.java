/*
 * Declares what a sales print-choice dialog must offer. Getters report which document kinds were
 * chosen. Setters control visibility and selection, and the checkboxes themselves can be fetched.
 * It also declares reset and default actions, a key, a path and a print mode.
 */
package com.galdenix.bee.aprpurcsalesttr.ui.abstraction;

import javax.swing.JCheckBox;

public interface PrintSaleForm {

    boolean getFakturPajak();
    boolean getInvoice();
    boolean getSJ();
    boolean getPrv();
    boolean getRekap_Invoice();    
    void setSelectedRekap_Invoice(boolean value);

    void setSelectedFakturPajak(boolean value);

    boolean getRekap_FakturPajak();

    boolean getRekap_SuratJalan();

    boolean getIsLocal();

    boolean getDoPrint();

    void reset();

    void setVisibleInvoice(boolean value);

    void setVisibleFakturPajak(boolean value);

    void setVisibleSuratJalan(boolean value);

    void setVisibleRekapFakturPajak(boolean value);

    void setVisibleRekapInvoice(boolean value);

    void setVisibleRekapSuratJalan(boolean value);

    /**
     * Gives callers the checkboxes themselves, for changes the visible and selected setters do not
     * cover.
     */
    JCheckBox getcbFakturPajak();

    JCheckBox getcbInvoice();

    JCheckBox getcbSuratJalan();

    JCheckBox getchkRkpFakturPajak();

    JCheckBox getchkRkpInvoice();

    JCheckBox getchkRkpSuratJalan();

    void setDefault();

    void setVisible(boolean value);

    String getKey();

    String getPath();

    void setPrintMode(int printMod);
}
