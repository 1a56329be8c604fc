package cz.jalmevel.et_kutils.html.parser.blockparser

import cz.jalmevel.et_kutils.html.parser.Block
import cz.jalmevel.et_kutils.html.parser.Token
import cz.jalmevel.et_kutils.html.parser.TokenParser

/**
 * Parses the blocks that start with firstToken, taking the tokens it needs from tokenParser.
 */
interface BlockParser {
    var blockParsers: List<BlockParserFactory>
    var tokenParser: TokenParser
    var firstToken: Token

    fun parse(): List<Block>
}

interface BlockParserFactory {
    fun isBuiltIn(): Boolean

    fun isMatch(token: Token): Boolean

    fun instantiate(blockParsers: List<BlockParserFactory>, tokenParser: TokenParser, firstToken: Token): BlockParser
}
