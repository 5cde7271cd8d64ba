package com.platform.LSFJobFlow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.platform.LSFJobFlow.api.JFEvent;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.text.JTextComponent;

/**
 * Helpers of the ui tests: modal dialogs driven from a Swing timer while the test thread waits in
 * the dialog, widgets, the event thread and the stand-in server.
 */
final class JobDialogTestSupport {

    private JobDialogTestSupport() {
    }

    /** Runs the action on the event thread once the window is showing. */
    static void whenShowing(final Window window, final Runnable action) {
        // Matches this window object only.
        whenShown(w -> w == window, w -> action.run());
    }

    /** Runs the action on the event thread once a window of this kind is showing. */
    static void whenShown(final Predicate<Window> which, final Consumer<Window> action) {
        // Polls every 100 ms with no limit: if no window ever matches, the timer keeps running.
        final Timer timer = new Timer(100, null);
        // Swing timers fire on the event thread. They keep firing while a modal dialog holds an
        // earlier click, which is how nested dialogs get answered.
        timer.addActionListener(e -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && which.test(w)) {
                    // Stopped before the action: an action that opens a modal dialog would
                    // otherwise see the timer fire again and run twice.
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
        // Exact class, so subclasses never match.
        whenShown(w -> w.getClass() == kind, w -> action.accept(kind.cast(w)));
    }

    /** Reads a private field, e.g. a widget of a bean. */
    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        try {
            // Only fields declared by the runtime class itself are found, not inherited ones. Any
            // failure becomes an AssertionError.
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            // Unchecked: a wrong type shows up as a ClassCastException where the caller assigns
            // the result.
            return (T) f.get(owner);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static JTextComponent text(Object owner, String name) {
        return field(owner, name);
    }

    static JComboBox combo(Object owner, String name) {
        return field(owner, name);
    }

    /** A step of a test that may throw. */
    interface Step {
        void run() throws Exception;
    }

    /** Runs the step on the event thread and waits for it; its failure is thrown here. */
    static void onEdt(Step body) throws Throwable {
        final Throwable[] failure = new Throwable[1];
        // invokeAndWait throws if it is called on the event thread itself, so callers must be on
        // another thread.
        SwingUtilities.invokeAndWait(() -> {
            try {
                body.run();
            } catch (Throwable t) {
                // Caught here and rethrown on the caller's thread, so JUnit sees the original
                // failure rather than an InvocationTargetException.
                failure[0] = t;
            }
        });
        if (failure[0] != null)
            throw failure[0];
    }

    static <T extends Window> T waitFor(Class<T> type) throws InterruptedException {
        // 100 rounds of 100 ms give about ten seconds before giving up.
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    return type.cast(w);
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        // Checked once more, so a condition that came true on the last sleep still passes.
        assertTrue(done.getAsBoolean());
    }

    /** The image shape of that name in the diagram the bean shows. */
    static AbstractImageShape shape(JFFlowDiagramBean bean, String name) {
        for (Iterator it = bean.getCurrentFlowDiagram().getShapes(); it.hasNext();) {
            Object s = it.next();
            if (s instanceof AbstractImageShape && name.equals(((AbstractImageShape) s).getName()))
                return (AbstractImageShape) s;
        }
        throw new AssertionError("no shape " + name);
    }

    /** The stand-in server reads its files again at its next call: what a test changed is gone. */
    static void reloadServer() throws Exception {
        Field server = Class.forName("com.platform.LSFJobFlow.api.JFServer").getDeclaredField("s_server");
        server.setAccessible(true);
        // Clearing the static instance is what makes the next call read the files again.
        server.set(null, null);
    }

    /**
     * Shows the bean's dialog on the event (a new event when it is null), runs the step while the
     * dialog is up, presses OK and returns what the dialog gives back.
     */
    static JFEvent edit(JFEventBeanINF bean, JFEvent event, boolean editable, Step step) throws Throwable {
        final JFEventDialog dialog = new JFEventDialog(new JFrame(), true, bean);
        final Throwable[] failure = new Throwable[1];
        // OK is pressed even after a failed step, so the modal dialog closes and the call at 508
        // returns.
        whenShowing(dialog, () -> {
            try {
                step.run();
            } catch (Throwable t) {
                failure[0] = t;
            }
            ((JButton) field(dialog, "okButton")).doClick();
        });
        // Blocks until the dialog closes. The step's failure is thrown only after that.
        JFEvent result = event == null ? dialog.newEvent() : dialog.openEvent(event, editable);
        if (failure[0] != null)
            throw failure[0];
        return result;
    }

    /** With the event set and the input made, the bean refuses it with the message the dialog shows. */
    static void assertRefused(JFEventBeanINF bean, JFEvent event, Step input, String message) throws Throwable {
        onEdt(() -> {
            try {
                bean.setEvent(event);
                input.run();
                bean.getEvent();
                // fail throws an AssertionError, which is not an Exception, so it passes the catch
                // below.
                fail("input accepted");
            } catch (Exception e) {
                assertEquals(message, e.getMessage());
            }
        });
    }

    /** Clicks the first button with this text below the container. */
    static void click(Container root, String text) {
        // Depth-first order: a button earlier in the tree wins over a later one with the same
        // text.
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
        /**
         * Runs on the event thread every 100 ms. The texts of all text parts are joined without a
         * separator.
         */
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

        /**
         * Starts at once, and every catcher has to be stopped.
         */
        ErrorCatcher() {
            timer.start();
        }

        void stop() {
            timer.stop();
        }
    }
}
