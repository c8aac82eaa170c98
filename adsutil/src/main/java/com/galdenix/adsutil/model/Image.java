/*
 * Holds one promo picture: its source path or URL, an optional click-through URL and the local
 * file it was cached in. createImageLabel turns it into a clickable Swing label. It prefers the
 * cached file and falls back to getImageFromNetwork, which downloads the picture, saves it as a
 * JPEG in the FileInfo directory and records that path in cacheLocation. Because cacheLocation is
 * a plain field, the cached path is included whenever Gson serializes this object.
 */
package com.galdenix.adsutil.model;

import com.galdenix.bee.confui.FileInfo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.UUID;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

import org.openide.util.Exceptions;

public class Image {

    /**
     * Either an absolute URL or a relative path containing "./", which getImageFromNetwork
     * resolves against a fixed promo upload base.
     */
    private String image;
    private String targeturl;
    /**
     * Absolute path of the JPEG written by getImageFromNetwork; null or blank means no cached copy
     * exists, so a download is attempted.
     */
    private String cacheLocation;

    public Image () {

    }

    public Image(String image, String targeturl) {
        this.image = image;
        this.targeturl = targeturl;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTargeturl() {
        return targeturl;
    }

    public void setTargeturl(String targeturl) {
        this.targeturl = targeturl;
    }

    public String getCacheLocation() {
        return cacheLocation;
    }

    public void setCacheLocation(String cacheLocation) {
        this.cacheLocation = cacheLocation;
    }

    @Override
    public String toString() {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        return gson.toJson(this);
    }
    
    /**
     * Returns null when no picture could be read, so callers must check before using the label. An
     * IOException on the cache file, such as a deleted file, triggers a download instead.
     */
    public JLabel createImageLabel() {
        JLabel label = null;
        
        java.awt.Image shownImage = null;
        if (null != cacheLocation && !cacheLocation.trim().isEmpty()) {
            File file = new File(cacheLocation);
            try {
                shownImage = ImageIO.read(file);
            } catch (IOException ex) {
                shownImage = getImageFromNetwork(shownImage);
                Exceptions.printStackTrace(ex);
            }
        } else {
            shownImage = getImageFromNetwork(shownImage);
        }
        
        if (null != shownImage) {        
            label = new ImageLabel(new ImageIcon(shownImage));
            // targeturl is read on every event, so a later setTargeturl takes effect; a blank
            // target leaves the cursor alone and makes clicks do nothing.
            label.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseEntered(MouseEvent e) {
                    if (null != targeturl && targeturl.trim().length() > 0) {
                        e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                    }
                }

                @Override
                public void mouseExited(MouseEvent e) {
                    if (null != targeturl && targeturl.trim().length() > 0) {
                        e.getComponent().setCursor(Cursor.getDefaultCursor());
                    }
                }

                @Override
                public void mouseClicked(MouseEvent e) {
                    try {
                        if (null != targeturl && targeturl.trim().length() > 0) {
                            URI uri = new URI(targeturl);
                            // Only http and https URIs are opened in the desktop browser; other
                            // schemes are ignored.
                            if (isWebScheme(uri.getScheme())) {
                                Desktop.getDesktop().browse(uri);
                            }
                        }
                    } catch (URISyntaxException ex) {
                        Exceptions.printStackTrace(ex);
                    } catch (IOException ex) {
                        Exceptions.printStackTrace(ex);
                    }
                }
               
            });
        }
        
        return label;
    }

    /**
     * Returns the argument unchanged when the URL is malformed, not http or https, or undecodable.
     * For example "./banner/a.jpg" becomes the upload base followed by "banner/a.jpg"; replace
     * removes every "./" in the string, not only a leading one.
     */
    private java.awt.Image getImageFromNetwork(java.awt.Image shownImage) {
        String imageUrl = image;
        if (image.contains("./")){
            imageUrl = "http://www.promo-host.example/wp-content/uploads/promo/" + image.replace("./", "");
        }
        try {
            URL url = new URL(imageUrl);
            if (!isWebScheme(url.getProtocol())) {
                return shownImage;
            }
            // ImageIO.read returns null when no installed reader recognises the data, which is
            // handled like a failed download.
            BufferedImage bufImage = ImageIO.read(url);
            if (null == bufImage) {
                return shownImage;
            }
            shownImage = bufImage;
            // A random UUID name gives each download its own file, so earlier cached files are not
            // overwritten.
            this.cacheLocation = FileInfo.getInstance().getPath() + File.separator + UUID.randomUUID() + ".jpg";
            ImageIO.write(bufImage, "jpg", new File(cacheLocation));
        } catch (MalformedURLException ex) {
            Exceptions.printStackTrace(ex);
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
        return shownImage;
    }

    /**
     * Case-insensitive; a null scheme yields false.
     */
    private static boolean isWebScheme(String scheme) {
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * Paints the icon scaled to a fixed 600x450 area at the top-left, whatever the label's actual
     * size, after JLabel's own painting.
     */
    class ImageLabel extends JLabel {
        private final ImageIcon imageIcon;
        
        public ImageLabel(ImageIcon imageIcon) {
            this.imageIcon = imageIcon;
        }
        
        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);

            if (null != imageIcon) {
                g.drawImage(imageIcon.getImage(), 0, 0,
                        600, 450, this);
            }
        }
    }

}
