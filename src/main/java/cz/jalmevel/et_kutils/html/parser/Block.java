package cz.jalmevel.et_kutils.html.parser;

import java.util.List;

/**
 * One block of parsed HTML, as the block JSON carries it. A plain Java class, so that the Moshi
 * of BlockRenderer, which has no Kotlin adapter, reads and writes it by reflection; Kotlin code
 * builds it with the Block(...) function beside BlockType.
 */
public class Block {
    public BlockType type;
    /** The name of a custom block, e.g. "Map". */
    public String blockName;
    /** The link of an image or a custom block. */
    public String url;
    /** The HTML text of a paragraph, header or list item. */
    public String text;
    /** The level of a header, 1 to 6. */
    public Integer size;
    /** The width of an image or table cell. */
    public Integer width;
    public String src;
    /** The blocks inside a table cell. */
    public List<Block> blocks;
}
