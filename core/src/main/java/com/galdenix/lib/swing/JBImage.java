/*
 * Panel that paints one image in the same four layouts as BScrollDesktopPane, or clears itself
 * when it has no image. Unlike that pane, the stream and File loaders, Clear and setImageLayOut
 * repaint at once. setImage and the two Toolkit loaders do not repaint.
 */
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
import javax.swing.JPanel;

public class JBImage extends JPanel {

	public static final String STRETCH = "STRETCH";
	public static final String DEFAULT = "DEFAULT";
	public static final String CENTER = "CENTER";
	public static final String SCALE = "SCALE";

	protected Image image;

	protected String layout = DEFAULT;

	public JBImage() {
	}

	public boolean isImageNull() {
		return image == null;
	}

	/**
	 * The name goes straight to Toolkit with no null check, and the call blocks until MediaTracker
	 * reports the load finished or the thread is interrupted.
	 */
	public void LoadFromFile(String fileName) {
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

	public void LoadFromStream(InputStream Is) {
		if (Is != null) {
			BufferedImage bi = null;
			try {
				bi = ImageIO.read(Is);
			} catch (IOException ex) {
				System.err.println(ex);
			}
			// The value is assigned directly rather than through setImage, so a failed read
			// replaces the current image with null and the panel clears.
			image = bi;
			repaint();
		}
	}

	public void Clear() {
		image = null;
		repaint();
	}

	public void setImageLayOut(String set) {
		layout = set;
		repaint();
	}


	public String getImageLayOut() {
		return layout;
	}

	public void setImage(Image image) {
		if (image != null){
			this.image = image;
		}
	}

	public Image getImage() {
		return image;
	}

	/**
	 * Overriding paint rather than paintComponent means the image is drawn after super.paint has
	 * painted any child components, so it lies on top of them.
	 */
	public void paint(Graphics g) {
		super.paint(g);
		if (image != null) {
			if (layout.equalsIgnoreCase(STRETCH)) {
				g.drawImage(image, 0, 0, getWidth(), getHeight(), null);
			} else
				if (layout.equalsIgnoreCase(DEFAULT)) {
				g.drawImage(image, 0, 0, null);
			} else
				if (layout.equalsIgnoreCase(CENTER)) {
				g.drawImage(image, (getWidth() - image.getWidth(null)) / 2,
						(getHeight() - image.getHeight(null)) / 2,
						image.getWidth(null),
						image.getHeight(null),
						null);
			} else
				if (layout.equalsIgnoreCase(SCALE)) {
				int x1 = 0;
				int y1 = 0;
				int x2 = 0;
				int y2 = 0;
				int imageWidth = image.getWidth(null);
				int imageHeight = image.getHeight(null);
				if ((long)imageWidth * getHeight() > (long)imageHeight * getWidth()) {
					x1 = 0;
					x2 = getWidth();
					y2 = (int)((float)x2 /
							imageWidth * imageHeight);
					y1 = (getHeight() - y2) / 2;
				} else {
					// Here the height is the limit: a 200x400 image in an 800x600 panel gives
					// y2=600, x2=300 and x1=250, leaving 250-pixel bars at each side.
					y1 = 0;
					y2 = getHeight();
					x2 = (int)((float)y2 /
							imageHeight * imageWidth);
					x1 = (getWidth() - x2) / 2;
				}
				g.drawImage(image, x1, y1, x2, y2, null);
			}
		} else {
			// Fills the whole panel with the background colour, covering anything super.paint
			// drew.
			g.clearRect(0,0,getWidth(),getHeight());
		}
	}

	/**
	 * Same direct assignment as LoadFromStream, so, unlike in BScrollDesktopPane, a failed read
	 * leaves the panel without an image.
	 */
	public void LoadFromFile(File file) {
		if (file != null) {
			BufferedImage bi = null;
			try {
				bi = ImageIO.read(file);
			} catch (IOException ex) {
				System.err.println(ex);
			}
			image = bi;
			repaint();
		}
	}
}
