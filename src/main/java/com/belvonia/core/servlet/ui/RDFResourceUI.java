/*
 * Declares one accessor, getResourceURL, which returns a resource URL as a string.
 */
package com.belvonia.core.servlet.ui;

public interface RDFResourceUI {
	public String getResourceURL();
}
