package com.platform.LSFJobFlow.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

/**
 * A Custom JPanel used to draw shapes
 */
public class JFDiagramPanel extends javax.swing.JPanel implements Printable {
    
    //Diagram to be displayed
    FlowDiagram flowDiagram = null;
    
    /**
     * Holds the last Graphics object used. Most methods replace it with a fresh one before
     * drawing.
     */
    Graphics2D g2 = null;
    
    // The last selected shape
    JobFlowShapeINF lastSelectedShape = null;
    
    // The current selected shape
    JobFlowShapeINF curSelectedShape = null;
    
    // scale in x, y when zooming in / out
    double scale_x = 1;
    double scale_y = 1;
    
    /** Creates a new diagram panel */
    public JFDiagramPanel()
    {
        initComponents();
    }
    
    /**
     * Paint the flow diagram
     * @param g
     */
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        g2 = (Graphics2D) g;
        
        //scale the shape
        if(!JFUtility.isAIX_JRE_1_3_x()) g2.scale(scale_x, scale_y);
        
        //draw diagram
        if( flowDiagram != null )
        {
                flowDiagram.drawDiagram(g2);
        }
    }
    
    /**
     * Set the flow diagram to be displayed
     * @param diagram FlowDiagram
     */
    public void setFlowDiagram( FlowDiagram diagram )
    {
        flowDiagram = diagram;
        lastSelectedShape = null;
        if(diagram != null)
            curSelectedShape = diagram.getCurrentSelectedShape();
        else
            curSelectedShape = null;
    }
    
    /**
     * Set zoom in / out scales
     * @param xscale
     * @param yscale
     */
    public void setScale( double xscale, double yscale )
    {
        scale_x = xscale;
        scale_y = yscale;
    }
    
    /**
     * Get a shape which contains the point given
     * @param x
     * @param y
     * @return JobFlowShapeINF
     */
    public JobFlowShapeINF getShape( int x, int y )
    {
        if( flowDiagram == null ) return null;
        
        Iterator shapeLst = flowDiagram.getShapes();
        
        JobFlowShapeINF shape = null;
        
        // If internal proxy event is overlapped with other shape
        // use following list to find minimum distance from the internal
        // event to the selected point. This is for enable us select the internal
        // event in this case too.
        List internalEventList = new LinkedList();
        
        g2 = (Graphics2D)getGraphics();
        
        while( shapeLst.hasNext() )
        {
            shape = (JobFlowShapeINF) shapeLst.next();
            if( shape.contains( x, y, g2 ) )
            {
                if(shape instanceof JFInternalProxyEventShape) {
                    internalEventList.add(shape);
                } else {
                    return shape;
                }
            }
        }
        
        // The shape list is empty, so no shape can contain the point.
        if(shape == null) {
            return null;
        }
        
        //Handle internal events
        JFInternalProxyEventShape curShape = null;
        JFInternalProxyEventShape internalEvent = null;
        Iterator it = internalEventList.iterator();
        
        if(!it.hasNext()) {
            // Some shapes exist, but none of them contains the point.
            return null;
        } else {
            internalEvent = (JFInternalProxyEventShape)it.next();
        }
        
        while(it.hasNext()) {
            curShape = (JFInternalProxyEventShape)it.next();
            if(curShape.distanceSq(x, y) < 
                    internalEvent.distanceSq(x, y)) {
                internalEvent = curShape;
            }
        }
                
        return internalEvent;
    }
    
    /**
     * Draw a shape
     * @param shape JobFlowShapeINF
     */
    public void drawShape(JobFlowShapeINF shape)
    {
        // getGraphics can return null while the panel is not displayable. Unlike redrawShape, this
        // method does not check for that.
        if( shape == null ) return;
        
        g2 = (Graphics2D)getGraphics();
        
        //scale the shape
        if(!JFUtility.isAIX_JRE_1_3_x()) g2.scale(scale_x, scale_y);
        
        //draw shape
        shape.erase( g2 );
        shape.draw( g2 );
    }
    
    /**
     * Erase the shape
     * @param shape
     */
    public void eraseShape(JobFlowShapeINF shape)
    {
        if( shape == null ) return;
        
        g2 = (Graphics2D)getGraphics();
        if(!JFUtility.isAIX_JRE_1_3_x()) g2.scale(scale_x, scale_y);
        
        //erase shape
        shape.erase( g2 );
    }
    
    /**
     * Draw an existing shape
     * @param shape
     */
    public void redrawShape(JobFlowShapeINF shape)
    {
        if( shape == null ) return;
        
        g2 = (Graphics2D)getGraphics();
        if(g2 == null )
        {
            return;
        }
        
        if(!JFUtility.isAIX_JRE_1_3_x()) g2.scale(scale_x, scale_y);
        
        //erase shape
        shape.erase( g2 );
        
        //draw shape
        shape.draw( g2 );
    }

    /**
     * Draw a selected shape
     * @param shape JobFlowShapeINF
     */
    public void selectShape(JobFlowShapeINF shape)
    {
        g2 = (Graphics2D)getGraphics();
        if( g2 == null ) return;
        
        //scale the shape
        if(!JFUtility.isAIX_JRE_1_3_x())
            g2.scale(scale_x, scale_y);
        
        // The previous selection is redrawn unselected, and hideShape first erases it and repaints
        // any shapes it covered. The new selection is then drawn on top.
        lastSelectedShape = curSelectedShape;
        curSelectedShape = shape;
        
        if( lastSelectedShape != null )
        {
            lastSelectedShape.setSelected( false );
            hideShape( lastSelectedShape );
            lastSelectedShape.draw(g2);
        }
        
        if( curSelectedShape != null )
        {
            // On AIX JRE 1.3.x the new selection is erased and its overlapping shapes are
            // repainted before it is drawn selected.
            if(JFUtility.isAIX_JRE_1_3_x())
                hideShape(curSelectedShape);
            curSelectedShape.setSelected( true );
            curSelectedShape.draw(g2);
        }
    }
    
    /**
     * Erase the shape given, then find the shapes which
     * overlapped with it and redraw them
     * @param shape
     */
    public void hideShape(JobFlowShapeINF shape)
    {
        if(shape == null)
            return;
        
        g2 = (Graphics2D)getGraphics();
        if(!JFUtility.isAIX_JRE_1_3_x())
            g2.scale(scale_x, scale_y);
        
        shape.erase(g2);
        
        if( flowDiagram == null )
        {
            return;
        }
        
        Iterator ite = flowDiagram.getShapes();
        
        JobFlowShapeINF tmpShape = null;
        while(ite.hasNext())
        {
            tmpShape = (JobFlowShapeINF)ite.next();
            if(tmpShape != shape)
                if(tmpShape.intersects(shape, g2))
                {
                    tmpShape.draw(g2);
                }
        }
    }
    
    /**
     * Reset the selection
     */
    public void resetSelection()
    {
        lastSelectedShape = null;
        curSelectedShape = null;
    }
    
    /**
     * Add a shape to the flow diagram
     * @param shape
     */
    public void addShape( JobFlowShapeINF shape )
    {
        if( shape == null ) return;
        
        if( flowDiagram != null )
        {
            flowDiagram.addShape( shape );
        }
        selectShape(shape);
    }
    
    /**
     * Delete a shape
     * return the shapes which were deleted
     * together with the shape given
     * @param shape abstractImageShape
     * @return Vector
     */
    public Vector deleteShape(JobFlowShapeINF shape)
    {
        Vector deletedShapes = null;
        if( shape == null ) return deletedShapes;
        
        g2 = (Graphics2D)getGraphics();
        if(!JFUtility.isAIX_JRE_1_3_x())
            g2.scale(scale_x, scale_y);
        
        if(shape instanceof AbstractImageShape) {
            if( flowDiagram != null ) {
                deletedShapes =
                        flowDiagram.getDeletedShapes( (AbstractImageShape) shape );
            } else {
                deletedShapes = new Vector();
                deletedShapes.add(shape);
            }
            //erase all the shapes deleted together with this shape
            JobFlowShapeINF tmpShape = null;
            for (int i = 0; i < deletedShapes.size(); i ++) {
                tmpShape = (JobFlowShapeINF)deletedShapes.get(i);
                tmpShape.erase(g2);
            }
            redrawOverlappedShapes(deletedShapes);
        } else if (shape instanceof EventShape) {
            shape.erase(g2);
        }
        
        if( flowDiagram != null )
        {
            flowDiagram.deleteShape( shape );
        }
        lastSelectedShape = null;
        curSelectedShape = null;
        
        return deletedShapes;
    }
    
    /**
     * Redraw all the shapes overlapped with
     * the shapes in deletedShapes except deletedShapes
     */
    public void redrawOverlappedShapes(Vector deletedShapes) {
        if(deletedShapes == null || deletedShapes.size() <= 0)
            return;
        
        if( flowDiagram == null )
        {
            return;
        }
        
        Iterator ite = flowDiagram.getShapes();
        
        JobFlowShapeINF shape = null;
        JobFlowShapeINF tmpShape = null;
        while(ite.hasNext())
        {
            shape = (JobFlowShapeINF)ite.next();
            
            if(shape != null) {
                if(!deletedShapes.contains(shape)) {
                    //If it intersects with any one of the deleteShapes
                    //redraw it
                    for(int i =0; i < deletedShapes.size(); i ++) {
                        tmpShape = (JobFlowShapeINF)deletedShapes.get(i);
                        // A shape is drawn only once, even if it overlaps several deleted shapes.
                        if(tmpShape.intersects(shape, g2)) {
                            shape.draw(g2);
                            break;
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Move an abstractImageShape to the new place
     * @param curX
     * @param curY
     * @param shape
     */
    public void moveAbstractImage(int curX, int curY,
            AbstractImageShape shape) {
        if(shape == null)
            return;
        
        g2 = (Graphics2D)getGraphics();
        if(!JFUtility.isAIX_JRE_1_3_x())
            g2.scale(scale_x, scale_y);
        
        Vector deleteShapes = null;
        if( flowDiagram != null ) {
            deleteShapes =
                    flowDiagram.getDeletedShapes( shape );
        } else {
            deleteShapes = new Vector();
            deleteShapes.add(shape);
        }
        
        JobFlowShapeINF currentShape = null;
        //step .1 erase the shape and the shapes moved with it
        for (Iterator iter = deleteShapes.iterator(); iter.hasNext();) {
            currentShape = (JobFlowShapeINF)iter.next();
            currentShape.erase(g2);
        }
        
        //step .2 redraw all the shapes which intersects deleteShapes
        redrawOverlappedShapes(deleteShapes);
        
        //step .3 move shape to new place
        shape.move(curX, curY);
        
        //step .4 draw the moved shapes again
        for (Iterator iter = deleteShapes.iterator(); iter.hasNext();) {
            currentShape = (JobFlowShapeINF)iter.next();
            currentShape.draw(g2);
        }                    
    }
    
    /**
     * Get the number of rows printed
     * @return
     */
    public int getPrintRows() {
        return m_printRows;
    }
    
    /**
     * Get the number of columns printed
     * @return
     */
    public int getPrintColumns() {
        return m_printColumns;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see java.awt.print.Printable#print(java.awt.Graphics,
     *      java.awt.print.PageFormat, int)
     */
    public int print(Graphics g, PageFormat pf, int page) {
        if (page == 0) {
            m_bi = convertToImage(g);
            if (m_bi == null) {
                return Printable.NO_SUCH_PAGE;
            }
            m_pageNumberFontHeight = 0;
            if (JFPrintOptionsManager.getInstance().isPrintPageNumber()) {
                m_pageNumberFontHeight = g.getFontMetrics().getHeight() + 2;
            }

            int boundWidth = (int) pf.getImageableWidth();
            // Room for the page number is taken from the printable height, so the image never
            // covers it.
            int boundHeight = (int) pf.getImageableHeight() -
                    m_pageNumberFontHeight;

            int imgWidth = m_bi.getWidth(this);
            int imgHeight = m_bi.getHeight(this);
            if (imgWidth == 0 || imgHeight == 0)
                return Printable.NO_SUCH_PAGE;

            m_printColumns = Math.max((int) Math.ceil((double) imgWidth / boundWidth), 1);
            m_printRows = Math.max((int) Math.ceil((double) imgHeight / boundHeight), 1);

            m_maxNumPage = m_printRows * m_printColumns;
        }

        if (page >= m_maxNumPage)
            return Printable.NO_SUCH_PAGE;

        g.translate((int) pf.getImageableX(), (int) pf.getImageableY());

        int boundWidth = (int) pf.getImageableWidth();
        int boundHeight = (int) pf.getImageableHeight() -
                m_pageNumberFontHeight;

        int imgWidth = m_bi.getWidth(this);
        int imgHeight = m_bi.getHeight(this);

        if (imgWidth == 0 || imgHeight == 0) {
            return Printable.NO_SUCH_PAGE;
        }

        // Pages are numbered row by row. With 3 columns, page 4 is row 1, column 1, and the image
        // is read from (400,300).
        int cols = page % m_printColumns;
        int rows = page / m_printColumns;
        int offsetX = cols * boundWidth;
        int offsetY = rows * boundHeight;
        // The last row and column may be partial, so only the part of the image that remains is
        // copied.
        int srcWidth = Math.min(boundWidth, imgWidth - offsetX);
        int srcHeight = Math.min(boundHeight, imgHeight - offsetY);

        g.drawImage(m_bi, 0, 0,
                srcWidth,                   // dest width
                srcHeight,                  // dest height
                offsetX,                    // src upper left
                offsetY,                    // src upper left
                offsetX + srcWidth,         // src lower right
                offsetY + srcHeight,        // src lower right
                this);

        if (m_pageNumberFontHeight > 0) {
            g.setColor(Color.black);
            g.drawString("Page " + String.valueOf(rows + 1) + ":" +
                    String.valueOf(cols + 1), 0,
                    boundHeight + m_pageNumberFontHeight -
                    g.getFontMetrics().getDescent());
        }

        System.gc();
        return Printable.PAGE_EXISTS;
    }
    
    /**
     * Convert to image
     * @param g
     * @return
     */
    protected BufferedImage convertToImage(Graphics g) {
        if (flowDiagram == null) {
            return null;
        }
        
        Dimension preferredDimension =
                flowDiagram.getDimension((Graphics2D)g);
        if (preferredDimension == null) {
            return null;
        }
        
        // Double buffering is turned off here and never turned back on.
        setDoubleBuffered(false);
        BufferedImage bufferedImage =
                new BufferedImage((int) (preferredDimension.width * scale_x),
                (int) (preferredDimension.height * scale_y),
                BufferedImage.TYPE_BYTE_INDEXED);
        
        Graphics graphics = bufferedImage.getGraphics();
        graphics.setFont(g.getFont());
        
        if (curSelectedShape != null) {
            curSelectedShape.setSelected(false);
        }
        
        paint(graphics);
        
        if (curSelectedShape != null) {
            curSelectedShape.setSelected(true);
        }
        
        return bufferedImage;
    }
    
    private void initComponents()
    {
        setLayout( new BorderLayout() );
    }
    
    BufferedImage m_bi = null;

    /**
     * Used only if a page other than 0 is requested before page 0; page 0 replaces it with the
     * real count.
     */
    int m_maxNumPage = 10;
    private int m_printRows = 0;
    private int m_printColumns = 0;
    private int m_pageNumberFontHeight = 0;
}
