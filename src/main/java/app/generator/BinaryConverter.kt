package app.generator

object BinaryConverter {
    /** The decimal number as exactly four binary digits, e.g. "05" -> "0101". */
    fun toBinary(decimal: String): String = Integer.toBinaryString(decimal.toInt()).padStart(4, '0')
}
