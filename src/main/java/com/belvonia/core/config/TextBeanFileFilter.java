package com.belvonia.core.config;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Lets a file chooser show directories and text bean files, the files ending in EXT.
 */
public class TextBeanFileFilter extends FileFilter {
    public final static String EXT = ".tbean";

    public boolean accept(File f) {
        // Directories are accepted so the user can move through folders; the suffix match is
        // case-sensitive.
        return f.isDirectory() || f.getName().endsWith(EXT);
    }

    public String getDescription() {
        return "Text bean files (*" + EXT + ")";
    }
}
