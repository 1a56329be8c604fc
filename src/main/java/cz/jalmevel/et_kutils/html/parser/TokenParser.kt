/*
 * tokenize runs once in the constructor, so the whole input is split into tokens before any is
 * read. next and peek then walk that list with a single shared cursor, and both return null past
 * the end.
 */
package cz.jalmevel.et_kutils.html.parser

import cz.jalmevel.et_html_parser.parser.Tag

/**
 * Turns HTML text into tokens and hands them out one by one: tags with their attributes (unknown
 * tags as Tag.custom with their rawTag), and texts with white space folded. Comments and
 * declarations are dropped, and so is the content of the tags that Tag.isSkipContentTag names.
 */
class TokenParser(html: String) {
    private val tokens = tokenize(html)
    private var index = 0

    fun next(): Token? = tokens.getOrNull(index)?.also { index++ }

    fun peek(): Token? = tokens.getOrNull(index)

    companion object {
        // The attribute part steps over quoted values, so a > inside quotes does not end the tag.
        private val tagRegex = Regex("<(/?)([a-zA-Z][a-zA-Z0-9]*)((?:[^>\"']|\"[^\"]*\"|'[^']*')*)>")
        private val attributeRegex = Regex("([a-zA-Z_:][-a-zA-Z0-9_:.]*)(?:\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s\"'>]+)))?")

        private fun tokenize(source: String): List<Token> {
            // Comments are removed before tags are matched, so tags inside a comment yield no
            // tokens. DOT_MATCHES_ALL lets a comment span lines, and the lazy .*? ends it at its
            // first -->.
            val html = source.replace(Regex("<!--.*?-->", RegexOption.DOT_MATCHES_ALL), "").replace(Regex("<![^>]*>"), "")
            val tokens = mutableListOf<Token>()
            var position = 0
            var skipUntil: String? = null
            for (match in tagRegex.findAll(html)) {
                val closing = match.groupValues[1] == "/"
                val name = match.groupValues[2].lowercase()
                if (skipUntil != null) {
                    if (closing && name == skipUntil) {
                        skipUntil = null
                        // Text resumes after the closing tag; the skipped content, nested tags
                        // included, never reaches addText.
                        position = match.range.last + 1
                    }
                    continue
                }
                addText(tokens, html.substring(position, match.range.first))
                position = match.range.last + 1
                val tag = Tag.parseTag(name) ?: Tag.custom
                if (closing) {
                    // A closing form of a self-closing tag, such as </br>, is dropped.
                    if (!tag.isSelfClosing) tokens.add(Token(tag, name, isClosing = true))
                    continue
                }
                if (tag.isSkipContentTag) {
                    skipUntil = name
                    continue
                }
                // trimEnd drops the slash of a form like <img src=x />. For each attribute, the
                // first non-empty value group is taken; a bare name such as disabled maps to an
                // empty string.
                val attributes = attributeRegex.findAll(match.groupValues[3].trimEnd('/', ' '))
                    .associate { a -> a.groupValues[1].lowercase() to a.groupValues.drop(2).firstOrNull { it.isNotEmpty() }.orEmpty() }
                tokens.add(Token(tag, name, attributes))
            }
            // If a skipped tag is never closed, the rest of the input is dropped.
            if (skipUntil == null) addText(tokens, html.substring(position))
            return tokens
        }

        private fun addText(tokens: MutableList<Token>, raw: String) {
            val text = raw.replace(Regex("\\s+"), " ")
            if (text.isNotBlank()) tokens.add(Token(Tag.text, "text", text = text))
        }
    }
}
