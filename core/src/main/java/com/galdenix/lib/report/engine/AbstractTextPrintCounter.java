/*
 * Base for print counters that stores the report code, transaction number, OBJID and object access
 * given at construction; subclasses implement the PrintCounter methods.
 */
package com.galdenix.lib.report.engine;

public abstract class AbstractTextPrintCounter implements PrintCounter{
    private String reportCode;
    private String transNo;
    private String OBJID;
    private String objectAccess;


     public AbstractTextPrintCounter(String reportCode, String transNo, String OBJID, String objectAccess){
        init(reportCode, transNo, OBJID, objectAccess);
     }


    public String getReportCode() {
        return reportCode;
    }

    public void setReportCode(String reportCode) {
        this.reportCode = reportCode;
    }

    public String getTransNo() {
        return transNo;
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }

    public String getOBJID() {
        return OBJID;
    }

    public void setOBJID(String OBJID) {
        this.OBJID = OBJID;
    }

    public String getObjectAccess() {
        return objectAccess;
    }

    public void setObjectAccess(String objectAccess) {
        this.objectAccess = objectAccess;
    }


     /**
      * The first two fields are set directly, but OBJID and objectAccess go through their setters.
      * A subclass that overrides those setters therefore runs them during construction, before its
      * own fields are initialised.
      */
     private void init(String reportCode, String transNo, String OBJID, String objectAccess){
        this.reportCode = reportCode;
        this.transNo = transNo;
        this.setOBJID(OBJID);
        this.setObjectAccess(objectAccess);
     }




}
