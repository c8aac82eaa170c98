/*
 * Keeps a list of strings and shows them joined by a delimiter, "#" by default, as one HTML table
 * cell in a read-only editor pane placed inside a PnlMobile panel. Callers add or clear items and
 * must then call refreshText, since changing the list alone does not redraw anything. setText and
 * getText work on the pane directly, so getText returns the pane's HTML rather than the joined
 * list. The ViewAwareComponent hook setViewData is implemented as a no-op.
 */
package com.galdenix.bee.ui.myswing;

import com.sun.java.help.impl.ViewAwareComponent;

import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.text.View;

public class PnlSMS extends JPanel implements ViewAwareComponent{

    @SuppressWarnings("FieldMayBeFinal")
    ArrayList<String> alData = new ArrayList<String>();
    private String delimiter;

    public PnlSMS() {
        initComponents();
        // refreshText reads the delimiter through getDelimiter on each call, so a later
        // setDelimiter takes effect on the next refresh.
        setDelimiter("#");
    }

    public void addData(String stringToAdd) {
        alData.add(stringToAdd);
    }

    public String getData(int index) {
        return alData.get(index);
    }

    public void clearListData() {
        alData.clear();
    }

    /**
     * Returns the live list, not a copy, so changes made through it show up on the next
     * refreshText.
     */
    public ArrayList<String> getListData() {
        return alData;
    }

    /**
     * Joins the items with the delimiter placed between them only. For example, "A" and "B" give a
     * cell reading "A#B", and an empty list gives an empty cell.
     */
    public void refreshText() {
        boolean first = true;
        StringBuilder bufferText = new StringBuilder();
        bufferText.append("<html><table><tr><td valign=\"center\">");
        for (String data : alData) {
            if (first) {
                first = false;
                bufferText.append(data);
            } else {
                bufferText.append(getDelimiter()).append(data);
            }
        }
        bufferText.append("</td></tr></table></html>");
        setText(bufferText.toString());
    }

    public void setText(String text) {
        jEditorPane1.setText(text);
    }

    public String getText() {
        return jEditorPane1.getText();
    }

    private void initComponents() {

        pnlMobile1 = new PnlMobile();
        jScrollPane1 = new JScrollPane();
        jEditorPane1 = new JEditorPane();

        // Both scroll bars are disabled, so content larger than the viewport is clipped instead of
        // scrolled.
        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        // The HTML content type makes the pane render the markup built by refreshText instead of
        // showing the tags as text.
        jEditorPane1.setContentType("text/html");
        jEditorPane1.setEditable(false);
        jScrollPane1.setViewportView(jEditorPane1);

        GroupLayout pnlMobile1Layout = new GroupLayout(pnlMobile1);
        pnlMobile1.setLayout(pnlMobile1Layout);
        // The scroll pane sits 24 px from the left and 22 px from the right, and stretches from
        // 211 px.
        pnlMobile1Layout.setHorizontalGroup(
            pnlMobile1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlMobile1Layout.createSequentialGroup()
                    .addGap(24)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 211, Short.MAX_VALUE)
                    .addGap(22))
        );
        // The scroll pane sits 75 px from the top at a fixed 119 px height, with at least 38 px of
        // space below it.
        pnlMobile1Layout.setVerticalGroup(
            pnlMobile1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlMobile1Layout.createSequentialGroup()

                	.addGap(75)
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE)

                	.addContainerGap(38, Short.MAX_VALUE))
        );

        // The mobile panel fills the width of this panel and keeps its preferred height.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(pnlMobile1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(pnlMobile1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

    }

	@Override
	public void setViewData(View view) {
	}

	public String getDelimiter() {
		return delimiter;
	}

	public void setDelimiter(String delimiter) {
		this.delimiter = delimiter;
	}

    private JEditorPane jEditorPane1;
    private JScrollPane jScrollPane1;
    private PnlMobile pnlMobile1;

}
