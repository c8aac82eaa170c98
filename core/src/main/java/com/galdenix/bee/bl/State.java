/*
 * Holds the list of states as a lazily built shared table, loaded once and registered with the
 * instance manager as an observer. doUpdate drops the shared reference, so the next getInstance
 * builds and loads a new table. getStateName returns an empty string for unknown ids.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Variant;

public class State extends BTable implements InstanceObserver, ResourceGetter{
   LocaleInstance l = LocaleInstance.getInstance();
	private static State state = null;
	
	public State() {
		super(DM.getDM(),"state","stateid");
       Column[] cols = new Column[] {
             new Column("stateid", getResourcesBL("col.stateid"), Variant.STRING),
             new Column("statename", getResourcesBL("col.statename"), Variant.STRING)
       
       };
       
       setOrderBy("stateid");
       createDataSet(cols);
       cols[0].setWidth(8);
       dataset.open();
    }
	
	/**
	 * Synchronized so concurrent first calls build, load and register only one table.
	 */
	public synchronized static State getInstance(){
		if(state == null){
			state = new State();
			state.Load();
			InstanceMgr.getInstance().addObserver(state);
		}
		return state;
	}
   
   public String getStateName(String stateid){
        String retval = find("stateid", stateid, "statename");
        // A missing id gives an empty string instead of null, so callers can show the result
        // directly.
        if (retval == null)
           retval = "";
        return retval;
   }
   
   @Override
   public void Load(){
       // Loads all rows, passing a null first argument and the stateid order set in the
       // constructor.
       super.Load(null, orderBy);
   }
   
    public void doUpdate()
    {
        state = null;
    }

    public String getResourcesUI(String s) {
          return l.getMessageUI(this.getClass(),s);
    }
    
    public String getResourcesBL(String s) {
            return l.getMessageBL(this.getClass(),s);
    }
    
    public String getResourcesLib(String s) {
            return l.getMessageLib(this.getClass(),s);
    }

}
