/*
 * Checks BumpPanel's docking through DockManager in a frame that is never shown. Clicks and drags
 * go to the panel's first child, which the test treats as the grip bar. The two callbacks given to
 * register record in _undocked and _dockedTo that undocking and docking happened. They also move
 * the panel out of and back into a holder with a null layout.
 */
package com.belvonia.core.widgets.test;

import com.belvonia.core.widgets.BumpPanel;
import com.belvonia.core.widgets.DockManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

import junit.framework.TestCase;

public class BumpPanelTest extends TestCase {

    private boolean _undocked;
    private Rectangle _dockedTo;

    /**
     * A click on the grip bar floats the panel in a window, which a drag of the grip bar moves by
     * as much as the pointer moved; a second click docks it back at the bounds it had.
     */
    public void testGripBarClickUndocksAndDocks() throws Exception {
        JFrame frame = new JFrame();
        // A null layout keeps the bounds set below, so the docked bounds can be compared exactly.
        final JPanel holder = new JPanel(null);
        frame.getContentPane().add(holder);
        final BumpPanel panel = new BumpPanel(Color.gray, new JLabel("contents"));
        panel.setBounds(10, 20, 100, 40);
        holder.add(panel);

        DockManager dm = new DockManager(frame);
        dm.register(panel,
                    new DockManager.DockCallback() {
                        public void performDock(JComponent c, Rectangle lastDockBounds) {
                            _dockedTo = lastDockBounds;
                            holder.add(c);
                            c.setBounds(lastDockBounds);
                        }
                    },
                    new DockManager.UndockCallback() {
                        public void performUndock(JComponent c) {
                            _undocked = true;
                            holder.remove(c);
                        }
                    });
        panel.setDockManager(dm);

        clickGripBar(panel);
        assertTrue("undock callback not run", _undocked);
        assertFalse(dm.isDocked(panel));
        // After the undock, the panel's window ancestor must be a visible JWindow rather than the
        // frame.
        Window floater = SwingUtilities.getWindowAncestor(panel);
        assertTrue("not floating", floater instanceof JWindow && floater.isVisible());
        Point start = floater.getLocation();
        // The pointer goes to (3, 3) and is then dragged to (13, 8), which is 10 right and 5 down.
        // So the window must move by (10, 5).
        sendToGripBar(panel, MouseEvent.MOUSE_MOVED, 3, 3);
        sendToGripBar(panel, MouseEvent.MOUSE_DRAGGED, 13, 8);
        assertEquals(new Point(start.x + 10, start.y + 5), floater.getLocation());

        // The dock callback must get the bounds the panel had before undocking, (10, 20, 100, 40),
        // and the floating window must be disposed.
        clickGripBar(panel);
        assertTrue(dm.isDocked(panel));
        assertEquals(new Rectangle(10, 20, 100, 40), _dockedTo);
        assertSame(holder, panel.getParent());
        assertFalse("floating window left open", floater.isDisplayable());
        frame.dispose();
    }

    private void clickGripBar(BumpPanel panel) throws Exception {
        sendToGripBar(panel, MouseEvent.MOUSE_CLICKED, 3, 3);
    }

    private void sendToGripBar(final BumpPanel panel, final int id, final int x, final int y)
        throws Exception {
        // invokeAndWait dispatches on the event thread and returns only after the event is
        // handled, so the asserts that follow see its effects.
        SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    Component grip = panel.getComponent(0);
                    // The click count is 1 for MOUSE_CLICKED and 0 for moves and drags. The
                    // modifiers are 0 and the popup flag is false.
                    grip.dispatchEvent(new MouseEvent(grip, id, System.currentTimeMillis(), 0,
                                                      x, y, id == MouseEvent.MOUSE_CLICKED ? 1 : 0, false));
                }
            });
    }

    public BumpPanelTest(String name) {
        super(name);
    }
}
