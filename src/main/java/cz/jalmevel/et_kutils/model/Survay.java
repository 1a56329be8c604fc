package cz.jalmevel.et_kutils.model;

import java.util.List;

/**
 * A survey as its JSON gives it: pages of question elements. Moshi reads it by reflection.
 */
public class Survay {
    public String locale;
    public List<Page> pages;
}
