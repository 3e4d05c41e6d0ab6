/*
 * Stand-in for the maker's text generator framework (not served by any registry): the formats
 * that MapText columns are written in.
 */
package br.com.projetusinformatica.novelty2.text.generator.annotation.enumerated

enum EnumDataFormat {
    alfaNumeric, numeric, integer, boolZeroUm, date
}
