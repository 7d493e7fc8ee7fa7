package com.belvonia.core.config;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.JTextField;

import com.belvonia.core.err.AMError;

/**
 * A text field that shows one bean property through its PropertyEditor and writes it back.
 */
public class PropertyEditorUI extends JTextField {

    private PropertyEditor _editor;
    private Method _getter;
    private Method _setter;

    /**
     * Shows the getter's value of bean; a null value shows as empty text.
     */
    public void load(Object bean) {
        try {
            // Exceptions from the getter arrive as InvocationTargetException and go on unchecked
            // as AMError.
            Object value = _getter.invoke(bean, new Object[0]);
            // The editor must hold the value before getAsText, which reads the value last set.
            _editor.setValue(value);
            // Null never reaches getAsText, since editors here cast the value and read its fields.
            setText(value != null ? _editor.getAsText() : "");
        } catch (IllegalAccessException e) {
            throw new AMError("Cannot read " + _getter.getName() + ": " + e);
        } catch (InvocationTargetException e) {
            throw new AMError("Cannot read " + _getter.getName() + ": " + e.getTargetException());
        }
    }

    /**
     * Sets the field's value through the setter. Text the editor cannot read is reported as an
     * InvocationTargetException whose message names the property.
     */
    public void save(Object bean) throws InvocationTargetException {
        // "getCount" gives "Count" for the messages.
        String name = _getter.getName().substring(3);
        try {
            // Letters in a number field end here, so the setter is not called and the bean keeps
            // its value.
            _editor.setAsText(getText());
        } catch (IllegalArgumentException e) {
            throw new InvocationTargetException(e, name + ": cannot read \"" + getText() + "\"");
        }
        try {
            // An exception thrown by the setter itself comes out of invoke as
            // InvocationTargetException.
            _setter.invoke(bean, new Object[] { _editor.getValue() });
        } catch (IllegalAccessException e) {
            throw new InvocationTargetException(e, name + ": " + e.getMessage());
        }
    }

    public PropertyEditorUI(PropertyEditor editor, Method getter, Method setter) {
        _editor = editor;
        _getter = getter;
        _setter = setter;
    }
}
