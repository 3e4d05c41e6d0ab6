package br.com.prisanor.diefpa.enumerado

// Código da prestação de serviço do Anexo I (Registro35, colunas 5–7)
enum TipoServicoEnum {
    TRANSPORTE('001'),
    COMUNICACAO('002'),
    FORNECIMENTO_AGUA('003'),
    FORNECIMENTO_ELETRICA('004')

    private final String codigo

    TipoServicoEnum(String codigo) {
        this.codigo = codigo
    }

    String toStr() {
        return codigo
    }
}
