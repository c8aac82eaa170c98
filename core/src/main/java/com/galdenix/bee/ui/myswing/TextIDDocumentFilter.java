/*
 * Restricts text typed or pasted into an identifier field. Each insert or replace is first
 * case-converted according to caseType. A string longer than one character is then passed through
 * unwanted_char.filter. The edit is dropped when unwanted_char.isExist still reports a match, or
 * when the result would go past lengthLimit. The filter can be set on a document directly or added
 * as a FocusListener, which attaches it on focus.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.lib.BArrayString;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import javax.swing.text.JTextComponent;

public class TextIDDocumentFilter
    extends DocumentFilter implements FocusListener {

  public static enum CASE_TYPE {CASE_UPPER, CASE_LOWER, CASE_NORMAL};

  String[] _unwanted_char = new String[]{" ", "\"", "'", "\\", "\n"};
  BArrayString unwanted_char = new BArrayString(_unwanted_char);

  private CASE_TYPE caseType;
  /**
   * -1 means no limit; any other value is the largest allowed document length in characters.
   */
  private int lengthLimit = -1;

  public TextIDDocumentFilter() {
    this(CASE_TYPE.CASE_NORMAL, -1);
  }

  public TextIDDocumentFilter(CASE_TYPE caseType) {
    this(caseType, -1);
  }

  public TextIDDocumentFilter(CASE_TYPE caseType, int lengthLimit) {
    this.caseType = caseType;
    this.lengthLimit = lengthLimit;
  }

  @Override
  public void insertString(DocumentFilter.FilterBypass filterBypass,
                           int offset, String string,
                           AttributeSet attributeSet) throws
      BadLocationException {
    if (string == null) {
      filterBypass.insertString(offset, string, attributeSet);
    }
    else if (string.length() > 0) {
      // Case is converted before filtering, so the length check counts the converted text.
      if (this.caseType == TextIDDocumentFilter.CASE_TYPE.CASE_UPPER) {
        string = string.toUpperCase();
      }
      else if (this.caseType == TextIDDocumentFilter.CASE_TYPE.CASE_LOWER) {
        string = string.toLowerCase();
      }
      // A single character is not filtered, but the check below still rejects it when isExist
      // reports it.
      if (string.length() > 1) {
        string = unwanted_char.filter(string);
      }
    }

    // The new length is the current length plus the inserted text; with limit 5 and 4 characters
    // present, inserting "ab" gives 6 and the whole insert is dropped, not cut short.
    if (!unwanted_char.isExist(string) &&
        (getLengthLimit() == -1 || (getLengthLimit() != -1 &&
         filterBypass.getDocument().getLength() + string.length() <=
         getLengthLimit()))) {
      filterBypass.insertString(offset, string, attributeSet);
    }
  }

  @Override
  public void replace(DocumentFilter.FilterBypass filterBypass,
                      int offset,
                      int length,
                      String string,
                      AttributeSet attributeSet)
      throws BadLocationException {
    if (string == null) {
      filterBypass.replace(offset, length, string, attributeSet);
    }
    else if (string.length() > 0) {
      if (this.caseType == TextIDDocumentFilter.CASE_TYPE.CASE_UPPER) {
        string = string.toUpperCase();
      }
      else if (this.caseType == TextIDDocumentFilter.CASE_TYPE.CASE_LOWER) {
        string = string.toLowerCase();
      }
      if (string.length() > 1) {
        string = unwanted_char.filter(string);
      }
    }
    // The length limit is checked against the text as it would be after the replace.
    if (!unwanted_char.isExist(string) &&
        (getLengthLimit() == -1 || string == null ||
         filterBypass.getDocument().getLength() - length + string.length() <=
         getLengthLimit())) {
      // For example, with limit 10, 8 characters present and 3 selected ones replaced by 4, the
      // result is 8 - 3 + 4 = 9 and the replace goes through.
      filterBypass.replace(offset, length, string, attributeSet);
    }
  }

  public CASE_TYPE getCaseType() {
    return caseType;
  }

  /**
   * Affects only later edits; text already in the document is not converted.
   */
  public void setCaseType(CASE_TYPE caseType) {
    this.caseType = caseType;
  }

  /**
   * The source is cast to a JTextComponent whose document is an AbstractDocument. Any other kind
   * of filter is replaced by this one. A TextIDDocumentFilter already present is kept, even a
   * different instance with other settings.
   */
  public void focusGained(FocusEvent e) {
    AbstractDocument absDoc = (AbstractDocument)((JTextComponent)e.getSource()).
        getDocument();
    if (absDoc.getDocumentFilter() == null ||
        (absDoc.getDocumentFilter() != null &&
         ! (absDoc.getDocumentFilter() instanceof TextIDDocumentFilter))) {
      absDoc.setDocumentFilter(this);
    }
  }

  public void focusLost(FocusEvent e) {
  }

  public int getLengthLimit() {
    return lengthLimit;
  }

  public void setLengthLimit(int lengthLimit) {
    this.lengthLimit = lengthLimit;
  }

}
