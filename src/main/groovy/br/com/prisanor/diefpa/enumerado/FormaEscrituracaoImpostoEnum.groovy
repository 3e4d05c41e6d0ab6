/*
 * Maps each way of booking the tax to its numeric code; toInt gives the code for the file, and
 * fromInt returns the matching constant, or null when no code matches.
 */
package br.com.prisanor.diefpa.enumerado

// Forma de escrituração do imposto (Registro10, coluna 523)
enum FormaEscrituracaoImpostoEnum {
    DEBITO_CREDITO(1),
    ESTIMATIVA(2)

    private final Integer codigo

    FormaEscrituracaoImpostoEnum(Integer codigo) {
        this.codigo = codigo
    }

    Integer toInt() {
        return codigo
    }

    static FormaEscrituracaoImpostoEnum fromInt(Integer codigo) {
        return values().find { it.codigo == codigo }
    }
}
