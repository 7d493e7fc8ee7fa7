/*
 * Draws a bordered panel that puts a narrow dotted grip bar to the left of a caller-supplied
 * component, laid out side by side with a horizontal BoxLayout. The grip bar paints a solid fill
 * plus pairs of white and darker one-pixel dots. Clicks and mouse-motion listeners both attach to
 * the grip bar, not the contents. A click passes this panel to the DockManager set through
 * setDockManager, which looks the panel up among its registered components and docks or undocks
 * it.
 */
package com.belvonia.core.widgets;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

    /**
     * A panel with a grip bar on its left side; clicking the grip bar
     * docks or undocks the panel.
     */
    public class BumpPanel extends JComponent {
        /**
         * Fixed-width strip painted with the colour given to the BumpPanel constructor; its
         * getWidth is overridden to 8, so width never follows the layout.
         */
        private static class GripBar extends JPanel {
            /**
             * Two columns of five dots at x = 3 and x = 6, spaced 3 pixels apart down to y = 15,
             * so they fit inside the 8 by 16 minimum size.
             */
            private static final Point[] DARK_POINTS =
                new Point[] {
                new Point(3, 3), new Point(3, 6), new Point(3, 9), new Point(3, 12), new Point(3, 15),
                new Point(6, 3), new Point(6, 6), new Point(6, 9), new Point(6, 12), new Point(6, 15)
                };

            /**
             * Each white dot sits one pixel up and left of a dark dot, for example (2, 2) against
             * (3, 3), giving a raised bump look.
             */
            private static final Point[] WHITE_POINTS =
                new Point[] { 
                new Point(2, 2), new Point(2, 5), new Point(2, 8), new Point(2, 11), new Point(2, 14),
                new Point(5, 2), new Point(5, 5), new Point(5, 8), new Point(5, 11), new Point(5, 14)
                };

            private static final int WIDTH = 8;
            private static final int MIN_HEIGHT = 16;

            private Color __color;

            public void paintComponent(Graphics g) {
                int w = getWidth();
                int h = getHeight();

                Graphics2D g2 = (Graphics2D)g;

                Rectangle2D rect = new Rectangle2D.Double(0, 0, w, h);
                g2.setPaint(__color);
                g2.fill(rect);

                g2.setPaint(Color.white);
                // A line whose two end points are the same point draws a single pixel at the
                // default stroke.
                for (int i = 0; i < WHITE_POINTS.length; ++i) g2.draw(new Line2D.Double(WHITE_POINTS[i], WHITE_POINTS[i]));

                g2.setPaint(__color.darker());
                for (int i = 0; i < DARK_POINTS.length; ++i) g2.draw(new Line2D.Double(DARK_POINTS[i], DARK_POINTS[i]));
            }

            public Dimension getMaximumSize() {
                Dimension d = super.getMaximumSize();
                // Only the width is pinned, so BoxLayout can stretch the bar vertically to the
                // panel's height but never horizontally.
                return new Dimension(WIDTH, (int)d.getHeight());
            }

            public Dimension getMinimumSize() {
                return new Dimension(WIDTH, MIN_HEIGHT);
            }

            public Dimension getPreferredSize() {
                Dimension d = super.getPreferredSize();
                // Height is clamped to at least 16, so a preferred height of 10 comes back as 16.
                return new Dimension(WIDTH, (int)(d.getHeight() < MIN_HEIGHT ? MIN_HEIGHT : d.getHeight()));
            }

            public int getWidth() { return WIDTH; }

            public GripBar(Color c) {
                __color = c;
            }
        }

        DockManager _dock;
        private JPanel _gripbar;
        BumpPanel _instance;

        public JComponent getContents() {
            // Index 1 is the contents, since the constructor adds the grip bar first at index 0.
            return (JComponent)getComponent(1);
        }

        public void addMouseMotionListener(MouseMotionListener l) {
            // Redirected to the grip bar, so a listener added to this panel only sees drags that
            // start on the bar.
            _gripbar.addMouseMotionListener(l);
        }

        public void removeMouseMotionListener(MouseMotionListener l) {
            _gripbar.removeMouseMotionListener(l);
        }

        public void setDockManager(DockManager mgr) {
            _dock = mgr;
        }

        public BumpPanel(Color c, JComponent contents) {
            this(c, contents, Color.black);
        }

        public BumpPanel(Color c, JComponent contents, Color borderColor) {
            _gripbar = new GripBar(c);
            setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
            setBorder(BorderFactory.createLineBorder(borderColor));
            add(_gripbar);
            add(contents);

            // set panel size to match that of the contents.
            Dimension d = contents.getSize();
            Insets insets = getInsets();
            // Sizes the panel as contents plus the 8-pixel bar plus the border insets; with a
            // one-pixel line border, 100 by 50 contents give 110 by 52.
            setSize((int)(d.getWidth() + _gripbar.getWidth() + insets.left + insets.right), 
                    (int)d.getHeight() + insets.top + insets.bottom);

            _instance = this;
            _gripbar.addMouseListener(new MouseAdapter() {
                    public void mouseClicked(MouseEvent e) {
                        // A panel with no manager, or one the manager never registered, ignores
                        // the click.
                        if (_dock != null) _dock.dockOrUndock(_instance);
                    }
                });
        }
    }
