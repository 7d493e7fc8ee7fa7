package com.belvonia.core.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A graph of AMNodes joined by AMEdges, grown from a root node.
 */
public class AMGraph {

    /**
     * Both lists keep insertion order, the root first, which sets the traversal order.
     */
    private ArrayList _nodes = new ArrayList();
    private ArrayList _edges = new ArrayList();

    /**
     * Registers the edge and whichever of its ends the graph does not hold yet.
     */
    public void addEdge(AMEdge e) {
        addNode(e.getFrom());
        addNode(e.getTo());
        // The same edge added twice is stored twice; only nodes are kept unique.
        _edges.add(e);
    }

    /**
     * Returns the node whose key value equals key, or null.
     */
    public AMNode lookupNode(String key) {
        for (Iterator i = _nodes.iterator(); i.hasNext();) {
            AMNode n = (AMNode) i.next();
            // When several nodes share a key, the first one added is returned.
            if (key.equals(n.getKeyValue())) {
                return n;
            }
        }
        return null;
    }

    /**
     * Returns the nodes joined to n by an edge in either direction.
     */
    public List getNeighbors(AMNode n) {
        ArrayList result = new ArrayList();
        for (Iterator i = _edges.iterator(); i.hasNext();) {
            AMEdge e = (AMEdge) i.next();
            // A self-loop edge adds n once, through this branch.
            if (e.getFrom() == n) {
                result.add(e.getTo());
            } else if (e.getTo() == n) {
                result.add(e.getFrom());
            }
        }
        return result;
    }

    /**
     * Visits every node, then every edge.
     */
    public void traverseGraphNodesThenEdges(AMGraphVisitor v) {
        for (Iterator i = _nodes.iterator(); i.hasNext();) {
            v.visitNode((AMNode) i.next());
        }
        for (Iterator i = _edges.iterator(); i.hasNext();) {
            v.visitEdge((AMEdge) i.next());
        }
    }

    private final void addNode(AMNode n) {
        // contains compares with equals, while getNeighbors compares nodes with ==.
        if (!_nodes.contains(n)) {
            _nodes.add(n);
        }
    }

    public AMGraph(AMNode root) {
        addNode(root);
    }
}
