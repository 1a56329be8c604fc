package cz.jalmevel.et_kutils.model;

import java.util.List;

/**
 * One question: its type, title (name), text, choices and, as the JSON gives them, the correct
 * answer (one choice or a list) and the default value.
 */
public class Element {
    public Type type;
    public String name;
    public String commentText;
    public List<String> choices;
    public Object correctAnswer;
    public Integer defaultValue;
}
