/*
 * Converts a Dimension to and from text such as "640,480", splitting on commas and trimming each
 * part before parsing.
 */
package com.belvonia.core.config;

import java.awt.Dimension;
import java.beans.PropertyEditorSupport;
import java.util.StringTokenizer;

/**
 * Edits a Dimension property as "width,height" text.
 */
public class DimensionPropertyEditor extends PropertyEditorSupport {
    public String getAsText() {
        Dimension d = (Dimension)getValue();
        return d.width + "," + d.height;
    }

    public void setAsText(String text) {
        StringTokenizer st = new StringTokenizer(text, ",");
        // StringTokenizer skips empty tokens, so "640,,480" passes as two parts, while "640" and
        // "1,2,3" are rejected.
        if (st.countTokens() != 2) {
            throw new IllegalArgumentException("Not width,height: " + text);
        }
        // A non-numeric part makes parseInt throw NumberFormatException, which is an
        // IllegalArgumentException.
        int width = Integer.parseInt(st.nextToken().trim());
        setValue(new Dimension(width, Integer.parseInt(st.nextToken().trim())));
    }
}
