/*
 * SQL fragments for the memorized dialog, with one query and one condition per transaction kind.
 * Every query returns the same four columns (check, date, number and note), with check fixed at
 * false, so rows of every kind have the same shape. Every condition keeps only rows with
 * ismemorized set.
 */
package com.galdenix.bee.ui.factory.memorized;

public interface MemorizedConstants {
    
    /**
     * PURCHASE ORDER
     */
    String BASE_QUERY_PO = "SELECT false AS check, podate AS date, pono AS number, memorizednote AS note FROM po";
    /**
     * Conditions omit the WHERE keyword and are meant to follow it, joined with AND to any
     * MemorizedCustomFilter text.
     */
    String BASE_CONDITION_PO = "ismemorized=TRUE";

    /**
     * PURCHASE INVOICE
     */
    String BASE_QUERY_PURC = "SELECT false AS check, purcdate AS date, purcno AS number, memorizednote AS note FROM purc";
    String BASE_CONDITION_PURC = "ismemorized=TRUE";

    /**
     * STOCK ADJUSMENT IN & OUT
     */
    String BASE_QUERY_SADJ = "SELECT false AS check, sadjdate AS date, sadjno AS number, memorizednote AS note FROM sadj";
    /**
     * Stock adjustments, cash adjustments, payments, receivings and journals also drop rows whose
     * isautogen is set, so those rows never appear in the list.
     */
    String BASE_CONDITION_SADJ = "isautogen=FALSE AND ismemorized=TRUE";

    /**
     * STOCK TRANSFER
     */
    String BASE_QUERY_STTR = "SELECT false AS check, sttrdate AS date, sttrno AS number, memorizednote AS note FROM sttr";
    String BASE_CONDITION_STTR = "ismemorized=TRUE";
    
    /**
     * CASH ADJUSMENT INCOMING AND OUTGOING
     */
    String BASE_QUERY_CADJ = "SELECT false AS check, cadjdate AS date, cadjno AS number, memorizednote AS note FROM cadj";
    /**
     * Cash adjustments, payments and receivings also restrict their type column to the kind's own
     * code, for example paytype='PAY', which excludes rows with other codes in the same table.
     */
    String BASE_CONDITION_CADJ = "cadjtype='CADJ' AND isautogen=FALSE AND ismemorized=TRUE";
    
    /**
     * CASH TRANSFER
     */
    String BASE_QUERY_CSTR = "SELECT false AS check, cstrdate AS date, cstrno AS number, memorizednote AS note FROM cstr";
    String BASE_CONDITION_CSTR = "ismemorized=TRUE";
    
    /**
     * SALES ORDER 
     */
    String BASE_QUERY_SO = "SELECT false AS check, sodate AS date, sono AS number, memorizednote AS note FROM so";
    String BASE_CONDITION_SO = "ismemorized=TRUE";
    
    /**
     * SALES INVOICE
     */
    String BASE_QUERY_SALE = "SELECT false AS check, saledate AS date, saleno AS number, memorizednote AS note FROM sale";
    String BASE_CONDITION_SALE = "ismemorized=TRUE";
    
    /**
     * PAYMENT
     */
    String BASE_QUERY_PAY = "SELECT false AS check, paydate AS date, payno AS number, memorizednote AS note FROM pay";
    String BASE_CONDITION_PAY = "paytype='PAY' AND isautogen=FALSE AND ismemorized=TRUE";

    /**
     * RECEIVING
     */
    String BASE_QUERY_RCV = "SELECT false AS check, rcvdate AS date, rcvno AS number, memorizednote AS note FROM rcv";
    String BASE_CONDITION_RCV = "rcvtype='RCV' AND isautogen=FALSE AND ismemorized=TRUE";
    
    /**
     * GENERAL CONSIGNMENT
     */
    String BASE_QUERY_CONS = "SELECT false AS check, consdate AS date, consno AS number, memorizednote AS note FROM cons";
    String BASE_CONDITION_CONS = "ismemorized=TRUE";

    /**
     * FINANCIAL DOCUMENT
     */
    String BASE_QUERY_FCN = "SELECT false AS check, fcndate AS date, fcnno AS number, memorizednote AS note FROM fcn";
    String BASE_CONDITION_FCN = "ismemorized=TRUE";
    
    /**
     * JOURNAL
     */
    String BASE_QUERY_JNL = "SELECT false AS check, jnldate AS date, jnlno AS number, memorizednote AS note FROM jnl";
    /**
     * Journals have no type filter, so any jnl row with isautogen FALSE and ismemorized TRUE
     * qualifies.
     */
    String BASE_CONDITION_JNL= "isautogen=FALSE AND ismemorized=TRUE";
}
