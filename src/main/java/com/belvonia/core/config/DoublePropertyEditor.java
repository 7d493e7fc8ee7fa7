package com.belvonia.core.config;

import java.beans.PropertyEditorSupport;

/**
 * Edits a double or Double property as text.
 */
public class DoublePropertyEditor extends PropertyEditorSupport {
    public void setAsText(String text) {
        // Bad text throws NumberFormatException, which PropertyEditorUI.save catches as
        // IllegalArgumentException.
        setValue(Double.valueOf(text.trim()));
    }
}
