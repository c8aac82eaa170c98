/*
 * Loads one business partner row by bpid and exposes it as the point subject that rules filter on.
 * createList must run before the value getters, since they read the current row of qds.
 * getPoinRefType returns the partner's bpgrpid, which the rule queries match against
 * group-targeted rules.
 */
package com.galdenix.bee.poinstandart.subject;

import com.galdenix.bee.poincore.base.BPoinSubject;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

public class PoinSubject implements BPoinSubject {

    private QueryDataSet qds = new QueryDataSet();
    private static PoinSubject singleton = null;

    public PoinSubject() {
    }

    /**
     * Replaces any earlier result with the row whose bpid equals subjectID; an unknown id leaves
     * qds with no rows.
     */
    public void createList(String subjectID) {
        StringBuffer sql = new StringBuffer(
                "SELECT bpid,  bpname,bpgrpid FROM bp WHERE bpid = "+ BHelp.QuoteSingle(subjectID));

        StringBuffer filter = new StringBuffer();

        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                sql.toString()));
        qds.open();
    }

    public String getJoinTable() {
        return "bp";
    }

    public String getJoinColumn() {
        return "bpid";
    }

    public String getSubjectColumn() {
        return "bpid";
    }

    public String getSubjectValue() {
        return qds.getString(getSubjectColumn());
    }

    public String getSubjectName() {
        return qds.getString("bpname");
    }

    public DataSet getList() {
        return qds;
    }

    @Override
    public String getPoinRefType() {
       return qds.getString("bpgrpid");
    }

    public String getPoinRefNo() {
        return null;
    }

}
