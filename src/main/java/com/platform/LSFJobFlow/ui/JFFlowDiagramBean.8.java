package com.platform.LSFJobFlow.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Observer;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;


/**
 * Panel that shows a JFDiagramPanel inside a scroll pane, with two context menus: itemPopupMenu
 * for actions on diagram items and flowPopupMenu for actions on the flow as a whole. It implements
 * java.util.Observer.
 */
public class JFFlowDiagramBean extends JPanel implements Observer
{

    private String itemKillRerunFlow = "";
    private String itemRerunFlow = "";
    private JMenuItem addDescriptionPopupItem;
    private JMenuItem completeDependencyPopupItem;
    private JMenuItem completeJobPopupItem;
    private JMenuItem setFlowVarPopupItem;
    private JMenuItem completeManualJobPopupItem;
    private JMenuItem copyPopupItem;
    private JMenuItem cutPopupItem;
    private JMenuItem deletePopupItem;
    private JFDiagramPanel diagramPane;
    private JMenuItem editLabelPopupItem;
    private JMenuItem expandSubflowPopupItem;
    private JPopupMenu flowPopupMenu;
    private JPopupMenu itemPopupMenu;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JSeparator jSeparator3;
    private JSeparator jSeparator4;
    private JMenuItem killJobPopupItem;
    private JMenuItem openDefinitionPopupItem;
    private JMenuItem pastePopupItem;
    private JMenuItem runJobPopupItem;
    private JScrollPane scrollPane;
    private JMenuItem setExitConditionPopupItem;
    private JMenuItem switchPopupItem;
    private JMenuItem upLevelPopupItem;
    private JMenuItem viewElementsPopupItem;
    private JMenuItem viewFlowAttrItem;
    private JMenuItem viewHistoryPopupItem;
    private JMenuItem viewProxyPopupItem;
    private JMenuItem viewRuntimePopupItem;
    private JMenuItem viewVersionPopupItem;
    private JMenuItem zoomInPopupItem;
    private JMenuItem zoomOutPopupItem;
    private JMenuItem showDependencyPopupItem;
    private JMenuItem hideDependencyPopupItem;
    private JMenuItem setStartingPointPopupItem;
    private JMenuItem unSetStartingPointPopupItem;
    private JMenuItem holdJobPopupItem;
    private JMenuItem releaseJobPopupItem;
    private JMenuItem rerunFlow;
   
    private String rerunConfirm = "";

    /**
     * Builds both context menus and the scrolling diagram view. Each call creates fresh instances
     * for every field, so running it twice replaces the menus and listeners rather than adding to
     * them. Items show in each menu in the order they are added, so a reordered add() call moves
     * the entry.
     */
    private void initComponents()
    {
        this.itemPopupMenu = new JPopupMenu();
        this.openDefinitionPopupItem = new JMenuItem();
        this.viewRuntimePopupItem = new JMenuItem();
        this.viewHistoryPopupItem = new JMenuItem();
        this.viewVersionPopupItem = new JMenuItem();
        this.viewProxyPopupItem = new JMenuItem();
        this.viewFlowAttrItem = new JMenuItem();
        this.viewElementsPopupItem = new JMenuItem();
        this.completeManualJobPopupItem = new JMenuItem();
        this.switchPopupItem = new JMenuItem();
        this.jSeparator1 = new JSeparator();
        this.deletePopupItem = new JMenuItem();
        this.jSeparator2 = new JSeparator();
        this.cutPopupItem = new JMenuItem();
        this.copyPopupItem = new JMenuItem();
        this.editLabelPopupItem = new JMenuItem();
        this.killJobPopupItem = new JMenuItem();
        this.runJobPopupItem = new JMenuItem();
        this.setFlowVarPopupItem = new JMenuItem();
        this.completeJobPopupItem = new JMenuItem();
        this.completeDependencyPopupItem = new JMenuItem();
        this.expandSubflowPopupItem = new JMenuItem();
        this.flowPopupMenu = new JPopupMenu();
        this.upLevelPopupItem = new JMenuItem();
        this.zoomOutPopupItem = new JMenuItem();
        this.zoomInPopupItem = new JMenuItem();
        this.showDependencyPopupItem = new JMenuItem();
        this.hideDependencyPopupItem = new JMenuItem();
        this.jSeparator3 = new JSeparator();
        this.pastePopupItem = new JMenuItem();
        this.jSeparator4 = new JSeparator();
        this.setExitConditionPopupItem = new JMenuItem();
        this.addDescriptionPopupItem = new JMenuItem();
        this.scrollPane = new JScrollPane();
        this.diagramPane = new JFDiagramPanel();
        this.setStartingPointPopupItem = new JMenuItem();
        this.unSetStartingPointPopupItem = new JMenuItem();
        this.rerunFlow = new JMenuItem();
        this.holdJobPopupItem = new JMenuItem();
        this.releaseJobPopupItem = new JMenuItem();

        // Labels come from JFResourceBundle by key. Renaming a key here means the bundle must have
        // a matching entry.
        openDefinitionPopupItem.setText(JFResourceBundle.getString("Open_Definition..."));
        openDefinitionPopupItem.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt) 
            {
                // Each anonymous listener only forwards the event. The item's real behavior is in
                // the named handler method.
                openDefinitionPopupItemActionPerformed(evt);
            }
        });

        itemPopupMenu.add(openDefinitionPopupItem);

        viewRuntimePopupItem.setText(JFResourceBundle.getString("View_Runtime_Attributes..."));
        viewRuntimePopupItem.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt) 
            {
                viewRuntimePopupItemActionPerformed(evt);
            }
        });

        itemPopupMenu.add(viewRuntimePopupItem);

        viewHistoryPopupItem.setText(JFResourceBundle.getString("View_History..."));
        viewHistoryPopupItem.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt) 
            {
                viewHistoryPopupItemActionPerformed(evt);
            }
        });

        itemPopupMenu.add(viewHistoryPopupItem);

        viewVersionPopupItem.setText(JFResourceBundle.getString("View_Version..."));
        viewVersionPopupItem.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt) 
            {
                viewVersionPopupItemActionPerformed(evt);
            }
        });

        itemPopupMenu.add(viewVersionPopupItem);

        viewProxyPopupItem.setText(JFResourceBundle.getString("Show_Proxy_Dependents..."));
        viewProxyPopupItem.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt) 
            {
                viewProxyPopupItemActionPerformed(evt);
            }
        });

        itemPopupMenu.add(viewProxyPopupItem);

        viewFlowAttrItem.setText(JFResourceBundle.getString("Attributes..."));
        viewFlowAttrItem.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt) 
            {
                viewFlowAttrItemActionPerformed(evt);
            }
        });

        itemPopupMenu.add(viewFlowAttrItem);
        viewElementsPopupItem.setText(JFResourceBundle.getString("View_Elements..."));
        viewElementsPopupItem.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt) 
            {
                viewElementsPopupItemActionPerformed(evt);
            }
        });

        itemPopupMenu.add(viewElementsPopupItem);

        completeManualJobPopupItem.setText(JFResourceBundle.getString("Complete_Manual_Job..."));
        completeManualJobPopupItem.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt) 
            {
                completeManualJobPopupItemActionPerformed(evt);
            }
        });

        itemPopupMenu.add(completeManualJobPopupItem);

        switchPopupItem.setText(JFResourceBundle.getString("Switch_AND_OR"));
        switchPopupItem.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt) 
            {
                switchPopupItemActionPerformed(evt);
            }
        });

        itemPopupMenu.add(switchPopupItem);

        // Separates the view and inspect entries above from Delete, so removal is set apart from
        // the other actions.
        itemPopupMenu.add(jSeparator1);

        deletePopupItem.setText(JFResourceBundle.getString("Delete"));
        
        deletePopupItem.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt) 
            {
                deletePopupItemActionPerformed(evt);
            }
        });

        itemPopupMenu.add(deletePopupItem);

        // Separates Delete from the edit and control entries that follow.
        itemPopupMenu.add(jSeparator2);

        cutPopupItem.setText(JFResourceBundle.getString("Cut"));
        cutPopupItem.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt) {
                cutPopupItemActionPerformed(evt);
            }
        });

        itemPopupMenu.add(cutPopupItem);

        copyPopupItem.setText(JFResourceBundle.getString("Copy"));
        copyPopupItem.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt) 
            {
                copyPopupItemActionPerformed(evt);
            }
        });

        itemPopupMenu.add(copyPopupItem);

        editLabelPopupItem.setText(JFResourceBundle.getString("Edit_Label"));
        editLabelPopupItem.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt) 
            {
                editLabelPopupItemActionPerformed(evt);
            }
        });

        itemPopupMenu.add(editLabelPopupItem);

        killJobPopupItem.setText(JFResourceBundle.getString("Kill"));
        // Kill starts disabled, like Run, Hold and Release below. None of them is enabled in this
        // method.
        killJobPopupItem.setEnabled(false);
        killJobPopupItem.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt) 
            {
                killJobPopupItemActionPerformed(evt);
            }
        });

        itemPopupMenu.add(killJobPopupItem);

        runJobPopupItem.setText(JFResourceBundle.getString("Run"));
        runJobPopupItem.setEnabled(false);
        runJobPopupItem.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt) 
            {
                runJobPopupItemActionPerformed(evt);
            }
        });
        itemPopupMenu.add(runJobPopupItem);
        holdJobPopupItem.setText(JFResourceBundle.getString("Hold"));
        holdJobPopupItem.setEnabled(false);
        holdJobPopupItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                holdJobPopupItemActionPerformed(evt);
            }
        });
        itemPopupMenu.add(holdJobPopupItem);
        releaseJobPopupItem.setText(JFResourceBundle.getString("Release"));
        releaseJobPopupItem.setEnabled(false);
        releaseJobPopupItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                releaseJobPopupItemActionPerformed(evt);
            }
        });
        itemPopupMenu.add(releaseJobPopupItem);
        setFlowVarPopupItem.setText(JFResourceBundle.getString("Set_Flow_variables"));
        setFlowVarPopupItem.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt) {
                setFlowVarPopupItemActionPerformed(evt);
            }
        });

        itemPopupMenu.add(setFlowVarPopupItem);

        completeJobPopupItem.setText(JFResourceBundle.getString("Complete"));
        completeJobPopupItem.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt) {
                completeJobPopupItemActionPerformed(evt);
            }
        });

        itemPopupMenu.add(completeJobPopupItem);

        completeDependencyPopupItem.setText(JFResourceBundle.getString("Complete_Dependency..."));
        completeDependencyPopupItem.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt) 
            {
                completeDependencyPopupItemActionPerformed(evt);
            }
        });

        itemPopupMenu.add(completeDependencyPopupItem);

        expandSubflowPopupItem.setText(JFResourceBundle.getString("Expand..."));
        // Expanding a subflow opens its definition
        expandSubflowPopupItem.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt) 
            {
                openDefinitionPopupItemActionPerformed(evt);
            }
        });

        itemPopupMenu.add(expandSubflowPopupItem);
        
        setStartingPointPopupItem.setText(JFResourceBundle.getString("Set_Start_Point"));
        setStartingPointPopupItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                // The handler names here start with a capital letter, unlike the other handlers.
                // References must match that spelling.
                SetStartingPointPopupItemActionPerformed(evt);
            }
        });
        itemPopupMenu.add(setStartingPointPopupItem);
        
        unSetStartingPointPopupItem.setText(JFResourceBundle.getString("unSet_Start_Point"));
        unSetStartingPointPopupItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                UnsetStartingPointPopupItemActionPerformed(evt);
            }
        });
        itemPopupMenu.add(unSetStartingPointPopupItem);
        
        // These three strings must be read before rerunFlow.setText below. Otherwise the item
        // label would be the field's initial value. itemKillRerunFlow and rerunConfirm are only
        // stored here; nothing in this method reads them.
        itemRerunFlow = JFResourceBundle.getString("ITEM_RERUN_FLOW");
        itemKillRerunFlow = JFResourceBundle.getString("ITEM_KILL_RERUN_FLOW");
        rerunConfirm = JFResourceBundle.getString("RERUN_FLOW_CONFIRM");
        
        rerunFlow.setText(itemRerunFlow);
        // Starts disabled. Nothing in this method enables it, so the rerun entry stays greyed out
        // until other code turns it on.
        rerunFlow.setEnabled(false);
        rerunFlow.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                rerunFlowActionPerformed(evt);
            }
        });

        itemPopupMenu.add(rerunFlow);

        upLevelPopupItem.setText(JFResourceBundle.getString("Return_to_Parent_Flow"));
        // Starts disabled. Nothing here enables it, so the parent flow entry is greyed out on
        // first display.
        upLevelPopupItem.setEnabled(false);
        upLevelPopupItem.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt) {
                upLevelPopupItemActionPerformed(evt);
            }
        });

        // The flowPopupMenu entries below act on the flow as a whole rather than on a selected
        // item.
        flowPopupMenu.add(upLevelPopupItem);

        zoomOutPopupItem.setText(JFResourceBundle.getString("Zoom_Out"));
        zoomOutPopupItem.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt) 
            {
                zoomOutPopupItemActionPerformed(evt);
            }
        });

        flowPopupMenu.add(zoomOutPopupItem);

        zoomInPopupItem.setText(JFResourceBundle.getString("Zoom_In"));
        zoomInPopupItem.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt) 
            {
                zoomInPopupItemActionPerformed(evt);
            }
        });

        flowPopupMenu.add(zoomInPopupItem);
        
        showDependencyPopupItem.setText(JFResourceBundle.getString("Show_Dependency_Conditions"));
        showDependencyPopupItem.setVisible(true);
        showDependencyPopupItem.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt) 
            {
                showDependencyPopupItemActionPerformed(evt);
            }
        });

        flowPopupMenu.add(showDependencyPopupItem);
        
        hideDependencyPopupItem.setText(JFResourceBundle.getString("Hide_Dependency_Conditions"));
        showDependencyPopupItem.setVisible(false);
        hideDependencyPopupItem.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt) 
            {
                hideDependencyPopupItemActionPerformed(evt);
            }
        });

        flowPopupMenu.add(hideDependencyPopupItem);

        // Separates view entries (parent, zoom, dependency conditions) from Paste.
        flowPopupMenu.add(jSeparator3);

        pastePopupItem.setText(JFResourceBundle.getString("Paste"));
        // Paste starts disabled. Nothing in this method enables it, so the entry is greyed out
        // until other code turns it on.
        pastePopupItem.setEnabled(false);
        pastePopupItem.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt) 
            {
                pastePopupItemActionPerformed(evt);
            }
        });

        flowPopupMenu.add(pastePopupItem);

        // Separates Paste from the flow attribute entries.
        flowPopupMenu.add(jSeparator4);

        setExitConditionPopupItem.setText(JFResourceBundle.getString("Completion_Attributes"));
        setExitConditionPopupItem.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt) 
            {
                setExitConditionPopupItemActionPerformed(evt);
            }
        });

        flowPopupMenu.add(setExitConditionPopupItem);

        addDescriptionPopupItem.setText(JFResourceBundle.getString("Flow_Attribute"));
        addDescriptionPopupItem.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt) 
            {
                addDescriptionPopupItemActionPerformed(evt);
            }
        });

        flowPopupMenu.add(addDescriptionPopupItem);

        // Set after both menus are built. Only the scroll pane is added to this layout, so the
        // menus take no space in the panel.
        setLayout(new java.awt.BorderLayout());

        setBackground(java.awt.Color.gray);
        // A zero preferred size keeps the 8000x8000 diagram size from spreading up to the
        // enclosing window. BorderLayout.CENTER still stretches this panel to the space it is
        // given.
        setPreferredSize(new java.awt.Dimension(0, 0));
        scrollPane.setBackground(java.awt.Color.gray);
        // Without this, the scroll pane's preferred size would include the 8000x8000 view and push
        // the parent layout to grow to that size.
        scrollPane.setPreferredSize(new java.awt.Dimension(0, 0));
        scrollPane.setAutoscrolls(true);
        // 153,153,153 is a lighter gray than Color.gray (128,128,128), so the canvas stands out
        // from the surrounding panel and scroll pane.
        diagramPane.setBackground(new java.awt.Color(153, 153, 153));
        // With autoscrolls on, Swing keeps sending synthetic drag events while a drag is held
        // outside the component. This lets the drag handler keep running as the view is dragged
        // past its edge.
        diagramPane.setAutoscrolls(true);
        // This fixed size sets the scroll range: the scrollbars cover 8000x8000 pixels of canvas,
        // however much of it the diagram uses.
        diagramPane.setPreferredSize(new java.awt.Dimension(8000, 8000));
        // Listeners are on diagramPane, not on this panel, so event coordinates are relative to
        // the full canvas. A click 10 px right of the viewport edge after scrolling 500 px across
        // reports x = 510, not 10.
        diagramPane.addMouseListener(new java.awt.event.MouseAdapter()
        {

            public void mousePressed(MouseEvent evt) 
            {
                diagramPaneMousePressed(evt);
            }

            public void mouseReleased(MouseEvent evt) 
            {
                diagramPaneMouseReleased(evt);
            }

            public void mouseClicked(MouseEvent evt) {
                diagramPaneMouseClicked(evt);
            }

            public void mouseExited(MouseEvent evt) 
            {
                diagramPaneMouseExited(evt);
            }

            public void mouseEntered(MouseEvent evt) 
            {
                diagramPaneMouseEntered(evt);
            }
        });

        diagramPane.addMouseMotionListener(new java.awt.event.MouseMotionAdapter()
        {
            public void mouseMoved(MouseEvent evt) 
            {
                diagramPaneMouseMoved(evt);
            }

            public void mouseDragged(MouseEvent evt) 
            {
                diagramPaneMouseDragged(evt);
            }
        });

        // diagramPane becomes the viewport's view. Its preferred size, not this panel's, sets what
        // can be scrolled.
        scrollPane.setViewportView(diagramPane);

        // CENTER makes the scroll pane take all the space this panel gets.
        add(scrollPane, java.awt.BorderLayout.CENTER);

    }
}
