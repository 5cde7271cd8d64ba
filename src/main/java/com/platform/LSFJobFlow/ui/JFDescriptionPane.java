package com.platform.LSFJobFlow.ui;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Element;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

/**
 * Text pane whose document restyles a URL-looking word as hypertext when a blank is typed after
 * it. In XML mode it also maps entities and <newline>/<tab> markers on the way in and out.
 */
public class JFDescriptionPane extends JTextPane 
		implements CaretListener, MouseMotionListener, MouseListener {
	
	private String tab = "\t";
	private String newline = "\n";
	private DescriptionDocument doc;
	private boolean m_isXMLdoc = true;
	
	protected JLabel actionLabel;
	
	/**
	 * Styled document that checks the word before the caret for a URL whenever a blank string is
	 * inserted.
	 */
	class DescriptionDocument extends DefaultStyledDocument{
		private String m_hyperText = null;
		int counter = 0;
		
		public DescriptionDocument() {    
		}
		
		/**
		 * A null string is ignored. Non-blank text keeps no attributes of its own (null is
		 * passed), so it takes the attributes already at that spot; only blank text is forced to
		 * the "regular" style, which stops the hypertext style from running past the URL.
		 */
		public void insertString(int offset,  String str, AttributeSet a) 
					throws BadLocationException {
			AttributeSet underlineSet = null;
			if(str == null)
				return;
			
			// if the next char inserted is not a character
			//check if their is a URL typed
			if(str.trim().equals("")) {
				// This must run before the blank is inserted, because the scan walks back from
				// offset over the word that ends there.
				underlineHyperText(offset);
				underlineSet = getStyle("regular").copyAttributes();
			}
			super.insertString(offset, str, underlineSet);
		}
		
		/**
		 * if there is a hyperText without a space in the end
		 * 		underline the hypertext
		 * @param offset
		 */
		private void underlineHyperText(int offset) {
			int counter = 1;
			String hypertext = null;
			String temp = null;
			int hyperTextOffset = 0;
			
			try {
				// At offset 0 there is no preceding text to check.
				if(offset-counter < 0) {
					return;
				}
				while (!getText(offset-counter, 1).trim().equals("")) {
					temp = getText(offset-counter, counter);
					if(isURL(temp)) {
						hypertext = temp;
						hyperTextOffset = offset - counter;
					}
					counter ++;
					
					if(offset-counter < 0) 
						break;
				}
				
				if(hypertext != null) {
					// The URL is removed and inserted again with the hypertext style; super is
					// called so this insert does not trigger the blank check a second time.
					remove(hyperTextOffset, hypertext.length());
					super.insertString(hyperTextOffset, hypertext, 
												getStyle("hypertext"));
				}
			}  catch (BadLocationException e) {
				e.printStackTrace();
			}
		}
	}
	
	public JFDescriptionPane(String text) {
		doc = new DescriptionDocument();
		setDocument(doc);
		initStylesForTextPane(this);
		setText(text);
		addMouseMotionListener(this);
		addMouseListener(this);
		addCaretListener(this);
	}
	
	public JFDescriptionPane() {
		doc = new DescriptionDocument();
		setDocument(doc);
		initStylesForTextPane(this);
		addMouseMotionListener(this);
		addMouseListener(this);
		addCaretListener(this);
	}
	
	/**
	 * Setup the doc is XML doc
	 * If it is true, repacle all the predefined Entities like &gt;
	 * @param isXML
	 */
	public void setXMLdoc(boolean isXML) {
		m_isXMLdoc = isXML;
	}
	
	/* 
	 * Set the text in the pane and convert the string to attrStr
	 * <newline> to \n; apos to ' and so on
	 * @see javax.swing.text.JTextComponent#setText(java.lang.String)
	 */
	public void setText(String text) {
		// The text is cleared first, so a null or "null" argument leaves the pane empty.
		super.setText("");
		if (text == null || text.equals("null")) {
			return;
		}
		
		if(m_isXMLdoc) {
			text = convertToAttrString(text);
		}
		try {
			// Characters are inserted one at a time through the document, so each blank triggers
			// the URL check. A URL followed by a blank in the given text is therefore styled as
			// hypertext. A URL at the very end is not, because no blank comes after it.
			for (int i = 0; i < text.length(); i ++) {
				doc.insertString(i, String.valueOf(text.charAt(i)),
						getStyle("regular"));
			}
		}catch (BadLocationException e) {
			//Do nothing
		}
	}
	
	
	/* 
	 * Get the text from the description pane
	 * Convert all the attrStr to XML String
	 * @see javax.swing.text.JTextComponent#getText()
	 */
	public String getText() {
		if(super.getText() == null) {
			return  "";
		}
		String text = super.getText();
		
		if(m_isXMLdoc) {
			// The conversion reverses convertToAttrString, so what setText reads in comes back out
			// in the same escaped form.
			text = convertToXMLAttrString(text);
		}
		return text;
	}
	
	/**
	 * Replace < > and others
	 * @param input
	 * @return
	 */
	private String convertToAttrString(String input) {
		String output = input;
		
		output = replaceString(output, "&amp;", "&");
		output = replaceString(output, "&lt;", "<");
		output = replaceString(output, "&gt;", ">");
		output = replaceString(output, "&quot;", "\"");
		output = replaceString(output, "&apos;", "'");
		output = replaceString(output, "<newline>", newline);
		output = replaceString(output, "<tab>", tab);
		
		return output;
	}
	
	/**
	 * Convert tab string to <tab> and newline to <newline> 
	 * @param input
	 * @return
	 */
	private String convertToXMLAttrString(String input) {
		String output = input;
		
		output = replaceString(output, newline, "<newline>");
		output = replaceString(output, tab, "<tab>");
		
		// '&' must be escaped before the other entities; otherwise the '&' each one introduces
		// would be escaped a second time.
		output = replaceString(output, "&", "&amp;");
		output = replaceString(output, "<", "&lt;");
		output = replaceString(output, ">", "&gt;");
		output = replaceString(output, "\"", "&quot;");
		output = replaceString(output, "'", "&apos;");
		
		return output;
	}
	
	/**
	 * Replace string with target to newString 
	 * @param originalString
	 * @param target
	 * @param newString
	 * @return
	 */
	private String replaceString(String originalString, 
							String target, String newString) {
		if (originalString == null) {
			return (null);
		}
		
		if ((target == null) || ((target.length() <= 0)) || (newString == null)) {
			return (originalString);
		}
		
		int i = 0;
		int len = target.length();
		int nlen = newString.length();
		StringBuffer buf = new StringBuffer();
		String pattern = originalString;
		for (; pattern != null;) { 
			i = pattern.indexOf(target);
			if (i < 0) {           
				buf.append(pattern);
				break;
			} 
			
			buf.append(pattern.substring(0, i));
			buf.append(newString);
			/*
			 * skip past the matched target
			 */
			pattern = pattern.substring(i + len);          
		} 
		return (buf.toString());
	}
	
	/**
	 * Very simple method to judge if the input string is a URL Now only
	 * support:
	 * 
	 * 1) www.
	 * 2) http://
	 * 
	 * @param input
	 * @return true if the input string is URL.
	 */
	private boolean isURL(String input) {
		if (input.startsWith("www.")) {
			return true;
		}
		
		if (input.startsWith("http://")) {
			return true;
		}
		return false;
	}
	
	/**
	 * Return true if there is a hyperText at offset
	 * 
	 * @param pane
	 * @param offset
	 * @return
	 */
	private boolean checkHyperText(JTextPane pane, int offset) {
		Element element = pane.getStyledDocument().getCharacterElement(offset);
		Enumeration keys = element.getAttributes().getAttributeNames();
		
		while (keys.hasMoreElements()) {
			Object key = keys.nextElement();
			if (element.getAttributes().getAttribute(key).equals("hypertext")) {
				return true;
			}
		}
		return false;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.event.CaretListener#caretUpdate(javax.swing.event.CaretEvent)
	 */
	public void caretUpdate(CaretEvent e) {
		
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
	 */
	public void mousePressed(MouseEvent e) {
		
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
	 */
	public void mouseReleased(MouseEvent e) {
		
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
	 */
	public void mouseEntered(MouseEvent e) {
		
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
	 */
	public void mouseExited(MouseEvent e) {
		
	}
	
	public void mouseClicked(MouseEvent e) {
		JTextPane pane = (JTextPane) e.getComponent();
		int offset = pane.viewToModel(e.getPoint());
		String url = null;
		
		//if clicked on hypertext
		if (checkHyperText(pane, offset)) {
			// Finds the start offset of the URL under the click in the same way underlineHyperText
			// does. The result is not used after it is computed.
			int length = 1;
			int starOffset = offset - length;

			try {
				while(offset-length >= 0) {
					if(getDocument()
							.getText(offset-length, 1)
								.trim().equals("")) {
						break;
					}
					
					if(isURL(getDocument().getText(offset-length, length))) {
						starOffset = offset - length;
					}
					length ++;
					
				}
			} catch (BadLocationException e1) {
				
			}
		}
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.MouseMotionListener#mouseDragged(java.awt.event.MouseEvent)
	 */
	public void mouseDragged(MouseEvent e) {

	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.MouseMotionListener#mouseMoved(java.awt.event.MouseEvent)
	 */
	public void mouseMoved(MouseEvent e) {
		JTextPane pane = (JTextPane) e.getComponent();
		int offset = pane.viewToModel(e.getPoint());
		if (checkHyperText(pane, offset)) {
			pane.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		} else {
			pane.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
		}

	}

	/**
	 * "underline" and "hypertext" each inherit from the one before. Because of this, hypertext is
	 * both underlined and blue.
	 */
	protected void initStylesForTextPane(JTextPane textPane) {
		// First, we'll get the predefined "default" style.
		Style defaultStyle = StyleContext.getDefaultStyleContext().getStyle(
				StyleContext.DEFAULT_STYLE);

		// Create regular 'regular' style.
		Style regular = textPane.addStyle("regular", defaultStyle);
		// The font family is set on the shared default style. Since "regular" takes its attributes
		// from that style, the change affects every style built on it.
		StyleConstants.setFontFamily(defaultStyle, "SansSerif");

		// Create the 'underline' style.
		Style s = textPane.addStyle("underline", regular);
		StyleConstants.setUnderline(s, true);
			
		s = textPane.addStyle("hypertext", s);
		StyleConstants.setForeground(s, Color.blue);
	}
    
	public static void main(String[] args) {
		final JFrame frame = new JFrame();
		JFDescriptionPane pane = new JFDescriptionPane(
				"ecfwww.ecf.ca i am amn\n" +
				"with www.utoronto.ca\n" +
				"http://www.ecf.utoronto.ca s");
		
		JScrollPane scrollPane = new JScrollPane(pane);
		scrollPane.setVerticalScrollBarPolicy(
				ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		scrollPane.setPreferredSize(new Dimension(400, 400));
		
		frame.getContentPane().add(scrollPane);
		frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });
       frame.pack();
       frame.setVisible(true);
	}
}
