/*
 * Stand-in for the maker's utility library (not served by any registry), written from what this
 * project calls.
 */
package br.com.projetusinformatica.novelty2.commons.utility

import java.text.Normalizer

class TextUtil {

    static boolean isEmpty(String text) {
        return text == null || text.isEmpty()
    }

    static boolean isEmpty(Collection collection) {
        return collection == null || collection.isEmpty()
    }

    // 'Belém' gives 'Belem'
    static String removeAccents(String text) {
        return text == null ? null : Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll('\\p{M}', '')
    }
}
