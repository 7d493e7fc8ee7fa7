package com.belvonia.core.config;

import java.beans.PropertyEditorSupport;

/**
 * Edits a float or Float property as text.
 */
public class FloatPropertyEditor extends PropertyEditorSupport {
    public void setAsText(String text) {
        // Text that is no number throws NumberFormatException, reported by PropertyEditorUI.save.
        setValue(Float.valueOf(text.trim()));
    }
}
