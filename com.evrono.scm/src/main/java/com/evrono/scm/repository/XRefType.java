/*
 * Lists the cross-reference kinds, each with a text form and a distinct int value. The 37 values
 * run from 1 to 37 with each used once, but the constants are declared in alphabetical order, so
 * ordinal() does not equal getValue(): PROG has value 1 yet is not declared first.
 */
package com.evrono.scm.repository;

public enum XRefType
{
    _FILE("_FILE", 14),  
    _FIELD("_FIELD", 15), 
    _INDEX("_INDEX", 16), 
    ANNOTATION("ANNOTATION", 36),
    CLASS("CLASS", 27),
    CONSTRUCTOR("CONSTRUCTOR", 30),
    DATA_MEMBER("DATA-MEMBER", 32),
    DBASE("DBASE", 2), 
    DESTRUCTOR("DESTRUCTOR", 31),
    DLL("DLL", 22),
    EVENT("EVENT", 24),
    FIELD("FIELD", 11),
    FILE("FILE", 3), 
    FUNC("FUNC", 23),
    GVAR("GVAR", 13), 
    IMPLEMENTATION("IMPLEMENTATION", 34),
    INCLD("INCLD", 5), 
    INDEX("INDEX", 4),
    INTERFACE("INTERFACE", 28),
    INTPROC("INTPROC", 26),
    METHOD("METHOD", 29),
    PARAM("PARAM", 6),
    PART("PART", 17),
    PROG("PROG", 1),
    PROPERTY("PROPERTY", 35),
    SBUF("SBUF", 8),
    SDS("SDS", 37),
    SEQ("SEQ", 21),
    SFRM("SFRM", 10),
    SOREF("SOREF", 25),
    SUBCLASS("SUBCLASS", 33),
    SVAR("SVAR", 7), 
    SWF("SWF", 9), 
    SWT("SWT", 19), 
    TFLD("TFLD", 20), 
    WFLD("WFLD", 12), 
    XINCLD("XINCLD", 18);

    private String text;
    private int value;

    private XRefType(String text, int value)
    {
        this.text = text;
        this.value = value;
    }

    public String getText()
    {
        return this.text;
    }
    
    public int getValue()
    {
        return this.value;
    }

    /**
     * Looks up by text, never by number, and ignores case. The text equals the constant name
     * except for DATA_MEMBER, whose text is DATA-MEMBER, so data-member finds it but DATA_MEMBER
     * gives null, as does any unmatched or null text.
     */
    public static XRefType getXRefType(String text)
    {
        for (XRefType xRefType : XRefType.values())
        {
            if (xRefType.text.equalsIgnoreCase(text))
            {
                return xRefType;
            }
        }
        return null;
    }
}
