package com.belvonia.core.util;

/**
 * A labelled node of an AMGraph.
 */
public class AMNode {

    private int _id;
    private String _label;

    /**
     * The key AMGraph.lookupNode finds this node by; a plain node's key is its label.
     */
    public String getKeyValue() { return _label; }

    /**
     * Nodes with the same label share a key; AMGraph.lookupNode returns the first added.
     */
    public AMNode(int id, String label) {
        _id = id;
        _label = label;
    }
}
