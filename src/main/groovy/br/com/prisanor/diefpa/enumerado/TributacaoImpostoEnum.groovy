/*
 * Maps each taxation regime to its numeric code; toInt gives the code for the file, and fromInt
 * returns the matching constant, or null when no code matches.
 */
package br.com.prisanor.diefpa.enumerado

// Tributação do imposto (Registro10, coluna 522)
enum TributacaoImpostoEnum {
    LUCRO_REAL(1),
    LUCRO_PRESUMIDO(2),
    SIMPLES(3)

    private final Integer codigo

    TributacaoImpostoEnum(Integer codigo) {
        this.codigo = codigo
    }

    Integer toInt() {
        return codigo
    }

    static TributacaoImpostoEnum fromInt(Integer codigo) {
        return values().find { it.codigo == codigo }
    }
}
