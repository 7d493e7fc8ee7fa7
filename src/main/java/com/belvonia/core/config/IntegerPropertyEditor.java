package com.belvonia.core.config;

import java.beans.PropertyEditorSupport;

/**
 * Edits an int or Integer property as text.
 */
public class IntegerPropertyEditor extends PropertyEditorSupport {
    public void setAsText(String text) {
        // Whole decimal numbers only; "7.0" or values past int range throw NumberFormatException.
        setValue(Integer.valueOf(text.trim()));
    }
}
