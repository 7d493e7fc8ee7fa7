/*
 * Binary OR node with exactly two children; evaluate short-circuits, skipping the second child
 * when the first already matches.
 */
package com.belvonia.core.search;

public class ExprOr extends Expr {

    private Expr[] _args = new Expr[2];

    public int getArgCount() { return 2; }

    public Expr getArg(int i) { return _args[i]; }

    public void setArg(int i, Expr e) { _args[i] = e; }

    public Object visit(ExprVisitor v) { return v.accept(this); }

    public boolean evaluate(String str) {
        return (_args[0].evaluate(str) || _args[1].evaluate(str));
    }
}
