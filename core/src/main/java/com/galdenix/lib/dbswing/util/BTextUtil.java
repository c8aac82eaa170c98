/*
 * Gives a JTextField a case and maximum-length document filter and a DefaultTextCaret, plus a
 * focus listener that installs that filter again on each focus gain.
 */
package com.galdenix.lib.dbswing.util;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.DocumentFilter;

/**
 * Nama kelas	: BTextUtil<br>
 * Kegunaan		: Utility untuk objek JTextField<br>
 */
public class BTextUtil
{

	public static void filterTextField(final JTextField textField,
	        TextCase textCase, final int maxLength)
	{
		if (null != textField) {
			// The cast assumes the field's document is an AbstractDocument; any other document
			// type throws ClassCastException.
			final TextDocumentFilter filter = new TextDocumentFilter(textCase,
			        maxLength);
			((AbstractDocument) textField.getDocument())
			        .setDocumentFilter(filter);
			textField.setCaret(new DefaultTextCaret());
			textField.addFocusListener(new FocusListener() {

				@Override
				public void focusLost(FocusEvent e)
				{
				}

				@Override
				public void focusGained(FocusEvent e)
				{
					AbstractDocument abstractDocument = (AbstractDocument) textField
					        .getDocument();
					DocumentFilter documentFilter = abstractDocument
					        .getDocumentFilter();
					// On focus gain the filter is set again when the document has none or has any
					// TextDocumentFilter. A filter of another type is left in place.
					if (null == documentFilter || ((null != documentFilter)
					        && documentFilter instanceof TextDocumentFilter)) {
						abstractDocument.setDocumentFilter(filter);
					}
				}
			});
		}
	}

	public static void setTextFieldCaret(JTextField textField)
	{
		if (null != textField) {
			textField.setCaret(new DefaultTextCaret());
		}
	}
}
