/*
 * Stand-in for the maker's utility library (not served by any registry), written from what this
 * project calls. A null value counts as zero everywhere.
 */
package br.com.projetusinformatica.novelty2.commons.utility

class BigDecimalUtil {

    static BigDecimal convertNullToZero(BigDecimal value) {
        return value != null ? value : BigDecimal.ZERO
    }

    static BigDecimal zeroIfNegative(BigDecimal value) {
        return convertNullToZero(value).max(BigDecimal.ZERO)
    }

    // -1, 0 or 1 as the first value is less than, equal to or greater than the second
    static int compare(BigDecimal value1, BigDecimal value2) {
        return convertNullToZero(value1) <=> convertNullToZero(value2)
    }

    static BigDecimal add(BigDecimal... values) {
        return values.inject(BigDecimal.ZERO) { BigDecimal sum, BigDecimal value -> sum.add(convertNullToZero(value)) }
    }

    static BigDecimal subtract(BigDecimal value1, BigDecimal value2) {
        return convertNullToZero(value1).subtract(convertNullToZero(value2))
    }
}
