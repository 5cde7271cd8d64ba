/*
 * Collects the user name and password for the inherited login checks: from piped standard input
 * when bytes are already waiting, else by console prompts. Piped input gives the name on its first
 * line and the password on its second.
 */
package com.platform.SASLogin;

import com.platform.LSFJobFlow.api.JFResource;

import java.io.BufferedReader;
import java.io.Console;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;

public class UsernamePasswordCLILogin extends UsernamePasswordLogin {
    protected UserPass getUsernamePassword() throws LoginException {

    	UserPass up = new UserPass();

        BufferedReader inin = null;
        Console        con  = null;

        try {

        	con = System.console();
        	
        	String result = "";
            int i = 0;
            
            // piped input: first line is the user name, second the password
            if( System.in.available() > 0 ) {

            	inin = new BufferedReader( new InputStreamReader( System.in ) );
                
                if( null != inin ) {
                    
                	String s = null;
                     
                    // At most two lines are kept; i records how many, which the checks below use.
                    while( ( ( s = inin.readLine() ) != null ) && ( i < 2 ) ) {
                        
                    	switch( i++ ) {
                        	case 0: up.username = s;                    
                        	        break;
                        	case 1: up.password = s.toCharArray();
                        	        break;
                    	}
                    }
                }

                inin.close();
            }

            // A single piped line gives a name but no password, so the login fails here.
            if( i == 1 ) {
            	throw new FailedLoginException( JFResource.getString( "NO_PASSWORD" ) );
            }

            // i stays 0 when nothing was piped or the pipe held no lines; without a console the
            // IOException becomes the IO_ERROR failure below.
            if( i == 0 ) {

            	if( null == con ) {
            		throw new IOException();
            	}
            	
            	up.username = con.readLine( JFResource.getString( "USER_NAME" ) + ": " );
            	up.password = con.readPassword( JFResource.getString( "PASSWORD" ) + ": " );
            }

        } catch( IOException ioe ) {
        	throw new FailedLoginException( JFResource.getString( "IO_ERROR" ) );
        }

        return up;
    }
}
