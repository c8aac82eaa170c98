/*
 * Edits the picture rows that belong to one linked record, identified by a linktype and linkno
 * pair. Open remembers that pair and loads only its rows. The data change listener then stamps
 * each newly added row with a generated picid and the same pair, and posts it straight away.
 * validasi demands a non-blank title on rows that have a picid, and saveChanges reports any save
 * failure through PKExceptionFactory. getInstance only builds and registers the table, so no rows
 * are present until Open or Load is called.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Locate;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Pic extends BTable implements DataChangeListener,InstanceObserver,
        ResourceGetter{

    private static Logger logger = LoggerFactory.getLogger(Pic.class);

    private static Pic tabel =null;
    private String LinkType = null;
    private String LinkNo = null;
    LocaleInstance l = LocaleInstance.getInstance();
    public Pic() {
        super(DM.getDM(),"pic","picid");
        Column[] cols = {
            new Column("picid", getResourcesBL("col.picid"), Variant.STRING),
            new Column("pictag", getResourcesBL("col.pictag"), Variant.STRING),
            new Column("pictitle", getResourcesBL("col.pictitle"), Variant.STRING),
            new Column("linktype", getResourcesBL("col.linktype"), Variant.STRING),
            new Column("linkno", getResourcesBL("col.linkno"), Variant.STRING),
            new Column("picdata", getResourcesBL("col.picdata"), Variant.INPUTSTREAM),
            new Column("picnote", getResourcesBL("col.picnote"), Variant.STRING)            
        };
        this.setOrderBy("picid");
        this.createDataSet(cols);
        // Attached before the dataset opens, so dataChanged sees each row added afterwards.
        dataset.addDataChangeListener(this);
        dataset.open();
    }
    
    public static synchronized Pic getInstance(){
        if (tabel==null) {
            tabel = new Pic();
            InstanceMgr.getInstance().addObserver(tabel);
        }
        return tabel;
    }
    
    /**
     * The pair is kept in fields so dataChanged can copy it onto new rows; Open must therefore run
     * before rows are added.
     */
    public void Open(String type,String no){
        LinkType = type;
        LinkNo = no;
        // Each value is quote-doubled first; a null value is formatted by String.format as the
        // text null, giving linktype='null'.
        super.Load(String.format("linktype='%s' and linkno='%s'",escapeSql(type),escapeSql(no)));
    }

    // doubles single quotes so the value stays inside its SQL string literal
    private static String escapeSql(String value){
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Left empty, so no check runs before a row is posted.
     */
    public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
        
    }

    public void dataChanged(DataChangeEvent dataChangeEvent) {        
        // Only added rows are handled. A row still missing picid gets "linkno-rowcount",
        // e.g. linkno INV01 with 3 rows gives "INV01-3", counting up while that id is already
        // taken by a loaded row. It takes the link fields and is posted at
        // once. Before any Open, LinkNo is null and the id starts with "null-".
        if (dataChangeEvent.getID()==DataChangeEvent.ROW_ADDED){
            if (this.getDataSet().isNull("picid")) {
                this.setString("picid",nextPicId()); 
                this.setString("linktype",LinkType);
                this.setString("linkno",LinkNo);
                dataset.post();
            }   
        }
    }

    /**
     * Searches only the rows currently loaded in the dataset; the new row's picid is still null
     * here, so it never matches itself. Each round tries the next number, so the loop ends once a
     * free id is found.
     */
    private String nextPicId() {
        DataRow key = new DataRow(this.getDataSet(), "picid");
        DataRow found = new DataRow(this.getDataSet(), "picid");
        int n = this.getDataSet().getRowCount();
        String id = LinkNo + "-" + n;
        key.setString("picid", id);
        while (this.getDataSet().lookup(key, found, Locate.FIRST)) {
            n++;
            id = LinkNo + "-" + n;
            key.setString("picid", id);
        }
        return id;
    }

    @Override
    public void Load() {
        // Loads every picture row regardless of link, ordered by picid, without touching LinkType
        // or LinkNo.
        super.Load(null,orderBy);
    }

    @Override
    public void saveChanges() throws Exception {
        try{
            super.saveChanges();
        }catch (Exception ex){
            // Every exception from the save, whatever its cause, is rethrown through
            // PKExceptionFactory with the detail text from BHelp, the original as cause and the
            // ex.pk message.
            throw PKExceptionFactory.INSTANCE.createException(
            BHelp.getExceptionDetail(ex), ex,
            getResourcesBL("ex.pk"));
        }
    }

    public void validasi() throws Exception {
        // Only rows with a non-empty picid are checked; a title that is null or only spaces, such
        // as "  ", throws with the ex.pictitle message.
        if (this.getDataSet().getString("picid").length()>0) {
            if (this.getDataSet().isNull("pictitle") ||
            this.getDataSet().getString("pictitle").trim().length()<=0) {
                throw new Exception(getResourcesBL("ex.pictitle"));
            }    
        }
    }

    public void doUpdate() {
       tabel = null;
    }

    public String getResourcesUI(String key) {
        return l.getMessageUI(getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }
    
}
