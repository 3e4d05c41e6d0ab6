/*
 * Record codes of block 88 and the date pattern of a declaration's reference. REG_BASE fills
 * columns 1–2 of every register, and each REG_nn fills columns 3–4 of its register.
 */
package br.com.prisanor.diefpa.util

class Constants {

    static final String REG_BASE = '88'

    static final String REG_10 = '10'
    static final String REG_11 = '11'
    static final String REG_12 = '12'
    static final String REG_13 = '13'
    static final String REG_18 = '18'
    static final String REG_19 = '19'
    static final String REG_20 = '20'
    static final String REG_21 = '21'
    static final String REG_23 = '23'
    static final String REG_26 = '26'
    static final String REG_27 = '27'
    static final String REG_28 = '28'
    static final String REG_29 = '29'
    static final String REG_30 = '30'
    static final String REG_35 = '35'

    // Reference written as six characters, month then year: MMAAAA
    static final String MES_ANO = 'MMyyyy'
}
