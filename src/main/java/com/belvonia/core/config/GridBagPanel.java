package com.belvonia.core.config;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * A JPanel laid out by a GridBagLayout, with one call to place a component in a cell.
 */
public class GridBagPanel extends JPanel {

    /**
     * Adds c at column x, row y, spanning w columns and h rows, with no insets or padding.
     */
    public void add(Component c, int x, int y, int w, int h, int anchor, int fill,
                    double weightx, double weighty) {
        // GridBagConstraints takes the weights before anchor and fill, unlike this method's order;
        // keep that mapping when editing the call.
        add(c, new GridBagConstraints(x, y, w, h, weightx, weighty, anchor, fill,
                                      new Insets(0, 0, 0, 0), 0, 0));
    }

    public GridBagPanel() {
        super(new GridBagLayout());
    }
}
