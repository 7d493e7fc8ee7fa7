/*
 * Converts Boolean property values to and from text: writing rejects null and uses toString,
 * reading uses Boolean.valueOf.
 */
package com.belvonia.core.config;

class BooleanGrinder implements TextBeans.TypeTextGrinder {
    public String writeProperty(Object value) {
        if (value == null) {
            throw new IllegalArgumentException();
        }
        return value.toString();
    }

    public Object readProperty(String value) {
        return Boolean.valueOf(value);
    }
}
