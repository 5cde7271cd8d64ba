package com.platform.SASLogin;

import com.platform.LSFJobFlow.api.JFCancelLoginException;
import com.platform.LSFJobFlow.ui.JFUsernamePasswordDialog;
import com.platform.LSFJobFlow.ui.JFUtility;

import java.awt.Image;
import java.awt.Toolkit;

import javax.security.auth.login.LoginException;
import javax.swing.JFrame;

/**
 * Graphical variant: credentials come from a dialog owned by a hidden frame.
 */
public class UsernamePasswordGUILogin extends UsernamePasswordLogin {

    /**
     * This method gets the username and password from the user using
     * a graphical user interface (dialog).
     * 
     * @return the username and password entered by the user
     * @throws LoginException 
     *         if the user cancels the dialog
     */  
    protected UserPass getUsernamePassword() throws LoginException {

        // Dummy frame owning the dialog
        JFrame JFFrame = new JFrame();
    
        // Set the application icon
        Image icon = Toolkit.getDefaultToolkit().getImage( this.getClass().getResource( "/com/platform/SASLogin/jobscheduler.gif" ) );
        // The owner frame's icon is the one the dialog shows.
        JFFrame.setIconImage( icon );    

        JFUsernamePasswordDialog dialog = new JFUsernamePasswordDialog( JFFrame );
        dialog.setLocationRelativeTo( JFUtility.getMainFrame( dialog ) );
        dialog.show();
    
        // Cancelling raises its own exception, so callers can tell it apart from a failed login.
        if( dialog.cancelled() ) {
            throw new JFCancelLoginException();
        }
    
        UserPass up = new UserPass();
    
        up.username = dialog.getUsername();
        // The password stays a char array so login() can zero it after encrypting.
        up.password = dialog.getPassword();
            
        return up;
    }
}
