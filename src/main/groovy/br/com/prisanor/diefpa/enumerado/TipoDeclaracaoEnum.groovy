/*
 * Maps each declaration type to its two-character code; toStr gives the code for the file, and
 * fromStr returns the constant, or null for an unknown string such as '1'.
 */
package br.com.prisanor.diefpa.enumerado

// Tipo da declaração (Registro10, colunas 12–13)
enum TipoDeclaracaoEnum {
    ORIGINAL('01'),
    RETIFICADORA('02')

    private final String codigo

    TipoDeclaracaoEnum(String codigo) {
        this.codigo = codigo
    }

    String toStr() {
        return codigo
    }

    static TipoDeclaracaoEnum fromStr(String codigo) {
        return values().find { it.codigo == codigo }
    }
}
