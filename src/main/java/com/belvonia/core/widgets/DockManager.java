package com.belvonia.core.widgets;

import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;
import java.util.HashMap;

import javax.swing.JComponent;
import javax.swing.JWindow;

    /** 
     * Takes care of docking and undocking components.
     */
    public class DockManager {

        /**
         * Self-contained class that manages the docks and un-docks on a
         * component-by-component basis.
         */
        private class ManagedComponent {
            private boolean __docked;
            private Rectangle __dockBounds;
            private Rectangle __floatBounds;
            private JWindow __floater;
            private MouseMotionListener __listener;
            private DockCallback __docker;
            private UndockCallback __undocker;

            /**
             * Toggles between docked and floating. The component is hidden while it is moved and
             * shown again at the end.
             */
            public void dockOrUndock(JComponent c) {
                // avoid interim painting while dockee is being moved.
                c.setVisible(false);

                if (isDocked()) undock(c);
                else dock(c);

                c.setVisible(true);
            }

            private final void dock(JComponent c) {
                // The floater's bounds are saved before it is disposed, so the next undock can
                // reopen it at the same spot.
                removeFloater(c);
                getDocker().performDock(c, getLastDockBounds());
                setDocked(true);
            }

            private final void undock(JComponent c) {
                // The docked bounds are saved before the undock callback runs, because the
                // callback may move the component or take it out of its parent.
                setLastDockBounds(c.getBounds());
                getUndocker().performUndock(c);
                setDocked(false);

                JWindow win = new JWindow(_owner);
                setFloater(win);

                // the dragger handles dragged mouse events to move the
                // floater around.
                MouseMotionListener dragger = new Dragger(win);
                c.addMouseMotionListener(dragger);
                setFloaterListener(dragger);

                win.getContentPane().setLayout(new GridLayout(1, 1));
                // Adding c to the window's content pane takes it out of any container it is still
                // in.
                win.getContentPane().add(c);
                win.pack();

                // restore the last floating location.
                Rectangle bounds = getLastFloatBounds();
                // Null on the first undock, so the window keeps its default location.
                if (bounds != null) {
                    win.setLocation((int)bounds.getX(), (int)bounds.getY());
                }

                // float it!
                win.setVisible(true);
            }

            private final void setDocked(boolean b) { __docked = b; }
            private final boolean isDocked() { return __docked; }
            private final boolean isUndocked() { return ! isDocked(); }

            private final Rectangle getLastDockBounds() { return __dockBounds; }
            private final void setLastDockBounds(Rectangle b) { __dockBounds = b; }

            private final Rectangle getLastFloatBounds() { return __floatBounds; }
            private final void setLastFloatBounds(Rectangle b) { __floatBounds = b; }

            private final void setFloater(JWindow f) { __floater = f; }

            private final void removeFloater(JComponent c) {
                if (__floater != null) {
                    setLastFloatBounds(__floater.getBounds());

                    // The same listener that undock added is removed, so drags no longer move a
                    // disposed window.
                    c.removeMouseMotionListener(getFloaterListener());
                    __floater.setVisible(false);
                    // The component was added to the content pane, so this remove call on the
                    // window itself may leave it there. Adding c again during docking moves it
                    // anyway.
                    __floater.remove(c);
                    __floater.dispose();

                    c.invalidate();
                }
            }

            private final MouseMotionListener getFloaterListener() { return __listener; }
            private final void setFloaterListener(MouseMotionListener l) { __listener = l; }

            private final DockCallback getDocker() { return __docker; }
            private final UndockCallback getUndocker() { return __undocker; }

            /**
             * @param docker Callback that is called when the
             * component is being docked.
             * @param undocker Callback that is called when the
             * component is being undocked.
             */
            public ManagedComponent(DockCallback docker, UndockCallback undocker) {
                __docker = docker;
                __undocker = undocker;
            }
        }

        private class Dragger
            extends MouseMotionAdapter
        {
            private JWindow __win;
            /** Where the pointer rested on the component before the drag; it stays under the pointer. */
            private Point __grab = new Point();

            public void mouseMoved(MouseEvent e) {
                __grab = e.getPoint();
            }

            public void mouseDragged(MouseEvent e) {
                Point loc = __win.getLocation();
                __win.setLocation(e.getX() - __grab.x + ((int)loc.getX()), e.getY() - __grab.y + ((int)loc.getY()));
            }

            public Dragger(JWindow w) {
                __win = w;
            }
        }

        private Frame _owner;
        /**
         * Keys are the registered components and values their ManagedComponent state. Components
         * that are not registered are ignored by every method.
         */
        private HashMap _components;

        /**
         * Interface for classes that know how to un-dock a component
         * from its non-floating container.
         */
        public interface UndockCallback {
            public void performUndock(JComponent c);
        }

        /**
         * Interface for classes that know how to dock a component to
         * its non-floating container.
         *
         * @param lastDockBounds The last bounds of docked
         * JComponent, usually the same as the bounds it had before
         * the last undocking operation.
         */
        public interface DockCallback {
            public void performDock(JComponent c, Rectangle lastDockBounds);
        }

        /**
         * Does nothing for a component that is not registered.
         */
        public void dockOrUndock(JComponent c) {
            ManagedComponent mc = (ManagedComponent)_components.get(c);
            if (mc != null) mc.dockOrUndock(c);
        }

        public boolean isDocked(JComponent c) {
            ManagedComponent mc = (ManagedComponent)_components.get(c);
            if (mc != null) return mc.isDocked();
            else return false;
        }

        /**
         * Components start out docked with their current bounds. Registering the same component
         * again replaces its state and loses any floating window reference.
         */
        public void register(JComponent c, DockCallback dcb, UndockCallback ucb) {
            ManagedComponent mc = new ManagedComponent(dcb, ucb);
            mc.setDocked(true);
            mc.setLastDockBounds(c.getBounds());
            _components.put(c, mc);
        }

        public void unregister(JComponent c) {
            ManagedComponent mc = (ManagedComponent)_components.get(c);
            if (mc != null) {
                // A floating component's window is closed before it is forgotten, but no dock
                // callback runs, so the component is left detached.
                if (! mc.isDocked()) mc.removeFloater(c);
                _components.remove(c);
            }
        }

        /**
         * Lets the owner record a move or resize of a docked component, so the next dock uses
         * those bounds.
         */
        public void updateDockedBounds(JComponent c, Rectangle bounds) {
            ManagedComponent mc = (ManagedComponent)_components.get(c);
            if (mc != null) {
                mc.setLastDockBounds(bounds);
            }
        }

        public DockManager(Frame owner) {
            _owner = owner;
            _components = new HashMap();
        }
    }
