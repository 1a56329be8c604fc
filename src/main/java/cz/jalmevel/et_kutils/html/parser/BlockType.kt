/*
 * Names the kinds of block that the parser emits. Moshi writes enum constants by name, so renaming
 * one changes the block JSON. The Block function fills every field in one call, with named
 * defaults.
 */
package cz.jalmevel.et_kutils.html.parser

enum class BlockType {
    image, paragraph, headers, tableStart, tableEnd, tableHeader, tableCell, rowEnd, horizontalLine,
    unorderedListStart, unorderedListEnd, orderedListStart, orderedListEnd, listItem, space, custom
}

fun Block(
    type: BlockType,
    blockName: String? = null,
    url: String? = null,
    text: String? = null,
    size: Int? = null,
    width: Int? = null,
    src: String? = null,
    blocks: List<Block>? = null
): Block = Block().also {
    it.type = type
    it.blockName = blockName
    it.url = url
    it.text = text
    it.size = size
    it.width = width
    it.src = src
    it.blocks = blocks
}
