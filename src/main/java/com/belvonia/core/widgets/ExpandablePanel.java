/*
 * Shows a component under a button that hides it, and once hidden shows a different button that
 * brings it back. The panel uses a BorderLayout with the current button at NORTH and the content
 * at CENTER. showContent rebuilds the children on each toggle and then asks the parent to lay out
 * again, since the panel's size changes. The static createButton helpers build the flat,
 * left-aligned button type both constructors can use.
 */
package com.belvonia.core.widgets;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * A panel that, when closed, shows only an open button, and when
 * open, show the content below the close button.
 *
 */
public class ExpandablePanel
    extends JPanel
{
    public static JButton createButton(Icon upImage, Icon dnImage) {
        return new ExpandablePanelButton(upImage, dnImage);
    }

    public static JButton createButton(Icon icon) {
        // A null pressed icon makes the button skip setPressedIcon, so it keeps the normal pressed
        // look.
        return new ExpandablePanelButton(icon, null);
    }

    private Component _content;
    private JButton _openButton;
    private JButton _closeButton;

    private final void init(Component content) {
        _content = content;

        _openButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    openContent();
                }
            });

        _closeButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    closeContent();
                }
            });

        // The panel starts open, with the close button and the visible content.
        add(_closeButton, BorderLayout.NORTH);
        add(_content, BorderLayout.CENTER);
    }

    public void closeContent() {
        showContent(false);
    }

    public void openContent() {
        showContent(true);
    }

    public void showContent(boolean show) {
        // Clearing everything and then re-adding keeps exactly one button at NORTH, because the
        // other button is never added back.
        removeAll();

        if(show) {
            add(_closeButton, BorderLayout.NORTH);
        }
        else {
            add(_openButton, BorderLayout.NORTH);
        }

        add(_content, BorderLayout.CENTER);

        // The content stays a child even when closed; BorderLayout leaves invisible children out
        // of its size and layout, so the panel shrinks to the button.
        _content.setVisible(show);

        invalidate();

        // revalidate the parent since we may have changed size.
        Container parent = getParent();
        // Without this the parent keeps its old layout until something else validates it, leaving
        // the closed panel's space empty.
        if (parent != null) parent.validate();

        repaint();
    }

    public ExpandablePanel(Component content) {
        super(new BorderLayout());
        _openButton = new ExpandablePanelButton("Open");
        _closeButton = new ExpandablePanelButton("Close");

        init(content);
    }

    public ExpandablePanel(JButton closedButton, JButton openedButton, Component content) {
        super(new BorderLayout());

        // The button given as closedButton is shown while the content is hidden, so it becomes the
        // open button.
        _openButton = closedButton;
        _closeButton = openedButton;

        init(content);
    }

    public static class ExpandablePanelButton
        extends JButton
    {
        public Insets getInsets() {
            // Zero insets make the button take up only the size of its text or icon.
            return new Insets(0, 0, 0, 0);
        }

        private final void init() {
            setHorizontalAlignment(SwingConstants.LEFT);
        }

        public ExpandablePanelButton(Icon upImage, Icon dnImage) {
            super(upImage);

            if (dnImage != null) {
                setPressedIcon(dnImage);
            }
            init();
        }

        public ExpandablePanelButton(String text) {
            super(text);
            init();
        }
    }
}
