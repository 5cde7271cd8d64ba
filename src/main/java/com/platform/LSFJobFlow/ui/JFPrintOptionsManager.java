/*
 * Keeps the application's print settings in one lazily created instance: whether page numbers are
 * printed, and the page format. When no page format has been chosen, the printer job's default
 * page is used. showPrintOptionsDialog passes the current flag to a modal JFPrintOptionsDialog and
 * reads it back after the dialog closes.
 */
package com.platform.LSFJobFlow.ui;

import java.awt.Frame;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;

/**
 *  <p>Title: Job Flow</p>
 *  <p>Description: manages print options</p>
 */
public class JFPrintOptionsManager {
    private static JFPrintOptionsManager m_instance=null;
    private boolean m_isPrintPageNumber=true;
    private PageFormat m_pageFormat=null;

    private JFPrintOptionsManager() {
    }

    public static JFPrintOptionsManager getInstance() {
        if (m_instance==null) {
            m_instance=new JFPrintOptionsManager();
        }
        return m_instance;
    }

    public void showPageSetupDialog() {
        // The page setup dialog runs on a new thread, so this method returns at once. m_pageFormat
        // is replaced only when the user closes that dialog, and until then getPageFormat returns
        // the earlier format.
        Thread t=new Thread() {
            public void run() {
                PrinterJob printJob=PrinterJob.getPrinterJob();
                if (m_pageFormat==null) {
                    m_pageFormat=printJob.defaultPage();
                }
                m_pageFormat=printJob.pageDialog(m_pageFormat);
            }
        };
        t.start();
    }

    public PageFormat getPageFormat() {
        if (m_pageFormat==null) {
            PrinterJob printJob=PrinterJob.getPrinterJob();
            m_pageFormat=printJob.defaultPage();
        }
        return m_pageFormat;
    }

    public void showPrintOptionsDialog(Frame parent) {
        JFPrintOptionsDialog optsDlg=new JFPrintOptionsDialog(parent,true);
        optsDlg.setPrintPageNumber(m_isPrintPageNumber);
        optsDlg.setLocationRelativeTo(parent);
        // The dialog is modal, so this call blocks and the next line reads the user's final
        // choice.
        optsDlg.setVisible(true);
        m_isPrintPageNumber=optsDlg.isPrintPageNumber();
    }

    public boolean isPrintPageNumber() {
        return m_isPrintPageNumber;
    }

}
