/*
 * Keeps five text blocks, one per category, each with its own show flag. parts() pairs each block
 * with a fixed colour in a fixed order: receivables, payables, incoming giro, outgoing giro,
 * notes. Both renderers walk that list and skip any empty part. getHTMLCode gives label markup and
 * getStyledDocument gives coloured text for a text pane. resetData clears only the texts, so a
 * hidden category stays hidden when the next day's data is set.
 */
package com.galdenix.bee.ui.myswing;

import java.awt.Color;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * Text of one calendar day cell: the day's receivables, payables, incoming and outgoing giros and
 * to-do notes (each a block of lines), every category shown only while its flag is on.
 */
public class HTMLGenerator {

    /**
     * The blocks start empty and the setters store any string. A null passed to a setter fails
     * later at render time, when length() is called on it.
     */
    private String divPiutang = "";
    private String divHutang = "";
    private String divGiroMasuk = "";
    private String divGiroKeluar = "";
    private String divTodoNote = "";
    private boolean showPiutang = true;
    private boolean showHutang = true;
    private boolean showGiroMasuk = true;
    private boolean showGiroKeluar = true;
    private boolean showTodoNote = true;

    public void resetData() {
        divPiutang = "";
        divHutang = "";
        divGiroMasuk = "";
        divGiroKeluar = "";
        divTodoNote = "";
    }

    /**
     * A hidden category becomes "", so both renderers handle it exactly like an empty block. The
     * colours are hex strings, which the HTML uses as CSS and Color.decode reads as an RGB value.
     */
    private String[][] parts() {
        return new String[][]{
            {showPiutang ? divPiutang : "", "#008000"},
            {showHutang ? divHutang : "", "#FF0000"},
            {showGiroMasuk ? divGiroMasuk : "", "#0000FF"},
            {showGiroKeluar ? divGiroKeluar : "", "#FF8000"},
            {showTodoNote ? divTodoNote : "", "#800080"}};
    }

    /**
     * The shown categories as HTML, one coloured block each.
     */
    public String getHTMLCode() {
        // Example: receivables "A<B\nC" shown and the rest empty gives <html><div
        // style="color:#008000">A&lt;B<br>C</div></html>.
        StringBuilder html = new StringBuilder("<html>");
        for (String[] part : parts()) {
            if (part[0].length() > 0) {
                // The ampersand is replaced first. The other order would turn the &lt; just
                // produced into &amp;lt;.
                html.append("<div style=\"color:").append(part[1]).append("\">")
                        .append(part[0].replace("&", "&amp;").replace("<", "&lt;").replace("\n", "<br>"))
                        .append("</div>");
            }
        }
        return html.append("</html>").toString();
    }

    /**
     * The shown categories as a styled document, one colour per category.
     */
    public StyledDocument getStyledDocument() throws BadLocationException {
        StyledDocument doc = new DefaultStyledDocument();
        for (String[] part : parts()) {
            if (part[0].length() > 0) {
                SimpleAttributeSet style = new SimpleAttributeSet();
                StyleConstants.setForeground(style, Color.decode(part[1]));
                // The document grows at its end, and each block ends with exactly one newline, so
                // the next block starts on a new line. A block that already ends with a newline
                // does not get a second one.
                doc.insertString(doc.getLength(), part[0].endsWith("\n") ? part[0] : part[0] + "\n", style);
            }
        }
        return doc;
    }

    public String getDivPiutang() {
        return divPiutang;
    }

    public void setDivPiutang(String divPiutang) {
        this.divPiutang = divPiutang;
    }

    public String getDivHutang() {
        return divHutang;
    }

    public void setDivHutang(String divHutang) {
        this.divHutang = divHutang;
    }

    public String getDivGiroMasuk() {
        return divGiroMasuk;
    }

    public void setDivGiroMasuk(String divGiroMasuk) {
        this.divGiroMasuk = divGiroMasuk;
    }

    public String getDivGiroKeluar() {
        return divGiroKeluar;
    }

    public void setDivGiroKeluar(String divGiroKeluar) {
        this.divGiroKeluar = divGiroKeluar;
    }

    public String getDivTodoNote() {
        return divTodoNote;
    }

    public void setDivTodoNote(String divTodoNote) {
        this.divTodoNote = divTodoNote;
    }

    /**
     * The flags are read only when output is built, so changing one shows up only when getHTMLCode
     * or getStyledDocument is called again.
     */
    public void setShowPiutang(boolean showPiutang) {
        this.showPiutang = showPiutang;
    }

    public void setShowHutang(boolean showHutang) {
        this.showHutang = showHutang;
    }

    public void setShowGiroMasuk(boolean showGiroMasuk) {
        this.showGiroMasuk = showGiroMasuk;
    }

    public void setShowGiroKeluar(boolean showGiroKeluar) {
        this.showGiroKeluar = showGiroKeluar;
    }

    public void setShowTodoNote(boolean showTodoNote) {
        this.showTodoNote = showTodoNote;
    }
}
