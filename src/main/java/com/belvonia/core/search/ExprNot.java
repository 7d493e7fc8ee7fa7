/*
 * Unary negation node with a single child; setArg and getArg ignore the index and always use that
 * child.
 */
package com.belvonia.core.search;

public class ExprNot extends Expr {

    private Expr _arg;

    public int getArgCount() { return 1; }

    public void setArg(int i, Expr e) { _arg = e; }

    public Expr getArg(int i) { return _arg; }

    public Object visit(ExprVisitor v) { return v.accept(this); }

    public boolean evaluate(String str) {
        return (!_arg.evaluate(str));
    }



}
