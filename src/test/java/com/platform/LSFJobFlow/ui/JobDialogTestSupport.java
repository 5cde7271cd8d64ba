package com.platform.LSFJobFlow.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.Timer;
import javax.swing.text.JTextComponent;

/**
 * Drives modal dialogs from a Swing timer while the test thread waits in the dialog.
 */
final class JobDialogTestSupport {

    private JobDialogTestSupport() {
    }

    /** Runs the action on the event thread once the window is showing. */
    static void whenShowing(final Window window, final Runnable action) {
        whenShown(w -> w == window, w -> action.run());
    }

    /** Runs the action on the event thread once a window of this kind is showing. */
    static void whenShown(final Predicate<Window> which, final Consumer<Window> action) {
        final Timer timer = new Timer(100, null);
        timer.addActionListener(e -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && which.test(w)) {
                    timer.stop();
                    action.accept(w);
                    return;
                }
            }
        });
        timer.start();
    }

    /** Runs the action on the event thread once a window of exactly this class is showing. */
    static <W extends Window> void whenShown(final Class<W> kind, final Consumer<W> action) {
        whenShown(w -> w.getClass() == kind, w -> action.accept(kind.cast(w)));
    }

    /** Reads a private field, e.g. a widget of a bean. */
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

    static List<Component> all(Container root) {
        List<Component> found = new ArrayList<>();
        for (Component c : root.getComponents()) {
            found.add(c);
            if (c instanceof Container) {
                found.addAll(all((Container) c));
            }
        }
        return found;
    }

    /** Closes every error dialog that opens and keeps its text, until stop(). */
    static class ErrorCatcher {
        final List<String> messages = new ArrayList<>();
        private final Timer timer = new Timer(100, e -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JFErrorMsgDialog && w.isShowing()) {
                    StringBuilder text = new StringBuilder();
                    for (Component c : all((Container) w)) {
                        if (c instanceof JTextComponent) {
                            text.append(((JTextComponent) c).getText());
                        }
                    }
                    messages.add(text.toString());
                    w.dispose();
                }
            }
        });

        ErrorCatcher() {
            timer.start();
        }

        void stop() {
            timer.stop();
        }
    }
}
