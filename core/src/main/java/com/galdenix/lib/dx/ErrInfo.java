/*
 * Holds an error number and message, which start as -1 and null and return to those values on
 * reset. isNull checks only the message, so setErrNo(5) alone still reports null.
 */
package com.galdenix.lib.dx;

public class ErrInfo {
    private int errNo;
    private String errMsg;
    private boolean isnull;

    /**
     * Konstuktor.
     */
    public ErrInfo() {
        this.init();
    }

    public int getErrNo() {
        return errNo;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrNo(int errNo) {
        this.errNo = errNo;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setErr(int errNo,String errMsg){
        this.setErrNo(errNo);
        this.setErrMsg(errMsg);
    }

    public void reset(){
        errNo=-1;
        errMsg=null;
    }

    public boolean isNull(){
        return errMsg==null;
    }

    private void init() {
        this.reset();
    }
}
