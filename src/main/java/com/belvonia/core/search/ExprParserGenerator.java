/*
 * Builds an expression tree from tokens using a two-state machine that alternates between
 * expecting an operand and expecting an operator. It keeps an operator stack and an argument
 * stack, with the top of each at its head. Operators have no precedence: each is applied only when
 * a ')' arrives or when buildExpression drains the stack, so they group from the right.
 */
package com.belvonia.core.search;

import java.util.LinkedList;

public class ExprParserGenerator implements ExprGenerator {

    interface GenState {
        GenState processToken(String t) throws ExprFormatException;
        boolean okEnd();
    }


    /**
     * In the start state, 'not' leaves the machine here because the negation still needs an
     * operand, and any token other than ')' becomes a constant.
     */
    class S_WantOperand implements GenState {

        public GenState processToken(String t) throws ExprFormatException  {
            if (t.equalsIgnoreCase("not")) { opNot(); return this; }
            if (t.equals(")")) { closeParen(); return this; }
            constant(t);
            return new S_WantOperator();
        }

        public boolean okEnd() { return false; }
    }

    class S_WantOperator implements GenState {

        public GenState processToken(String t) 
            throws ExprFormatException {
            
            if (t.equalsIgnoreCase("or")) { opOr(); }
            else if (t.equalsIgnoreCase("and")) { opAnd(); }
            else if (t.equals(")")) { closeParen(); return this; }
            else { 
                throw new ExprFormatException("Not an operator: " +
                                              t);
            }

            return new S_WantOperand();
        }

        /**
         * Ending after an operand is legal, but ending in S_WantOperand, after an operator or on
         * empty input, makes buildExpression throw.
         */
        public boolean okEnd() { return true; }
    }


    private GenState   _state;

    private LinkedList _opStack  = new LinkedList();
    private LinkedList _argStack = new LinkedList();


    public void nextToken(String t) throws ExprFormatException {
        _state = _state.processToken(t);
    }

    public Expr buildExpression() throws ExprFormatException {
        if (!_state.okEnd()) {
            throw new ExprFormatException("Illegal expression (unterminated)");
        }
        // Applies the remaining operators from the top. For example, a and b or c leaves operators
        // [or, and] and arguments [c, b, a], which gives or(b, c) and then and(a, or(b, c)).
        while (!_opStack.isEmpty()) {
            processNextOp();
        }
        
        return (Expr) _argStack.removeFirst();
    }
    
    private final void opNot() { 
        _opStack.addFirst(new ExprNot());
    }

    private final void opAnd() {
        _opStack.addFirst(new ExprAnd());
    }

    private final void opOr() {
        _opStack.addFirst(new ExprOr());
    }

    private final void constant(String k) {
        ExprConst e = new ExprConst(k);
        _argStack.addFirst(e);
    }

    private final void closeParen() throws ExprFormatException {
        processNextOp();
    }

    private final void processNextOp() throws ExprFormatException {
        if (_opStack.isEmpty())
            throw new ExprFormatException("No operator to close with )");
        Expr op = (Expr) _opStack.removeFirst();

        // Fills the children from the last index down, so the most recently pushed argument
        // becomes the last child and the input's left-to-right order is kept.
        for (int i=op.getArgCount(); i>0; i--) {
            if (_argStack.isEmpty()) 
                throw new ExprFormatException("Not enough args for: " + op);
            op.setArg(i-1, (Expr) _argStack.removeFirst());
        }
        _argStack.addFirst(op);
    }

    public ExprParserGenerator() {
        _state = new S_WantOperand();
    }
}
