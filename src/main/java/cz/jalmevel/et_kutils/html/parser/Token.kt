package cz.jalmevel.et_kutils.html.parser

import cz.jalmevel.et_html_parser.parser.Tag

/**
 * An HTML tag with its attributes, or a text (tag text). rawTag is the tag's name as written.
 */
class Token(
    val tag: Tag,
    val rawTag: String,
    val attributes: Map<String, String> = emptyMap(),
    val isClosing: Boolean = false,
    val text: String? = null
)
