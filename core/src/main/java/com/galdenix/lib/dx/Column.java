package com.galdenix.lib.dx;

/**
 * Memperluas <code>com.borland.dx.dataset.Column</code> dengan menambahkan
 * property <code>mandatory</code>.
 *
 */
@SuppressWarnings("serial")
public class Column extends com.borland.dx.dataset.Column {
    private boolean mandatory;

    /**
     * Konstuktor
     *
     * @param columnName Nama kolom
     * @param caption Label kolom
     * @param dataType Tipe Datas
     */
    public Column(String columnName, String caption, int dataType) {
        // Columns are not mandatory unless stated.
        this(columnName, caption, dataType, false);
    }

    /**
     * Konstuktor
     *
     * @param columnName Nama kolom
     * @param caption Label kolom
     * @param dataType Tipe Datas
     * @param mandatory Nilai wajib diisi?
     */
    public Column(String columnName, String caption, int dataType,
                  boolean mandatory) {
        super(columnName, caption, dataType);
        this.mandatory = mandatory;
    }

    /**
     * Nilai wajib diisi?
     *
     * @return <b>True</b> : Ya, <b>False</b> :Tidak
     */
    public boolean isMandatory() {
        return mandatory;
    }

    /**
     * Mengeset Properti wajib diisi
     *
     * @param mandatory Nilai wajib diisi?
     */
    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }
}
