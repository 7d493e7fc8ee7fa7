package com.belvonia.core.config;

import java.beans.PropertyEditorSupport;

/**
 * Edits a String property; the text is the value.
 */
public class StringPropertyEditor extends PropertyEditorSupport {
    public void setAsText(String text) {
        // No trim: spaces are kept, and empty text gives an empty string, not null.
        setValue(text);
    }
}
