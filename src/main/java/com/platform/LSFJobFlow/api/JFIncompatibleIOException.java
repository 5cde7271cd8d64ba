package com.platform.LSFJobFlow.api;

import java.io.IOException;

/**
 * Client and server speak incompatible protocol versions.
 */
public class JFIncompatibleIOException extends IOException {
}
