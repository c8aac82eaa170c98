/*
 * Contract for reading a print count, checking it against a limit and incrementing it.
 */
package com.galdenix.lib.report.engine;

public interface PrintCounter {
    public String getPrintCount();
    
    public boolean checkPrintCountLimit();
    
    public void incrementPrintCount();
}
