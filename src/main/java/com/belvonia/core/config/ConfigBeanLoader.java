package com.belvonia.core.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import javax.swing.JOptionPane;

/**
 * Reads back a ConfigBean that ConfigPanel saved as a text bean file.
 */
public class ConfigBeanLoader {
    final static String ERROR_CANNOT_LOAD_BEANS = "Could not load beans: ";

    /**
     * Returns the bean saved in file, or null after telling the user why it could not be read.
     */
    public static ConfigBean loadBeanFile(File file) {
        try {
            // A missing file fails here, before the inner try, so there is no stream to close.
            InputStream in = new FileInputStream(file);
            try {
                return (ConfigBean)TextBeans.load(in);
            } finally {
                // Closes the stream even when loading or the cast fails.
                in.close();
            }
        } catch (Exception e) {
            // Also reached when the file holds a bean that is not a ConfigBean, through the
            // ClassCastException.
            JOptionPane.showMessageDialog(null, ERROR_CANNOT_LOAD_BEANS + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }
}
