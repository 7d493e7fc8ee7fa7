package com.belvonia.core.config;

import java.awt.Color;
import java.beans.PropertyEditorSupport;

/**
 * Edits a Color property as "#rrggbb" hex text.
 */
public class ColorPropertyEditor extends PropertyEditorSupport {
    public String getAsText() {
        Color c = (Color)getValue();
        // Alpha is dropped and 0x1000000 forces seven hex digits, so substring(1) keeps leading
        // zeros: blue gives "10000ff", then "#0000ff".
        return "#" + Integer.toHexString((c.getRGB() & 0xffffff) | 0x1000000).substring(1);
    }

    /**
     * Takes the forms Color.decode reads, such as "#ff0000" or "0xff0000".
     */
    public void setAsText(String text) {
        setValue(Color.decode(text.trim()));
    }
}
