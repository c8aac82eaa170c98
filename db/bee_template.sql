-- The data generator's sample database bee_template (start pane "Sample DB", db/README.md):
-- db/load-template.sh copies the company template into it and runs this file. ListDsvTemplate
-- copies the items of the chosen business type (jenisusaha, one per entry of the start pane's
-- list) and every item group, model, brand, price, partner, partner type and partner account into
-- the new company database.
ALTER TABLE item ADD COLUMN jenisusaha varchar;

INSERT INTO itgrp (itgrpid, itgrpname, itgrplvl, itgrpidx, active) VALUES
    ('SPR', 'Suku Cadang', 1, 1, true), ('SMB', 'Sembako', 1, 2, true),
    ('BGN', 'Bahan Bangunan', 1, 3, true), ('KUE', 'Roti dan Bahan Kue', 1, 4, true),
    ('RTL', 'Kebutuhan Rumah', 1, 5, true), ('OBT', 'Obat', 1, 6, true),
    ('CTK', 'Bahan Cetak', 1, 7, true), ('SPT', 'Sepatu', 1, 8, true);
INSERT INTO brand (brandid, brandname, active) VALUES ('UMUM', 'Umum', true), ('LOKAL', 'Lokal', true);
INSERT INTO model (modelid, modelname) VALUES ('STD', 'Standar');

-- accounts: inventory, cost of goods, sales, sales returns (the item master asks for them)
INSERT INTO item (itemid, itemdesc, itemtype, itgrpid, brandid, modelid, unit1, purcunit, stockunit,
                  saleunit, crcid, ispurc, isstock, issale, active, jenisusaha) VALUES
    ('BKL01', 'Oli Mesin 1 L', 'GOOD', 'SPR', 'UMUM', 'STD', 'BTL', 'BTL', 'BTL', 'BTL', 'IDR', true, true, true, true, 'bengkel'),
    ('BKL02', 'Busi', 'GOOD', 'SPR', 'UMUM', 'STD', 'PCS', 'PCS', 'PCS', 'PCS', 'IDR', true, true, true, true, 'bengkel'),
    ('BKL03', 'Kampas Rem', 'GOOD', 'SPR', 'LOKAL', 'STD', 'SET', 'SET', 'SET', 'SET', 'IDR', true, true, true, true, 'bengkel'),
    ('DST01', 'Mie Instan (dus)', 'GOOD', 'SMB', 'LOKAL', 'STD', 'DUS', 'DUS', 'DUS', 'DUS', 'IDR', true, true, true, true, 'distributor'),
    ('DST02', 'Minyak Goreng 2 L', 'GOOD', 'SMB', 'UMUM', 'STD', 'PCS', 'PCS', 'PCS', 'PCS', 'IDR', true, true, true, true, 'distributor'),
    ('DST03', 'Gula Pasir 1 kg', 'GOOD', 'SMB', 'UMUM', 'STD', 'PCS', 'PCS', 'PCS', 'PCS', 'IDR', true, true, true, true, 'distributor'),
    ('KTR01', 'Semen 50 kg', 'GOOD', 'BGN', 'LOKAL', 'STD', 'SAK', 'SAK', 'SAK', 'SAK', 'IDR', true, true, true, true, 'kontraktor'),
    ('KTR02', 'Pasir', 'GOOD', 'BGN', 'UMUM', 'STD', 'M3', 'M3', 'M3', 'M3', 'IDR', true, true, true, true, 'kontraktor'),
    ('KTR03', 'Besi Beton 10 mm', 'GOOD', 'BGN', 'UMUM', 'STD', 'BTG', 'BTG', 'BTG', 'BTG', 'IDR', true, true, true, true, 'kontraktor'),
    ('BKR01', 'Tepung Terigu 1 kg', 'GOOD', 'KUE', 'LOKAL', 'STD', 'PCS', 'PCS', 'PCS', 'PCS', 'IDR', true, true, true, true, 'bakery'),
    ('BKR02', 'Mentega 200 g', 'GOOD', 'KUE', 'UMUM', 'STD', 'PCS', 'PCS', 'PCS', 'PCS', 'IDR', true, true, true, true, 'bakery'),
    ('BKR03', 'Roti Tawar', 'GOOD', 'KUE', 'LOKAL', 'STD', 'PCS', 'PCS', 'PCS', 'PCS', 'IDR', true, true, true, true, 'bakery'),
    ('RTL01', 'Sabun Mandi', 'GOOD', 'RTL', 'UMUM', 'STD', 'PCS', 'PCS', 'PCS', 'PCS', 'IDR', true, true, true, true, 'retail'),
    ('RTL02', 'Sampo 170 ml', 'GOOD', 'RTL', 'UMUM', 'STD', 'PCS', 'PCS', 'PCS', 'PCS', 'IDR', true, true, true, true, 'retail'),
    ('RTL03', 'Pasta Gigi', 'GOOD', 'RTL', 'LOKAL', 'STD', 'PCS', 'PCS', 'PCS', 'PCS', 'IDR', true, true, true, true, 'retail'),
    ('APT01', 'Paracetamol 500 mg', 'GOOD', 'OBT', 'UMUM', 'STD', 'STRIP', 'STRIP', 'STRIP', 'STRIP', 'IDR', true, true, true, true, 'apotek'),
    ('APT02', 'Vitamin C', 'GOOD', 'OBT', 'LOKAL', 'STD', 'BTL', 'BTL', 'BTL', 'BTL', 'IDR', true, true, true, true, 'apotek'),
    ('BGN01', 'Cat Tembok 5 kg', 'GOOD', 'BGN', 'LOKAL', 'STD', 'KLG', 'KLG', 'KLG', 'KLG', 'IDR', true, true, true, true, 'bangunan'),
    ('BGN02', 'Paku 1 kg', 'GOOD', 'BGN', 'UMUM', 'STD', 'PCS', 'PCS', 'PCS', 'PCS', 'IDR', true, true, true, true, 'bangunan'),
    ('BHK01', 'Cokelat Batang', 'GOOD', 'KUE', 'LOKAL', 'STD', 'PCS', 'PCS', 'PCS', 'PCS', 'IDR', true, true, true, true, 'bahan_kue'),
    ('BHK02', 'Ragi Instan', 'GOOD', 'KUE', 'UMUM', 'STD', 'PCS', 'PCS', 'PCS', 'PCS', 'IDR', true, true, true, true, 'bahan_kue'),
    ('CTK01', 'Kertas A4 (rim)', 'GOOD', 'CTK', 'UMUM', 'STD', 'RIM', 'RIM', 'RIM', 'RIM', 'IDR', true, true, true, true, 'percetakan'),
    ('CTK02', 'Tinta Hitam', 'GOOD', 'CTK', 'LOKAL', 'STD', 'BTL', 'BTL', 'BTL', 'BTL', 'IDR', true, true, true, true, 'percetakan'),
    ('SPT01', 'Sepatu Kets', 'GOOD', 'SPT', 'LOKAL', 'STD', 'PSG', 'PSG', 'PSG', 'PSG', 'IDR', true, true, true, true, 'toko_sepatu'),
    ('SPT02', 'Sandal Kulit', 'GOOD', 'SPT', 'UMUM', 'STD', 'PSG', 'PSG', 'PSG', 'PSG', 'IDR', true, true, true, true, 'toko_sepatu');

UPDATE item SET accinv = '130001', acccost = '510001', accsale = '410001', accsret = '410002';

INSERT INTO prc (itemid, crcid, prclvlid, price1, pricedate)
SELECT itemid, 'IDR', '0', p, date '2024-01-01' FROM (VALUES
    ('BKL01', 55000), ('BKL02', 25000), ('BKL03', 60000), ('DST01', 110000), ('DST02', 36000),
    ('DST03', 17000), ('KTR01', 65000), ('KTR02', 250000), ('KTR03', 80000), ('BKR01', 14000),
    ('BKR02', 9000), ('BKR03', 16000), ('RTL01', 4500), ('RTL02', 22000), ('RTL03', 12000),
    ('APT01', 5000), ('APT02', 30000), ('BGN01', 120000), ('BGN02', 20000), ('BHK01', 35000),
    ('BHK02', 8000), ('CTK01', 55000), ('CTK02', 90000), ('SPT01', 250000), ('SPT02', 150000)) v(itemid, p);

INSERT INTO bp (bpid, bpname, crcid, prclvlid, active) VALUES
    ('C001', 'Toko Maju', 'IDR', '0', true), ('C002', 'CV Sentosa', 'IDR', '0', true),
    ('C003', 'Budi Santoso', 'IDR', '0', true), ('V001', 'PT Sumber Makmur', 'IDR', '0', true),
    ('V002', 'UD Sinar Jaya', 'IDR', '0', true);
INSERT INTO bpbptype (bptype, bpid, bptypedesc) VALUES
    ('CUST', 'C001', 'Pelanggan'), ('CUST', 'C002', 'Pelanggan'), ('CUST', 'C003', 'Pelanggan'),
    ('VEND', 'V001', 'Pemasok'), ('VEND', 'V002', 'Pemasok');
INSERT INTO bpacc (bpid, crcid, purctermtype, apduedays, saletermtype, arduedays, isdefault,
                   apbalance, arbalance)
SELECT bpid, 'IDR', 'R', 30, 'R', 30, true, 0, 0 FROM bp;
