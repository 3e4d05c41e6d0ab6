/*
 * Stand-in for the maker's text generator framework (not served by any registry): the kind of
 * file a Generator writes.
 */
package br.com.projetusinformatica.novelty2.text.generator.annotation.enumerated

enum EnumTypeGeneration {
    webFile
}
