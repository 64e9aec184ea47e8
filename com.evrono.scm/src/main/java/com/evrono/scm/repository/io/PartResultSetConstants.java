/*
 * Constants for a four-column part result set: the position of each column, counting from 1, its
 * label text, and the line separator.
 */
package com.evrono.scm.repository.io;

interface PartResultSetConstants
{
	static final int RESULT_SET_COLUMN_COUNT = 4;
    static final int RESULT_SET_COLUMN_SEQUENCE_INDEX = 1;
    static final int RESULT_SET_COLUMN_PART_NUMBER_INDEX = 2;
    static final int RESULT_SET_COLUMN_PART_INDEX = 3;
    static final int RESULT_SET_COLUMN_CONTENT_INDEX = 4;
    static final String RESULT_SET_COLUMN_SEQ_TEXT = "Seq";
    static final String RESULT_SET_COLUMN_PART_NUMBER_TEXT = "PartNum";
    static final String RESULT_SET_COLUMN_PART_TEXT = "Part";
    static final String RESULT_SET_COLUMN_CONTENT_TEXT = "Content";
    /**
     * Read once when the interface is loaded, so it matches the running platform, such as "\r\n"
     * on Windows.
     */
    static final String EOL = System.getProperty("line.separator");
}
