package com.belvonia.core.config;

import java.beans.PropertyEditorSupport;
import java.io.File;

/**
 * Edits a File property as its path.
 */
public class FilePropertyEditor extends PropertyEditorSupport {
    public void setAsText(String text) {
        // The text is kept untrimmed; a relative path stays relative to the working directory.
        setValue(new File(text));
    }
}
