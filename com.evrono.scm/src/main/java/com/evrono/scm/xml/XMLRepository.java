package com.evrono.scm.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * With FIELD access JAXB reads and writes the fields directly, not the accessors. propOrder fixes
 * the element sequence as HostName, PortNumber, ServiceName.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XMLRepository", namespace = "http://www.vendor.example/scm", propOrder = {
    "hostName",
    "portNumber",
    "serviceName"
})
public class XMLRepository {

    // required shapes the schema only. Without schema validation a missing HostName or ServiceName
    // simply leaves the field null.
    @XmlElement(name = "HostName", namespace = "http://www.vendor.example/scm", required = true)
    protected String hostName;
    // Not required, and an int cannot be null, so an absent PortNumber reads back as 0.
    @XmlElement(name = "PortNumber", namespace = "http://www.vendor.example/scm")
    protected int portNumber;
    @XmlElement(name = "ServiceName", namespace = "http://www.vendor.example/scm", required = true)
    protected String serviceName;

    /**
     * Gets the value of the hostName property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getHostName() {
        return hostName;
    }

    /**
     * Sets the value of the hostName property.
     * 
     * @param value
     *            allowed object is
     *            {@link String }
     */
    public void setHostName(String value) {
        this.hostName = value;
    }

    /**
     * Gets the value of the portNumber property.
     * 
     */
    public int getPortNumber() {
        return portNumber;
    }

    /**
     * Sets the value of the portNumber property.
     * 
     */
    public void setPortNumber(int value) {
        this.portNumber = value;
    }

    /**
     * Gets the value of the serviceName property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getServiceName() {
        return serviceName;
    }

    /**
     * Sets the value of the serviceName property.
     * 
     * @param value
     *            allowed object is
     *            {@link String }
     */
    public void setServiceName(String value) {
        this.serviceName = value;
    }
}
