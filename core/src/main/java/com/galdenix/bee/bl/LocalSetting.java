/*
 * Keeps one shared LocalSetting that reads and writes named settings through a static ConfMgr,
 * created lazily. getInstance registers the instance with InstanceMgr, and doUpdate clears both
 * statics so the next getInstance call builds them again.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.ConfMgr;
import com.galdenix.bee.conf.InstanceMgr;

import org.slf4j.LoggerFactory;

public class LocalSetting implements InstanceObserver{
    private static org.slf4j.Logger logger = LoggerFactory.getLogger(LocalSetting.class);
    private static ConfMgr localSetPars;
    private static LocalSetting localsetting=null;

    public LocalSetting() {
        // Load creates the ConfMgr only when none exists, so a second LocalSetting shares the
        // existing one.
        Load();
    }
    public static synchronized LocalSetting getInstance(){
        if(localsetting==null){
            localsetting=new LocalSetting();
            InstanceMgr.getInstance().addObserver(localsetting);
        }
        if(localSetPars==null){
            localSetPars=new ConfMgr();
            InstanceMgr.getInstance().addObserver(localSetPars);
        }
        return localsetting;
    }
    public void Load(){
        if(localSetPars==null)
            localSetPars=new ConfMgr();
    }
    public void Save() throws Exception{
        try {
            localSetPars.Save();
        } catch (Exception ex) {
            // Exceptions from ConfMgr.Save reach the caller unchanged.
            throw ex;
        }
    }
    public void setString(String tag,String val){
        localSetPars.setString(tag, val);
    }
    public String getString(String tag){
        return localSetPars.getValByTag(tag);        
    }

    @Override
    public void doUpdate() {
        localSetPars=null;
        localsetting=null;
    }
}
