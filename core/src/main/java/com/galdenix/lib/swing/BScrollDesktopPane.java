/*
 * Desktop pane for internal frames that paints an optional background image behind them in one of
 * four layouts, chosen by a case-insensitive string. The loaders and setImage replace the image
 * field, which paintComponent reads on every paint. None of them triggers a repaint, so callers
 * must repaint afterwards. getAllFrames collects frames from the pane's direct children, including
 * frames that are currently shown as desktop icons.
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
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

import org.mdi.nunn.swing.MDIDesktopPane;

public class BScrollDesktopPane extends MDIDesktopPane {

	public static final String STRETCH = "STRETCH";
	public static final String DEFAULT = "DEFAULT";
	public static final String CENTER = "CENTER";
	public static final String SCALE = "SCALE";

	protected Image image;

	protected String layout = DEFAULT;

	public BScrollDesktopPane() {
		super();
		setDragMode(JDesktopPane.LIVE_DRAG_MODE);
	}

	public BScrollDesktopPane(Image image) {
		super();
		this.image = image;
		setDragMode(JDesktopPane.LIVE_DRAG_MODE);
	}

	public boolean isImageNull() {
		return image == null;
	}

	/**
	 * Blocks the calling thread until the Toolkit finishes loading; if the thread is interrupted,
	 * the error is printed and the image may be incomplete.
	 */
	public void LoadFromFile(String fileName) {
		if (fileName == null) return;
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

	public void LoadFromFile(File file) {
		if (file != null) {
			BufferedImage bi = null;
			try {
				bi = ImageIO.read(file);
			} catch (IOException ex) {
				System.err.println(ex);
			}
			// setImage ignores null, so an unreadable or unsupported file leaves the previous
			// image in place.
			setImage(bi);
		}
	}


	/**
	 * Same blocking load as the file-name overload, but without its null guard.
	 */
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
			setImage(bi);
		}

	}

	public void Clear() {
		image = null;
	}

	/**
	 * A null argument is ignored; any string other than the four constants is stored and then
	 * paints no image at all.
	 */
	public void setImageLayOut(String set) {
		if (set != null) {
			layout = set;
		}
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

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (image != null) {
			if (layout.equalsIgnoreCase(STRETCH)) {
				g.drawImage(image, 0, 0, getWidth(), getHeight(), null);
			} else
				if (layout.equalsIgnoreCase(DEFAULT)) {
				g.drawImage(image, 0, 0, null);
			} else
				if (layout.equalsIgnoreCase(CENTER)) {
				// CENTER draws at natural size: a 400x200 image in an 800x600 pane lands at (200,
				// 200), while a larger image gets negative offsets and is clipped on both sides.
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
				// SCALE fits the whole image into the pane and keeps the aspect ratio. For example,
				// a 400x200 image in an 800x600 pane gives x2=800, y2=400 and y1=100. Here x2 and
				// y2 are a width and a height, not corner points.
				if ((long)imageWidth * getHeight() > (long)imageHeight * getWidth()) {
					x1 = 0;
					x2 = getWidth();
					y2 = (int)((float)x2 /
							imageWidth * imageHeight);
					y1 = (getHeight() - y2) / 2;
				} else {
					y1 = 0;
					y2 = getHeight();
					x2 = (int)((float)y2 /
							imageHeight * imageWidth);
					x1 = (getWidth() - x2) / 2;
				}
				g.drawImage(image, x1, y1, x2, y2, null);
			}
		}
	}

	public JInternalFrame[] getAllFrames() {
		JInternalFrame[] results;
		Vector vResults = new Vector(10);
		int count = getComponentCount();
		for (int i = 0; i < count; i++) {
			Object next = getComponent(i);
			if (next instanceof JInternalFrame) {
				vResults.addElement(next);
			} else if (next instanceof JInternalFrame.JDesktopIcon) {
				Object tmp = ((JInternalFrame.JDesktopIcon)next).getInternalFrame();
				if (tmp != null) {
					vResults.addElement(tmp);
				}
			}
		}
		results = new JInternalFrame[vResults.size()];
		vResults.copyInto(results);
		return results;
	}
}
