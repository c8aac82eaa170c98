/*
 * Code strings for subject kinds and rule kinds; KomisiRule gives new rules RULE_ITEM by default.
 */
package com.galdenix.bee.komisi.base;

public interface BKomisiConstants {
    String SUBJECT_SREP = "SREP"; //SALES REP    
    String SUBJECT_EMP = "EMP"; //EMPLOYEE    
    String RULE_ITEM = "ITEM";
    String RULE_SALE = "SALE";
}
