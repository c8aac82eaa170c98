/*
 * What a commission is calculated on. An object says whether it accepts a given rule and lists its
 * candidate rows for a subject, rule and filters. It also exposes the reference, base amount,
 * price, quantity, unit and note that rules read through calcValue and insertProcessD.
 */
package com.galdenix.bee.komisi.base;

import com.galdenix.bee.komisi.base.filter.BKomisiFilter;
import com.borland.dx.dataset.DataSet;

import java.math.BigDecimal;
import java.util.List;

public interface BKomisiObject {
    
    boolean isRuleAccepted(BKomisiRule komisiRule);
    
    DataSet getList(final BKomisiSubject komisiSubject, 
                    final BKomisiRule komisiRule,
                    final List<BKomisiFilter> komisiFilters);
    
    String getRefNo();
    
    BigDecimal getBaseAmount();
    
    String getReffProcess();
    
    short getReffNoProcess();
    
    String getKomisiDesc();
    
    BigDecimal getItemPrice();
    
    BigDecimal getQty();
    
    String getUnit();
    
    String getNote();
    
}
