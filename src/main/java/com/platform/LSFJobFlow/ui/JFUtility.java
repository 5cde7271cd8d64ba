package com.platform.LSFJobFlow.ui;

import com.platform.LSFJobFlow.api.JFCommon;
import com.platform.LSFJobFlow.api.JFConfigManager;
import com.platform.LSFJobFlow.api.JFEvent;
import com.platform.LSFJobFlow.api.JFException;
import com.platform.LSFJobFlow.api.JFFilter;
import com.platform.LSFJobFlow.api.JFFlow;
import com.platform.LSFJobFlow.api.JFFlowInstance;
import com.platform.LSFJobFlow.api.JFFlowManager;
import com.platform.LSFJobFlow.api.JFHandler;
import com.platform.LSFJobFlow.api.JFJob;
import com.platform.LSFJobFlow.api.JFJobArray;
import com.platform.LSFJobFlow.api.JFJobArrayInstance;
import com.platform.LSFJobFlow.api.JFJobInstance;
import com.platform.LSFJobFlow.api.JFLoginManager;
import com.platform.LSFJobFlow.api.JFPseudoFlowInstance;
import com.platform.LSFJobFlow.api.JFUser;
import com.platform.LSFJobFlow.api.JFVersion;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

import javax.security.auth.login.FailedLoginException;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;

/**
 * Static helpers shared by the job flow UI for validation, string handling, dialogs and flow
 * instance lookup. Platform flags are computed once, when the class loads.
 */
public class JFUtility {


	public static final String GLOBAL_VIEW = JFResourceBundle.getString("HEADER_GLOBAL_VIEW");

	public static final String INTERNAL_INVALID = "INTERNAL_INVALID";

	public static final String INTERNAL_IN_GLOBAL_VIEW = "INTERNAL_IN_GLOBAL_VIEW";

	public static final String INTERNAL_ONHOLD_STATE = "INTERNAL_ONHOLD_STATE";

	/**Indicates the version of the JRE*/
	private static boolean s_isAIX_JRE1_3_x = false;

	/** Indicates the platform is Linux or not */
	private static boolean s_isLinux = false;

	/** Maximum number of variables substituted in one string */
	private static final int MAX_SUBSTITUTIONS = 10;

	private static final String VARIABLE_DELIMITER_BEGIN = "#{";

	private static final String VARIABLE_DELIMITER_END = "}";

	// Static block to initialize system wide available properties
	static {
		String jreVersion = System.getProperty("java.version");
		String os = System.getProperty("os.name");

		// The flag is set on AIX whenever the version string does not begin with "1.4".
		if (!jreVersion.startsWith("1.4") && os.toUpperCase().startsWith("AIX")) {
			s_isAIX_JRE1_3_x = true;
		}

		if (os.toUpperCase().startsWith("LINUX")) {
			s_isLinux = true;
		}
	}

	/**
	 * Check if it is running on Aix with JRE v1.3.x
	 * @return boolean
	 */
	public static boolean isAIX_JRE_1_3_x() {
		return s_isAIX_JRE1_3_x;
	}
	
    /**
     * Check if it is Linux
     * @return boolean
     */
    public static boolean isLinux() {
        return s_isLinux;
    }
    	
	/**
	 * Displays popup menu
	 * @param popup
	 * @param component
	 * @param x
	 * @param y
	 */
	public static void showPopup(JPopupMenu popup, Component component, int x, int y) {
		if (null == popup || null == component) {
			return;
		}

		// Adjust popup location to ensure the popup is within the screen
		// boundary
		Point pt = component.getLocationOnScreen();
		// The requested point in screen coordinates, used to test the popup against the screen
		// edges.
		int mx = pt.x + x, my = pt.y + y;
		Dimension sizePopup = popup.getPreferredSize();
		Dimension sizeScreen = Toolkit.getDefaultToolkit().getScreenSize();
		if (null == sizePopup || null == sizeScreen) {
			return;
		}

		// Show the popup on the other side of the point when it would cross the right or bottom
		// edge. For example, on a 1024 pixel wide screen, mx 900 with a 200 pixel popup gives 1100
		// > 1024, so x moves back by 200.
		if (mx + sizePopup.width > sizeScreen.width) {
			x -= sizePopup.width;
		}
		if (my + sizePopup.height > sizeScreen.height) {
			y -= sizePopup.height;
		}
		// my is computed from the original y. When the point lies above the screen top, the popup
		// is placed 5 pixels below the top of the screen.
		if (my < 0) {
			y = -pt.y + 5;
		}
		popup.show(component, x, y);
	}

	/**
	 * Check whether a string is a valid identity used for jobflow-object name
	 * (Flow,Job,Resource,Semaphore) .
	 * <p>
	 * A valid identity does not contain any reserved or special-reserved (e.g.
	 * comma, space, &amp;) character.
	 * 
	 * @param name
	 *            The string to be checked
	 * @return a boolean value indicating validity of the name. False - invalid.
	 */
	public static boolean isValidJobFlowIdentity(String name) {
		return isValidJobFlowIdentity(name, false);
	}

	/**
	 * Check whether a string is a valid identity used for jobflow-object name. <br>
	 * A valid identity does not contain any reserved or special-reserved (e.g.
	 * comma, space, &amp;) character.
	 * 
	 * @param name
	 *            The string to be checked
	 * @param allowVarInName
	 *            The parameter specifies if a name containing substituted
	 *            variable will be considered as valid.
	 * 
	 * @return a boolean value indicating validity of the name. False - invalid.
	 */
	public static boolean isValidJobFlowIdentity(String name, boolean allowVarInName) {
		if (null == name || name.length() == 0) {
			return false;
		}

		// '#', '{' and '}' are allowed as single characters, so variable syntax is rejected here
		// by substring. "a{b" still passes, but "a#{b}" passes only when allowVarInName is true.
		if (!allowVarInName && (name.indexOf("#{") >= 0 || name.indexOf("}") >= 0)) {
			return false;
		}

		int len = name.length();
		for (int i = 0; i < len; ++i) {
			char c = name.charAt(i);
			if (!isValidCharForJobFlowIdentity(c)) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Check whether a string is a valid identity used for jobflow-object name
	 * (Flow,Job,Resource,Semaphore) .
	 * <p>
	 * A valid identity does not contain any reserved or special-reserved (e.g.
	 * comma, space, &amp;) character.
	 * 
	 * @param name
	 *            The string to be checked
	 * @return a boolean value indicating validity of the name. False - invalid.
	 */
	public static boolean isValidFlowNameIdentity(String name) {
		if (null == name || name.length() == 0) {
			return false;
		}

		// Same rules as isValidJobFlowIdentity(name, false).
		if (name.indexOf("#{") >= 0 || name.indexOf("}") >= 0) {
			return false;
		}

		int len = name.length();
		for (int i = 0; i < len; ++i) {
			char c = name.charAt(i);
			if (!isValidCharForJobFlowIdentity(c)) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Convert a string to a valid identity string for jobflow-object name.
	 * <p>
	 * All the invalid chars will be substituted by a valid char assigned
	 * 
	 * @param nameStr
	 *            Original string to be substituted
	 * @param subChar
	 *            Character used for substitution
	 * 
	 * @return a string with all invalid chars substituted.
	 */
	public static String makeValidJobFlowIdentity(String nameStr, char subChar) {
		if (null == nameStr) {
			return null;
		}

		// Returns null for a null input or for a substitute that is itself invalid, so the result
		// never holds an invalid character.
		if (!isValidCharForJobFlowIdentity(subChar)) {
			return null;
		}

		int slen = nameStr.length();
		for (int i = 0; i < slen; ++i) {
			char c = nameStr.charAt(i);
			if (!isValidCharForJobFlowIdentity(c)) {
				// replace() swaps every occurrence of c. The length is unchanged and subChar is
				// valid, so later indexes still line up with the loop.
				nameStr = nameStr.replace(c, subChar);
			}
		}

		return nameStr;
	}

	/**
	 * Any character at or above 128 is accepted, so all non-ASCII letters and symbols pass.
	 */
	private static boolean isValidCharForJobFlowIdentity(char c) {
		return Character.isLetterOrDigit(c) || c == '_' || c == '-' || c == '.'
				|| c == '#' || c == '{' || c == '}' || (c >= 128);
	}

	/**
	 * Check if the given string is valid for use as the name of an proxy event
	 * (e.g. ~proxy_event).
	 * 
	 * @param name
	 *            The input string
	 * 
	 * @return True - the input string is valid, otherwise invalid.
	 */
	public static boolean isValidProxyEventName(String name) {
		return JFEvent.isValidProxyName(name);
	}

	/**
	 * This will set the application name,
	 * 
	 * @param applicationName
	 *            The name of the application
	 */
	public static void registerApplicationName(String applicationName) {
		System.setProperty("app.name", applicationName);
	}

	/**
	 * This will return the message title.Applications can register their own
	 * name by using the registerApplicationName() function,
	 * 
	 * @return The application name
	 */
	public static String getErrMsgTitle() {
		return System.getProperty("app.name", JFResourceBundle.getString("Message"));
	}

	/**
	 * This will popup an error-message dialog with exception information.
	 * 
	 * @param parentComponent
	 *            The parent component of the dialog
	 * @param exception
	 *            The exception object
	 */
	public static void showAppException(Component parentComponent, Exception exception) {
		if (exception == null) {
			return;
		}

		Frame mainFrame = getMainFrame(parentComponent);
		JFErrorMsgDialog errorDlg = new JFErrorMsgDialog(mainFrame, exception);
		errorDlg.setLocationRelativeTo(mainFrame);
		errorDlg.show();

		Debug.printStackTrace(exception);
	}

	/**
	 * Displays error message dialog.
	 * 
	 * @param parentComponent
	 *            The parent component of the dialog
	 * @param errorMsg
	 *            The error message
	 */
	public static void showAppErrorMsg(Component parentComponent, String errorMsg) {
		showAppErrorMsg(parentComponent, errorMsg, null);
	}

	/**
	 * This will popup an error-message dialog.
	 * 
	 * @param parentComponent
	 *            The parent component of the dialog
	 * @param errorMsg
	 *            Error message
	 * @param title
	 *            error dialog title
	 */
	public static void showAppErrorMsg(Component parentComponent, String errorMsg, String title) {
		if (errorMsg == null) {
			return;
		}

		Frame mainFrame = getMainFrame(parentComponent);
		JFErrorMsgDialog errorDlg = new JFErrorMsgDialog(mainFrame, errorMsg);
		errorDlg.setLocationRelativeTo(mainFrame);
		if (title != null) {
			errorDlg.setTitle(title);
		}
		errorDlg.show();
	}

	/**
	 * Displays information dialog.
	 * 
	 * @param parentComponent
	 *            The parent component of the dialog
	 * @param message
	 *            Information message
	 */
	public static void showAppInfoMsg(Component parentComponent, String message) {
		String title = System.getProperty("app.name", JFResourceBundle.getString("Information"));
		JOptionPane optionPane = new JOptionPane(message, JOptionPane.INFORMATION_MESSAGE);
		JDialog dialog = optionPane.createDialog(parentComponent, title);
		dialog.setResizable(false);
		dialog.show();
	}

	/**
	 * Displays warning dialog.
	 * 
	 * @param parentComponent
	 *            The parent component of the dialog
	 * @param message
	 *            Warning message
	 */
	public static void showAppWarningMsg(Component parentComponent, String message) {
		showAppWarningMsg(parentComponent, message, null);
	}

	/**
	 * Displays warning dialog.
	 * 
	 * @param parentComponent
	 *            The parent component of the dialog
	 * @param message
	 *            Warning message
	 * @param title
	 *            Title for warning dialog
	 */
	public static void showAppWarningMsg(Component parentComponent, String message, String title) {
		if (title == null) {
			title = System.getProperty("app.name", JFResourceBundle.getString("Warning"));
		}
		JOptionPane optionPane = new JOptionPane(message, JOptionPane.WARNING_MESSAGE);
		JDialog dialog = optionPane.createDialog(parentComponent, title);
		dialog.setResizable(false);
		dialog.show();
	}

	/**
	 * This will return the short name of the particular instance,
	 * 
	 * @param name
	 *            The full name of the instance
	 * @return short name of the instance
	 */
	public static String getShortInstanceName(String name) {
		if (name == null) {
			return null;
		}

		int lastIndex = name.lastIndexOf(":");
		if (lastIndex != -1) {
			return name.substring(lastIndex + 1, name.length());
		} else {
			return name;
		}
	}

	/**
	 * Decodes XML entities in a string
	 * 
	 * @param attrString
	 *            attributed string
	 * @return decoded string
	 */
	public static String decodeXML(String attrString) {
		String ret = replaceString(attrString, "&amp;", "&");
		ret = replaceString(ret, "&lt;", "<");
		ret = replaceString(ret, "&gt;", ">");
		ret = replaceString(ret, "&quot;", "\"");
		ret = replaceString(ret, "&apos;", "'");
		// The "<newline>" marker becomes a single space, not a line break.
		ret = replaceString(ret, "<newline>", " ");

		return ret;
	}

	/**
	 * Replaces every non-overlapping occurrence of substr0, left to right, and does not rescan
	 * inserted text. For example, ("a&amp;b&amp;", "&amp;", "&") gives "a&b&". Returns null for
	 * null input, and the input unchanged for an empty or null pattern or a null replacement.
	 */
	static String replaceString(String oldstring, String substr0, String substr1) {

		if (oldstring == null) {
			return null;
		}

		if (substr0 == null || substr0.length() <= 0 || substr1 == null) {
			return oldstring;
		}

		int len0 = substr0.length();
		int len1 = substr1.length();

		StringBuffer ret = new StringBuffer();
		int index = 0;
		// curstring never becomes null. The loop ends only through the break once no match
		// remains.
		for (String curstring = oldstring; curstring != null; curstring = curstring
				.substring(index + len0)) {

			index = curstring.indexOf(substr0);
			if (index < 0) {
				ret.append(curstring);
				break;
			} else {
				ret.append(curstring.substring(0, index));
				ret.append(substr1);
			}
		}

		return ret.toString();
	}

	/**
	 * This will return the index of the item in the array,
	 * 
	 * @param array
	 *            item array
	 * @param item
	 *            (string) that will be searched in itemList array
	 * @return index of item in item array
	 */
	public static int getIndex(String[] array, String item) {
		if (array == null || array.length == 0 || item == null) {
			return -1;
		}

		for (int i = 0; i < array.length; i++) {
			if (item.equals(array[i])) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * This will walk up the parent chain to find out the root parent ( frame )
	 * 
	 * @param component
	 *            The component
	 * @return the frame
	 */
	public static Frame getMainFrame(Component component) {
		if (component == null) {
			return null;
		}

		// The component itself counts as the frame. The result is null when no Frame is on the
		// parent chain.
		if (component instanceof Frame) {
			return (Frame) component;
		}

		Container parent = component.getParent();
		while (parent != null) {
			if (parent instanceof Frame) {
				return (Frame) parent;
			}
			parent = parent.getParent();
		}

		return null;
	}

	/**
	 * Whether flow arrays are disabled
	 * 
	 * @return always false
	 */
	public static boolean disableFlowArray() {
		return false;
	}

	/**
	 * Check if the expression is a valid scheduling expression for
	 * "month_expr","date_expr","hour_expr", or "minute_expr".
	 * <p>
	 * 
	 * @param expr
	 *            The input expression
	 * @param min
	 *            The minimal legitimate number for this type of expression. For
	 *            example, 0 for minute.
	 * @param max
	 *            The maximal legitimate number for this type of expression. For
	 *            example, 59 for minute.
	 * 
	 * @return True means it is valid; otherwise invalid.
	 */
	public static boolean isValidExpression(String expr, int min, int max) {
		if (expr == null || expr.length() == 0) {
			return false;
		}
		expr = expr.trim();
		if (expr.equals("*")) {
			return true;
		}

		// StringTokenizer skips empty fields, so comparing the comma count with the token count
		// rejects "1,,2" and "1,". For "1,,2" there are 2 commas but only 2 tokens.
		StringTokenizer tokens = new StringTokenizer(expr, ",");
		String token = null;
		int val = 0, val2 = 0;
		int len = 0;
		int idx = 0;
		String rangeStart = null;
		String rangeEnd = null;

		for (int i = 0; i < expr.length(); i++) {
			if (expr.charAt(i) == ',') {
				val++;
			}
		}

		if (val + 1 != tokens.countTokens()) {
			return false;
		}

		while (tokens.hasMoreTokens()) {
			token = tokens.nextToken();
			if (token == null || token.length() == 0) {
				return false;
			}
			token = token.trim();

			// Rejected explicitly because Integer.parseInt accepts a leading plus sign.
			if (token.indexOf('+') != -1) {
				return false;
			}

			// check ranges
			idx = token.indexOf('-');
			len = token.length();

			// A leading '-' (a negative start or a missing start) is rejected. "5-" leaves an
			// empty end and "1-2-3" leaves "2-3", and both then fail to parse.
			if (idx == 0 || idx == len) {
				return false;
			} else if (idx != -1) {
				rangeStart = token.substring(0, idx);
				rangeEnd = token.substring(idx + 1, len);
			} else {
				rangeStart = token;
				rangeEnd = null;
			}

			try {
				val = Integer.parseInt(rangeStart, 10);
				if (val < min || val > max) {
					return false;
				}

				if (rangeEnd == null) {
					continue;
				}

				val2 = Integer.parseInt(rangeEnd, 10);
				// The range end must be strictly greater than the start and no more than max. With
				// min 0 and max 59, "0-59" is valid, but "5-5" and "10-5" are not.
				if (val2 <= val || val2 > max) {
					return false;
				}

			} catch (Exception e) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Check whether the given job has a rerun handler
	 * 
	 * @param def
	 *            JFJob
	 * @return boolean
	 */
	public static boolean hasRerunHandler(JFJob def) {
		if (def == null) {
			return false;
		}

		JFHandler[] handlers = def.getHandlers();
		for (int i = 0; i < handlers.length; i++) {
			// action 1 is rerun
			if (handlers[i].getAction() == 1) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Check whether the given job has a rerun handler
	 * 
	 * @param instance
	 *            JFJobInstance
	 * @return boolean
	 */
	public static boolean hasRerunHandler(JFJobInstance instance) {
		if (instance == null) {
			return false;
		}

		return hasRerunHandler(instance.getJobDefinition());
	}

	/**
	 * Check whether the given job array has a rerun handler
	 * 
	 * @param def
	 *            JFJobArray
	 * @return boolean
	 */
	public static boolean hasRerunHandler(JFJobArray def) {
		if (def == null) {
			return false;
		}

		JFJob jobDef = def.getJobDefinition();
		if (jobDef == null) {
			return false;
		}

		JFHandler[] handlers = jobDef.getHandlers();
		for (int i = 0; i < handlers.length; i++) {
			if (handlers[i].getAction() == 1) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Check whether the given job array has a rerun handler
	 * 
	 * @param instance
	 *            JFJobArrayInstance
	 * @return boolean
	 */
	public static boolean hasRerunHandler(JFJobArrayInstance instance) {
		if (instance == null) {
			return false;
		}

		return hasRerunHandler(instance.getJobArrayDefinition());
	}

	/**
	 * Check whether the given flow has a rerun handler
	 * 
	 * @param def
	 *            JFFlow
	 * @return boolean
	 */
	public static boolean hasRerunHandler(JFFlow def) {
		if (def == null) {
			return false;
		}

		JFHandler[] handlers = def.getHandlers();
		for (int i = 0; i < handlers.length; i++) {
			if (handlers[i].getAction() == 1) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Check whether the given flow has a rerun handler
	 * 
	 * @param instance
	 *            JFFlowInstance
	 * @return boolean
	 */
	public static boolean hasRerunHandler(JFFlowInstance instance) {
		if (instance == null) {
			return false;
		}

		return hasRerunHandler(instance.getFlowDefinition());
	}

	/**
	 * Always returns exactly len characters ending in a space. ("abcdef", 5) gives "*def ", with
	 * '*' marking the cut. ("ab", 5) gives "ab   ". len must be at least 2, or long strings make
	 * substring fail.
	 */
	public static String alignString(String s, int len) {
		if (s == null) {
			s = "";
		}

		if (s.length() >= len) {
			return "*" + s.substring(s.length() - len + 2) + " ";
		}

		char[] spaces = new char[len];
		Arrays.fill(spaces, ' ');
		return (s + new String(spaces)).substring(0, len - 1) + " ";
	}

	/**
	 * Get user name by a jobflow name
	 * 
	 * @param flowName
	 *            given job flow name
	 * @return user name
	 */
	public static String getUserByFlowName(String flowName) {
		if (flowName == null) {
			return null;
		}

		String user = null;
		// The user is the text before the first ':'. Names without ':' fall back to the logged-in
		// user.
		int idx = flowName.indexOf(':');
		if (idx != -1) {
			user = flowName.substring(0, idx);
		} else {
			user = JFLoginManager.getUserName();
		}

		return user;
	}

	/**
	 * Login with verification.
	 * 
	 * @param parentComponent
	 *            The parent component of the dialog
	 * @throws FailedLoginException
	 * @throws Exception
	 */
	public static void login(Component parentComponent) throws Exception {
		// With external login, a failed login shows the error and retries with no limit. Otherwise
		// the first FailedLoginException, or any other exception, reaches the caller.
		while (true) {
			try {
				JFLoginManager.login(false);
				return;
			} catch (FailedLoginException e) {
				if (JFConfigManager.isExternalLogin()) {
					showAppException(parentComponent, e);
					continue;
				}

				throw e;
			}
		}
	}

	/**
	 * Get template caption by it key
	 * 
	 * @param captionKey
	 *            template key
	 * @return template caption
	 */
	public static String getTemplateCaption(String captionKey) {
		if (captionKey == null) {
			return null;
		}

		String caption = JFResourceBundle.getString("JFTemplateTableModel$MSG_"
				+ captionKey);
		// Falls back to the key itself when the bundle gives nothing, an empty string or the
		// lookup key.
		if (caption == null || caption.equals("")
				|| caption.equals("JFTemplateTableModel$MSG_" + captionKey)) {
			caption = captionKey;
		}

		return caption;
	}

	/**
	 * Get pseudo instances by instance numbers per flow
	 * 
	 * @param userid
	 *            -- filter for user name
	 * @param flowNames
	 *            -- flowNames, same flows with different cases are included
	 * @param count
	 *            -- max count for each flow
	 * @param noUnknownStates
	 *            -- true, the unkown states will be filtered
	 * @return pseudo instance list
	 */
	public static List getPseudoFlowInstanceList(String userid, Set flowNames, int count,
			boolean noUnknownStates) throws JFException, IOException {
		JFFilter userFilter = null;
		if (userid != null && userid.length() != 0) {
			userFilter = new JFFilter();
			userFilter.setUser(userid);
		}
		JFFlowManager flowMgr = new JFFlowManager();
		JFPseudoFlowInstance[] pseudoInstances = flowMgr.getPseudoInstances(userFilter);
		// Sorted ascending and then read from the end, so for each flow the per-flow limit keeps
		// the instances that sort last.
		Arrays.sort(pseudoInstances);

		boolean oldServer = false;
		JFVersion sVersion = JFConfigManager.getServerVersion(false);
		// Servers older than 6.1 need each kept instance fetched again through getInstance and
		// wrapped. This costs one extra request per kept instance.
		if (sVersion != null && sVersion.compareTo("6.1") < 0) {
			oldServer = true;
		}

		int numInstances = pseudoInstances.length;
		HashMap flowCountMap = new HashMap();
		List pseudoInstanceList = new ArrayList();
		int flowCount = 0;

		// reverse sorted list
		for (int i = numInstances - 1; i >= 0; i--) {
			JFPseudoFlowInstance aPseudoInstance = pseudoInstances[i];
			// states above 6 are unknown
			if (noUnknownStates && aPseudoInstance.getState() > 6) {
				continue;
			}

			String thisFlowName = aPseudoInstance.getFlowName();
			String normalizedName = normalizeFlowName(thisFlowName);
			// The name filter compares normalized names, but the counts below are keyed by the raw
			// name. Names that normalize alike but differ in raw form get separate limits.
			if (flowNames != null && !flowNames.contains(normalizedName)) {
				continue;
			}

			// Only instances that passed both filters are counted. The counter keeps growing past
			// the limit, and count 0 means no limit.
			Object o = flowCountMap.get(thisFlowName);
			if (o == null) {
				flowCount = 1;
			} else {
				flowCount = ((Integer) o).intValue() + 1;
			}

			flowCountMap.put(thisFlowName, new Integer(flowCount));
			if (count == 0 || flowCount <= count) {
				if (!oldServer) {
					pseudoInstanceList.add(aPseudoInstance);
				} else {
					JFFlowInstance fi = flowMgr.getInstance(aPseudoInstance.getInstanceId());
					pseudoInstanceList.add(new JFPseudoFlowInstance(fi));
				}
			}
		}
		return pseudoInstanceList;
	}

	/**
	 * Only the first two colon-separated parts are used, so "u:f:x" becomes user u and flow f.
	 * Empty parts are skipped by StringTokenizer. For a domain user, the domain is upper-cased and
	 * the user lower-cased: "Dom\Joe" gives "DOM\joe".
	 */
	public static String normalizeFlowName(String flowName) {
		if (flowName == null) {
			return null;
		}

		StringTokenizer tok = new StringTokenizer(flowName, ":");
		if (tok.countTokens() < 2) {
			return flowName;
		}

		String user = tok.nextToken();
		String flow = tok.nextToken();
		String jsUser = new JFUser(user).toJSUserName();
		int posDomain = jsUser.indexOf("\\");
		if (posDomain == -1) {
			return (jsUser + ":" + flow);
		}

		String domain = jsUser.substring(0, posDomain);
		String userOnly = jsUser.substring(posDomain + 1);

		return (domain.toUpperCase() + "\\" + userOnly.toLowerCase() + ":" + flow);
	}

	/**
	 * Substitute variables in a given string. The variables are specified with
	 * format "#{varname}", which will be expanded to the variable value defined
	 * in the given Properties object.<br>
	 * For any variables without a defined value, the default value will be
	 * replaced to it, or will be kept unsubstituted if default value is null.
	 * 
	 * @param strIn
	 *            The string to be processed
	 * @param props
	 *            The variables
	 * @param defaultValue
	 *            The default value
	 * 
	 * @return The modified string with variables substituted.
	 */
	public static String substituteVariables(String strIn, Properties props, String defaultValue) {
		// strIn must not be null.
		String strOut = strIn;
		int nSearchPos = strOut.length();

		// At most MAX_SUBSTITUTIONS (10) variables are expanded per call. Any further "#{...}"
		// remain in the text.
		for (int nCount = 0; nCount < JFUtility.MAX_SUBSTITUTIONS; nCount++) {
			// Searches backwards from the end, so nested references resolve innermost first.
			// "#{a#{b}}" with b=x becomes "#{ax}", and "ax" is then looked up.
			int pos1 = strOut.lastIndexOf(JFUtility.VARIABLE_DELIMITER_BEGIN, nSearchPos);
			if (pos1 == -1)
				break;

			// The first "}" after the "#{" closes the name. An unmatched "#{" ends all
			// substitution.
			int pos2 = strOut.indexOf(JFUtility.VARIABLE_DELIMITER_END, pos1
					+ JFUtility.VARIABLE_DELIMITER_BEGIN.length());
			if (pos2 == -1)
				break;

			String strPrefix = strOut.substring(0, pos1);
			String strVar = strOut.substring(pos1 + JFUtility.VARIABLE_DELIMITER_BEGIN.length(),
					pos2);
			String strSuffix = strOut.substring(pos2 + JFUtility.VARIABLE_DELIMITER_END.length());
			String strValue = defaultValue;
			if (props != null) {
				strValue = props.getProperty(strVar, defaultValue);
			}
			// An unresolved variable becomes "" only when props were given and empty defaults are
			// enabled. Otherwise the original "#{name}" text is put back.
			if (strValue == null) {
				if (props != null && JFConfigManager.isDefaultEmptyValueEnabled()) {
					strValue = "";
				} else {
					strValue = JFUtility.VARIABLE_DELIMITER_BEGIN + strVar
							+ JFUtility.VARIABLE_DELIMITER_END;
				}
			}
			strOut = strPrefix + strValue + strSuffix;
			// The next search starts left of this "#{", so text just inserted is never expanded
			// again.
			nSearchPos = pos1 - 1;
		}

		return strOut;
	}

	/**
	 * This routine verifies the requirements of nonZeroCodes is being followed.
	 * 
	 * @param input
	 *            The text field that is being checked.
	 */
	public static boolean verifyNonZeroCodes(JTextField input) {
		int val = 0;
		String value = null;
		value = input.getText();
		if (value != null) {
			// Splits on single spaces and drops empty pieces. The field is rewritten as one space
			// between codes, so "  3   7 " becomes "3 7".
			String[] values = value.split(" ");
			value = "";
			for (int i = 0; i < values.length; ++i) {
				values[i] = values[i].trim();
				if (values[i].length() > 0) {
					value += values[i] + " ";
					try {
						// A token that isValidVarRef does not accept must be an integer from 1 to
						// 255. Any other failure shows ERR_nonZeroCodesFLD, and a JFException
						// shows its own message.
						if (!JFCommon.isValidVarRef(values[i], "\\d*")) {
							val = Integer.parseInt(values[i]);
							if (val > 255 || val < 1) {
								throw new Exception();
							}
						}
					} catch (JFException jfe) {
						showAppErrorMsg(input, jfe.getMessage());
						return false;
					} catch (Exception e) {
						showAppErrorMsg(input, JFResourceBundle.getString("ERR_nonZeroCodesFLD"));
						return false;
					}
				}
			}
			input.setText(value.trim());
		}
		return true;
	}

	/**
	 * This routine verifies the requirements of args is being followed.
	 * 
	 * @param input
	 *            The text field that is being checked.
	 */
	public static boolean verifyArbitraryString(JTextField input) {
		String value = null;
		value = input.getText();
		if (value != null) {
			// The trimmed text is written back to the field. Only a JFException from the check
			// rejects the value.
			value = value.trim();
			input.setText(value);
			if (value.length() > 0) {
				try {
					if (!JFCommon.isValidVarRef(value, ".*")) {
						return true;
					}
					return true;
				} catch (JFException jfe) {
					showAppErrorMsg(input, jfe.getMessage());
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * This routine verifies the requirements of args is being followed.
	 * 
	 * @param input
	 *            The text field that is being checked.
	 * @param msg
	 *            Error message shown for an invalid value
	 */
	public static boolean verifyPositiveInteger(JTextField input, String msg) {
		int val = 0;
		String value = null;
		value = input.getText();
		if (value != null) {
			// An empty field is accepted. A value that isValidVarRef does not accept must parse as
			// an integer greater than 0, or msg is shown.
			value = value.trim();
			input.setText(value);
			if (value.length() > 0) {
				try {
					if (!JFCommon.isValidVarRef(value, "\\d*")) {
						val = Integer.parseInt(value);
						if (val <= 0) {
							throw new Exception();
						}
						return true;
					}
					return true;
				} catch (JFException jfe) {
					showAppErrorMsg(input, jfe.getMessage());
					return false;
				} catch (Exception e) {
					showAppErrorMsg(input, msg);
					return false;
				}
			}
		}
		return true;
	}
}
