/*
 * JAXB fills name and width straight from the Name and Width elements (FIELD access, no setters),
 * so the getters return only what unmarshalling put there.
 */
package com.evrono.scm.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/** A UI description of a record property: its name and a display width (0 when absent). */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XMLProperty", namespace = "http://www.vendor.example/scm", propOrder = {
    "name",
    "width"
})
public class XMLProperty extends XMLUI {

    // The required flag only shapes a generated schema; unmarshalling without validation leaves
    // name null when Name is missing.
    @XmlElement(name = "Name", namespace = "http://www.vendor.example/scm", required = true)
    protected String name;
    @XmlElement(name = "Width", namespace = "http://www.vendor.example/scm")
    protected int width;

    public String getName() {
        return name;
    }

    public int getWidth() {
        return width;
    }
}
