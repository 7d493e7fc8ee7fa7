package com.belvonia.core.config;

import java.awt.GridBagConstraints;

/**
 * Names for the anchor and fill values GridBagPanel.add takes; they are those of
 * GridBagConstraints.
 */
public interface GridBagConstants {
    /**
     * A class implementing this interface can use these names without the GridBagConstraints
     * prefix.
     */
    public static final int CENTER = GridBagConstraints.CENTER;
    public static final int WEST = GridBagConstraints.WEST;
    public static final int EAST = GridBagConstraints.EAST;
    public static final int BOTH = GridBagConstraints.BOTH;
    public static final int HORIZONTAL = GridBagConstraints.HORIZONTAL;
    public static final int NONE = GridBagConstraints.NONE;
}
