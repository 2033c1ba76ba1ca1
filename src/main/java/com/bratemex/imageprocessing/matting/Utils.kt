package com.bratemex.imageprocessing.matting

/**
 * Parsing helpers for the model settings; an entry that is not a number throws
 * NumberFormatException.
 */
object Utils {
    /**
     * "1,3,192,192" split on the delimiter gives [1, 3, 192, 192]; blanks around the numbers are ignored.
     */
    fun parseLongsFromString(text: String, delimiter: String): LongArray =
        text.split(delimiter).map { it.trim().toLong() }.toLongArray()
}
