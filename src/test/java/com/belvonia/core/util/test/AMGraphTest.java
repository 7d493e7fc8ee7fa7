/*
 * Tests AMGraph through its public calls: looking nodes up by key, listing neighbours, and
 * visiting nodes and edges with a visitor. Each test builds a graph from a root node passed to the
 * constructor and adds nodes only through addEdge. The neighbour test expects edges to count in
 * both directions. The traversal test expects every node to be visited before any edge. Unexpected
 * exceptions are printed and turned into test failures.
 */
package com.belvonia.core.util.test;

import com.belvonia.core.util.AMEdge;
import com.belvonia.core.util.AMGraph;
import com.belvonia.core.util.AMGraphVisitor;
import com.belvonia.core.util.AMNode;

import java.util.List;

import junit.framework.Assert;
import junit.framework.TestCase;

public class AMGraphTest extends TestCase {

    /**
     * A node subclass that gives a key, "xxx" here, which lookupNode is expected to find in place
     * of the label.
     */
    private class TestNode extends AMNode {

        private String _key;
        public String getKeyValue() { return _key; }
        
        TestNode(int id, String label, String key) {
            super(id, label);
            _key = key;
        }
    }

    public void testLookup() {
        try {
            AMNode root = new AMNode(1, "n1");
            
            AMGraph g = new AMGraph(root);
            
            // An empty graph holding only the root must return null for an unknown key.
            Assert.assertTrue("Found illegal node", g.lookupNode("blah") == null);

            AMNode n = new TestNode(2, "n2", "xxx");
            
            g.addEdge(new AMEdge(root, n, "r-1"));
            
            AMNode f = g.lookupNode("xxx");
            Assert.assertTrue("Failed to use key value.", f != null);
            // The lookup must return the same node object that was added through the edge.
            Assert.assertEquals("Got wrong node", f, n);
        }
        catch (Exception e) {
            e.printStackTrace();
            Assert.fail("ERR: " + e);
        }
    }

    public void testGetNeighbors() {
        try {
            AMNode node1 = new AMNode(1, "n1");
            AMGraph g = new AMGraph(node1);
            
            AMNode node2 = new AMNode(2, "n2");
            AMNode node3 = new AMNode(3, "n3");
            AMNode node4 = new AMNode(4, "n4");
            AMNode node5 = new AMNode(5, "n5");
            
            g.addEdge(new AMEdge(node1, node2, "1-2"));
            g.addEdge(new AMEdge(node2, node3, "2-3"));
            g.addEdge(new AMEdge(node2, node4, "2-4"));
            g.addEdge(new AMEdge(node1, node5, "1-5"));
     
            List list = g.getNeighbors(node2);
            // node2 has neighbours node1, node3 and node4: it is the target of "1-2" and the
            // source of the other two edges, so neighbours are expected in both directions.
            Assert.assertEquals("Wrong number of neighbors", 3, list.size());
            Assert.assertTrue("Missing node 1", list.contains(node1));
            Assert.assertTrue("Missing node 4", list.contains(node4));
            Assert.assertTrue("Missing node 3", list.contains(node3));
            
            list = g.getNeighbors(node5);
            Assert.assertEquals("Wrong number of neighbors", 1, list.size());
            Assert.assertTrue("Missing node 1", list.contains(node1));

            list = g.getNeighbors(node1);
            // node1 is a source only, so its two neighbours come from "1-2" and "1-5".
            Assert.assertEquals("Wrong number of neighbors", 2, list.size());
            Assert.assertTrue("Missing node 5", list.contains(node5));
            Assert.assertTrue("Missing node 2", list.contains(node2));
        }
        catch (Exception e) {
            e.printStackTrace();
            Assert.fail("ERR: " + e);
        }
    }

    public void testTraverseGraphNodesThenEdges() {
        /**
         * Test class used in this one test only.  It will count the
         * elements in the graph and determine whether nodes are
         * visited before edges.
         */
        class TestVisitor
            implements AMGraphVisitor
        {
            public int nodeCount;
            public int edgeCount;

            /**
             * Fails as soon as a node arrives after any edge has been counted, which checks the
             * nodes-then-edges order.
             */
            public void visitNode(AMNode n) {
                if (edgeCount > 0)
                    Assert.fail("Visited a node after an edge!");

                ++nodeCount;
            }
            public void visitEdge(AMEdge e) {
                ++edgeCount;
            }

            TestVisitor() {
                nodeCount = 0;
                edgeCount = 0;
            }
        }

        try {
            TestVisitor v = new TestVisitor();

            AMNode node1 = new AMNode(1, "n1");
            AMGraph g = new AMGraph(node1);
            
            AMNode node2 = new AMNode(2, "n2");
            AMNode node3 = new AMNode(3, "n3");
            AMNode node4 = new AMNode(4, "n4");
            AMNode node5 = new AMNode(5, "n5");
            
            g.addEdge(new AMEdge(node1, node2, "1-2"));
            g.addEdge(new AMEdge(node2, node3, "2-3"));
            g.addEdge(new AMEdge(node2, node4, "2-4"));
            g.addEdge(new AMEdge(node1, node5, "1-5"));

            g.traverseGraphNodesThenEdges(v);


            // Five nodes, counting the root given to the constructor, and four edges must each be
            // visited exactly once.
            Assert.assertEquals("Wrong number of nodes visisted", 5, v.nodeCount);
            Assert.assertEquals("Wrong number of edges visisted", 4, v.edgeCount);
        }
        catch (Exception e) {
            // Assert.fail throws an Error, not an Exception, so a failure inside the visitor is
            // not caught here.
            Assert.fail("ERR: " + e);
        }
    }

    public AMGraphTest(java.lang.String testName) {
        super(testName);
    }
}
