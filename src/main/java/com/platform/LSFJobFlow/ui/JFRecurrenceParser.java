/*
 * Parses one line of recurrence text and reports which form it matched, leaving the details in
 * static fields. The forms are an empty line, a list of absolute dates, a recurrence rule (a date
 * range plus a day, week, month or year period) or a merge expression of names joined by
 * operators. All state is static and shared by every caller: the token cursor, the lookahead
 * records and the result fields range, dates, name, step, day and option. One instance is built
 * once, and each new input then needs init() followed by ReInit() before parse(), as main does.
 * parse() chooses a branch by peeking at the next token kind and descends through the rule
 * methods, which append to or overwrite the result fields as they consume tokens; callers read
 * them back through the getters.
 */
package com.platform.LSFJobFlow.ui;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Reader;
import java.util.Calendar;
import java.util.StringTokenizer;
import java.util.Vector;

public class JFRecurrenceParser implements JFRecurrenceParserConstants {

	/**
	 * Every date string accepted by singleDate in the current input, in parse order; range() reads
	 * its first two entries when checking a later range against the first.
	 */
	static Vector range = new Vector();
	
	/**
	 * Trimmed names collected by element() from a merge expression, in order of appearance, with
	 * nesting flattened.
	 */
	static Vector name = new Vector();
	/**
	 * Bounds of the latest range(): one entry when only a start date was given, two when an end
	 * date followed.
	 */
	static Vector dates = new Vector();
	/**
	 * Set to "1,*,N" by day, week or month, or built by year as a comma-joined list of token
	 * images.
	 */
	static String step = "";
	/**
	 * Day selection text: list elements append comma-separated entries, while the single-name
	 * forms of day_of_week and day_of_month overwrite it with "name(n)".
	 */
	static String day = "";
	/**
	 * Which period form matched, from 1 to 7. init() does not reset it, so a parse that sets none
	 * leaves the previous value.
	 */
	static int option;
	/**
	 * Last occurrence number accepted by monthWeekElement, with 0 meaning none yet; it forces
	 * every element of one list to use the same number.
	 */
	static int previous = 0;
	static JFRecurrenceParser parser;
	
	/**
	 * Clears the result fields before a new input; option and the token state are left alone, so
	 * ReInit must also run before parse().
	 */
	public void init() {
		name = new Vector();
		range = new Vector();
		dates = new Vector();
		step = "";
		day = "";
		previous = 0;
	}
	
	public String getStep() {
		return step;
	}
	
	public String getDay() {
		return day;
	}
	
	/**
	 * Returns the live Vector; a later init() or range() replaces the field, but a caller's
	 * reference keeps the old contents.
	 */
	public Vector getDates() {
		return dates;
	}
	
	public Vector getName() {
		return name;
	}
	
	public Vector getRange() {
		return range;
	}
	
	public int getOption() {
		return option;
	}
	
    /**
     * Runs nine sample expressions through the shared parser and prints the results for each. A
     * ParseException is printed and rethrown, which ends the loop; any other exception is printed
     * and the loop goes on.
     */
    public static void main(String args[]) throws ParseException  {
        
    	String test[] = new String[9];
    	
    	test[0] = "RANGE(2001/1/1,2002/3/3):day(1,*,1)\n";
    	test[1] = "RANGE(2002/1/1,2003/1/2):week(1,*,2):MON,TUE,WED\n";
    	test[2] = "RANGE(2002/1/1):week(1,*,3):Aaa_bbt(-3)\n";
    	test[3] = "RANGE(2001/10/15,2004/2/29):month(1,*,1):5, 10,15, 20,25,30\n";
    	test[4] = "RANGE(2003/1/1):month(1,*,4):MON(-1),TUE(-1),WED(-1)\n";
    	test[5] = "RANGE(2003/1/1,2004/11/2):month(1,*,25):de_bbt(2)\n";
    	test[6] = "RANGE(2004/1/1):JAN:2 || RANGE(2004/1/1):JAN:3 || RANGE(2004/1/4):JAN:4 \n";
    	test[7] = "2004/1/1,2005/1/2,2005/1/3,2007/1/4\n";
    	test[8] = "Ac@tester || be@tester(2,3,4) && DEF@tester(1,8,3) \n";
        
		try {
			// Only the first construction succeeds, so one instance is made on a fixed one-line
			// input and every sample is then fed in through ReInit.
			parser = new JFRecurrenceParser(new ByteArrayInputStream("dummy\n".getBytes()));
		} catch (Exception e) {
			//do nothing
		}
		
		int i;
		for (i=0; i<test.length;i++) {
			System.out.print("Enter Expression: " + test[i]);
			try {
				ByteArrayInputStream in = new ByteArrayInputStream(test[i].getBytes());
				// init clears the previous sample's results before ReInit points the token stream
				// at the new one.
				parser.init();
				parser.ReInit(in);
				Vector v = null;
				
				// Return codes: -1 end of input, 0 empty line, 1 absolute dates, 2 recurrence, 3
				// merge.
				switch (parser.parse()) {
				case -1:
					System.exit(0);
				case 1:
					v = parser.getRange();
					System.out.println("absolute date");
					for (int j=0; j<v.size(); j++) {
						System.out.println((String)v.elementAt(j));
					}				
					break;
				case 2:
					// option selects the panel: 1 daily, 2 and 3 weekly, 4 to 6 monthly, 7 yearly.
					if (option == 1) {
						System.out.println("daily panel");
 						System.out.println("step: " + step);
					}
					else if (option == 2) { 
						System.out.println("weekly panel");
						System.out.println("step: " + step);
						System.out.println("day: " + day);	
					} 
					else if (option == 3) {
					    System.out.println("weekly panel");
					    System.out.println("step: " + step);
					    System.out.println("day: " + day);
					}
					else if (option == 4) {
					    System.out.println("monthly panel");
					    System.out.println("step: " + step);
					    System.out.println("day: " + day);
					}
					else if (option == 5) {
					    System.out.println("monthly panel");
					    System.out.println("step: " + step);
					    System.out.println("day: " + day);
					}
					else if (option == 6) {
					    System.out.println("monthly panel");
					    System.out.println("step: " + step);
					    System.out.println("day: " + day);
					}
					else if (option == 7) {
					    System.out.println("year panel");
					    System.out.println("step: " + step);
					    System.out.println("day: " + day);
					}
					break;
				case 3:
					v = parser.getName();
					System.out.println("merging date");
					for (int j=0; j<v.size(); j++) {
						System.out.println((String)v.elementAt(j));
					}									
					break;	
				}		
				
				// dates is printed after every outcome; only a range() call fills it, so it stays
				// empty after an absolute list or a merge.
				v = parser.getDates();			
				for (int j=0; j<v.size(); j++) {
					System.out.println("begin&End: " + (String)v.elementAt(j));
				}		

											
			} catch (ParseException e) {
				System.out.println("Exiting.");
				throw e;
			} catch (Exception e) {
				System.out.println("Exiting in exception");
				e.printStackTrace();
			}
		}		
    }

  /**
   * Accepts a kind-23 token followed by a kind-4 token and returns true; a mismatch throws from
   * jj_consume_token rather than returning false.
   */
  public static final boolean isCalendarNameValid() throws ParseException {
    jj_consume_token(23);
    jj_consume_token(4);
                                                 {if (true) return true;}
    throw new Error("Missing return statement in function");
  }

  /**
   * Chooses a branch from one token of lookahead, and every branch except end of input must be
   * followed by a kind-4 token. For an unexpected kind it records this choice point in jj_la1[0],
   * asks for kind -1 so generateParseException lists what was expected here, and then throws.
   */
  public static final int parse() throws ParseException {
    switch (jj_ntk==-1?jj_ntk():jj_ntk) {
    case 0:
      jj_consume_token(0);
                                                      {if (true) return -1;}
      break;
    case 13:
      recurrence();
      jj_consume_token(4);
                                                      {if (true) return 2;}
      break;
    case 19:
      absolute();
      jj_consume_token(4);
                                                      {if (true) return 1;}
      break;
    case 10:
    case 23:
    case 27:
      merge();
      jj_consume_token(4);
                                                      {if (true) return 3;}
      break;
    case 4:
      jj_consume_token(4);
                                                      {if (true) return 0;}
      break;
    default:
      jj_la1[0] = jj_gen;
      jj_consume_token(-1);
      throw new ParseException();
    }
    throw new Error("Missing return statement in function");
  }

  /**
   * One or more singleDate calls separated by kind-11 tokens; singleDate appends each date to
   * range, which is the list main prints for code 1.
   */
  public static final void absolute() throws ParseException {
    singleDate();
    label_1:
    while (true) {
      switch (jj_ntk==-1?jj_ntk():jj_ntk) {
      case 11:
        ;
        break;
      default:
        // Storing jj_gen marks this point as the latest one tried, so a following failed consume
        // adds its accepted kinds to the error.
        jj_la1[1] = jj_gen;
        break label_1;
      }
      jj_consume_token(11);
      singleDate();
    }
  }

  /**
   * range() runs first and sets dates, then a kind-26 separator, then period() fills step, day and
   * option.
   */
  public static final void recurrence() throws ParseException {
    range();
    jj_consume_token(26);
    period();
  }

  /**
   * Dispatches on the next kind: 15 is a day rule and sets option 1 here; 14 is week then
   * day_of_week; 16 is month then day_of_month; 17 is one or more year entries. For week and month
   * the day selector that follows sets option.
   */
  public static final void period() throws ParseException {
  /* calendar options*/
  String day_element = null;
    switch (jj_ntk==-1?jj_ntk():jj_ntk) {
    case 15:
      day();
                        option = 1;
      break;
    case 14:
      week();
      jj_consume_token(26);
      day_of_week();
      break;
    case 16:
      month();
      jj_consume_token(26);
      day_of_month();
      break;
    case 17:
      year();
      // Each further year entry needs kind 7, a fresh range and a kind-26 separator, and that
      // range() call checks its dates against the first range.
      label_2:
      while (true) {
        switch (jj_ntk==-1?jj_ntk():jj_ntk) {
        case 7:
          ;
          break;
        default:
          jj_la1[2] = jj_gen;
          break label_2;
        }
        jj_consume_token(7);
        range();
        jj_consume_token(26);
        year();
      }
      break;
    default:
      jj_la1[3] = jj_gen;
      jj_consume_token(-1);
      throw new ParseException();
    }
  }

  /**
   * Parses a start date and an optional end date, checks them against any earlier range in the
   * same input, then makes them the new dates. A later start must equal range.elementAt(0),
   * compared as integers field by field, so 2004/01/01 matches 2004/1/1. If the earlier range had
   * an end, the new one needs the same end, checked against range.elementAt(1). If the earlier
   * range had no end, the new one must have none. Example: an earlier 2004/1/1 followed by
   * 2004/1/4 fails because 4 differs from 1.
   */
  public static final void range() throws ParseException {
	String li = null;
	String ui = null;
    jj_consume_token(13);
    jj_consume_token(27);
    li = singleDate();
    switch (jj_ntk==-1?jj_ntk():jj_ntk) {
    case 11:
      jj_consume_token(11);
      ui = singleDate();
      break;
    default:
      jj_la1[4] = jj_gen;
      ;
    }
    jj_consume_token(28);

    /* Check if the input absolute date is the same as the range dates */
    StringTokenizer t1 = new StringTokenizer(li, "/");

    // dates is non-empty only when an earlier range() ran in this input, since init() empties it;
    // for the first range no check runs.
    if (dates.size() > 0) {
	    StringTokenizer t2 = new StringTokenizer((String)range.elementAt(0), "/"); 
	    int l1 = Integer.parseInt(t1.nextToken());
	    int l2 = Integer.parseInt(t1.nextToken());
	    int l3 = Integer.parseInt(t1.nextToken());
	    int r1 = Integer.parseInt(t2.nextToken());
	    int r2 = Integer.parseInt(t2.nextToken());
	    int r3 = Integer.parseInt(t2.nextToken());

	    if (l1 == r1 && l2 == r2 && l3 == r3) {
	
		    if (ui != null) {
		    	// A new end date is accepted only if the earlier range also had two bounds.
		    	if (dates.size() == 2) {
				     t1 = new StringTokenizer(ui, "/");     
				     t2 = new StringTokenizer((String)range.elementAt(1), "/"); 
				     l1 = Integer.parseInt(t1.nextToken());
				     l2 = Integer.parseInt(t1.nextToken());
				     l3 = Integer.parseInt(t1.nextToken());
				     r1 = Integer.parseInt(t2.nextToken());
				     r2 = Integer.parseInt(t2.nextToken());
				     r3 = Integer.parseInt(t2.nextToken());
				     
				     if (l1 == r1 && l2 == r2 && l3 == r3) {
				     }
				     else
				     	{if (true) throw new ParseException();}
		    	}
		    	else
		    		{if (true) throw new ParseException();}
		    }
		    else {
		    	if (ui == null) {
			    	// An open-ended range cannot follow a range that had an end date.
			    	if (dates.size() == 2) 
			    		{if (true) throw new ParseException();}	
		    	}    		    	
		    }
	    }
	    else
	    	{if (true) throw new ParseException();}
    }
    // A new Vector replaces the old one, so dates holds only the latest bounds.
    dates = new Vector();
    dates.add(li);
    if (ui != null)
     dates.add(ui);
  }

  /**
   * Reads kind 14 and then three values separated by kind 11 inside kind 27/28: a number, kind 12
   * and a number. The first number must be 1, or ParseException is thrown. step becomes "1,*,"
   * plus the trimmed second number, so 1 and 2 give "1,*,2"; month and day follow the same rule.
   */
  public static final void week() throws ParseException {
    Token t1 = null;
    Token t2 = null;
    jj_consume_token(14);
    jj_consume_token(27);
    t1 = jj_consume_token(19);
    jj_consume_token(11);
    jj_consume_token(12);
    jj_consume_token(11);
    t2 = jj_consume_token(19);
    jj_consume_token(28);
    if (Integer.parseInt(t1.image.trim()) == 1) step =
     "1,*," + t2.image.trim();
    else
      {if (true) throw new ParseException();}
  }

  public static final void month() throws ParseException {
    Token t1 = null;
    Token t2 = null;
    jj_consume_token(16);
    jj_consume_token(27);
    t1 = jj_consume_token(19);
    jj_consume_token(11);
    jj_consume_token(12);
    jj_consume_token(11);
    t2 = jj_consume_token(19);
    jj_consume_token(28);
    if (Integer.parseInt(t1.image.trim()) == 1) step =
     "1,*," + t2.image.trim();
    else
      {if (true) throw new ParseException();}
  }

  /**
   * Sets option 7 and appends the kind-17 image to step and the kind-19 image to day,
   * comma-separated after the first entry. Entries A with 2 and then B with 3 give step "A,B" and
   * day "2,3".
   */
  public static final void year() throws ParseException {
    Token name = null;
    Token t = null;
    name = jj_consume_token(17);
    jj_consume_token(26);
    t = jj_consume_token(19);
                                                             option = 7;
    if (step.equals("")) {
    	step = step + name.image.trim();
    	day = day + t.image.trim();
    }
    else {
    	step = step + "," + name.image.trim();    
    	day = day + "," + t.image.trim();	  
    }
  }

  /**
   * Three forms, chosen by the next kind. A single kind-23 name with a number in -3..4, zero
   * excluded, overwrites day with "name(n)" and sets option 6. A list of monthWeekElement entries
   * sets option 5, and a list of monthDateElement numbers sets option 4. Example: -1 passes, while
   * 0 and 5 throw.
   */
  public static final void day_of_month() throws ParseException {
  String day_month = null;
    switch (jj_ntk==-1?jj_ntk():jj_ntk) {
    case 23:
      String na = null;
      Token name = null;
      Token t;
      day_month = null;
      name = jj_consume_token(23);
      jj_consume_token(27);
      switch (jj_ntk==-1?jj_ntk():jj_ntk) {
      case 19:
        t = jj_consume_token(19);
        break;
      case 23:
        // A kind-23 token is let through here only to reach the integer check below, which rejects
        // it unless its text parses as a number.
        t = jj_consume_token(23);
        break;
      default:
        jj_la1[7] = jj_gen;
        jj_consume_token(-1);
        throw new ParseException();
      }
      jj_consume_token(28);
                       na = name.image;
                    // Parsing inside try turns a non-numeric image into ParseException instead of
                    // a NumberFormatException escaping parse().
                    try {
                         Integer.parseInt(t.image.trim());
                    } catch (Exception e) {
                         {if (true) throw new ParseException();}
                    }
                    int nu = Integer.parseInt(t.image.trim());
                    if (nu == 0) {
                       {if (true) throw new ParseException();}
                    } else if (nu <= -4 || nu >= 5) {
                       {if (true) throw new ParseException();}
                    } else {
                       day = na + "(" + nu + ")";
                       option = 6;
                    }
      break;
    case 18:
      monthWeekElement();
      label_3:
      while (true) {
        switch (jj_ntk==-1?jj_ntk():jj_ntk) {
        case 11:
          ;
          break;
        default:
          jj_la1[6] = jj_gen;
          break label_3;
        }
        jj_consume_token(11);
        monthWeekElement();
      }
                option = 5;
      break;
    case 19:
      monthDateElement();
      label_4:
      while (true) {
        switch (jj_ntk==-1?jj_ntk():jj_ntk) {
        case 11:
          ;
          break;
        default:
          jj_la1[5] = jj_gen;
          break label_4;
        }
        jj_consume_token(11);
        monthDateElement();
      }
                option = 4;
      break;
    default:
      jj_la1[8] = jj_gen;
      jj_consume_token(-1);
      throw new ParseException();
    }
  }

  /**
   * Accepts "name(n)" with n in -3..4 and not 0, and through previous requires all entries in one
   * list to share the same n. The numbers -1 then -1 pass, while -1 then 2 fails on the second
   * because previous is already -1. Each entry is appended to day as the name, a space and n.
   */
  public static final void monthWeekElement() throws ParseException {
    String na = null;
    Token name = null;
    Token t;
    name = jj_consume_token(18);
    jj_consume_token(27);
    switch (jj_ntk==-1?jj_ntk():jj_ntk) {
    case 19:
      t = jj_consume_token(19);
      break;
    case 23:
      t = jj_consume_token(23);
      break;
    default:
      jj_la1[9] = jj_gen;
      jj_consume_token(-1);
      throw new ParseException();
    }
    jj_consume_token(28);
                    na = name.image;
                    try {
                         Integer.parseInt(t.image.trim());
                    } catch (Exception e) {
                         {if (true) throw new ParseException();}
                    }
                    int i = Integer.parseInt(t.image.trim());
                    if (i == 0) {
                       {if (true) throw new ParseException();}
                    } else if (i <= -4 || i >= 5) {
                       {if (true) throw new ParseException();}
                    } else {
                    	// previous returns to 0 only through init(), so the same-number rule spans
                    	// the whole input.
                    	if (i != previous && previous != 0) {
			      {if (true) throw new ParseException();}
			    }
			    previous = i;
                    	if (day.equals("")) {
                    		day = day + na + " " + i;
                    	}
                    	else {
                    		day = day + "," + na + " " + i;
                    	}
                    }   
  }

  /**
   * Accepts a day number from 1 to 31 and appends its trimmed text to day, comma-separated after
   * the first, so 5 then 10 gives "5,10".
   */
  public static final void monthDateElement() throws ParseException {
    Token t;
    t = jj_consume_token(19);
               int i = Integer.parseInt(t.image.trim());
               if (i <= 0 || i >= 32)
                    {if (true) throw new ParseException();}
               else {
                    if (day.equals("")) {
                    	day = day + t.image.trim();
                    }
                    else {
                    	day = day + "," + t.image.trim();
                    }
               }
  }

  /**
   * Mirrors day_of_month for weeks: a single kind-23 name with a number in -3..4, zero excluded,
   * sets day to "name(n)" and option 3; a comma list of weekElement entries sets option 2.
   */
  public static final void day_of_week() throws ParseException {
    String day_week = null;
    switch (jj_ntk==-1?jj_ntk():jj_ntk) {
    case 23:
      String na = null;
      Token name = null;
      Token t;
      day_week = null;
      name = jj_consume_token(23);
      jj_consume_token(27);
      switch (jj_ntk==-1?jj_ntk():jj_ntk) {
      case 19:
        t = jj_consume_token(19);
        break;
      case 23:
        t = jj_consume_token(23);
        break;
      default:
        jj_la1[11] = jj_gen;
        jj_consume_token(-1);
        throw new ParseException();
      }
      jj_consume_token(28);
                       na = name.image;
                    try {
                         Integer.parseInt(t.image.trim());
                    } catch (Exception e) {
                         {if (true) throw new ParseException();}
                    }
                    int nu = Integer.parseInt(t.image.trim());
                    if (nu == 0) {
                       {if (true) throw new ParseException();}
                    } else if (nu <= -4 || nu >= 5) {
                       {if (true) throw new ParseException();}
                    } else {
                       day = na + "(" + nu + ")";
                         option = 3;
                    }
      break;
    case 18:
      weekElement();
      label_5:
      while (true) {
        switch (jj_ntk==-1?jj_ntk():jj_ntk) {
        case 11:
          ;
          break;
        default:
          jj_la1[10] = jj_gen;
          break label_5;
        }
        jj_consume_token(11);
        weekElement();
      }
                option = 2;
      break;
    default:
      jj_la1[12] = jj_gen;
      jj_consume_token(-1);
      throw new ParseException();
    }
  }

  /**
   * Appends the untrimmed kind-18 image to day, comma-separated after the first, so three entries
   * give "A,B,C".
   */
  public static final void weekElement() throws ParseException {
    Token t;
    t = jj_consume_token(18);
    if (day.equals(""))
    	day = day + t.image;
    else
	    day = day + "," + t.image;
  }

  public static final void day() throws ParseException {
    Token t1 = null;
    Token t2 = null;
    jj_consume_token(15);
    jj_consume_token(27);
    t1 = jj_consume_token(19);
    jj_consume_token(11);
    jj_consume_token(12);
    jj_consume_token(11);
    t2 = jj_consume_token(19);
    jj_consume_token(28);
    if (Integer.parseInt(t1.image.trim()) == 1) step =
     "1,*," + t2.image.trim() + "";
    else
      {if (true) throw new ParseException();}
  }

  /**
   * Reads year, month and day as three kind-19 tokens split by kind 29. The month must be 1 to 12,
   * and the day 1 to 31 and no more than the month's real length. 2004/2/29 passes because that
   * February has 29 days, while 2003/2/29 throws. The trimmed texts, not normalised numbers, are
   * joined with "/", appended to range and returned.
   */
  public static final String singleDate() throws ParseException {
    Token t1;
    Token t2;
    Token t3;
    t1 = jj_consume_token(19);
    jj_consume_token(29);
    t2 = jj_consume_token(19);
    jj_consume_token(29);
    t3 = jj_consume_token(19);
           {
           if (Integer.parseInt(t2.image.trim()) > 0 && Integer.parseInt(t2.image.trim()) < 13) {
              if (Integer.parseInt(t3.image.trim()) > 0 && Integer.parseInt(t3.image.trim()) < 32) { 
                 Calendar cal = Calendar.getInstance();
                 // The Calendar starts at the current date, so the day goes to 1 before the year
                 // and month; otherwise a current day of 31 would roll a 30-day month forward and
                 // give the wrong maximum.
                 cal.set(Calendar.DAY_OF_MONTH, 1);
                 cal.set(Calendar.YEAR, Integer.parseInt(t1.image.trim()));
                 cal.set(Calendar.MONTH, Integer.parseInt(t2.image.trim()) - 1);
                 if (Integer.parseInt(t3.image.trim()) <= cal.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                     cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(t3.image.trim()));
                     String absDate = t1.image.trim() + "/" + t2.image.trim() + "/" + t3.image.trim();
                     range.add(absDate);
                     {if (true) return absDate;}
                 } else
                  {if (true) throw new ParseException();}
              } else
               {if (true) throw new ParseException();}
           } else {
              {if (true) throw new ParseException();}
           }
        }
    throw new Error("Missing return statement in function");
  }

  /**
   * One or more unary terms joined by kind 7; the only result left behind is the names added by
   * element.
   */
  public static final void merge() throws ParseException {
    unary();
    label_6:
    while (true) {
      switch (jj_ntk==-1?jj_ntk():jj_ntk) {
      case 7:
        ;
        break;
      default:
        jj_la1[13] = jj_gen;
        break label_6;
      }
      jj_consume_token(7);
      unary();
    }
  }

  /**
   * An optional kind-10 prefix before an element; the prefix leaves nothing in the results.
   */
  public static final void unary() throws ParseException {
    switch (jj_ntk==-1?jj_ntk():jj_ntk) {
    case 10:
      jj_consume_token(10);
      element();
      break;
    case 23:
    case 27:
      element();
      break;
    default:
      jj_la1[14] = jj_gen;
      jj_consume_token(-1);
      throw new ParseException();
    }
  }

  /**
   * Either a kind-23 name, added trimmed to name after its increment suffixes are read, or a
   * nested merge inside kind 27/28 followed by suffixes. Nested names join the same flat list, so
   * grouping is not kept.
   */
  public static final void element() throws ParseException {
    Token t;
    switch (jj_ntk==-1?jj_ntk():jj_ntk) {
    case 23:
      t = jj_consume_token(23);
      increment();
                    if (t.kind == 23)
                    	name.add((t.image).trim());
      break;
    case 27:
      jj_consume_token(27);
      merge();
      jj_consume_token(28);
      increment();
      break;
    default:
      jj_la1[15] = jj_gen;
      jj_consume_token(-1);
      throw new ParseException();
    }
  }

  /**
   * Zero or more suffixes. Each is three values separated by kind 11 inside kind 27/28: a number,
   * a kind 12 or a number, then a number. They are checked only by token kind and are not stored.
   */
  public static final void increment() throws ParseException {
    label_7:
    while (true) {
      switch (jj_ntk==-1?jj_ntk():jj_ntk) {
      case 27:
        ;
        break;
      default:
        jj_la1[16] = jj_gen;
        break label_7;
      }
      jj_consume_token(27);
      jj_consume_token(19);
      jj_consume_token(11);
      switch (jj_ntk==-1?jj_ntk():jj_ntk) {
      case 12:
        jj_consume_token(12);
        break;
      case 19:
        jj_consume_token(19);
        break;
      default:
        jj_la1[17] = jj_gen;
        jj_consume_token(-1);
        throw new ParseException();
      }
      jj_consume_token(11);
      jj_consume_token(19);
      jj_consume_token(28);
    }
  }

  /**
   * Set by the first construction; every later construction prints a message and throws Error,
   * because all parser state is static.
   */
  static private boolean jj_initialized_once = false;
  public static JFRecurrenceParserTokenManager token_source;
  static SimpleCharStream jj_input_stream;
  /**
   * token is the last consumed token, and its next chain caches tokens already read ahead; jj_nt
   * is the token jj_ntk last peeked at.
   */
  public static Token token, jj_nt;
  /**
   * Kind of the next token, or -1 when it has not been fetched yet; every consume resets it.
   */
  private static int jj_ntk;
  /**
   * Counts successful consumes; an equal jj_la1 entry marks a choice point tried since the last
   * success.
   */
  private static int jj_gen;
  /**
   * One slot per choice point, holding jj_gen from the last time that point fell to its default
   * branch.
   */
  private static final int[] jj_la1 = new int[18];
  static private int[] jj_la1_0;
  static {
	   jj_la1_0();
	}
	private static void jj_la1_0() {
	   // Bit j of entry i marks token kind j as one that choice point i accepts;
	   // generateParseException reads this table.
	   jj_la1_0 = new int[] {0x8882411,0x800,0x80,0x3c000,0x800,0x800,0x800,0x880000,0x8c0000,0x880000,0x800,0x880000,0x840000,0x80,0x8800400,0x8800000,0x8000000,0x81000,};
	}

  /** Constructor with InputStream. */
  public JFRecurrenceParser(InputStream stream) {
     // Builds the character stream and token manager from the stream and resets the lookahead
     // state.
     if (jj_initialized_once) {
       System.out.println("ERROR: Second call to constructor of static parser.  You must");
       System.out.println("       either use ReInit() or set the JavaCC option STATIC to false");
       System.out.println("       during parser generation.");
       throw new Error();
     }
     jj_initialized_once = true;
     jj_input_stream = new SimpleCharStream(stream, 1, 1);
     token_source = new JFRecurrenceParserTokenManager(jj_input_stream);
     token = new Token();
     jj_ntk = -1;
     jj_gen = 0;
     for (int i = 0; i < 18; i++) jj_la1[i] = -1;
  }

  /** Reinitialise. */
  public static void ReInit(InputStream stream) {
     // Resets the stream, token chain and lookahead records for a new input; the result fields are
     // untouched, so init() is still needed.
     jj_input_stream.ReInit(stream, 1, 1);
     token_source.ReInit(jj_input_stream);
     token = new Token();
     jj_ntk = -1;
     jj_gen = 0;
     for (int i = 0; i < 18; i++) jj_la1[i] = -1;
  }

  /** Constructor. */
  public JFRecurrenceParser(Reader stream) {
     if (jj_initialized_once) {
       System.out.println("ERROR: Second call to constructor of static parser.  You must");
       System.out.println("       either use ReInit() or set the JavaCC option STATIC to false");
       System.out.println("       during parser generation.");
       throw new Error();
     }
     jj_initialized_once = true;
     jj_input_stream = new SimpleCharStream(stream, 1, 1);
     token_source = new JFRecurrenceParserTokenManager(jj_input_stream);
     token = new Token();
     jj_ntk = -1;
     jj_gen = 0;
     for (int i = 0; i < 18; i++) jj_la1[i] = -1;
  }

  /** Reinitialise. */
  public static void ReInit(Reader stream) {
     jj_input_stream.ReInit(stream, 1, 1);
     token_source.ReInit(jj_input_stream);
     token = new Token();
     jj_ntk = -1;
     jj_gen = 0;
     for (int i = 0; i < 18; i++) jj_la1[i] = -1;
  }

  /** Constructor with generated Token Manager. */
  public JFRecurrenceParser(JFRecurrenceParserTokenManager tm) {
     if (jj_initialized_once) {
       System.out.println("ERROR: Second call to constructor of static parser.  You must");
       System.out.println("       either use ReInit() or set the JavaCC option STATIC to false");
       System.out.println("       during parser generation.");
       throw new Error();
     }
     jj_initialized_once = true;
     // Uses the given token manager as the token source.
     token_source = tm;
     token = new Token();
     jj_ntk = -1;
     jj_gen = 0;
     for (int i = 0; i < 18; i++) jj_la1[i] = -1;
  }

  /** Reinitialise. */
  public void ReInit(JFRecurrenceParserTokenManager tm) {
     token_source = tm;
     token = new Token();
     jj_ntk = -1;
     jj_gen = 0;
     for (int i = 0; i < 18; i++) jj_la1[i] = -1;
  }

  private static final Token jj_consume_token(int kind) throws ParseException {
    Token oldToken;
    // Advances along the cached chain, or fetches a new token, and counts a kind match in jj_gen.
    // On a mismatch it restores the previous token so the error points before the bad one, records
    // the wanted kind and throws.
    if ((oldToken = token).next != null) token = token.next;
    else token = token.next = token_source.getNextToken();
    jj_ntk = -1;
    if (token.kind == kind) {
      jj_gen++;
      return token;
    }
    token = oldToken;
    jj_kind = kind;
    throw generateParseException();
  }

  /** Get the next Token. */
  public static final Token getNextToken() {
    // Advances one token with no kind check, still bumping jj_gen.
    if (token.next != null) token = token.next;
    else token = token.next = token_source.getNextToken();
    jj_ntk = -1;
    jj_gen++;
    return token;
  }

  /** Get the specific Token. */
  public static final Token getToken(int index) {
    // Walks index tokens past the current one, fetching as needed, without consuming; index 0
    // returns the current token.
    Token t = token;
    for (int i = 0; i < index; i++) {
      if (t.next != null) t = t.next;
      else t = t.next = token_source.getNextToken();
    }
    return t;
  }

  /**
   * Peeks at the next token's kind, fetching it into the chain if absent, and caches it in jj_ntk
   * so repeated switches do not refetch.
   */
  private static final int jj_ntk() {
    if ((jj_nt=token.next) == null)
      return (jj_ntk = (token.next=token_source.getNextToken()).kind);
    else
      return (jj_ntk = jj_nt.kind);
  }

  private static java.util.Vector jj_expentries = new java.util.Vector();
  private static int[] jj_expentry;
  private static int jj_kind = -1;

  /** Generate ParseException. */
  public static final ParseException generateParseException() {
    // Builds the expected-token list from the kind jj_consume_token last asked for and the
    // accepted kinds of every choice point whose jj_la1 entry equals the current jj_gen. Each
    // expected kind becomes a one-element sequence in the exception.
    jj_expentries.removeAllElements();
    boolean[] la1tokens = new boolean[30];
    for (int i = 0; i < 30; i++) {
      la1tokens[i] = false;
    }
    if (jj_kind >= 0) {
      la1tokens[jj_kind] = true;
      // Clearing jj_kind keeps a later error from reporting this kind again.
      jj_kind = -1;
    }
    for (int i = 0; i < 18; i++) {
      if (jj_la1[i] == jj_gen) {
        for (int j = 0; j < 32; j++) {
          if ((jj_la1_0[i] & (1<<j)) != 0) {
            la1tokens[j] = true;
          }
        }
      }
    }
    for (int i = 0; i < 30; i++) {
      if (la1tokens[i]) {
        jj_expentry = new int[1];
        jj_expentry[0] = i;
        jj_expentries.addElement(jj_expentry);
      }
    }
    int[][] exptokseq = new int[jj_expentries.size()][];
    for (int i = 0; i < jj_expentries.size(); i++) {
      exptokseq[i] = (int[])jj_expentries.elementAt(i);
    }
    return new ParseException(token, exptokseq, tokenImage);
  }

  /** Enable tracing. */
  public static final void enable_tracing() {
  }

  /** Disable tracing. */
  public static final void disable_tracing() {
  }

}
