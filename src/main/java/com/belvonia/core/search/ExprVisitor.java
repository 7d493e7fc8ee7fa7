/*
 * Double-dispatch target: each node's visit calls the overload for its type.
 */
package com.belvonia.core.search;

public interface ExprVisitor {

    public Object accept(ExprOr e);
    public Object accept(ExprAnd e);
    public Object accept(ExprNot e);
    public Object accept(ExprConst e);
}
