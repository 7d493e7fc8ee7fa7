package com.belvonia.core.util;

/**
 * A labelled edge from one AMNode to another.
 */
public class AMEdge {

    private AMNode _from;
    private AMNode _to;
    private String _label;

    public AMNode getFrom() { return _from; }

    public AMNode getTo() { return _to; }

    /**
     * Ends are kept as given; AMGraph.getNeighbors matches them by identity.
     */
    public AMEdge(AMNode from, AMNode to, String label) {
        _from = from;
        _to = to;
        _label = label;
    }
}
