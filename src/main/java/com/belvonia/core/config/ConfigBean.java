package com.belvonia.core.config;

import java.io.Serializable;

/**
 * A bean containing configuration data for external classes.
 *
 * ConfigPanel exposes every property that has both a getter and a
 * matching setter.
 * 
 * ConfigBeans must be serializable.
 */
public interface ConfigBean extends Serializable {
}
