package com.platform.LSFJobFlow.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.Timer;

/**
 * Drives the modal dialogs of the flow-attribute, handler, env-var and template screens from Swing
 * timers while the caller waits in the dialog.
 */
final class AttrDialogDriver {

    private AttrDialogDriver() {
    }

    /** Runs the action on the event thread once a window of exactly this class is showing. */
    static <W extends Window> void whenShown(final Class<W> kind, final Consumer<W> action) {
        final Timer timer = new Timer(50, null);
        timer.addActionListener(e -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w.getClass() == kind) {
                    timer.stop();
                    action.accept(kind.cast(w));
                    return;
                }
            }
        });
        timer.start();
    }

    /** A private field of the object, e.g. a widget. */
    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(owner);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Every component below the container. */
    static List<Component> all(Container root) {
        List<Component> found = new ArrayList<>();
        for (Component c : root.getComponents()) {
            found.add(c);
            if (c instanceof Container) found.addAll(all((Container) c));
        }
        return found;
    }

    /** Clicks the first button with this text below the container. */
    static void click(Container root, String text) {
        for (Component c : all(root)) {
            if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
                ((AbstractButton) c).doClick();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** Closes the error dialogs that open and counts them, until stop(). */
    static class Errors {
        int count = 0;
        private final Timer timer = new Timer(50, e -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JFErrorMsgDialog && w.isShowing()) {
                    count++;
                    w.dispose();
                }
            }
        });

        Errors() {
            timer.start();
        }

        void stop() {
            timer.stop();
        }
    }
}
