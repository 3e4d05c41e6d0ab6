-- Example rows for the export, reference 03/2026. Company 1 has a whole month of records; company 2
-- lacks its inscricao estadual, its accountant's UF and its ICMS apuration, which the export
-- reports as errors. Run it after the first start has created the tables; MERGE lets it run again.

MERGE INTO CepUf (id, sigla) VALUES (1, 'PA'), (2, 'SP');
MERGE INTO CepLocalidade (id, nome) VALUES (1, 'Belém'), (2, 'Ananindeua'), (3, 'São Paulo');
MERGE INTO CepBairro (id, bairro) VALUES (1, 'Nazaré');
MERGE INTO CepTitulo (id, nome) VALUES (1, 'Avenida');

MERGE INTO EmpresaEndereco (id, tipoLogradouro_id, logradouro, numero, complemento, bairro_id, localidade_id, uf_id, cep)
    VALUES (1, 1, 'Gentil Bittencourt', '1000', 'Sala 2', 1, 1, 1, '66035340'),
           (2, NULL, 'Tres de Maio', '45', NULL, NULL, 2, 1, '67030000');
MERGE INTO Responsavel (id, nome, cpf, cnpj, numeroConselho, cepUf_id, telefone, email)
    VALUES (1, 'Maria Contadora', '12345678909', NULL, 'PA12345', 1, '9132223333', 'maria@contabil.com.br'),
           (2, 'Joao Contador', '98765432100', NULL, NULL, NULL, NULL, NULL);
MERGE INTO Empresa (id, codigo, razaoSocial, nomeFantasia, cnpj, ie, enderecoPrincipal_id, responsavelContador_id)
    VALUES (1, 1, 'Transportes Exemplo Ltda', 'Exemplo', '11222333000181', '151234567', 1, 1),
           (2, 2, 'Comercio Sem Cadastro Ltda', NULL, '55666777000188', NULL, 2, 2);
MERGE INTO EmpresaTelefone (id, numero, tipoTelefonePrincipal, empresa_id)
    VALUES (1, '9199998888', FALSE, 1), (2, '9132224444', TRUE, 1);
MERGE INTO EmpresaEmail (id, email, empresa_id) VALUES (1, 'fiscal@exemplo.com.br', 1);
MERGE INTO EmpresaMLF (id, empresa_id) VALUES (1, 1), (2, 2);

-- Suppliers and clients: 1 in Belem, 2 in Sao Paulo, 3 in Ananindeua
MERGE INTO ForCli (id, cnpj) VALUES (1, '22333444000155'), (2, '33444555000166'), (3, '44555666000177');
MERGE INTO ForCliEndereco (id, localidade_id, uf_id, forcli_id) VALUES (1, 1, 1, 1), (2, 3, 2, 2), (3, 2, 1, 3);

MERGE INTO Cfop (id, codigo) VALUES (1, '1353'), (2, '2403'), (3, '1403'), (4, '1101'), (5, '5353'), (6, '5405'),
    (7, '5301'), (8, '5251');

-- Entries: transport (1), interstate Anexo II (2), internal Anexo II (3), out of the month (4), water (5)
MERGE INTO Entrada (id, empresa_id, dtEntrada, forcli_id) VALUES (1, 1, DATE '2026-03-10', 1),
    (2, 1, DATE '2026-03-15', 2), (3, 1, DATE '2026-03-20', 1), (4, 1, DATE '2026-04-01', 1), (5, 1, DATE '2026-03-05', 1);
-- Exits: transport (1), internal Anexo II (2), communication service (3), electricity (4)
MERGE INTO Saida (id, empresa_id, dtSaida, forcli_id) VALUES (1, 1, DATE '2026-03-11', 3),
    (2, 1, DATE '2026-03-25', 1), (3, 1, DATE '2026-03-26', 1), (4, 1, DATE '2026-03-28', 3);
MERGE INTO DivisaoProduto (id, cfop_id, vrTotal, vrICMSBase, vrICMS, vrICMSIsento, vrICMSNaoTributado, vrICMSOutras, entrada_id, saida_id)
    VALUES (1, 1, 1000, 1000, 170, 0, 0, 0, 1, NULL),
           (2, 2, 500, 500, 60, 10, 5, 20, 2, NULL),
           (3, 3, 300, 0, 0, 0, 0, 300, 3, NULL),
           (4, 1, 999, 999, 99, 0, 0, 0, 4, NULL),
           (5, 4, 100, 100, 17, 0, 0, 0, 5, NULL),
           (6, 5, 2000, 2000, 240, 0, 0, 0, NULL, 1),
           (7, 6, 800, 0, 0, 0, 0, 800, NULL, 2),
           (8, 8, 400, 400, 100, 0, 0, 0, NULL, 4);
MERGE INTO DivisaoServico (id, cfop_id, entrada_id, saida_id) VALUES (1, 7, NULL, 3);
MERGE INTO EntradaTotal (id, entrada_id, vrTotal, vrICMSST)
    VALUES (1, 1, 1000, 0), (2, 2, 500, 45), (3, 3, 300, 30), (4, 4, 999, 0), (5, 5, 100, 0);
MERGE INTO SaidaTotal (id, saida_id, vrTotal, vrICMSST) VALUES (1, 1, 2000, 0), (2, 2, 800, 80), (3, 3, 150, 0), (4, 4, 400, 0);

MERGE INTO ConhecimentoTransporteEntrada (id, empresa_id, cfop_id, dtEntrada, vrTotal, vrBaseICMS, vrICMS, vrIsentoICMS, vrOutrosICMS)
    VALUES (1, 1, 1, DATE '2026-03-12', 200, 200, 24, 0, 0);
MERGE INTO ConhecimentoTransporteSaida (id, empresa_id, cfop_id, dtSaida, vrTotal, vrBaseICMS, vrICMS, vrIsentoICMS, vrOutrosICMS)
    VALUES (1, 1, 5, DATE '2026-03-11', 300, 300, 36, 0, 0);

-- The ICMS apuration of company 1 for 03/2026
MERGE INTO ICMSInfComp (id, quaVI_67_VrCredPresumido) VALUES (1, 120);
MERGE INTO ICMSInfCompDifal (id, vrOutrosDebitos, icmsinfcomp_id) VALUES (1, 30, 1), (2, 20, 1);
MERGE INTO ICMS (id, empresaMLF_id, referencia, vrSaidasDebitoImposto, vrOutrosDebitos, vrEstornoCreditos, vrTotalDebitos,
        vrEntradaCreditoImposto, vrEstornoDebitos, vrOutrosCreditos, vrDeducaoIncentivoCultura, vrSaldoCredorPeriodoAnterior,
        vrSubTotalCreditos, vrSaldoDevedor, vrDeducoes, vrDeducaoFECP, vrImpostoRecolher, vrSaldoCredor, vrImposto, vrTotal,
        icmsinfcomp_id)
    VALUES (1, 1, '03/2026', 240, 100, 0, 390, 194, 0, 500, 0, 10, 704, 0, 0, 5, 0, 314, 0, 0, 1);
MERGE INTO ConfigICMS (id, codigoReceita) VALUES (1, '1113');
