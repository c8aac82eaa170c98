/*
 * A filter tab for a price list that lets the user choose a purchase date range. On refresh it
 * registers itself with the price list. When doFilter is called, it narrows the items to those
 * bought in a non-draft purchase within that range, by appending an SQL condition to a shared
 * AND-filter buffer.
 */
package com.galdenix.bee.pricelistpurc;

import com.galdenix.bee.bl.PriceListAbstract;
import com.galdenix.bee.bl.abstraction.PriceListFilter;
import com.galdenix.bee.ui.abstraction.PrcListFilterTabPanel;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBPeriode;
import com.galdenix.lib.dx.JBSQL;

import java.awt.Font;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

public class PurcItemPriceListTabPanel extends PrcListFilterTabPanel implements PriceListFilter {
  public PurcItemPriceListTabPanel() {
    initComponents();
  }

  private void initComponents() {
    jBPeriode1 = new JBPeriode();
    periode = new JLabel();

    // Style 0 is Font.PLAIN, at 11 points.
    periode.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
    periode.setText("Periode Pembelian:");

    // Puts the label and the period picker on one row at preferred sizes, with trailing gaps that
    // stretch to fill the panel.
    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING).
      addGroup(layout.createSequentialGroup().
               addContainerGap().
               addComponent(periode).
               addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
               addComponent(jBPeriode1, GroupLayout.PREFERRED_SIZE,
                            GroupLayout.DEFAULT_SIZE,
                            GroupLayout.PREFERRED_SIZE).
        addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING).
      addGroup(layout.createSequentialGroup().
               addContainerGap().
               addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                        addComponent(jBPeriode1, GroupLayout.PREFERRED_SIZE,
                                     GroupLayout.DEFAULT_SIZE,
                                     GroupLayout.PREFERRED_SIZE).
                        addComponent(periode)).
        addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
  }

  private JBPeriode jBPeriode1;
  private JLabel periode;

  @Override
  public String getTabTitle() {
    return "Periode Pembelian";
  }

  @Override
  public void handleRefresh() {
    // Adds this panel to the price list from the base class as a filter, so its doFilter can add
    // its condition to the query.
    this.getPriceList().addFilter(this);
  }

  @Override
  public void doFilter(PriceListAbstract pl, StringBuffer ANDFilter) {

    // When the period is not checked, nothing is appended and the buffer is left unchanged, so no
    // date limit applies.
    if (this.jBPeriode1.isPeriodCheck()) {
      // Both bounds are inclusive and drafts are excluded. The condition uses the alias i, so the
      // outer query must name its item table i.
      JBSQL.ANDFilter(ANDFilter,
                      "i.itemid IN (SELECT DISTINCT d.itemid FROM purcd d JOIN purc p ON d.purcno=p.purcno WHERE purcdate>=" +
                      BHelp.QuoteDate(this.
                                      jBPeriode1.
                                      getStartDate()) + " AND purcdate<=" +
                      BHelp.QuoteDate(this.
                                      jBPeriode1.
                                      getEndDate()) + " AND p.isdraft IS NOT TRUE)");
    }

  }
}
