/*
 * One survey page: its name and the question elements on it.
 */
package cz.jalmevel.et_kutils.model;

import java.util.List;

public class Page {
    public String name;
    public List<Element> elements;
}
