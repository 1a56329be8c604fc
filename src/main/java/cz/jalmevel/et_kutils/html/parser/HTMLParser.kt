package cz.jalmevel.et_kutils.html.parser

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import cz.jalmevel.et_kutils.html.parser.blockparser.BlockParserFactory
import cz.jalmevel.et_kutils.html.parser.blockparser.builtInParsers
import cz.jalmevel.et_kutils.html.parser.blockparser.parseContent

/**
 * Parses HTML into blocks with the given parsers and the built-in ones; a given parser that
 * matches a tag wins over the built-in ones.
 */
class HTMLParser(blockParsers: List<BlockParserFactory>) {
    private val parsers = blockParsers + builtInParsers

    fun parse(html: String): List<Block> = parseContent(parsers, TokenParser(html), null)

    /** The blocks as the JSON that BlockRenderer.getWidgetsFromJson reads. */
    fun parseToString(html: String): String =
        Moshi.Builder().build().adapter<List<Block>>(Types.newParameterizedType(List::class.java, Block::class.java)).toJson(parse(html))
}
