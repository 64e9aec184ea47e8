/*
 * Carries the identity of one part of a workspace object: repository, workspace, user, object
 * type, object, pmod and part number. JAXB writes and reads these in propOrder order. Code builds
 * it with the seven-argument constructor, while JAXB uses the empty one plus direct field access.
 * Only workspace id, object type, object and part number have getters; repository, user and pmod
 * are reached only through the XML.
 */
package com.evrono.scm.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/** The record of a part file written for a workspace object (JAXB FIELD access). */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XMLWorkspaceObject", namespace = "http://www.vendor.example/scm", propOrder = {
    "repository",
    "workspaceId",
    "user",
    "objectType",
    "object",
    "pmod",
    "partNumber"
})
public class XMLWorkspaceObject {

    @XmlElement(name = "Repository", namespace = "http://www.vendor.example/scm", required = true)
    protected XMLRepository repository;
    @XmlElement(name = "WorkspaceId", namespace = "http://www.vendor.example/scm", required = true)
    protected String workspaceId;
    // User and Pmod are optional; a null value is left out of the XML when marshalling.
    @XmlElement(name = "User", namespace = "http://www.vendor.example/scm")
    protected String user;
    @XmlElement(name = "ObjectType", namespace = "http://www.vendor.example/scm", required = true)
    protected String objectType;
    @XmlElement(name = "Object", namespace = "http://www.vendor.example/scm", required = true)
    protected String object;
    @XmlElement(name = "Pmod", namespace = "http://www.vendor.example/scm")
    protected String pmod;
    // A primitive, so a record without PartNumber reads back as 0.
    @XmlElement(name = "PartNumber", namespace = "http://www.vendor.example/scm")
    protected int partNumber;

    /** For JAXB. */
    public XMLWorkspaceObject() {
    }

    // Stores the arguments as given, with no checks, so a null required field is simply absent
    // from the written XML.
    public XMLWorkspaceObject(XMLRepository repository, String workspaceId, String user, String objectType,
            String object, String pmod, int partNumber) {
        this.repository = repository;
        this.workspaceId = workspaceId;
        this.user = user;
        this.objectType = objectType;
        this.object = object;
        this.pmod = pmod;
        this.partNumber = partNumber;
    }

    public String getWorkspaceId() {
        return workspaceId;
    }

    public String getObjectType() {
        return objectType;
    }

    public String getObject() {
        return object;
    }

    /** @return the part number, IWorkspaceObject.WRX_PART for the WRX part */
    public int getPartNumber() {
        return partNumber;
    }
}
