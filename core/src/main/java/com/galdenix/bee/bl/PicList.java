/*
 * Holds one shared, read-only query over the pic columns, picture data included. Open reruns the
 * query for a single linktype and linkno pair and captures picid and the picdata stream from the
 * row the dataset stands on after opening. getPicData and getPicID return those captured values
 * until the next Open. getInstance first loads all rows and registers with InstanceMgr, and
 * doUpdate drops the shared instance.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BQuerySimple;
import com.borland.dx.dataset.DataRow;

import java.io.InputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PicList extends BQuerySimple implements InstanceObserver{

    private static Logger logger = LoggerFactory.getLogger(PicList.class);

    DataRow lookuprow; 
    DataRow resultrow;    
    private static PicList piclist = null;
    InputStream picData = null;
    String picid;

    public PicList() {
        super(DM.getDM(),"pic","picid","picid,pictag,pictitle,linktype,linkno,picdata");
        dataset.open();
    }

    public static synchronized PicList getInstance() {
        if (piclist==null) {
            piclist = new PicList();
            piclist.Load();
            InstanceMgr.getInstance().addObserver(piclist);
        }
        return piclist;
    }
    
    public void Open(String type,String no){
        if (dataset.isOpen()) {
            dataset.close();
        }
        // Values are quote-doubled before being embedded in the filter; Load receives the filter,
        // and the dataset is opened again right after.
        Load(String.format(" linktype='%s' and linkno='%s'",escapeSql(type),escapeSql(no)));
        dataset.open();
        picData = dataset.getBinaryStream("picdata");         
        picid = dataset.getString("picid");
    }

    // doubles single quotes so the value stays inside its SQL string literal
    private static String escapeSql(String value){
        return value == null ? null : value.replace("'", "''");
    }
    
    public InputStream getPicData(){
        return picData;
    }
    public String getPicID(){
        return picid;
    }

    public void doUpdate() {
        piclist = null;
    }
}
