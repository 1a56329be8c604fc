package cz.jalmevel.et_kutils.html.parser.blockparser

import cz.jalmevel.et_html_parser.parser.Tag
import cz.jalmevel.et_kutils.html.parser.Block
import cz.jalmevel.et_kutils.html.parser.BlockType
import cz.jalmevel.et_kutils.html.parser.Token
import cz.jalmevel.et_kutils.html.parser.TokenParser

/** The parsers of paragraphs, headers h1 to h6, lists, tables, images, hr and br. */
val builtInParsers: List<BlockParserFactory> = listOf(
    BuiltInParser.factory(Tag.paragraph) { parseContent(blockParsers, tokenParser, Tag.paragraph) },
    BuiltInParser.factory(Tag.h1, Tag.h2, Tag.h3, Tag.h4, Tag.h5, Tag.h6) {
        val size = firstToken.tag.rawValue.substring(1).toInt()
        parseContent(blockParsers, tokenParser, firstToken.tag, BlockType.headers).onEach { if (it.type == BlockType.headers) it.size = size }
    },
    BuiltInParser.factory(Tag.unorderedList, Tag.orderedList) { parseList() },
    BuiltInParser.factory(Tag.table) { parseTable() },
    BuiltInParser.factory(Tag.image) { listOf(Block(BlockType.image, src = firstToken.attributes["src"], width = BuiltInParser.width(firstToken))) },
    BuiltInParser.factory(Tag.hr) { listOf(Block(BlockType.horizontalLine)) },
    BuiltInParser.factory(Tag.br) { listOf(Block(BlockType.space)) }
)

class BuiltInParser(
    override var blockParsers: List<BlockParserFactory>,
    override var tokenParser: TokenParser,
    override var firstToken: Token,
    private val parser: BuiltInParser.() -> List<Block>
) : BlockParser {
    override fun parse() = parser()

    /** The items of a ul or ol; the items of a list inside an item join this list. */
    fun parseList(): List<Block> {
        val ordered = firstToken.tag == Tag.orderedList
        val blocks = mutableListOf(Block(if (ordered) BlockType.orderedListStart else BlockType.unorderedListStart))
        while (true) {
            val token = tokenParser.next() ?: break
            if (token.isClosing && token.tag == firstToken.tag) break
            if (token.tag == Tag.listItem && !token.isClosing) {
                blocks += parseContent(blockParsers, tokenParser, Tag.listItem, BlockType.listItem)
                    .filter { it.type !in listMarks }
            }
        }
        blocks += Block(if (ordered) BlockType.orderedListEnd else BlockType.unorderedListEnd)
        return blocks
    }

    /** Header and data cells with their width and blocks, a rowEnd after each row. */
    fun parseTable(): List<Block> {
        val blocks = mutableListOf(Block(BlockType.tableStart))
        while (true) {
            val token = tokenParser.next() ?: break
            if (token.isClosing && token.tag == Tag.table) break
            when {
                token.isClosing && token.tag == Tag.tr -> blocks += Block(BlockType.rowEnd)
                !token.isClosing && (token.tag == Tag.td || token.tag == Tag.th) -> blocks += Block(
                    if (token.tag == Tag.th) BlockType.tableHeader else BlockType.tableCell,
                    width = width(token),
                    blocks = parseContent(blockParsers, tokenParser, token.tag)
                )
            }
        }
        blocks += Block(BlockType.tableEnd)
        return blocks
    }

    companion object {
        private val listMarks = setOf(BlockType.unorderedListStart, BlockType.unorderedListEnd, BlockType.orderedListStart, BlockType.orderedListEnd)

        fun factory(vararg tags: Tag, parser: BuiltInParser.() -> List<Block>) = object : BlockParserFactory {
            override fun isBuiltIn() = true
            override fun isMatch(token: Token) = !token.isClosing && token.tag in tags
            override fun instantiate(blockParsers: List<BlockParserFactory>, tokenParser: TokenParser, firstToken: Token): BlockParser =
                BuiltInParser(blockParsers, tokenParser, firstToken, parser)
        }

        /** The width attribute, or the width in the style attribute, as a number ("30%" gives 30). */
        fun width(token: Token): Int? = (token.attributes["width"] ?: Regex("width\\s*:\\s*([0-9]+)").find(token.attributes["style"] ?: "")?.groupValues?.get(1))
            ?.takeWhile { it.isDigit() }?.toIntOrNull()
    }
}

/** A registered parser that matches the token, else a built-in one. */
fun List<BlockParserFactory>.parserFor(token: Token): BlockParserFactory? =
    firstOrNull { !it.isBuiltIn() && it.isMatch(token) } ?: firstOrNull { it.isBuiltIn() && it.isMatch(token) }

private val inlineTags = mapOf(Tag.bold to "b", Tag.italic to "i", Tag.sup to "sup", Tag.sub to "sub")

/**
 * Reads the tokens up to the closing tag `until` (or the end). Texts and inline tags (bold,
 * italic, links, sup, sub) gather as the HTML text of a block of textType; a tag that a parser
 * takes ends that block and adds the parser's blocks. An image inside a link gets the link.
 */
fun parseContent(parsers: List<BlockParserFactory>, tokens: TokenParser, until: Tag?, textType: BlockType = BlockType.paragraph): List<Block> {
    val blocks = mutableListOf<Block>()
    val html = StringBuilder()
    var link: String? = null
    fun flush() {
        val text = html.toString().trim()
        if (text.replace(Regex("<[^>]*>"), "").isNotBlank()) blocks += Block(textType, text = text)
        html.setLength(0)
    }
    while (true) {
        val token = tokens.next() ?: break
        if (token.isClosing && token.tag == until) break
        val inline = inlineTags[token.tag]
        when {
            token.tag == Tag.text -> html.append(token.text)
            inline != null -> html.append(if (token.isClosing) "</$inline>" else "<$inline>")
            token.tag == Tag.anchor -> {
                link = if (token.isClosing) null else token.attributes["href"]
                html.append(if (token.isClosing) "</a>" else "<a href=\"${token.attributes["href"].orEmpty()}\">")
            }
            token.tag == Tag.br && html.isNotBlank() -> html.append("<br/>")
            token.tag == Tag.div -> flush()
            else -> {
                val factory = parsers.parserFor(token) ?: continue
                flush()
                blocks += factory.instantiate(parsers, tokens, token).parse().onEach { if (it.type == BlockType.image && it.url == null) it.url = link }
            }
        }
    }
    flush()
    return blocks
}
