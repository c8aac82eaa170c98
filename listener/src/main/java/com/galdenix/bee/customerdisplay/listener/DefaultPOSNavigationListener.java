/*
 * Shows point-of-sale activity on a two-row pole display by listening on the EventBus. Navigation
 * events print the item description on row 1 and quantity with unit price on row 2. The inner
 * listener handles total events, printing a label on row 1 and the currency symbol with the
 * formatted amount on row 2. Both listeners subscribe in the constructor and share one static
 * NumberFormat.
 */
package com.galdenix.bee.customerdisplay.listener;

import com.galdenix.bee.pluginloader.action.StartupAction;
import com.galdenix.bee.ui.listener.POSNavigationEvent;
import com.galdenix.bee.ui.listener.POSTotalEvent;
import com.galdenix.customerdisplay.api.provider.PoleDisplayProvider;
import com.borland.dx.dataset.DataRow;

import java.text.NumberFormat;

import org.bushe.swing.event.EventBus;
import org.bushe.swing.event.EventSubscriber;

public class DefaultPOSNavigationListener implements EventSubscriber<POSNavigationEvent>, StartupAction {

    /**
     * Uses the default locale, so grouping and decimal separators in printed prices follow the
     * host machine.
     */
    private static NumberFormat numberFormat = NumberFormat.getInstance();
    private static DefaultPOSNavigationListener singleton;

    public DefaultPOSNavigationListener() {
        initListener();
    }

    @Override
    public void onEvent(POSNavigationEvent event) {
        DataRow data = event.getData();
        String crcSymbol = event.getCrcSymbol();
        PoleDisplayProvider.getDefault().print(1, false,
                String.format("%s", data.getString("itemdesc")),
                0);
        if (POSNavigationEvent.MODE.NEW.equals(event.getMode())) {
            PoleDisplayProvider.getDefault().print(2, false,
                    String.format("%dx@%s.%s", data.getBigDecimal("qty").intValue(),
                    crcSymbol, numberFormat.format(data.getBigDecimal("listprice"))),
                    2);
        } else {
            // Any mode other than NEW gets the "U> " prefix.
            PoleDisplayProvider.getDefault().print(2, false,
                    String.format("U> %dx@%s.%s", data.getBigDecimal("qty").intValue(),
                    crcSymbol, numberFormat.format(data.getBigDecimal("listprice"))),
                    2);
        }
    }

    private POSTotalListener totalListener;

    private void initListener() {
        EventBus.subscribe(POSNavigationEvent.class, this);
        // EventBus.subscribe holds subscribers weakly by default, so this field keeps the inner
        // listener reachable.
        totalListener = new POSTotalListener();
        EventBus.subscribe(POSTotalEvent.class, totalListener);
    }

    public void doStartup() {
        // Only the first instance whose doStartup runs is stored in the static field.
        if (singleton == null) {
            singleton = this;
        }
    }

    private class POSTotalListener implements EventSubscriber<POSTotalEvent> {

        @Override
        public void onEvent(POSTotalEvent t) {
            if (POSTotalEvent.MODE.TOTAL.equals(t.getMode())) {
                PoleDisplayProvider.getDefault().print(1, false,
                        String.format("%s", "Total"),
                        0);
            } else {
                // Any mode other than TOTAL shows the "Kembalian" label.
                PoleDisplayProvider.getDefault().print(1, false,
                        String.format("%s", "Kembalian"),
                        0);
            }

            PoleDisplayProvider.getDefault().print(2, false,
                    String.format("%s.%s", t.getCrcSymbol(), numberFormat.format(t.getTotal())),
                    2);
        }
    }

}
