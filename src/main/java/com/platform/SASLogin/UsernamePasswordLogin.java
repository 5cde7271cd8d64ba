package com.platform.SASLogin;

import com.platform.LSF.security.EauthCredentials;
import com.platform.LSF.security.LSFUser;
import com.platform.LSFJobFlow.api.JFAdminManager;
import com.platform.LSFJobFlow.api.JFConfigManager;
import com.platform.LSFJobFlow.api.JFIncompatibleIOException;
import com.platform.LSFJobFlow.api.JFIncompatibleLoginException;
import com.platform.LSFJobFlow.api.JFJIDInfo;
import com.platform.LSFJobFlow.api.JFResource;
import com.platform.LSFJobFlow.api.JFVersion;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

/**
 * JAAS login module: puts the user principal and encrypted credentials into an empty subject, then
 * checks the user with the server. Subclasses supply the credentials.
 */
public class UsernamePasswordLogin implements LoginModule {
    
	class UserPass
	{
    	String username;
    	char[] password;
	}
	
	/**
	 * Lower-cased once so the "win" test in login() ignores case.
	 */
	private static final String OS_TYPE  = System.getProperty( "os.name" ).toLowerCase();

    // initial state
    private boolean m_debug     = false;
    private Subject m_subject   = null;

    private static final String FAILED_LOGIN_MSG  = JFResource.getString( "FAILED_LOGIN_MSG" );

    //
    // Overridden by the GUI and command line logins
    //
    protected UserPass getUsernamePassword() throws LoginException {
    	// A null result makes login() fail, so this class by itself only succeeds for a subject
    	// that already holds principals.
    	return null;
    }
    
    /**
     * Initialize this <code>UsernamePasswordLogin</code>.
     * 
     * <p>
     * 
     * @param subject
     *            the <code>Subject</code> to be authenticated.
     * 
     * @param callbackHandler
     *            a <code>CallbackHandler</code> for communicating with the end
     *            user (prompting for user names and passwords, for example).
     * 
     * @param sharedState
     *            shared <code>UsernamePasswordLogin</code> state.
     * 
     * @param options
     *            options specified in the login <code>Configuration</code>
     *            for this particular <code>UsernamePasswordLogin</code>.
     */
    @SuppressWarnings("unchecked")
    public void initialize( Subject subject, CallbackHandler callbackHandler, Map sharedState, Map options ) {
        // intialize any configured options
        if( options.containsKey( "debug" ) ) {
            // Any value other than "true", in any case, leaves debug off.
            m_debug = (new Boolean( (String)options.get( "debug" ) )).booleanValue();
        }
        if( m_debug ) {
            System.out.println( "UsernamePassword initialize invoked" );
        }

        this.m_subject = subject;
    }

    /**
     * <p>
     * If the subject has no principals yet, this method asks for the user name
     * and password and stores them in the subject, then checks the user with
     * the server.
     * 
     * @return whether or not this <code>UsernamePassowrdLogin</code> login was
     *         successful.
     * 
     * @exception LoginException
     *                if this <code>UsernamePasswordLogin</code> login was not successful.
     */
    public boolean login() throws LoginException {
        UserPass usernamePassword = null;
        
        if( m_debug ) {
            System.out.println( "UsernamePassword login invoked" );
        }

        //
        // check if we can get some credentials from the subject
        //

    	String username = null;
    	char[] password = null;

    	String loginName = null;
    	String domainName = null;
    	
    	LSFUser lsfUser = null;
    	
        // With existing principals, lsfUser and domainName stay null, so the domain rewrite
        // further down is skipped.
        if( m_subject.getPrincipals().isEmpty() ) {

            usernamePassword = getUsernamePassword();
            
            if( usernamePassword == null || usernamePassword.username == null || usernamePassword.password == null ) {
                throw new FailedLoginException( FAILED_LOGIN_MSG );
            }

            username = usernamePassword.username;
            password = usernamePassword.password;

            if( username.equals( "" ) ) {
                throw new FailedLoginException( FAILED_LOGIN_MSG );
            }
            
            // user name may be given as domain\name
            int pos = username.indexOf( '\\' );
            // Example: "CORP\alice" gives domain "CORP" and name "alice"; "alice" gives no domain.
            // Only the first backslash splits, so a second one stays in the name and is rejected
            // below.
            if( pos < 0 ) {
            	loginName = username;
            	domainName = null;
            } else {
            	domainName = username.substring( 0 , pos );
            	loginName = username.substring( pos + 1 );
            }   

            if( loginName.indexOf( '\\' ) >= 0 || loginName.indexOf( '\t' ) >= 0 ) {
                throw new FailedLoginException( FAILED_LOGIN_MSG );
            }
            
            // Spaces in a name are accepted only when the client OS name contains "win".
            if( OS_TYPE.indexOf( "win" ) < 0 && loginName.indexOf( ' ' ) >= 0 ) {
                throw new FailedLoginException( FAILED_LOGIN_MSG );
            }

            //
            // Encrypt the password before pushing it in the subject
            //

            lsfUser = new LSFUser( loginName, 0, 0, domainName );

            try {
            	// The password enters the subject only in encrypted form; the clear array is then
            	// overwritten with zeros.
            	EauthCredentials eauthCreds = new EauthCredentials( EauthCredentials.getEncryptedString( password ).getBytes() );
                ((Set) m_subject.getPrincipals()).add( lsfUser );
                m_subject.getPublicCredentials().add( eauthCreds );
                Arrays.fill( password , (char)0 );
            } catch( Exception ex ) {
                String reason = ex.getMessage();
                if( m_debug ) {
                    System.out.println( "UsernamePassword Exception: " + reason );
                }
                // A message containing ACCESS DENIED counts as a bad login; any other message is
                // passed on as a ServerLoginException.
                if( reason.indexOf( "ACCESS DENIED" ) < 0 ) {
                    throw new ServerLoginException( ex.getMessage() );
                }
                throw new FailedLoginException( FAILED_LOGIN_MSG );
            }
        }

        //
        // check the user with the server
        //
        
        String reason1 = null;
        
        try {
    
            JFAdminManager adminMgr = new JFAdminManager();

            JFVersion serverVersion = JFConfigManager.getServerVersion( true );
            // Servers older than 5.5 get only a connection check through Null(); an unknown
            // version takes the JID check.
            if( serverVersion != null && serverVersion.compareTo( "5.5" ) < 0 ) {
                
                // servers older than 5.5: only check the connection
                boolean status = adminMgr.Null();
                
                if( m_debug ) {
                    System.out.println( "UsernamePassword Null() returned " + status );
                }
                if( status == false ) {
                   throw new FailedLoginException();
                }
                
                return status;
            }
            
            JFJIDInfo jidInfo = adminMgr.getJIDInfo();
            
            if( jidInfo == null ) {	
               	throw new FailedLoginException();
            }
            
            String fullQualifiedName = jidInfo.getServerName();
            
            if( fullQualifiedName != null ) {
            	// Upper-cased so that the prefix test against the upper-cased domain ignores case.
            	fullQualifiedName = fullQualifiedName.toUpperCase();
               
           		//
           		// If the server name matches the domain given by the user,
           		// the user is replaced by one with a period "." as domain name.
           		//
                
                if( domainName != null 
                		&& ( fullQualifiedName.equalsIgnoreCase( domainName ) || 
                	    	 fullQualifiedName.startsWith( domainName.toUpperCase() + "." ) )
                	    	 )  {
                	    		
                	// Remove the domain from the subject and insert a new one 	
                    Set principals = m_subject.getPrincipals();

                    // Example: server "SRV1.CORP" with user "srv1\alice" matches, so the principal
                    // becomes "alice" with domain ".". lsfUser is set here, because domainName is
                    // only set when this call created it.
                    principals.remove( lsfUser ); // Remove the one that was added at the beginning

                    //
                    // And insert in place the new one : note that there is a period as domain name
                    //
                    LSFUser newUser = new LSFUser( loginName , 0 , 0 , "." );

                    principals.add( newUser );
                }
           		
            }
            
            return true;

        } catch( JFIncompatibleIOException ioe ) {
            // A version mismatch is passed on as its own login exception, not as an access
            // failure.
            throw new JFIncompatibleLoginException( ioe.getMessage() );        
        } catch( Exception ex2 ) {
            reason1 = ex2.getMessage();
        }
        
        if( m_debug ) {
            System.out.println( "UsernamePassword Exception: " + reason1 );
        }
        // Same rule as above; an exception without a message counts as a bad login.
        if( reason1 != null && reason1.indexOf( "ACCESS DENIED" ) < 0 ) {
            throw new ServerLoginException( reason1 );
        }
        
        throw new FailedLoginException( FAILED_LOGIN_MSG );
    }

    /**
     * <p>
     * This method is called if the whole login process succeeds.
     * 
     * @exception LoginException
     *                if this <code>UsernamePasswordLogin</code> commit was not successful.
     */
    public boolean commit() throws LoginException {
        // The principal and credentials were already added in login(), so nothing is left to do
        // here.
        if( m_debug ) {
            System.out.println( "UsernamePassword commit invoked" );
        }

        // enough to simply return true
        return true;
    }

    /**
     * <p>
     * This method is called if the login fails.
     * 
     * @exception LoginException
     *                if this <code>UsernamePasswordLogin</code> abort was not successful.
     */
    public boolean abort() throws LoginException {

        if( m_debug ) {
            System.out.println( "UsernamePassword abort invoked" );
        }

        return true;
    }

    /**
     * <p>
     * This method is called on logout.
     * 
     * @exception LoginException
     *                if this <code>UsernamePasswordLogin</code> logout was not successful.
     */
    public boolean logout() throws LoginException {
        if( m_debug ) {
            System.out.println( "UsernamePassword logout invoked" );
        }
        return true;
    }
}
