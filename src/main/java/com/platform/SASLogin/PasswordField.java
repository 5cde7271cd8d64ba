package com.platform.SASLogin;

import com.platform.LSFJobFlow.api.JFResource;

import java.io.IOException;

/**
 * Reads a password from standard input while a second thread keeps rewriting the prompt line,
 * hiding characters echoed by the terminal.
 */
class PasswordField {
  class MaskingThread extends Thread {
    private volatile boolean    stop = false;
    private int index;
    private String prompt;

    /**
     * Creates the masking thread.
     * 
     * @param prompt
     *                The prompt to display to the user.
     */
    public MaskingThread( String prompt ) {
      this.prompt = prompt;
    }

    /**
     * Begin masking until asked to stop.
     */
    public void run() {
      while ( !stop ) {
        try {
          // attempt masking at this rate
          Thread.sleep( 1 );
        } catch ( InterruptedException iex ) {
        }
        if ( !stop ) {
          // The trailing spaces blank out echoed characters; the carriage returns keep the cursor
          // at the start of the line.
          System.out.print( "\r" + JFResource.getString( "PASSWORD" ) + ":      \r" );
        }
        System.out.flush();
      }
    }

    /**
     * Instruct the thread to stop masking.
     */
    public void stopMasking() {
      this.stop = true;
    }
  }

  String getPassword( String prompt ) throws IOException {
    String password = "";
    MaskingThread thr = new MaskingThread( prompt );
    Thread mask = new Thread( thr );
    // start masking the password
    mask.start();
    while ( true ) {
      int r = System.in.read();
      // stop masking the password
      thr.stopMasking();
      if ( r == -1 ) {
        break;
      }
      char c = (char)r;
      // A carriage return ends input only when a line feed follows; otherwise both characters are
      // dropped.
      if ( c == '\r' ) {
        c = (char)System.in.read();
        if ( c == '\n' ) {
          break;
        }
        continue;
      }

      if ( c == '\n' ) {
        break;
      }

      password += c;
    }
    return password;
  }
}
