/*
 * Checks that clicking ExpandablePanel's top button hides and shows the content. The button's
 * label flips between Close and Open, and the panel starts open.
 */
package com.belvonia.core.widgets.test;

import com.belvonia.core.widgets.ExpandablePanel;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JLabel;

import junit.framework.TestCase;

public class ExpandablePanelTest extends TestCase {

    public void testCloseAndOpen() {
        JLabel content = new JLabel("content");
        ExpandablePanel panel = new ExpandablePanel(content);
        assertEquals("Close", topButton(panel).getText());

        topButton(panel).doClick();
        assertFalse("content shown while closed", content.isVisible());
        assertEquals("Open", topButton(panel).getText());

        topButton(panel).doClick();
        assertTrue("content hidden while open", content.isVisible());
        assertEquals("Close", topButton(panel).getText());
    }

    private JButton topButton(ExpandablePanel panel) {
        // Relies on the panel using a BorderLayout with a JButton in its north slot, or else the
        // cast throws.
        return (JButton)((BorderLayout)panel.getLayout()).getLayoutComponent(BorderLayout.NORTH);
    }

    public ExpandablePanelTest(String name) {
        super(name);
    }
}
