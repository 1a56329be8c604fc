/*
 * Maps HTML element names to enum constants and classifies them. Head, script and style mark
 * content to skip, img, br and hr are self-closing, and parsing turns strong and em into bold and
 * italic.
 */
package cz.jalmevel.et_html_parser.parser

enum class Tag(val rawValue: String) {
    text("text"),
    paragraph("p"),
    unorderedList("ul"),
    orderedList("ol"),
    listItem("li"),
    div("div"),
    span("span"),
    strong("strong"),
    bold("b"),
    em("em"),
    italic("i"),
    sup("sup"),
    sub("sub"),
    image("img"),
    table("table"),
    tr("tr"),
    td("td"),
    th("th"),
    anchor("a"),
    br("br"),
    hr("hr"),
    h1("h1"),
    h2("h2"),
    h3("h3"),
    h4("h4"),
    h5("h5"),
    h6("h6"),
    head("head"),
    script("script"),
    style("style"),
    custom("custom");

    val isSkipContentTag: Boolean get() = listOf(head, script, style).contains(this)
    val isSelfClosing: Boolean get() = this == image || this == br || this == hr

    companion object {
        /**
         * Exact, case-sensitive lookup without replacement; returns null when no constant matches.
         */
        operator fun invoke(rawValue: String) = values().firstOrNull { it.rawValue == rawValue }

        //Replaces tags with another tag. Used for replacing <strong> with <b>
        val tagReplacements get() = mapOf(strong to bold, em to italic)

        fun processTag(tag: Tag): Tag = tagReplacements.map { it.key }.firstOrNull { it == tag }?.let { tagReplacements[it]!! } ?: tag

        /**
         * Lowercases before matching, then applies processTag, so "STRONG" gives bold; an unknown
         * name gives null.
         */
        fun parseTag(tag: String): Tag? = tag.toLowerCase().let { tagName ->
            values().firstOrNull { tagName == it.rawValue }?.let { processTag(it) }
        }
    }
}
