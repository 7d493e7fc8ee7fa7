/*
 * Abstract search-expression node whose children are read and replaced by index, walked by
 * visitors, and matched against text.
 */
package com.belvonia.core.search;

public abstract class Expr {

    abstract public int getArgCount();
    abstract public void setArg(int i, Expr e)
        throws IllegalArgumentException;
    abstract public Expr getArg(int i)
        throws IllegalArgumentException;
    abstract public Object visit(ExprVisitor v);

    abstract public boolean evaluate(String str);
}
