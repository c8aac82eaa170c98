/*
 * Base for table loaders. It builds a SELECT from a table name and a comma-separated field list,
 * runs the query through a QueryProvider on the BDM's database into a TableDataSet, and offers
 * column settings, a bulk column update and single-value lookups on the loaded rows. The filter
 * and order-by strings are raw SQL fragments appended as given. The dataset is created with
 * resolving turned off.
 */
package com.galdenix.lib.dx;

import com.galdenix.lib.CSVString;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Locate;
import com.borland.dx.dataset.TableDataSet;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryProvider;

public abstract class BDataAbstract {
    protected BDM bdm;
    protected TableDataSet dataset = new BTableDataSet();
    protected QueryProvider provider = new QueryProvider();
    protected String tableName;
    protected String[] idNames;
    protected String[] fieldNames;
    protected String sfieldNames;
    protected String orderBy;
    /**
     * A value of 0 or below adds no LIMIT clause; -1 is the default.
     */
    protected int limitrow = -1;
    /**
     * Reused by every Load, which clears it first.
     */
    protected StringBuffer sql = new StringBuffer(255);
    private int loadOption = 0;

    public BDataAbstract(BDM bdm, String tableName, String sidNames, String sfieldNames){
        this.bdm = bdm;
        this.tableName = tableName;
        // The id and field lists are split into arrays by CSVString, while the raw field string is
        // kept for the SELECT list.
        idNames = new CSVString(sidNames).toStringArray();
        fieldNames = new CSVString(sfieldNames).toStringArray();
        this.sfieldNames = sfieldNames;
        dataset.setTableName(tableName);
        dataset.setResolvable(false);
    }
    
    public void setTableName(String tableName){
    	// Keeps the field and the dataset's table name in step; the next Load queries the new
    	// table.
    	this.tableName = tableName;
    	dataset.setTableName(tableName);
    }

    public void setLoadAsInserted(boolean b){
        provider.setLoadAsInserted(b);
    }

    public DataSet getDataSet(){
        return dataset;
    }

    public void setOrderBy(String orderby){
        orderBy = orderby;
    }

    public void setLimit(int limitrow){
        this.limitrow = limitrow;
    }    

    public void Load(final String filter, final String orderby){
        sql.delete(0, sql.length());
        // Take table "item", fields "id,name", filter "id='A'", order "name" and limit 10. The
        // built query is "SELECT id,name FROM item WHERE id='A' ORDER BY name LIMIT 10".
        sql.append("SELECT ").append(sfieldNames).append(" FROM ").append(tableName);
        // A null or empty filter omits WHERE, and an empty or null order omits ORDER BY.
        if(filter!=null && !filter.equalsIgnoreCase(""))
            sql.append(" WHERE ").append(filter);
        if(orderby!=null && !orderby.equalsIgnoreCase(""))
            sql.append(" ORDER BY ").append(orderby);
        if(limitrow>0)
            sql.append(String.format(" LIMIT %d",limitrow) );

        // Closed before the provider is replaced so that open reloads with the new query.
        dataset.close();
        //the last param is the load option
        provider.setQuery(new QueryDescriptor(bdm.getDatabase(), sql.toString(), null, true, loadOption));
        dataset.setProvider(provider);
        try {
            dataset.open();
        } catch(Exception ex){
            throw ex;
        }catch(Throwable e){
            throw e;
        }
    }

    public void Load(String filter){
        // Uses the stored order, so setOrderBy must be called before this overload to affect
        // sorting.
        Load(filter, orderBy);
    }

    public void Load(){
        Load(null, orderBy);
    }

    public void ColumnHide(String colname){
        dataset.getColumn(colname).setVisible(0);
    }

    public void ColumnSetCaption(String colname,String caption){
        dataset.getColumn(colname).setCaption(caption);
    }

    /**
     * Writes the same string into the column of every row, starting from the first. The finally
     * block returns to the saved row index even if a write fails.
     */
    public void UpdateColumn(String colname,String value){
        boolean eof=false;
        int bookmark=dataset.getRow();
        try{
            dataset.first();
            while(!eof){
                dataset.setString(colname, value);
                // The loop ends after writing the last row, so each row is written once.
                if(dataset.atLast())
                    eof=true;
                else
                    dataset.next();
            }
        }finally{
            dataset.goToRow(bookmark);
        }
    }

    /**
     * cols and values are paired by index, so values needs at least as many entries as cols.
     * Returns the result column of the first matching row, or null when no row matches. For
     * example, cols {"id"}, values {"A"} and col_result "name" gives the name of the first row
     * whose id is "A".
     */
    public String find(String[] cols, String[] values, String col_result){
        DataRow read_cols = new DataRow(dataset, cols);
        DataRow read_result = new DataRow(dataset);

        for(int i=0;i<cols.length;i++){
            read_cols.setString(cols[i], values[i]);
        }
        if(dataset.lookup(read_cols, read_result, Locate.FIRST))
            return read_result.getString(col_result);
        else
            return null;
    }

    public String find(String col, String value, String col_result){
        DataRow read_cols = new DataRow(dataset, col);
        DataRow read_result = new DataRow(dataset);
        
        read_cols.setString(col, value);
        if(dataset.lookup(read_cols, read_result, Locate.FIRST))
            return read_result.getString(col_result);
        else
            return null;
    }
    
    public String find(String col, short value, String col_result){
        DataRow read_cols = new DataRow(dataset, col);
        DataRow read_result = new DataRow(dataset);
        
        read_cols.setShort(col, value);
        if(dataset.lookup(read_cols, read_result, Locate.FIRST))
            return read_result.getString(col_result);
        else
            return null;
    }

    /**
     * Same lookup as the other overloads, but the key is a Variant, so any column type can be
     * matched.
     */
    public String find(String col, Variant value, String col_result){
        DataRow read_cols = new DataRow(dataset, col);
        DataRow read_result = new DataRow(dataset);

        read_cols.setVariant(col, value);
        if(dataset.lookup(read_cols, read_result, Locate.FIRST))
            return read_result.getString(col_result);
        else
            return null;
    }

    /**
     * @param i
     */
    public void setMetaDataUpdate(int i){
        dataset.setMetaDataUpdate(i);
    }

    /**
     *
     * @return load option passed to the QueryDescriptor
     */
    public int getLoadOption() {
        return loadOption;
    }

    /**
     * DEFAULT 0
     *
     * @param loadOption load option passed to the QueryDescriptor
     */
    public void setLoadOption(int loadOption) {
        this.loadOption = loadOption;
    }

    protected void createDataSet(com.borland.dx.dataset.Column[] cols) {
        // Columns are set up by JBHelp.initColumns using the parsed id names and the table name.
        JBHelp.initColumns(dataset, cols, idNames, tableName);
    }

    /**
     * Extra columns; subclasses may add to cols. The default adds none.
     */
    protected Column[] addAdditionalColumn(Column[] cols) {
        // The default returns the same array unchanged.
        return cols;
    }
    
}
