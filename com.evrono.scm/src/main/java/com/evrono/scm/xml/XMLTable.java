/*
 * JAXB maps the root Table element, adding each Column element to columns as an XMLProperty in
 * document order.
 */
package com.evrono.scm.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/** The columns of a table, in display order. */
@XmlRootElement(name = "Table", namespace = "http://www.vendor.example/scm")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XMLTable", namespace = "http://www.vendor.example/scm")
public class XMLTable {

    /**
     * Initialised here so getColumns gives an empty list, not null, when there is no Column; the
     * getter returns this live list.
     */
    @XmlElement(name = "Column", namespace = "http://www.vendor.example/scm")
    protected List<XMLProperty> columns = new ArrayList<XMLProperty>();

    public List<XMLProperty> getColumns() {
        return columns;
    }
}
