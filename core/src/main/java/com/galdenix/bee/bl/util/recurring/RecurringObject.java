/*
 * Contract for a record that can recur: its recurring flags plus the reference date, total,
 * description and numbers copied into the schedule rows.
 */
package com.galdenix.bee.bl.util.recurring;

import java.math.BigDecimal;
import java.sql.Date;

public interface RecurringObject{
    public boolean isRecurring();
    public boolean isRecurringEnabled();
    public Date getReferenceDate();
    public BigDecimal getReferenceTotal();
    public String getReferenceDesc();
    public String getReferenceType();
    public String getReferenceNumber();
    public String getRecurringNumber();
}
