package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BTrans;

import java.sql.Date;

import org.slf4j.LoggerFactory;

public class TodoNoteTrans extends BTrans{
    private static org.slf4j.Logger logger = LoggerFactory.getLogger(TodoNoteTrans.class);
    TodoNote todoNote = new TodoNote();
    public TodoNoteTrans() {
        super(DM.getDM(), "TODO", "todono", "Todo Note");
        setMaster(todoNote);
        setspNew(null);
        setspVoid(new spTodo_Void());
    }
    
    private void New_DefaultValues() {
        getDataSetMaster().setString("todono", "AUTO");
        getDataSetMaster().setDate("tododate", BHelp.getCurrentDate_SQL());
    }
    @Override
    public void New() {
        super.New();
        New_DefaultValues();
    }
    public void New(Date date){
        New();
        getDataSetMaster().setDate("tododate", date);
        getDataSetMaster().setDate("startdate", date);
        
    }
}
