package com.belvonia.core.config;

/**
 * Class that manages a ConfigBean
 */
public interface Configurable {
    /** @return encapsulated ConfigBean */
    public ConfigBean getConfigBean();

    /** Set the encapsulated ConfigBean */
    public void setConfigBean(ConfigBean bean);

    // Configuration Dialog button action listener methods
    /** Called by the Ok button */
    public void okConfig();

    /** Called by the Apply button */
    public void applyConfig();

    /** Called by the Cancel button */
    public void cancelConfig();
}
