package com.belvonia.core.search;

import java.util.ArrayList;
import java.util.List;

/**
 * DRSQuery splits an expression into three lists of constants:
 *
 * 1. Required: constants found under an AND.
 *
 * 2. Desired: constants found under an OR, or at the top level.
 *
 * 3. Shunned: constants found under a NOT.
 *
 **/
public class DRSQuery {

    private ArrayList _desired  = new ArrayList();
    private ArrayList _required = new ArrayList();
    private ArrayList _shunned  = new ArrayList();

    public List getDesired() { return _desired; }
    public List getRequired() { return _required; }
    public List getShunned() { return _shunned; }

    public DRSQuery(Expr e) {
        DRSVisitor v = new DRSVisitor();
        e.visit(v);
    }


    class DRSVisitor implements ExprVisitor {

        /**
         * Starts at the desired list, so constants at the top level, outside any operator, count
         * as desired.
         */
        private ArrayList _curStore = _desired;


        public Object accept(ExprOr e) { // des
            // Saving and restoring the store means a constant goes to the list of its nearest
            // enclosing operator; for "a and (b or c)", a is required and b, c are desired.
            ArrayList prevStore = _curStore;
            _curStore = _desired;
            visitChildren(e);
            _curStore = prevStore;
            return null;
        }

        public Object accept(ExprAnd e) { // req
            ArrayList prevStore = _curStore;
            _curStore = _required;
            visitChildren(e);
            _curStore = prevStore;
            return null;
        }

        public Object accept(ExprNot e) { // sn
            ArrayList prevStore = _curStore;
            _curStore = _shunned;
            visitChildren(e);
            _curStore = prevStore;
            return null;
        }

        public Object accept(ExprConst e) {
            // Duplicates are kept; each occurrence of a constant adds one entry.
            _curStore.add(e.toString());
            return null;
        }

        private final void visitChildren(Expr e) {
            for (int i=0; i<e.getArgCount(); i++) {
                e.getArg(i).visit(this);
            }
        }
    }
}
