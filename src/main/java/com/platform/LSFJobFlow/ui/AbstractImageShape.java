/*
 * Draws one node of a job flow diagram as an image with a label, and keeps its position, size,
 * selection, hold flag and run state. draw() first keeps the top-left corner at or above (1,1). It
 * then paints the label, the image (faded when on hold), a state-colored triple frame for instance
 * shapes and corner handles when selected. erase() runs the same draw() with isErasingFlag set, so
 * every one of those marks is repainted in white. width and height are only read from curImage
 * inside draw(), so the outline, hit-test and drawOutline methods see a zero size until the first
 * draw. Subclasses must set curImage before draw() runs.
 */
package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFUser;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.util.Properties;

abstract class AbstractImageShape implements JobFlowShapeINF {

   /**
    * Size in pixels of the four selection handles drawn inside the image corners; getOutline also
    * pads the outline by this much.
    */
   static final int MINI_RECT_WIDTH = 4;
   static final int MINI_RECT_HEIGHT = 4;
   /**
    * Gap in pixels between the label baseline and the top of the image.
    */
   static final int LABLE_SPACE = 5;

   /**
    * Display states; draw() maps each one to a frame color and getCurStateString() maps each one
    * to a resource text, with any other value treated like UNKNOW_STATE.
    */
   static final int UNKNOW_STATE = -1;
   static final int INITIALIZING_STATE = 0;
   static final int INITIALIZING_SUSP_STATE = 1;
   static final int WAITING_STATE = 2;
   static final int WAITING_SUSP_STATE = 3;		
   static final int RUNNING_STATE = 4;
   static final int RUNNING_SUSP_STATE = 5;
   static final int DONE_STATE = 6;
   static final int KILLED_STATE = 7;
   static final int SUSPENDED_STATE = 8;
   static final int EXIT_STATE = 9;
   static final int RUNNING_PENDING_STATE = 10;

   /**
    * Only instance shapes get the state-colored frame in draw().
    */
   boolean isInstance = false;    
   int state = UNKNOW_STATE;
   /**
    * When set, the state text becomes "On_Hold", the image is drawn at one third opacity and no
    * state frame is drawn.
    */
   boolean m_onHold = false;
   /**
    * Assigned by subclasses; draw() reads its size with no null check.
    */
   Image curImage = null;
   protected ImageLoader imageLoader = null;

   // layout information
   int x;
   int y;
   /**
    * Refreshed from curImage at the end of every draw(), and zero before the first one.
    */
   int width;
   int height;

   protected String name = null;
   protected String owner = null;
   protected JFUser triggerUser = null;
   FontMetrics fontMetrics = null;
   /**
    * Both constructors reset this to false, so a new shape starts unselected.
    */
   boolean selectedFlag = true;
   /**
    * True only while erase() is inside draw(); it switches every color to white.
    */
   boolean isErasingFlag = false;
   boolean isDummyShape = false;        
   boolean isTerminationShape = false;        
   Properties m_displayAttrs = null;
   private int m_inConnNum = 0; 
   private int m_outConnNum = 0; 
   /**
    * Pixel width, not a character count; a value of zero or less turns truncation off.
    */
   private int m_maxLabelLen = -1; // by default, no truncate of the label string
     
   /*
    * Add ability to move the shape around and reinstate it,
    */
   private int m_originalX = -1;
   private int m_originalY = -1;

   public String getOwner() {
      return owner;
   }

   /**
    * Constructor for a full shape; curImage stays null for the subclass to set.
    */
   protected AbstractImageShape(int wX, int wY, boolean isInstance) {
      this.x = wX;
      this.y = wY;
      this.selectedFlag = false;
      this.isInstance = isInstance;
      imageLoader = ImageLoader.getInstance();
      isDummyShape = false; // a complete shape
      m_displayAttrs = null;
   }

   /**
    * Constructor for a placeholder shape; isDummyShape makes draw() paint the label in red.
    */
   protected AbstractImageShape(String name, int wX, int wY) {
      this.name = name;
      this.isDummyShape = true; // pure place holder
      this.x = wX;
      this.y = wY;
      this.selectedFlag = false;
      isInstance = false;
      imageLoader = ImageLoader.getInstance();
      m_displayAttrs = null;
   }

   public void setDummyShapeFlag(boolean isDummyShape) {
      this.isDummyShape = isDummyShape;
   }

   /**
    * The hold flag wins over the state; otherwise the state picks a resource key, for example
    * RUNNING_STATE (4) gives "Running" and -1 or any unmapped value gives "Unknown".
    */
   public String getCurStateString() {      
      String stateString = null;
        if (this.m_onHold) {
            return JFResourceBundle.getString("On_Hold");
        }
            switch (this.state) {
                case AbstractImageShape.INITIALIZING_STATE:
                    stateString = JFResourceBundle.getString("Initializing");
                    break;
                case AbstractImageShape.INITIALIZING_SUSP_STATE:
                    stateString = JFResourceBundle.getString("Initializing_suspended");
                    break;
                case AbstractImageShape.WAITING_STATE:
                    stateString = JFResourceBundle.getString("Waiting");
                    break;
                case AbstractImageShape.WAITING_SUSP_STATE:
                    stateString = JFResourceBundle.getString("Waiting_suspended");
                    break;
                case AbstractImageShape.RUNNING_STATE:
                    stateString = JFResourceBundle.getString("Running");
                    break;
                case AbstractImageShape.RUNNING_SUSP_STATE:
                    stateString = JFResourceBundle.getString("Running_suspended");
                    break;
                case AbstractImageShape.DONE_STATE:
                    stateString = JFResourceBundle.getString("Done");
                    break;
                case AbstractImageShape.KILLED_STATE:
                    stateString = JFResourceBundle.getString("Killed");
                    break;
                case AbstractImageShape.SUSPENDED_STATE:
                    stateString = JFResourceBundle.getString("Suspended");
                    break;
                case AbstractImageShape.EXIT_STATE:
                    stateString = JFResourceBundle.getString("Exit");
                    break;
                case AbstractImageShape.RUNNING_PENDING_STATE:
                    stateString = JFResourceBundle.getString("Pending");
                    break;
                default:
                    stateString = JFResourceBundle.getString("Unknown");
                    break;
            }
        return stateString;
   }

   public boolean isDummyShape() {
      return isDummyShape;
   }

   public int getX() {
      return x;
   }

   public int getY() {
      return y;
   }

   /**
    * Sets an absolute position, while move() below shifts by an offset; neither one clamps or
    * repaints.
    */
   public void moveTo(int wX, int wY) {
      x = wX;
      y = wY;
   }

   public void move(int dx, int dy) {
      x += dx;
      y += dy;
   }

   /**
    * Hit test on the image rectangle only, so clicks on the label or the frame miss; g2d is not
    * used.
    */
   public boolean contains(int pX, int pY, Graphics2D g2d) {
     Rectangle imgOutline = getImageOutline();
     if (imgOutline == null)
       return false;

     return imgOutline.contains(pX, pY);
   }

   /**
    * Squared distance from the top-left corner, not from the center; for example a shape at
    * (10,10) and a point at (13,14) give 9+16=25.
    */
   public int distanceSq(int pX, int pY) {
      int dx = pX - x;
      int dy = pY - y;

      return (dx * dx + dy * dy);
   }

   /**
    * Compares full outlines, which include the label, so g2d is needed for font metrics; a missing
    * or outline-less other shape never intersects.
    */
   public boolean intersects(JobFlowShapeINF thatShape, Graphics2D g2d) {
     if (thatShape == null)
       return false;

    Rectangle thatRectangle = thatShape.getOutline(g2d);
    if (thatRectangle == null)
        return false;

    Rectangle thisRectangle = getOutline(g2d);

    return thisRectangle.intersects(thatRectangle);
   }

   public void draw(Graphics2D g2d) {
  
      // Clamping here changes the stored x and y for good, not just the painted position.
      checkAndCorrectPosition();

      Color oldColor = g2d.getColor();
      Color oldBgColor = null;

      // This color is used for the label; white when erasing, red for placeholders and black
      // otherwise.
      if (isErasingFlag)
         g2d.setColor(Color.white);
      else if (isDummyShape)
         g2d.setColor(Color.red);
      else
         g2d.setColor(Color.black);

      // A held shape is about to be painted at 0.33 alpha, so the earlier full-opacity drawing is
      // wiped first or it would show through; erase() sets the flag, so this does not recurse.
      if (!isErasingFlag && (m_onHold == true))
         this.erase(g2d);

      if(name != null) {
         String labelStr = name;
         // Truncation only measures the label; the stored name is left as it is.
         if (m_maxLabelLen > 0) {
            FontMetrics fm = g2d.getFontMetrics();
            if (fm.stringWidth(labelStr) > m_maxLabelLen)
               labelStr = getTruncatedString(labelStr, m_maxLabelLen, fm);
         }
         // The label baseline sits LABLE_SPACE pixels above the image, so the text extends upward
         // from there.
         g2d.drawString(labelStr, x, y - LABLE_SPACE);
      }

      // Clears the image area plus a one-pixel border using the width and height from the previous
      // draw, then puts back the caller's background.
      if (isErasingFlag) {
         // backup the old background color
         oldBgColor = g2d.getBackground();
         g2d.setBackground(Color.white);
         Rectangle imgOutline = getImageOutline();
         g2d.clearRect(imgOutline.x - 1, imgOutline.y - 1,
           imgOutline.width + 2, imgOutline.height + 2);
         g2d.setBackground(oldBgColor);
      } else{
         // The old composite is put back afterwards so the transparency does not carry over to
         // later painting.
         Composite oldComposite = g2d.getComposite();
         if (m_onHold) {
            AlphaComposite ac = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.33f);
            g2d.setComposite(ac);
            g2d.drawImage(curImage, x, y, null);	// Alpha
         } else {
            g2d.drawImage(curImage, x, y, null);		// Draw the first choice as is
         }
         g2d.setComposite(oldComposite);
      }
      // Size is read only after painting, so an erase before the first draw clears a zero-sized
      // area.
      width = curImage.getWidth(null);
      height = curImage.getHeight(null);

      // The state frame is drawn only for instances that are not on hold; held shapes show their
      // state through transparency and text instead.
      if (isInstance && m_onHold == false) {
         if(isErasingFlag)
            g2d.setColor(Color.white);
         else {
             switch (this.state) {
                 case UNKNOW_STATE:
                     g2d.setColor(Color.gray);
                     break;
                 case INITIALIZING_STATE:
                     g2d.setColor(Color.orange);
                     break;
                 case INITIALIZING_SUSP_STATE:
                     g2d.setColor(Color.black);
                     break;
                 case WAITING_STATE:
                     g2d.setColor(Color.orange);
                     break;
                 case WAITING_SUSP_STATE:
                     g2d.setColor(Color.black);
                     break;
                 case RUNNING_STATE:
                     g2d.setColor(Color.green);
                     break;
                case RUNNING_SUSP_STATE:
                    g2d.setColor(Color.black);
                    break;
                case DONE_STATE:
                    g2d.setColor(Color.blue);
                    break;
                case KILLED_STATE:
                    g2d.setColor(Color.red);
                    break;
                case SUSPENDED_STATE:
                    g2d.setColor(Color.black);
                    break;
                case EXIT_STATE:
                    g2d.setColor(Color.red);
                    break;
                case RUNNING_PENDING_STATE:
                    g2d.setColor(new Color(128, 64, 0));        // dark brown
                    break;
                default:
                    g2d.setColor(Color.gray);
                    break;
            }
         }
         // Three nested rectangles 2, 3 and 4 pixels outside the image; for example a 32x32 image
         // at (10,10) gets frames from (8,8,36,36) out to (6,6,40,40).
         g2d.drawRect(x - 2, y - 2, width + 4, height + 4);
         g2d.drawRect(x - 3, y - 3, width + 6, height + 6);
         g2d.drawRect(x - 4, y - 4, width + 8, height + 8);
      }

      // Handles sit inside the four image corners; when erasing they are painted white like
      // everything else.
      if (selectedFlag) {
         if(isErasingFlag)
            g2d.setColor(Color.white);
         else
            g2d.setColor(Color.black);
         g2d.drawRect(x, y, MINI_RECT_WIDTH, MINI_RECT_HEIGHT);
         g2d.drawRect(x + width - MINI_RECT_WIDTH, y, MINI_RECT_WIDTH, MINI_RECT_HEIGHT);
         g2d.drawRect(x, y + height - MINI_RECT_HEIGHT, MINI_RECT_WIDTH, MINI_RECT_HEIGHT);
         g2d.drawRect(x + width - MINI_RECT_WIDTH, y + height - MINI_RECT_HEIGHT, 
          MINI_RECT_WIDTH, MINI_RECT_HEIGHT);
      }

      // Puts back the caller's color, because every branch above changed it.
      g2d.setColor(oldColor);
   }

   // erases the shape by redrawing it in the background color
   public void erase(Graphics2D g2d) {
      // The flag must be cleared again afterwards, or every later draw() would paint in white.
      isErasingFlag = true;
      draw(g2d);
      isErasingFlag = false;
   }

   public void drawOutline(Graphics2D g2d) { 

      checkAndCorrectPosition();

      // Uses whatever color the caller has set and the size from the last draw().
      g2d.drawRect(x, y, width, height);
   }

   public Rectangle getImageOutline() {
      return new Rectangle(x, y, width, height);
   }

   /**
    * Bounding box of the image, the handle padding and the label; for example with a font height
    * of 12, 12+5=17 is more than 4, so the box starts 17 pixels above y and is height+17+4 tall,
    * and its width is the larger of width+8 and labelWidth+4.
    */
   public Rectangle getOutline(Graphics2D g2d) {

      int outlineX = 0, outlineY = 0, outlineW = 0, outlineH = 0;
      fontMetrics = g2d.getFontMetrics();

      if(name != null && name.length() > 0) {
         outlineX = x - MINI_RECT_WIDTH;
         int nameH = fontMetrics.getHeight();

         if(nameH + LABLE_SPACE > MINI_RECT_HEIGHT) {
           outlineY = y - (nameH + LABLE_SPACE);
           outlineH = height + nameH + LABLE_SPACE + MINI_RECT_HEIGHT;
         }
         else {
            outlineY = y - MINI_RECT_HEIGHT;
            outlineH = height + 2 * MINI_RECT_HEIGHT;
         }


         // measure the label with ':' replaced by a regular character
         String correctName = name.replace(':', 'a');

         int nameWidth = fontMetrics.stringWidth(correctName);
         // Uses the same truncation as draw(), so the box matches the text that is actually shown.
         if (m_maxLabelLen > 0 && nameWidth > m_maxLabelLen) {
            // then, textual label will be truncated - so alter the correct value
            correctName = getTruncatedString(correctName, m_maxLabelLen, fontMetrics);
            nameWidth = fontMetrics.stringWidth(correctName);
         }
         outlineW = width + 2 * MINI_RECT_WIDTH;
         if (outlineW < (nameWidth + MINI_RECT_WIDTH*1.0))
            outlineW = (int) (nameWidth + MINI_RECT_WIDTH*1.0); // just a bit wider than the label
     }
     else {
         outlineX = x - MINI_RECT_WIDTH;
         outlineY = y - MINI_RECT_HEIGHT;
         outlineW = width + 2 * MINI_RECT_WIDTH;
         outlineH = height + 2 * MINI_RECT_HEIGHT;
      }

    // Negative corners are clamped to 0 without changing the width or height, so the box can
    // extend past the shape on that side.
    if(outlineX < 0)
         outlineX = 0;
      if(outlineY < 0)
         outlineY = 0;

      return new Rectangle(outlineX, outlineY, outlineW, outlineH);
   }

   public void setSelected(boolean flag) {
      selectedFlag = flag;
   }

   public boolean isSelected() {
      return selectedFlag;
   }

   public void setName(String name) {
      this.name = name;
   }

   public String getName() {
      return name;
   }

   /**
    * Returns the raw name, which is null for a shape that has never been named.
    */
   public String toString() {
      return name;
   }

   public String getTipString() {
      return toString();
   }

   public String getRuntimeAttributesStr() {
       return "No runtime attributes"; // Derived classes can refine
   }

   public Properties getDisplayAttributes() {
      return m_displayAttrs;
   }

   public void setDisplayAttributes(Properties attrs) {
         m_displayAttrs = attrs;
   }

   // set the maximum width (in pixels) of the textual label - truncation will occur if necessary
   public void setMaximumLabelLen(int maxLabelLen) {
      m_maxLabelLen = maxLabelLen;
   }

   void setPosition(int X, int Y) {
      x = X;
      y = Y;
   }

   // connection info
   void incInConnection() { m_inConnNum++; }
   int getInConnections() { return m_inConnNum; }
   void incOutConnection() { m_outConnNum++; }
   int getOutConnections() { return m_outConnNum; }

   // attribute methods
   boolean isOnHold() { return m_onHold; }
   void setOnHold(boolean onHold) { m_onHold = onHold; }

   // save and restore the position
   void storePositionInf() {
      m_originalX = x;
      m_originalY = y;
   }

   void restorePositionInf() {
      x = m_originalX;
      y = m_originalY;
   }

   public void update() { }

   // will truncate the given string with "...", if the pixel-width has been surpassed
   // this truncation is only for run-time view purposes - the label is still the same
   // in the definition.
   private String getTruncatedString(String str, int len, FontMetrics fontmet) {

      if (str == null)
         return null;
      if (fontmet == null)
         return str;

      // first convert string to a character array
      char[] ch0 = str.toCharArray();
      // now check the width - if to long...
      int count = ch0.length;
      while (fontmet.charsWidth(ch0, 0, count) > len) {
          count--;
         // Nothing fits, so the loop stops and an empty string is returned.
         if (count <= 0)
            break;
      }
      if (count > 3) {
         ch0[count - 1] = '.';
         ch0[count - 2] = '.';
         ch0[count - 3] = '.';
      } else if (count > 1) {
         ch0[count - 1] = '*';
      }
      return new String(ch0, 0, count);
   }

   /**
    * Called by draw() and drawOutline(); it only keeps the top-left corner at or above (1,1),
    * while frames still extend 4 pixels beyond it.
    */
   private void checkAndCorrectPosition() {
      if (x < 1)
          x = 1;
      if (y < 1)
          y = 1;
   }
}
