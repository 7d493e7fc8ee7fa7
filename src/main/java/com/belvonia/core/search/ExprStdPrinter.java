/*
 * Renders an expression tree as an infix string, wrapping every operator in parentheses so that
 * nesting stays explicit. toStdForm then strips the single outer pair, so and(a, or(b, c)) prints
 * as a and (b or c). Negation is written as (not x), and constants are written as given.
 */
package com.belvonia.core.search;

public class ExprStdPrinter implements ExprVisitor {

    public static String generateStdForm(Expr e) {
        ExprStdPrinter printer = new ExprStdPrinter(e);
        return printer.toStdForm();
    }

    private StringBuffer _buf  = new StringBuffer();
    private Expr         _expr;


    public Object accept(ExprOr e) {
        visitChildren("or", e);
        return null;
    }

    public Object accept(ExprAnd e) {
        visitChildren("and", e);
        return null;
    }

    public Object accept(ExprNot e) {
        visitChildren_not(e);
        return null;
    }

    public Object accept(ExprConst e) {
        _buf.append(e);
        return null;
    }


    //
    // Private stuffin'
    //


    private final String toStdForm() {
        _expr.visit(this);
        // The outermost parentheses come from the root operator, so removing them leaves the inner
        // groups balanced; a bare constant root is left unchanged.
        if (_buf.length()>=2
            && (_buf.charAt(0) == '(')
            && (_buf.charAt(_buf.length()-1) == ')')) {

            _buf.deleteCharAt(0);
            _buf.deleteCharAt(_buf.length()-1);
        }
        return _buf.toString();
    }

    /**
     * Used for the binary operators, writing (left op right).
     */
    private final void visitChildren(String parentStr, Expr e) {
        int i = e.getArgCount();
        if (i > 0) {
            _buf.append("(");
            e.getArg(0).visit(this);
        }
        _buf.append(" ").append(parentStr);
        if (i > 1) {
            _buf.append(" ");
            e.getArg(1).visit(this);
        }
        _buf.append(")");
    }

    private final void visitChildren_not(Expr e) {
        _buf.append("(not ");
        e.getArg(0).visit(this);
        _buf.append(")");
    }

    private ExprStdPrinter(Expr e) { _expr = e; }
}
