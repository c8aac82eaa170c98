package com.galdenix.bee.poinloyalti.constant;

public interface PoinRuleConstants {

    //poin type
    String AMOUNT_PT = "AMOUNT";
    /**
     * ITEM_PT and M_ITEM share the value "ITEM", so check which group a value belongs to before
     * comparing it.
     */
    String ITEM_PT = "ITEM";//berdasar nilai kredit jual per item
    String BP_PT = "BP";//berdasar nilai kredit jual per bp
    String ITEM_PT_AMOUNT_PT = "ITEM_AMOUNT";//berdasar nilai kredit jual per item per bp
    
    //merk poin type
    String M_BRANCH = "BRANCH";
    String M_BRAND = "BRAND";
    String M_ITGRP = "ITEMGRP1";
    String M_ITEM = "ITEM";

    String NEWSALE = "NEWSALE";
    String BPCHANGED = "BPCHANGED";
}
