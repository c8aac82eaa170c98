/*
 * Feeds JasperReports from one or two DataSets. next() walks the rows of the last dataset, which
 * is the only one or the second. getFieldValue reads the column named by the field after its
 * two-character prefix, from the master or detail dataset, and unboxes the Variant by its type. A
 * single row counter is the only state kept between calls. An array of any other length leaves
 * detailCount at zero, so next() yields no rows.
 */
package com.galdenix.bee.bl.rptsource;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;
import net.sf.jasperreports.engine.JRRewindableDataSource;

public class JRDataSetDataSource implements JRRewindableDataSource{

    /**
     * Index 0 is the master and index 1 the detail when present. Field-name prefixes choose
     * between them.
     */
    private DataSet[] datasets;
    /**
     * Index of the row the next call to next() will visit, starting at 0.
     */
    private int currentRow = 0;
    /**
     * Row count is taken once in the constructor, so rows added to the dataset afterwards are not
     * visited.
     */
    private int detailCount;
    private int iterationIndex;

    public JRDataSetDataSource(DataSet[] datasets){
        this.datasets = datasets;

        if(this.datasets.length == 1){
            detailCount = datasets[0].getRowCount();
            iterationIndex = 0;
        }else if(this.datasets.length == 2){
            detailCount = datasets[1].getRowCount();
            iterationIndex = 1;
        }
    }

    @Override
    public void moveFirst() throws JRException {
    }

    @Override
    public boolean next() throws JRException {
        boolean hasNext = false;
        if(currentRow < detailCount){
            hasNext = true;
            // Only the iterated dataset's cursor moves. With two datasets, master fields are read
            // from whatever row the master already sits on.
            datasets[iterationIndex].goToRow(currentRow);
            currentRow++;
        }
        return hasNext;
    }

    @Override
    public Object getFieldValue(JRField jRField) throws JRException {

        Object value = null;
        Variant v = new Variant();
        String fieldName = jRField.getName();

        // "m_" fields read from the master dataset, "d_" fields from the detail dataset
        if(fieldName.startsWith("m_")){
            String columnName = fieldName.substring(2);
            datasets[0].getVariant(columnName, v);
        }else if(fieldName.indexOf("d_") >= 0){
            String columnName = fieldName.substring(2);
            // With a single dataset, a d_ field indexes datasets[1] and throws
            // ArrayIndexOutOfBoundsException.
            datasets[1].getVariant(columnName, v);
        }

        // Each listed Variant type is returned as the matching Java object, and any column type
        // not listed here yields null.
        if(v.getType() == Variant.BIGDECIMAL){
                value = v.getBigDecimal();
        }else if(v.getType() == Variant.BOOLEAN){
            value = v.getBoolean();
        }else if(v.getType() == Variant.DATE){
            value = v.getDate();
        }else if(v.getType() == Variant.INT){
            value = v.getInt();
        }else if(v.getType() == Variant.LONG){
            value = v.getLong();
        }else if(v.getType() == Variant.SHORT){
            value = v.getShort();
        }else if(v.getType() == Variant.STRING){
            value = v.getString();
        }else if(v.getType() == Variant.TIME){
            value = v.getTime();
        }else if(v.getType() == Variant.TIMESTAMP){
            value = v.getTimestamp();
        }else if(v.getType() == Variant.DOUBLE){
            value = v.getDouble();
        }else if(v.getType() == Variant.FLOAT){
            value = v.getFloat();
        }else {
            value = null;
        }

        return value;
    }

}
