/*
 * Keys for AbstractDialogFactoryMgrSReq, where SREQ_DIALOG selects DlgSReqFactory.
 */
package com.galdenix.bee.sreq.ui.factory;

public enum DialogFactoryTypeSReq {

    SREQ_DIALOG
    ;
}
