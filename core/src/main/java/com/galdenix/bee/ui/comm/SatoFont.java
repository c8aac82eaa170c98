package com.galdenix.bee.ui.comm;

/**
 * One of the printer's built-in fonts: its command name, character width and height in dots, and
 * its rank among the candidates (a higher indent wins when several fit).
 */
public class SatoFont {

    private final String name;
    private final int width;
    private final int height;
    private final int indent;

    public SatoFont(String name, int width, int height, int indent) {
        this.name = name;
        this.width = width;
        this.height = height;
        this.indent = indent;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getIndent() {
        return indent;
    }
}
