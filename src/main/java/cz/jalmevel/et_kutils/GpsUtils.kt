/*
 * Converts slippy-map (Web Mercator) tile indices at a zoom level into degrees, and builds a
 * tile's edge box.
 */
package cz.jalmevel.et_kutils

import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.pow
import kotlin.math.sinh

object GpsUtils {

    /**
     * Tile rows count southward, so row y gives the north edge and y+1 the south edge.
     */
    fun getTileBoundingBox(x: Int, y: Int, zoom: Int): BoundingBox {
        val bb = BoundingBox()
        bb.north = tile2lat(y, zoom)
        bb.south = tile2lat(y + 1, zoom)
        bb.west = tile2lon(x, zoom)
        bb.east = tile2lon(x + 1, zoom)
        return bb
    }

    /**
     * For example, x=1, z=1 gives 1/2*360-180 = 0.
     */
    fun tile2lon(x: Int, z: Int) = x.toDouble() / 2.0.pow(z.toDouble()) * 360.0 - 180;

    fun tile2lat(y: Int, z: Int): Double {
        // For example, y=1, z=1 gives n = 0, which is 0 degrees, the equator.
        val n = PI - 2.0 * PI * y.toDouble() / 2.0.pow(z.toDouble())
        return Math.toDegrees(atan(sinh(n)))
    }

}

/**
 * The edges of a map tile in degrees.
 */
class BoundingBox {
    var north: Double = 0.0
    var south: Double = 0.0
    var west: Double = 0.0
    var east: Double = 0.0
}
