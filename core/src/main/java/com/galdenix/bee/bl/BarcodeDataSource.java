/*
 * Feeds JasperReports a label sheet. next reports colmax × nPage records, so colmax 3 and nPage 2
 * give six, and getFieldValue maps each field name to a slot of a data row. The column limit comes
 * from the given Barcode's current row, or from the BarcodeTrans master row when none was passed.
 */
package com.galdenix.bee.bl;

import java.util.ArrayList;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

import org.slf4j.LoggerFactory;

public class BarcodeDataSource implements JRDataSource{
    private static org.slf4j.Logger logger = LoggerFactory.getLogger(BarcodeDataSource.class);
    private ArrayList<Object[]> data;
    private ArrayList<String> fieldsName;
    /**
     * index counts records for next, while counter separately tracks which data row getFieldValue
     * reads.
     */
    private int index = -1;
    private int counter=0;
    private int nPage;
    protected Barcode barcode;
    
    private int getRowMax(){
        if(barcode == null)
            return BarcodeTrans.getInstance().getDataSetMaster().getShort("rowmax");
        else
            return barcode.getDataSet().getShort("rowmax");
    }
     private int getColMax(){
       if(barcode == null)
            return BarcodeTrans.getInstance().getDataSetMaster().getShort("colmax");
        else
            return barcode.getDataSet().getShort("colmax");
    }
    
    public BarcodeDataSource(ArrayList<Object[]> data, ArrayList<String> fieldsName,int nPage, Barcode barcode){
        this.data = data;
        this.fieldsName = fieldsName;
        this.nPage = nPage;
        this.barcode = barcode;
    }
    
    public BarcodeDataSource(ArrayList<Object[]> data, ArrayList<String> fieldsName,int nPage){
        this.data = data;
        this.fieldsName = fieldsName;
        this.nPage = nPage;
    }
    
    @Override
    public boolean next() throws JRException {
        index++;
        return (index < getColMax()*nPage);
    }

    @Override
    public Object getFieldValue(JRField jRField) throws JRException {
        Object value = null;
        String fieldName = jRField.getName();
        
        // Fields come in groups of six: the name at position i reads element i%6, and a position
        // divisible by six first advances to the next data row. That first field must be read
        // before the others, or counter is still 0 and data.get(-1) throws; an unknown name yields
        // null.
        for (int i=0; i<fieldsName.size(); i++) {
            String currentName = fieldsName.get(i);
            if (currentName.equals(fieldName)) {
                if(i%6==0){
                    counter++;
                }
                value = data.get(counter-1)[i%6];
                break;
            }
        }
 
        return value;
    }
    
}
