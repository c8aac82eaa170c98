-- Company database template (PostgreSQL 15): the tables, routines and seed rows that the start,
-- the profile, the database check/creation and the login read. The program makes each company
-- database with CREATE DATABASE <name> TEMPLATE=<product>_template (WizardWorker.createDbAction)
-- and then calls spProfile_New in the new database.
-- Columns follow the BTable column lists in com.galdenix.bee.bl.*; routine parameters follow the
-- procedure classes (BProcSimple: { call name(?,...) } returning ErrNo, ErrMsg) and the SQL in
-- SecMgrUI, WizardWorker and fGetUsrGrp.

-- Users and rights --------------------------------------------------------------------------

-- Usr
CREATE TABLE usr (
    usrid varchar(20) PRIMARY KEY,
    empid varchar(20),
    usrname varchar(100),
    passwd varchar(32),
    lastlogintime timestamp,
    lastloginfrom varchar(100),
    disabled boolean NOT NULL DEFAULT false,
    id bigserial UNIQUE,
    auth_key varchar(100),
    pin varchar(32)
);

-- Grp
CREATE TABLE grp (
    grpid varchar(20) PRIMARY KEY,
    grpname varchar(100) NOT NULL
);

-- UsrGrp
CREATE TABLE usrgrp (
    grpid varchar(20) NOT NULL REFERENCES grp,
    usrid varchar(20) NOT NULL REFERENCES usr ON UPDATE CASCADE ON DELETE CASCADE,
    isdisabled boolean NOT NULL DEFAULT false,
    PRIMARY KEY (usrid, grpid)
);

-- Modul
CREATE TABLE modul (
    modulid varchar(10) PRIMARY KEY,
    modulname varchar(100),
    isinstalled boolean NOT NULL DEFAULT true,
    version varchar(20)
);

-- ObjType
CREATE TABLE objtype (
    objtype varchar(10) PRIMARY KEY,
    objtypedesc varchar(100)
);

-- Obj: the objects (forms, reports, actions) rights are given on
CREATE TABLE obj (
    objid varchar(20) PRIMARY KEY,
    objname varchar(100),
    mnemonic varchar(20),
    upobjid varchar(20),
    modulid varchar(10),
    objno smallint,
    objlevel smallint,
    enabled boolean NOT NULL DEFAULT true
);

-- ObjAcl: the access types each object has
CREATE TABLE objacl (
    objid varchar(20) NOT NULL,
    acstype varchar(20) NOT NULL,
    acsenable boolean NOT NULL DEFAULT true,
    acsval varchar(20),
    PRIMARY KEY (objid, acstype)
);

-- GrpPrv: the rights of a group
CREATE TABLE grpprv (
    grpid varchar(20) NOT NULL REFERENCES grp ON DELETE CASCADE,
    objid varchar(20) NOT NULL,
    acstype varchar(20) NOT NULL,
    acsenable boolean NOT NULL DEFAULT false,
    acsval varchar(20),
    acstypedesc varchar(100),
    PRIMARY KEY (grpid, objid, acstype)
);

-- SRep: sales people, who log in to the point of sale (spLoginSrep)
CREATE TABLE srep (
    srepid varchar(20) PRIMARY KEY,
    stateid varchar(20),
    countryid varchar(20),
    cityid varchar(20),
    srepname varchar(100),
    sreptype varchar(10),
    addr varchar(255),
    zipcode varchar(10),
    phone varchar(50),
    mobile varchar(50),
    email varchar(100),
    status varchar(10),
    arlimitamt numeric(18,4) DEFAULT 0,
    passwd varchar(32)
);

-- Registry, company, branches, periods ------------------------------------------------------

-- Reg: program settings; a missing regid gives the caller's default
CREATE TABLE reg (
    modulid varchar(10),
    regid varchar(50) PRIMARY KEY,
    regdesc varchar(255),
    regval varchar(255),
    isvisible boolean NOT NULL DEFAULT true,
    valeditor varchar(50)
);

-- Crc
CREATE TABLE crc (
    crcid varchar(10) PRIMARY KEY,
    crcname varchar(50),
    crcsymbol varchar(10),
    excrate numeric(18,4) NOT NULL DEFAULT 1,
    fisrate numeric(18,4) NOT NULL DEFAULT 1,
    isdefault boolean NOT NULL DEFAULT false,
    id bigserial UNIQUE,
    ratetype varchar(10),
    active boolean NOT NULL DEFAULT true
);

-- Cmp: the one company row, keyed by its currency
CREATE TABLE cmp (
    crcid varchar(10) PRIMARY KEY,
    cmpname varchar(100),
    cmpaddr varchar(255),
    cityid varchar(20),
    stateid varchar(20),
    countryid varchar(20),
    phone varchar(50),
    fax varchar(50),
    zipcode varchar(10),
    startdate date,
    fiscalyear smallint,
    prdactive date,
    prcwarnbf date,
    prcwarnaf date,
    prderrbf date,
    prderraf date,
    ownername varchar(100),
    ownertaxregno varchar(50),
    ownertaxtype varchar(10),
    formserno varchar(50),
    taxregno varchar(50),
    vatregno varchar(50),
    vatregdate date,
    logo bytea,
    logonota bytea
);

-- CityDefa / StateDefa ids are kept in cmp, srep and partner addresses
CREATE TABLE city (
    cityid varchar(20) PRIMARY KEY,
    cityname varchar(100)
);

CREATE TABLE state (
    stateid varchar(20) PRIMARY KEY,
    statename varchar(100)
);

-- Branch
CREATE TABLE branch (
    branchid varchar(20) PRIMARY KEY,
    branchname varchar(100),
    id bigserial UNIQUE
);

-- Branch_meta
CREATE TABLE branch_meta (
    id bigint NOT NULL,
    code varchar(50) NOT NULL,
    val varchar(255),
    id_string varchar(20),
    PRIMARY KEY (id, code)
);

-- BranchPrv: the branches a group may work in
CREATE TABLE branchprv (
    branchid varchar(20) NOT NULL REFERENCES branch ON UPDATE CASCADE ON DELETE CASCADE,
    grpid varchar(20) NOT NULL REFERENCES grp ON DELETE CASCADE,
    acsenable boolean NOT NULL DEFAULT true,
    acsval varchar(20),
    PRIMARY KEY (branchid, grpid)
);

-- TLock: transactions locked up to a date (closed periods)
CREATE TABLE tlock (
    transtype varchar(10) PRIMARY KEY,
    transdesc varchar(100),
    lockdate date
);

-- Version
CREATE TABLE version (
    version varchar(20) PRIMARY KEY,
    versiondate timestamp,
    installationdate timestamp DEFAULT now()
);

-- Routines ----------------------------------------------------------------------------------

-- SecMgrUI.AuthenticateUser: SELECT * FROM spLogin(usrid, md5(password)); ErrNo 0 lets the user in.
CREATE FUNCTION spLogin(p_usrid varchar, p_passwd varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
DECLARE
    r usr%ROWTYPE;
BEGIN
    SELECT * INTO r FROM usr WHERE usr.usrid = p_usrid;
    IF NOT FOUND THEN
        RETURN QUERY SELECT 1, 'User tidak dikenal'::varchar;
    ELSIF r.disabled THEN
        RETURN QUERY SELECT 2, 'User tidak aktif'::varchar;
    ELSIF r.passwd IS DISTINCT FROM p_passwd THEN
        RETURN QUERY SELECT 3, 'Password salah'::varchar;
    ELSE
        UPDATE usr SET lastlogintime = now(), lastloginfrom = host(inet_client_addr())
         WHERE usr.usrid = p_usrid;
        RETURN QUERY SELECT 0, ''::varchar;
    END IF;
END $$;

-- SecMgrUI.setLogout
CREATE FUNCTION spLogout(p_usrid varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    SELECT 0, ''::varchar;
$$;

-- SecMgrUI.authenticateSRep: SELECT * FROM spLoginSrep(srepid, md5(password))
CREATE FUNCTION spLoginSrep(p_srepid varchar, p_passwd varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
DECLARE
    r srep%ROWTYPE;
BEGIN
    SELECT * INTO r FROM srep WHERE srep.srepid = p_srepid;
    IF NOT FOUND THEN
        RETURN QUERY SELECT 1, 'Sales tidak dikenal'::varchar;
    ELSIF r.passwd IS DISTINCT FROM p_passwd THEN
        RETURN QUERY SELECT 3, 'Password salah'::varchar;
    ELSE
        RETURN QUERY SELECT 0, ''::varchar;
    END IF;
END $$;

-- SecMgrUI.objload: the user's rights, looked up by (objid, acstype); enabled and acsval are read.
CREATE FUNCTION fUsrPrv(p_usrid varchar)
RETURNS TABLE (objid varchar, acstype varchar, enabled boolean, acsval varchar) LANGUAGE sql AS $$
    SELECT p.objid, p.acstype, bool_or(p.acsenable), max(p.acsval)
      FROM grpprv p
      JOIN usrgrp g ON g.grpid = p.grpid AND NOT g.isdisabled
     WHERE g.usrid = p_usrid
     GROUP BY p.objid, p.acstype;
$$;

-- fGetUsrGrp: the user's group, column 0
CREATE FUNCTION fGetUsrGrp(p_usrid varchar)
RETURNS TABLE (grpid varchar) LANGUAGE sql AS $$
    SELECT g.grpid FROM usrgrp g WHERE g.usrid = p_usrid AND NOT g.isdisabled ORDER BY g.grpid;
$$;

-- spUsrAuth (class) -> spUsrAuthDate(__UsrID, __ObjID, __AcsType, __date): ErrNo > 0 refuses.
CREATE FUNCTION spUsrAuthDate(p_usrid varchar, p_objid varchar, p_acstype varchar, p_date date)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    SELECT CASE WHEN coalesce(bool_or(p.enabled), false) THEN 0 ELSE 1 END,
           CASE WHEN coalesce(bool_or(p.enabled), false) THEN ''
                ELSE 'User ' || p_usrid || ' tidak punya hak akses ' || p_acstype || ' pada ' || p_objid
           END::varchar
      FROM fUsrPrv(p_usrid) p
     WHERE p.objid = p_objid AND p.acstype = p_acstype;
$$;

-- spUsrAuthVal(__UsrID, __ObjID, __AcsType, __date, __RefType, __RefNo, __Key)
CREATE FUNCTION spUsrAuthVal(p_usrid varchar, p_objid varchar, p_acstype varchar, p_date date,
        p_reftype varchar, p_refno varchar, p_key varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    SELECT * FROM spUsrAuthDate(p_usrid, p_objid, p_acstype, p_date);
$$;

-- SecMgrUI.ChangePassword(usrid, newpassword): the new password comes as plain text
CREATE FUNCTION spsetpassword(p_usrid varchar, p_newpasswd varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    UPDATE usr SET passwd = md5(p_newpasswd) WHERE usr.usrid = p_usrid;
    IF NOT FOUND THEN
        RETURN QUERY SELECT 1, 'User tidak dikenal'::varchar;
    ELSE
        RETURN QUERY SELECT 0, ''::varchar;
    END IF;
END $$;

-- SecMgrUI.changePassword(usrid, newpassword, md5(oldpassword), reset): reset skips the old check
CREATE FUNCTION spsetpassword(p_usrid varchar, p_newpasswd varchar, p_oldpasswd varchar,
        p_reset boolean)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    IF NOT p_reset AND NOT EXISTS (SELECT 1 FROM usr WHERE usr.usrid = p_usrid
                                      AND usr.passwd IS NOT DISTINCT FROM p_oldpasswd) THEN
        RETURN QUERY SELECT 3, 'Password lama salah'::varchar;
        RETURN;
    END IF;
    RETURN QUERY SELECT * FROM spsetpassword(p_usrid, p_newpasswd);
END $$;

-- SecMgrUI.changePasswordSRep(srepid, newpassword)
CREATE FUNCTION spsetpasswordsrep(p_srepid varchar, p_newpasswd varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    UPDATE srep SET passwd = md5(p_newpasswd) WHERE srep.srepid = p_srepid;
    IF NOT FOUND THEN
        RETURN QUERY SELECT 1, 'Sales tidak dikenal'::varchar;
    ELSE
        RETURN QUERY SELECT 0, ''::varchar;
    END IF;
END $$;

-- spUpd_Perlm(p_usrgrpid): gives the group every access type of every object
CREATE FUNCTION spUpd_Perlm(p_usrgrpid varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    INSERT INTO grpprv (grpid, objid, acstype, acsenable, acsval)
    SELECT p_usrgrpid, a.objid, a.acstype, true, a.acsval FROM objacl a
    ON CONFLICT (grpid, objid, acstype) DO UPDATE SET acsenable = true;
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

-- WizardWorker.createDbAction, run in the new company database:
-- spProfile_New(cmpname, cmpaddr, zipcode, cityid, stateid, phone, fax, fiscalyear, formserno,
--               taxregno, vatregno, vatregdate, startdate, crcid, enddate)
-- enddate (first day of the last month of the first accounting year) has no column to go to.
CREATE FUNCTION spProfile_New(p_cmpname varchar, p_cmpaddr varchar, p_zipcode varchar,
        p_cityid varchar, p_stateid varchar, p_phone varchar, p_fax varchar,
        p_fiscalyear varchar, p_formserno varchar, p_taxregno varchar, p_vatregno varchar,
        p_vatregdate varchar, p_startdate date, p_crcid varchar, p_enddate date)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
DECLARE
    v_vatregdate date;
BEGIN
    BEGIN
        v_vatregdate := nullif(p_vatregdate, '')::date;
    EXCEPTION WHEN others THEN
        v_vatregdate := NULL;
    END;
    INSERT INTO crc (crcid, crcname, crcsymbol, isdefault)
    VALUES (p_crcid, p_crcid, p_crcid, true)
    ON CONFLICT (crcid) DO NOTHING;
    UPDATE crc SET isdefault = (crcid = p_crcid);
    DELETE FROM cmp;
    INSERT INTO cmp (crcid, cmpname, cmpaddr, zipcode, cityid, stateid, phone, fax, fiscalyear,
                     formserno, taxregno, vatregno, vatregdate, startdate, prdactive)
    VALUES (p_crcid, p_cmpname, p_cmpaddr, p_zipcode, p_cityid, p_stateid, p_phone, p_fax,
            p_fiscalyear::smallint, p_formserno, p_taxregno, p_vatregno, v_vatregdate,
            p_startdate, p_startdate);
    UPDATE branch SET branchname = p_cmpname WHERE branchid = 'PUSAT';
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

-- Seed rows ---------------------------------------------------------------------------------

-- The administrator: user "sa" (FrmUsrMgr never deletes it) in group "ADM" (the group the data
-- generator gives all rights through spUpd_Perlm). Password "sa", stored as the login compares
-- it: md5 of the typed text (SecMgrUI.AuthenticateUser calls spLogin(usrid, md5(password))).
INSERT INTO grp (grpid, grpname) VALUES ('ADM', 'Administrator');
INSERT INTO usr (usrid, usrname, passwd) VALUES ('sa', 'Administrator', md5('sa'));
INSERT INTO usrgrp (grpid, usrid) VALUES ('ADM', 'sa');

INSERT INTO crc (crcid, crcname, crcsymbol, isdefault) VALUES ('IDR', 'Rupiah', 'Rp', true);
INSERT INTO cmp (crcid, cmpname, startdate, fiscalyear, prdactive)
VALUES ('IDR', 'Perusahaan', date_trunc('year', now())::date,
        extract(year FROM now())::smallint, date_trunc('year', now())::date);
INSERT INTO branch (branchid, branchname) VALUES ('PUSAT', 'Pusat');
INSERT INTO branchprv (branchid, grpid) VALUES ('PUSAT', 'ADM');

-- Rights: the object ids the code checks (OBJID constants, setObjid and getAuth/showAuth
-- literals), each with the access types GrpPrv lists (GrpPrv.initAcs); the ADM group gets them all.
INSERT INTO obj (objid) SELECT unnest(ARRAY[
    '020008', '110001', '115001', '115002', '130002', '135002', '140101', '140201', '140202',
    '140501', '140601', '140801', '180103', '180108', '180903', '183101', '183105', '183106',
    '183107', '183121', '183131', '189110', '189112', '189201', '215001', '215002', '215004',
    '215005', '215006', '215007', '215010', '215106', '215107', '218700', '516001', '517001',
    '517002', '517003', '517004', '517005', '517006', '527001', '527002', '610001', '615005',
    '615006', '619002', '619100', '620102', '620103', '620152', '620206', '622002', '623001',
    '623004', '623006', '623008', '715001', '715002', '715003', '715004', '715007', '715008',
    '715311', '715312', '716003', '716005', '716007', '815002', '815003', '815004', '815005',
    '815006', '815008', '815009', '815052', '815305', '815306', '816001', '816002', '816003',
    '818700', '825005', '825006', '825101', '825104', '825105', '835101', '835104', '835105',
    '845005', '848004', '891100', '891400', '901001', '905005', '909004', '909005', '910007',
    '911002', '950002', '970003', '970022', '980002', '991002', '992008', '992009', '992010',
    '999007']);
INSERT INTO objacl (objid, acstype)
SELECT o.objid, a.acstype FROM obj o CROSS JOIN unnest(ARRAY['NEW', 'ENB', 'OPN', 'UPD', 'DEL',
    'PRN', 'VOI', 'CHK', 'APR', 'UNLOCK', 'TAXINC', 'PRC', 'LASTPRICE', 'HPP', 'SHOWCOST',
    'PRICE_EDIT', 'ITEMDESC_EDIT', 'CLOSE', 'REOPN', 'DRAFT', 'COST']) AS a(acstype);
DO $$ BEGIN PERFORM spUpd_Perlm('ADM'); END $$;
