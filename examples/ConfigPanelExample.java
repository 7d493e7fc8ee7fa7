/*
 * Opens a window holding a ConfigPanel bound to this object, whose current bean starts as a
 * WindowSettings. main builds the panel and the frame and stores both in this object's fields
 * before showing the window, because applyConfig, okConfig and cancelConfig read those fields.
 * applyConfig copies the panel's edits into the bean with updateBeans and then prints it; okConfig
 * runs that same step before disposing of the frame.
 */
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JFrame;

import com.belvonia.core.config.ConfigBean;
import com.belvonia.core.config.ConfigPanel;
import com.belvonia.core.config.Configurable;

/**
 * A window that edits a small ConfigBean in a ConfigPanel. Apply and Ok print the bean's values;
 * Ok and Cancel close the window.
 */
public class ConfigPanelExample implements Configurable {

    /**
     * Each of the six properties pairs a getter with a setter of the same type, which is the shape
     * TextBeans.save needs before it writes a property.
     */
    public static class WindowSettings implements ConfigBean {
        private String _title = "Example";
        private int _columns = 80;
        private boolean _resizable = true;
        private double _zoom = 1.0;
        private Color _background = Color.white;
        private Dimension _size = new Dimension(640, 480);

        public String getTitle() { return _title; }
        public void setTitle(String title) { _title = title; }
        public int getColumns() { return _columns; }
        public void setColumns(int columns) { _columns = columns; }
        public boolean getResizable() { return _resizable; }
        public void setResizable(boolean resizable) { _resizable = resizable; }
        public double getZoom() { return _zoom; }
        public void setZoom(double zoom) { _zoom = zoom; }
        public Color getBackground() { return _background; }
        public void setBackground(Color background) { _background = background; }
        public Dimension getSize() { return _size; }
        public void setSize(Dimension size) { _size = size; }

        /**
         * With the defaults this prints "title=Example columns=80 resizable=true zoom=1.0
         * background=java.awt.Color[r=255,g=255,b=255]
         * size=java.awt.Dimension[width=640,height=480]".
         */
        public String toString() {
            return "title=" + _title + " columns=" + _columns + " resizable=" + _resizable
                + " zoom=" + _zoom + " background=" + _background + " size=" + _size;
        }
    }

    /**
     * setConfigBean can swap this for another bean, so applyConfig prints whichever bean is
     * current.
     */
    private ConfigBean _bean = new WindowSettings();
    /**
     * Null until main sets it, so applyConfig and okConfig need main to have run first.
     */
    private ConfigPanel _panel;
    private JFrame _frame;

    public ConfigBean getConfigBean() { return _bean; }
    public void setConfigBean(ConfigBean bean) { _bean = bean; }

    public void applyConfig() {
        // updateBeans comes first so the printout shows the edited values, not the old ones.
        _panel.updateBeans();
        System.out.println(_bean);
    }

    public void okConfig() {
        // Applies before disposing, so the values are read while the panel's fields still exist.
        applyConfig();
        _frame.dispose();
    }

    public void cancelConfig() {
        _frame.dispose();
    }

    public static void main(String[] args) {
        ConfigPanelExample example = new ConfigPanelExample();
        example._panel = new ConfigPanel(example);
        example._frame = new JFrame("ConfigPanel example");
        // Closing the window disposes of it without applying, just as cancelConfig does.
        example._frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        example._frame.getContentPane().add(example._panel);
        // pack sizes the frame to the panel's preferred size; the bean's size property is never
        // read here.
        example._frame.pack();
        example._frame.setVisible(true);
    }
}
