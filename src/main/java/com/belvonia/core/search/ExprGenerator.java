package com.belvonia.core.search;

/**
 * Receives the token stream from ExprParser.parse and builds the tree from it.
 */
public interface ExprGenerator {

    /**
     * Pass along the next token
     */
    public void nextToken(String t) throws ExprFormatException;

    /**
     * Build an expression (NB: must be terminated)
     */
    public Expr buildExpression() throws ExprFormatException;

}
