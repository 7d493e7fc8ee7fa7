/*
 * Renders an expression tree as a fully parenthesized prefix string, so a and (b or c) becomes
 * (and a (or b c)). The static entry point creates a fresh private printer for each call, because
 * the buffer accumulates output across the whole recursive visit.
 */
package com.belvonia.core.search;

public class ExprLispPrinter implements ExprVisitor {

    public static String generateLispForm(Expr e) {
        ExprLispPrinter printer = new ExprLispPrinter(e);
        return printer.toLispForm();
    }

    private StringBuffer _buf  = new StringBuffer();
    private Expr         _expr;


    public Object accept(ExprOr e) {
        insert("or", e);
        return null;
    }

    public Object accept(ExprAnd e) {
        insert("and", e);
        return null;
    }

    public Object accept(ExprNot e) {
        insert("not", e);
        return null;
    }

    public Object accept(ExprConst e) {
        _buf.append(e);
        return null;
    }


    //
    // Private stuffin'
    //


    private final String toLispForm() {
        _expr.visit(this);
        return _buf.toString();
    }

    /**
     * Each operator writes its opening parenthesis and name before its children, and its closing
     * parenthesis after them, so nesting in the output mirrors the tree.
     */
    private final void insert(String op, Expr e) {
        _buf.append("(").append(op).append(" ");
        visitChildren(e);
        _buf.append(")");
    }

    private final void visitChildren(Expr e) {
        for (int i=0; i<e.getArgCount(); i++) {
            e.getArg(i).visit(this);
            // Separates children only between each other, so the output has no trailing space
            // before the closing parenthesis.
            if (i+1<e.getArgCount()) { _buf.append(" "); }
        }
    }

    private ExprLispPrinter(Expr e) { _expr = e; }
}
