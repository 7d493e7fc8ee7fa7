package com.belvonia.core.search;

public class ExprConst extends Expr {

    private String _const;
    /**
     * The constant without the quote marks of a quoted phrase.
     * Lowercased once here so evaluate only has to lowercase the searched text.
     */
    private String _canon;

    public int getArgCount() { return 0; }

    public Expr getArg(int i) {
        throw new IllegalArgumentException("ExprConst has no args");
    }

    public void setArg(int i, Expr e) {
        throw new IllegalArgumentException("ExprConst takes no args");
    }

    public String toString() { return _const; }

    public Object visit(ExprVisitor v) { return v.accept(this); }

    /**
     * Case-insensitive substring match; "Foo" matches "a food" because "foo" occurs inside it.
     */
    public boolean evaluate(String str) {
        return (str.toLowerCase().indexOf(_canon) >= 0);
    }


    public ExprConst(String k) { 
        _const = k; 
        boolean quoted = k.length() > 1 && k.startsWith("\"") && k.endsWith("\"");
        _canon = (quoted ? k.substring(1, k.length() - 1) : k).toLowerCase();
    }
}
