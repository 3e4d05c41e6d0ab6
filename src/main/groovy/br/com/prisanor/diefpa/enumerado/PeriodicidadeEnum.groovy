/*
 * Holds the one period code, MENSAL as 1; toInt gives the code for the file, and fromInt returns
 * the constant for 1 or null for any other code.
 */
package br.com.prisanor.diefpa.enumerado

// Periodicidade da declaração (Registro10, coluna 5)
enum PeriodicidadeEnum {
    MENSAL(1)

    private final Integer codigo

    PeriodicidadeEnum(Integer codigo) {
        this.codigo = codigo
    }

    Integer toInt() {
        return codigo
    }

    static PeriodicidadeEnum fromInt(Integer codigo) {
        return values().find { it.codigo == codigo }
    }
}
