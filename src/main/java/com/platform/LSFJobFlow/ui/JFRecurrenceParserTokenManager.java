/*
 * Splits recurrence text into tokens for the recurrence parser, one token per getNextToken call.
 * All lexer state is static, so only one instance may be constructed, and later input is supplied
 * through ReInit. Each call first tries the fixed literals (punctuation, RANGE, week, day, month)
 * with a chain of character switches. Input that no literal matches, or that only partly matches
 * one, goes to an NFA in jjMoveNfa_0, which finds the longest match for identifiers, digit-class
 * runs, three-letter uppercase words and && or || operators. The winning kind and its end position
 * are kept in jjmatchedKind and jjmatchedPos, and getNextToken backs up any extra lookahead,
 * builds the Token and drops kinds not set in jjtoToken.
 */
package com.platform.LSFJobFlow.ui;

class JFRecurrenceParserTokenManager implements JFRecurrenceParserConstants {
  public static java.io.PrintStream debugStream = System.out;
  /**
   * Indexed by token kind: a non-null entry is the fixed image given to the Token, while null
   * makes jjFillToken take the matched text from the stream.
   */
  public static final String[] jjstrLiteralImages = { "", null, null, null, "\n", "-", null, null, null, null, "!",
      ",", "*", "RANGE", "week", "day", "month", null, null, null, null, null, null, null, null, null, ":", "(", ")",
      "/" };
  /**
   * Only one lexical state exists, so SwitchTo accepts 0 alone.
   */
  public static final String[] lexStateNames = { "DEFAULT", };
  /**
   * Bit n set means kind n is returned to the parser; getNextToken indexes it with kind >> 6 and
   * kind & 077. Kinds 1 to 3 are clear here and set in jjtoSkip (14 is bits 1 to 3), so a match of
   * those kinds is dropped and scanning restarts.
   */
  static final long[] jjtoToken = { 1023409393L, };
  static final long[] jjtoSkip = { 14L, };
  private static SimpleCharStream input_stream;
  /**
   * For each NFA state, the round in which it was last queued; jjCheckNAdd compares it with
   * jjround so a state is queued at most once per character.
   */
  private static final int[] jjrounds = new int[59];
  /**
   * Two halves of 59 slots: states for the current character are read from one half while states
   * for the next character are written to the other, and jjMoveNfa_0 swaps the halves after each
   * character.
   */
  private static final int[] jjstateSet = new int[2 * 59];
  /**
   * Character under examination, shared by the literal chain and the NFA; each readChar overwrites
   * it.
   */
  protected static char curChar;
  static int curLexState = 0;
  static int defaultLexState = 0;
  static int jjnewStateCnt;
  static int jjround;
  /**
   * Best match so far: its kind and the zero-based index of its last character, with kind
   * 0x7fffffff meaning nothing matched yet.
   */
  static int jjmatchedPos;
  static int jjmatchedKind;

  public static void setDebugStream(java.io.PrintStream ds) {
    debugStream = ds;
  }

  /**
   * Called when the literal chain stops after pos + 1 matched characters, with bit n of active1
   * set for each literal kind still possible. Returns the NFA state to resume in, or -1 for none.
   * A live prefix of RANGE, week, day or month (122880 is bits 13 to 16) is also an identifier
   * prefix, so kind 23 is recorded and scanning resumes in state 20; for example "mon5" ends up as
   * kind 23.
   */
  private static final int jjStopStringLiteralDfa_0(int pos, long active1) {
    switch (pos) {
    case 0:
      if ((active1 & 2L) != 0L)
        return 59;
      if ((active1 & 122880L) != 0L) {
        jjmatchedKind = 23;
        return 20;
      }
      if ((active1 & 32L) != 0L)
        return 20;
      return -1;
    case 1:
      if ((active1 & 122880L) != 0L) {
        jjmatchedKind = 23;
        jjmatchedPos = 1;
        return 20;
      }
      return -1;
    case 2:
      if ((active1 & 90112L) != 0L) {
        jjmatchedKind = 23;
        jjmatchedPos = 2;
        return 20;
      }
      if ((active1 & 32768L) != 0L) {
        return 20;
      }
      return -1;
    case 3:
      if ((active1 & 73728L) != 0L) {
        jjmatchedKind = 23;
        jjmatchedPos = 3;
        return 20;
      }
      if ((active1 & 16384L) != 0L)
        return 20;
      return -1;
    default:
      return -1;
    }
  }

  /**
   * Leaves the literal chain for the NFA: it starts in the state chosen for the matched prefix and
   * examines the character already in curChar at position pos + 1.
   */
  private static final int jjStartNfa_0(int pos, long active1) {
    return jjMoveNfa_0(jjStopStringLiteralDfa_0(pos, active1), pos + 1);
  }

  /**
   * Accepts a literal whose last character is at pos with no lookahead and returns the count of
   * characters consumed.
   */
  private static final int jjStopAtPos(int pos, int kind) {
    jjmatchedKind = kind;
    jjmatchedPos = pos;
    return pos + 1;
  }

  /**
   * Records a complete literal ending at pos, then reads one more character so the NFA from state
   * can extend it; a longer NFA match overwrites jjmatchedKind. For "days", kind 15 is recorded at
   * pos 2, then state 20 accepts the s and kind 23 at pos 3 wins. At end of input the literal
   * stands.
   */
  private static final int jjStartNfaWithStates_0(int pos, int kind, int state) {
    jjmatchedKind = kind;
    jjmatchedPos = pos;
    try {
      curChar = input_stream.readChar();
    } catch (java.io.IOException e) {
      return pos + 1;
    }
    return jjMoveNfa_0(state, pos + 1);
  }

  /**
   * First character of a token. Characters with a one-character token stop at once; space and
   * minus record kinds 1 and 5 but continue in the NFA; R, d, m and w start the chains for RANGE,
   * day, month and week with the candidate kind as a one-bit mask (8192 is kind 13); any other
   * character goes straight to NFA state 0.
   */
  private static final int jjMoveStringLiteralDfa0_0() {
    switch (curChar) {
    case 10:
      return jjStopAtPos(0, 4);
    case 32:
      return jjStartNfaWithStates_0(0, 1, 59);
    case 33:
      return jjStopAtPos(0, 10);
    case 40:
      return jjStopAtPos(0, 27);
    case 41:
      return jjStopAtPos(0, 28);
    case 42:
      return jjStopAtPos(0, 12);
    case 44:
      return jjStopAtPos(0, 11);
    case 45:
      return jjStartNfaWithStates_0(0, 5, 20);
    case 47:
      return jjStopAtPos(0, 29);
    case 58:
      return jjStopAtPos(0, 26);
    case 82:
      return jjMoveStringLiteralDfa1_0(8192L);
    case 100:
      return jjMoveStringLiteralDfa1_0(32768L);
    case 109:
      return jjMoveStringLiteralDfa1_0(65536L);
    case 119:
      return jjMoveStringLiteralDfa1_0(16384L);
    default:
      return jjMoveNfa_0(0, 0);
    }
  }

  /**
   * Second literal character: each case passes the bit of the literal this character continues,
   * and a character that continues none falls back to the NFA with one matched character.
   */
  private static final int jjMoveStringLiteralDfa1_0(long active1) {
    try {
      curChar = input_stream.readChar();
    } catch (java.io.IOException e) {
      // End of input after one character: record any identifier match for the prefix and report
      // one character consumed.
      jjStopStringLiteralDfa_0(0, active1);
      return 1;
    }
    switch (curChar) {
    case 65:
      return jjMoveStringLiteralDfa2_0(active1, 8192L);
    case 97:
      return jjMoveStringLiteralDfa2_0(active1, 32768L);
    case 101:
      return jjMoveStringLiteralDfa2_0(active1, 16384L);
    case 111:
      return jjMoveStringLiteralDfa2_0(active1, 65536L);
    default:
      break;
    }
    return jjStartNfa_0(0, active1);
  }

  /**
   * old1 holds the previous candidates and active1 the bit the previous character selected; an
   * empty intersection means that character led nowhere. For "Ra", R offers only RANGE but a
   * selects day, so state 20 takes over and "Ra" continues as kind 23.
   */
  private static final int jjMoveStringLiteralDfa2_0(long old1, long active1) {
    if (((active1 &= old1)) == 0L)
      return jjStartNfa_0(0, old1);
    try {
      curChar = input_stream.readChar();
    } catch (java.io.IOException e) {
      jjStopStringLiteralDfa_0(1, active1);
      return 2;
    }
    switch (curChar) {
    case 78:
      return jjMoveStringLiteralDfa3_0(active1, 8192L);
    case 101:
      return jjMoveStringLiteralDfa3_0(active1, 16384L);
    case 110:
      return jjMoveStringLiteralDfa3_0(active1, 65536L);
    case 121:
      // The y completes day; the literal is recorded at pos 2 and state 20 may still extend it
      // into an identifier.
      if ((active1 & 32768L) != 0L)
        return jjStartNfaWithStates_0(2, 15, 20);
      break;
    default:
      break;
    }
    return jjStartNfa_0(1, active1);
  }

  private static final int jjMoveStringLiteralDfa3_0(final long old1, long active1) {
    if (((active1 &= old1)) == 0L)
      return jjStartNfa_0(1, old1);
    try {
      curChar = input_stream.readChar();
    } catch (java.io.IOException e) {
      jjStopStringLiteralDfa_0(2, active1);
      return 3;
    }
    switch (curChar) {
    case 71:
      return jjMoveStringLiteralDfa4_0(active1, 8192L);
    case 107:
      if ((active1 & 16384L) != 0L)
        return jjStartNfaWithStates_0(3, 14, 20);
      break;
    case 116:
      return jjMoveStringLiteralDfa4_0(active1, 65536L);
    default:
      break;
    }
    return jjStartNfa_0(2, active1);
  }

  private static final int jjMoveStringLiteralDfa4_0(final long old1, long active1) {
    if (((active1 &= old1)) == 0L)
      return jjStartNfa_0(2, old1);
    try {
      curChar = input_stream.readChar();
    } catch (java.io.IOException e) {
      jjStopStringLiteralDfa_0(3, active1);
      return 4;
    }
    switch (curChar) {
    case 69:
      // E completes RANGE and h completes month, each recorded at pos 4 before the NFA looks for a
      // longer identifier.
      if ((active1 & 8192L) != 0L)
        return jjStartNfaWithStates_0(4, 13, 20);
      break;
    case 104:
      if ((active1 & 65536L) != 0L)
        return jjStartNfaWithStates_0(4, 16, 20);
      break;
    default:
      break;
    }
    return jjStartNfa_0(3, active1);
  }

  /**
   * Queues state for the next character unless it is already queued in this round.
   */
  private static final void jjCheckNAdd(int state) {
    if (jjrounds[state] != jjround) {
      jjstateSet[jjnewStateCnt++] = state;
      jjrounds[state] = jjround;
    }
  }

  /**
   * Copies jjnextStates[start..end], both ends inclusive, into the next set without the duplicate
   * check.
   */
  private static final void jjAddStates(int start, int end) {
    do {
      jjstateSet[jjnewStateCnt++] = jjnextStates[start];
    } while (start++ != end);
  }

  private static final void jjCheckNAddTwoStates(int state1, int state2) {
    jjCheckNAdd(state1);
    jjCheckNAdd(state2);
  }

  /**
   * Same inclusive range as jjAddStates, but through jjCheckNAdd, so a state already queued this
   * round is not added twice.
   */
  private static final void jjCheckNAddStates(int start, int end) {
    do {
      jjCheckNAdd(jjnextStates[start]);
    } while (start++ != end);
  }

  private static final void jjCheckNAddStates(int start) {
    jjCheckNAdd(jjnextStates[start]);
    jjCheckNAdd(jjnextStates[start + 1]);
  }

  /**
   * Follow-up state lists addressed by index range: 0 to 2 after a space, 3 to 6 for states 55 to
   * 58, and 7 to 9, 10 to 12, 13 to 14, 15 to 16, 17 to 19 and 20 to 21 for the second letter
   * after M, S, F, A, J and T.
   */
  static final int[] jjnextStates = { 1, 4, 6, 55, 56, 57, 58, 50, 52, 53, 44, 46, 48, 39, 41, 34, 36, 28, 29, 31, 23,
      25, };

  /**
   * Runs the NFA from startState with curChar at position curPos, one round per character, until
   * no state survives or input ends. In each round every live state tests curChar and queues
   * successors; among accepting states the smallest kind wins, and that kind and curPos are
   * stored, so the result is the longest match with ties going to the lower kind. Returns the
   * count of characters read, which can exceed jjmatchedPos + 1.
   */
  private static final int jjMoveNfa_0(int startState, int curPos) {
    int startsAt = 0;
    // Successors are written from slot 59 while the single start state is read from slot 0.
    jjnewStateCnt = 59;
    int i = 1;
    jjstateSet[0] = startState;
    int kind = 0x7fffffff;
    for (;;) {
      // A new round number makes every jjrounds entry stale so states can be queued again; when
      // the counter reaches the largest int, all entries are reset.
      if (++jjround == 0x7fffffff)
        ReInitRounds();
      // Codes below 64 are tested as bit curChar of a 64-bit class mask, codes 64 to 127 as bit
      // curChar & 077 of separate masks, and higher codes match no state.
      if (curChar < 64) {
        long l = 1L << curChar;
        do {
          switch (jjstateSet[--i]) {
          case 0:
            // A character in this class starts kind 23 through state 20, which keeps looping on
            // the same class.
            if ((0x3ff200000000000L & l) != 0L) {
              if (kind > 23)
                kind = 23;
              jjCheckNAdd(20);
            } else if ((0xf80048f800000000L & l) != 0L) {
              if (kind > 6)
                kind = 6;
            } else if (curChar == 42) {
              if (kind > 21)
                kind = 21;
            } else if (curChar == 32) {
              jjCheckNAddStates(0, 2);
            }
            // A character of this class also starts states 55 to 58, which loop on it and accept
            // kinds 19 to 22; with all four live and state 20 too, kind 19 wins each round, so
            // "42" gives kind 19 ending at pos 1.
            if ((0x3ff000000000000L & l) != 0L) {
              if (kind > 19)
                kind = 19;
              jjCheckNAddStates(3, 6);
            } else if (curChar == 38) {
              jjstateSet[jjnewStateCnt++] = 2;
            }
            break;
          // State 59 follows a single leading space: more spaces, or an & or |, can build an
          // operator token; otherwise only the skipped kind 1 remains.
          case 59:
            if (curChar == 38) {
              jjstateSet[jjnewStateCnt++] = 2;
            } else if (curChar == 32) {
              jjCheckNAddStates(0, 2);
            }
            break;
          case 4:
            if (curChar == 38)
              jjstateSet[jjnewStateCnt++] = 2;
            break;
          case 20:
            if ((0x3ff200000000000L & l) == 0L)
              break;
            if (kind > 23)
              kind = 23;
            jjCheckNAdd(20);
            break;
          case 54:
            if ((0x3ff000000000000L & l) == 0L)
              break;
            if (kind > 19)
              kind = 19;
            jjCheckNAddStates(3, 6);
            break;
          // Spaces after && or || keep kind 7, so trailing spaces join the operator token.
          case 3:
            if (curChar != 32)
              break;
            if (kind > 7)
              kind = 7;
            jjCheckNAdd(3);
            break;
          case 1:
            if (curChar == 32)
              jjCheckNAddStates(0, 2);
            break;
          case 19:
            if (curChar == 42)
              kind = 21;
            break;
          // The second & completes kind 7. For " && " the match runs from the first space through
          // the trailing space.
          case 2:
            if (curChar != 38)
              break;
            if (kind > 7)
              kind = 7;
            jjCheckNAdd(3);
            break;
          // States 55 to 58 test the same class and are queued together, so only kind 19 is ever
          // reported among them.
          case 55:
            if ((0x3ff000000000000L & l) == 0L)
              break;
            if (kind > 19)
              kind = 19;
            jjCheckNAdd(55);
            break;
          case 56:
            if ((0x3ff000000000000L & l) == 0L)
              break;
            if (kind > 20)
              kind = 20;
            jjCheckNAdd(56);
            break;
          case 57:
            if ((0x3ff000000000000L & l) == 0L)
              break;
            if (kind > 21)
              kind = 21;
            jjCheckNAdd(57);
            break;
          case 58:
            if ((0x3ff000000000000L & l) == 0L)
              break;
            if (kind > 22)
              kind = 22;
            jjCheckNAdd(58);
            break;
          default:
            break;
          }
        } while (i != startsAt);
      } else if (curChar < 128) {
        long l = 1L << (curChar & 077);
        do {
          switch (jjstateSet[--i]) {
          case 0:
            if ((0x7fffffe87ffffffL & l) != 0L) {
              if (kind > 23)
                kind = 23;
              jjCheckNAdd(20);
            } else if ((0x3800000068000000L & l) != 0L) {
              if (kind > 6)
                kind = 6;
            }
            // Uppercase first letters fan out into word chains: twelve words end with kind 17
            // (JAN, FEB, MAR, APR, MAY, JUN, JUL, AUG, SEP, OCT, NOV, DEC) and seven with kind 18
            // (MON, TUE, WED, THU, FRI, SAT, SUN). Because state 20 is live too, "JAN" yields kind
            // 17 but "JANE" continues and yields kind 23.
            if (curChar == 77)
              jjAddStates(7, 9);
            else if (curChar == 83)
              jjAddStates(10, 12);
            else if (curChar == 70)
              jjAddStates(13, 14);
            else if (curChar == 65)
              jjAddStates(15, 16);
            else if (curChar == 74)
              jjAddStates(17, 19);
            else if (curChar == 84)
              jjAddStates(20, 21);
            else if (curChar == 87)
              jjstateSet[jjnewStateCnt++] = 17;
            else if (curChar == 68)
              jjstateSet[jjnewStateCnt++] = 14;
            else if (curChar == 78)
              jjstateSet[jjnewStateCnt++] = 11;
            else if (curChar == 79)
              jjstateSet[jjnewStateCnt++] = 8;
            else if (curChar == 124)
              jjstateSet[jjnewStateCnt++] = 5;
            break;
          case 59:
            if (curChar == 124)
              jjstateSet[jjnewStateCnt++] = 5;
            break;
          case 6:
            if (curChar == 124)
              jjstateSet[jjnewStateCnt++] = 5;
            break;
          case 5:
            if (curChar != 124)
              break;
            if (kind > 7)
              kind = 7;
            jjstateSet[jjnewStateCnt++] = 3;
            break;
          case 20:
            if ((0x7fffffe87ffffffL & l) == 0L)
              break;
            if (kind > 23)
              kind = 23;
            jjCheckNAdd(20);
            break;
          // Each word is a chain with one state per letter; for OCT, O queues 8, C in state 8
          // queues 7, and T in state 7 accepts kind 17.
          case 7:
            if (curChar == 84 && kind > 17)
              kind = 17;
            break;
          case 8:
            if (curChar == 67)
              jjstateSet[jjnewStateCnt++] = 7;
            break;
          case 9:
            if (curChar == 79)
              jjstateSet[jjnewStateCnt++] = 8;
            break;
          case 10:
            if (curChar == 86 && kind > 17)
              kind = 17;
            break;
          case 11:
            if (curChar == 79)
              jjstateSet[jjnewStateCnt++] = 10;
            break;
          case 12:
            if (curChar == 78)
              jjstateSet[jjnewStateCnt++] = 11;
            break;
          case 13:
            if (curChar == 67 && kind > 17)
              kind = 17;
            break;
          case 14:
            if (curChar == 69)
              jjstateSet[jjnewStateCnt++] = 13;
            break;
          case 15:
            if (curChar == 68)
              jjstateSet[jjnewStateCnt++] = 14;
            break;
          case 16:
            if (curChar == 68 && kind > 18)
              kind = 18;
            break;
          case 17:
            if (curChar == 69)
              jjstateSet[jjnewStateCnt++] = 16;
            break;
          case 18:
            if (curChar == 87)
              jjstateSet[jjnewStateCnt++] = 17;
            break;
          case 21:
            if (curChar == 84)
              jjAddStates(20, 21);
            break;
          case 22:
            if (curChar == 69 && kind > 18)
              kind = 18;
            break;
          case 23:
            if (curChar == 85)
              jjstateSet[jjnewStateCnt++] = 22;
            break;
          case 24:
            if (curChar == 85 && kind > 18)
              kind = 18;
            break;
          case 25:
            if (curChar == 72)
              jjstateSet[jjnewStateCnt++] = 24;
            break;
          case 26:
            if (curChar == 74)
              jjAddStates(17, 19);
            break;
          case 27:
            if (curChar == 78 && kind > 17)
              kind = 17;
            break;
          // JAN and JUN share final state 27, so it is added through jjCheckNAdd to stay queued
          // once per round.
          case 29:
            if (curChar == 85)
              jjCheckNAdd(27);
            break;
          case 28:
            if (curChar == 65)
              jjCheckNAdd(27);
            break;
          case 30:
            if (curChar == 76 && kind > 17)
              kind = 17;
            break;
          case 31:
            if (curChar == 85)
              jjstateSet[jjnewStateCnt++] = 30;
            break;
          case 32:
            if (curChar == 65)
              jjAddStates(15, 16);
            break;
          case 33:
            if (curChar == 82 && kind > 17)
              kind = 17;
            break;
          case 34:
            if (curChar == 80)
              jjCheckNAdd(33);
            break;
          case 35:
            if (curChar == 71 && kind > 17)
              kind = 17;
            break;
          case 36:
            if (curChar == 85)
              jjstateSet[jjnewStateCnt++] = 35;
            break;
          case 37:
            if (curChar == 70)
              jjAddStates(13, 14);
            break;
          case 38:
            if (curChar == 66 && kind > 17)
              kind = 17;
            break;
          case 39:
            if (curChar == 69)
              jjstateSet[jjnewStateCnt++] = 38;
            break;
          case 40:
            if (curChar == 73 && kind > 18)
              kind = 18;
            break;
          case 41:
            if (curChar == 82)
              jjstateSet[jjnewStateCnt++] = 40;
            break;
          case 42:
            if (curChar == 83)
              jjAddStates(10, 12);
            break;
          case 43:
            if (curChar == 80 && kind > 17)
              kind = 17;
            break;
          case 44:
            if (curChar == 69)
              jjstateSet[jjnewStateCnt++] = 43;
            break;
          case 45:
            if (curChar == 84 && kind > 18)
              kind = 18;
            break;
          case 46:
            if (curChar == 65)
              jjstateSet[jjnewStateCnt++] = 45;
            break;
          case 47:
            if (curChar == 78 && kind > 18)
              kind = 18;
            break;
          case 48:
            if (curChar == 85)
              jjCheckNAdd(47);
            break;
          case 49:
            if (curChar == 77)
              jjAddStates(7, 9);
            break;
          case 50:
            if (curChar == 65)
              jjCheckNAdd(33);
            break;
          case 51:
            if (curChar == 89 && kind > 17)
              kind = 17;
            break;
          case 52:
            if (curChar == 65)
              jjstateSet[jjnewStateCnt++] = 51;
            break;
          case 53:
            if (curChar == 79)
              jjCheckNAdd(47);
            break;
          default:
            break;
          }
        } while (i != startsAt);
      } else {
        int i2 = (curChar & 0xff) >> 6;
        long l2 = 1L << (curChar & 077);
        do {
          switch (jjstateSet[--i]) {
          default:
            break;
          }
        } while (i != startsAt);
      }
      // Later rounds overwrite this, which is what makes the longest match win.
      if (kind != 0x7fffffff) {
        jjmatchedKind = kind;
        jjmatchedPos = curPos;
        kind = 0x7fffffff;
      }
      ++curPos;
      // Swap halves: i takes the end of the slots just written, jjnewStateCnt restarts at the old
      // read base, and startsAt becomes the other base. If nothing was written, i equals the new
      // startsAt and scanning stops; from start 0 with two successors, i becomes 61 and startsAt
      // 59, and the next round reads slots 60 and 59 while writing from 0.
      if ((i = jjnewStateCnt) == (startsAt = 59 - (jjnewStateCnt = startsAt)))
        return curPos;
      try {
        curChar = input_stream.readChar();
      } catch (java.io.IOException e) {
        return curPos;
      }
    }
  }

  /**
   * All lexer fields are static, so a second construction while a stream is set is rejected;
   * ReInit replaces the stream instead.
   */
  public JFRecurrenceParserTokenManager(SimpleCharStream stream) {
    if (input_stream != null)
      throw new TokenMgrError(
          "ERROR: Second call to constructor of static lexer. You must use ReInit() to initialize the static variables.",
          1);
    input_stream = stream;
  }

  public JFRecurrenceParserTokenManager(SimpleCharStream stream, int lexState) {
    this(stream);
    SwitchTo(lexState);
  }

  /**
   * Resets counters, lexical state and rounds for a new stream, without the single-instance check.
   */
  public static void ReInit(SimpleCharStream stream) {
    jjnewStateCnt = 0;
    jjmatchedPos = 0;
    curLexState = defaultLexState;
    input_stream = stream;
    ReInitRounds();
  }

  /**
   * Every state's round becomes Integer.MIN_VALUE and jjround one above it, so no state counts as
   * queued in the current round.
   */
  private static final void ReInitRounds() {
    int i;
    jjround = 0x80000001;
    for (i = 59; i-- > 0;)
      jjrounds[i] = 0x80000000;
  }

  public static void ReInit(SimpleCharStream stream, int lexState) {
    ReInit(stream);
    SwitchTo(lexState);
  }

  /**
   * Any value but 0 raises TokenMgrError with a message from JFResourceBundle and leaves the state
   * unchanged.
   */
  public static void SwitchTo(int lexState) {
    if (lexState >= 1 || lexState < 0)
      throw new TokenMgrError(
          JFResourceBundle.getString("ERRORMSG_INVALIDLEXICAL") + ": " + lexState + ". "
              + JFResourceBundle.getString("State_unchanged"),
          2);
    else
      curLexState = lexState;
  }

  /**
   * Builds a Token for jjmatchedKind from the fixed image when jjstrLiteralImages has one, else
   * from the stream's current text, with begin and end positions from the stream.
   */
  private static final Token jjFillToken() {
    final Token t;
    final String curTokenImage;
    final int beginLine;
    final int endLine;
    final int beginColumn;
    final int endColumn;
    String im = jjstrLiteralImages[jjmatchedKind];
    curTokenImage = (im == null) ? input_stream.GetImage() : im;
    beginLine = input_stream.getBeginLine();
    beginColumn = input_stream.getBeginColumn();
    endLine = input_stream.getEndLine();
    endColumn = input_stream.getEndColumn();
    t = Token.newToken(jjmatchedKind);
    t.kind = jjmatchedKind;
    t.image = curTokenImage;

    t.beginLine = beginLine;
    t.endLine = endLine;
    t.beginColumn = beginColumn;
    t.endColumn = endColumn;

    return t;
  }

  /**
   * Each pass begins a token, runs the literal chain and NFA, backs up unread lookahead, then
   * returns the token or loops again for a skipped kind; input that matches nothing throws
   * TokenMgrError.
   */
  public static final Token getNextToken() {
    Token matchedToken;
    int curPos = 0;

    EOFLoop: for (;;) {
      try {
        // End of input before a token starts yields the kind 0 token.
        curChar = input_stream.BeginToken();
      } catch (java.io.IOException e) {
        jjmatchedKind = 0;
        matchedToken = jjFillToken();
        return matchedToken;
      }

      try {
        input_stream.backup(0);
        // Codes 9 and 13 (the bits of 0x2200) are dropped before matching, while space and newline
        // reach the scanners because they have kinds of their own.
        while (curChar <= 13 && (0x2200L & (1L << curChar)) != 0L)
          curChar = input_stream.BeginToken();
      } catch (java.io.IOException e1) {
        continue EOFLoop;
      }
      jjmatchedKind = 0x7fffffff;
      jjmatchedPos = 0;
      curPos = jjMoveStringLiteralDfa0_0();
      if (jjmatchedKind != 0x7fffffff) {
        // The scanners may read past the match; those characters are handed back so the next token
        // starts right after it. For "dax " the match ends at pos 2 but four characters were read,
        // so one is backed up.
        if (jjmatchedPos + 1 < curPos)
          input_stream.backup(curPos - jjmatchedPos - 1);
        if ((jjtoToken[jjmatchedKind >> 6] & (1L << (jjmatchedKind & 077))) != 0L) {
          matchedToken = jjFillToken();
          return matchedToken;
        } else {
          continue EOFLoop;
        }
      }
      // No kind matched: one more character is read to tell an error at end of input from one
      // followed by more text.
      int error_line = input_stream.getEndLine();
      int error_column = input_stream.getEndColumn();
      String error_after = null;
      boolean EOFSeen = false;
      try {
        input_stream.readChar();
        input_stream.backup(1);
      } catch (java.io.IOException e1) {
        EOFSeen = true;
        error_after = curPos <= 1 ? "" : input_stream.GetImage();
        // At end of input a line break moves the reported position to column 0 of the next line,
        // and any other character advances the column by one.
        if (curChar == '\n' || curChar == '\r') {
          error_line++;
          error_column = 0;
        } else
          error_column++;
      }
      if (!EOFSeen) {
        input_stream.backup(1);
        error_after = curPos <= 1 ? "" : input_stream.GetImage();
      }
      throw new TokenMgrError(EOFSeen, curLexState, error_line, error_column, error_after, curChar,
          0);
    }
  }

}
