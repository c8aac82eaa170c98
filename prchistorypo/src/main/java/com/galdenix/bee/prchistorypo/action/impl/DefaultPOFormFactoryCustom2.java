/*
 * Wraps whichever other POFormFactory is registered. Each create call asks that factory for the
 * form, then attaches a ViewPnlListPrice to the form's internal frame so its PO detail table can
 * show price history. The form is returned unchanged.
 */
package com.galdenix.bee.prchistorypo.action.impl;

import com.galdenix.bee.bl.POTrans;
import com.galdenix.bee.prchistorypo.ui.ViewPnlListPrice;
import com.galdenix.bee.ui.abstraction.POForm;
import com.galdenix.bee.ui.factory.form.DefaultPOFormFactory;
import com.galdenix.bee.ui.factory.form.POFormFactory;

import java.util.Collection;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public class DefaultPOFormFactoryCustom2 extends POFormFactory {

  private POFormFactory getPOFormFactory() {
    // Leaves this class out of the default Lookup so the search cannot return this factory and
    // recurse into itself; the first remaining registration wins, in lookup order.
    Collection<? extends POFormFactory> col = Lookups
            .exclude(Lookup.getDefault(), new Class[]{getClass()}).
            lookupAll(POFormFactory.class);
    POFormFactory formfactory = null;
    if (col != null && !col.isEmpty()) {
      formfactory = col.iterator().next();
    }

    // When no other factory is registered, DefaultPOFormFactory is used instead.
    if (null == formfactory) { // take default
      formfactory = new DefaultPOFormFactory();
    }
    return formfactory;
  }

  @Override
  public POForm createPOForm() {
    POForm frm = getPOFormFactory().createPOForm();
    // No reference to the ViewPnlListPrice is stored here; it stays reachable through the
    // listeners it registers on the frame and on its table.
    new ViewPnlListPrice(frm.getFormComponent());
    return frm;
  }

  @Override
  public POForm createPOForm(POTrans pt) {
    POForm frm = getPOFormFactory().createPOForm(pt);
    new ViewPnlListPrice(frm.getFormComponent());
    return frm;
  }

  @Override
  public POForm createPOForm(POTrans pt, int mode) {
    POForm frm = getPOFormFactory().createPOForm(pt, mode);
    new ViewPnlListPrice(frm.getFormComponent());
    return frm;
  }

  @Override
  public POForm createPOForm(boolean b) {
    POForm frm = getPOFormFactory().createPOForm(b);
    new ViewPnlListPrice(frm.getFormComponent());
    return frm;
  }

}
