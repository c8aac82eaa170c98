package com.galdenix.bee.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Polygon;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class StartupHeader extends JPanel{
    Polygon step1, step2, step3, step4, step5, separator1, separator2, separator3, separator4;
    Color bgColor, fontColor, separatorColor;
    
    Color PasiveFont = new Color(0, 0, 0);
    Color ActiveFont = new Color(255, 255, 255);
    Color ActiveBg = new Color(90,116,168);
    Color PasiveBg = new Color(236, 238, 244);
    Color PasiveSeparator = new Color(255, 255, 255);
    Color ActiveSeparator = new Color(90, 116, 168);
    
    
    Font Font1 = new Font("Tahoma", Font.BOLD, 12);
    Font Font2 = new Font("Tahoma", Font.PLAIN, 10);
    
    int lenStep, lenRuncing, lenTebalGaris, marginFont;
    
    boolean isStep[] = new boolean[]{true, false, false, false, false};
    
    public StartupHeader(){           
        setBackground(new Color(255,255,255));
    }
    
    /**
     * this method initializes the polygons used to compile a step.
     */
    private void initPolygon(){
        //variable lenStep bertujuan untuk menentukan panjang dari setiap step
        //variable lenRuncing bertujuan menentukan panjang runcigan dari step
        //variable lenTebalGaris berarti ketebalan pembatas dari setiap step
        lenStep = 100;
        lenRuncing = 15;
        lenTebalGaris = 3;
        
        //inisiasi polygon pertama, yang bernama step1
        int x[] = new int[6];
        int y[] = new int[6];
        
        x[0] = 0; y[0] = 0;
        x[1] = lenStep; y[1] = 0;
        x[2] = lenStep+lenRuncing; y[2] = 25;
        x[3] = lenStep; y[3] = 50;
        x[4] = 0; y[4] = 50;
        x[5] = lenRuncing; y[5] = 25;
        
        int n = 5;
        
        step1 = new Polygon(x,y,n);
        
        //inisiasi polygon pembatas antara step1 dan step2, digeser dari polygon sebelumnya
        //    x0, x4, dan x5 ditambah dengan lenStep
        //    x1, x2, dan x3 ditambah dengan lenTebalGaris
        x[0]+=lenStep;
        x[1]+=lenTebalGaris;
        x[2]+=lenTebalGaris;
        x[3]+=lenTebalGaris;
        x[4]+=lenStep;
        x[5]+=lenStep;
        
        n = 6;
        
        separator1 = new Polygon(x,y,n);
        
        //di sini, mulai inisiasi polygon step2
        //    x0, x4, dan x5 ditambah dengan lenTebalGaris
        //    x1, x2, dan x3 ditambah dengan lenStep
        x[0]+=lenTebalGaris;
        x[1]+=lenStep;
        x[2]+=lenStep;
        x[3]+=lenStep;
        x[4]+=lenTebalGaris;
        x[5]+=lenTebalGaris;
        n = 6;
        step2 = new Polygon(x,y,n);
        
        x[0]+=lenStep;
        x[1]+=lenTebalGaris;
        x[2]+=lenTebalGaris;
        x[3]+=lenTebalGaris;
        x[4]+=lenStep;
        x[5]+=lenStep;
        n = 6;
        
        separator2 = new Polygon(x,y,n);
                
        x[0]+=lenTebalGaris;
        x[1]+=lenStep;
        x[2]+=lenStep;
        x[3]+=lenStep;
        x[4]+=lenTebalGaris;
        x[5]+=lenTebalGaris;
        
        n = 6;
        
        step3 = new Polygon(x,y,n);
        
        x[0]+=lenStep;
        x[1]+=lenTebalGaris;
        x[2]+=lenTebalGaris;
        x[3]+=lenTebalGaris;
        x[4]+=lenStep;
        x[5]+=lenStep;
        n = 6;
        
        separator3 = new Polygon(x,y,n);
        
        x[0]+=lenTebalGaris;
        x[1]+=lenStep;
        x[2]+=lenStep;
        x[3]+=lenStep;
        x[4]+=lenTebalGaris;
        x[5]+=lenTebalGaris;
        n = 6;
        
        step4 = new Polygon(x,y,n);
        
        x[0]+=lenStep;
        x[1]+=lenTebalGaris;
        x[2]+=lenTebalGaris;
        x[3]+=lenTebalGaris;
        x[4]+=lenStep;
        x[5]+=lenStep;
        n = 6;
        
        separator4 = new Polygon(x,y,n);
        
        //step5 mengisi sisa lebar panel
        x[0]+=lenTebalGaris;
        x[1] = (int) this.getSize().getWidth();
        x[2] = (int) this.getSize().getWidth(); 
        x[3] = x[0];
        x[4] = x[4]+lenRuncing+lenTebalGaris;
        
        y[0] = 0;
        y[1] = 0;
        y[2] = 50;
        y[3] = 50;
        y[4] = 25;
        n = 5;
        step5 = new Polygon(x,y,n);        
    }
    
    @Override
    public void paintComponent(Graphics g){
        //paint parrent
        super.paintComponent(g);
        
        //draw step1
        if(isStep[0]){
            drawStep1(g, true);
        }
        else {
            drawStep1(g, false);
        }
      
        //draw step 2
        if(isStep[1]){
            this.drawStep2(g, true);
        }
        else {
            this.drawStep2(g, false);
        }
        //draw step 3
        if(isStep[2]){
            this.drawStep3(g, true);
        }
        else {
            this.drawStep3(g, false);
        }
        //draw step 4
        if(isStep[3]){
            this.drawStep4(g, true);
        }
        else {
            this.drawStep4(g, false);
        }
        this.drawStep5(g, false);
    }
    
    public void chooseStep(int step){
        //jika step masing-masing dari tiap panel, 
        //maka panel di sana akan di papaint begitu juga, panel pasif akan berubah,
        //dan panel aktif akan berubah
        //caranya adalah memberi isStep tiap nilai dengan nilai boolean sesuai dengan step
        if(step>=0 && step <=3){        
            for(int i=0;i<isStep.length;i++){
                if(i==step){
                    isStep[i] = true;
                }
                else {
                    isStep[i] = false;
                }
            }
            repaint();
        }
    }
    
    private void setColor(boolean active){
        //fungsi setColor bertujuan untuk membuat warna pada background, font, dan separator
        //sesuai dengan active atau pasivenya.
        //jika active true maka akan menggunakan warna aktif
        //dan sebaliknya, jika false maka akan menggunakan warna pasif
        if(active){
            bgColor=ActiveBg;
            fontColor=ActiveFont;
            separatorColor=ActiveSeparator;
        }
        else {
            bgColor=PasiveBg;
            fontColor = PasiveFont;
            separatorColor = PasiveSeparator;
        }
    }
    
    /**
     * this method draws step by step, with input parameter, graph and active.
     * 
     **/
    private void drawStep1(Graphics g, boolean active){
        initPolygon();
        //memanggil fungsi set color untuk save color
        setColor(active);
        //margin font merupakan margin awal untuk step1
        marginFont = 15;
        
        //set warna sesuai background
        g.setColor(bgColor);
        g.fillPolygon(step1);
        
        //set warna sesuai warna font
        g.setColor(fontColor);
        
        //step1
        g.setFont(Font1);
        g.drawString("Langkah 1", marginFont, 19);
        
        //set font keterangan
        g.setFont(Font2);
        g.drawString("Input Master", marginFont, 33);
        
        //set warna pembatas
        g.setColor(separatorColor);
        g.fillPolygon(separator1);
    }
    
    private void drawStep2(Graphics g, boolean active){
        initPolygon();
        setColor(active);
    
        //set warna sesuai background
        g.setColor(bgColor);
        g.fillPolygon(step2);
        
        //menambahkan margin font awal untuk step2
        marginFont+=(lenStep+lenRuncing);
        
        //set warna sesuai warna font
        g.setColor(fontColor);
        
        //step2
        g.setFont(Font1);
        g.drawString("Langkah 2", marginFont, 19);
        
        //set font keterangan
        g.setFont(Font2);
        g.drawString("Input Transaksi", marginFont, 33);
        
        //set warna pembatas
        g.setColor(separatorColor);
        g.fillPolygon(separator2);
    }
    
    private void drawStep3(Graphics g, boolean active){
        initPolygon();
        setColor(active);
        
        //set warna sesuai background
        g.setColor(bgColor);
        g.fillPolygon(step3);
        
        //menambahkan margin font awal untuk step3
        marginFont += lenStep;        
        
        //set warna sesuai warna font
        g.setColor(fontColor);
        
        //step3
        g.setFont(Font1);
        g.drawString("Langkah 3", marginFont, 19);
        
        //set font keterangan
        g.setFont(Font2);
        g.drawString("Laporan", marginFont, 33);
        
        //set warna pembatas
        g.setColor(separatorColor);
        g.fillPolygon(separator3);
    }
    
     private void drawStep4(Graphics g, boolean active){
        initPolygon();
        setColor(active);
        
        //set warna sesuai background
        g.setColor(bgColor);
        g.fillPolygon(step4);
        
        //menambahkan margin font awal untuk step4
        marginFont += lenStep;
        
        //set warna sesuai warna font
        g.setColor(fontColor);
        
        //step4
        g.setFont(Font1);
        g.drawString("Langkah 4", marginFont, 19);
        
        //set font keterangan
        g.setFont(Font2);
        g.drawString("Advance", marginFont, 33);
    }
    
    private void drawStep5(Graphics g, boolean active){
        initPolygon();
        setColor(active);
        marginFont = 15;
        g.setColor(bgColor);
        g.fillPolygon(step5);
       
    }
    
    public static void main(String[] args){
        StartupHeader s = new StartupHeader();
        JFrame f = new JFrame();
        f.add(s);
        f.setSize(600, 400);
        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        f.setBackground(new Color(255,255,255));
        f.setVisible(true);
    }
}
