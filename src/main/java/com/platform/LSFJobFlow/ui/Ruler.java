package com.platform.LSFJobFlow.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;

/**
 * Column (HORIZONTAL) or row (any other orientation) header of the diagram scroll pane. Ticks
 * mark every 10 diagram units and carry a number every 100, spaced by the current zoom.
 */
public class Ruler extends JComponent {

    public static final int HORIZONTAL = 0;
    /**
     * Thickness of the ruler in pixels across its length.
     */
    static final int SIZE = 20;

    private int m_orientation;
    private double m_scale = 1.0;

    public Ruler(int orientation) {
        m_orientation = orientation;
    }

    public void setPreferredWidth(int width) {
        setPreferredSize(new Dimension(width, SIZE));
    }

    public void setPreferredHeight(int height) {
        setPreferredSize(new Dimension(SIZE, height));
    }

    public void setScale(double scale) {
        m_scale = scale;
        repaint();
    }

    protected void paintComponent(Graphics g) {
        Rectangle clip = g.getClipBounds();
        // With no clip, the whole ruler is painted.
        if (clip == null)
            clip = new Rectangle(0, 0, getWidth(), getHeight());
        g.setColor(new Color(230, 230, 230));
        g.fillRect(clip.x, clip.y, clip.width, clip.height);
        g.setColor(Color.black);
        g.setFont(new Font("SansSerif", Font.PLAIN, 9));

        int from = m_orientation == HORIZONTAL ? clip.x : clip.y;
        int to = from + (m_orientation == HORIZONTAL ? clip.width : clip.height);
        // first tick at or before the clip start, in diagram units
        int unit = (int) (from / m_scale) / 10 * 10;
        // pos is computed from unit at every step, so rounding errors do not add up along the
        // ruler.
        for (int pos = (int) (unit * m_scale); pos <= to; unit += 10, pos = (int) (unit * m_scale)) {
            // Tick length is 10 pixels at multiples of 100, 6 at other multiples of 50, and 3
            // otherwise.
            int len = unit % 100 == 0 ? 10 : (unit % 50 == 0 ? 6 : 3);
            if (m_orientation == HORIZONTAL) {
                g.drawLine(pos, SIZE - 1, pos, SIZE - 1 - len);
                if (unit % 100 == 0)
                    g.drawString(Integer.toString(unit), pos + 2, 9);
            } else {
                g.drawLine(SIZE - 1, pos, SIZE - 1 - len, pos);
                if (unit % 100 == 0)
                    g.drawString(Integer.toString(unit), 1, pos + 9); // clear of the next tick
            }
        }
    }
}
