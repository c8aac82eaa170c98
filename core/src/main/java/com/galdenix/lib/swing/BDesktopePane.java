package com.galdenix.lib.swing;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.JDesktopPane;

public class BDesktopePane extends JDesktopPane {
  public static final String STRETCH = "STRETCH";
  public static final String DEFAULT = "DEFAULT";
  public static final String CENTER = "CENTER";
  public static final String SCALE = "SCALE";

  protected Image image;
    protected String layout = DEFAULT;
    public BDesktopePane() {
    }

    public BDesktopePane(Image image) {
        this.image = image;
    }

    public boolean isImageNull(){
        return image == null;
    }

      public void LoadFromFile(String fileName) {
        if (fileName == null) {
            return;
        }

        Toolkit toolkit = Toolkit.getDefaultToolkit();
        image = toolkit.getImage(fileName);

        MediaTracker mediaTracker = new MediaTracker(this);

        mediaTracker.addImage(image, 0);

        try {
            mediaTracker.waitForID(0);
        } catch (InterruptedException ie) {
            System.err.println(ie);
        }
      }
      public void LoadFromFile(File file){
        if(file!=null){
            BufferedImage bi=null;
            try {
                bi = ImageIO.read(file);
            } catch (IOException ex) {
                System.err.println(ex);
            }
            setImage(bi);
        }
      }

    public void LoadFromURL(URL url) {
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        image = toolkit.getImage(url);

        MediaTracker mediaTracker = new MediaTracker(this);

        mediaTracker.addImage(image, 0);

        try {
            mediaTracker.waitForID(0);
        } catch (InterruptedException ie) {
            System.err.println(ie);
        }
    }

    public void LoadFromStream(InputStream Is){
        if(Is!=null){
            BufferedImage bi=null;
            try {
                bi = ImageIO.read(Is);
            } catch (IOException ex) {
                System.err.println(ex);
            }
            setImage(bi);
        }
    }
    public void Clear() {
        image=null;
    }

    public void setImageLayOut(String set) {
        if (set != null) {
            layout = set;

        }
    }
    public String getImageLayOut() {
        return layout;
    }
    public void setImage(Image image) {
        if (image != null) {
            this.image = image;
        }
    }

    public Image getImage() {
        return this.image;
    }
    public void paintComponent(Graphics g) {
        super.paintComponent(g);

        if (image != null) {
            if (layout.equalsIgnoreCase(STRETCH)) {
                g.drawImage(this.image, 0, 0, getWidth(), getHeight(), null);
            }else if (layout.equalsIgnoreCase(DEFAULT)) {
                g.drawImage(this.image, 0, 0, null);
            }
            else if (layout.equalsIgnoreCase(CENTER)) {
                g.drawImage(this.image,
                        (getWidth() - image.getWidth(null)) / 2,
                        (getHeight() - image.getHeight(null)) / 2,
                        image.getWidth(null),
                        image.getHeight(null), null);
            }

            else if (layout.equalsIgnoreCase(SCALE)) {
                int x1,x2,y1,y2; 
                int imageWidth = image.getWidth(null), 
                    imageHeight = image.getHeight(null);
                
                if((long)imageWidth*getHeight() > (long)imageHeight*getWidth()){
                    x1=0;
                    x2 = getWidth();
                    y2 = (int)(((float)x2/imageWidth)*imageHeight);
                    y1 = (getHeight()-y2)/2;
                }else{
                    y1=0;
                    y2 =getHeight();
                    x2 = (int)(((float)y2/imageHeight)*imageWidth);
                    x1 = (getWidth()-x2)/2;
                }

                g.drawImage(this.image, x1, y1, x2, y2, null);                
            }
        }
    }
}
