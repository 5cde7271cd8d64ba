/*
 * Checks the static recurrence parser by parsing one valid expression and reading back its option,
 * step, days and range dates, then feeding three malformed expressions that must be refused. Every
 * case goes through parserOn, which points the single shared parser at new input and calls init
 * before JFRecurrenceParser.parse is called. Because of that, the cases run one after another on
 * the same static state.
 */
package com.platform.LSFJobFlow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.StringReader;
import java.util.Arrays;

import org.junit.Test;

public class RecurrenceParserTest {

    /** The parser is static: it is built once and fed again through ReInit, as main does. */
    private static JFRecurrenceParser parserOn(String expression) {
        // The class lock covers only the swap of input and the init call; parse itself runs after
        // the lock is released.
        synchronized (JFRecurrenceParser.class) {
            StringReader in = new StringReader(expression + "\n");
            // Only the first call constructs a parser; after that, ReInit gives the existing one
            // the new reader.
            if (JFRecurrenceParser.parser == null) {
                JFRecurrenceParser.parser = new JFRecurrenceParser(in);
            } else {
                JFRecurrenceParser.ReInit(in);
            }
            JFRecurrenceParser.parser.init();
            return JFRecurrenceParser.parser;
        }
    }

    @Test
    public void readsAWeeklyRecurrence() throws Exception {
        JFRecurrenceParser p = parserOn("RANGE(2002/1/1,2003/1/2):week(1,*,2):MON,TUE,WED");
        // For the week form, parse returns option 2, the same value getOption reports next.
        assertEquals(2, JFRecurrenceParser.parse());
        assertEquals(2, p.getOption());
        assertEquals("1,*,2", p.getStep());
        assertEquals("MON,TUE,WED", p.getDay());
        assertEquals(Arrays.asList("2002/1/1", "2003/1/2"), p.getDates());
    }

    @Test
    public void refusesMalformedExpressions() throws Exception {
        parserOn("RANGE(2002/1/1:day(1,*,1)");
        try {
            JFRecurrenceParser.parse();
            fail("missing bracket accepted");
        } catch (ParseException e) {
            // Column 15 is the colon straight after 2002/1/1: RANGE( takes columns 1 to 6 and the
            // date takes 7 to 14, so the missing bracket is reported at the first token that
            // cannot follow the date.
            assertTrue(e.getMessage(), e.getMessage().startsWith("Encountered \":\" at line 1, column 15."));
        }
        // The form is right but 2003 is no leap year, so February 29 must fail as a date.
        parserOn("RANGE(2003/2/29):day(1,*,1)");
        try {
            JFRecurrenceParser.parse();
            fail("29 February 2003 accepted");
        } catch (ParseException e) {
            // expected
        }
        // The é sits at column 28: RANGE(2003/2/1):day(1,*,1) ends at column 26 and the space is
        // 27. The token manager, not the grammar, rejects it, so a TokenMgrError is expected
        // rather than a ParseException.
        parserOn("RANGE(2003/2/1):day(1,*,1) \u00e9");
        try {
            JFRecurrenceParser.parse();
            fail("a letter outside ASCII accepted");
        } catch (TokenMgrError e) {
            assertTrue(e.getMessage(), e.getMessage().contains("column 28"));
        }
    }
}
