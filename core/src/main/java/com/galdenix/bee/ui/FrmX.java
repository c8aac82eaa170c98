/*
 * Displays a team gallery in a closable, resizable internal frame. Each row of the images table
 * holds a classpath image path, a member name and a role. Each row becomes a small card built by
 * createPanelTeam, with the role in red on top, the picture in the middle and the name in blue at
 * the bottom. The cards are placed in a four-column grid. initComponents must run before initForm,
 * because initForm replaces the placeholder layout that initComponents gives jPanel1.
 */
package com.galdenix.bee.ui;

import com.galdenix.lib.dbswing.JBDBImage;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class FrmX extends JInternalFrame {

    // Each entry: image resource path, member name, role
    private String[][] images = {{"/com/galdenix/bee/ui/myswing/images/team/member01.jpg", "Team Member 01", "LEAD DEV. / SYSTEM ANALYST"},
        {"/com/galdenix/bee/ui/myswing/images/team/member02.jpg", "Team Member 02", "BUSSINESS CORE DEV"},
        {"/com/galdenix/bee/ui/myswing/images/team/member03.jpg", "Team Member 03", "JUNIOR DEVELOPER"},
        {"/com/galdenix/bee/ui/myswing/images/team/member04.jpg", "Team Member 04", "ACCOUNTING TEST. / SALES"},
        {"/com/galdenix/bee/ui/myswing/images/team/member05.jpg", "Team Member 05", "ACCOUNTING TEST. / ADMIN"},
        {"/com/galdenix/bee/ui/myswing/images/team/member06.jpg", "Team Member 06", "LEAD TEST. / IMPLEMENT."},
        {"/com/galdenix/bee/ui/myswing/images/team/member07.jpg", "Team Member 07", "ALPHA TEST. / IMPLEMENT."},
        {"/com/galdenix/bee/ui/myswing/images/team/member08.jpg", "Team Member 08", "ALPHA TEST. / IMPLEMENT."},
        {"/com/galdenix/bee/ui/myswing/images/team/member09.jpg", "Team Member 09", "WEBMASTER"},
        {"/com/galdenix/bee/ui/myswing/images/team/member10.jpg", "Team Member 10", "WEB DEVELOPER"},
        {"/com/galdenix/bee/ui/myswing/images/team/member11.jpg", "Team Member 11", "WEB DESIGNER"},
        {"/com/galdenix/bee/ui/myswing/images/team/member12.jpg", "Team Member 12", "IBK SALES"}
    };

    /** Creates new form FrmX */
    public FrmX() {
        // initComponents creates jPanel1, and only afterwards can initForm fill it with cards.
        initComponents();

        initForm();
    }

    private void initForm() {
        // Zero rows and four columns make GridLayout add rows as needed, so the twelve entries
        // fill three rows of four, with 2-pixel gaps.
        jPanel1.setLayout(new GridLayout(0, 4, 2, 2));
        for (int i = 0; i < images.length; i++) {
            // Arguments are passed as path, role, name, which reorders the row's columns 0, 2, 1.
            // So the role becomes the card's title and the member name goes at the bottom.
            jPanel1.add(createPanelTeam(images[i][0], images[i][2], images[i][1]));
        }
    }

    /**
     * Builds one card in a BorderLayout, with title label at NORTH, image at CENTER and name at
     * SOUTH, each centred and framed by an untitled TitledBorder.
     */
    private JPanel createPanelTeam(String images, String title, String name) {
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());

        JLabel labelTitle = new JLabel(title);
        labelTitle.setForeground(Color.RED);
        labelTitle.setBorder(new TitledBorder(""));
        labelTitle.setHorizontalAlignment(SwingConstants.CENTER);

        // The path is resolved against the classpath, and getResource returns null when no
        // resource exists at that path.
        JLabel labelImage = new JLabel(new ImageIcon(getClass().getResource(images)));
        labelImage.setHorizontalAlignment(SwingConstants.CENTER);
        labelImage.setBorder(new TitledBorder(""));

        JLabel labelName = new JLabel(name);
        labelName.setHorizontalAlignment(SwingConstants.CENTER);
        labelName.setForeground(Color.BLUE);
        labelName.setBorder(new TitledBorder(""));

        panel.add(labelTitle, BorderLayout.NORTH);
        panel.add(labelImage, BorderLayout.CENTER);
        panel.add(labelName, BorderLayout.SOUTH);

        return panel;
    }

    /**
     * Gives jPanel1 a GroupLayout with an empty gap of 829 by 522 pixels. This only sizes the
     * frame for pack(), because initForm later swaps the layout for a grid.
     */
    private void initComponents() {
        jBDBImage1 = new JBDBImage();
        jPanel1 = new JPanel();

        GroupLayout jBDBImage1Layout = new GroupLayout(jBDBImage1);
        jBDBImage1.setLayout(jBDBImage1Layout);
        jBDBImage1Layout.setHorizontalGroup(
            jBDBImage1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 488, Short.MAX_VALUE)
        );
        jBDBImage1Layout.setVerticalGroup(
            jBDBImage1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 466, Short.MAX_VALUE)
        );

        // The frame can be closed and resized; jPanel1 stretches with it because its group allows
        // Short.MAX_VALUE in both directions.
        setClosable(true);
        setResizable(true);
        setTitle("Example - Team");
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 829, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 522, Short.MAX_VALUE)
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        pack();
    }
    private JBDBImage jBDBImage1;
    private JPanel jPanel1;
}
