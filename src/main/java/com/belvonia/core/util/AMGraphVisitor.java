package com.belvonia.core.util;

/**
 * Called back by AMGraph.traverseGraphNodesThenEdges for each node and each edge.
 */
public interface AMGraphVisitor {

    /**
     * All nodes are visited before any edge, each in the order added.
     */
    public void visitNode(AMNode n);
    public void visitEdge(AMEdge e);
}
