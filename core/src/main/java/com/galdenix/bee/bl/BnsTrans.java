/*
 * Binds the bonus header (Bns) as master to two details, its item lines (BnsD) and its thresholds
 * (BnsT), under the code "BNS", with spBns_New and spBns_Void as the new and void handlers. New
 * fills the header defaults, including a start date PRD_TRANS days before today. Two data change
 * adapters stamp each added detail row with the master's bnsno and a line number. Save rethrows
 * any failure through PKExceptionFactory with a localized message.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.i18n.LocaleInstance;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Date;
import java.util.GregorianCalendar;

import org.slf4j.LoggerFactory;

public class BnsTrans extends BTrans {

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(BnsTrans.class);
    /**
     * These are private instances, separate from the shared Bns cache that getInstance returns.
     */
    Bns bns = new Bns();
    BnsD bnsd = new BnsD();
    BnsT bnst = new BnsT();
    BnsDAdapter bnsdadapter = new BnsDAdapter();
    BnsTAdapter bnstadapter = new BnsTAdapter();
    spBns_New spbnsnew = new spBns_New();
    spBns_Void spbnsvoid = new spBns_Void();
    LocaleInstance l = LocaleInstance.getInstance();
    static final String BNSNO = "bnsno", BNSDNO = "bnsdno", BNSTNO = "bnstno";

    public BnsTrans() {
        super(DM.getDM(), "BNS", "bnsno", "Bonus");
        setMaster(bns);
        addDetail(bnsd);
        addDetail(bnst);
        setspNew(spbnsnew);
        setspVoid(spbnsvoid);
        // BnsDAdapter reads detail 0 and BnsTAdapter reads detail 1, so these listeners depend on
        // the addDetail order above.
        getDataSetDetail().addDataChangeListener(bnsdadapter);
        getDataSetDetail(1).addDataChangeListener(bnstadapter);
        // Sorting by the full key keeps detail rows in line-number order.
        bnsd.setOrderBy("bnsno, bnsdno");
        bnst.setOrderBy("bnsno, bnstno");
    }

    public void New() {
        super.New();
        // "AUTO" is a placeholder number, and detail rows copy whatever bnsno the master holds
        // when they are added.
        getDataSetMaster().setString(BNSNO, "AUTO");
        getDataSetMaster().setString("titemtype", "ALL");
        getDataSetMaster().setString("tbptype", "ALL");
        getDataSetMaster().setBoolean("active", true);

        GregorianCalendar calStart = new GregorianCalendar();
        GregorianCalendar calEnd = new GregorianCalendar();

        calStart.setTime(BHelp.getCurrentDate());
        calEnd.setTime(BHelp.getCurrentDate());

        // The start date is today minus PRD_TRANS days and the end date is today. With PRD_TRANS 7
        // on day 3 of a month, day -4 is set and the lenient calendar rolls it back into the
        // previous month.
        int startMin = Reg.getInstance().getValueInt("PRD_TRANS");

        calStart.set(GregorianCalendar.DATE, calStart.get(GregorianCalendar.DATE) - startMin);
        getDataSetMaster().setDate("startdate", new Date(calStart.getTime().getTime()));
        getDataSetMaster().setDate("enddate", new Date(calEnd.getTime().getTime()));

    }

    @Override
    public void Save() throws Exception {
		try {
			super.Save();

		}
		catch (Exception ex) {

			// The original exception is kept as the cause, and its detail text and the "ex.pk"
			// message are passed into the new exception.
			throw PKExceptionFactory.INSTANCE.createException(BHelp.getExceptionDetail(ex), ex,
					getResourcesBL("ex.pk"));
		}

	}

    public String getResourcesUI(String resname) {
        return l.getMessageUI(this.getClass(), resname);
    }

    @Override
    public String getResourcesBL(String resname) {
        return l.getMessageBL(this.getClass(), resname);
    }

    public String getResourcesLib(String resname) {
        return l.getMessageLib(this.getClass(), resname);
    }

    class BnsDAdapter implements DataChangeListener, PropertyChangeListener {

        public void dataChanged(DataChangeEvent e) {
            // row added: give a new detail row its bonus number and line number
            if (e.getID() == DataChangeEvent.ROW_ADDED
                    && getDataSetDetail(0).isNull(BNSNO)) {
                // The isNull test skips rows that already carry a bnsno, so existing rows keep
                // their numbers; the line number is the row index plus one, so index 2 gets 3.
                getDetail().setString(BNSNO, getMaster().getString(BNSNO));
                getDetail().setShort(BNSDNO, (short) (getDataSetDetail(0).getRow() + 1));
            }
        }

        public void postRow(DataChangeEvent e) throws Exception {
        }

        public void propertyChange(PropertyChangeEvent e) {
        }
    }

    class BnsTAdapter implements DataChangeListener, PropertyChangeListener {

        public void dataChanged(DataChangeEvent e) {
            // Same stamping as BnsDAdapter, applied to detail 1 with bnstno as the line number.
            if (e.getID() == DataChangeEvent.ROW_ADDED
                    && getDataSetDetail(1).isNull(BNSNO)) {
                getDetail(1).setString(BNSNO, getMaster().getString(BNSNO));
                getDetail(1).setShort(BNSTNO, (short) (getDataSetDetail(1).getRow() + 1));
            }
        }

        public void postRow(DataChangeEvent e) throws Exception {
        }

        public void propertyChange(PropertyChangeEvent e) {
        }
    }
}
