package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFTemplateParameterDef;
import com.platform.LSFJobFlow.ui.model.JFTemplateTableModel;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellRenderer;

/**
* JFPropertyTabCellRenderer is used to to customize cell renderer 
* for the table in the property panel so that:
* 1. tooltip can be set for the table cells;
* 2. cell forgroud and 'selected' border are customized;
* 3. 'Command Template' value can be shown its caption instead of its
* url string value to make it easy to understand and use.
*/
public class JFPropertyTabCellRenderer implements  TableCellRenderer {

  public JFPropertyTabCellRenderer() { }

  @Override public Component getTableCellRendererComponent(
    JTable table,
    Object value,
    boolean isSelected,
    boolean hasFocus,
    int row,
    int column)
  {
    JLabel cmp;
    // Only columns 1 and 2 look up the parameter definition. Column 0 is rendered from the raw
    // value alone.
    JFTemplateParameterDef paramDef = null;
    boolean isRequired = false;
    String tipString = null;
    String valString= (String) value;
    String toolTipLabel=null;

    // find if the selected row is a 'command template' line.
    // change the value of the 'command template' to its caption.  
    //------------------------------------------------
    if(column==1 || column==2) {
      // The table's model must be a JFTemplateTableModel, or this cast throws ClassCastException.
      JFTemplateTableModel model = (JFTemplateTableModel) table.getModel();
      paramDef =  model.getParameterLine(row).getParameterDefinition();
      if(paramDef!=null) {
        if( column==1 && paramDef.isRequired() ) {
          isRequired = true;
        }
        if( column==1 ) {
          tipString = paramDef.getHelpInfo();
        }
        if( column==2 ) { 
          // The value is first mapped to its display caption. If the parameter has choices, a
          // non-empty caption is then turned into its template caption.
          valString = paramDef.getValueCaption(valString);
          if(valString!=null && valString.length()>0 &&
             paramDef.getChoices()!=null) {
            valString = JFUtility.getTemplateCaption(valString);
          }
        }
      }
    }

    // Set the label's val/color info of the return component of the renderer
    //------------------------------------------------
    if(isRequired) {
      // Required parameters are marked in column 1 with a trailing asterisk and red text.
      cmp = new JLabel(valString+"*"); 
      cmp.setForeground(Color.red);
    } else {
      cmp = new JLabel(valString); 
      cmp.setForeground(Color.black);
    }
    // Opaque so the label paints its own background over the whole cell.
    cmp.setOpaque(true);
    if(isSelected) {
      cmp.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
    } 

    // Set tool tips  
    //------------------------------------------------
    switch(column){
    // Column 0 falls through into case 1. tipString is only set for column 1, so here the tooltip
    // is set to null.
    case 0:   // Set the alignment of the name label
      cmp.setHorizontalAlignment(SwingConstants.CENTER);
    case 1:   // Set the Tooltip val properly
      if(tipString!=null && tipString.length()>0)  { 
        toolTipLabel = JFResourceBundle.getString("JFPropertyTabCellRenderer" +
                        "$MSG_"+tipString); 
      }
      // An empty localized message falls back to the raw help text. A missing message key yields
      // the key itself.
      if("".equals(toolTipLabel)) toolTipLabel = tipString; 
      cmp.setToolTipText(toolTipLabel);
      break;
    case 2:   // Set the Tooltip val properly
      if( valString!= null && valString.length()>0 )  {
        cmp.setToolTipText( valString); 
      }
      break;
    default:
      break;
    }

    return cmp;
  }
}
