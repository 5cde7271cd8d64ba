package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFEvent;

import javax.swing.JPanel;

/**
 * An interface implemented by all JFEvent beans used in
 * the JF GUI.
 */
public interface JFEventBeanINF {

    /**
     * Returns the name of the event type which this bean supports.
     *
     * @return - The name of the supported event type.
     */
    public String getSupportedEventTypeName();

    /**
     * Returns a JFEvent object built from the values shown in the UI.
     * This should be called only after UI has been initialized.
     *
     * @return a valid <code>JFEvent</code> object generated from the values typed in the UI.
     * @throws Exception - if a bean cannot generate a <code>JFEvent</code>
     */
    public JFEvent getEvent() throws Exception;

    /**
     * Returns a<code>JPanel</code> instance of a bean.
     */
    public JPanel getBeanPanel();

    /**
     * Sets the UI on this panel by parsing <code>JFEvent</code>.
     *
     * @param event - The instance of a <code>JFEvent</code> contains the data to fill the panel.
     * @throws Exception - if a bean cannot populate the UI using the <code>JFEvent</code>
     */
    public void setEvent(JFEvent event) throws Exception;

    /**
     * Switches the bean between view-only and editable; JFEventDialog calls it before setEvent or
     * reset.
     */
    public void setEditable(boolean b);

    /**
     * Clears the UI for a new event; JFEventDialog.newEvent calls it right after
     * setEditable(true).
     */
    public void reset();

    /**
     * Called once, before the bean panel is added and measured.
     */
    public void showAllComponents();

}
