package com.belvonia.core.config;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Properties;

/**
 * Writes a bean as text and reads it back. The text is a java.util.Properties file holding the
 * bean's class name under CLASS_KEY and, under its name, each property that has both a getter and
 * a setter and a grinder for its type. Null values are left out.
 */
public class TextBeans {

    /**
     * Converts the values of one property type to and from text.
     */
    public interface TypeTextGrinder {
        public String writeProperty(Object value);
        public Object readProperty(String value);
    }

    final static String CLASS_KEY = "class";

    public static void save(Object bean, OutputStream out)
        throws IOException, InvocationTargetException
    {
        Properties props = new Properties();
        // The class name lets load make a bean of the same type.
        props.setProperty(CLASS_KEY, bean.getClass().getName());

        PropertyDescriptor[] pds = getProperties(bean.getClass());
        for (int i = 0; i < pds.length; i++) {
            TypeTextGrinder grinder = grinderFor(pds[i].getPropertyType());
            Object value = invoke(pds[i].getReadMethod(), bean, new Object[0]);
            // A null value, or a type with no grinder, writes no key, so load leaves that property
            // at its constructor default.
            if (grinder != null && value != null) {
                props.setProperty(pds[i].getName(), grinder.writeProperty(value));
            }
        }
        // Properties.store escapes keys and values, so text with "=" or line breaks reads back
        // unchanged.
        props.store(out, null);
    }

    /**
     * Makes a bean of the saved class with its no-argument constructor and sets each saved
     * property on it.
     */
    public static Object load(InputStream in)
        throws IOException, InvocationTargetException
    {
        Properties props = new Properties();
        props.load(in);
        // A file without CLASS_KEY gives null here; Class.forName then throws, which is reported
        // below as IOException.
        String className = props.getProperty(CLASS_KEY);

        Object bean;
        try {
            // Needs a public no-argument constructor; saved keys for properties the class lacks
            // are ignored.
            bean = Class.forName(className).newInstance();
        } catch (Exception e) {
            throw new IOException("Cannot make a bean of class " + className + ": " + e);
        }

        PropertyDescriptor[] pds = getProperties(bean.getClass());
        for (int i = 0; i < pds.length; i++) {
            TypeTextGrinder grinder = grinderFor(pds[i].getPropertyType());
            String text = props.getProperty(pds[i].getName());
            if (grinder != null && text != null) {
                // A grinder that cannot read the text throws IllegalArgumentException, unchecked,
                // out of load.
                invoke(pds[i].getWriteMethod(), bean, new Object[] { grinder.readProperty(text) });
            }
        }
        return bean;
    }

    /**
     * Booleans go through BooleanGrinder, other types through the editor PropertyEditorManager
     * finds for them; null when there is none.
     */
    private static TypeTextGrinder grinderFor(Class type) {
        if (type == boolean.class || type == Boolean.class) {
            return new BooleanGrinder();
        }
        final PropertyEditor editor = PropertyEditorManager.findEditor(type);
        if (editor == null) {
            return null;
        }
        return new TypeTextGrinder() {
                public String writeProperty(Object value) {
                    editor.setValue(value);
                    return editor.getAsText();
                }

                public Object readProperty(String value) {
                    editor.setAsText(value);
                    return editor.getValue();
                }
            };
    }

    /** The properties of beanClass that have both a getter and a setter. */
    private static PropertyDescriptor[] getProperties(Class beanClass) throws IOException {
        PropertyDescriptor[] all;
        try {
            // Introspector also reports getClass as "class", which has no setter and is dropped
            // below, so it does not clash with CLASS_KEY.
            all = Introspector.getBeanInfo(beanClass).getPropertyDescriptors();
        } catch (IntrospectionException e) {
            throw new IOException("Cannot inspect " + beanClass.getName() + ": " + e);
        }
        int n = 0;
        // Moves the kept descriptors to the front of all, in their order, then copies them out; 5
        // found with 3 kept gives a 3-element array.
        for (int i = 0; i < all.length; i++) {
            if (all[i].getReadMethod() != null && all[i].getWriteMethod() != null) {
                all[n++] = all[i];
            }
        }
        PropertyDescriptor[] pds = new PropertyDescriptor[n];
        System.arraycopy(all, 0, pds, 0, n);
        return pds;
    }

    private static Object invoke(Method m, Object bean, Object[] args)
        throws InvocationTargetException
    {
        try {
            return m.invoke(bean, args);
        } catch (IllegalAccessException e) {
            // Wrapped so callers handle one checked type; the method's own exceptions already come
            // as InvocationTargetException.
            throw new InvocationTargetException(e, m.getName() + ": " + e.getMessage());
        }
    }
}
