-- Company 3: its only supplier and client has two addresses, and each entry or exit has two divisions
-- under a listed CFOP, so a total joined per address or per division would be counted four times.
-- Entry 34 and exit 33 have a listed product division and a listed service division.
MERGE INTO Empresa (id, codigo, razaoSocial, cnpj) VALUES (3, 3, 'Divisoes Repetidas Ltda', '66777888000199');
MERGE INTO ForCli (id, cnpj) VALUES (30, '77888999000100');
MERGE INTO ForCliEndereco (id, localidade_id, uf_id, forcli_id) VALUES (30, 1, 1, 30), (31, 2, 1, 30);

-- Entries: transport products (30), internal (31) and interstate (32) Anexo II, transport service (33),
-- transport product and service (34)
MERGE INTO Entrada (id, empresa_id, dtEntrada, forcli_id) VALUES (30, 3, DATE '2026-03-10', 30),
    (31, 3, DATE '2026-03-20', 30), (32, 3, DATE '2026-03-21', 30), (33, 3, DATE '2026-03-22', 30),
    (34, 3, DATE '2026-03-23', 30);
-- Exits: transport products (30), internal Anexo II (31), transport service (32), both (33)
MERGE INTO Saida (id, empresa_id, dtSaida, forcli_id) VALUES (30, 3, DATE '2026-03-11', 30),
    (31, 3, DATE '2026-03-25', 30), (32, 3, DATE '2026-03-26', 30), (33, 3, DATE '2026-03-27', 30);
MERGE INTO DivisaoProduto (id, cfop_id, vrTotal, entrada_id, saida_id)
    VALUES (30, 1, 600, 30, NULL), (31, 1, 400, 30, NULL), (32, 3, 100, 31, NULL), (33, 3, 200, 31, NULL),
           (34, 2, 250, 32, NULL), (35, 2, 250, 32, NULL), (36, 5, 1000, NULL, 30), (37, 5, 1000, NULL, 30),
           (38, 6, 400, NULL, 31), (39, 6, 400, NULL, 31), (40, 1, 50, 34, NULL), (41, 5, 30, NULL, 33);
MERGE INTO DivisaoServico (id, cfop_id, entrada_id, saida_id)
    VALUES (30, 1, 33, NULL), (31, 1, 33, NULL), (32, 5, NULL, 32), (33, 5, NULL, 32), (34, 1, 34, NULL),
           (35, 5, NULL, 33);
MERGE INTO EntradaTotal (id, entrada_id, vrTotal, vrICMSST) VALUES (30, 30, 1000, 0), (31, 31, 300, 30),
    (32, 32, 500, 45), (33, 33, 100, 0), (34, 34, 50, 0);
MERGE INTO SaidaTotal (id, saida_id, vrTotal, vrICMSST) VALUES (30, 30, 2000, 0), (31, 31, 800, 80), (32, 32, 200, 0),
    (33, 33, 30, 0);
