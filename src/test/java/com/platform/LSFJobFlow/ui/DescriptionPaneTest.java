/*
 * Checks that the description pane styles web links inside its text while the text itself stays
 * unchanged.
 */
package com.platform.LSFJobFlow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.Test;

public class DescriptionPaneTest {

    /**
     * Reads the attributes one character into the word, so the run found is the word's own and not
     * the blank before it.
     */
    private static AttributeSet at(JFDescriptionPane pane, String text, String word) {
        StyledDocument doc = pane.getStyledDocument();
        return doc.getCharacterElement(text.indexOf(word) + 1).getAttributes();
    }

    @Test
    public void marksALinkFollowedByABlank() {
        String text = "see www.example.com or http://host/x now";
        JFDescriptionPane pane = new JFDescriptionPane(text);
        for (String link : new String[] {"www.example.com", "http://host/x"}) {
            assertTrue(link, StyleConstants.isUnderline(at(pane, text, link)));
            assertEquals(link, java.awt.Color.blue, StyleConstants.getForeground(at(pane, text, link)));
        }
        assertFalse(StyleConstants.isUnderline(at(pane, text, "see")));
        assertFalse(StyleConstants.isUnderline(at(pane, text, "now")));
        assertEquals(text, pane.getText());
    }
}
