package com.evrono.scm.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Fields are bound directly, so the accessors play no part in unmarshalling. propOrder writes
 * Label, Description, Image and Format in that order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XMLUI", namespace = "http://www.vendor.example/scm", propOrder = {
    "label",
    "description",
    "image",
    "format"
})
@XmlSeeAlso({
    // Listing these classes makes a JAXB context built from XMLUI bind them as well, so they can
    // be read and written without being named to the context separately.
    XMLObject.class,
    XMLTreeNode.class,
    XMLTreeNodeProperty.class,
    XMLPropertyValue.class,
    XMLProperty.class
})
public class XMLUI {

    // All four elements are optional. Any that is absent leaves its field null, so callers of the
    // getters must cope with a null label, description, image or format.
    @XmlElement(name = "Label", namespace = "http://www.vendor.example/scm")
    protected String label;
    @XmlElement(name = "Description", namespace = "http://www.vendor.example/scm")
    protected String description;
    @XmlElement(name = "Image", namespace = "http://www.vendor.example/scm")
    protected String image;
    @XmlElement(name = "Format", namespace = "http://www.vendor.example/scm")
    protected String format;

    /**
     * Gets the value of the label property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getLabel() {
        return label;
    }

    /**
     * Sets the value of the label property.
     * 
     * @param value
     *            allowed object is
     *            {@link String }
     */
    public void setLabel(String value) {
        this.label = value;
    }

    /**
     * Gets the value of the description property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     * 
     * @param value
     *            allowed object is
     *            {@link String }
     */
    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * Gets the value of the image property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getImage() {
        return image;
    }

    /**
     * Sets the value of the image property.
     * 
     * @param value
     *            allowed object is
     *            {@link String }
     */
    public void setImage(String value) {
        this.image = value;
    }

    /**
     * Gets the value of the format property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getFormat() {
        return format;
    }

    /**
     * Sets the value of the format property.
     * 
     * @param value
     *            allowed object is
     *            {@link String }
     */
    public void setFormat(String value) {
        this.format = value;
    }
}
