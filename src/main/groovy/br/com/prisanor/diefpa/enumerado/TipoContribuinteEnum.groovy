package br.com.prisanor.diefpa.enumerado

// Tipo de contribuinte (Registro10, coluna 524); SERVICO e EXTRACAO_MINERAL geram o Anexo I
enum TipoContribuinteEnum {
    COMERCIO(1),
    INDUSTRIA(2),
    SERVICO(3),
    EXTRACAO_MINERAL(4)

    private final Integer codigo

    TipoContribuinteEnum(Integer codigo) {
        this.codigo = codigo
    }

    Integer toInt() {
        return codigo
    }

    static TipoContribuinteEnum fromInt(Integer codigo) {
        return values().find { it.codigo == codigo }
    }
}
