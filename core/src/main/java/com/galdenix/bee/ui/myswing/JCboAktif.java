/*
 * Lists "aktif" keys with "keterangan" shown, bound to the data set of Aktif.getInstance() with no
 * system-property check, after first switching Aktif into its aktif mode. setAktifMode and
 * setAutogenMode each store their flag, switch Aktif into the matching mode and rebind the list.
 * The switch happens for true and false alike, so whichever setter was called last decides Aktif's
 * mode.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.Aktif;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboAktif extends BCboComboBox implements ResourceGetter {

    private LocaleInstance l = LocaleInstance.getInstance();

    public JCboAktif() {
        super();
        
        Aktif.getInstance().setAktifMode();
                
        setListDataSet(Aktif.getInstance().getDataSet());
        setListKeyName("aktif");
        setListDisplayName("keterangan");

        initLang();
    }

    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
    
    /**
     * The two flags are independent; setting one never clears the other.
     */
    private boolean aktifMode;
    private boolean autogenMode;

    public boolean isAktifMode(){
        return aktifMode;
    }
    
    public void setAktifMode(boolean aktifMode){
        this.aktifMode = aktifMode;
        Aktif.getInstance().setAktifMode();
        setListDataSet(Aktif.getInstance().getDataSet());
        setListKeyName("aktif");
        setListDisplayName("keterangan");
    }

    public boolean isAutogenMode(){
        return autogenMode;
    }
    
    public void setAutogenMode(boolean autogenMode){
        this.autogenMode = autogenMode;
        Aktif.getInstance().setAutoGenMode();
        setListDataSet(Aktif.getInstance().getDataSet());
        setListKeyName("aktif");
        setListDisplayName("keterangan");
    }
    
    private void initLang() {
        this.setToolTipText(getResourcesUI("toolTipText"));
    }
}
