/*
 * Builds 3D bar and pie charts of the customers with the largest sales totals for the current
 * month, each wrapped in a Swing ChartPanel. Refresh runs the SQL into a static QueryDataSet that
 * every instance shares; createDataset and createPieDataset call it and then copy each row into a
 * JFreeChart dataset. The pie builder then reads the same rows again to set section colours, so it
 * must run right after its dataset is built. The bar path records the largest total to size the
 * range axis and can attach a click listener. The last chart and panel built are kept in fields,
 * and getChart returns that chart.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.ui.FrmListHutangPiutang;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Paint;
import java.math.BigDecimal;
import java.text.AttributedString;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.block.BlockBorder;
import org.jfree.chart.block.BlockContainer;
import org.jfree.chart.block.BorderArrangement;
import org.jfree.chart.block.LabelBlock;
import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.labels.PieSectionLabelGenerator;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PiePlot3D;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer3D;
import org.jfree.chart.title.LegendTitle;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.general.PieDataset;
import org.jfree.ui.HorizontalAlignment;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.RefineryUtilities;
import org.jfree.ui.TextAnchor;
import org.jfree.util.Rotation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChartCustTop extends JPanel implements ResourceGetter {

  LocaleInstance l = LocaleInstance.getInstance();

  private static final Logger logger = LoggerFactory.getLogger(ChartHPJatuhTempo.class);
  /**
   * constant for Purchase
   */
  public static final int MODE_PURC = 0;

  /**
   * constant for Sales
   */
  public static final int MODE_SALE = 1;

  /**
   * Headroom added to the largest total when the bar chart's range axis is sized, so the tallest
   * bar and its rotated label stay below the top of the plot.
   */
  private static final BigDecimal million = new BigDecimal("3000000");

  //font
  private final Font font = new Font("Dialog", Font.BOLD, 9);

  // color
  private final Color clr[] = {Color.GREEN, Color.BLUE, Color.YELLOW, Color.ORANGE, Color.PINK,
    Color.RED, Color.MAGENTA, Color.CYAN, Color.DARK_GRAY, Color.GRAY};

  //dataset
  protected static QueryDataSet qds = new QueryDataSet();

  /**
   * Passed to FrmListHutangPiutang when a bar chart entity is clicked; it is an int field with
   * default 0, which matches MODE_PURC unless a caller assigns it.
   */
  int mode;
  String filterCabang;

  private JFreeChart chart;
  private ChartPanel panel;
  /**
   * Largest customer total from the last createDataset call. It is not reset there, so when the
   * query returns no rows it keeps the value from an earlier call (ZERO on a new instance).
   */
  BigDecimal maxValue = BigDecimal.ZERO;
  Rotator rotator;

  /**
   * Prepare the data to put into the chart.
   */
  public void Refresh() {
    // Groups sales by customer, excludes the 'CASH' customer, keeps only the ten largest sums, and
    // matches on both month and year, so only the current calendar month is summed.
    StringBuffer sql = new StringBuffer();

    sql.append("SELECT ");
    sql.append("s.custid, b.bpname, ");
    // The sum is cast to DECIMAL(19,4) so that the "total" column can be read with getBigDecimal
    // in the dataset builders.
    sql.append("CAST(SUM(s.total) AS DECIMAL(19,4)) ");
    sql.append(" as total FROM sale s, bp b ");
    sql.append("WHERE s.custid=b.bpid ");
    sql.append("AND DATE_PART('month', s.saledate)=DATE_PART('month', now()) ");
    sql.append("AND DATE_PART('year', s.saledate)=DATE_PART('year', now()) ");
    sql.append("AND s.custid<>'CASH'");
    sql.append("GROUP BY custid, b.bpname ");
    sql.append("ORDER BY SUM(total) DESC ");
    sql.append("LIMIT 10");

    StringBuffer filter = new StringBuffer();

    JBSQL.setWHERE(sql, filter);
    // qds is static, so a refresh from any instance replaces the rows that every other instance
    // reads. It is closed first so that the new query takes effect when it is opened again.
    if (qds.isOpen()) {
      qds.close();
    }
    qds.setAllRowIds(true);
    qds.setMetaDataUpdate(MetaDataUpdate.NONE);
    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
    qds.open();
  }

  /**
   * Creates the dataset for the bar chart.
   *
   * @return the dataset.
   */
  private CategoryDataset createDataset() {

    // Re-runs the query on every call, so each new chart reflects the database at the moment it is
    // built.
    Refresh();
    DefaultCategoryDataset dataset = new DefaultCategoryDataset();

    // bikin datanya
    for (int i = 0; i < qds.rowCount(); i++) {
      qds.goToRow(i);
      dataset.addValue(qds.getBigDecimal("total"), getResourcesUI("nominal"),
                       qds.getString("bpname"));
      // Keeps a running maximum. For example, rows of 12,500,000 then 8,000,000 then 4,200,000
      // leave maxValue at 12,500,000; the first row seeds it instead of comparing against a stale
      // value.
      if (i == 0) {
        maxValue = qds.getBigDecimal("total");

      } else {
        if (maxValue.compareTo(qds.getBigDecimal("total")) < 0) {
          maxValue = qds.getBigDecimal("total");
        }
      }
    }
    return dataset;

  }

  private PieDataset createPieDataset() {

    // Refresh leaves qds holding exactly the rows used here; createPie3DChart depends on that when
    // it walks qds again for colours.
    Refresh();
    DefaultPieDataset dataset = new DefaultPieDataset();
    // bikin datanya
    for (int i = 0; i < qds.rowCount(); i++) {
      qds.goToRow(i);
      dataset.setValue(qds.getString("bpname"), qds.getBigDecimal("total"));
    }

    return dataset;
  }

  /**
   * Creates the bar chart.
   *
   * @param dataset a dataset.
   */
  private void createBar3DChart(CategoryDataset dataset) {

    chart = ChartFactory.createBarChart3D(
            "", // chart title
            getResourcesUI("customer"), // domain axis label
            getResourcesUI("nominal"), // range axis label
            dataset, // data
            PlotOrientation.VERTICAL, // orientation
            false, // include legend
            true, // tooltips? yes!
            false // urls
            );

    CategoryPlot plot = (CategoryPlot) chart.getPlot();

    plot.getDomainAxis().setLabelFont(font);
    plot.getDomainAxis().setTickLabelFont(font);
    plot.getRangeAxis().setLabelFont(font);
    plot.getRangeAxis().setTickLabelFont(font);

    CustomBarRenderer3D renderer = new CustomBarRenderer3D();

    renderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator());
    renderer.setBaseItemLabelsVisible(true);
    renderer.setItemLabelAnchorOffset(10.0);
    renderer.setBaseItemLabelFont(font);
    // The final argument is -π/2 radians, which turns each value label 90 degrees so that it reads
    // vertically inside the top of its bar.
    renderer.setBasePositiveItemLabelPosition(new ItemLabelPosition(ItemLabelAnchor.INSIDE12,
                                                                    TextAnchor.CENTER_RIGHT,
                                                                    TextAnchor.CENTER_RIGHT,
                                                                    -1.570796326794897));

    renderer.setBaseItemLabelsVisible(true);

    // Caps each bar at 30% of the axis length so that a month with few customers does not draw
    // very wide bars.
    renderer.setMaximumBarWidth(.3);
    plot.setRenderer(renderer);

    NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
    rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
    // With maxValue 12,500,000 the axis runs from 0 to 15,500,000; with no rows and maxValue ZERO
    // it runs from 0 to 3,000,000.
    rangeAxis.setRange(0, maxValue.add(million).doubleValue());
    rangeAxis.setTickMarkPaint(Color.black);

    CategoryAxis domainAxis = plot.getDomainAxis();
    // Customer names are rotated to vertical so that up to ten names fit under the bars.
    domainAxis.setCategoryLabelPositions(CategoryLabelPositions.UP_90);

  }

  public JPanel createBar3DChartPanel(boolean withListener) {

    CategoryDataset dataset = createDataset();
    createBar3DChart(dataset);
    panel = new ChartPanel(chart);
    // The listener is always created and given the panel so that it can change the cursor there,
    // but it only receives events when withListener is true.
    ChartHPListener listener = new ChartHPListener();
    listener.setParent(panel);

    if (withListener) {
      panel.addChartMouseListener(listener);
    }

    panel.setSize(new Dimension(400, 350));

    return panel;
  }

  private void createPie3DChart(PieDataset dataset) {

    chart = ChartFactory.createPieChart3D(
            "", // chart title
            dataset, // data
            false, // include legend
            true,
            false);

    PiePlot3D plot = (PiePlot3D) chart.getPlot();

    // legend
    LegendTitle legend = new LegendTitle(chart.getPlot());

    // Wraps the legend items in a bordered box with a "nominal" heading on top; the legend is
    // placed on the right because the chart is created without its own legend.
    BlockContainer frameContainer = new BlockContainer(new BorderArrangement());
    frameContainer.setFrame(new BlockBorder(1, 1, 1, 1));
    LabelBlock titleBlock = new LabelBlock(getResourcesUI("nominal") + " : ",
                                           new Font("SansSerif", Font.BOLD, 12));
    titleBlock.setPadding(5, 5, 5, 5);
    frameContainer.add(titleBlock, RectangleEdge.TOP);

    BlockContainer itemContainer = legend.getItemContainer();
    itemContainer.setPadding(2, 10, 5, 2);

    frameContainer.add(itemContainer);

    legend.setWrapper(frameContainer);

    legend.setPosition(RectangleEdge.RIGHT);
    legend.setHorizontalAlignment(HorizontalAlignment.LEFT);

    chart.addSubtitle(legend);

    // setting color pie
    for (int i = 0; i < qds.rowCount(); i++) {
      qds.goToRow(i);
      // Row i gets clr[i]; clr has ten colours and the query returns at most ten rows, so the
      // index stays in range. The colours are keyed by customer name, so two rows with the same
      // bpname share one key.
      plot.setSectionPaint(qds.getString("bpname"), clr[i]);
    }
    plot.setStartAngle(0);
    plot.setDirection(Rotation.CLOCKWISE);
    // Half transparency lets the back of the 3D pie show through the front sections.
    plot.setForegroundAlpha(0.5f);
    plot.setNoDataMessage(getResourcesUI("nodata"));

    plot.setLabelGenerator(new CustomLabelGenerator());
    plot.setLegendLabelGenerator(new CustomLegendLabelGenerator());

  }

  public JPanel createPie3DChartPanel() {

    PieDataset dataset = createPieDataset();
    createPie3DChart(dataset);

    // The rotator is started on the new pie plot before the panel is built; getPieRotator returns
    // it to callers.
    rotator = new Rotator((PiePlot3D) chart.getPlot());
    rotator.start();

    panel = new ChartPanel(chart);

    panel.setSize(new Dimension(400, 350));

    return panel;
  }

  public Rotator getPieRotator() {
    return rotator;
  }

  /**
   * Colours each bar by its column, meaning its category position, with the same order as clr, so
   * the bar and pie charts use matching colours by rank. Columns past 9 get light grey.
   */
  static class CustomBarRenderer3D extends BarRenderer3D {

    @Override
    public Paint getItemPaint(int row, int column) {
      Color c = null;

      if (column == 0) {
        c = Color.GREEN;
      } else if (column == 1) {
        c = Color.BLUE;
      } else if (column == 2) {
        c = Color.YELLOW;
      } else if (column == 3) {
        c = Color.ORANGE;
      } else if (column == 4) {
        c = Color.PINK;
      } else if (column == 5) {
        c = Color.RED;
      } else if (column == 6) {
        c = Color.MAGENTA;
      } else if (column == 7) {
        c = Color.CYAN;
      } else if (column == 8) {
        c = Color.DARK_GRAY;
      } else if (column == 9) {
        c = Color.GRAY;
      } else {
        c = Color.lightGray;
      }

      return c;
    }

  }

  /**
   * Labels each pie section with its customer name only, leaving the amounts to the legend; the
   * result is null when dataset is null.
   */
  static class CustomLabelGenerator implements PieSectionLabelGenerator {

    public String generateSectionLabel(PieDataset dataset, Comparable key) {
      String label = null;
      if (dataset != null) {
        label = key.toString();
      }
      return label;
    }

    /**
     * Generates an attributed label for a pie section.
     *
     * @param dataset the dataset.
     * @param key the section key.
     *
     * @return The label (possibly null).
     */
    public AttributedString generateAttributedSectionLabel(PieDataset dataset,
            Comparable key) {
      return null;
    }

  }

  static class CustomLegendLabelGenerator implements PieSectionLabelGenerator {

    /**
     * Groups thousands and drops decimals, so 1234567.8 is shown as "1,234,568".
     */
    NumberFormat formatter = new DecimalFormat("#,##0");

    public String generateSectionLabel(PieDataset dataset, Comparable key) {
      String label = null;
      if (dataset != null) {
        // Produces legend entries such as "Customer A : 1,234,568".
        label = key.toString() + " : "
                + formatter.format(dataset.getValue(key));

      }
      return label;
    }

    /**
     * Generates an attributed label for a pie section.
     *
     * @param dataset the dataset.
     * @param key the section key.
     *
     * @return The label (possibly null).
     */
    public AttributedString generateAttributedSectionLabel(PieDataset dataset,
            Comparable key) {
      return null;
    }

  }

  /**
   * Opens the receivable/payable list for mode when any chart entity is clicked, and shows a hand
   * cursor while the mouse is over one.
   */
  class ChartHPListener implements ChartMouseListener {
    JComponent parent;

    public void setParent(JComponent parent) {
      this.parent = parent;
    }

    public void chartMouseClicked(ChartMouseEvent chartMouseEvent) {
      ChartEntity entity = chartMouseEvent.getEntity();
      // A click on empty plot area has no entity and opens nothing.
      if (entity != null) {
        ScreenManager.getMainFrame().addInternalFrame(
                new FrmListHutangPiutang(mode),
                true);
      }
    }

    public void chartMouseMoved(ChartMouseEvent chartMouseEvent) {
      ChartEntity entity = chartMouseEvent.getEntity();
      // The cursor is only changed once setParent has supplied a component.
      if (parent != null) {
        if (entity != null) {
          parent.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        } else {
          parent.setCursor(Cursor.getDefaultCursor());
        }
      }
    }
  }

  public JFreeChart getChart() {
    return chart;
  }

  @Override
  public String getResourcesUI(String key) {
    // Messages are looked up by this.getClass(), so a subclass resolves keys under its own class
    // rather than ChartCustTop.
    return l.getMessageUI(this.getClass(), key);
  }

  @Override
  public String getResourcesBL(String key) {
    return l.getMessageBL(this.getClass(), key);
  }

  @Override
  public String getResourcesLib(String key) {
    return l.getMessageLib(this.getClass(), key);
  }

  /**
   * Standalone test window showing the pie chart. It runs the query through Refresh, so the
   * default database from BDM must be reachable.
   */
  public static void main(String[] args) {
    JFrame frame = new JFrame("Test Frame");
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    ChartCustTop chartku = new ChartCustTop();
    JPanel chartPanel = chartku.createPie3DChartPanel();
    frame.getContentPane().add(chartPanel);
    frame.pack();
    RefineryUtilities.centerFrameOnScreen(frame);
    frame.setVisible(true);
  }
}
