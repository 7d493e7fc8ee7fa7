/*
 * Builds a Swing form for a ConfigBean by reflecting on its getter/setter pairs and adding one
 * labelled PropertyEditorUI row for each property whose type has a PropertyEditor. The static
 * block sets up one file chooser shared by every panel and registers the editors before any form
 * is built. loadBeans either swaps in a bean of the same class and reuses the existing editors, or
 * rebuilds the whole layout and its buttons. Values flow from bean to editors through loadUIValues
 * and back through saveUIValues, which must run before a save so the file matches the form. Ok,
 * Apply and Cancel go to the Configurable; Load and Save go through the file chooser,
 * ConfigBeanLoader and TextBeans.
 */
package com.belvonia.core.config;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * A JPanel that manages a ConfigBean.  Supports getting and setting
 * a configuration bean to and from a file.
 */
public class ConfigPanel extends GridBagPanel {
    /**
     * Button labels; they are also the visible text of the buttons created in loadBeans.
     */
    final static String LOAD = "Load";
    final static String SAVE = "Save";
    final static String OK = "Ok";
    final static String CANCEL = "Cancel";
    final static String APPLY = "Apply";

    /**
     * Shown by onSave when either the chosen path or that path plus the text-bean extension
     * already exists.
     */
    final static String FILE_EXIST_OVERRIDE =
        "File already exists. Overwrite?";
    final static String CONFIRM = "Confirm";
    final static String BEANS_SAVED = "Beans saved";
    final static String ERROR_CANNOT_SERIALIZE_BEANS =
        "Could not serialize beans: ";
    final static String ERROR_TARGET_EXCEPTION =
        "Error : ";

    /**
     * Static, so all ConfigPanel instances share one chooser; onLoadFile and onSave set its dialog
     * type again before every showDialog.
     */
    private static JFileChooser    _fileChooser;
    private static TextBeanFileFilter _serTxtFilter;

    static {
        _fileChooser = new JFileChooser();
        _fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
        _serTxtFilter = new TextBeanFileFilter();
        // onLoadFile adds this filter before its dialog and removes it afterwards, so the
        // choosable list changes after the first load.
        _fileChooser.addChoosableFileFilter(_serTxtFilter);
        _fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

        // Register custom property editors.
        PropertyEditorManager.registerEditor(Color.class, ColorPropertyEditor.class);
        // Editors are registered for both primitive and wrapper types, so a getter returning int
        // or Integer finds the same editor. The registration is global to PropertyEditorManager,
        // so other findEditor callers in the process see it too.
        PropertyEditorManager.registerEditor(boolean.class, BooleanPropertyEditor.class);
        PropertyEditorManager.registerEditor(Boolean.class, BooleanPropertyEditor.class);
        PropertyEditorManager.registerEditor(Dimension.class, DimensionPropertyEditor.class);
        PropertyEditorManager.registerEditor(File.class, FilePropertyEditor.class);
        PropertyEditorManager.registerEditor(Integer.class, IntegerPropertyEditor.class);
        PropertyEditorManager.registerEditor(int.class, IntegerPropertyEditor.class);
        PropertyEditorManager.registerEditor(Float.class, FloatPropertyEditor.class);
        PropertyEditorManager.registerEditor(float.class, FloatPropertyEditor.class);
        PropertyEditorManager.registerEditor(Double.class, DoublePropertyEditor.class);
        PropertyEditorManager.registerEditor(double.class, DoublePropertyEditor.class);
        PropertyEditorManager.registerEditor(String.class, StringPropertyEditor.class);
    }

    /**
     * Held in row order, parallel to the rows built by buildConfigurationPanel; replaced only when
     * buildConfigurationPanel runs with a non-null bean.
     */
    private PropertyEditorUI[] _editorUIs;

    /**
     * Receives the Ok/Apply/Cancel clicks and, on a file load, the new bean before the form shows
     * it.
     */
    private Configurable            _configurable;
    private ConfigBean              _beans;

    /**
     * Empty until a bean file is loaded; changes are broadcast as the "beanName" property.
     */
    private String _beanName = "";
    private PropertyChangeSupport _beanNameChangeSupport = new PropertyChangeSupport(this);

    /**
     * Get the name of the current bean.
     */
    public String getBeanName()
    {
        return _beanName;
    }

    public void addBeanNameChangeListener(PropertyChangeListener l)
    {
        _beanNameChangeSupport.addPropertyChangeListener(l);
    }

    public void removeBeanNameListener(PropertyChangeListener l)
    {
        _beanNameChangeSupport.removePropertyChangeListener(l);
    }

    /** Load configuration beans */
    public void loadBeans(ConfigBean beans) {
        // If the beans are of the same class as what is currently
        // loaded, simply swap the beans out and reload the UIs.
        if (_beans != null && beans != null && _beans.getClass() == beans.getClass()) {
            _beans = beans;
            loadUIValues();
        } else {
            _beans = beans;

            // Built before removeAll; as a side effect it replaces _editorUIs with the new
            // editors, which loadUIValues below relies on.
            JComponent configPanel = buildConfigurationPanel(beans);
            JPanel     buttonPanel1 = new JPanel(new GridLayout(1, 0));
            JPanel     buttonPanel2 = new JPanel(new GridLayout(1, 0));
            JButton    loadButton = new JButton(LOAD);
            JButton    saveButton = new JButton(SAVE);
            JButton    okButton = new JButton(OK);
            JButton    cancelButton = new JButton(CANCEL);
            JButton    applyButton = new JButton(APPLY);

            buttonPanel1.add(loadButton);
            buttonPanel1.add(saveButton);
            
            buttonPanel2.add(cancelButton);
            buttonPanel2.add(applyButton);
            buttonPanel2.add(okButton);

            // The glue in column 0 takes all extra width (weightx 1), pushing the Cancel/Apply/Ok
            // group to the right edge.
            GridBagPanel bp = new GridBagPanel();
            bp.add(Box.createHorizontalGlue(), 0, 0, 1, 1, GridBagConstants.CENTER, GridBagConstants.HORIZONTAL, 1.0, 0.);
            bp.add(buttonPanel2, 1, 0, 1, 1, GridBagConstants.CENTER, GridBagConstants.NONE, 0., 0.0);

            // Clears the previous layout, including the old buttons and their listeners, so a
            // rebuild never leaves duplicate handlers.
            removeAll();
            // The scroll pane gets all spare space (weights 1,1); the two button rows below stay
            // at their preferred height.
            add(new JScrollPane(configPanel), 0, 0, 1, 1, GridBagConstants.CENTER, GridBagConstants.BOTH, 1., 1.);
            add(buttonPanel1, 0, 1, 1, 1, GridBagConstants.WEST, GridBagConstants.NONE, 0., 0.);
            add(bp, 0, 2, 1, 1, GridBagConstants.EAST, GridBagConstants.HORIZONTAL, 0., 0.);

            loadButton.addActionListener(new ActionListener() {
                    public final void actionPerformed(ActionEvent evt) {
                        onLoadFile();
                    }
                });
            saveButton.addActionListener(new ActionListener() {
                    public final void actionPerformed(ActionEvent evt) {
                        onSave();
                    }
                });
            cancelButton.addActionListener(new ActionListener() {
                    public final void actionPerformed(ActionEvent evt) {
                        // The listeners read _configurable when clicked, not when they are
                        // created.
                        _configurable.cancelConfig();
                    }
            });
            applyButton.addActionListener(new ActionListener() {
                    public final void actionPerformed(ActionEvent evt) {
                        _configurable.applyConfig();
                    }
                });
            okButton.addActionListener(new ActionListener() {
                    public final void actionPerformed(ActionEvent evt) {
                        _configurable.okConfig();
                    }
                }); 

            // Gives the form an outer 5 px margin, an etched outline and 5 px of inner padding.
            configPanel.setBorder(BorderFactory.createCompoundBorder(
                                      BorderFactory.createEmptyBorder(5,
                                                                      5,
                                                                      5,
                                                                      5),
                                      BorderFactory.createCompoundBorder(
                                          BorderFactory.createEtchedBorder(),
                                          BorderFactory.createEmptyBorder(5,
                                                                          5,
                                                                          5,
                                                                          5))));
            bp.setBorder(BorderFactory.createEmptyBorder(0, 5, 5, 5));
            // Runs only after the new editors exist, so every row starts with the bean's current
            // value.
            loadUIValues();

            // Forces a re-layout because the content changed size: a Window parent is packed to
            // fit it, and any other parent is revalidated. With no parent yet, as in the
            // constructor, nothing is done and layout happens when the panel is added.
            if (getParent() != null) {
                if (getParent() instanceof Window) {
                    ((Window)getParent()).pack();
                } else {
                    invalidate();
                    getParent().validate();
                }
            }
        }
    }

    /**
     * Build the basic UI panel: one row with a label and an editor
     * for each property that has a property editor.
     */
    private final JComponent buildConfigurationPanel(Object bean) {
        // A null bean yields a placeholder label and leaves _editorUIs as it was.
        if (bean == null) {
            return new JLabel("Load a bean");
        }

        Method[][] methods = getPropertyMethods(bean.getClass());
        GridBagPanel panel = new GridBagPanel();
        int          nProperties = methods != null ? methods.length : 0;
        Vector       editorUIs = new Vector();
        
        for (int i = 0; i < nProperties; i++) {
            Method[]        getSet    = methods[i];
            // Each pair holds the getter at index 0 and the matching setter at index 1.
            String          propertyName = getPropertyName(getSet[0].getName());
            Class           targetType   = getSet[0].getReturnType();
            // A type with no registered or default editor is skipped, but its row index i stays
            // unused; GridBagLayout gives that empty row no height.
            PropertyEditor  editor       = PropertyEditorManager.findEditor(targetType);

            if (editor != null) {
                JLabel title = new JLabel(propertyName);
                panel.add(title, 0, i, 1, 1,
                          GridBagConstants.WEST, GridBagConstants.NONE,
                          0., 0.);
                // A 10 px gap column between the label and the editor.
                panel.add(Box.createHorizontalStrut(10), 1, i, 1, 1,
                          GridBagConstants.CENTER, GridBagConstants.NONE,
                          0., 0.);
                PropertyEditorUI    editorUI = new PropertyEditorUI(editor,
                                                                    getSet[0],
                                                                    getSet[1]);
                // Column 2 alone has weightx 1, so editors stretch to the panel's width while
                // labels keep their natural size.
                panel.add(editorUI, 2, i, 1, 1,
                          GridBagConstants.WEST,
                          GridBagConstants.HORIZONTAL,
                          1., 0.);
                editorUIs.addElement(editorUI);
            }
        }

        setEditorUIs(editorUIs);
        return panel;
    }

    /**
     * Get an array of get&set methods for exposing properties from
     * a bean.
     */
    public Method[][] getPropertyMethods(Class beanClass) {
        // Only public methods are seen, including inherited ones; getClass() qualifies as a getter
        // but has no setClass(Class), so it is dropped. getMethods returns methods in no defined
        // order, so row order is not guaranteed.
        Vector v = new Vector();
        Method[] m = beanClass.getMethods();
        int  n = (m != null) ? m.length : 0;

        // Find all get&set property pairs.
        for (int i = 0; i < n; i++) {
            if (m[i].getName().startsWith("get")) {
                Method[] gs = new Method[2];
                gs[0] = m[i];

                Class[] params = m[i].getParameterTypes();
                // Only no-argument getters count; a getX(int) is ignored.
                if (params == null || params.length == 0) {
                    try {
                        // The setter must take exactly the getter's return type: getMapTitle()
                        // returning String pairs only with setMapTitle(String), and the setter's
                        // return type is not checked.
                        Method setMethod = beanClass.getMethod("set" + m[i].getName().substring(3),
                                                               new Class[]{m[i].getReturnType()});
                        // A getter without a matching setter throws before this point and is left
                        // out, so read-only properties never reach the form.
                        gs[1] = setMethod;
                        v.addElement(gs);
                    } catch (NoSuchMethodException e) {
                    } catch (SecurityException e) {
                    }
                }
            }
        }

        // Copy all of the property pairs into the array.
        Method[][] pm = new Method[v.size()][2];
        v.copyInto(pm);
        return pm;
    }

    /**
     * Convert a getter name to a readable property name.
     * For example, getMapTitle() becomes Map Title.
     */
    public String getPropertyName(String methodName) {
        // The name must have at least one character after its first three, otherwise buff[0] or
        // data[0] throws. Example: getMapTitle gives "MapTitle"; M is copied, T gets a space
        // before it, giving "Map Title".
        String  propertyName = methodName.substring(3);
        char[]  buff = propertyName.toCharArray();
        int     n = (buff != null) ? buff.length : 0;
        // Twice the length is enough, since the first character adds one slot and each later one
        // at most two (a space plus itself). getURL, for instance, becomes "U R L".
        char[]  data = new char[n * 2];
        int     j = 1;

        data[0] = buff[0];
        for (int i = 1; i < n; i++) {
            char c = buff[i];
            if (Character.isUpperCase(c)) {
                data[j++] = ' ';
            }
            data[j++] = c;
        }

        return new String(data, 0, j);
    }

    /** Update the configuration bean using the UI components. */
    public void updateBeans() {
        // Failures are only logged; editors before the failing one have already written their
        // values to the bean.
        try {
            saveUIValues();
        } catch (InvocationTargetException e) {
            System.err.println("Could not update beans: "+e.getMessage());
            e.printStackTrace(System.err);
        }
    }

    /** Set the values of each editorUI */
    private final void loadUIValues() {
        int nProperties = _editorUIs != null ? _editorUIs.length : 0;

        for (int i = 0; i < nProperties; i++) {
            // Pushes the current bean into each editor in row order.
            _editorUIs[i].load(_beans);
        }
    }

    /**
     * Save the values of the editorUIs to the bean methods.
     */
    private final void saveUIValues() throws InvocationTargetException {
        int nProperties = _editorUIs != null ? _editorUIs.length : 0;

        for (int i = 0; i < nProperties; i++) {
            // Stops at the first InvocationTargetException, leaving earlier properties written and
            // later ones unchanged.
            _editorUIs[i].save(_beans);
        }
    }

    /** Set the editorUI components to the given editor UIs. */
    private final void setEditorUIs(Vector editorUIs)
        throws IllegalArgumentException
    {
        // buildConfigurationPanel always passes a Vector; the check guards other callers.
        if (editorUIs == null) {
            throw new IllegalArgumentException();
        }

        _editorUIs = new PropertyEditorUI[editorUIs.size()];
        editorUIs.copyInto(_editorUIs);
    }


    /**
     * Action listener for file loading.
     */
    private final void onLoadFile()
    {
        // The dialog type is reset here because the same chooser is also used by onSave; a null
        // approve text takes the default label for that type.
        _fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
        _fileChooser.addChoosableFileFilter(_serTxtFilter);
        int choice = _fileChooser.showDialog(null, null);
        _fileChooser.removeChoosableFileFilter(_serTxtFilter);
        if (choice == JFileChooser.APPROVE_OPTION)
        {
            File file = _fileChooser.getSelectedFile();
            loadBeanFile(file);
        }
    }

    /**
     * Load a ConfigBean from a File.
     */
    private final void loadBeanFile(File file)
    {
        // A null result leaves the Configurable, the form and the bean name untouched.
        ConfigBean bean = ConfigBeanLoader.loadBeanFile(file);
        if (bean != null) 
        {
            // The Configurable gets the new bean first, then the form shows it, and only then is
            // the name change fired, so listeners see a fully loaded state.
            _configurable.setConfigBean(bean);
            loadBeans(bean);
            setBeanName(file.getName());
        }
    }

    private final void setBeanName(String beanName)
    {
        String oldVal = _beanName;
        _beanName = beanName;
        // PropertyChangeSupport fires nothing when the old and new names are equal and non-null,
        // so reloading a file with the same name sends no event.
        _beanNameChangeSupport.firePropertyChange("beanName", oldVal, beanName);
    }

    /** Action listener for file saving */
    private final void onSave() {
        // Makes the text-bean filter the chooser's current filter for the save dialog.
        _fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
        _fileChooser.setFileFilter(_serTxtFilter);

        int choice = _fileChooser.showDialog(null, null);

        if (choice == JFileChooser.APPROVE_OPTION) {
            File file = _fileChooser.getSelectedFile();

            try {
                // Editor values are copied into the bean first so the file matches the form; if a
                // setter fails, the error is shown and no file is written.
                saveUIValues();

                try {
                    boolean doSave = false;
                    // The file written is the chosen path plus the extension, so both names are
                    // checked: choosing "beans" checks "beans" and "beans" plus the extension, and
                    // writes the latter.
                    File serFile = new File(file.getAbsolutePath()+TextBeanFileFilter.EXT);
                    if (file.exists() || serFile.exists()) {
                        int confirm = JOptionPane.showConfirmDialog(null, FILE_EXIST_OVERRIDE, CONFIRM, JOptionPane.YES_NO_OPTION);
                        doSave = confirm == JOptionPane.YES_OPTION;
                    } else {
                        doSave = true;
                    }

                    if (doSave) {
                        // The finally block closes the stream even if TextBeans.save throws; that
                        // IOException then reaches the error dialog below.
                        FileOutputStream out = new FileOutputStream(file.getPath()+TextBeanFileFilter.EXT);
                        try {
                            TextBeans.save(_beans, out);
                        } finally {
                            out.close();
                        }
                        JOptionPane.showMessageDialog(null, BEANS_SAVED);
                    }
                } catch (IOException e) {
                    JOptionPane.showMessageDialog(null, ERROR_CANNOT_SERIALIZE_BEANS+e.getMessage());
                    e.printStackTrace();
                }
            } catch (InvocationTargetException e) {
                JOptionPane.showMessageDialog(null, ERROR_TARGET_EXCEPTION+e.getMessage());
            }
        }
    }

    /**
     * A null configurable leaves the panel empty until loadBeans is called. loadBeans runs before
     * the panel has a parent, so no repack happens here.
     */
    public ConfigPanel(Configurable configurable)
    {
        _configurable = configurable;
        if (_configurable != null) {
            loadBeans(_configurable.getConfigBean());
        }

        // Caps the panel at the full screen width and half its height: a 1920x1080 screen gives a
        // 1920x540 maximum.
        Dimension size = getToolkit().getScreenSize();
        size.height = size.height / 2;
        setMaximumSize(size);
    }

}
