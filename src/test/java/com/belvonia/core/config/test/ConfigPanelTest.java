/*
 * Drives a ConfigPanel through its own buttons and file choosers, checking edits, Apply, Save and
 * Load against a small bean. Clicks run on the event thread: invokeAndWait for buttons that return
 * at once, invokeLater for those that open a modal dialog. The test thread then polls
 * Window.getWindows for showing JDialogs, drives them, and waits until they have closed.
 * Components are found by walking the container tree for a type and displayed text.
 */
package com.belvonia.core.config.test;

import com.belvonia.core.config.ConfigBean;
import com.belvonia.core.config.ConfigPanel;
import com.belvonia.core.config.Configurable;
import com.belvonia.core.config.PropertyEditorUI;
import com.belvonia.core.config.TextBeanFileFilter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import junit.framework.TestCase;

public class ConfigPanelTest extends TestCase {

    /**
     * Defaults are chosen so that each text field starts with a distinct text, which is how the
     * test finds each field.
     */
    public static class TestBean implements ConfigBean {
        private String _name = "alpha";
        private int _count = 3;
        private boolean _enabled = false;
        private Color _color = Color.red;

        public String getName() { return _name; }
        public void setName(String name) { _name = name; }
        public int getCount() { return _count; }
        public void setCount(int count) { _count = count; }
        public boolean getEnabled() { return _enabled; }
        public void setEnabled(boolean enabled) { _enabled = enabled; }
        public Color getColor() { return _color; }
        public void setColor(Color color) { _color = color; }
    }

    /**
     * Stands in for the owning window; only applyConfig does anything, and _applied counts how
     * often the panel called it.
     */
    private class TestConfigurable implements Configurable {
        ConfigBean _bean = new TestBean();
        ConfigPanel _panel;
        int _applied;

        public ConfigBean getConfigBean() { return _bean; }
        public void setConfigBean(ConfigBean bean) { _bean = bean; }
        public void okConfig() { }
        public void cancelConfig() { }
        public void applyConfig() {
            _panel.updateBeans();
            ++_applied;
        }
    }

    /**
     * Holds the last beanName change event the listener received, so the test can check it after
     * Load.
     */
    private PropertyChangeEvent _nameEvent;

    /**
     * Apply puts edited values into the bean, Save writes it to a text bean file and Load reads it
     * back into the panel, telling the beanName listeners.
     */
    public void testEditSaveAndLoad() throws Exception {
        TestConfigurable conf = new TestConfigurable();
        ConfigPanel panel = new ConfigPanel(conf);
        // The panel must be set before any Apply click, because applyConfig calls updateBeans on
        // it.
        conf._panel = panel;
        panel.addBeanNameChangeListener(new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent evt) { _nameEvent = evt; }
            });

        String[] labels = { "Name", "Count", "Enabled", "Color" };
        for (int i = 0; i < labels.length; i++) {
            assertNotNull("No row for " + labels[i], find(panel, JLabel.class, labels[i]));
        }
        String[] buttons = { "Load", "Save", "Cancel", "Apply", "Ok" };
        for (int i = 0; i < buttons.length; i++) {
            assertNotNull("No button " + buttons[i], find(panel, AbstractButton.class, buttons[i]));
        }

        // Fields are found by their loaded text: "#ff0000" is Color.red, with RGB 0xff0000 written
        // as six hex digits.
        PropertyEditorUI name = (PropertyEditorUI)find(panel, PropertyEditorUI.class, "alpha");
        PropertyEditorUI count = (PropertyEditorUI)find(panel, PropertyEditorUI.class, "3");
        PropertyEditorUI color = (PropertyEditorUI)find(panel, PropertyEditorUI.class, "#ff0000");
        name.setText("beta");
        count.setText("7");
        color.setText("#0000ff");
        click(panel, "Apply");
        TestBean bean = (TestBean)conf._bean;
        // Exactly one Apply so far, so the panel called applyConfig once per click.
        assertEquals(1, conf._applied);
        assertEquals("beta", bean.getName());
        assertEquals(7, bean.getCount());
        assertEquals(Color.blue, bean.getColor());

        // Letters in the int field are reported, not thrown, and the bean keeps its value.
        count.setText("seven");
        click(panel, "Apply");
        assertEquals(7, bean.getCount());
        count.setText("7");

        File dir = new File("target/config-test").getAbsoluteFile();
        dir.mkdirs();
        // The name is unique by time and has no extension; the test expects Save to add
        // TextBeanFileFilter.EXT.
        File saved = new File(dir, "beans" + System.currentTimeMillis());
        File savedFile = new File(saved.getPath() + TextBeanFileFilter.EXT);
        // Save opens a modal chooser, so the click is queued instead of waited on.
        clickLater(panel, "Save");
        chooseFile(saved);
        // The test expects a second dialog to follow the chooser after saving, and closes it.
        closeDialog();
        assertTrue("not saved", savedFile.exists());

        // Changing the bean after saving lets the Load checks prove that the values came from the
        // file.
        count.setText("0");
        click(panel, "Apply");
        assertEquals(0, bean.getCount());

        clickLater(panel, "Load");
        chooseFile(savedFile);
        waitForNoDialog();
        TestBean loaded = (TestBean)conf._bean;
        // Load is expected to install a new bean through setConfigBean, not to fill in the old
        // one.
        assertNotSame(bean, loaded);
        assertEquals(7, loaded.getCount());
        assertEquals("beta", loaded.getName());
        assertEquals(Color.blue, loaded.getColor());
        // The count field shows 7 again, so Load also refreshed the panel's fields.
        assertEquals("7", count.getText());
        assertEquals(savedFile.getName(), panel.getBeanName());
        assertEquals(savedFile.getName(), _nameEvent.getNewValue());
    }

    /**
     * Depth-first; checks each child before descending into it and returns the first match, never
     * c itself.
     */
    private Component find(Container c, Class type, String text) {
        Component[] children = c.getComponents();
        for (int i = 0; i < children.length; i++) {
            Component child = children[i];
            if (type.isInstance(child) && text.equals(textOf(child))) {
                return child;
            }
            if (child instanceof Container) {
                Component found = find((Container)child, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Other component types yield null, so the text search can only match labels, buttons and
     * editor fields.
     */
    private String textOf(Component c) {
        if (c instanceof JLabel) return ((JLabel)c).getText();
        if (c instanceof AbstractButton) return ((AbstractButton)c).getText();
        if (c instanceof PropertyEditorUI) return ((PropertyEditorUI)c).getText();
        return null;
    }

    private void click(final ConfigPanel panel, final String button) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    ((AbstractButton)find(panel, AbstractButton.class, button)).doClick();
                }
            });
    }

    /** For buttons that open a modal dialog, which would block invokeAndWait. */
    private void clickLater(final ConfigPanel panel, final String button) {
        SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    ((AbstractButton)find(panel, AbstractButton.class, button)).doClick();
                }
            });
    }

    private void chooseFile(final File file) throws Exception {
        JDialog dialog = waitForDialog();
        final JFileChooser chooser = (JFileChooser)find(dialog, JFileChooser.class);
        SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    chooser.setSelectedFile(file);
                    chooser.approveSelection();
                }
            });
    }

    private void closeDialog() throws Exception {
        final JDialog dialog = waitForDialog();
        SwingUtilities.invokeAndWait(new Runnable() {
                public void run() { dialog.setVisible(false); }
            });
        waitForNoDialog();
    }

    /**
     * Unlike the text search, this one also matches c itself, so it can find the chooser inside a
     * dialog.
     */
    private Component find(Container c, Class type) {
        if (type.isInstance(c)) {
            return c;
        }
        Component[] children = c.getComponents();
        for (int i = 0; i < children.length; i++) {
            if (children[i] instanceof Container) {
                Component found = find((Container)children[i], type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Polls up to 200 times at 50 ms, about ten seconds, for any showing JDialog.
     */
    private JDialog waitForDialog() throws InterruptedException {
        for (int tries = 0; tries < 200; tries++) {
            ArrayList open = openDialogs();
            if (!open.isEmpty()) {
                return (JDialog)open.get(0);
            }
            Thread.sleep(50);
        }
        fail("No dialog opened");
        // fail throws, so this return only satisfies the return type.
        return null;
    }

    private void waitForNoDialog() throws Exception {
        for (int tries = 0; tries < 200 && !openDialogs().isEmpty(); tries++) {
            Thread.sleep(50);
        }
        assertTrue("Dialog still open", openDialogs().isEmpty());
        // An empty task queued with invokeAndWait lets events already queued, such as Load's
        // updates, finish before the asserts.
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
    }

    private ArrayList openDialogs() {
        ArrayList open = new ArrayList();
        Window[] windows = Window.getWindows();
        for (int i = 0; i < windows.length; i++) {
            if (windows[i] instanceof JDialog && windows[i].isShowing()) {
                open.add(windows[i]);
            }
        }
        return open;
    }

    public ConfigPanelTest(String name) {
        super(name);
    }
}
