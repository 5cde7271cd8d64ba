// Stand-in for the cluster's security library, used by the stand-in scheduler server.
package com.platform.LSF.security;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Stand-in for the cluster's security library: a credential carrying the password in encoded form.
 * The encoding (each UTF-8 byte XOR 0x5A, then Base64) is decoded by the stand-in server with
 * {@link #getPassword()}.
 */
public class EauthCredentials {

    private static final int KEY = 0x5A;

    private byte[] m_data;

    public EauthCredentials(byte[] data) {
        m_data = data;
    }

    public static String getEncryptedString(char[] password) {
        byte[] b = new String(password).getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < b.length; i++) {
            b[i] ^= KEY;
        }
        return Base64.getEncoder().encodeToString(b);
    }

    /** The clear password, as the server decodes it. */
    public String getPassword() {
        byte[] b = Base64.getDecoder().decode(m_data);
        for (int i = 0; i < b.length; i++) {
            b[i] ^= KEY;
        }
        return new String(b, StandardCharsets.UTF_8);
    }
}
