/*
 * Carries an error message together with a confirmation prompt, its id and the ConfirmHandler that
 * should receive the answer; setConfirm records a value under that id and needs a non-null
 * handler.
 */
package com.galdenix.bee.bl;

public class ConfirmException extends Exception {

    ConfirmHandler confirmhandler = null;
    String confirm_id = null;
    String confirm_msg = null;

    public ConfirmException(ConfirmHandler confirmhandler, String id, String confirm_msg, String errmsg) {
        super(errmsg);
        this.confirm_id = id;
        this.confirmhandler = confirmhandler;
        this.confirm_msg = confirm_msg;
    }

    public String getConfirmMsg() {
        return this.confirm_msg;
    }

    public ConfirmHandler getConfirmHandler() {
        return this.confirmhandler;
    }

    public void setConfirm(Integer value) {
        confirmhandler.setConfirm(confirm_id, value);
    }
}
