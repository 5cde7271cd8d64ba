package com.platform.LSFJobFlow.ui;

/** Token literal values and constants. */
interface JFRecurrenceParserConstants {
  /** End of File. */
  int EOF = 0;
  /** RegularExpression Id. */
  int EOL = 4;
  /** RegularExpression Id. */
  int NEGATIVE = 5;
  /** RegularExpression Id. */
  int SPECIAL = 6;
  /** RegularExpression Id. */
  int OPERATORS = 7;
  /** RegularExpression Id. */
  int AND = 8;
  /** RegularExpression Id. */
  int OR = 9;
  /** RegularExpression Id. */
  int NOT = 10;
  /** RegularExpression Id. */
  int COMMA = 11;
  /** RegularExpression Id. */
  int STAR = 12;
  /** RegularExpression Id. */
  int RANGESTR = 13;
  /** RegularExpression Id. */
  int WEEKSTR = 14;
  /** RegularExpression Id. */
  int DAYSTR = 15;
  /** RegularExpression Id. */
  int MONTHSTR = 16;
  /** RegularExpression Id. */
  int MONTHNAME = 17;
  /** RegularExpression Id. */
  int WEEKNAME = 18;
  /** RegularExpression Id. */
  int NUMBER = 19;
  /** RegularExpression Id. */
  int START = 20;
  /** RegularExpression Id. */
  int END = 21;
  /** RegularExpression Id. */
  int INCREMENT = 22;
  /** RegularExpression Id. */
  int NAME = 23;
  /** RegularExpression Id. */
  int CHAR = 24;
  /** RegularExpression Id. */
  int DIGIT = 25;

  /** Lexical state. */
  int DEFAULT = 0;

  /** Literal token values. */
  public static final String[] tokenImage = {
    "<EOF>",
    "\" \"",
    "\"\\r\"",
    "\"\\t\"",
    "\"\\n\"",
    "\"-\"",
    "<SPECIAL>",
    "<OPERATORS>",
    "\"&&\"",
    "\"||\"",
    "\"!\"",
    "\",\"",
    "\"*\"",
    "\"RANGE\"",
    "\"week\"",
    "\"day\"",
    "\"month\"",
    "<MONTHNAME>",
    "<WEEKNAME>",
    "<NUMBER>",
    "<START>",
    "<END>",
    "<INCREMENT>",
    "<NAME>",
    "<CHAR>",
    "<DIGIT>",
    "\":\"",
    "\"(\"",
    "\")\"",
    "\"/\"",
  };

}
