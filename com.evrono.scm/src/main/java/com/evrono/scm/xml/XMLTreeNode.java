package com.evrono.scm.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/** A UI description bound like XMLUI. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XMLTreeNode", namespace = "http://www.vendor.example/scm")
public class XMLTreeNode extends XMLUI {
}
