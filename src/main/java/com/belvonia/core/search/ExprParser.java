/*
 * Tokenizes a search string one character at a time and feeds each token to an ExprGenerator,
 * which builds the tree; main prints the Lisp form of its first argument. A space or '(' ends the
 * current word, ')' ends it and is then passed on as a token of its own, and a double-quoted run,
 * with its quotes and inner spaces, becomes one token.
 */
package com.belvonia.core.search;

public class ExprParser {

    public static final void main(String[] args) {
        try {
            Expr ex = parseAndGenerate(args[0]);
			System.out.println(ExprLispPrinter.generateLispForm(ex));
        } catch (Exception e) {
			e.printStackTrace();
		}
	}


    /**
     * <code>parseAndGenerate</code> returns an expression built on the
     * passed parse string.
     */
    public static Expr parseAndGenerate(String s) throws ExprFormatException {
        ExprParserGenerator gen = new ExprParserGenerator();
        parse(s, gen);
        return gen.buildExpression();
    }

    public static void parse(String str, ExprGenerator generator)
        throws ExprFormatException {

        boolean inQuote = false;
        char[] chars = str.trim().toCharArray();
        StringBuffer buf = new StringBuffer();

        for (int i=0; i<chars.length; i++) {

            switch (chars[i]) {

              case '(':

                // Outside quotes '(' is never sent as a token and only ends a word, so grouping
                // depends on the ')' tokens and the generator's operator stack.
                if (inQuote) { buf.append(chars[i]); break; }
                // else we fall through
              case ' ':
                if (inQuote) { buf.append(chars[i]); break; }
				if (buf.length() > 0) {
					generator.nextToken(buf.toString());
					buf.setLength(0);
				}
                break;

              case ')':

                if (inQuote) { buf.append(chars[i]); break; }

				if (buf.length() > 0) {
					generator.nextToken(buf.toString());
					buf.setLength(0);
				}
				generator.nextToken(")");
                break;

			  case '"':

				buf.append(chars[i]);
				if (inQuote) {
					inQuote = false; 
					// The closing quote emits the phrase at once, so in "a b"c the c starts a new
					// token.
					generator.nextToken(buf.toString());
					buf.setLength(0);
                } else {
					inQuote = true;
                }
                break;

              default:
				buf.append(chars[i]);
                break;
			}
		}

		// Flushes the last word, because the input need not end with a delimiter.
		if (buf.length() > 0) {
			generator.nextToken(buf.toString());
			buf.setLength(0);
		}
	}

}
