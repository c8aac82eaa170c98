/*
 * Combo box of the cash accounts the logged-in user may use, which also reports the currency of
 * the chosen account to one observer. The constructor picks a default account, tried first from
 * the local setting and then from the registry value. That default is reapplied whenever the bound
 * dataset adds a row, and it decides whether right-click actions stay on. Each selection change
 * goes through setSelectedItem, which looks up the account's currency id in CashList and hands it
 * to the registered CrcChangeObserver.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.CashList;
import com.galdenix.bee.bl.LocalSetting;
import com.galdenix.bee.bl.Reg;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Graphics;
import java.util.ArrayList;

import javax.swing.JButton;

import org.openide.util.Exceptions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JCboCash extends BCboComboBox implements ResourceGetter, CrcChangeSubject {

    private static Logger logger = LoggerFactory.getLogger(JCboCash.class);
    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Default cash id chosen in the constructor; null means no default, which keeps right-click
     * enabled as requested and skips reselection on added rows.
     */
    private String cashid_default = null;
    private String usrid;
    private DataSet dataset = null;
    private ArrayList<CrcChangeObserver> alObserver = new ArrayList<CrcChangeObserver>();
    /**
     * Only one observer is kept; later addCrcChangeObserver calls are ignored while one is
     * registered.
     */
    private final int MAX_OBSERVER = 1;
    private QueryDataSet qdsAll = new QueryDataSet();
    private QueryDataSet qdsPrv = new QueryDataSet();

    private void initLang() {
        setToolTipText(getResourcesUI("toolTipText"));
    }

    /**
     * Listens on the dataset passed to setDataSet so that the default cash account is selected
     * again after rows are added.
     */
    protected class CashAdapter implements DataChangeListener {

        @Override
        public void postRow(DataChangeEvent dce) throws Exception {
        }

        @Override
        public void dataChanged(DataChangeEvent dce) {
            // Only ROW_ADDED events put the default cash back; the dataset's other change events
            // leave the selection as it is.
            if (dce.getID() == DataChangeEvent.ROW_ADDED) {
                if (cashid_default != null && cashid_default.length() > 0) {
                    setKeyValue(cashid_default);
                }
            }
        }
    };
    CashAdapter adp = new CashAdapter();

    public JCboCash() {
        // Nothing is loaded, and no default is chosen, unless the bcon.date system property is
        // set.
        boolean loadData = System.getProperty("bcon.date") != null;
        if (loadData) {
            usrid = BAuthMgr.getDefault().getUserID();
            setListDataSet(CashList.getInstance(usrid).getDataSet());
            setListKeyName("cashid");
            setListDisplayName("cashdesc");

            // Default order: the local CashID if CashList's last result matches it, else the
            // registry CASHID_DEFAULT if that matches, else null. For example, a local id the user
            // cannot see but a registry id they can see gives the registry id.
            cashid_default = LocalSetting.getInstance().getString("CashID");
            if (!CashList.getInstance(usrid).isMatchLastResult(cashid_default)) {
                if (CashList.getInstance(usrid).isMatchLastResult(Reg.getInstance().getValueString("CASHID_DEFAULT"))) {
                    cashid_default = Reg.getInstance().getValueString("CASHID_DEFAULT");
                } else {
                    cashid_default = null;
                }
            } else {
                cashid_default = LocalSetting.getInstance().getString("CashID");
            }

            // Reapplies the current enabled state now that cashid_default is known, so the
            // right-click check runs with the chosen default.
            setEnabled(this.isEnabled());
            this.setKeyValue(cashid_default);
            initLang();
        }
    }

    private boolean clearAdded = false;

    @Override
    public void update(Graphics g) {
        // The Clear button is added on the first update call only; the flag stops it being added
        // again on later repaints.
        if (!clearAdded) {
            this.add(new JButton("Clear"));
            clearAdded = true;
        }
        super.update(g);
    }

    public void setKeyValue(String key) {
        super.setKeyValue(key);
    }

    /**
     * A null dataset is ignored. The listener is moved from the previous dataset to the new one,
     * so only one dataset triggers default reselection.
     */
    public void setDataSet(DataSet ds) {
        if (ds != null) {
            if (dataset != null) {
                dataset.removeDataChangeListener(adp);
            }
            super.setDataSet(ds);
            ds.addDataChangeListener(adp);
            dataset = ds;
        }
    }

    protected void populateItems() {
        super.populateItems();
    }

    @Override
    public void setEnabled(boolean b) {

        super.setEnabled(b);

        // With a default account set, right-click is allowed only if the user can see every active
        // cash account; otherwise it follows the requested state b.
        if (cashid_default != null && !checkEnableRightClickEvent()) {
            setEnableRightClickEvent(false);
        } else {
            setEnableRightClickEvent(b);
        }
    }

    /**
     * Returns true when the count of distinct active cash ids visible to the user through
     * fCashList is at least the count of all active cash rows. For example, 5 active accounts with
     * 3 visible gives false. Any query failure is printed and gives false.
     */
    private boolean checkEnableRightClickEvent() {
        boolean isEnableRightClickEvent = false;

        try {
            final String SQL_ALL = "SELECT cashid "
                    + "FROM cash WHERE active = true";
            qdsAll.close();
            qdsAll.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), SQL_ALL));
            qdsAll.open();
            int countAll = qdsAll.getRowCount();

            // The user id is passed through BHelp.QuoteSingle before it is placed in the fCashList
            // call.
            final String SQL_PRV = new StringBuilder().append("SELECT DISTINCT f.cashid ").append("FROM fCashList(").append(BHelp.QuoteSingle(BAuthMgr.getDefault().getUserID())).append(") f ").append("JOIN cash c ON f.cashid=c.cashid ").append("WHERE c.active = TRUE").toString();
            qdsPrv.close();
            qdsPrv.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), SQL_PRV));
            qdsPrv.open();
            int countPrv = qdsPrv.getRowCount();

            if (countPrv >= countAll) {
                isEnableRightClickEvent = true;
            }
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }

        return isEnableRightClickEvent;
    }

    @Override
    public void setSelectedItem(Object anObject) {
        // Every selection change, including setKeyValue calls that go through here, notifies the
        // observer after the base class has stored the new item.
        super.setSelectedItem(anObject);
        fireCrcChange();
    }

    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    @Override
    public void addCrcChangeObserver(CrcChangeObserver observer) {
        if (alObserver.size() < MAX_OBSERVER) {
            alObserver.add(observer);
        }
    }

    @Override
    public void removeCrcChangeObserver(CrcChangeObserver observer) {
        int index = alObserver.indexOf(observer);
        if (index >= 0) {
            alObserver.remove(observer);
        }
    }

    @Override
    public void fireCrcChange() {
        for (CrcChangeObserver observer : alObserver) {
            // The currency id comes from CashList for the current key value at the time the event
            // fires.
            String crcid = CashList.getInstance(BAuthMgr.getDefault().getUserID()).getCrcID(this.getKeyValue());
            observer.updateCrc(crcid);
        }
    }
}
