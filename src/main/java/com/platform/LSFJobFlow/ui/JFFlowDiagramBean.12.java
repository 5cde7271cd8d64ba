package com.platform.LSFJobFlow.ui;

/**
 This is a bean that encapsulates a flow diagram. A <CODE>JFFlowDiagramBean</CODE>
 object maintains all the information for a flow diagram.
 */
public class JFFlowDiagramBean extends javax.swing.JPanel implements java.util.Observer {

    /**
     * Holds the enabled flag of every popup action of this diagram and keeps each flag in step
     * with its menu item. It is an inner class because it sets the enclosing bean's popup items
     * directly, so it needs a bean instance.
     */
    public class ActionState {

        /**
         * Each constant is also an index into m_states. The values must stay contiguous from 0 up
         * to NUM_OF_ACTIONS - 1, and each one needs a case in both enableAction and disableAction,
         * or those calls throw.
         */
        public static final int CUT_ACTION = 0;
        public static final int COPY_ACTION = 1;
        public static final int PASTE_ACTION = 2;
        public static final int DELETE_ACTION = 3;
        public static final int UNDO_ACTION = 4;
        public static final int REDO_ACTION = 5;
        public static final int VIEW_DEFINITION_ACTION = 6;
        public static final int EXPAND_SUBFLOW_ACTION = 7;
        public static final int RETURN_PARENT_ACTION = 8;
        public static final int SAVE_ACTION = 9;
        public static final int SET_EXIT_CONDITION_ACTION = 10;
        public static final int VIEW_SUBFLOW_ATTR_ACTION = 11;
        public static final int VIEW_FLOW_ATTR_ACTION = 12;
        public static final int SWITCH_AND_OR_ACTION = 13;
        public static final int EDIT_LABEL_ACTION = 14;
        public static final int VIEW_RUNTIME_ACTION = 15;
        public static final int VIEW_HISTORY_ACTION = 16;
        public static final int COMPLETE_MANUALJOB_ACTION = 17;
        public static final int KILL_JOB_ACTION = 18;
        public static final int RUN_JOB_ACTION = 19;
        public static final int COMPLETE_JOB_ACTION = 20;
        public static final int ZOOM_IN_ACTION = 21;
        public static final int ZOOM_OUT_ACTION = 22;
        public static final int VIEW_PROXY_ACTION = 23;
        public static final int VIEW_ELEMENTS_ACTION = 24;
        public static final int COMPLETE_DEPENDENCY_ACTION = 25;
        public static final int SET_STARTING_POINT_ACTION = 26;
        public static final int UNSET_STARTING_POINT_ACTION = 27;
        public static final int VIEW_VERSION_ACTION = 28;
        public static final int SET_FLOW_VARIABLES = 29;
        public static final int HOLD_JOB_ACTION = 30;
        public static final int RELEASE_JOB_ACTION = 31;
        public static final int SHOW_DEPENDENCY_ACTION = 32;
        public static final int HIDE_DEPENDENCY_ACTION = 33;
        /**
         * This one is private, so only code inside this bean can name it. Outside callers can only
         * query it by passing 34 to isEnabled.
         */
        private static final int RERUN_FLOW_ACTION = 34;

        /**
         * Must be one more than the highest action constant: 34 + 1 = 35. If it is too small, the
         * top actions fail the range check in isEnabled. If it is too large, disableAllActions
         * reaches an index with no case and throws.
         */
        private static final int NUM_OF_ACTIONS = 35;

        private boolean[] m_states = null;

        /**
         * Every flag starts false. No popup item is touched here, so the flags and the items agree
         * only after an enable, disable or disableAllActions call.
         */
        ActionState() {
            m_states = new boolean[NUM_OF_ACTIONS];
            for (int i = 0; i < NUM_OF_ACTIONS; i++) {
                m_states[i] = false;
            }
        }

        /**
         * Reports the flag this class last recorded, not the menu item's own state. An item
         * changed directly on the menu is not reflected here.
         */
        public boolean isEnabled(int actionType) {
            // Out-of-range types are rejected here rather than surfacing as an
            // ArrayIndexOutOfBoundsException.
            if (actionType < 0 || actionType >= NUM_OF_ACTIONS) {
                throw new java.lang.IllegalArgumentException(
                "Parameter <actionType> is invalid");
            }
            return m_states[actionType];
        }

        /**
         * Updates the menu item first and the flag second. An unknown type throws before m_states
         * is written, and a null popup item throws a NullPointerException with the flag left
         * unchanged.
         */
        void enableAction(int actionType) {

            switch (actionType) {
            case CUT_ACTION:
                cutPopupItem.setEnabled(true);
                break;
            case COPY_ACTION:
                copyPopupItem.setEnabled(true);
                break;
            case PASTE_ACTION:
                pastePopupItem.setEnabled(true);
                break;
            case DELETE_ACTION:
                deletePopupItem.setEnabled(true);
                break;
            // undo, redo and save have no popup item; only their state is kept
            case UNDO_ACTION:
                break;
            case REDO_ACTION:
                break;
            case VIEW_DEFINITION_ACTION:
                openDefinitionPopupItem.setEnabled(true);
                break;
            case EXPAND_SUBFLOW_ACTION:
                expandSubflowPopupItem.setEnabled(true);
                break;
            case RERUN_FLOW_ACTION:
                rerunFlow.setEnabled(true);
                break;
            case RETURN_PARENT_ACTION:
                upLevelPopupItem.setEnabled(true);
                break;
            case SAVE_ACTION:
                break;
            case SET_EXIT_CONDITION_ACTION:
                setExitConditionPopupItem.setEnabled(true);
                break;
            // The subflow-attribute action drives viewFlowAttrItem, and the flow-attribute action
            // below drives addDescriptionPopupItem. Keep this pairing in mind when changing either
            // one.
            case VIEW_SUBFLOW_ATTR_ACTION:
                viewFlowAttrItem.setEnabled(true);
                break;
            case VIEW_FLOW_ATTR_ACTION:
                addDescriptionPopupItem.setEnabled(true);
                break;
            case SWITCH_AND_OR_ACTION:
                switchPopupItem.setEnabled(true);
                break;
            case EDIT_LABEL_ACTION:
                editLabelPopupItem.setEnabled(true);
                break;
            case VIEW_RUNTIME_ACTION:
                viewRuntimePopupItem.setEnabled(true);
                break;
            case VIEW_HISTORY_ACTION:
                viewHistoryPopupItem.setEnabled(true);
                break;
            case VIEW_ELEMENTS_ACTION:
                viewElementsPopupItem.setEnabled(true);
                break;
            case KILL_JOB_ACTION:
                killJobPopupItem.setEnabled(true);
                break;
            case COMPLETE_MANUALJOB_ACTION:
                completeManualJobPopupItem.setEnabled(true);
                break;
            case COMPLETE_JOB_ACTION:
                completeJobPopupItem.setEnabled(true);
                break;
            case RUN_JOB_ACTION:
                runJobPopupItem.setEnabled(true);
                break;
            case ZOOM_IN_ACTION:
                zoomInPopupItem.setEnabled(true);
                break;
            case ZOOM_OUT_ACTION:
                zoomOutPopupItem.setEnabled(true);
                break;
            case SET_FLOW_VARIABLES:
                setFlowVarPopupItem.setEnabled(true);
                break;
            case VIEW_VERSION_ACTION:
                viewVersionPopupItem.setEnabled(true);
                break;
            case VIEW_PROXY_ACTION:
                viewProxyPopupItem.setEnabled(true);
                break;
            case COMPLETE_DEPENDENCY_ACTION:
                completeDependencyPopupItem.setEnabled(true);
                break;
            case SET_STARTING_POINT_ACTION:
                setStartingPointPopupItem.setEnabled(true);
                break;
            case UNSET_STARTING_POINT_ACTION:
                unSetStartingPointPopupItem.setEnabled(true);
                break;
            case HOLD_JOB_ACTION:
                holdJobPopupItem.setEnabled(true);
                break;
            case RELEASE_JOB_ACTION:
                releaseJobPopupItem.setEnabled(true);
                break;
            // The two dependency actions show or hide their item instead of enabling it. For
            // these, an enabled flag means the item is visible.
            case SHOW_DEPENDENCY_ACTION:
                showDependencyPopupItem.setVisible(true);
                break;
            case HIDE_DEPENDENCY_ACTION:
                hideDependencyPopupItem.setVisible(true);
                break;
            default:
                throw new java.lang.IllegalArgumentException(
                "Parameter <actionType> is invalid");
            }
            m_states[actionType] = true;
        }

        /**
         * Mirror of enableAction. Every case here must match the item and method used there, or
         * the flag and the menu drift apart.
         */
        void disableAction(int actionType) {

            switch (actionType) {
            case CUT_ACTION:
                cutPopupItem.setEnabled(false);
                break;
            case COPY_ACTION:
                copyPopupItem.setEnabled(false);
                break;
            case PASTE_ACTION:
                pastePopupItem.setEnabled(false);
                break;
            case DELETE_ACTION:
                deletePopupItem.setEnabled(false);
                break;
            case UNDO_ACTION:
                break;
            case REDO_ACTION:
                break;
            case VIEW_DEFINITION_ACTION:
                openDefinitionPopupItem.setEnabled(false);
                break;                
            case EXPAND_SUBFLOW_ACTION:
                expandSubflowPopupItem.setEnabled(false);
                break;
            case RERUN_FLOW_ACTION:
                rerunFlow.setEnabled(false);
                break;
            case RETURN_PARENT_ACTION:
                upLevelPopupItem.setEnabled(false);
                break;
            case SAVE_ACTION:
                break;
            case SET_EXIT_CONDITION_ACTION:
                setExitConditionPopupItem.setEnabled(false);
                break;
            case VIEW_SUBFLOW_ATTR_ACTION:
                viewFlowAttrItem.setEnabled(false);
                break;
            case VIEW_FLOW_ATTR_ACTION:
                addDescriptionPopupItem.setEnabled(false);
                break;
            case SWITCH_AND_OR_ACTION:
                switchPopupItem.setEnabled(false);
                break;
            case EDIT_LABEL_ACTION:
                editLabelPopupItem.setEnabled(false);
                break;
            case VIEW_RUNTIME_ACTION:
                viewRuntimePopupItem.setEnabled(false);
                break;
            case VIEW_HISTORY_ACTION:
                viewHistoryPopupItem.setEnabled(false);
                break;
            case VIEW_ELEMENTS_ACTION:
                viewElementsPopupItem.setEnabled(false);
                break;
            case KILL_JOB_ACTION:
                killJobPopupItem.setEnabled(false);
                break;
            case COMPLETE_MANUALJOB_ACTION:
                completeManualJobPopupItem.setEnabled(false);
                break;
            case COMPLETE_JOB_ACTION:
                completeJobPopupItem.setEnabled(false);
                break;
            case RUN_JOB_ACTION:
                runJobPopupItem.setEnabled(false);
                break;
            case ZOOM_IN_ACTION:
                zoomInPopupItem.setEnabled(false);
                break;
            case ZOOM_OUT_ACTION:
                zoomOutPopupItem.setEnabled(false);
                break;
            case SET_FLOW_VARIABLES:
                setFlowVarPopupItem.setEnabled(false);
                break;
            case VIEW_VERSION_ACTION:
                viewVersionPopupItem.setEnabled(false);
                break;
            case VIEW_PROXY_ACTION:
                viewProxyPopupItem.setEnabled(false);
                break;
            case COMPLETE_DEPENDENCY_ACTION:
                completeDependencyPopupItem.setEnabled(false);
                break;
            case SET_STARTING_POINT_ACTION:
                setStartingPointPopupItem.setEnabled(false);
                break;
            case UNSET_STARTING_POINT_ACTION:
                unSetStartingPointPopupItem.setEnabled(false);
                break;
            case HOLD_JOB_ACTION:
                holdJobPopupItem.setEnabled(false);
                break;
            case RELEASE_JOB_ACTION:
                releaseJobPopupItem.setEnabled(false);
                break;
            case SHOW_DEPENDENCY_ACTION:
                showDependencyPopupItem.setVisible(false);
                break;
            case HIDE_DEPENDENCY_ACTION:
                hideDependencyPopupItem.setVisible(false);
                break;
            default:
                throw new java.lang.IllegalArgumentException(
                "Parameter <actionType> is invalid");
            }

            // Reached only after a valid case, so an invalid type leaves every flag untouched.
            m_states[actionType] = false;
        }

        /**
         * Dereferences every popup item, so all of them must be created before this runs. If one
         * index fails partway through, the lower indices are already disabled and the rest are
         * not.
         */
        void disableAllActions() {
            for (int i = 0; i < NUM_OF_ACTIONS; i++) {
                disableAction(i);
            }
        }
    }

    
    /**
     * These items are driven by ActionState, keyed by action constant. Each must be non-null
     * before its action is enabled or disabled.
     */
    private javax.swing.JMenuItem addDescriptionPopupItem;
    private javax.swing.JMenuItem completeDependencyPopupItem;
    private javax.swing.JMenuItem completeJobPopupItem;
    private javax.swing.JMenuItem setFlowVarPopupItem;
    private javax.swing.JMenuItem completeManualJobPopupItem;
    private javax.swing.JMenuItem copyPopupItem;
    private javax.swing.JMenuItem cutPopupItem;
    private javax.swing.JMenuItem deletePopupItem;
    private javax.swing.JMenuItem editLabelPopupItem;
    private javax.swing.JMenuItem expandSubflowPopupItem;    
    private javax.swing.JMenuItem killJobPopupItem;
    private javax.swing.JMenuItem openDefinitionPopupItem;    
    private javax.swing.JMenuItem pastePopupItem;
    private javax.swing.JMenuItem runJobPopupItem;
    private javax.swing.JMenuItem setExitConditionPopupItem;
    private javax.swing.JMenuItem switchPopupItem;
    private javax.swing.JMenuItem upLevelPopupItem;
    private javax.swing.JMenuItem viewElementsPopupItem;
    private javax.swing.JMenuItem viewFlowAttrItem;
    private javax.swing.JMenuItem viewHistoryPopupItem;
    private javax.swing.JMenuItem viewProxyPopupItem;
    private javax.swing.JMenuItem viewRuntimePopupItem;
    private javax.swing.JMenuItem viewVersionPopupItem;
    private javax.swing.JMenuItem zoomInPopupItem;
    private javax.swing.JMenuItem zoomOutPopupItem;
    private javax.swing.JMenuItem showDependencyPopupItem;
    private javax.swing.JMenuItem hideDependencyPopupItem;
    private javax.swing.JMenuItem setStartingPointPopupItem;
    private javax.swing.JMenuItem unSetStartingPointPopupItem;
    private javax.swing.JMenuItem holdJobPopupItem;
    private javax.swing.JMenuItem releaseJobPopupItem;
    private javax.swing.JMenuItem rerunFlow;

}
