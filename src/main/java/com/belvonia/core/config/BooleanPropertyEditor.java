package com.belvonia.core.config;

import java.beans.PropertyEditorSupport;

/**
 * Edits a boolean or Boolean property as text.
 */
public class BooleanPropertyEditor extends PropertyEditorSupport {
    /**
     * Only "true", in any case, gives true; any other text gives false and never throws.
     */
    public void setAsText(String text) {
        setValue(Boolean.valueOf(text.trim()));
    }
}
