/*
 * Sends event-bus events to the default pole display provider. A navigation event prints the item
 * description, then quantity, currency symbol and list price. A total event prints a label, then
 * the currency symbol and amount. The constructor subscribes both this class and an inner
 * POSTotalListener, so creating one instance completes the wiring.
 */
package com.galdenix.bee.ui.listener;

import com.galdenix.customerdisplay.api.provider.PoleDisplayProvider;
import com.borland.dx.dataset.DataRow;

import java.text.NumberFormat;

import org.bushe.swing.event.EventBus;
import org.bushe.swing.event.EventSubscriber;

public class TestPOSNavigationListener implements EventSubscriber<POSNavigationEvent> {

    /**
     * One formatter shared by both listeners and using the default locale; in an English locale,
     * 15000 prints as "15,000".
     */
    private static NumberFormat numberFormat = NumberFormat.getInstance();

    public void onEvent(POSNavigationEvent t) {
        DataRow row = t.getData();

        String localCurrencyCodeSymbol = t.getCrcSymbol();

        String formatString;

        formatString = "%s";

        PoleDisplayProvider.getDefault().print(1, false, String.format(
                formatString, row.getString("itemdesc")), 0);

        if (POSNavigationEvent.MODE.NEW.equals(t.getMode())) {
            formatString = "%dx@%s.%s";
            PoleDisplayProvider.getDefault().print(2, false, String.
                    format(formatString, row.getBigDecimal("qty").intValue(),
                    localCurrencyCodeSymbol, numberFormat.format(row.getBigDecimal(
                    "listprice"))), 2);
        } else {
            formatString = "U> %dx@%s.%s";
            PoleDisplayProvider.getDefault().print(2, false, String.
                    format(formatString, row.getBigDecimal("qty").intValue(),
                    localCurrencyCodeSymbol, numberFormat.format(row.getBigDecimal(
                    "listprice"))), 2);
        }
    }
    /**
     * Kept in a field because EventBus.subscribe holds subscribers weakly, so this object keeps
     * the inner listener reachable.
     */
    private POSTotalListener totalListener;

    public TestPOSNavigationListener() {
        initListener();
    }

    private void initListener() {
        EventBus.subscribe(POSNavigationEvent.class, this);
        totalListener = new POSTotalListener();
        EventBus.subscribe(POSTotalEvent.class, totalListener);
    }

    private class POSTotalListener implements EventSubscriber<POSTotalEvent> {

        public void onEvent(POSTotalEvent t) {
            String formatString;
            // TOTAL mode shows the label "Total", and any other mode shows "Kembalian".
            if (POSTotalEvent.MODE.TOTAL.equals(t.getMode())) {
                formatString = "%s";
                PoleDisplayProvider.getDefault().print(1, false, String.
                        format(formatString, "Total"),
                        0);
            } else {
                formatString = "%s";
                PoleDisplayProvider.getDefault().print(1, false, String.
                        format(formatString, "Kembalian"),
                        0);
            }

            // Amount uses the same symbol-dot-number layout as the item price, e.g. "Rp.15,000".
            formatString = "%s.%s";
            PoleDisplayProvider.getDefault().print(2, false, String.
                    format(formatString, t.getCrcSymbol(), numberFormat.format(t.
                    getTotal())), 2);
        }
    }
}
