/*
 * Turns an iframe embedding a Google Maps location into one custom block named "Map" that carries
 * a link to that place. Factory.isMatch accepts the token, instantiate wraps it in a MapParser,
 * and parse applies mapRegex again to pull out the hex id and build the url. Any failed step
 * yields an empty list, so such an iframe produces no block.
 */
package cz.jalmevel.widgets_sample.sample_html_parser

import cz.jalmevel.et_html_parser.parser.Tag
import cz.jalmevel.et_html_parser.utils.HtmlParserUtils.Companion.getCapturedGroups
import cz.jalmevel.et_html_parser.utils.HtmlParserUtils.Companion.getMatches
import cz.jalmevel.et_kutils.html.parser.Block
import cz.jalmevel.et_kutils.html.parser.BlockType
import cz.jalmevel.et_kutils.html.parser.Token
import cz.jalmevel.et_kutils.html.parser.TokenParser
import cz.jalmevel.et_kutils.html.parser.blockparser.BlockParser
import cz.jalmevel.et_kutils.html.parser.blockparser.BlockParserFactory

class MapParser(
    override var blockParsers: List<BlockParserFactory>,
    override var tokenParser: TokenParser,
    override var firstToken: Token
) : BlockParser {

    override fun parse(): List<Block> {
        val src = firstToken.attributes["src"]
        if (src != null) {
            val matches = getCapturedGroups(src, mapRegex)
            if (matches.size > 1) {
                // The hex group is parsed as a BigInteger, so ids longer than a Long can hold
                // still convert; e.g. a captured "1f" becomes 31, giving urlTemplate followed by
                // 31.
                val mapId = matches[1].toBigIntegerOrNull(16)
                if (mapId != null) {
                    val url = "$urlTemplate$mapId"
                    val block = Block(
                        type = BlockType.custom,
                        blockName = "Map",
                        url = url
                    )
                    return listOf(block)
                }
            }
        }
        return emptyList()
    }

    companion object Factory : BlockParserFactory {
        override fun isBuiltIn() = false

        override fun instantiate(
            blockParsers: List<BlockParserFactory>,
            tokenParser: TokenParser,
            firstToken: Token
        ): BlockParser {
            return MapParser(blockParsers, tokenParser, firstToken)
        }

        override fun isMatch(token: Token): Boolean {
            val src = token.attributes["src"]
            return token.tag == Tag.custom && token.rawTag == "iframe" && src != null &&
                    getMatches(src, mapRegex).isNotEmpty()
        }

        /**
         * Captures the hex digits after %3A0x up to the next !; both isMatch and parse depend on
         * this group.
         */
        val mapRegex = "www\\.google\\.com\\/maps\\/embed\\?pb=.*%3A0x([0-9a-f]+)!"
        val urlTemplate = "https://google.com/maps?cid="
    }
}
