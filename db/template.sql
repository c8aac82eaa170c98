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
    pin varchar(32),
    ispos boolean NOT NULL DEFAULT false,
    islogin boolean NOT NULL DEFAULT false,
    multilogin boolean NOT NULL DEFAULT false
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
    passwd varchar(32),
    usrid varchar(20)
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

-- Business tables -------------------------------------------------------------------------
-- One per table named by the BTable classes of com.galdenix.bee.bl (the built copies), with the
-- stored columns of every class that uses it; the key is the class's id column list. The classes
-- that only fill an in-memory list (Sex, Lunas, TaxType ...) have no table.

-- Acc
CREATE TABLE acc (
    accno varchar,
    crcid varchar,
    acctype varchar,
    acctype1b varchar,
    acctype2 varchar,
    accgrpid varchar,
    accname varchar,
    accdk varchar,
    openbal numeric(19,4),
    opendate date,
    isheader boolean DEFAULT false,
    upaccno varchar,
    acclevel smallint,
    accbal numeric(19,4),
    active boolean DEFAULT true,
    PRIMARY KEY (accno)
);

-- AccGrp
CREATE TABLE accgrp (
    accgrpid varchar,
    acctype varchar,
    acctype2 varchar,
    upaccgrpid varchar,
    accgrpdesc varchar,
    accgrplvl smallint,
    PRIMARY KEY (accgrpid)
);

-- AccTmpl
CREATE TABLE acctmpl (
    acctmplid varchar,
    acctmpldesc varchar,
    type varchar,
    termtype varchar,
    PRIMARY KEY (acctmplid)
);

-- AccTmpld
CREATE TABLE acctmpld (
    acctmplid varchar,
    acctmpldno smallint,
    accvar varchar,
    accno varchar,
    accname varchar,
    dk varchar,
    accamount varchar,
    PRIMARY KEY (acctmplid, acctmpldno)
);

-- AccType
CREATE TABLE acctype1 (
    acctype varchar,
    acctypedesc varchar,
    nr varchar,
    PRIMARY KEY (acctype)
);

-- AccType1B
CREATE TABLE acctype1b (
    acctype1b varchar,
    acctype varchar,
    acctype1bdesc varchar,
    PRIMARY KEY (acctype1b)
);

-- AccType2
CREATE TABLE acctype2 (
    acctype2 varchar,
    acctype1b varchar,
    acctype varchar,
    acctype2desc varchar,
    PRIMARY KEY (acctype2, acctype)
);

-- AccVar; type 'A' marks an account variable, others are amount variables (DlgAccVar's filter)
CREATE TABLE accvar (
    accvarid varchar,
    accvardesc varchar,
    accvarno varchar,
    type varchar,
    PRIMARY KEY (accvarno)
);

-- BPAddrExpress, BPAddress
CREATE TABLE addr (
    addrno varchar,
    addrname varchar,
    addr varchar,
    streetid varchar,
    areaid varchar,
    cityid varchar,
    zipcode varchar,
    stateid varchar,
    isbillto boolean,
    isshipto boolean,
    bpid varchar,
    countryid varchar,
    phone varchar,
    fax varchar,
    deliverynote varchar,
    PRIMARY KEY (addrno)
);

-- AllocatedType
CREATE TABLE allocatedtype (
    allocatedtype varchar,
    allocatedtypedesc varchar,
    PRIMARY KEY (allocatedtype)
);

-- Area
CREATE TABLE area (
    areaid varchar,
    areaname varchar,
    upareaid varchar,
    arealvl smallint,
    areaidx smallint,
    PRIMARY KEY (areaid)
);

-- Bank
CREATE TABLE bank (
    bankid varchar,
    bankname varchar,
    PRIMARY KEY (bankid)
);

-- Barcode
CREATE TABLE barcode (
    barcodeid varchar,
    barcodename varchar,
    columncount smallint,
    printordervertical boolean,
    orientationlandscape boolean,
    pagewidth numeric(19,4),
    pageheight numeric(19,4),
    columnwidth numeric(19,4),
    columnspacing smallint,
    leftmargin numeric(19,4),
    rightmargin numeric(19,4),
    topmargin numeric(19,4),
    bottommargin numeric(19,4),
    verticalpitch numeric(19,4),
    horizontalpitch numeric(19,4),
    rowmax smallint,
    colmax smallint,
    width numeric(19,4),
    height numeric(19,4),
    fontsize smallint,
    barcodetype varchar,
    descsize smallint,
    barcodenarrow smallint,
    barcodewidth smallint,
    barcodeheight smallint,
    fontdescsize smallint,
    fontbarcodesize smallint,
    PRIMARY KEY (barcodeid)
);

-- BarcodeS
CREATE TABLE barcodesetting (
    id integer,
    pagewidth numeric(19,4),
    pageheigth numeric(19,4),
    verticalpitch numeric(19,4),
    horizontalpitch numeric(19,4),
    verticalmargin numeric(19,4),
    horizontalmargin numeric(19,4),
    numberacross integer,
    numberdown integer,
    fontsize integer,
    barcodetype integer,
    PRIMARY KEY (id)
);

-- BCodeFix
CREATE TABLE bcodefix (
    bcodefixid varchar,
    bcodefixname varchar,
    startidx smallint,
    len smallint,
    PRIMARY KEY (bcodefixid)
);

-- BegBal
CREATE TABLE begbal (
    accno varchar,
    perid varchar,
    pyear integer,
    crcid varchar,
    begbaldate date,
    balance numeric(19,4),
    PRIMARY KEY (accno, perid, pyear)
);

-- Bgt: the budget of an account in a period (with or without department and project)
CREATE TABLE bgt (
    bgtid bigserial,
    accno varchar,
    perid varchar,
    prjid varchar,
    deptid varchar,
    bgtamt numeric(19,4),
    PRIMARY KEY (bgtid)
);

-- Bill
CREATE TABLE bill (
    billno varchar,
    bpid varchar,
    billtype varchar,
    rtbno varchar,
    billdate date,
    billto varchar,
    shipto varchar,
    pax smallint,
    arrivetime time,
    leavetime time,
    billnote varchar,
    billtotal numeric(19,4),
    paystatus varchar,
    billstatus varchar DEFAULT 'CHECKIN', -- a new bill of any mode starts checked in
    hostid bigint,
    srepid varchar,
    bpname varchar,
    bpphone varchar,
    dpamt numeric(19,4),
    upbillno varchar,
    possesno varchar,
    PRIMARY KEY (billno)
);

-- BillSale: the sales (invoices) made on a bill
CREATE TABLE billsale (
    billno varchar,
    saleno varchar,
    PRIMARY KEY (billno, saleno)
);

-- BillSO: the sales orders made on a bill
CREATE TABLE billso (
    billno varchar,
    sono varchar,
    PRIMARY KEY (billno, sono)
);

-- BillType
CREATE TABLE billtype (
    billtype varchar,
    billtypedesc varchar,
    PRIMARY KEY (billtype)
);

-- Bns
CREATE TABLE bns (
    bnsno varchar,
    tbptype varchar,
    titemtype varchar,
    custid varchar,
    brandid varchar,
    itemid varchar,
    bpgrpid varchar,
    itgrpid varchar,
    vendorid varchar,
    ismulti boolean,
    startdate date,
    enddate date,
    bnsnote varchar,
    minamt numeric(19,4),
    active boolean,
    PRIMARY KEY (bnsno)
);

-- BnsD
CREATE TABLE bnsd (
    bnsno varchar,
    bnsdno smallint,
    itemid varchar,
    qty numeric(19,4),
    unit varchar,
    PRIMARY KEY (bnsno, bnsdno)
);

-- BnsT
CREATE TABLE bnst (
    bnsno varchar,
    bnstno smallint,
    itemid varchar,
    qtymin numeric(19,4),
    unit varchar,
    qtydummy numeric(19,4),
    PRIMARY KEY (bnsno, bnstno)
);

-- Bom
CREATE TABLE bom (
    bomid varchar,
    bomtype varchar,
    bomname varchar,
    bomver varchar,
    bomgrpid varchar,
    itemid varchar,
    pid varchar,
    qty numeric(19,4),
    unit varchar,
    conv numeric(19,4),
    qtyx numeric(19,4),
    totstdcost numeric(19,4),
    active boolean,
    _xt boolean,
    crtby varchar,
    crtdate timestamp,
    updby varchar,
    upddate timestamp,
    PRIMARY KEY (bomid)
);

-- BomD
CREATE TABLE bomd (
    bomid varchar,
    bomdno smallint,
    whid varchar,
    itemid varchar,
    itemdesc varchar,
    pid varchar,
    qty numeric(19,4),
    unit varchar,
    conv numeric(19,4),
    qtyx numeric(19,4),
    bomdpercent numeric(19,4),
    cost numeric(19,4),
    stdcost numeric(19,4),
    matclass varchar,
    PRIMARY KEY (bomid, bomdno)
);

-- BomGrp
CREATE TABLE bomgrp (
    bomgrpid varchar,
    upbomgrpid varchar,
    bomgrpname varchar,
    bomgrplvl smallint,
    bomgrpidx smallint,
    PRIMARY KEY (bomgrpid)
);

-- BP, BPDefault, BPTemplate, BPCustom
CREATE TABLE bp (
    bpid varchar,
    bpgrpid varchar,
    bpname varchar,
    vatregdate date,
    taxtype varchar,
    indid varchar,
    crcid varchar,
    canvasid varchar,
    srepid varchar,
    areaid varchar,
    prclvlid varchar,
    anniversary date,
    taxregno varchar,
    vatregno varchar,
    bankname varchar,
    bankaccno varchar,
    bankaccname varchar,
    bpnote varchar,
    purctopid varchar,
    purcistaxed boolean,
    purctaxinc boolean,
    purctaxid varchar,
    saletopid varchar,
    saleistaxed boolean,
    saletaxinc boolean,
    saletaxid varchar,
    collectorid varchar,
    bpstatusid varchar,
    active boolean,
    _xt boolean,
    isfavorit boolean,
    taxregname varchar,
    taxnikno varchar,
    taxnikname varchar,
    shipid varchar,
    bpshipcode varchar,
    id bigserial UNIQUE,
    PRIMARY KEY (bpid)
);

-- BPAcc, BPDefaultCrc
CREATE TABLE bpacc (
    bpid varchar,
    crcid varchar,
    purctermtype varchar,
    accap varchar,
    accar varchar,
    apduedays smallint,
    apdiscdays smallint,
    apearlydisc varchar,
    aplatecharge varchar,
    aplimitamt numeric(19,4),
    aplimitfreq smallint,
    apbalance numeric(19,4),
    saletermtype varchar,
    arduedays smallint,
    ardiscdays smallint,
    arearlydisc varchar,
    arlatecharge varchar,
    arlimitamt numeric(19,4),
    arlimitfreq smallint,
    arbalance numeric(19,4),
    crcdesc varchar,
    isdefault boolean,
    arbalancebc numeric(19,4),
    custdeposit numeric(19,4),
    apbalancebc numeric(19,4),
    vendordeposit numeric(19,4),
    PRIMARY KEY (bpid, crcid)
);

-- BPBPType, BPBPTypeTemplate
CREATE TABLE bpbptype (
    bptype varchar,
    bpid varchar,
    bptypedesc varchar,
    PRIMARY KEY (bptype, bpid)
);

-- BPEFaktur
CREATE TABLE bpefaktur (
    bpid varchar,
    blok varchar,
    nomor varchar,
    rt varchar,
    rw varchar,
    kecamatan varchar,
    kelurahan varchar,
    propinsi varchar,
    PRIMARY KEY (bpid)
);

-- BPGrp, MemberType
CREATE TABLE bpgrp (
    bpgrpid varchar,
    bpgrpdesc varchar,
    bpgrplvl smallint,
    bpgrpidx smallint,
    upbpgrpid varchar,
    id bigserial UNIQUE,
    PRIMARY KEY (bpgrpid)
);

-- BPLog: a contact with a partner (the partner, contact, rep and employee names BPLog shows
-- are calculated from their lists, not kept)
CREATE TABLE bplog (
    bplogno varchar,
    bplogtype varchar,
    bplogtype2 varchar,
    branchid varchar,
    bpid varchar,
    contid varchar,
    addrno varchar,
    empid varchar,
    srepid varchar,
    bplogdate date,
    bplogtime time,
    bplognote varchar,
    PRIMARY KEY (bplogno)
);

-- BPLogType
CREATE TABLE bplogtype (
    bplogtype varchar,
    bplogtypedesc varchar,
    PRIMARY KEY (bplogtype)
);

-- BPLogType2
CREATE TABLE bplogtype2 (
    bplogtype2 varchar,
    bplogtype2desc varchar,
    PRIMARY KEY (bplogtype2)
);

-- BPStatus
CREATE TABLE bpstatus (
    bpstatusid varchar,
    bpstatusdesc varchar,
    PRIMARY KEY (bpstatusid)
);

-- BPType
CREATE TABLE bptype (
    bptype varchar,
    bptypedesc varchar,
    PRIMARY KEY (bptype)
);

-- BranchBP
CREATE TABLE branchbp (
    branchid varchar,
    bpid varchar,
    branchname varchar,
    PRIMARY KEY (branchid, bpid)
);

-- BranchItem
CREATE TABLE branchitem (
    branchid varchar,
    itemid varchar,
    branchname varchar,
    PRIMARY KEY (branchid, itemid)
);

-- Brand, BrandTemplate
CREATE TABLE brand (
    brandid varchar,
    brandname varchar,
    id bigserial UNIQUE,
    active boolean,
    PRIMARY KEY (brandid)
);

-- CAdj
CREATE TABLE cadj (
    cadjno varchar,
    cadjdate date,
    branchid varchar,
    bpid varchar,
    reftype varchar,
    refno varchar,
    cashid varchar,
    cadjaccno varchar,
    cadjstatus varchar,
    cadjnote varchar,
    isautogen boolean,
    islocked boolean,
    isposted boolean,
    crtby varchar,
    crtdate timestamp,
    updby varchar,
    upddate timestamp,
    cadjamt numeric(19,4),
    crcid varchar,
    cadjtype varchar,
    excrate numeric(19,4),
    fisrate numeric(19,4),
    perid varchar,
    deptid varchar,
    prjid varchar,
    _xt boolean,
    isdraft boolean DEFAULT false, -- DlgCAdj (Buka) lists by it, as the other documents' lists
    PRIMARY KEY (cadjno)
);

-- Canvas
CREATE TABLE canvas (
    canvasid varchar,
    whid varchar,
    cashid varchar,
    canvasname varchar,
    PRIMARY KEY (canvasid)
);

-- Cash, CashSaldo
CREATE TABLE cash (
    cashid varchar,
    cashdesc varchar,
    cashbal numeric(19,4),
    crcid varchar,
    cashtype varchar,
    accno varchar,
    cashbank varchar,
    outbal numeric(19,4),
    lopdate date,
    empid varchar,
    lopusrid varchar,
    _xt boolean,
    isautoreconcilein boolean,
    isautoreconcileout boolean,
    islocked boolean,
    active boolean,
    createdby varchar,
    createddate timestamp,
    updatedby varchar,
    updateddate timestamp,
    basecashbal numeric(19,4),
    PRIMARY KEY (cashid)
);

-- CashA
CREATE TABLE casha (
    cashano varchar,
    bpid varchar,
    empid varchar,
    cashid varchar,
    cashadate date,
    cashatype varchar,
    inout varchar,
    reftype varchar,
    refno varchar,
    amount numeric(19,4),
    cashanote varchar,
    cashastatus varchar,
    isautogen boolean,
    crtby varchar,
    crtdate timestamp,
    updby varchar,
    upddate timestamp,
    deptid varchar,
    prjid varchar,
    branchid varchar,
    _xt boolean,
    islocked boolean,
    isdraft boolean,
    crcid varchar,
    perid varchar,
    excrate numeric(19,4),
    fisrate numeric(19,4),
    isreconciled boolean DEFAULT false,
    reconciledby varchar,
    reconciledate timestamp,
    reconcileno varchar,
    PRIMARY KEY (cashano)
);

-- CashPrv
CREATE TABLE cashprv (
    cashid varchar,
    grpid varchar,
    acsenable boolean,
    acsval varchar,
    PRIMARY KEY (cashid, grpid)
);

-- CashType
CREATE TABLE cashtype (
    cashtype varchar,
    cashtypedesc varchar,
    PRIMARY KEY (cashtype)
);

-- Cbg
CREATE TABLE cbg (
    cbgid varchar,
    cbgtype varchar,
    bankid varchar,
    inout varchar,
    cbgbankdesc varchar,
    cbgno varchar,
    cbgamt numeric(19,4),
    cbgdate date,
    cbgduedate date,
    clrdate date,
    srccashid varchar,
    clrcashid varchar,
    cbgnote varchar,
    active boolean,
    fromaddr varchar,
    toaddr varchar,
    frombpid varchar,
    tobpid varchar,
    crcid varchar,
    excrate numeric(19,4),
    islocked boolean,
    fisrate numeric(19,4),
    crtby varchar,
    updby varchar,
    crtdate timestamp,
    upddate timestamp,
    isblank boolean,
    switchover boolean,
    switchoverdate date,
    switchoverref varchar,
    PRIMARY KEY (cbgid)
);

-- CbgType
CREATE TABLE cbgtype (
    cbgtype varchar,
    cbgtypedesc varchar,
    PRIMARY KEY (cbgtype)
);

-- CCType
CREATE TABLE cctype (
    cctype varchar,
    cctypedesc varchar,
    PRIMARY KEY (cctype)
);

-- Collector
CREATE TABLE collector (
    collectorid varchar,
    collectorname varchar,
    collectortype varchar,
    addr varchar,
    cityid varchar,
    zipcode varchar,
    phone varchar,
    mobile varchar,
    email varchar,
    PRIMARY KEY (collectorid)
);

-- Cons
CREATE TABLE cons (
    consno varchar,
    consdate date,
    constype varchar,
    consno2 varchar,
    fisrate numeric(19,4),
    custid varchar,
    saletype varchar,
    posid varchar,
    empid varchar,
    crcid varchar,
    srepid varchar,
    topid varchar,
    whid varchar,
    cashid varchar,
    taxid varchar,
    canvasid varchar,
    sono varchar,
    shipid varchar,
    duedays smallint,
    billto varchar,
    shipto varchar,
    shipdtime timestamp,
    shipstatus varchar,
    istaxed boolean,
    taxinc boolean,
    excrate numeric(19,4),
    costtot numeric(19,4),
    subtotal numeric(19,4),
    discexp varchar,
    discamt numeric(19,4),
    taxamt numeric(19,4),
    freight numeric(19,4),
    others numeric(19,4),
    total numeric(19,4),
    paidamt numeric(19,4),
    consnote varchar,
    consstatus varchar,
    reftype varchar,
    refno varchar,
    paystatus varchar,
    crtby varchar,
    crtdate timestamp,
    updby varchar,
    upddate timestamp,
    chkby varchar,
    aprby varchar,
    syncdate timestamp,
    active boolean,
    tstatus varchar,
    _xt boolean,
    perid varchar,
    branchid varchar,
    islocked boolean,
    isdraft boolean DEFAULT false,
    basesubtotal numeric(19,4),
    basetaxamt numeric(19,4),
    basftaxamt numeric(19,4),
    basediscamt numeric(19,4),
    basetotal numeric(19,4),
    ismemorized boolean,
    memorizednote varchar,
    PRIMARY KEY (consno)
);

-- ConsD
CREATE TABLE consd (
    consno varchar,
    consdno smallint,
    possesno varchar,
    whid varchar,
    itemid varchar,
    itemdesc varchar,
    qtysellin numeric(19,4),
    unit varchar,
    pid varchar,
    conv numeric(19,4),
    qtyxsellin numeric(19,4),
    qtysellout numeric(19,4),
    qtyxsellout numeric(19,4),
    qtycret numeric(19,4),
    qtyxcret numeric(19,4),
    cost numeric(19,4),
    listprice numeric(19,4),
    baseprice numeric(19,4),
    discexp varchar,
    discamt numeric(19,4),
    disc2amt numeric(19,4),
    taxid varchar,
    taxamt numeric(19,4),
    isbonus boolean,
    ischprice boolean,
    consdnote varchar,
    subtotal numeric(19,4),
    sono varchar,
    sodno smallint,
    deono varchar,
    deodno smallint,
    dono varchar,
    delino varchar,
    delidno smallint,
    deptid varchar,
    prjid varchar,
    taxableamt numeric(19,4),
    totaltaxamt numeric(19,4),
    totaldiscamt numeric(19,4),
    totaldisc2amt numeric(19,4),
    basesubtotal numeric(19,4),
    basetotaltaxamt numeric(19,4),
    basftotaltaxamt numeric(19,4),
    PRIMARY KEY (consno, consdno)
);

-- ConsSale
CREATE TABLE conssale (
    consno varchar,
    saleno varchar,
    PRIMARY KEY (consno, saleno)
);

-- ConsType
CREATE TABLE constype (
    constype varchar,
    constypedesc varchar,
    PRIMARY KEY (constype)
);

-- BPContExpress, BPContact
CREATE TABLE cont (
    contid varchar,
    salid varchar,
    contname varchar,
    address varchar,
    phone varchar,
    fax varchar,
    areaid varchar,
    cityid varchar,
    zipcode varchar,
    stateid varchar,
    countryid varchar,
    bpid varchar,
    title varchar,
    mobile varchar,
    private varchar,
    email varchar,
    im varchar,
    PRIMARY KEY (contid)
);

-- CRet
CREATE TABLE cret (
    cretno varchar,
    cretdate date,
    crettype varchar,
    termtype varchar,
    custid varchar,
    billto varchar,
    shipto varchar,
    empid varchar,
    cashid varchar,
    srepid varchar,
    taxid varchar,
    whid varchar,
    canvasid varchar,
    docno varchar,
    taxcretno varchar,
    taxcretdate date,
    istaxed boolean,
    taxinc boolean,
    crcid varchar,
    excrate numeric(19,4),
    fisrate numeric(19,4),
    costtot numeric(19,4),
    subtotal numeric(19,4),
    discexp varchar,
    discamt numeric(19,4),
    taxamt numeric(19,4),
    freight numeric(19,4),
    others numeric(19,4),
    total numeric(19,4),
    iscontra boolean,
    cretnote varchar,
    cretstatus varchar,
    isautogen boolean,
    reftype varchar,
    refno varchar,
    accsdisc varchar,
    accfreight varchar,
    chkby varchar,
    aprby varchar,
    crtby varchar,
    crtdate timestamp,
    updby varchar,
    upddate timestamp,
    syncdate timestamp,
    tstatus varchar,
    _xt boolean,
    perid varchar,
    branchid varchar,
    islocked boolean,
    isdraft boolean DEFAULT false,
    isimport boolean,
    basesubtotal numeric(19,4),
    basetaxamt numeric(19,4),
    basftaxamt numeric(19,4),
    basediscamt numeric(19,4),
    basetotal numeric(19,4),
    PRIMARY KEY (cretno)
);

-- CRetD
CREATE TABLE cretd (
    cretno varchar,
    cretdno smallint,
    whid varchar,
    itemid varchar,
    itemdesc varchar,
    pid varchar,
    qty numeric(19,4),
    unit varchar,
    conv numeric(19,4),
    qtyx numeric(19,4),
    cost numeric(19,4),
    listprice numeric(19,4),
    baseprice numeric(19,4),
    discexp varchar,
    discamt numeric(19,4),
    disc2amt numeric(19,4),
    taxid varchar,
    taxamt numeric(19,4),
    subtotal numeric(19,4),
    deptid varchar,
    prjid varchar,
    consno varchar,
    cretdnote varchar,
    consdno smallint,
    taxableamt numeric(19,4),
    totaltaxamt numeric(19,4),
    totaldiscamt numeric(19,4),
    totaldisc2amt numeric(19,4),
    basesubtotal numeric(19,4),
    basetotaltaxamt numeric(19,4),
    basftotaltaxamt numeric(19,4),
    PRIMARY KEY (cretno, cretdno)
);

-- CsTr
CREATE TABLE cstr (
    cstrno varchar,
    crcid varchar,
    cashid1 varchar,
    cashid2 varchar,
    cstrdate date,
    cstrnote varchar,
    cstrstatus varchar,
    excrate numeric(19,4),
    cstramt numeric(19,4),
    cstramtx numeric(19,4),
    empid varchar,
    crtby varchar,
    crtdate timestamp,
    updby varchar,
    upddate timestamp,
    _xt boolean,
    perid varchar,
    deptid varchar,
    prjid varchar,
    branchid varchar,
    islocked boolean,
    isdraft boolean DEFAULT false,
    crcid1 varchar,
    crcid2 varchar,
    excrate1 numeric(19,4),
    excrate2 numeric(19,4),
    excrate3 numeric(19,4),
    foreignamt numeric(19,4),
    PRIMARY KEY (cstrno)
);

-- DealType
CREATE TABLE dealtype (
    id bigserial,
    code varchar,
    name varchar,
    PRIMARY KEY (id)
);

-- Defa
CREATE TABLE defa (
    crcid varchar,
    defaid varchar,
    defaval varchar,
    PRIMARY KEY (crcid, defaid)
);

-- Deli
CREATE TABLE deli (
    delino varchar,
    delidate date,
    delitype varchar,
    custid varchar,
    custpono varchar,
    refrid varchar,
    topid varchar,
    termtype varchar,
    duedays smallint,
    discdays smallint,
    earlydisc varchar,
    latecharge varchar,
    whid varchar,
    shipid varchar,
    shipto varchar,
    billto varchar,
    shipdtime timestamp,
    shipnote varchar,
    shipdesc varchar,
    rcptdtime timestamp,
    rcptdesc varchar,
    crcid varchar,
    excrate numeric(19,4),
    fisrate numeric(19,4),
    istaxed boolean,
    taxinc boolean,
    costtot numeric(19,4),
    subtotal numeric(19,4),
    discexp varchar,
    discamt numeric(19,4),
    taxamt numeric(19,4),
    freight numeric(19,4),
    others numeric(19,4),
    total numeric(19,4),
    delinote varchar,
    delistatus varchar,
    isinvoiced boolean,
    isautogen boolean,
    reftype varchar,
    refno varchar,
    chkby varchar,
    aprby varchar,
    crtby varchar,
    crtdate timestamp,
    updby varchar,
    upddate timestamp,
    _xt boolean,
    perid varchar,
    branchid varchar,
    deliitype varchar,
    islocked boolean,
    isdraft boolean DEFAULT false,
    isimport boolean,
    basesubtotal numeric(19,4),
    basetaxamt numeric(19,4),
    basftaxamt numeric(19,4),
    basediscamt numeric(19,4),
    basetotal numeric(19,4),
    docno varchar,
    version bigint,
    PRIMARY KEY (delino)
);

-- DeliD
CREATE TABLE delid (
    delino varchar,
    delidno smallint,
    whid varchar,
    itemid varchar,
    itemdesc varchar,
    pid varchar,
    qty numeric(19,4),
    unit varchar,
    conv numeric(19,4),
    qtyx numeric(19,4),
    qtyorder numeric(19,4),
    qtyxorder numeric(19,4),
    qtydret numeric(19,4),
    qtyxdret numeric(19,4),
    qtydeli numeric(19,4),
    qtyxdeli numeric(19,4),
    cost numeric(19,4),
    listprice numeric(19,4),
    baseprice numeric(19,4),
    discexp varchar,
    discamt numeric(19,4),
    disc2amt numeric(19,4),
    taxid varchar,
    taxamt numeric(19,4),
    isconfirmed boolean,
    isinvoiced boolean,
    subtotal numeric(19,4),
    subtotaltax numeric(19,4),
    sono varchar,
    deono varchar,
    deptid varchar,
    prjid varchar,
    delidnote varchar,
    isclosed boolean,
    sodno smallint,
    deodno smallint,
    subtotalbasic numeric(19,4),
    taxableamt numeric(19,4),
    totaltaxamt numeric(19,4),
    totaldiscamt numeric(19,4),
    totaldisc2amt numeric(19,4),
    basesubtotal numeric(19,4),
    basetotaltaxamt numeric(19,4),
    basftotaltaxamt numeric(19,4),
    PRIMARY KEY (delino, delidno)
);

-- DeliIType
CREATE TABLE deliitype (
    deliitype varchar,
    deliitypedesc varchar,
    PRIMARY KEY (deliitype)
);

-- DeliSale
CREATE TABLE delisale (
    delino varchar,
    saleno varchar,
    PRIMARY KEY (delino, saleno)
);

-- DeliType
CREATE TABLE delitype (
    delitype varchar,
    delitypedesc varchar,
    PRIMARY KEY (delitype)
);

-- DeO
CREATE TABLE deo (
    deono varchar,
    deodate date,
    deotype varchar,
    syncdate timestamp,
    custid varchar,
    refrid varchar,
    fobid varchar,
    custpono varchar,
    topid varchar,
    termtype varchar,
    duedays smallint,
    discdays smallint,
    earlydisc varchar,
    latecharge varchar,
    sono varchar,
    taxid varchar,
    shipid varchar,
    canvasid varchar,
    empid varchar,
    whid varchar,
    srepid varchar,
    reqdtime timestamp,
    billto varchar,
    shipto varchar,
    istaxed boolean,
    taxinc boolean,
    crcid varchar,
    excrate numeric(19,4),
    fisrate numeric(19,4),
    costtot numeric(19,4),
    subtotal numeric(19,4),
    discexp varchar,
    discamt numeric(19,4),
    taxamt numeric(19,4),
    freight numeric(19,4),
    others numeric(19,4),
    total numeric(19,4),
    deonote varchar,
    deostatus varchar,
    isautogen boolean,
    reftype varchar,
    refno varchar,
    chkbycustid varchar,
    aprby varchar,
    crtby varchar,
    crtdate timestamp,
    updby varchar,
    upddate timestamp,
    tstatus varchar,
    active boolean DEFAULT true,
    _xt boolean,
    perid varchar,
    branchid varchar,
    islocked boolean,
    isdraft boolean DEFAULT false,
    isimport boolean,
    basesubtotal numeric(19,4),
    basetaxamt numeric(19,4),
    basftaxamt numeric(19,4),
    basediscamt numeric(19,4),
    basetotal numeric(19,4),
    docno varchar,
    PRIMARY KEY (deono)
);

-- DeOD
CREATE TABLE deod (
    deono varchar,
    deodno smallint,
    whid varchar,
    itemid varchar,
    itemdesc varchar,
    pid varchar,
    qty numeric(19,4),
    unit varchar,
    conv numeric(19,4),
    qtyx numeric(19,4),
    cost numeric(19,4),
    listprice numeric(19,4),
    baseprice numeric(19,4),
    discexp varchar,
    discamt numeric(19,4),
    disc2amt numeric(19,4),
    taxid varchar,
    taxamt numeric(19,4),
    subtotal numeric(19,4),
    subtotaltax numeric(19,4),
    sono varchar,
    sodno smallint,
    deptid varchar,
    prjid varchar,
    isclosed boolean,
    deodnote varchar,
    reqdate date,
    subtotalbasic numeric(19,4),
    taxableamt numeric(19,4),
    totaltaxamt numeric(19,4),
    totaldiscamt numeric(19,4),
    totaldisc2amt numeric(19,4),
    basesubtotal numeric(19,4),
    basetotaltaxamt numeric(19,4),
    basftotaltaxamt numeric(19,4),
    PRIMARY KEY (deono, deodno)
);

-- DeoDeli
CREATE TABLE deodeli (
    deono varchar,
    delino varchar,
    PRIMARY KEY (deono, delino)
);

-- DeOType
CREATE TABLE deotype (
    deotype varchar,
    deotypedesc varchar,
    PRIMARY KEY (deotype)
);

-- Depr
CREATE TABLE depr (
    deprid varchar,
    deprname varchar,
    PRIMARY KEY (deprid)
);

-- Dept
CREATE TABLE dept (
    deptid varchar,
    updeptid varchar,
    deptname varchar,
    deptnote varchar,
    deptlvl smallint,
    active boolean,
    PRIMARY KEY (deptid)
);

-- DeptPrv
CREATE TABLE deptprv (
    grpid varchar,
    deptid varchar,
    acsenable boolean,
    acsval varchar,
    PRIMARY KEY (grpid, deptid)
);

-- DP, DPTransBL
CREATE TABLE dp (
    dpid bigint,
    dppaidno varchar,
    paidno varchar,
    bpid varchar,
    branchid varchar,
    dpdate date,
    crcid varchar,
    dpamt numeric(19,4),
    usedamt numeric(19,4),
    dpbal numeric(19,4),
    mtd varchar,
    cashid varchar,
    cashdesc varchar,
    cbgid varchar,
    paidamt numeric(19,4),
    note varchar,
    reftype varchar,
    refno varchar,
    paidtype varchar, -- PAY (a purchase's down payment) or RCV (a sale's), as DPList filters
    excrate numeric(19,4),
    fisrate numeric(19,4),
    paidcrcid varchar,
    paidexcrate numeric(19,4),
    paidfisrate numeric(19,4),
    isautogendp boolean,
    dpamtbc numeric(19,4),
    usedamtbc numeric(19,4),
    dpbalbc numeric(19,4),
    accdp varchar,
    PRIMARY KEY (dpid)
);

-- Edc
CREATE TABLE edc (
    edcid varchar,
    cashid varchar,
    edcname varchar,
    edcnote varchar,
    edctype varchar,
    surcpayto varchar,
    surcexp varchar,
    surcacc varchar,
    surcacc2 varchar,
    PRIMARY KEY (edcid)
);

-- EdcBranch
CREATE TABLE edcbranch (
    edcid varchar,
    branchid varchar,
    branchname varchar,
    PRIMARY KEY (edcid, branchid)
);

-- EdcSurc
CREATE TABLE edcsurc (
    edcsurcno varchar,
    edcid varchar,
    cctype varchar,
    cctypedesc varchar,
    mdrexp varchar,
    surcexp varchar,
    mdraccno varchar,
    surcaccno varchar,
    PRIMARY KEY (edcsurcno, edcid)
);

-- Emp
CREATE TABLE emp (
    empid varchar,
    countryid varchar,
    stateid varchar,
    cityid varchar,
    empname varchar,
    emptitle varchar,
    emptype varchar,
    addr varchar,
    zipcode varchar,
    phone varchar,
    mobile varchar,
    email varchar,
    status varchar,
    active boolean,
    id bigserial UNIQUE,
    PRIMARY KEY (empid)
);

-- EvtType
CREATE TABLE evttype (
    evttype varchar,
    evttypedesc varchar,
    PRIMARY KEY (evttype)
);

-- FA
CREATE TABLE fa (
    faid varchar,
    facode varchar,
    faname varchar,
    deprid varchar,
    fagrpid varchar,
    acqdate date,
    usagedate date,
    acqcost numeric(19,4),
    rsdval numeric(19,4),
    eclife numeric(19,4),
    faloc varchar,
    isdepr15 boolean,
    fanote varchar,
    accumcost numeric(19,4),
    accumytd numeric(19,4),
    lastdeprdate date,
    fabv numeric(19,4),
    famc numeric(19,4),
    accasset varchar,
    accaccum varchar,
    acccost varchar,
    deptid varchar,
    branchid varchar,
    faitype varchar,
    fatype varchar,
    active boolean DEFAULT true,
    isposted boolean,
    PRIMARY KEY (faid)
);

-- FADepr
CREATE TABLE fadepr (
    fadeprno varchar,
    faid varchar,
    fadeprdate date,
    fadepritype varchar,
    depramt numeric(19,4),
    fadeprnote varchar,
    accloss varchar,
    lossamt numeric(19,4),
    PRIMARY KEY (fadeprno)
);

-- FADeprIType
CREATE TABLE fadepritype (
    fadepritype varchar,
    fadepritypedesc varchar,
    PRIMARY KEY (fadepritype)
);

-- FAGrp
CREATE TABLE fagrp (
    fagrpid varchar,
    deprid varchar,
    fagrpname varchar,
    eclife numeric(19,4),
    isdepr15 boolean,
    accasset varchar,
    accaccum varchar,
    acccost varchar,
    fagrpnote varchar,
    PRIMARY KEY (fagrpid)
);

-- FAType
CREATE TABLE fatype (
    fatype varchar,
    fatypedesc varchar,
    PRIMARY KEY (fatype)
);

-- Fcn
CREATE TABLE fcn (
    fcnno varchar,
    fcndate date,
    isautogen boolean,
    iscontra boolean,
    islocked boolean,
    bpid varchar,
    dc varchar,
    fcnamt numeric(19,4),
    reftype varchar,
    refno varchar,
    fcnnote varchar,
    crtby varchar,
    crtdate timestamp,
    updby varchar,
    upddate timestamp,
    _xt boolean,
    branchid varchar,
    deptid varchar,
    prjid varchar,
    accfcn varchar,
    crcid varchar,
    excrate numeric(19,4),
    fisrate numeric(19,4),
    isdraft boolean,
    version bigint,
    ismemorized boolean,
    memorizednote varchar,
    PRIMARY KEY (fcnno)
);

-- Fiskal
CREATE TABLE fiskal (
    fiskalno varchar,
    perid varchar,
    perstart date,
    perend date,
    fiskalnote varchar,
    active boolean,
    version bigint,
    PRIMARY KEY (fiskalno)
);

-- FiskalD
CREATE TABLE fiskald (
    fiskalno varchar,
    fiskaldno smallint,
    accno varchar,
    nominal numeric(19,4),
    fiskaldnote varchar,
    PRIMARY KEY (fiskalno, fiskaldno)
);

-- FOB
CREATE TABLE fob (
    fobid varchar,
    fobdesc varchar,
    PRIMARY KEY (fobid)
);

-- Host: the tables (hosts) of the restaurant, their status and place on the layout ("x,y" and
-- "width,height", which the layout parses; a table entered without them shows at the top left
-- until Edit Layout moves it)
CREATE TABLE host (
    hostid bigserial,
    hostcode varchar,
    hostdesc varchar,
    hostlocationid bigint,
    hoststatuscode varchar DEFAULT 'KSNG',
    hostcoordinate varchar DEFAULT '0,0',
    hostbound varchar DEFAULT '80,80',
    active boolean NOT NULL DEFAULT true,
    PRIMARY KEY (hostid)
);

-- HostLocation: rooms/floors of the hosts; dimension is the saved layout size "width,height"
CREATE TABLE hostlocation (
    hostlocationid bigserial,
    hostlocationdesc varchar,
    dimension varchar,
    hostlocationimage bytea,
    PRIMARY KEY (hostlocationid)
);

-- HostStatus
CREATE TABLE hoststatus (
    hoststatuscode varchar,
    hoststatusdesc varchar,
    hoststatuscolor varchar,
    PRIMARY KEY (hoststatuscode)
);

-- Ind
CREATE TABLE ind (
    indid varchar,
    indname varchar,
    indlvl smallint,
    upindid varchar,
    PRIMARY KEY (indid)
);

-- Item
CREATE TABLE item (
    itemid varchar,
    itemdesc varchar,
    itemdesc2 varchar,
    itemtype varchar,
    itgrpid varchar,
    itgrp2id varchar,
    itgrp3id varchar,
    vendorid varchar,
    modelid varchar,
    brandid varchar,
    barcode varchar,
    barcode2 varchar,
    usepid boolean,
    useqtyx boolean,
    useed boolean,
    ispurc boolean,
    isstock boolean,
    ismfg boolean,
    issale boolean,
    isasm boolean,
    ispidunique boolean,
    partno varchar,
    intchg varchar,
    size varchar,
    color varchar,
    grade varchar,
    unit1 varchar,
    unitx varchar,
    convx numeric(19,4),
    unit2 varchar,
    conv2 numeric(19,4),
    unit3 varchar,
    conv3 numeric(19,4),
    unitdesc varchar,
    purcunit varchar,
    stockunit varchar,
    saleunit varchar,
    crcid varchar,
    costmtd varchar,
    vitemid varchar,
    purcqtymin numeric(19,4),
    leadtime smallint,
    qtymin numeric(19,4),
    qtymax numeric(19,4),
    qtyreorder numeric(19,4),
    accinv varchar,
    acccost varchar,
    accsale varchar,
    accpret varchar,
    accsret varchar,
    accitemdisc varchar,
    accprcv varchar,
    accexp varchar,
    purctaxid varchar,
    saletaxid varchar,
    itemnote varchar,
    active boolean,
    _xt boolean,
    createdby varchar,
    createddate timestamp,
    updatedby varchar,
    updateddate timestamp,
    sousepid boolean,
    pousepid boolean,
    rentunit varchar,
    rentunitdesc varchar,
    PRIMARY KEY (itemid)
);

-- ItemBranch
CREATE TABLE itembranch (
    id bigserial,
    itemid varchar,
    branchid varchar,
    PRIMARY KEY (id)
);

-- ItemExplode
CREATE TABLE itemexplode (
    itemid varchar,
    qty numeric(19,4),
    unit varchar,
    price numeric(19,4),
    PRIMARY KEY (itemid)
);

-- ItemKitchen: the items the touch POS offers (ItemDialog lists those with ispos)
CREATE TABLE itemkitchen (
    itemid varchar,
    ispos boolean NOT NULL DEFAULT true,
    kitchenno varchar,
    PRIMARY KEY (itemid)
);

-- ItemType
CREATE TABLE itemtype (
    itemtype varchar,
    itemtypedesc varchar,
    PRIMARY KEY (itemtype)
);

-- ItGrp, ItGrpTemplate
CREATE TABLE itgrp (
    itgrpid varchar,
    upitgrpid varchar,
    itgrpname varchar,
    itgrplvl smallint,
    itgrpidx smallint,
    id bigserial UNIQUE,
    itemtype_code varchar,
    active boolean,
    ispos boolean NOT NULL DEFAULT false,
    PRIMARY KEY (itgrpid)
);

-- ItGrp2
CREATE TABLE itgrp2 (
    itgrp2id varchar,
    upitgrp2id varchar,
    itgrp2name varchar,
    itgrp2lvl smallint,
    itgrp2idx smallint,
    id bigserial UNIQUE,
    PRIMARY KEY (itgrp2id)
);

-- ItGrp3
CREATE TABLE itgrp3 (
    itgrp3id varchar,
    upitgrp3id varchar,
    itgrp3name varchar,
    itgrp3lvl smallint,
    itgrp3idx smallint,
    id bigserial UNIQUE,
    PRIMARY KEY (itgrp3id)
);

-- Jnl
CREATE TABLE jnl (
    jnlno varchar,
    jnltype varchar,
    jnldate date,
    jnlamt numeric(19,4),
    jnlnote varchar,
    isposted boolean,
    isautogen boolean,
    reftype varchar,
    refno varchar,
    ismulticrc boolean,
    empid varchar,
    crtby varchar,
    crtdate timestamp,
    updby varchar,
    upddate timestamp,
    _xt boolean DEFAULT false,
    perid varchar,
    deptid varchar,
    prjid varchar,
    islocked boolean,
    branchid varchar,
    ismemorized boolean,
    memorizednote varchar,
    PRIMARY KEY (jnlno)
);

-- JnlD
CREATE TABLE jnld (
    jnlno varchar,
    jnldno smallint,
    accno varchar,
    debit numeric(19,4),
    credit numeric(19,4),
    dk varchar,
    jnldamt numeric(19,4),
    jnldamtforex numeric(19,4),
    jnldnote varchar,
    deptid varchar,
    prjid varchar,
    PRIMARY KEY (jnlno, jnldno)
);

-- JnlType
CREATE TABLE jnltype (
    jnltype varchar,
    jnltypedesc varchar,
    PRIMARY KEY (jnltype)
);

-- JobCard
CREATE TABLE jobcard (
    jobcardno varchar,
    jobcarddate date,
    workdeptid varchar,
    rouid varchar,
    procsid varchar,
    bomid varchar,
    wono varchar,
    wodno smallint,
    sono varchar,
    machid varchar,
    branchid varchar,
    jobnote varchar,
    used boolean,
    mfgno varchar,
    workcid varchar,
    PRIMARY KEY (jobcardno)
);

-- JobCardM
CREATE TABLE jobcardm (
    jobcardno varchar,
    jobcardmdno smallint,
    whid varchar,
    itemid varchar,
    itemdesc varchar,
    qty numeric(19,4),
    pid varchar,
    unit varchar,
    PRIMARY KEY (jobcardno, jobcardmdno)
);

-- JobCardP
CREATE TABLE jobcardp (
    jobcardno varchar,
    jobcardpdno smallint,
    whid varchar,
    itemid varchar,
    itemdesc varchar,
    pid varchar,
    qty numeric(19,4),
    unit varchar,
    PRIMARY KEY (jobcardno, jobcardpdno)
);

-- Lgr
CREATE TABLE lgr (
    accno varchar,
    jnlno varchar,
    lgrdate date,
    ledgeramt numeric(19,4),
    lgrnote varchar,
    _xt boolean,
    deptid varchar,
    prjid varchar,
    branchid varchar,
    PRIMARY KEY (accno, jnlno)
);

-- PrinterList
CREATE TABLE local (
    printid varchar,
    printdesc varchar,
    localid varchar,
    PRIMARY KEY (localid)
);

-- LogTrans
CREATE TABLE logtrans (
    logno varchar,
    reftype varchar,
    refno varchar,
    crtdate timestamp,
    crtby varchar,
    status varchar,
    note varchar,
    PRIMARY KEY (logno)
);

-- Lsrc
CREATE TABLE lsrc (
    lsrcid varchar,
    lsrcname varchar,
    PRIMARY KEY (lsrcid)
);

-- Machine
CREATE TABLE mach (
    machid varchar,
    machname varchar,
    machtype varchar,
    PRIMARY KEY (machid)
);

-- MachineType
CREATE TABLE machtype (
    machtype varchar,
    machtypedesc varchar,
    PRIMARY KEY (machtype)
);

-- Mfg
CREATE TABLE mfg (
    mfgno varchar,
    mfgstatus varchar,
    workdeptid varchar,
    wono varchar,
    prjid varchar,
    custid varchar,
    mfgitype varchar,
    itemid varchar,
    perid varchar,
    machid varchar,
    branchid varchar,
    procsid varchar,
    rouid varchar,
    whid varchar,
    empid varchar,
    deptid varchar,
    sono varchar,
    bomid varchar,
    mfgtype varchar,
    mfgdate date,
    bomqtylock boolean,
    mfgnote varchar,
    crtby varchar,
    crtdate timestamp,
    updby varchar,
    upddate timestamp,
    _xt boolean,
    islocked boolean,
    isposted boolean,
    totcost numeric(19,4),
    totstdcost numeric(19,4),
    jobcardno varchar,
    accwip varchar,
    tubeup numeric(19,4),
    workcid varchar,
    isdraft boolean DEFAULT false,
    PRIMARY KEY (mfgno)
);

-- MfgIType
CREATE TABLE mfgitype (
    mfgitype varchar,
    mfgitypedesc varchar,
    PRIMARY KEY (mfgitype)
);

-- MfgM
CREATE TABLE mfgm (
    mfgmno varchar,
    mfgno varchar,
    empid varchar,
    mfgmdate date,
    mfgmnote varchar,
    totstdcost numeric(19,4),
    crtby varchar,
    crtdate timestamp,
    updby varchar,
    upddate timestamp,
    isdraft boolean DEFAULT false,
    PRIMARY KEY (mfgmno)
);

-- MfgMD
CREATE TABLE mfgmd (
    mfgmno varchar,
    mfgmdno smallint,
    whid varchar,
    itemid varchar,
    pid varchar,
    qty numeric(19,4),
    unit varchar,
    stdunit varchar,
    conv numeric(19,4),
    stdqty numeric(19,4),
    qtyx numeric(19,4),
    cost numeric(19,4),
    mfgmdnote varchar,
    stdcost numeric(19,4),
    matclass varchar,
    itemidsub varchar,
    PRIMARY KEY (mfgmno, mfgmdno)
);

-- MfgP
CREATE TABLE mfgp (
    mfgpno varchar,
    mfgno varchar,
    mfgpitype varchar,
    empid varchar,
    mfgpdate date,
    mfgpnote varchar,
    crtby varchar,
    crtdate timestamp,
    updby varchar,
    upddate timestamp,
    isdraft boolean DEFAULT false,
    PRIMARY KEY (mfgpno)
);

-- MfgPD
CREATE TABLE mfgpd (
    mfgpno varchar,
    mfgpdno smallint,
    whid varchar,
    itemid varchar,
    pid varchar,
    qty numeric(19,4),
    unit varchar,
    stdunit varchar,
    conv numeric(19,4),
    stdqty numeric(19,4),
    qtyx numeric(19,4),
    cost numeric(19,4),
    mfgpdnote varchar,
    stdcost numeric(19,4),
    ismainprd boolean,
    mfgpdpercent numeric(19,4),
    PRIMARY KEY (mfgpno, mfgpdno)
);

-- MfgStatus
CREATE TABLE mfgstatus (
    mfgstatus varchar,
    mfgstatusdesc varchar,
    PRIMARY KEY (mfgstatus)
);

-- MfgType
CREATE TABLE mfgtype (
    mfgtype varchar,
    mfgtypedesc varchar,
    PRIMARY KEY (mfgtype)
);

-- Model
CREATE TABLE model (
    modelid varchar,
    modelname varchar,
    PRIMARY KEY (modelid)
);

-- NCount
CREATE TABLE ncount (
    noid varchar,
    transcode varchar,
    sitecode varchar,
    periodecode varchar,
    startno integer,
    endno integer,
    curno integer,
    nolen smallint,
    PRIMARY KEY (noid)
);

-- Pay
CREATE TABLE pay (
    payno varchar,
    paydate date,
    payto varchar,
    paytype varchar,
    bpid varchar,
    empid varchar,
    crcid varchar,
    excrate numeric(19,4),
    fisrate numeric(19,4),
    isfiscal boolean,
    totppaid numeric(19,4),
    totpaydisc numeric(19,4),
    totpayamt numeric(19,4),
    overpay numeric(19,4),
    iscontra boolean,
    paynote varchar,
    paystatus varchar,
    isautogen boolean,
    reftype varchar,
    refno varchar,
    chkby varchar,
    aprby varchar,
    crtby varchar,
    crtdate timestamp,
    updby varchar,
    upddate timestamp,
    _xt boolean DEFAULT false,
    tstatus varchar,
    perid varchar,
    deptid varchar,
    prjid varchar,
    branchid varchar,
    totpayamtbc numeric(19,4),
    totpaydiscbc numeric(19,4),
    overpaybc numeric(19,4),
    totppaidbc numeric(19,4),
    isimport boolean,
    isdraft boolean DEFAULT false,
    PRIMARY KEY (payno)
);

-- PayD
CREATE TABLE payd (
    payno varchar,
    paydno smallint,
    paydmtd varchar,
    cashid varchar,
    cbgid varchar,
    crcid varchar,
    paydamt numeric(19,4),
    excrate numeric(19,4),
    fisrate numeric(19,4),
    paydnote varchar,
    refno varchar,
    PRIMARY KEY (payno, paydno)
);

-- PayType
CREATE TABLE paytype (
    paytype varchar,
    paytypedesc varchar,
    PRIMARY KEY (paytype)
);

-- PDep
CREATE TABLE pdep (
    payno varchar,
    pdepno smallint,
    pono varchar,
    accno varchar,
    pdepamt numeric(19,4),
    pdepnote varchar,
    PRIMARY KEY (payno, pdepno)
);

-- Per
CREATE TABLE per (
    perid varchar,
    fyear varchar,
    perdesc varchar,
    peryear smallint,
    perno smallint,
    perstart date,
    perend date,
    perstatus varchar,
    active boolean,
    PRIMARY KEY (perid)
);

-- Pic
CREATE TABLE pic (
    picid varchar,
    pictag varchar,
    pictitle varchar,
    linktype varchar,
    linkno varchar,
    picdata bytea,
    picnote varchar,
    PRIMARY KEY (picid)
);

-- PIDMfg, PIDWood, Pid
CREATE TABLE pid (
    itemid varchar,
    whid varchar,
    pid varchar,
    qty numeric(19,4),
    unit varchar,
    listprice numeric(19,4),
    discexp varchar,
    avgcost numeric(19,4),
    consno varchar,
    saleno varchar,
    qtyx numeric(19,4),
    tally varchar,
    pono varchar,
    podno smallint,
    mfgmdno smallint,
    mfgpdno smallint,
    PRIMARY KEY (pid)
);

-- PO
CREATE TABLE po (
    pono varchar,
    podate date,
    reqdtime timestamp,
    poexpdate date,
    vendorid varchar,
    billfrom varchar,
    shipfrom varchar,
    termtype varchar,
    duedays smallint,
    discdays smallint,
    earlydisc varchar,
    latecharge varchar,
    topid varchar,
    fobid varchar,
    empid varchar,
    taxid varchar,
    whid varchar,
    shipid varchar,
    crcid varchar,
    preqno varchar,
    docno varchar,
    istaxed boolean,
    taxinc boolean,
    excrate numeric(19,4),
    fisrate numeric(19,4),
    subtotal numeric(19,4),
    discexp varchar,
    discamt numeric(19,4),
    taxamt numeric(19,4),
    freight numeric(19,4),
    others numeric(19,4),
    total numeric(19,4),
    ponote varchar,
    postatus varchar,
    active boolean,
    reftype varchar,
    refno varchar,
    chkby varchar,
    aprby varchar,
    crtby varchar,
    crtdate timestamp,
    updby varchar,
    upddate timestamp,
    syncdate timestamp,
    _xt boolean DEFAULT false,
    tstatus varchar,
    perid varchar,
    branchid varchar,
    potype varchar,
    islocked boolean,
    isdraft boolean DEFAULT false,
    basesubtotal numeric(19,4),
    basetaxamt numeric(19,4),
    basftaxamt numeric(19,4),
    basediscamt numeric(19,4),
    basetotal numeric(19,4),
    version bigint,
    ismemorized boolean,
    memorizednote varchar,
    PRIMARY KEY (pono)
);

-- POD
CREATE TABLE pod (
    pono varchar,
    podno smallint,
    whid varchar,
    itemid varchar,
    itemdesc varchar,
    pid varchar,
    qty numeric(19,4),
    unit varchar,
    conv numeric(19,4),
    qtydelivered numeric(19,4) DEFAULT 0,
    qtybo numeric(19,4) DEFAULT 0,
    qtyx numeric(19,4),
    listprice numeric(19,4),
    baseprice numeric(19,4),
    discexp varchar,
    discamt numeric(19,4),
    disc2amt numeric(19,4),
    taxid varchar,
    taxamt numeric(19,4),
    isclosed boolean,
    subtotal numeric(19,4),
    preqno varchar,
    preqdno smallint,
    deptid varchar,
    prjid varchar,
    podnote varchar,
    sreqno varchar,
    sreqdno smallint,
    reqdate date,
    taxableamt numeric(19,4),
    totaltaxamt numeric(19,4),
    totaldiscamt numeric(19,4),
    totaldisc2amt numeric(19,4),
    basesubtotal numeric(19,4),
    basetotaltaxamt numeric(19,4),
    basftotaltaxamt numeric(19,4),
    PRIMARY KEY (pono, podno)
);

-- Poin: the points a customer earned on a document (plug-in Poin, PoinTrans; a sale's points)
CREATE TABLE poin (
    poinno varchar,
    custid varchar,
    poindate date,
    reftype varchar,
    refno varchar,
    totalpoin numeric(19,4),
    PRIMARY KEY (poinno)
);

-- PoinD: the point lines, one per point rule that gave points
CREATE TABLE poind (
    poinno varchar,
    poindno smallint,
    poinmodul varchar,
    poincode varchar,
    poinname varchar,
    qtypoin numeric(19,4),
    expaired date,
    poindate date,
    PRIMARY KEY (poinno, poindno)
);

-- PoinRule: point rules of the plug-ins Poin Standart (poinitypeid ALL, condition TOTAL: points
-- per invoice total) and Poin Per Item (poinitypeid ITEM, condition Qty: qtypoin per qtysale)
CREATE TABLE poinrule (
    poinruleno varchar,
    poinruledesc varchar,
    startdate date,
    enddate date,
    poinitypeid varchar,
    itgrpid varchar,
    brandid varchar,
    itemid varchar,
    poinconditionid varchar,
    ismultiple boolean,
    pointargetid varchar,
    bpgrpid varchar,
    qtypoin numeric(19,4),
    aktive boolean,
    totalsale numeric(19,4),
    qtysale numeric(19,4),
    crcid varchar,
    PRIMARY KEY (poinruleno)
);

-- PoinIType: what a point rule counts, all items or an item group, brand or item (plug-ins
-- poinperitem/poinstandart, FrmPoinRule)
CREATE TABLE poinitype (
    poinitypeid varchar,
    poinidesc varchar,
    PRIMARY KEY (poinitypeid)
);

-- PoinCondition: what a point rule is earned on, the sale total (TOTAL) or the quantity (Qty)
CREATE TABLE poincondition (
    poinconditionid varchar,
    poincondition varchar,
    PRIMARY KEY (poinconditionid)
);

-- PoinTarget: whom a point rule serves, every customer (ALL) or a customer group (GCUST)
CREATE TABLE pointarget (
    pointargetid varchar,
    pointarget varchar,
    PRIMARY KEY (pointargetid)
);

-- PoinSale: the points record (poin) of a sale, linked by spPoin_New (plug-in poincore)
CREATE TABLE poinsale (
    poinno varchar,
    saleno varchar,
    PRIMARY KEY (poinno, saleno)
);

-- PoinSret: the points record (poin) a sales return takes back
CREATE TABLE poinsret (
    poinno varchar,
    sretno varchar,
    PRIMARY KEY (poinno, sretno)
);

-- SalePoin: the points a sale earned (pointype POINRULE) or used for a discount (REDEEM, a
-- negative qty), saved with the sale; redeemno is empty on earned points, so the row has its id
CREATE TABLE salepoin (
    id bigserial,
    saleno varchar,
    poinruleno varchar,
    redeemno varchar,
    pointype varchar,
    qty numeric(19,4),
    discexp varchar,
    PRIMARY KEY (id)
);

-- SalePoinD: the sale lines a point rule matched
CREATE TABLE salepoind (
    saleno varchar,
    saledno smallint,
    poinruleno varchar,
    itemid varchar,
    id bigint,
    PRIMARY KEY (saleno, saledno, poinruleno)
);

-- RedeemType: what a redeem gives, an invoice discount (DISCINV) or items (ITEM)
CREATE TABLE redeemtype (
    code varchar,
    name varchar,
    PRIMARY KEY (code)
);

-- Redeem: what customers may redeem their points for (RedeemTrans)
CREATE TABLE redeem (
    redeemno varchar,
    redeemdesc varchar,
    redeemtype_code varchar,
    qtypoin numeric(19,4),
    discexp varchar,
    isminamt boolean,
    minamt numeric(19,4),
    isbranch boolean,
    isbpgrp1 boolean,
    isperiode boolean,
    active boolean,
    startdate timestamp,
    enddate timestamp,
    bpgrpid varchar,
    accsout varchar,
    crtby varchar,
    crtdate timestamp,
    updby varchar,
    upddate timestamp,
    PRIMARY KEY (redeemno)
);

-- RedeemD: the branches (type BRANCH) a redeem is offered in
CREATE TABLE redeemd (
    redeemno varchar,
    type varchar,
    value varchar,
    PRIMARY KEY (redeemno, type, value)
);

-- RedeemItem: the items a redeem of type ITEM gives, with the points each costs
CREATE TABLE redeemitem (
    redeemno varchar,
    redeemitemdno smallint,
    itemid varchar,
    itemdesc varchar,
    qty numeric(19,4),
    unit varchar,
    conv numeric(19,4),
    discexp varchar,
    qtypoin numeric(19,4),
    PRIMARY KEY (redeemno, redeemitemdno)
);

-- Redim: points a customer used (Penggunaan Poin, RedimTrans)
CREATE TABLE redim (
    redimno varchar,
    custid varchar,
    redimdate date,
    totalusepoin numeric(19,4),
    redimnote varchar,
    crtby varchar,
    crtdate date,
    updby varchar,
    upddate date,
    empid varchar,
    branchid varchar,
    PRIMARY KEY (redimno)
);

-- RedimD: the points used per point rule (poincode) and module
CREATE TABLE redimd (
    redimno varchar,
    redimdno smallint,
    modulid varchar,
    poinmodul varchar,
    poincode varchar,
    poinname varchar,
    qty numeric(19,4),
    redimdnote varchar,
    PRIMARY KEY (redimno, redimdno)
);

-- ChgItem: items a customer took for points (Tukar Poin, ChgItemTrans)
CREATE TABLE chgitem (
    chgitemno varchar,
    chgitemdate date,
    branchid varchar,
    bpid varchar,
    srepid varchar,
    possesno varchar,
    posid varchar,
    totalpoin numeric(19,4),
    chgitemnote varchar,
    crtby varchar,
    crtdate timestamp,
    updby varchar,
    upddate timestamp,
    PRIMARY KEY (chgitemno)
);

-- ChgItemD: the items taken, from a warehouse, and the points of each line
CREATE TABLE chgitemd (
    chgitemno varchar,
    chgitemdno smallint,
    whid varchar,
    itemid varchar,
    itemdesc varchar,
    pid varchar,
    qty numeric(19,4),
    unit varchar,
    conv numeric(19,4),
    redeemno varchar,
    qtypoin numeric(19,4),
    PRIMARY KEY (chgitemno, chgitemdno)
);

-- PAdj: beginning point balances (padjtype BEG, PAdjTrans)
CREATE TABLE padj (
    padjno varchar,
    padjdate date,
    padjtype varchar,
    bpid varchar,
    branchid varchar,
    padjnote varchar,
    crtby varchar,
    crtdate timestamp,
    updby varchar,
    upddate timestamp,
    PRIMARY KEY (padjno)
);

-- PAdjD: the beginning points per point rule and module
CREATE TABLE padjd (
    padjno varchar,
    padjdno smallint,
    modulid varchar,
    poinmodul varchar,
    poincode varchar,
    poinname varchar,
    qty numeric(19,4),
    PRIMARY KEY (padjno, padjdno)
);

-- PoinAdjType: the kinds of point adjustment (BEG beginning balance, PADJ adjustment)
CREATE TABLE poinadjtype (
    poinadjtype varchar,
    poinadjtypedesc varchar,
    PRIMARY KEY (poinadjtype)
);

-- PoinAdj: a customer's point adjustment (PoinAdjTrans; qty adds, a negative qty takes off)
CREATE TABLE poinadj (
    poinadjno varchar,
    poinadjdate date,
    bpid varchar,
    empid varchar,
    poinadjtype varchar CONSTRAINT fk_poinadj_relations_poinadjtype REFERENCES poinadjtype,
    qty numeric(19,4),
    poinadjnote varchar,
    crtby varchar,
    crtdate timestamp,
    updby varchar,
    upddate timestamp,
    PRIMARY KEY (poinadjno)
);

-- PoinMove: the point moves each points document made (kept for the routines, as stockmove)
CREATE TABLE poinmove (
    reftype varchar NOT NULL,
    refno varchar NOT NULL,
    bpid varchar NOT NULL,
    poinruleno varchar NOT NULL DEFAULT '',
    poinmodul varchar NOT NULL DEFAULT '',
    qty numeric(19,4) NOT NULL
);
CREATE INDEX poinmove_ref ON poinmove (reftype, refno);

-- POPrcv
CREATE TABLE poprcv (
    pono varchar,
    prcvno varchar,
    PRIMARY KEY (pono, prcvno)
);

-- POPurc
CREATE TABLE popurc (
    pono varchar,
    purcno varchar,
    PRIMARY KEY (pono, purcno)
);

-- Pos
CREATE TABLE pos (
    posid varchar,
    cashid varchar,
    posdesc varchar,
    PRIMARY KEY (posid)
);

-- Posses
CREATE TABLE posses (
    possesno varchar,
    empid varchar,
    usrid varchar,
    posid varchar,
    possesdate date,
    shift varchar,
    starttime timestamp,
    startbal numeric(19,4),
    totin numeric(19,4),
    totout numeric(19,4),
    endtime timestamp,
    endbal numeric(19,4),
    iscollect boolean,
    _xt boolean,
    printdate date,
    PRIMARY KEY (possesno)
);

-- Uplog: the recap uploader's log, one row per sale date sent (RekapBulanan sends a date again
-- when its sale count differs from numoftrans)
CREATE TABLE uplog (
    id serial PRIMARY KEY,
    saledate date,
    numoftrans integer,
    status varchar,
    upload_status varchar,
    upload_at timestamp
);

-- POType
CREATE TABLE potype (
    potype varchar,
    potypedesc varchar,
    PRIMARY KEY (potype)
);

-- PPaid
CREATE TABLE ppaid (
    isfiscal boolean,
    payno varchar,
    ppaidno smallint,
    reftype varchar,
    refno varchar,
    crcid varchar,
    ppaidamt numeric(19,4),
    ppaiddiscexp varchar,
    ppaiddiscamt numeric(19,4),
    excrate numeric(19,4),
    fisrate numeric(19,4),
    ppaidnote varchar,
    deptid varchar,
    prjid varchar,
    PRIMARY KEY (payno, ppaidno)
);

-- PPaidX
CREATE TABLE ppaidx (
    payno varchar,
    ppaidxno smallint,
    accno varchar,
    ppaidxamt numeric(19,4),
    ppaidxdesc varchar,
    PRIMARY KEY (payno, ppaidxno)
);

-- PPhTaxRate
CREATE TABLE pphtaxrate (
    pphrateno smallint,
    minmargin numeric(19,4),
    maxmargin numeric(19,4),
    taxexp varchar,
    taxexpunreg varchar,
    ownertaxtype varchar,
    PRIMARY KEY (pphrateno)
);

-- PPrc
CREATE TABLE pprc (
    pprcno varchar,
    tbptype varchar,
    titemtype varchar,
    itemid varchar,
    brandid varchar,
    custid varchar,
    prclvlid varchar,
    vendorid varchar,
    bpgrpid varchar,
    itgrpid varchar,
    qty numeric(19,4),
    unit varchar,
    startdate date,
    enddate date,
    minamt numeric(19,4),
    price1 numeric(19,4),
    disc1exp varchar,
    price2 numeric(19,4),
    disc2exp varchar,
    price3 numeric(19,4),
    disc3exp varchar,
    active boolean,
    PRIMARY KEY (pprcno)
);

-- Prc
CREATE TABLE prc (
    itemid varchar,
    usrid varchar,
    crcid varchar,
    prclvlid varchar,
    price1 numeric(19,4),
    profit1exp varchar,
    disc1exp varchar,
    price1nett numeric(19,4),
    price2 numeric(19,4),
    profit2exp varchar,
    disc2exp varchar,
    price2nett numeric(19,4),
    price3 numeric(19,4),
    profit3exp varchar,
    disc3exp varchar,
    price3nett numeric(19,4),
    pricedate date,
    lastpurcprice numeric(19,4),
    lastavgcost numeric(19,4),
    minprice numeric(19,4),
    maxprice numeric(19,4),
    item_id bigint,
    pricelvl_id bigint,
    crc_id bigint,
    PRIMARY KEY (itemid, prclvlid, crcid)
);

-- PrcLvl
CREATE TABLE prclvl (
    prclvlid varchar,
    prclvldesc varchar,
    id bigserial UNIQUE,
    PRIMARY KEY (prclvlid)
);

-- PrcLvlPrv
CREATE TABLE prclvlprv (
    prclvlid varchar,
    grpid varchar,
    acsenable boolean,
    acsval varchar,
    PRIMARY KEY (prclvlid, grpid)
);

-- PRcv
CREATE TABLE prcv (
    prcvno varchar,
    prcvdate date,
    prcvtype varchar,
    prcvdtime timestamp,
    prcvdesc varchar,
    fobid varchar,
    topid varchar,
    termtype varchar,
    duedays smallint,
    discdays smallint,
    earlydisc varchar,
    latecharge varchar,
    vendorid varchar,
    whid varchar,
    taxid varchar,
    perid varchar,
    shipid varchar,
    docno varchar,
    shipdesc varchar,
    istaxed boolean,
    taxinc boolean,
    crcid varchar,
    excrate numeric(19,4),
    fisrate numeric(19,4),
    subtotal numeric(19,4),
    discexp varchar,
    discamt numeric(19,4),
    taxamt numeric(19,4),
    freight numeric(19,4),
    others numeric(19,4),
    total numeric(19,4),
    prcvnote varchar,
    prcvstatus varchar,
    isinvoiced boolean DEFAULT false,
    empid varchar,
    reftype varchar,
    refno varchar,
    chkby varchar,
    aprby varchar,
    crtby varchar,
    crtdate timestamp,
    updby varchar,
    upddate timestamp,
    syncdate timestamp,
    _xt boolean DEFAULT false,
    tstatus varchar,
    branchid varchar,
    prcvitype varchar,
    islocked boolean,
    billfrom varchar,
    shipfrom varchar,
    isdraft boolean DEFAULT false,
    isimport boolean,
    basesubtotal numeric(19,4),
    basetaxamt numeric(19,4),
    basftaxamt numeric(19,4),
    basediscamt numeric(19,4),
    basetotal numeric(19,4),
    PRIMARY KEY (prcvno)
);

-- PRcvD
CREATE TABLE prcvd (
    prcvno varchar,
    prcvdno smallint,
    whid varchar,
    itemid varchar,
    itemdesc varchar,
    pid varchar,
    expdate date,
    qty numeric(19,4),
    unit varchar,
    conv numeric(19,4),
    qtyx numeric(19,4),
    listprice numeric(19,4),
    baseprice numeric(19,4),
    discexp varchar,
    discamt numeric(19,4),
    disc2amt numeric(19,4),
    taxid varchar,
    taxamt numeric(19,4),
    isclosed boolean,
    subtotal numeric(19,4),
    subtotaltax numeric(19,4),
    pono varchar,
    deptid varchar,
    prjid varchar,
    podno smallint,
    prcvdnote varchar,
    subtotalbasic numeric(19,4),
    taxableamt numeric(19,4),
    totaltaxamt numeric(19,4),
    totaldiscamt numeric(19,4),
    totaldisc2amt numeric(19,4),
    basesubtotal numeric(19,4),
    basetotaltaxamt numeric(19,4),
    basftotaltaxamt numeric(19,4),
    PRIMARY KEY (prcvno, prcvdno)
);

-- PRcvIType
CREATE TABLE prcvitype (
    prcvitype varchar,
    prcvitypedesc varchar,
    PRIMARY KEY (prcvitype)
);

-- PrcvPurc
CREATE TABLE prcvpurc (
    purcno varchar,
    prcvno varchar,
    PRIMARY KEY (purcno, prcvno)
);

-- PRcvType
CREATE TABLE prcvtype (
    prcvtype varchar,
    prcvtypedesc varchar,
    PRIMARY KEY (prcvtype)
);

-- PReq
CREATE TABLE preq (
    preqno varchar,
    preqdate date,
    reqdtime timestamp,
    whid varchar,
    preqnote varchar,
    preqstatus varchar,
    active boolean,
    empid varchar,
    reftype varchar,
    refno varchar,
    chkby varchar,
    aprby varchar,
    crtby varchar,
    crtdate timestamp,
    updby varchar,
    upddate timestamp,
    syncdate timestamp,
    _xt boolean DEFAULT false,
    tstatus varchar,
    perid varchar,
    branchid varchar,
    preqtype varchar,
    islocked boolean,
    isdraft boolean DEFAULT false,
    PRIMARY KEY (preqno)
);

-- PReqD
CREATE TABLE preqd (
    preqno varchar,
    preqdno smallint,
    whid varchar,
    itemid varchar,
    itemdesc varchar,
    pid varchar,
    qty numeric(19,4),
    unit varchar,
    conv numeric(19,4),
    qtyx numeric(19,4),
    qtyordered numeric(19,4) DEFAULT 0,
    qtyreject numeric(19,4) DEFAULT 0,
    reqdate date,
    deptid varchar,
    prjid varchar,
    preqdnote varchar,
    PRIMARY KEY (preqno, preqdno)
);

-- PReqPO
CREATE TABLE preqpo (
    preqno varchar,
    pono varchar,
    PRIMARY KEY (preqno, pono)
);

-- PReqType
CREATE TABLE preqtype (
    preqtype varchar,
    preqtypedesc varchar,
    PRIMARY KEY (preqtype)
);

-- PrintCount: how often each print (key: INV, RINV ...) of a document was made; a reprint past
-- the first needs the REPRN right (Reprn.checkAuthRePRN), spUpd_PrintCount counts one more
CREATE TABLE printcount (
    transtype varchar,
    refno varchar,
    key varchar,
    count integer DEFAULT 0,
    PRIMARY KEY (transtype, refno, key)
);

-- PRet
CREATE TABLE pret (
    pretno varchar,
    pretdate date,
    prettype varchar,
    termtype varchar,
    vendorid varchar,
    empid varchar,
    cashid varchar,
    taxid varchar,
    whid varchar,
    docno varchar,
    taxpretno varchar,
    taxpretdate date,
    istaxed boolean,
    taxinc boolean,
    crcid varchar,
    excrate numeric(19,4),
    fisrate numeric(19,4),
    subtotal numeric(19,4),
    discexp varchar,
    discamt numeric(19,4),
    taxamt numeric(19,4),
    freight numeric(19,4),
    others numeric(19,4),
    total numeric(19,4),
    iscontra boolean,
    pretnote varchar,
    pretstatus varchar,
    isautogen boolean,
    reftype varchar,
    refno varchar,
    chkby varchar,
    aprby varchar,
    crtby varchar,
    crtdate timestamp,
    updby varchar,
    upddate timestamp,
    _xt boolean DEFAULT false,
    billfrom varchar,
    shipfrom varchar,
    perid varchar,
    branchid varchar,
    accfreight varchar,
    accpdisc varchar,
    islocked boolean,
    isdraft boolean DEFAULT false,
    isimport boolean,
    basesubtotal numeric(19,4),
    basetaxamt numeric(19,4),
    basftaxamt numeric(19,4),
    basediscamt numeric(19,4),
    basetotal numeric(19,4),
    PRIMARY KEY (pretno)
);

-- PRetD
CREATE TABLE pretd (
    pretno varchar,
    pretdno smallint,
    whid varchar,
    itemid varchar,
    itemdesc varchar,
    pid varchar,
    qty numeric(19,4),
    unit varchar,
    conv numeric(19,4),
    qtyx numeric(19,4),
    listprice numeric(19,4),
    baseprice numeric(19,4),
    discexp varchar,
    discamt numeric(19,4),
    disc2amt numeric(19,4),
    taxid varchar,
    taxamt numeric(19,4),
    subtotal numeric(19,4),
    cost numeric(19,4),
    purcno varchar,
    deptid varchar,
    prjid varchar,
    prcvno varchar,
    pretdnote varchar,
    purcdno smallint,
    prcvdno smallint,
    taxableamt numeric(19,4),
    totaltaxamt numeric(19,4),
    totaldiscamt numeric(19,4),
    totaldisc2amt numeric(19,4),
    basesubtotal numeric(19,4),
    basetotaltaxamt numeric(19,4),
    basftotaltaxamt numeric(19,4),
    PRIMARY KEY (pretno, pretdno)
);

-- PRetPRcv
CREATE TABLE pretprcv (
    pretno varchar,
    prcvno varchar,
    PRIMARY KEY (pretno, prcvno)
);

-- PRetType
CREATE TABLE prettype (
    prettype varchar,
    prettypedesc varchar,
    PRIMARY KEY (prettype)
);

-- Prj
CREATE TABLE prj (
    prjid varchar,
    prjname varchar,
    empid varchar,
    bpid varchar,
    upprjid varchar,
    startdate date,
    enddate date,
    completion numeric(19,4),
    prjlvl smallint,
    active boolean,
    PRIMARY KEY (prjid)
);

-- Process
CREATE TABLE procs (
    procsid varchar,
    procsname varchar,
    machtype varchar,
    workcid varchar,
    workdeptid varchar,
    PRIMARY KEY (procsid)
);

-- ProcsBoM
CREATE TABLE procsbom (
    procsid varchar,
    procsbomno smallint,
    bomid varchar,
    procsbomnote varchar,
    PRIMARY KEY (procsid, procsbomno)
);

-- Promo
CREATE TABLE promo (
    id bigserial,
    code varchar,
    promotype varchar,
    rabatid bigint,
    name varchar,
    isactive boolean,
    isbranch boolean,
    branchid varchar,
    isperiode boolean,
    startdate date,
    enddate date,
    istime boolean,
    starttime time,
    endtime time,
    isdow boolean,
    dowexp varchar,
    isbpgrp boolean,
    bpgrpid varchar,
    reqrtype varchar,
    offertype varchar,
    isminamt boolean,
    minamt numeric(19,4),
    isseatlimit boolean,
    seatlimit bigint,
    seatlimittype varchar,
    istargetitem boolean,
    itemid varchar,
    istargetitgrp boolean,
    itgrpid varchar,
    istargetbrand boolean,
    brandid varchar,
    istargetvendor boolean,
    vendorid varchar,
    ispersonallimit boolean,
    personallimit smallint,
    personallimittype varchar,
    ispayment boolean,
    paymenttype varchar,
    isminqty boolean,
    minqty numeric(19,4),
    isminqtymultiply boolean,
    ismaxqty boolean,
    maxqty numeric(19,4),
    priority smallint,
    dealtypeid bigint,
    isdealsameitem boolean,
    isotheritem boolean,
    isallitem boolean,
    isbonusitem boolean,
    iskupon boolean,
    ispoint boolean,
    isluckyprize boolean,
    deal_itemid varchar,
    deal_qty numeric(19,4),
    ispriceoveride boolean,
    itemprice numeric(19,4),
    isdiskon boolean,
    itemdiscexp varchar,
    custpointid bigint,
    prizeevery varchar,
    crtby varchar,
    crtdate timestamp,
    updby varchar,
    upddate timestamp,
    promodisp varchar,
    ismulti boolean,
    isvoid boolean,
    note varchar,
    PRIMARY KEY (id)
);

-- PromoMulti
CREATE TABLE promomulti (
    promoid bigint,
    type varchar,
    value varchar,
    isreq boolean,
    isdeal boolean,
    id bigserial,
    PRIMARY KEY (id)
);

-- Purc
CREATE TABLE purc (
    purcno varchar,
    purcdate date,
    purctype varchar,
    vendorid varchar,
    billfrom varchar,
    shipfrom varchar,
    crcid varchar,
    whid varchar,
    cashid varchar,
    empid varchar,
    taxid varchar,
    topid varchar,
    fobid varchar,
    prcvdtime timestamp,
    shipid varchar,
    termtype varchar,
    docno varchar,
    taxpurcno varchar,
    taxpurcdate date,
    duedays smallint,
    discdays smallint,
    earlydisc varchar,
    latecharge varchar,
    istaxed boolean,
    taxinc boolean,
    excrate numeric(19,4),
    fisrate numeric(19,4),
    subtotal numeric(19,4),
    discexp varchar,
    discamt numeric(19,4),
    taxamt numeric(19,4),
    freight numeric(19,4),
    isfreightapplytoitem boolean,
    isfreightbilltovendor boolean,
    others numeric(19,4),
    total numeric(19,4),
    dpayment numeric(19,4),
    paidamt numeric(19,4) DEFAULT 0,
    purcnote varchar,
    purcstatus varchar,
    paystatus varchar DEFAULT 'N',
    acccash varchar,
    accap varchar,
    accfreight varchar,
    accpdisc varchar,
    reftype varchar,
    refno varchar,
    chkby varchar,
    aprby varchar,
    crtby varchar,
    crtdate timestamp,
    updby varchar,
    upddate timestamp,
    perid varchar,
    syncdate timestamp,
    tstatus varchar,
    _xt boolean DEFAULT false,
    branchid varchar,
    duedate date,
    islocked boolean,
    isdraft boolean DEFAULT false,
    settledate date,
    isimport boolean,
    basesubtotal numeric(19,4),
    basetaxamt numeric(19,4),
    basftaxamt numeric(19,4),
    basediscamt numeric(19,4),
    basetotal numeric(19,4),
    version bigint,
    PRIMARY KEY (purcno)
);

-- PurcD
CREATE TABLE purcd (
    purcno varchar,
    purcdno smallint,
    whid varchar,
    itemid varchar,
    itemdesc varchar,
    pid varchar,
    expdate date,
    qty numeric(19,4),
    unit varchar,
    conv numeric(19,4),
    qtyx numeric(19,4),
    listprice numeric(19,4),
    baseprice numeric(19,4),
    discexp varchar,
    discamt numeric(19,4),
    disc2amt numeric(19,4),
    taxid varchar,
    taxamt numeric(19,4),
    subtotal numeric(19,4),
    pono varchar,
    prcvno varchar,
    deptid varchar,
    prjid varchar,
    purcdnote varchar,
    podno smallint,
    prcvdno smallint,
    taxableamt numeric(19,4),
    totaltaxamt numeric(19,4),
    totaldiscamt numeric(19,4),
    totaldisc2amt numeric(19,4),
    basesubtotal numeric(19,4),
    basetotaltaxamt numeric(19,4),
    basftotaltaxamt numeric(19,4),
    PRIMARY KEY (purcno, purcdno)
);

-- PurcDFA
CREATE TABLE purcdfa (
    purcno varchar,
    purcdfano smallint,
    faid varchar,
    itemdesc varchar,
    pid varchar,
    expdate date,
    qty numeric(19,4),
    unit varchar,
    conv numeric(19,4),
    qtyx numeric(19,4),
    listprice numeric(19,4),
    rsdval numeric(19,4),
    baseprice numeric(19,4),
    discexp varchar,
    discamt numeric(19,4),
    disc2amt numeric(19,4),
    taxid varchar,
    taxamt numeric(19,4),
    subtotal numeric(19,4),
    usagedate date,
    purcdfanote varchar,
    taxableamt numeric(19,4),
    totaltaxamt numeric(19,4),
    totaldiscamt numeric(19,4),
    totaldisc2amt numeric(19,4),
    basesubtotal numeric(19,4),
    basetotaltaxamt numeric(19,4),
    basftotaltaxamt numeric(19,4),
    PRIMARY KEY (purcno, purcdfano)
);

-- PurcType
CREATE TABLE purctype (
    purctype varchar,
    purctypedesc varchar,
    PRIMARY KEY (purctype)
);

-- PurcX
CREATE TABLE purcx (
    purcno varchar,
    purcxno smallint,
    accno varchar,
    purcxdesc varchar,
    purcxamt numeric(19,4),
    deptid varchar,
    prjid varchar,
    PRIMARY KEY (purcno, purcxno)
);

-- RBand
CREATE TABLE rband (
    rptid varchar,
    rowno smallint,
    bandtype varchar,
    bandtext varchar,
    bandopt varchar,
    PRIMARY KEY (rptid, rowno)
);

-- Rcv
CREATE TABLE rcv (
    rcvno varchar,
    rcvdate date,
    rcvfrom varchar,
    rcvtype varchar,
    bpid varchar,
    crcid varchar,
    empid varchar,
    excrate numeric(19,4),
    fisrate numeric(19,4),
    isfiscal boolean,
    totspaid numeric(19,4),
    totrcvdisc numeric(19,4),
    totrcvamt numeric(19,4),
    overrcv numeric(19,4),
    totchg numeric(19,4),
    iscontra boolean,
    rcvnote varchar,
    rcvstatus varchar,
    reftype varchar,
    refno varchar,
    isautogen boolean,
    chkby varchar,
    aprby varchar,
    crtby varchar,
    crtdate timestamp,
    updby varchar,
    upddate timestamp,
    _xt boolean,
    tstatus varchar,
    perid varchar,
    deptid varchar,
    prjid varchar,
    branchid varchar,
    docno varchar,
    isautogendp boolean,
    islocked boolean,
    settledate date,
    totrcvamtbc numeric(19,4),
    totrcvdiscbc numeric(19,4),
    overrcvbc numeric(19,4),
    totspaidbc numeric(19,4),
    totchgbc numeric(19,4),
    isdraft boolean,
    isposted boolean,
    isimport boolean,
    version bigint,
    ismemorized boolean,
    memorizednote varchar,
    isrecurring boolean,
    recurno varchar,
    recurdno smallint,
    PRIMARY KEY (rcvno)
);

-- RcvD
CREATE TABLE rcvd (
    rcvno varchar,
    rcvdno smallint,
    rcvdmtd varchar,
    cashid varchar,
    cbgid varchar,
    crcid varchar,
    rcvdcash numeric(19,4),
    rcvdamt numeric(19,4),
    excrate numeric(19,4),
    fisrate numeric(19,4),
    rcvdnote varchar,
    refno varchar,
    edcid varchar,
    PRIMARY KEY (rcvno, rcvdno)
);

-- RcvType
CREATE TABLE rcvtype (
    rcvtype varchar,
    rcvtypedesc varchar,
    PRIMARY KEY (rcvtype)
);

-- RDep
CREATE TABLE rdep (
    rcvno varchar,
    rdepno smallint,
    accno varchar,
    sono varchar,
    rdepamt numeric(19,4),
    rdepnote varchar,
    PRIMARY KEY (rcvno, rdepno)
);

-- Recur
CREATE TABLE recur (
    recurno varchar,
    recurtype varchar,
    reftype varchar,
    refno varchar,
    recurcount smallint,
    recurdesc varchar,
    active boolean,
    finished boolean,
    version bigint,
    PRIMARY KEY (recurno)
);

-- RecurD
CREATE TABLE recurd (
    recurno varchar,
    recurdno smallint,
    recurddate date,
    recurdref varchar,
    recurddesc varchar,
    recurdtotal numeric(19,4),
    executed boolean,
    PRIMARY KEY (recurno, recurdno)
);

-- RecurType
CREATE TABLE recurtype (
    recurtype varchar,
    recurtypedesc varchar,
    uprecurtype varchar,
    upmultiplier integer,
    PRIMARY KEY (recurtype)
);

-- RefType
CREATE TABLE reftype (
    reftype varchar,
    reftypedesc varchar,
    PRIMARY KEY (reftype)
);

-- Rekap
CREATE TABLE rekap (
    no smallint,
    whid varchar,
    itemid varchar,
    itemdesc varchar,
    qty numeric(19,4),
    unit varchar,
    baseprice numeric(19,4),
    listprice numeric(19,4),
    discexp varchar,
    discamt numeric(19,4),
    taxid varchar,
    taxamt numeric(19,4),
    subtotal numeric(19,4),
    note varchar,
    noterow integer,
    PRIMARY KEY (itemid)
);

-- Rent (plug-in pluginpersewaan); a rental is active when made (RentTrans.New leaves active to the table)
CREATE TABLE rent (
    rentno varchar,
    bookingno varchar,
    crcid varchar,
    empid varchar,
    reftype varchar,
    taxid varchar,
    whid varchar,
    srepid varchar,
    custid varchar,
    termtype varchar,
    cashid varchar,
    renttype varchar,
    branchid varchar,
    rentdate date,
    startrentdate date,
    endrentdate date,
    reqdtime timestamp,
    docno varchar,
    perid varchar,
    billto varchar,
    shipto varchar,
    shipdate date,
    shiptime time,
    shipnote varchar,
    duedays smallint,
    discdays smallint,
    istaxed boolean,
    taxinc boolean,
    excrate numeric(19,4),
    fisrate numeric(19,4),
    subtotal numeric(19,4),
    discexp varchar,
    discamt numeric(19,4),
    taxamt numeric(19,4),
    freight numeric(19,4),
    others numeric(19,4),
    total numeric(19,4),
    rentnote varchar,
    rentstatus varchar,
    paidstatus varchar,
    active boolean DEFAULT true,
    isautogen boolean,
    refno varchar,
    chkby varchar,
    aprby varchar,
    crtby varchar,
    crtdate timestamp,
    updby varchar,
    upddate timestamp,
    syncdate timestamp,
    _xt boolean,
    islocked boolean,
    isdraft boolean DEFAULT false,
    basesubtotal numeric(19,4),
    basetaxamt numeric(19,4),
    basediscamt numeric(19,4),
    basetotal numeric(19,4),
    basftaxamt numeric(19,4),
    dpayment numeric(19,4),
    version bigint,
    ismemorized boolean,
    memorizednote varchar,
    printcount bigint,
    isautogendp boolean,
    shipby varchar,
    shipcarno varchar,
    receiveby varchar,
    receivenote varchar,
    receivedate date,
    receivetime time,
    renttime timestamp,
    guaranteetype varchar,
    guaranteeno varchar,
    guaranteenote varchar,
    PRIMARY KEY (rentno)
);

-- RentD (plug-in pluginpersewaan)
CREATE TABLE rentd (
    rentno varchar,
    rentdno smallint,
    deptid varchar,
    srepid varchar,
    prjid varchar,
    whid varchar,
    itemid varchar,
    itemdesc varchar,
    pid varchar,
    qty numeric(19,4),
    qtydo numeric(19,4),
    qtyxdo numeric(19,4),
    qtyreturned numeric(19,4),
    qtyxreturned numeric(19,4),
    qtybo numeric(19,4),
    qtyxbo numeric(19,4),
    unit varchar,
    qtyday numeric(19,4),
    conv numeric(19,4),
    qtyx numeric(19,4),
    cost numeric(19,4),
    listprice numeric(19,4),
    baseprice numeric(19,4),
    discexp varchar,
    discamt numeric(19,4),
    disc2amt numeric(19,4),
    taxamt numeric(19,4),
    isclosed boolean,
    taxid varchar,
    subtotal numeric(19,4),
    taxableamt numeric(19,4),
    totaltaxamt numeric(19,4),
    totaldiscamt numeric(19,4),
    totaldisc2amt numeric(19,4),
    basesubtotal numeric(19,4),
    basetotaltaxamt numeric(19,4),
    basftotaltaxamt numeric(19,4),
    basetotal numeric(19,4),
    itemrentid varchar,
    bookingno varchar,
    bookingdno smallint,
    rentdnote varchar,
    PRIMARY KEY (rentno, rentdno)
);

-- Booking (plug-in pluginpersewaan): a customer's booking of rental items for a period (BookingTrans)
CREATE TABLE booking (
    bookingno varchar,
    crcid varchar,
    empid varchar,
    reftype varchar,
    taxid varchar,
    whid varchar,
    srepid varchar,
    custid varchar,
    termtype varchar,
    perid varchar,
    bookingtype varchar,
    branchid varchar,
    bookingdate date,
    startrentdate date,
    endrentdate date,
    docno varchar,
    billto varchar,
    shipto varchar,
    shipdate date,
    shiptime time,
    shipnote varchar,
    duedays smallint,
    discdays smallint,
    earlydisc varchar,
    latecharge varchar,
    istaxed boolean,
    taxinc boolean,
    excrate numeric(19,4),
    fisrate numeric(19,4),
    costtot numeric(19,4),
    subtotal numeric(19,4),
    discexp varchar,
    discamt numeric(19,4),
    taxamt numeric(19,4),
    freight numeric(19,4),
    others numeric(19,4),
    total numeric(19,4),
    bookingnote varchar,
    bookingstatus varchar,
    active boolean,
    isautogen boolean,
    refno varchar,
    chkby varchar,
    aprby varchar,
    crtby varchar,
    crtdate timestamp,
    updby varchar,
    upddate timestamp,
    syncdate timestamp,
    _xt boolean,
    islocked boolean,
    isdraft boolean DEFAULT false,
    basesubtotal numeric(19,4),
    basetaxamt numeric(19,4),
    basediscamt numeric(19,4),
    basetotal numeric(19,4),
    basftaxamt numeric(19,4),
    dpayment numeric(19,4),
    version bigint,
    ismemorized boolean,
    memorizednote varchar,
    printcount bigint,
    cashid varchar,
    isautogendp boolean,
    guaranteetype varchar,
    guaranteeno varchar,
    guaranteenote varchar,
    PRIMARY KEY (bookingno)
);

-- BookingD: the items booked
CREATE TABLE bookingd (
    bookingno varchar,
    bookingdno smallint,
    deptid varchar,
    srepid varchar,
    whid varchar,
    itemid varchar,
    prjid varchar,
    itemdesc varchar,
    pid varchar,
    qty numeric(19,4),
    unit varchar,
    qtyday numeric(19,4),
    conv numeric(19,4),
    qtyx numeric(19,4),
    qtydo numeric(19,4),
    qtyxdo numeric(19,4),
    qtydelivered numeric(19,4),
    qtyxdelivered numeric(19,4),
    qtybo numeric(19,4),
    qtyxbo numeric(19,4),
    cost numeric(19,4),
    listprice numeric(19,4),
    baseprice numeric(19,4),
    discexp varchar,
    discamt numeric(19,4),
    disc2amt numeric(19,4),
    taxamt numeric(19,4),
    reqdate date,
    bookingdnote varchar,
    isclosed boolean,
    subtotal numeric(19,4),
    taxableamt numeric(19,4),
    totaltaxamt numeric(19,4),
    totaldiscamt numeric(19,4),
    totaldisc2amt numeric(19,4),
    taxid varchar,
    basesubtotal numeric(19,4),
    basetotaltaxamt numeric(19,4),
    basftotaltaxamt numeric(19,4),
    basetotal numeric(19,4),
    itembookid varchar,
    PRIMARY KEY (bookingno, bookingdno)
);

-- ItemBookD: the items a booked item is made of (BookingItemD)
CREATE TABLE itembookd (
    bookingno varchar,
    itembookdno smallint,
    itembookid varchar,
    itembookdesc varchar,
    pid varchar,
    itemdesc varchar,
    qty numeric(19,4),
    unit varchar,
    conv numeric(19,4),
    listprice numeric(19,4),
    baseprice numeric(19,4),
    discexp varchar,
    discamt numeric(19,4),
    disc2amt numeric(19,4),
    taxamt numeric(19,4),
    itembookd varchar,
    deptid varchar,
    prjid varchar,
    PRIMARY KEY (bookingno, itembookdno)
);

-- ItemRentD: the items a rented item is made of (RentItemD)
CREATE TABLE itemrentd (
    rentno varchar,
    itemrentdno smallint,
    itemrentid varchar,
    itemrentdesc varchar,
    pid varchar,
    itemdesc varchar,
    qty numeric(19,4),
    unit varchar,
    conv numeric(19,4),
    listprice numeric(19,4),
    baseprice numeric(19,4),
    discexp varchar,
    discamt numeric(19,4),
    disc2amt numeric(19,4),
    taxamt numeric(19,4),
    deptid varchar,
    prjid varchar,
    PRIMARY KEY (rentno, itemrentdno)
);

-- Retur (plug-in pluginpersewaan): rented items coming back (ReturTrans; active false once void)
CREATE TABLE retur (
    returno varchar,
    rentno varchar,
    bookingno varchar,
    crcid varchar,
    taxid varchar,
    whid varchar,
    srepid varchar,
    custid varchar,
    termtype varchar,
    cashid varchar,
    branchid varchar,
    returdate date,
    docno varchar,
    billto varchar,
    shipto varchar,
    duedays smallint,
    discdays smallint,
    istaxed boolean,
    taxinc boolean,
    excrate numeric(19,4),
    fisrate numeric(19,4),
    subtotal numeric(19,4),
    discexp varchar,
    discamt numeric(19,4),
    taxamt numeric(19,4),
    freight numeric(19,4),
    others numeric(19,4),
    total numeric(19,4),
    returnote varchar,
    active boolean DEFAULT true,
    refno varchar,
    crtby varchar,
    crtdate timestamp,
    updby varchar,
    upddate timestamp,
    isdraft boolean,
    basesubtotal numeric(19,4),
    basetaxamt numeric(19,4),
    basediscamt numeric(19,4),
    basetotal numeric(19,4),
    basftaxamt numeric(19,4),
    receiveby varchar,
    receivenote varchar,
    receivedate date,
    receivetime time,
    PRIMARY KEY (returno)
);

-- ReturD: the items back, each on its rent line (rentno, rentdno)
CREATE TABLE returd (
    returno varchar,
    returdno smallint,
    rentno varchar,
    rentdno smallint,
    whid varchar,
    itemid varchar,
    itemdesc varchar,
    pid varchar,
    qty numeric(19,4),
    unit varchar,
    qtyday numeric(19,4),
    conv numeric(19,4),
    qtyx numeric(19,4),
    cost numeric(19,4),
    listprice numeric(19,4),
    baseprice numeric(19,4),
    discexp varchar,
    discamt numeric(19,4),
    disc2amt numeric(19,4),
    taxamt numeric(19,4),
    taxid varchar,
    subtotal numeric(19,4),
    taxableamt numeric(19,4),
    totaltaxamt numeric(19,4),
    totaldiscamt numeric(19,4),
    totaldisc2amt numeric(19,4),
    basesubtotal numeric(19,4),
    basetotaltaxamt numeric(19,4),
    basftotaltaxamt numeric(19,4),
    basetotal numeric(19,4),
    returdnote varchar,
    PRIMARY KEY (returno, returdno)
);

-- SadjRent (plug-in pluginpersewaan): rental stock in (SIN), out (SOUT) or adjusted (SADJ) (SadjRentTrans)
CREATE TABLE sadjrent (
    sadjrentno varchar,
    sadjrentdate date,
    sadjrenttype varchar,
    sadjtype varchar,
    refno varchar,
    sadjrentnote varchar,
    branchid varchar,
    crtby varchar,
    crtdate timestamp,
    updby varchar,
    upddate timestamp,
    PRIMARY KEY (sadjrentno)
);

-- SadjDRent: the items and quantities (SADJ: a signed quantity)
CREATE TABLE sadjdrent (
    sadjrentno varchar,
    sadjdrentno smallint,
    prjid varchar,
    deptid varchar,
    whid varchar,
    itemid varchar,
    itemdesc varchar,
    pid varchar,
    qty numeric(19,4),
    unit varchar,
    conv numeric(19,4),
    qtyx numeric(19,4),
    oldcost numeric(19,4),
    cost numeric(19,4),
    _xt boolean,
    PRIMARY KEY (sadjrentno, sadjdrentno)
);

-- StockRent: the rental stock of an item in a warehouse (AddStock; spSadjRent_New keeps qty)
CREATE TABLE stockrent (
    itemid varchar,
    whid varchar,
    pid varchar,
    lopempid varchar,
    qty numeric(19,4),
    qtyp numeric(19,4),
    qtybook numeric(19,4),
    qtyavail numeric(19,4),
    expdate date,
    location varchar,
    qtymin numeric(19,4),
    qtymax numeric(19,4),
    qtyreorder numeric(19,4),
    avgcost numeric(19,4),
    totcost numeric(19,4),
    active boolean,
    lopdate timestamp,
    lopusrid varchar,
    _xt boolean,
    subtotal numeric(19,4),
    PRIMARY KEY (itemid, whid, pid)
);

-- StockRentMove: the rental stock moves each rental stock document made (kept for the routines,
-- as stockmove)
CREATE TABLE stockrentmove (
    reftype varchar NOT NULL,
    refno varchar NOT NULL,
    itemid varchar NOT NULL,
    whid varchar NOT NULL,
    pid varchar NOT NULL DEFAULT '',
    qty numeric(19,4) NOT NULL
);
CREATE INDEX stockrentmove_ref ON stockrentmove (reftype, refno);

-- Routing
CREATE TABLE rou (
    rouid varchar,
    rouname varchar,
    itemid varchar,
    pid varchar,
    active boolean,
    PRIMARY KEY (rouid)
);

-- RoutingD
CREATE TABLE roud (
    rouid varchar,
    roudno smallint,
    procsid varchar,
    PRIMARY KEY (rouid, roudno)
);

-- RPar
CREATE TABLE rpar (
    rptid varchar,
    rparid varchar,
    rparfunc varchar,
    rparreset varchar,
    rparexp varchar,
    rparalign varchar,
    PRIMARY KEY (rptid, rparid)
);

-- Rpt
CREATE TABLE rpt (
    rptid varchar,
    rptdesc varchar,
    paperwidth smallint,
    paperheight smallint,
    pagecols smallint,
    pagerows smallint,
    limitpage boolean,
    marginleft smallint,
    marginright smallint,
    margintop smallint,
    marginbottom smallint,
    font varchar,
    fontsize smallint,
    cpi smallint,
    lpi smallint,
    ullastdet boolean,
    dtlrowcount smallint,
    detailmin smallint,
    detailmax smallint,
    tbctxt varchar,
    nulldtlfill boolean,
    nulldtltxt varchar,
    sendlf boolean,
    sendff boolean,
    initcodes varchar,
    printlogo boolean,
    PRIMARY KEY (rptid)
);

-- RSale
CREATE TABLE rsale (
    rsaleno varchar,
    lsrcid varchar,
    rtbno varchar,
    rsaletype varchar,
    pax smallint,
    arvtime date,
    lvetime date,
    rsalenote varchar,
    PRIMARY KEY (rsaleno)
);

-- Rtb
CREATE TABLE rtb (
    rtbno varchar,
    rtbdesc varchar,
    capacity integer,
    rtbstatus varchar,
    PRIMARY KEY (rtbno)
);

-- RVar
CREATE TABLE rvar (
    rptid varchar,
    rvarid varchar,
    rvardesc varchar,
    rvardataset varchar,
    rvardstype varchar,
    rvardsname varchar,
    rvarfield varchar,
    rvarlen smallint,
    rvaralign varchar,
    rvarformat varchar,
    PRIMARY KEY (rptid, rvarid)
);

-- SAdj
CREATE TABLE sadj (
    sadjno varchar,
    sadjdate date,
    sadjtype varchar,
    sadjmtd varchar,
    reftype varchar,
    refno varchar,
    sadjaccno varchar,
    bpid varchar,
    branchid varchar,
    sadjstatus varchar,
    sadjnote varchar,
    isautogen boolean,
    islocked boolean,
    isposted boolean,
    crtby varchar,
    crtdate timestamp,
    updby varchar,
    empid varchar,
    perid varchar,
    upddate timestamp,
    _xt boolean,
    isdraft boolean DEFAULT false,
    version bigint,
    iscsv boolean DEFAULT false,
    PRIMARY KEY (sadjno)
);

-- SAdjD
CREATE TABLE sadjd (
    sadjdno smallint,
    sadjno varchar,
    whid varchar,
    itemid varchar,
    pid varchar,
    qty numeric(19,4),
    unit varchar,
    conv numeric(19,4),
    qtyx numeric(19,4),
    cost numeric(19,4),
    oldcost numeric(19,4),
    deptid varchar,
    prjid varchar,
    _xt boolean,
    PRIMARY KEY (sadjno, sadjdno)
);

-- SAdjDCSV: lines of a stock opname imported from a CSV file (plug-in opnamecsvimport): counted qtyin, the
-- stock qtystock and the adjustment qtydiff, in the line's unit
CREATE TABLE sadjdcsv (
    sadjno varchar,
    sadjdcsvno smallint,
    whid varchar,
    itemid varchar,
    pid varchar,
    qtyin numeric(19,4),
    qtystock numeric(19,4),
    qtydiff numeric(19,4),
    unit varchar,
    conv numeric(19,4),
    qtyx numeric(19,4),
    oldcost numeric(19,4),
    cost numeric(19,4),
    prjid varchar,
    deptid varchar,
    PRIMARY KEY (sadjno, sadjdcsvno)
);

-- SAdjMtd
CREATE TABLE sadjmtd (
    sadjmtd varchar,
    sadjmtddesc varchar,
    PRIMARY KEY (sadjmtd)
);

-- SAdjType
CREATE TABLE sadjtype (
    sadjtype varchar,
    sadjtypedesc varchar,
    PRIMARY KEY (sadjtype)
);

-- Salutation
CREATE TABLE sal (
    salid varchar,
    salname varchar,
    PRIMARY KEY (salid)
);

-- Sale
CREATE TABLE sale (
    saleno varchar,
    saleno2 varchar,
    saledate date,
    syncdate timestamp,
    saletype varchar,
    custid varchar,
    refrid varchar,
    fobid varchar,
    topid varchar,
    termtype varchar,
    duedays smallint,
    discdays smallint,
    earlydisc varchar,
    latecharge varchar,
    istaxed boolean,
    taxinc boolean,
    billto varchar,
    shipto varchar,
    taxsaleno varchar,
    taxsaledate date,
    cashid varchar,
    taxid varchar,
    empid varchar,
    canvasid varchar,
    srepid varchar,
    posid varchar,
    whid varchar,
    possesno varchar,
    shipid varchar,
    custpono varchar,
    docno varchar,
    sono varchar,
    consno varchar,
    shipdtime timestamp,
    shipstatus varchar,
    crcid varchar,
    excrate numeric(19,4),
    fisrate numeric(19,4),
    costtot numeric(19,4),
    total numeric(19,4),
    subtotal numeric(19,4),
    discexp varchar,
    discamt numeric(19,4),
    taxamt numeric(19,4),
    freight numeric(19,4),
    others numeric(19,4),
    jnlamt numeric(19,4),
    dpayment numeric(19,4),
    paidamt numeric(19,4),
    acccash varchar,
    accar varchar,
    accfreight varchar,
    accsdisc varchar,
    accloss varchar,
    salenote varchar,
    salestatus varchar,
    paystatus varchar,
    isautogen boolean,
    reftype varchar,
    refno varchar,
    chkby varchar,
    aprby varchar,
    crtby varchar,
    crtdate timestamp,
    updby varchar,
    upddate timestamp,
    tstatus varchar,
    _xt boolean,
    perid varchar,
    branchid varchar,
    islocked boolean,
    isdraft boolean DEFAULT false,
    settledate date,
    isimport boolean,
    basesubtotal numeric(19,4),
    basetaxamt numeric(19,4),
    basftaxamt numeric(19,4),
    basediscamt numeric(19,4),
    basetotal numeric(19,4),
    version bigint,
    ismemorized boolean,
    memorizednote varchar,
    isrecurring boolean,
    recurno varchar,
    recurdno smallint,
    PRIMARY KEY (saleno)
);

-- SaleBns: a sale's bonus lines, numbered salebnsno (SaleTrans.ImportBns sets no saledno: a bonus
-- on the sale's total belongs to no line)
CREATE TABLE salebns (
    saleno varchar,
    salebnsno smallint,
    whid varchar,
    itemid varchar,
    pid varchar,
    qty numeric(19,4),
    unit varchar,
    qtyx numeric(19,4),
    conv numeric(19,4),
    cost numeric(19,4),
    bnsno varchar,
    manual boolean,
    saledno varchar,
    PRIMARY KEY (saleno, salebnsno)
);

-- SaleCRcv: how a sale was paid, a row per kind (CASH, change CHG, DC/CC card, VOUC, DP) and
-- per card (two cards may be of one kind), so no key of its own
CREATE TABLE salecrcv (
    saleno varchar,
    rcvtype varchar,
    cashid varchar,
    edcid varchar,
    rcvamt numeric(19,4),
    cardno varchar,
    trefno varchar,
    cctype varchar,
    salecrcvdesc varchar,
    salecrcvnote varchar,
    mdrexp varchar,
    mdramt numeric(19,4),
    mdraccno varchar,
    surcexp varchar,
    surcamt numeric(19,4),
    surcaccno varchar
);

-- SaleD
CREATE TABLE saled (
    saleno varchar,
    saledno smallint,
    whid varchar,
    itemid varchar,
    itemdesc varchar,
    pid varchar,
    qty numeric(19,4),
    unit varchar,
    listprice numeric(19,4),
    baseprice numeric(19,4),
    conv numeric(19,4),
    qtyx numeric(19,4),
    cost numeric(19,4),
    discexp varchar,
    discamt numeric(19,4),
    disc2amt numeric(19,4),
    taxid varchar,
    taxamt numeric(19,4),
    srepid varchar,
    isbonus boolean,
    ischprice boolean,
    expdate date,
    subtotal numeric(19,4),
    sono varchar,
    deono varchar,
    delino varchar,
    deptid varchar,
    prjid varchar,
    sodno smallint,
    deodno smallint,
    delidno smallint,
    consdno smallint,
    consno varchar,
    salednote varchar,
    taxableamt numeric(19,4),
    totaltaxamt numeric(19,4),
    totaldiscamt numeric(19,4),
    totaldisc2amt numeric(19,4),
    basesubtotal numeric(19,4),
    basetotaltaxamt numeric(19,4),
    basftotaltaxamt numeric(19,4),
    sqno varchar,
    sqdno smallint,
    disccode varchar,
    totalscamt numeric(19,4),
    PRIMARY KEY (saleno, saledno)
);

-- SaleDFA
CREATE TABLE saledfa (
    saleno varchar,
    saledfano smallint,
    faid varchar,
    itemdesc varchar,
    pid varchar,
    expdate date,
    qty numeric(19,4),
    unit varchar,
    conv numeric(19,4),
    qtyx numeric(19,4),
    listprice numeric(19,4),
    fabv numeric(19,4),
    accumcost numeric(19,4),
    baseprice numeric(19,4),
    discexp varchar,
    discamt numeric(19,4),
    disc2amt numeric(19,4),
    taxid varchar,
    taxamt numeric(19,4),
    subtotal numeric(19,4),
    saledfanote varchar,
    taxableamt numeric(19,4),
    totaltaxamt numeric(19,4),
    totaldiscamt numeric(19,4),
    totaldisc2amt numeric(19,4),
    basesubtotal numeric(19,4),
    basetotaltaxamt numeric(19,4),
    basftotaltaxamt numeric(19,4),
    PRIMARY KEY (saleno, saledfano)
);

-- SaleType
CREATE TABLE saletype (
    saletype varchar,
    saletypedesc varchar,
    PRIMARY KEY (saletype)
);

-- Ship
CREATE TABLE ship (
    shipid varchar,
    shipname varchar,
    cperson varchar,
    phone varchar,
    fax varchar,
    PRIMARY KEY (shipid)
);

-- Smod
CREATE TABLE smod (
    smodid varchar,
    smodname varchar,
    smodver varchar,
    PRIMARY KEY (smodid)
);

-- SO
CREATE TABLE so (
    sono varchar,
    sodate date,
    sotype varchar,
    reqdtime timestamp,
    soexpdate date,
    custid varchar,
    refrid varchar,
    custpono varchar,
    docno varchar,
    fobid varchar,
    topid varchar,
    termtype varchar,
    duedays smallint,
    discdays smallint,
    earlydisc varchar,
    latecharge varchar,
    istaxed boolean,
    taxinc boolean,
    excrate numeric(19,4),
    fisrate numeric(19,4),
    shipid varchar,
    crcid varchar,
    empid varchar,
    taxid varchar,
    whid varchar,
    srepid varchar,
    billto varchar,
    shipto varchar,
    shipdtime timestamp,
    costtot numeric(19,4),
    subtotal numeric(19,4),
    discexp varchar,
    discamt numeric(19,4),
    taxamt numeric(19,4),
    freight numeric(19,4),
    others numeric(19,4),
    total numeric(19,4),
    sonote varchar,
    sostatus varchar,
    active boolean,
    isautogen boolean,
    reftype varchar,
    refno varchar,
    chkby varchar,
    aprby varchar,
    crtby varchar,
    crtdate timestamp,
    updby varchar,
    upddate timestamp,
    tstatus varchar,
    syncdate timestamp,
    _xt boolean,
    perid varchar,
    branchid varchar,
    islocked boolean,
    isdraft boolean DEFAULT false,
    basesubtotal numeric(19,4),
    basetaxamt numeric(19,4),
    basftaxamt numeric(19,4),
    basediscamt numeric(19,4),
    basetotal numeric(19,4),
    version bigint,
    ismemorized boolean,
    memorizednote varchar,
    PRIMARY KEY (sono)
);

-- SOCons
CREATE TABLE socons (
    sono varchar,
    consno varchar,
    PRIMARY KEY (sono, consno)
);

-- SOD
CREATE TABLE sod (
    sono varchar,
    sodno smallint,
    srepid varchar,
    whid varchar,
    itemid varchar,
    itemdesc varchar,
    pid varchar,
    qty numeric(19,4),
    unit varchar,
    conv numeric(19,4),
    qtyx numeric(19,4),
    qtydelivered numeric(19,4),
    qtyxdelivered numeric(19,4),
    qtybo numeric(19,4) DEFAULT 0,
    qtyxbo numeric(19,4),
    qtydo numeric(19,4),
    qtyxdo numeric(19,4),
    cost numeric(19,4),
    listprice numeric(19,4),
    baseprice numeric(19,4),
    discexp varchar,
    discamt numeric(19,4),
    disc2amt numeric(19,4),
    taxid varchar,
    taxamt numeric(19,4),
    isclosed boolean,
    subtotal numeric(19,4),
    deptid varchar,
    prjid varchar,
    sodnote varchar,
    reqdate date,
    taxableamt numeric(19,4),
    totaltaxamt numeric(19,4),
    totaldiscamt numeric(19,4),
    totaldisc2amt numeric(19,4),
    basesubtotal numeric(19,4),
    basetotaltaxamt numeric(19,4),
    basftotaltaxamt numeric(19,4),
    iscancel boolean NOT NULL DEFAULT false,
    ispacked boolean NOT NULL DEFAULT false,
    PRIMARY KEY (sono, sodno)
);

-- SODeli
CREATE TABLE sodeli (
    sono varchar,
    delino varchar,
    PRIMARY KEY (sono, delino)
);

-- SODeO
CREATE TABLE sodeo (
    sono varchar,
    deono varchar,
    PRIMARY KEY (sono, deono)
);

-- SOSale
CREATE TABLE sosale (
    sono varchar,
    saleno varchar,
    PRIMARY KEY (sono, saleno)
);

-- SOType
CREATE TABLE sotype (
    sotype varchar,
    sotypedesc varchar,
    PRIMARY KEY (sotype)
);

-- SPaid
CREATE TABLE spaid (
    isfiscal boolean,
    rcvno varchar,
    spaidno smallint,
    reftype varchar,
    refno varchar,
    crcid varchar,
    spaidamt numeric(19,4),
    spaiddiscexp varchar,
    spaiddiscamt numeric(19,4),
    excrate numeric(19,4),
    fisrate numeric(19,4),
    spaidnote varchar,
    deptid varchar,
    prjid varchar,
    issurcharge boolean,
    PRIMARY KEY (rcvno, spaidno)
);

-- SPaidX
CREATE TABLE spaidx (
    rcvno varchar,
    spaidxno smallint,
    accno varchar,
    spaidxamt numeric(19,4),
    spaidxdesc varchar,
    PRIMARY KEY (rcvno, spaidxno)
);

-- SPT1771
CREATE TABLE spt1771 (
    spt1771no varchar,
    spt1771date date,
    taxyear varchar,
    cmpnpwp varchar,
    cmpname varchar,
    cmpbusiness varchar,
    cmpphone varchar,
    cmpfax varchar,
    peryearstart varchar,
    peryearend varchar,
    revision smallint,
    officecountry varchar,
    klu varchar,
    officedomilition varchar,
    isaudit boolean,
    isaccopinion boolean,
    isnotaudit boolean,
    accountanoffice varchar,
    accountanofficenpwp varchar,
    accountanname varchar,
    accountannpwp varchar,
    consultanoffice varchar,
    consultanofficenpwp varchar,
    consultanname varchar,
    consultannpwp varchar,
    fiskalnettoamt numeric(19,4),
    fiskaltoleranceamt numeric(19,4),
    pkpfiskaltotalamt numeric(19,4),
    pphterutangamt numeric(19,4),
    ispph17ayat1 boolean,
    ispph17ayat2b boolean,
    ispph31eayat1 boolean,
    foreigntaxlastyearamt numeric(19,4),
    pphterutangtotalamt numeric(19,4),
    pphpemerintahamt numeric(19,4),
    countrytaxamt numeric(19,4),
    foreigntaxamt numeric(19,4),
    allcountrytaxamt numeric(19,4),
    ispph25cash boolean,
    ispph25overcut boolean,
    pph25cashrcvamt numeric(19,4),
    pph25monthlyamt numeric(19,4),
    pph25stpamt numeric(19,4),
    pph25totalkreditamt numeric(19,4),
    ispph29lesspay boolean,
    ispph28aoverpay boolean,
    pph28a29amt numeric(19,4),
    pph29paydate date,
    isrestituted boolean,
    iscalculatedwithtax boolean,
    isgettingstartedreturn boolean,
    incometaxyearamt numeric(19,4),
    fiskaltoleranceyearamt numeric(19,4),
    pkpyearamt numeric(19,4),
    pphterutangyearamt numeric(19,4),
    taxcreditlastyearamt numeric(19,4),
    pphsingleyearamt numeric(19,4),
    pph25yeartotalamt numeric(19,4),
    pphfinalamt numeric(19,4),
    exincometaxamt numeric(19,4),
    isstatement1 boolean,
    isstatement2 boolean,
    islampiran1 boolean,
    islampiran2 boolean,
    islampiran3 boolean,
    islampiran4 boolean,
    islampiran5 boolean,
    islampiran6 boolean,
    islampiran7 boolean,
    islampiran8 boolean,
    islampiran9 boolean,
    islampiran10 boolean,
    islampiran11 boolean,
    islampiran12 boolean,
    lampiran12desc varchar,
    islampiran13 boolean,
    lampiran13desc varchar,
    islampiran14 boolean,
    lampiran14desc varchar,
    iswajibpajak boolean,
    iskuasa boolean,
    signatureplace varchar,
    signaturedate date,
    signaturename varchar,
    signaturenpwp varchar,
    PRIMARY KEY (spt1771no)
);

-- SRet
CREATE TABLE sret (
    sretno varchar,
    saleno varchar,
    sretdate date,
    srettype varchar,
    termtype varchar,
    custid varchar,
    billto varchar,
    shipto varchar,
    empid varchar,
    consno varchar,
    cashid varchar,
    srepid varchar,
    taxid varchar,
    whid varchar,
    canvasid varchar,
    docno varchar,
    taxsretno varchar,
    taxsretdate date,
    istaxed boolean,
    taxinc boolean,
    crcid varchar,
    excrate numeric(19,4),
    fisrate numeric(19,4),
    costtot numeric(19,4),
    subtotal numeric(19,4),
    discexp varchar,
    discamt numeric(19,4),
    taxamt numeric(19,4),
    freight numeric(19,4),
    others numeric(19,4),
    total numeric(19,4),
    iscontra boolean,
    sretnote varchar,
    sretstatus varchar,
    isautogen boolean,
    reftype varchar,
    refno varchar,
    accsdisc varchar,
    accfreight varchar,
    chkby varchar,
    aprby varchar,
    crtby varchar,
    crtdate timestamp,
    updby varchar,
    upddate timestamp,
    syncdate timestamp,
    tstatus varchar,
    _xt boolean,
    perid varchar,
    branchid varchar,
    islocked boolean,
    isdraft boolean DEFAULT false,
    isimport boolean,
    basesubtotal numeric(19,4),
    basetaxamt numeric(19,4),
    basftaxamt numeric(19,4),
    basediscamt numeric(19,4),
    basetotal numeric(19,4),
    PRIMARY KEY (sretno)
);

-- SRetD
CREATE TABLE sretd (
    sretno varchar,
    sretdno smallint,
    whid varchar,
    itemid varchar,
    itemdesc varchar,
    pid varchar,
    qty numeric(19,4),
    unit varchar,
    conv numeric(19,4),
    qtyx numeric(19,4),
    cost numeric(19,4),
    listprice numeric(19,4),
    baseprice numeric(19,4),
    discexp varchar,
    discamt numeric(19,4),
    disc2amt numeric(19,4),
    taxid varchar,
    taxamt numeric(19,4),
    subtotal numeric(19,4),
    delino varchar,
    deptid varchar,
    prjid varchar,
    saleno varchar,
    sretdnote varchar,
    saledno smallint,
    delidno smallint,
    prcvno varchar,
    taxableamt numeric(19,4),
    totaltaxamt numeric(19,4),
    totaldiscamt numeric(19,4),
    totaldisc2amt numeric(19,4),
    basesubtotal numeric(19,4),
    basetotaltaxamt numeric(19,4),
    basftotaltaxamt numeric(19,4),
    PRIMARY KEY (sretno, sretdno)
);

-- SRetDeli
CREATE TABLE sretdeli (
    sretno varchar,
    delino varchar,
    PRIMARY KEY (sretno, delino)
);

-- SRetType
CREATE TABLE srettype (
    srettype varchar,
    srettypedesc varchar,
    PRIMARY KEY (srettype)
);

-- Stock
CREATE TABLE stock (
    itemid varchar,
    whid varchar,
    location varchar,
    qty numeric(19,4),
    pid varchar,
    avgcost numeric(19,4),
    qtymin numeric(19,4),
    qtymax numeric(19,4),
    qtyreorder numeric(19,4),
    qtyx numeric(19,4),
    qtypo numeric(19,4),
    qtyxpo numeric(19,4),
    qtyso numeric(19,4),
    qtyxso numeric(19,4),
    qtydefect numeric(19,4),
    qtyxdefect numeric(19,4),
    expdate date,
    totcost numeric(19,4),
    active boolean,
    lopdate timestamp,
    lopusrid varchar,
    lopempid varchar,
    _xt boolean,
    subtotal numeric(19,4),
    PRIMARY KEY (itemid, whid, pid)
);

-- StockLog: the cost (HPP) history of a stock row, one row per move that brings a cost
-- (FrmHistoryHPP reads it)
CREATE TABLE stocklog (
    stocklogid serial,
    stocklogdate date DEFAULT current_date,
    reftype varchar,
    refno varchar,
    itemid varchar,
    whid varchar,
    pid varchar,
    qtyold numeric(19,4),
    costold numeric(19,4),
    updqty numeric(19,4),
    updcost numeric(19,4),
    qtynew numeric(19,4),
    costnew numeric(19,4),
    crtdate timestamp DEFAULT now(),
    PRIMARY KEY (stocklogid)
);

-- StockA
CREATE TABLE stocka (
    stockano varchar,
    stockadate date,
    stockatype varchar,
    bpid varchar,
    perid varchar,
    whid varchar,
    empid varchar,
    inout varchar,
    reftype varchar,
    refno varchar,
    stockanote varchar,
    stockastatus varchar,
    isautogen boolean,
    crtby varchar,
    crtdate timestamp,
    updby varchar,
    upddate timestamp,
    deptid varchar,
    prjid varchar,
    branchid varchar,
    _xt boolean,
    islocked boolean,
    isdraft boolean DEFAULT false,
    PRIMARY KEY (stockano)
);

-- StockAD
CREATE TABLE stockad (
    stockano varchar,
    stockadno smallint,
    whid varchar,
    itemid varchar,
    pid varchar,
    qty numeric(19,4),
    unit varchar,
    conv numeric(19,4),
    qtyx numeric(19,4),
    cost numeric(19,4),
    deptid varchar,
    prjid varchar,
    _xt boolean,
    PRIMARY KEY (stockano, stockadno)
);

-- StockAType
CREATE TABLE stockatype (
    stockatype varchar,
    stockatypedesc varchar,
    PRIMARY KEY (stockatype)
);

-- Street
CREATE TABLE street (
    streetid varchar,
    streetname varchar,
    areaid varchar,
    cityid varchar,
    PRIMARY KEY (streetid)
);

-- StTr
CREATE TABLE sttr (
    sttrno varchar,
    sttrdate date,
    sttrtype varchar,
    whid1 varchar,
    whid2 varchar,
    empid varchar,
    canvasid varchar,
    sttrnote varchar,
    sttrstatus varchar,
    crtby varchar,
    crtdate timestamp,
    updby varchar,
    upddate timestamp,
    _xt boolean,
    perid varchar,
    deptid varchar,
    prjid varchar,
    branchid varchar,
    docno varchar,
    whname1 varchar,
    whname2 varchar,
    islocked boolean,
    isdraft boolean DEFAULT false,
    isposted boolean,
    chkby varchar,
    aprby varchar,
    ismemorized boolean,
    memorizednote varchar,
    isrecurring boolean,
    recurno varchar,
    recurdno smallint,
    version bigint,
    PRIMARY KEY (sttrno)
);

-- StTrD
CREATE TABLE sttrd (
    sttrno varchar,
    sttrdno smallint,
    itemid varchar,
    itemdesc varchar,
    pid varchar,
    qty numeric(19,4),
    unit varchar,
    conv numeric(19,4),
    qtyx numeric(19,4),
    cost numeric(19,4),
    deptid varchar,
    prjid varchar,
    sttrdnote varchar,
    sreqno varchar,
    sreqdno smallint,
    PRIMARY KEY (sttrno, sttrdno)
);

-- SurchargePayTo
CREATE TABLE surchargetopay (
    id varchar,
    surchargetopaynote varchar,
    PRIMARY KEY (id)
);

-- TargetType
CREATE TABLE targettype (
    targettype varchar,
    targettypedesc varchar,
    PRIMARY KEY (targettype)
);

-- Tax
CREATE TABLE tax (
    taxid varchar,
    taxname varchar,
    accpurctax varchar,
    accsaletax varchar,
    taxexp varchar,
    calcdpp varchar,
    PRIMARY KEY (taxid)
);

-- TaxStatus
CREATE TABLE taxstatus (
    refno varchar,
    is_allocated varchar,
    PRIMARY KEY (refno)
);

-- TBPType
CREATE TABLE tbptype (
    tbptype varchar,
    tbptypedesc varchar,
    PRIMARY KEY (tbptype)
);

-- TermType
CREATE TABLE termtype (
    termtype varchar,
    termtypedesc varchar,
    PRIMARY KEY (termtypedesc)
);

-- TItemType
CREATE TABLE titemtype (
    titemtype varchar,
    titemtypedesc varchar,
    PRIMARY KEY (titemtype)
);

-- ToDo, TodoNote
CREATE TABLE todo (
    todono varchar,
    tododate date,
    setcal boolean,
    startdate date,
    enddate date,
    starttime time,
    endtime time,
    todosubject varchar,
    todolocation varchar,
    todonote varchar,
    setalarm boolean,
    alarmdt timestamp,
    isrecur boolean,
    recurcycle smallint,
    recurtype varchar,
    recuruntil date,
    todoid varchar,
    uptodoid varchar,
    todoname varchar,
    tooltip varchar,
    todolvl smallint,
    PRIMARY KEY (todono)
);

-- Top
CREATE TABLE top (
    topid varchar,
    topname varchar,
    nettday smallint,
    discday smallint,
    discexp varchar,
    intrexp varchar,
    PRIMARY KEY (topid)
);

-- Unit
CREATE TABLE unit (
    id bigserial,
    itemid varchar,
    idx smallint,
    unit varchar,
    conv numeric(19,4),
    PRIMARY KEY (id)
);

-- UsrInfo
CREATE TABLE usrinfo (
    cmpname varchar,
    login varchar,
    dbname varchar,
    regid varchar,
    PRIMARY KEY (regid)
);

-- Wh
CREATE TABLE wh (
    whid varchar,
    whtype varchar,
    whname varchar,
    isautoreconcilein boolean,
    isautoreconcileout boolean,
    PRIMARY KEY (whid)
);

-- WhPrv
CREATE TABLE whprv (
    whid varchar,
    grpid varchar,
    acsenable boolean,
    acsval varchar,
    PRIMARY KEY (whid, grpid)
);

-- WO
CREATE TABLE wo (
    wono varchar,
    woitype varchar,
    wodate date,
    upwono varchar,
    workcid varchar,
    procsid varchar,
    bomid varchar,
    workdeptid varchar,
    machid varchar,
    wolevel integer,
    scheddate date,
    schedtime time,
    reqdate date,
    sono varchar,
    empid varchar,
    wotype varchar,
    rouid varchar,
    branchid varchar,
    reftype varchar,
    bpid varchar,
    wonote varchar,
    wostatus varchar,
    active boolean,
    refno varchar,
    crtby varchar,
    crtdate timestamp,
    updby varchar,
    upddate timestamp,
    custid varchar,
    aprby varchar,
    chkby varchar,
    PRIMARY KEY (wono)
);

-- WOD
CREATE TABLE wod (
    wono varchar,
    wodno smallint,
    itemid varchar,
    pid varchar,
    qty numeric(19,4),
    unit varchar,
    qtyx numeric(19,4),
    qtydone numeric(19,4),
    reqdate date,
    custpono varchar,
    deono varchar,
    sono varchar,
    wodnote varchar,
    scheddate date,
    schedtime time,
    PRIMARY KEY (wono, wodno)
);

-- WorkCenter
CREATE TABLE workc (
    workcid varchar,
    workcname varchar,
    whidin varchar,
    whidout varchar,
    PRIMARY KEY (workcid)
);

-- WorkDept
CREATE TABLE workdept (
    workdeptid varchar,
    workdeptname varchar,
    PRIMARY KEY (workdeptid)
);

-- WOType
CREATE TABLE wotype (
    wotype varchar,
    wotypedesc varchar,
    PRIMARY KEY (wotype)
);

-- Touch POS (restaurant) ----------------------------------------------------------------------

-- BillDeli: the deliveries of ordered menus made to a bill (KIRIM MENU)
CREATE TABLE billdeli (
    billno varchar,
    delino varchar,
    PRIMARY KEY (billno, delino)
);

-- BillMove: a bill moved from one table to another, a notice for the print server
CREATE TABLE billmove (
    billmoveno varchar,
    billno varchar,
    hostidfrom bigint,
    hostidto bigint,
    movedate timestamp,
    usrid varchar,
    isprinted boolean NOT NULL DEFAULT false,
    PRIMARY KEY (billmoveno)
);

-- Checker: the table check of an order sent to the kitchen, printed by the print server
CREATE TABLE checker (
    checkerno varchar,
    sono varchar,
    billno varchar,
    checkerdate timestamp,
    isprinted boolean NOT NULL DEFAULT false,
    title varchar,
    PRIMARY KEY (checkerno)
);

-- Disc: the promotions (discounts) a sale of the touch POS can get
CREATE TABLE disc (
    discid varchar,
    discname varchar,
    discexp varchar,
    startdate date,
    enddate date,
    active boolean NOT NULL DEFAULT true,
    PRIMARY KEY (discid)
);

-- DiscRcvDType: the payment types a promotion is given with
CREATE TABLE discrcvdtype (
    discid varchar,
    rcvdtypeid bigint,
    enb boolean NOT NULL DEFAULT true,
    PRIMARY KEY (discid, rcvdtypeid)
);

-- HostWO: an order sent to a kitchen (ORDER, or CANCEL of cancelled lines), printed by the print
-- server (wostatus N new, R reprint)
CREATE TABLE hostwo (
    wono varchar,
    wodate timestamp,
    woitype varchar,
    wostatus varchar,
    kitchenno varchar,
    billno varchar,
    sono varchar,
    hostid bigint,
    srepid varchar,
    isprinted boolean NOT NULL DEFAULT false,
    title varchar,
    PRIMARY KEY (wono)
);

-- HostWOD: the lines of an order sent to a kitchen
CREATE TABLE hostwod (
    wono varchar,
    wodno smallint,
    sono varchar,
    sodno smallint,
    itemid varchar,
    itemdesc varchar,
    qty numeric(19,4),
    unit varchar,
    ispacked boolean,
    wodnote varchar,
    PRIMARY KEY (wono, wodno)
);

-- ItemNote: ready notes of an item for the order lines (less sugar, no ice ...)
CREATE TABLE itemnote (
    itemid varchar,
    dno smallint,
    note varchar,
    PRIMARY KEY (itemid, dno)
);

-- Kitchen: the kitchens (bars) an order's items are cooked in, with their printer
CREATE TABLE kitchen (
    kitchenno varchar,
    kitchendesc varchar,
    printername varchar,
    PRIMARY KEY (kitchenno)
);

-- RcvDType: the payment types of the touch POS (rcvtype SALE cash, DC, CC, VOUC, RCV, FOC)
CREATE TABLE rcvdtype (
    rcvdtypeid bigserial,
    rcvdtypedesc varchar,
    rcvtype varchar,
    PRIMARY KEY (rcvdtypeid)
);

-- Reason: why a menu was cancelled or a document voided on the touch POS
CREATE TABLE reason (
    reasonno varchar,
    billno varchar,
    transtype varchar,
    transno varchar,
    reason varchar,
    reasondate timestamp DEFAULT now(),
    PRIMARY KEY (reasonno)
);

-- SaleDisc: the promotions given on a sale
CREATE TABLE saledisc (
    saleno varchar,
    discid varchar,
    discamt numeric(19,4),
    PRIMARY KEY (saleno, discid)
);

-- SaleRcvDType: the payment types a sale was paid with
CREATE TABLE salercvdtype (
    saleno varchar,
    rcvdtypeid bigint,
    PRIMARY KEY (saleno, rcvdtypeid)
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
        RETURN QUERY SELECT 4, 'User tidak aktif'::varchar;
    ELSIF r.passwd IS DISTINCT FROM p_passwd THEN
        RETURN QUERY SELECT 3, 'Password salah'::varchar;
    ELSIF r.islogin AND NOT r.multilogin AND r.lastloginfrom IS DISTINCT FROM host(inet_client_addr()) THEN
        -- SecMgrUI shows "Akun masih aktif" for 2: the user is logged in elsewhere (FrmUsrMgr's
        -- kick list lets an administrator log such a user out); a login runs spLogin more than once
        -- from its station (the touch POS's LoginServiceImpl, then BAuthMgr's login), which passes
        RETURN QUERY SELECT 2, 'Akun masih aktif'::varchar;
    ELSE
        UPDATE usr SET lastlogintime = now(), lastloginfrom = host(inet_client_addr()), islogin = true
         WHERE usr.usrid = p_usrid;
        RETURN QUERY SELECT 0, ''::varchar;
    END IF;
END $$;

-- SecMgrUI.setLogout: the user leaves the list of logged-in users (FrmUsrMgr's kick list)
CREATE FUNCTION spLogout(p_usrid varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    UPDATE usr SET islogin = false WHERE usrid = p_usrid;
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

-- The monthly accounting periods (per) from the month of p_start through the month of p_end,
-- numbered YYYYMM; perno counts the months of the fiscal year that starts at p_start. The first
-- open period is the active one (Per.getPeriodeActive); closing a month (spTutupBukuBulan) moves
-- it on.
CREATE FUNCTION fPer_Create(p_start date, p_end date)
RETURNS void LANGUAGE sql AS $$
    INSERT INTO per (perid, fyear, perdesc, peryear, perno, perstart, perend, perstatus, active)
    SELECT to_char(m, 'YYYYMM'), extract(year FROM p_start)::varchar,
           (ARRAY['Januari', 'Februari', 'Maret', 'April', 'Mei', 'Juni', 'Juli', 'Agustus',
                  'September', 'Oktober', 'November', 'Desember'])[extract(month FROM m)]
               || ' ' || extract(year FROM m),
           extract(year FROM m)::smallint, (row_number() OVER (ORDER BY m))::smallint,
           m::date, (m + interval '1 month - 1 day')::date, 'O',
           NOT EXISTS (SELECT 1 FROM per WHERE active)
               AND m = date_trunc('month', p_start)
      FROM generate_series(date_trunc('month', p_start),
                           date_trunc('month', coalesce(p_end, p_start + interval '11 months')),
                           interval '1 month') AS m
    ON CONFLICT (perid) DO NOTHING;
$$;
-- spgeneratepriv(grpid) (FrmUsrMgr "generate"): gives the group a row for every access type of
-- every object it has none for, enabled as objacl says (as the screen's copy of one object does)
CREATE FUNCTION spgeneratepriv(p_grpid varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    INSERT INTO grpprv (grpid, objid, acstype, acsenable, acsval)
    SELECT p_grpid, a.objid, a.acstype, a.acsenable, a.acsval FROM objacl a
    ON CONFLICT (grpid, objid, acstype) DO NOTHING;
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

-- spclonepriv(grpidSrc, grpidDst) (FrmUsrMgr "clone"): the target group gets the source group's
-- rights in place of its own
CREATE FUNCTION spclonepriv(p_grpidsrc varchar, p_grpiddst varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    DELETE FROM grpprv WHERE grpid = p_grpiddst;
    INSERT INTO grpprv (grpid, objid, acstype, acsenable, acsval, acstypedesc)
    SELECT p_grpiddst, objid, acstype, acsenable, acsval, acstypedesc FROM grpprv
     WHERE grpid = p_grpidsrc;
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

-- spGrp_Remove(grpid): a group with its members and its rights
CREATE FUNCTION spGrp_Remove(p_grpid varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    DELETE FROM usrgrp WHERE grpid = p_grpid;
    DELETE FROM whprv WHERE grpid = p_grpid;
    DELETE FROM cashprv WHERE grpid = p_grpid;
    DELETE FROM deptprv WHERE grpid = p_grpid;
    DELETE FROM grp WHERE grpid = p_grpid;
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

-- spUsr_Remove(usrid): a user with its group memberships
CREATE FUNCTION spUsr_Remove(p_usrid varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    DELETE FROM usr WHERE usrid = p_usrid;
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

-- WizardWorker.createDbAction, run in the new company database:
-- spProfile_New(cmpname, cmpaddr, zipcode, cityid, stateid, phone, fax, fiscalyear, formserno,
--               taxregno, vatregno, vatregdate, startdate, crcid, enddate)
-- enddate (first day of the last month of the first accounting year) closes the periods made.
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
    PERFORM fPer_Create(p_startdate, p_enddate);
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

-- PrcChg (plug-in pluginperubahanharga): a price change document (PrcChgTrans)
CREATE TABLE prcchg (
    prcchgno varchar,
    prcchgdate date,
    crtby varchar,
    crtdate timestamp,
    updby varchar,
    upddate timestamp,
    prcchgnote varchar,
    PRIMARY KEY (prcchgno)
);

-- PrcChgD: the old and new prices and discounts of an item at a price level
CREATE TABLE prcchgd (
    prcchgno varchar,
    prcchgdno smallint,
    itemid varchar,
    itemdesc varchar,
    prclvlid varchar,
    price1old numeric(19,4),
    disc1expold varchar,
    price2old numeric(19,4),
    disc2expold varchar,
    price3old numeric(19,4),
    disc3expold varchar,
    price1new numeric(19,4),
    disc1expnew varchar,
    price2new numeric(19,4),
    disc2expnew varchar,
    price3new numeric(19,4),
    disc3expnew varchar,
    price1temp numeric(19,4),
    disc1exptemp varchar,
    price2temp numeric(19,4),
    disc2exptemp varchar,
    price3temp numeric(19,4),
    disc3exptemp varchar,
    prcchgdnote varchar,
    qty numeric(19,4),
    PRIMARY KEY (prcchgno, prcchgdno)
);

-- ItGrpPromoExc (plug-in itempromoexc): item groups a price promotion (pprc) leaves out (ItemPromoExclude)
CREATE TABLE itgrppromoexc (
    itgrpid varchar,
    itgrpdesc varchar,
    pprcno varchar,
    aktif boolean,
    PRIMARY KEY (itgrpid, pprcno)
);

-- QtyPrice (plug-in qtypricing): an item's price for a quantity range (QtyPrice)
CREATE TABLE qtyprice (
    dno integer,
    crcid varchar,
    itemid varchar,
    qtystart numeric(19,4),
    qtyend numeric(19,4),
    unit varchar,
    price numeric(19,4),
    discexp varchar,
    PRIMARY KEY (dno, itemid)
);

-- PointRule (plug-in poinloyalti): a loyalty point rule (PoinRuleTrans)
CREATE TABLE pointrule (
    poinruleno varchar,
    poinruledesc varchar,
    priority smallint,
    pointype_code varchar,
    ismultiple boolean,
    amount numeric(19,4),
    qtypoin numeric(19,4),
    newmember numeric(19,4),
    refmember numeric(19,4),
    isbranch boolean,
    isbpgrp1 boolean,
    isperiode boolean,
    startdate timestamp,
    enddate timestamp,
    bpgrpid varchar,
    minamt numeric(19,4),
    istargetitem boolean,
    istargetitemgrp1 boolean,
    istargetbrand boolean,
    istargetallitem boolean,
    version integer,
    active boolean,
    crtby varchar,
    crtdate timestamp,
    updby varchar,
    upddate timestamp,
    PRIMARY KEY (poinruleno)
);

-- PointRuleD: the branches, items, item groups and brands (type, value) a loyalty rule covers
CREATE TABLE pointruled (
    poinruleno varchar,
    type varchar,
    value varchar,
    PRIMARY KEY (poinruleno, type, value)
);

-- PurcCostM (plug-in purccost): the other costs total of a purchase (PurcCostM)
CREATE TABLE purccostm (
    purcno varchar,
    costtotal numeric(19,4),
    basecosttotal numeric(19,4),
    PRIMARY KEY (purcno)
);

-- PurcCostD: the other costs of a purchase, each on a purchase line (purcdno) or on all
CREATE TABLE purccostd (
    purcno varchar,
    purcdno smallint,
    purcxid smallint,
    itemid varchar,
    amount numeric(19,4),
    baseamount numeric(19,4),
    isapplyitem boolean,
    chargetype varchar,
    vendorid varchar,
    crcid varchar,
    excrate numeric(19,4),
    fisrate numeric(19,4),
    costdisttype varchar,
    costnote varchar,
    costexpr varchar,
    PRIMARY KEY (purcno, purcxid)
);

-- SaleInvoice (plug-in saleinvoice): the sales invoice designs (path: its report template)
CREATE TABLE saleinvoice (
    saleinvid varchar,
    saleinvname varchar,
    path varchar,
    PRIMARY KEY (saleinvid)
);

-- SQ (plug-in salesquote): a sales quotation (SQTrans)
CREATE TABLE sq (
    sqno varchar,
    crcid varchar,
    empid varchar,
    reftype varchar,
    taxid varchar,
    whid varchar,
    srepid varchar,
    custid varchar,
    termtype varchar,
    sqtype varchar,
    perid varchar,
    branchid varchar,
    sqdate date,
    reqdtime timestamp,
    docno varchar,
    billto varchar,
    shipto varchar,
    duedays smallint,
    discdays smallint,
    istaxed boolean,
    taxinc boolean,
    excrate numeric(19,4),
    fisrate numeric(19,4),
    subtotal numeric(19,4),
    discexp varchar,
    discamt numeric(19,4),
    taxamt numeric(19,4),
    freight numeric(19,4),
    others numeric(19,4),
    total numeric(19,4),
    sqnote varchar,
    sqstatus varchar,
    active boolean,
    isautogen boolean,
    refno varchar,
    chkby varchar,
    aprby varchar,
    crtby varchar,
    crtdate timestamp,
    updby varchar,
    upddate timestamp,
    syncdate timestamp,
    _xt boolean,
    islocked boolean,
    isdraft boolean DEFAULT false,
    basesubtotal numeric(19,4),
    basetaxamt numeric(19,4),
    basftaxamt numeric(19,4),
    basediscamt numeric(19,4),
    basetotal numeric(19,4),
    version bigint,
    ismemorized boolean,
    memorizednote varchar,
    PRIMARY KEY (sqno)
);

-- SQD: the quoted items
CREATE TABLE sqd (
    sqno varchar,
    sqdno smallint,
    srepid varchar,
    whid varchar,
    itemid varchar,
    itemdesc varchar,
    pid varchar,
    qty numeric(19,4),
    unit varchar,
    conv numeric(19,4),
    qtyx numeric(19,4),
    cost numeric(19,4),
    listprice numeric(19,4),
    baseprice numeric(19,4),
    discexp varchar,
    discamt numeric(19,4),
    disc2amt numeric(19,4),
    taxid varchar,
    taxamt numeric(19,4),
    isclosed boolean,
    subtotal numeric(19,4),
    deptid varchar,
    prjid varchar,
    sqdnote varchar,
    taxableamt numeric(19,4),
    totaltaxamt numeric(19,4),
    totaldiscamt numeric(19,4),
    totaldisc2amt numeric(19,4),
    basesubtotal numeric(19,4),
    basetotaltaxamt numeric(19,4),
    basftotaltaxamt numeric(19,4),
    PRIMARY KEY (sqno, sqdno)
);

-- SReq (plug-in sreq): a stock request of a branch, ordered by purchase orders or stock transfers
-- (SReqTrans)
CREATE TABLE sreq (
    sreqno varchar,
    sreqdate date,
    branchid varchar,
    empid varchar,
    reftype varchar,
    refno varchar,
    sreqtype varchar,
    sreqitype varchar,
    version bigint,
    isdraft boolean DEFAULT false,
    printcount bigint,
    sreqstatus varchar,
    sreqnote varchar,
    crtby varchar,
    crtdate timestamp,
    updby varchar,
    upddate timestamp,
    chkby varchar,
    aprby varchar,
    active boolean,
    isautogen boolean,
    islocked boolean,
    PRIMARY KEY (sreqno)
);

-- SReqD: the items requested; qtyordered (in the stock unit) is what purchase orders and stock
-- transfers made from it hold
CREATE TABLE sreqd (
    sreqno varchar,
    sreqdno smallint,
    itemid varchar,
    itemdesc varchar,
    whid varchar,
    pid varchar,
    qty numeric(19,4),
    unit varchar,
    conv numeric(19,4),
    qtyx numeric(19,4),
    qtyordered numeric(19,4),
    qtyodesc varchar,
    qtyreject numeric(19,4),
    qtyrejectdesc varchar,
    sreqdnote varchar,
    reqdate date,
    deptid varchar,
    prjid varchar,
    PRIMARY KEY (sreqno, sreqdno)
);

-- Ekspedisi (plug-in transit): the carriers of transit transfers
CREATE TABLE ekspedisi (
    ekspedisiid varchar,
    ekspedisiname varchar,
    active boolean,
    PRIMARY KEY (ekspedisiid)
);

-- SttrTransitOut (plug-in transit): stock sent from whid1 to the transit warehouse (whidtransit) on
-- its way to whid2 (TransitOUTTrans); finish once a transit-in received it
CREATE TABLE sttrtransitout (
    sttrno varchar,
    deptid varchar,
    branchid varchar,
    whid1 varchar,
    whid2 varchar,
    trftype varchar,
    empid varchar,
    prjid varchar,
    perid varchar,
    canvasid varchar,
    reftype varchar,
    sttrdate date,
    sttrtype varchar,
    sttrnote varchar,
    sttrstatus varchar,
    refno varchar,
    docno varchar,
    crtby varchar,
    crtdate timestamp,
    updby varchar,
    upddate timestamp,
    _xt boolean,
    islocked boolean,
    isposted boolean,
    isdraft boolean,
    version bigint,
    ismemorized boolean,
    isrecurring boolean,
    recurno varchar,
    recurdno smallint,
    memorizednote varchar,
    printcount bigint,
    ekspedisiid varchar,
    whidtransit varchar,
    finish boolean,
    PRIMARY KEY (sttrno)
);

-- SttrDTransitOut: the items sent
CREATE TABLE sttrdtransitout (
    sttrno varchar,
    sttrdno smallint,
    itemid varchar,
    itemdesc varchar,
    pid varchar,
    qty numeric(19,4),
    unit varchar,
    sttrdnote varchar,
    qtyx numeric(19,4),
    conv numeric(19,4),
    deptid varchar,
    prjid varchar,
    cost numeric(19,4),
    PRIMARY KEY (sttrno, sttrdno)
);

-- SttrTransitIn: stock received from the transit warehouse into whid2, for a transit-out
-- (sttrtransitoutno) (TransitINTrans)
CREATE TABLE sttrtransitin (
    sttrno varchar,
    deptid varchar,
    branchid varchar,
    whid1 varchar,
    whid2 varchar,
    trftype varchar,
    empid varchar,
    prjid varchar,
    perid varchar,
    canvasid varchar,
    reftype varchar,
    sttrdate date,
    sttrtype varchar,
    sttrnote varchar,
    sttrstatus varchar,
    refno varchar,
    docno varchar,
    crtby varchar,
    crtdate timestamp,
    updby varchar,
    upddate timestamp,
    _xt boolean,
    islocked boolean,
    isposted boolean,
    isdraft boolean,
    version bigint,
    ismemorized boolean,
    isrecurring boolean,
    recurno varchar,
    recurdno smallint,
    memorizednote varchar,
    printcount bigint,
    ekspedisiid varchar,
    whidtransit varchar,
    sttrtransitoutno varchar,
    PRIMARY KEY (sttrno)
);

-- SttrDTransitIn: the items received
CREATE TABLE sttrdtransitin (
    sttrno varchar,
    sttrdno smallint,
    itemid varchar,
    itemdesc varchar,
    pid varchar,
    qty numeric(19,4),
    unit varchar,
    sttrdnote varchar,
    qtyx numeric(19,4),
    conv numeric(19,4),
    deptid varchar,
    prjid varchar,
    cost numeric(19,4),
    PRIMARY KEY (sttrno, sttrdno)
);

-- Transaction routines ----------------------------------------------------------------------
-- The save paths call spXxx_New(no) after the document rows are saved (it may be called again
-- after an edit) and spXxx_Void(no) to cancel the document. Posting keeps the stock moves of each
-- document in stockmove, so a repeated _New first takes back the moves it made before.
-- Status values: 'N' new/open, 'C' closed, 'V' void (work orders and productions only, which are
-- saved as updates). The other voids take the document away with its lines: an edit runs the void
-- before saving the rows again, BTrans loading them as inserted.

-- StockMove: the stock moves each document made (no class reads it; kept for the routines)
CREATE TABLE stockmove (
    reftype varchar NOT NULL,
    refno varchar NOT NULL,
    itemid varchar NOT NULL,
    whid varchar NOT NULL,
    pid varchar NOT NULL DEFAULT '',
    qty numeric(19,4) NOT NULL,
    cost numeric(19,4)
);
CREATE INDEX stockmove_ref ON stockmove (reftype, refno);

-- Adds p_qty (in the stock unit; negative takes out) to the stock row of an item in a warehouse;
-- with a cost (per stock unit) it moves the row's average cost (avgcost) by it, a negative qty
-- with its cost (a move taken back) moving it back; with qty 0 the cost is an amount added to the
-- row's value (negative takes it off, down to 0)
CREATE FUNCTION fStockAdd(p_itemid varchar, p_whid varchar, p_pid varchar, p_qty numeric,
        p_cost numeric DEFAULT NULL)
RETURNS void LANGUAGE sql AS $$
    INSERT INTO stock (itemid, whid, pid, qty, avgcost, active)
    VALUES (p_itemid, p_whid, coalesce(p_pid, ''), p_qty, p_cost, true)
    ON CONFLICT (itemid, whid, pid) DO UPDATE SET qty = coalesce(stock.qty, 0) + excluded.qty,
        avgcost = CASE WHEN p_cost IS NULL THEN stock.avgcost
                       WHEN p_qty = 0 AND stock.qty > 0 THEN greatest(coalesce(stock.avgcost, 0) + p_cost / stock.qty, 0)
                       WHEN p_qty > 0 AND coalesce(stock.qty, 0) <= 0 THEN p_cost
                       WHEN coalesce(stock.qty, 0) + p_qty <= 0
                         OR stock.qty * coalesce(stock.avgcost, 0) + p_qty * p_cost < 0 THEN stock.avgcost
                       ELSE (stock.qty * coalesce(stock.avgcost, 0) + p_qty * p_cost)
                            / (stock.qty + p_qty) END;
$$;

-- Takes back every stock move a document made
CREATE FUNCTION fStockUndo(p_reftype varchar, p_refno varchar)
RETURNS void LANGUAGE plpgsql AS $$
DECLARE
    r record;
BEGIN
    FOR r IN DELETE FROM stockmove WHERE reftype = p_reftype AND refno = p_refno RETURNING * LOOP
        PERFORM fStockAdd(r.itemid, r.whid, r.pid, -r.qty, CASE WHEN r.qty = 0 THEN -r.cost ELSE r.cost END);
    END LOOP;
END $$;

-- Records and makes one stock move of a document (items kept out of stock are skipped); a move
-- with a cost (per stock unit, base currency) moves the average cost and is logged in stocklog
CREATE FUNCTION fStockMove(p_reftype varchar, p_refno varchar, p_itemid varchar, p_whid varchar,
        p_pid varchar, p_qty numeric, p_cost numeric DEFAULT NULL)
RETURNS void LANGUAGE plpgsql AS $$
DECLARE
    s record;
BEGIN
    IF p_itemid IS NULL OR p_whid IS NULL OR coalesce(p_qty, 0) = 0
       OR EXISTS (SELECT 1 FROM item WHERE itemid = p_itemid AND isstock IS FALSE) THEN
        RETURN;
    END IF;
    INSERT INTO stockmove (reftype, refno, itemid, whid, pid, qty, cost)
    VALUES (p_reftype, p_refno, p_itemid, p_whid, coalesce(p_pid, ''), p_qty, p_cost);
    SELECT qty, avgcost INTO s FROM stock
     WHERE itemid = p_itemid AND whid = p_whid AND pid = coalesce(p_pid, '');
    PERFORM fStockAdd(p_itemid, p_whid, p_pid, p_qty, p_cost);
    IF p_cost IS NOT NULL THEN
        INSERT INTO stocklog (reftype, refno, itemid, whid, pid, qtyold, costold, updqty, updcost,
                              qtynew, costnew)
        SELECT p_reftype, p_refno, itemid, whid, pid, coalesce(s.qty, 0), s.avgcost, p_qty, p_cost,
               qty, avgcost
          FROM stock WHERE itemid = p_itemid AND whid = p_whid AND pid = coalesce(p_pid, '');
    END IF;
END $$;

-- Brings an amount (base currency; negative takes it off) into the value of an item's stock in a
-- warehouse that holds some, its quantity kept: kept as a move of qty 0 (fStockUndo takes it back)
-- and logged in stocklog with the amount as its cost
CREATE FUNCTION fStockValue(p_reftype varchar, p_refno varchar, p_itemid varchar, p_whid varchar,
        p_pid varchar, p_amount numeric)
RETURNS void LANGUAGE plpgsql AS $$
DECLARE
    s record;
BEGIN
    SELECT qty, avgcost INTO s FROM stock
     WHERE itemid = p_itemid AND whid = p_whid AND pid = coalesce(p_pid, '');
    IF NOT FOUND OR s.qty <= 0 OR coalesce(p_amount, 0) = 0 THEN
        RETURN;
    END IF;
    INSERT INTO stockmove (reftype, refno, itemid, whid, pid, qty, cost)
    VALUES (p_reftype, p_refno, p_itemid, p_whid, coalesce(p_pid, ''), 0, p_amount);
    PERFORM fStockAdd(p_itemid, p_whid, p_pid, 0, p_amount);
    INSERT INTO stocklog (reftype, refno, itemid, whid, pid, qtyold, costold, updqty, updcost,
                          qtynew, costnew)
    SELECT p_reftype, p_refno, itemid, whid, pid, s.qty, s.avgcost, 0, p_amount, qty, avgcost
      FROM stock WHERE itemid = p_itemid AND whid = p_whid AND pid = coalesce(p_pid, '');
END $$;

-- Posts a document: checks that it exists and is not void, takes back its earlier stock moves,
-- moves the stock of its lines (p_sign 1 brings them in, -1 takes them out, 0 moves nothing; only
-- the lines matching p_linefilter, a condition on the line alias d) and marks a new one 'N'.
-- p_linecost, an amount of the line (aliases d and m) in base currency, gives an incoming move
-- its cost: that amount over the quantity moved.
-- A line moves qtyx, or qty times conv where qtyx is unset or 0 (a line copied from another
-- document gets 0 there).
-- A line without whid (NULL or '', as a line copied from another document gets) takes the
-- master's, when the master has that column (sadj has not).
-- Table and column names come from the routines below, the document number is a parameter.
CREATE FUNCTION fDocPost(p_reftype varchar, p_mtable varchar, p_dtable varchar, p_keycol varchar,
        p_key varchar, p_statuscol varchar, p_sign integer, p_linefilter varchar DEFAULT 'true',
        p_linecost varchar DEFAULT 'NULL::numeric')
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
DECLARE
    v_status varchar;
    v_found integer;
    r record;
BEGIN
    EXECUTE format('SELECT %I FROM %I WHERE %I = $1', p_statuscol, p_mtable, p_keycol)
       INTO v_status USING p_key;
    GET DIAGNOSTICS v_found = ROW_COUNT;
    IF v_found = 0 THEN
        RETURN QUERY SELECT 1, ('Nomor ' || p_key || ' tidak ditemukan')::varchar;
        RETURN;
    ELSIF v_status = 'V' THEN
        RETURN QUERY SELECT 2, ('Nomor ' || p_key || ' sudah void')::varchar;
        RETURN;
    END IF;
    PERFORM fStockUndo(p_reftype, p_key);
    IF p_sign <> 0 THEN
        FOR r IN EXECUTE format(
            'SELECT d.itemid, coalesce(nullif(d.whid, ''''), to_jsonb(m) ->> ''whid'') AS whid, d.pid,'
            || ' coalesce(nullif(d.qtyx, 0), d.qty * coalesce(d.conv, 1)) AS qty, (%s) AS amount'
            || ' FROM %I d JOIN %I m ON m.%I = d.%I WHERE d.%I = $1 AND (%s)',
            p_linecost, p_dtable, p_mtable, p_keycol, p_keycol, p_keycol, p_linefilter) USING p_key LOOP
            PERFORM fStockMove(p_reftype, p_key, r.itemid, r.whid, r.pid, p_sign * r.qty,
                               CASE WHEN p_sign * r.qty > 0 THEN r.amount / r.qty END);
        END LOOP;
    END IF;
    EXECUTE format('UPDATE %I SET %I = coalesce(%I, ''N'') WHERE %I = $1',
                   p_mtable, p_statuscol, p_statuscol, p_keycol) USING p_key;
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

-- Removes a document's rows from the tables given (its lines and itself) by its key column, and
-- its automatic journal (fJnlDoc) with the journal's ledger rows
CREATE FUNCTION fDocRemove(p_keycol varchar, p_key varchar, VARIADIC p_tables varchar[])
RETURNS void LANGUAGE plpgsql AS $$
DECLARE
    t varchar;
BEGIN
    DELETE FROM lgr WHERE jnlno = p_key AND jnlno IN (SELECT jnlno FROM jnl WHERE isautogen);
    DELETE FROM jnld WHERE jnlno = p_key AND jnlno IN (SELECT jnlno FROM jnl WHERE isautogen);
    DELETE FROM jnl WHERE jnlno = p_key AND isautogen;
    FOR t IN SELECT unnest(p_tables) LOOP
        EXECUTE format('DELETE FROM %I WHERE %I = $1', t, p_keycol) USING p_key;
    END LOOP;
END $$;

-- The automatic journal of a document, numbered as the document (jnlno = refno, isautogen) and
-- posted to the ledger: the amount at each place of p_amts goes to the account at the same place
-- of p_accs, a positive amount as debit and a negative one as credit, summed per account; places
-- without an account or an amount are left out, and with none left there is no journal. An
-- earlier journal of the document goes first.
CREATE FUNCTION fJnlDoc(p_reftype varchar, p_refno varchar, p_date date, p_note varchar,
        p_branchid varchar, p_accs varchar[], p_amts numeric[])
RETURNS void LANGUAGE plpgsql AS $$
BEGIN
    DELETE FROM lgr WHERE jnlno = p_refno;
    DELETE FROM jnld WHERE jnlno = p_refno;
    DELETE FROM jnl WHERE jnlno = p_refno;
    INSERT INTO jnl (jnlno, jnltype, jnldate, jnlnote, isautogen, reftype, refno, perid, branchid,
                     crtdate)
    VALUES (p_refno, 'GJ', p_date, coalesce(p_note, p_reftype || ' ' || p_refno), true, p_reftype,
            p_refno, (SELECT perid FROM per WHERE p_date BETWEEN perstart AND perend LIMIT 1),
            p_branchid, now());
    INSERT INTO jnld (jnlno, jnldno, accno, debit, credit, dk, jnldamt)
    SELECT p_refno, row_number() OVER (ORDER BY min(x.n)), x.a, greatest(sum(x.m), 0),
           greatest(-sum(x.m), 0), CASE WHEN sum(x.m) > 0 THEN 'D' ELSE 'K' END, abs(sum(x.m))
      FROM unnest(p_accs, p_amts) WITH ORDINALITY x(a, m, n)
     WHERE nullif(x.a, '') IS NOT NULL AND coalesce(x.m, 0) <> 0
     GROUP BY x.a HAVING sum(x.m) <> 0;
    IF NOT FOUND THEN
        DELETE FROM jnl WHERE jnlno = p_refno;
        RETURN;
    END IF;
    PERFORM spJnl_New(p_refno);
END $$;

-- Voids a document: takes back its stock moves and removes it from the tables given; without
-- tables it marks it 'V', for a caller that recounts from it before removing it (fDocRemove)
CREATE FUNCTION fDocVoid(p_reftype varchar, p_mtable varchar, p_keycol varchar, p_key varchar,
        p_statuscol varchar, VARIADIC p_tables varchar[] DEFAULT NULL)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
DECLARE
    v_status varchar;
    v_found integer;
BEGIN
    EXECUTE format('SELECT %I FROM %I WHERE %I = $1', p_statuscol, p_mtable, p_keycol)
       INTO v_status USING p_key;
    GET DIAGNOSTICS v_found = ROW_COUNT;
    IF v_found = 0 THEN
        RETURN QUERY SELECT 1, ('Nomor ' || p_key || ' tidak ditemukan')::varchar;
        RETURN;
    ELSIF v_status = 'V' THEN
        RETURN QUERY SELECT 2, ('Nomor ' || p_key || ' sudah void')::varchar;
        RETURN;
    END IF;
    PERFORM fStockUndo(p_reftype, p_key);
    EXECUTE format('UPDATE %I SET %I = ''V'' WHERE %I = $1', p_mtable, p_statuscol, p_keycol)
      USING p_key;
    PERFORM fDocRemove(p_keycol, p_key, VARIADIC p_tables);
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

CREATE FUNCTION spMemorized_Update(p_table varchar, p_keycol varchar, p_keyval varchar,
        p_memorized boolean, p_note varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    EXECUTE format('UPDATE %I SET ismemorized = $1, memorizednote = $2 WHERE %I = $3',
        p_table, p_keycol) USING p_memorized, p_note, p_keyval;
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

-- Transaction lock (FrmTLock): a lock date set on a transaction type marks that type's documents
-- up to the date islocked (the document classes then let only users with UNLOCK edit them);
-- clearing the date unlocks them.
CREATE FUNCTION fTLock_Apply() RETURNS trigger LANGUAGE plpgsql AS $$
BEGIN
    EXECUTE format('UPDATE %I SET islocked = coalesce(%I <= $1, false)',
                   lower(NEW.transtype), lower(NEW.transtype) || 'date') USING NEW.lockdate;
    RETURN NEW;
END $$;
CREATE TRIGGER tlock_apply AFTER INSERT OR UPDATE OF lockdate ON tlock
    FOR EACH ROW EXECUTE FUNCTION fTLock_Apply();

-- spTransLock(startdate, enddate): locks the documents of every transaction type dated in the range
CREATE FUNCTION spTransLock(p_startdate date, p_enddate date)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
DECLARE r record;
BEGIN
    FOR r IN SELECT transtype FROM tlock LOOP
        EXECUTE format('UPDATE %I SET islocked = true WHERE %I BETWEEN $1 AND $2',
                       lower(r.transtype), lower(r.transtype) || 'date') USING p_startdate, p_enddate;
    END LOOP;
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

-- Document numbers ---------------------------------------------------------------------------

-- fTransNoGet(_NoID [, _TransDate] [, _BranchId]): the next number of the counter in ncount:
-- transcode, the date in the periodecode pattern (to_char), then curno + 1 padded to nolen
-- digits. A missing counter is made (transcode = _NoID, pattern YYMM, 5 digits). The branch
-- shares the counter of its _NoID.
CREATE FUNCTION fTransNoGet(p_noid varchar, p_transdate date, p_branchid varchar)
RETURNS TABLE (transno varchar) LANGUAGE plpgsql AS $$
DECLARE
    r ncount%ROWTYPE;
BEGIN
    INSERT INTO ncount (noid, transcode, periodecode, startno, curno, nolen)
    VALUES (p_noid, p_noid, 'YYMM', 1, 0, 5) ON CONFLICT (noid) DO NOTHING;
    UPDATE ncount SET curno = coalesce(curno, 0) + 1 WHERE noid = p_noid RETURNING * INTO r;
    RETURN QUERY SELECT (coalesce(r.transcode, '')
        || coalesce(to_char(coalesce(p_transdate, current_date), nullif(r.periodecode, '')), '')
        || lpad(r.curno::text, greatest(coalesce(r.nolen, 0), length(r.curno::text)), '0'))::varchar;
END $$;

CREATE FUNCTION fTransNoGet(p_noid varchar)
RETURNS TABLE (transno varchar) LANGUAGE sql AS $$
    SELECT * FROM fTransNoGet(p_noid, NULL::date, NULL::varchar);
$$;

CREATE FUNCTION fTransNoGet(p_noid varchar, p_transdate date)
RETURNS TABLE (transno varchar) LANGUAGE sql AS $$
    SELECT * FROM fTransNoGet(p_noid, p_transdate, NULL::varchar);
$$;

CREATE FUNCTION fTransNoGet(p_noid varchar, p_branchid varchar)
RETURNS TABLE (transno varchar) LANGUAGE sql AS $$
    SELECT * FROM fTransNoGet(p_noid, NULL::date, p_branchid);
$$;

-- fTransNoGetNonUpdate: the number fTransNoGet would give next, without counting it
CREATE FUNCTION fTransNoGetNonUpdate(p_noid varchar, p_transdate date, p_branchid varchar)
RETURNS TABLE (transno varchar) LANGUAGE sql AS $$
    SELECT (coalesce(n.transcode, p_noid)
        || coalesce(to_char(coalesce(p_transdate, current_date),
                            nullif(coalesce(n.periodecode, 'YYMM'), '')), '')
        || lpad((coalesce(n.curno, 0) + 1)::text,
                greatest(coalesce(n.nolen, 5), length((coalesce(n.curno, 0) + 1)::text)), '0'))::varchar
      FROM (SELECT p_noid AS noid) k LEFT JOIN ncount n ON n.noid = k.noid;
$$;

CREATE FUNCTION fTransNoGetNonUpdate(p_noid varchar)
RETURNS TABLE (transno varchar) LANGUAGE sql AS $$
    SELECT * FROM fTransNoGetNonUpdate(p_noid, NULL::date, NULL::varchar);
$$;

CREATE FUNCTION fTransNoGetNonUpdate(p_noid varchar, p_transdate date)
RETURNS TABLE (transno varchar) LANGUAGE sql AS $$
    SELECT * FROM fTransNoGetNonUpdate(p_noid, p_transdate, NULL::varchar);
$$;

CREATE FUNCTION fTransNoGetNonUpdate(p_noid varchar, p_branchid varchar)
RETURNS TABLE (transno varchar) LANGUAGE sql AS $$
    SELECT * FROM fTransNoGetNonUpdate(p_noid, NULL::date, p_branchid);
$$;

-- spLogTrans_New(reftype, refno, crtby, status, crtdate): one row of the transaction log
CREATE FUNCTION spLogTrans_New(p_reftype varchar, p_refno varchar, p_crtby varchar,
        p_status varchar, p_crtdate timestamp)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    INSERT INTO logtrans (logno, reftype, refno, crtby, status, crtdate)
    SELECT transno, p_reftype, p_refno, p_crtby, p_status, coalesce(p_crtdate, now()::timestamp)
      FROM fTransNoGet('LOGTRANS');
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

-- Master data --------------------------------------------------------------------------------

-- spPrcLvl_CreateAll(itemid): a price row of the item for every price level in the default currency
CREATE FUNCTION spPrcLvl_CreateAll(p_itemid varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    INSERT INTO prc (itemid, prclvlid, crcid, pricedate)
    SELECT p_itemid, l.prclvlid, c.crcid, current_date
      FROM prclvl l CROSS JOIN crc c
     WHERE c.isdefault
    ON CONFLICT (itemid, prclvlid, crcid) DO NOTHING;
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

-- fQty1Desc(itemid, qty): a quantity in the item's first unit told in its units, the largest
-- first ("2 LUSIN, 3 PCS", as ItemList.getQtyDesc); null for an unknown item
CREATE FUNCTION fQty1Desc(p_itemid varchar, p_qty numeric)
RETURNS varchar LANGUAGE plpgsql STABLE AS $$
DECLARE
    i item%ROWTYPE;
    v_rest numeric := abs(coalesce(p_qty, 0));
    v_n numeric;
    v_out varchar := '';
BEGIN
    SELECT * INTO i FROM item WHERE itemid = p_itemid;
    IF NOT FOUND THEN
        RETURN NULL;
    END IF;
    IF v_rest = 0 THEN
        RETURN '0 ' || coalesce(i.unit1, '');
    END IF;
    IF coalesce(i.unit3, '') <> '' AND coalesce(i.conv3, 0) > 0 AND v_rest >= i.conv3 THEN
        v_n := trunc(v_rest / i.conv3);
        v_rest := v_rest - v_n * i.conv3;
        v_out := v_n::text || ' ' || i.unit3;
    END IF;
    IF coalesce(i.unit2, '') <> '' AND coalesce(i.conv2, 0) > 0 AND v_rest >= i.conv2 THEN
        v_n := trunc(v_rest / i.conv2);
        v_rest := v_rest - v_n * i.conv2;
        v_out := v_out || CASE WHEN v_out = '' THEN '' ELSE ', ' END || v_n::text || ' ' || i.unit2;
    END IF;
    IF v_rest <> 0 THEN
        v_out := v_out || CASE WHEN v_out = '' THEN '' ELSE ', ' END
                 || trim_scale(v_rest)::text || ' ' || coalesce(i.unit1, '');
    END IF;
    RETURN CASE WHEN p_qty < 0 THEN '-' ELSE '' END || v_out;
END $$;

-- fQtyZToQty1(itemid, qty, unit): a quantity in one of the item's units in its first unit
-- (unit2, unit3 and unitx carry their conversion; unit1 and an unknown unit count as they are)
CREATE FUNCTION fQtyZToQty1(p_itemid varchar, p_qty numeric, p_unit varchar)
RETURNS numeric LANGUAGE sql STABLE AS $$
    SELECT coalesce(p_qty, 0) * coalesce((SELECT CASE upper(p_unit)
                                               WHEN upper(i.unit2) THEN i.conv2
                                               WHEN upper(i.unit3) THEN i.conv3
                                               WHEN upper(i.unitx) THEN i.convx END
                                            FROM item i WHERE i.itemid = p_itemid), 1);
$$;

-- fQty1ToQtyZ(itemid, qty1, unit): a quantity in the item's first unit counted in another of its
-- units (the reverse of fQtyZToQty1; the order recap prices delivered and lost quantities by it)
CREATE FUNCTION fQty1ToQtyZ(p_itemid varchar, p_qty numeric, p_unit varchar)
RETURNS numeric LANGUAGE sql STABLE AS $$
    SELECT coalesce(p_qty, 0) / coalesce(nullif(fQtyZToQty1(p_itemid, 1, p_unit), 0), 1);
$$;

-- fMainAddr(bpid) / fMainContName(bpid) / fMainContPhone(bpid): a partner's main address (its
-- bill-to address, else its first) and its first contact's name and phone (mobile when no phone)
CREATE FUNCTION fMainAddr(p_bpid varchar)
RETURNS varchar LANGUAGE sql STABLE AS $$
    SELECT addr FROM addr WHERE bpid = p_bpid ORDER BY isbillto IS NOT TRUE, addrno LIMIT 1;
$$;
CREATE FUNCTION fMainContName(p_bpid varchar)
RETURNS varchar LANGUAGE sql STABLE AS $$
    SELECT contname FROM cont WHERE bpid = p_bpid ORDER BY contid LIMIT 1;
$$;
CREATE FUNCTION fMainContPhone(p_bpid varchar)
RETURNS varchar LANGUAGE sql STABLE AS $$
    SELECT coalesce(nullif(phone, ''), mobile) FROM cont WHERE bpid = p_bpid ORDER BY contid LIMIT 1;
$$;

-- The price lists' stock and cost columns (the core price list and plug-in maximal's, with its
-- minimum and maximum prices): fQtyStock(itemid[, whid]) the stock in unit1 (all warehouses or
-- one), fQtyStockDesc the same spelled in the item's units, fStockLocation the item's locations,
-- fUnitCost(itemid, whid, pid, unit) its average cost in a warehouse (the price list's last
-- average cost when the warehouse has none) for one of the unit (fLastPurcCrcUnit1 is with
-- fLastPurcCrc)
CREATE FUNCTION fQtyStock(p_itemid varchar)
RETURNS numeric LANGUAGE sql STABLE AS $$
    SELECT coalesce(sum(qty), 0) FROM stock WHERE itemid = p_itemid;
$$;
CREATE FUNCTION fQtyStock(p_itemid varchar, p_whid varchar)
RETURNS numeric LANGUAGE sql STABLE AS $$
    SELECT coalesce(sum(qty), 0) FROM stock WHERE itemid = p_itemid AND whid = p_whid;
$$;
CREATE FUNCTION fQtyStockDesc(p_itemid varchar)
RETURNS varchar LANGUAGE sql STABLE AS $$
    SELECT fQty1Desc(p_itemid, fQtyStock(p_itemid));
$$;
CREATE FUNCTION fQtyStockDesc(p_itemid varchar, p_whid varchar)
RETURNS varchar LANGUAGE sql STABLE AS $$
    SELECT fQty1Desc(p_itemid, fQtyStock(p_itemid, p_whid));
$$;
CREATE FUNCTION fStockLocation(p_itemid varchar)
RETURNS varchar LANGUAGE sql STABLE AS $$
    SELECT string_agg(DISTINCT location, ', ') FROM stock
     WHERE itemid = p_itemid AND coalesce(location, '') <> '';
$$;
CREATE FUNCTION fUnitCost(p_itemid varchar, p_whid varchar, p_pid varchar, p_unit varchar)
RETURNS numeric LANGUAGE sql STABLE AS $$
    SELECT coalesce((SELECT sum(avgcost * qty) / nullif(sum(qty), 0) FROM stock
                      WHERE itemid = p_itemid AND whid = p_whid AND avgcost IS NOT NULL
                        AND (p_pid IS NULL OR pid = p_pid) AND qty > 0),
                    (SELECT max(avgcost) FROM stock
                      WHERE itemid = p_itemid AND whid = p_whid AND (p_pid IS NULL OR pid = p_pid)),
                    (SELECT max(lastavgcost) FROM prc WHERE itemid = p_itemid), 0)
           * fQtyZToQty1(p_itemid, 1, p_unit);
$$;

-- spXxx_Reset(id): called after a master row is saved; nothing is kept outside the row itself
CREATE FUNCTION spItem_Reset(p_itemid varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$ SELECT 0, ''::varchar; $$;
CREATE FUNCTION spBP_Reset(p_bpid varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$ SELECT 0, ''::varchar; $$;
CREATE FUNCTION spBrand_Reset(p_brandid varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$ SELECT 0, ''::varchar; $$;
CREATE FUNCTION spModel_Reset(p_modelid varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$ SELECT 0, ''::varchar; $$;
CREATE FUNCTION spItGrp_Reset(p_itgrpid varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$ SELECT 0, ''::varchar; $$;

-- isItemUsedInTrans(itemid, isstock): whether a document line or a stock row names the item
CREATE FUNCTION isItemUsedInTrans(p_itemid varchar, p_isstock boolean)
RETURNS TABLE (isused boolean) LANGUAGE sql AS $$
    SELECT EXISTS (SELECT 1 FROM stockmove WHERE itemid = p_itemid)
        OR EXISTS (SELECT 1 FROM saled WHERE itemid = p_itemid)
        OR EXISTS (SELECT 1 FROM purcd WHERE itemid = p_itemid)
        OR EXISTS (SELECT 1 FROM pod WHERE itemid = p_itemid)
        OR EXISTS (SELECT 1 FROM sod WHERE itemid = p_itemid)
        OR (p_isstock AND EXISTS (SELECT 1 FROM stock WHERE itemid = p_itemid AND qty <> 0));
$$;

-- spItem_Remove / spBP_Remove: delete the master row (and the item's prices, units and stock rows)
CREATE FUNCTION spItem_Remove(p_itemid varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    IF (SELECT isused FROM isItemUsedInTrans(p_itemid, true)) THEN
        RETURN QUERY SELECT 1, ('Item ' || p_itemid || ' sudah dipakai di transaksi')::varchar;
        RETURN;
    END IF;
    DELETE FROM prc WHERE itemid = p_itemid;
    DELETE FROM unit WHERE itemid = p_itemid;
    DELETE FROM stock WHERE itemid = p_itemid;
    DELETE FROM item WHERE itemid = p_itemid;
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

CREATE FUNCTION spBP_Remove(p_bpid varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    IF EXISTS (SELECT 1 FROM sale WHERE custid = p_bpid)
       OR EXISTS (SELECT 1 FROM purc WHERE vendorid = p_bpid) THEN
        RETURN QUERY SELECT 1, ('Partner ' || p_bpid || ' sudah dipakai di transaksi')::varchar;
        RETURN;
    END IF;
    DELETE FROM bpacc WHERE bpid = p_bpid;
    DELETE FROM bpbptype WHERE bpid = p_bpid;
    DELETE FROM bp WHERE bpid = p_bpid;
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

-- Maintenance of master codes (Master > ItemMerge, the delete of Master > Cash and of
-- Akuntansi > AccountList, the checks of Master > Terminal POS and Master > Kas/Bank, the PID
-- check of the PID entry dialog, the tax invoice button of the return screens) --------------

-- spItem_Merge(olditemid, newitemid): every use of the old item (document lines, stock moves,
-- stock, the other items' and plug-ins' rows) goes over to the new item; stock of the same
-- warehouse and PID is added to the new item's row; the old item's own prices, units and settings
-- go with it, and the old item is deleted
CREATE FUNCTION spItem_Merge(p_olditemid varchar, p_newitemid varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
DECLARE
    r record;
    v_t varchar;
BEGIN
    IF p_olditemid = p_newitemid THEN
        RETURN QUERY SELECT 1, 'Item lama dan item baru tidak boleh sama'::varchar;
        RETURN;
    END IF;
    IF NOT EXISTS (SELECT 1 FROM item WHERE itemid = p_olditemid)
       OR NOT EXISTS (SELECT 1 FROM item WHERE itemid = p_newitemid) THEN
        RETURN QUERY SELECT 1, ('Item ' || p_olditemid || ' atau ' || p_newitemid
            || ' tidak ada')::varchar;
        RETURN;
    END IF;
    UPDATE stock n SET qty = n.qty + o.qty,
                       totcost = coalesce(n.totcost, 0) + coalesce(o.totcost, 0),
                       avgcost = CASE WHEN n.qty + o.qty <> 0
                           THEN (coalesce(n.totcost, 0) + coalesce(o.totcost, 0)) / (n.qty + o.qty)
                           ELSE n.avgcost END
      FROM stock o
     WHERE o.itemid = p_olditemid AND n.itemid = p_newitemid AND n.whid = o.whid AND n.pid = o.pid;
    DELETE FROM stock o WHERE o.itemid = p_olditemid AND EXISTS (SELECT 1 FROM stock n
        WHERE n.itemid = p_newitemid AND n.whid = o.whid AND n.pid = o.pid);
    UPDATE stockrent n SET qty = n.qty + o.qty, qtyp = n.qtyp + o.qtyp,
                           qtybook = n.qtybook + o.qtybook, qtyavail = n.qtyavail + o.qtyavail
      FROM stockrent o
     WHERE o.itemid = p_olditemid AND n.itemid = p_newitemid AND n.whid = o.whid AND n.pid = o.pid;
    DELETE FROM stockrent o WHERE o.itemid = p_olditemid AND EXISTS (SELECT 1 FROM stockrent n
        WHERE n.itemid = p_newitemid AND n.whid = o.whid AND n.pid = o.pid);
    FOREACH v_t IN ARRAY ARRAY['prc', 'unit', 'itemnote', 'itemkitchen', 'itemexplode',
            'itemkomisirule', 'branchitem', 'qtyprice', 'komisisrepitem', 'rekap'] LOOP
        EXECUTE format('DELETE FROM %I WHERE itemid = $1', v_t) USING p_olditemid;
    END LOOP;
    FOR r IN SELECT c.table_name AS t, c.column_name AS c FROM information_schema.columns c
               JOIN information_schema.tables t USING (table_schema, table_name)
              WHERE c.table_schema = current_schema() AND t.table_type = 'BASE TABLE'
                AND c.column_name IN ('itemid', 'vitemid', 'itemidsub', 'deal_itemid')
                AND NOT (c.table_name = 'item' AND c.column_name = 'itemid') LOOP
        EXECUTE format('UPDATE %I SET %I = $1 WHERE %I = $2', r.t, r.c, r.c)
            USING p_newitemid, p_olditemid;
    END LOOP;
    DELETE FROM item WHERE itemid = p_olditemid;
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

-- spCash_Remove(cashid): deletes a cash/bank account that no document names and that holds no
-- balance (with its user rights); otherwise refuses with a message
CREATE FUNCTION spCash_Remove(p_cashid varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
DECLARE
    r record;
    used boolean;
BEGIN
    IF EXISTS (SELECT 1 FROM cash WHERE cashid = p_cashid AND coalesce(cashbal, 0) <> 0) THEN
        RETURN QUERY SELECT 1, ('Kas ' || p_cashid || ' masih punya saldo')::varchar;
        RETURN;
    END IF;
    FOR r IN SELECT c.table_name AS t, c.column_name AS c FROM information_schema.columns c
               JOIN information_schema.tables t USING (table_schema, table_name)
              WHERE c.table_schema = current_schema() AND t.table_type = 'BASE TABLE'
                AND c.column_name IN ('cashid', 'cashid1', 'cashid2', 'srccashid', 'clrcashid')
                AND c.table_name NOT IN ('cash', 'cashprv') LOOP
        EXECUTE format('SELECT EXISTS (SELECT 1 FROM %I WHERE %I = $1)', r.t, r.c)
            INTO used USING p_cashid;
        IF used THEN
            RETURN QUERY SELECT 1, ('Kas ' || p_cashid || ' sudah dipakai di transaksi ('
                || r.t || ')')::varchar;
            RETURN;
        END IF;
    END LOOP;
    DELETE FROM cashprv WHERE cashid = p_cashid;
    DELETE FROM cash WHERE cashid = p_cashid;
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

-- isCashUsedInCashier(cashid [, posid]): whether a POS terminal other than posid already takes
-- its payments into the cash (Master > Terminal POS refuses a second terminal on one cash; the
-- terminal's own row, saved again on its cash, does not count)
CREATE FUNCTION isCashUsedInCashier(p_cashid varchar, p_posid varchar DEFAULT NULL)
RETURNS TABLE (isused boolean) LANGUAGE sql AS $$
    SELECT EXISTS (SELECT 1 FROM pos WHERE cashid = p_cashid AND posid IS DISTINCT FROM p_posid);
$$;

-- isAccUsedInTrans(accno): whether a journal line (every posted document's and Akuntansi >
-- Jurnal's), a beginning balance or a document's account (its account lines, its cash, partner,
-- freight, discount or adjustment account) names the account (Master > Kas/Bank locks the
-- account of a cash so used)
CREATE FUNCTION isAccUsedInTrans(p_accno varchar)
RETURNS TABLE (isused boolean) LANGUAGE sql AS $$
    SELECT EXISTS (SELECT 1 FROM jnld WHERE accno = p_accno)
        OR EXISTS (SELECT 1 FROM begbal WHERE accno = p_accno AND coalesce(balance, 0) <> 0)
        OR EXISTS (SELECT 1 FROM purcx WHERE accno = p_accno)
        OR EXISTS (SELECT 1 FROM ppaidx WHERE accno = p_accno)
        OR EXISTS (SELECT 1 FROM spaidx WHERE accno = p_accno)
        OR EXISTS (SELECT 1 FROM pdep WHERE accno = p_accno)
        OR EXISTS (SELECT 1 FROM rdep WHERE accno = p_accno)
        OR EXISTS (SELECT 1 FROM cadj WHERE cadjaccno = p_accno)
        OR EXISTS (SELECT 1 FROM sadj WHERE sadjaccno = p_accno)
        OR EXISTS (SELECT 1 FROM purc WHERE p_accno IN (acccash, accap, accfreight, accpdisc))
        OR EXISTS (SELECT 1 FROM sale WHERE p_accno IN (acccash, accar, accfreight, accsdisc, accloss))
        OR EXISTS (SELECT 1 FROM pret WHERE p_accno IN (accfreight, accpdisc))
        OR EXISTS (SELECT 1 FROM sret WHERE p_accno IN (accfreight, accsdisc))
        OR EXISTS (SELECT 1 FROM dp WHERE accdp = p_accno)
        OR EXISTS (SELECT 1 FROM fcn WHERE accfcn = p_accno);
$$;

-- spAcc_Remove(accno): deletes an account that has no sub-account, no journal line, no beginning
-- balance and that no cash account, partner, item, tax or fixed-asset group names; otherwise
-- refuses with a message
CREATE FUNCTION spAcc_Remove(p_accno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    IF EXISTS (SELECT 1 FROM acc WHERE upaccno = p_accno) THEN
        RETURN QUERY SELECT 1, ('Akun ' || p_accno || ' masih punya sub akun')::varchar;
        RETURN;
    END IF;
    IF EXISTS (SELECT 1 FROM jnld WHERE accno = p_accno)
       OR EXISTS (SELECT 1 FROM begbal WHERE accno = p_accno AND coalesce(balance, 0) <> 0) THEN
        RETURN QUERY SELECT 1, ('Akun ' || p_accno || ' sudah dipakai di jurnal')::varchar;
        RETURN;
    END IF;
    IF EXISTS (SELECT 1 FROM cash WHERE accno = p_accno)
       OR EXISTS (SELECT 1 FROM bpacc WHERE p_accno IN (accar, accap))
       OR EXISTS (SELECT 1 FROM item WHERE p_accno IN (acccost, accexp, accinv, accitemdisc,
                                                       accprcv, accpret, accsale, accsret))
       OR EXISTS (SELECT 1 FROM tax WHERE p_accno IN (accpurctax, accsaletax))
       OR EXISTS (SELECT 1 FROM fagrp WHERE p_accno IN (accaccum, accasset, acccost)) THEN
        RETURN QUERY SELECT 1, ('Akun ' || p_accno
            || ' masih dipakai di data master (kas, mitra, item, pajak atau aktiva)')::varchar;
        RETURN;
    END IF;
    DELETE FROM begbal WHERE accno = p_accno;
    DELETE FROM accdsync WHERE accno = p_accno;
    DELETE FROM acc WHERE accno = p_accno;
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

-- spUpdateTaxRegNo(transtype, refno, taxno, taxdate): writes the tax invoice number and date of
-- a saved return, sale or purchase
CREATE FUNCTION spUpdateTaxRegNo(p_transtype varchar, p_refno varchar, p_taxno varchar,
                                 p_taxdate date)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    IF p_transtype = 'SRET' THEN
        UPDATE sret SET taxsretno = p_taxno, taxsretdate = p_taxdate WHERE sretno = p_refno;
    ELSIF p_transtype = 'PRET' THEN
        UPDATE pret SET taxpretno = p_taxno, taxpretdate = p_taxdate WHERE pretno = p_refno;
    ELSIF p_transtype = 'SALE' THEN
        UPDATE sale SET taxsaleno = p_taxno, taxsaledate = p_taxdate WHERE saleno = p_refno;
    ELSIF p_transtype = 'PURC' THEN
        UPDATE purc SET taxpurcno = p_taxno, taxpurcdate = p_taxdate WHERE purcno = p_refno;
    ELSE
        RETURN QUERY SELECT 1, ('Jenis transaksi ' || p_transtype || ' tidak dikenal')::varchar;
        RETURN;
    END IF;
    IF NOT FOUND THEN
        RETURN QUERY SELECT 1, ('Transaksi ' || coalesce(p_refno, '') || ' belum tersimpan')::varchar;
        RETURN;
    END IF;
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

-- spPIDCheck(itemid, whid, pidstart, pidend): every PID from start to end (numbers padded with
-- zeros to the start's length, as the PID entry dialog counts them) is in stock in the warehouse
CREATE FUNCTION spPIDCheck(p_itemid varchar, p_whid varchar, p_pidstart varchar, p_pidend varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
DECLARE
    v_pid varchar;
BEGIN
    FOR v_pid IN SELECT p_pidstart WHERE p_pidstart = p_pidend
                 UNION ALL
                 SELECT lpad(n::text, length(p_pidstart), '0')
                   FROM generate_series(p_pidstart::numeric, p_pidend::numeric) n
                  WHERE p_pidstart <> p_pidend LOOP
        IF NOT EXISTS (SELECT 1 FROM stock WHERE itemid = p_itemid AND whid = p_whid
                                             AND pid = v_pid AND qty > 0) THEN
            RETURN QUERY SELECT 1, ('PID ' || v_pid || ' item ' || p_itemid
                || ' tidak ada di stok gudang ' || p_whid)::varchar;
            RETURN;
        END IF;
    END LOOP;
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

-- vwRemindRecDay: the dates of the active recurring documents up to today, done or not, with the
-- partner of the document they repeat (Master > RemindRecDay)
CREATE VIEW vwRemindRecDay AS
SELECT r.recurno, d.recurdno, r.recurtype, d.recurddate, r.reftype, r.refno, b.bpid, b.bpname,
       d.recurdtotal, coalesce(d.executed, false) AS executed
  FROM recur r
  JOIN recurd d ON d.recurno = r.recurno
  LEFT JOIN bp b ON b.bpid = CASE r.reftype
        WHEN 'SALE' THEN (SELECT custid FROM sale WHERE saleno = r.refno)
        WHEN 'PURC' THEN (SELECT vendorid FROM purc WHERE purcno = r.refno)
        WHEN 'PAY' THEN (SELECT bpid FROM pay WHERE payno = r.refno)
        WHEN 'RCV' THEN (SELECT bpid FROM rcv WHERE rcvno = r.refno) END
 WHERE coalesce(r.active, true) AND d.recurddate <= current_date;

-- Purchasing ---------------------------------------------------------------------------------

-- spUpd_PrintCount(doctype, docno, printkey): one more print of a document (printcount)
CREATE FUNCTION spUpd_PrintCount(p_doctype varchar, p_docno varchar, p_printkey varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    INSERT INTO printcount (transtype, refno, key, count) VALUES (p_doctype, p_docno, p_printkey, 1)
    ON CONFLICT (transtype, refno, key) DO UPDATE SET count = printcount.count + 1;
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

CREATE FUNCTION spPReq_New(p_preqno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    SELECT * FROM fDocPost('PREQ', 'preq', 'preqd', 'preqno', p_preqno, 'preqstatus', 0);
$$;
CREATE FUNCTION spPReq_Void(p_preqno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    SELECT * FROM fDocVoid('PREQ', 'preq', 'preqno', p_preqno, 'preqstatus', 'preqd', 'preq');
$$;
-- closing a purchase request takes it off the open lists (active), reopening brings it back
CREATE FUNCTION spPReq_Close(p_preqno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    UPDATE preq SET active = false WHERE preqno = p_preqno;
    SELECT 0, ''::varchar;
$$;
CREATE FUNCTION spPReq_ReOpen(p_preqno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    UPDATE preq SET active = true WHERE preqno = p_preqno;
    SELECT 0, ''::varchar;
$$;

-- fPReqOrderedUpdate(pono): the request lines an order's lines come from (pod.preqno, preqdno) get
-- what the orders not void hold of them (qtyordered, in the first unit) and their requests the
-- status N (nothing ordered), P (partly) or F (all ordered or rejected)
CREATE FUNCTION fPReqOrderedUpdate(p_pono varchar)
RETURNS void LANGUAGE sql AS $$
    UPDATE preqd r SET qtyordered = coalesce((
           SELECT sum(fQtyZToQty1(d.itemid, d.qty, d.unit)) FROM pod d JOIN po p ON p.pono = d.pono
            WHERE d.preqno = r.preqno AND d.preqdno = r.preqdno AND p.postatus IS DISTINCT FROM 'V'), 0)
     WHERE r.preqno IN (SELECT preqno FROM pod WHERE pono = p_pono);
    UPDATE preq q SET preqstatus = CASE WHEN NOT EXISTS (SELECT 1 FROM preqd r WHERE r.preqno = q.preqno AND r.qtyordered > 0) THEN 'N'
                                        WHEN EXISTS (SELECT 1 FROM preqd r WHERE r.preqno = q.preqno AND r.qtyordered
                                                        + coalesce(r.qtyreject, 0) < fQtyZToQty1(r.itemid, r.qty, r.unit)) THEN 'P'
                                        ELSE 'F' END
     WHERE q.preqno IN (SELECT preqno FROM pod WHERE pono = p_pono) AND q.preqstatus IS DISTINCT FROM 'V';
$$;

-- an order counts its lines ordered on the requests they come from, its void takes them back
CREATE FUNCTION spPO_New(p_pono varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    RETURN QUERY SELECT * FROM fDocPost('PO', 'po', 'pod', 'pono', p_pono, 'postatus', 0);
    PERFORM fPReqOrderedUpdate(p_pono);
END $$;
CREATE FUNCTION spPO_Void(p_pono varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    RETURN QUERY SELECT * FROM fDocVoid('PO', 'po', 'pono', p_pono, 'postatus');
    PERFORM fPReqOrderedUpdate(p_pono);
    PERFORM fDocRemove('pono', p_pono, 'pod', 'po');
END $$;
-- closing an order (and its lines) takes it off the open lists (active), reopening brings it back;
-- its status (N/P/F) stays
CREATE FUNCTION spPO_Close(p_pono varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    UPDATE po SET active = false WHERE pono = p_pono;
    UPDATE pod SET isclosed = true WHERE pono = p_pono;
    SELECT 0, ''::varchar;
$$;
CREATE FUNCTION spPO_ReOpen(p_pono varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    UPDATE po SET active = true WHERE pono = p_pono;
    UPDATE pod SET isclosed = false WHERE pono = p_pono;
    SELECT 0, ''::varchar;
$$;

-- fPODeliveredUpdate(prcvno): the order lines a receiving takes from get what is received of them
-- (qtydelivered, in the first unit, from the receivings not void) and their orders the status N
-- (nothing received), P (partly) or F (all)
CREATE FUNCTION fPODeliveredUpdate(p_prcvno varchar)
RETURNS void LANGUAGE sql AS $$
    UPDATE pod o SET qtydelivered = coalesce((
           SELECT sum(fQtyZToQty1(d.itemid, d.qty, d.unit)) FROM prcvd d JOIN prcv r ON r.prcvno = d.prcvno
            WHERE d.pono = o.pono AND d.podno = o.podno AND r.prcvstatus IS DISTINCT FROM 'V'), 0)
     WHERE o.pono IN (SELECT pono FROM prcvd WHERE prcvno = p_prcvno);
    UPDATE po p SET postatus = CASE WHEN NOT EXISTS (SELECT 1 FROM pod o WHERE o.pono = p.pono AND o.qtydelivered > 0) THEN 'N'
                                    WHEN EXISTS (SELECT 1 FROM pod o WHERE o.pono = p.pono
                                                    AND o.qtydelivered < fQtyZToQty1(o.itemid, o.qty, o.unit)) THEN 'P'
                                    ELSE 'F' END
     WHERE p.pono IN (SELECT pono FROM prcvd WHERE prcvno = p_prcvno) AND p.postatus IS DISTINCT FROM 'V';
$$;

-- receiving brings the goods in and counts them delivered on their order lines; its journal
-- takes each line's cost into the item's inventory account against its receiving account
-- (accprcv, cleared by the purchase invoice of the receiving); a receiving without prices (as
-- imported from an order, until a price is typed in its grid) makes none
CREATE FUNCTION spPRcv_New(p_prcvno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    RETURN QUERY SELECT * FROM fDocPost('PRCV', 'prcv', 'prcvd', 'prcvno', p_prcvno, 'prcvstatus', 1,
                                        'true', 'coalesce(d.subtotal, d.qty * d.listprice) * coalesce(nullif(m.excrate, 0), 1)');
    PERFORM fPODeliveredUpdate(p_prcvno);
    PERFORM fJnlDoc('PRCV', m.prcvno, m.prcvdate, m.prcvnote, m.branchid,
        array_agg(coalesce(i.accinv, fJnlDefa('ACCINV', NULL)) ORDER BY d.prcvdno)
        || array_agg(coalesce(i.accprcv, fJnlDefa('ACCPRCV', NULL)) ORDER BY d.prcvdno),
        array_agg(coalesce(d.subtotal, d.qty * d.listprice) * coalesce(nullif(m.excrate, 0), 1) ORDER BY d.prcvdno)
        || array_agg(-coalesce(d.subtotal, d.qty * d.listprice) * coalesce(nullif(m.excrate, 0), 1) ORDER BY d.prcvdno))
       FROM prcv m JOIN prcvd d ON d.prcvno = m.prcvno LEFT JOIN item i ON i.itemid = d.itemid
      WHERE m.prcvno = p_prcvno AND m.prcvstatus IS DISTINCT FROM 'V'
      GROUP BY m.prcvno HAVING bool_or(coalesce(d.subtotal, d.qty * d.listprice) <> 0);
END $$;
CREATE FUNCTION spPRcv_Void(p_prcvno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    RETURN QUERY SELECT * FROM fDocVoid('PRCV', 'prcv', 'prcvno', p_prcvno, 'prcvstatus');
    PERFORM fPODeliveredUpdate(p_prcvno);
    PERFORM fDocRemove('prcvno', p_prcvno, 'prcvd', 'poprcv', 'prcv');
END $$;

-- fPurcRcvValue(purcno): a purchase's price of its received lines over their receivings' value
-- (the part fJnlPurc books on inventory) goes into the received stock's value (fStockValue, taken
-- back by the purchase's void or next posting with its stock moves)
CREATE FUNCTION fPurcRcvValue(p_purcno varchar)
RETURNS void LANGUAGE plpgsql AS $$
BEGIN
    PERFORM fStockValue('PURC', p_purcno, d.itemid, coalesce(nullif(rd.whid, ''), r.whid), rd.pid,
                        coalesce(d.subtotal, d.qty * d.listprice) * coalesce(nullif(m.excrate, 0), 1)
                        - coalesce(coalesce(rd.subtotal, rd.qty * rd.listprice) / nullif(rd.qty, 0) * d.qty
                                   * coalesce(nullif(r.excrate, 0), 1), 0))
       FROM purc m JOIN purcd d ON d.purcno = m.purcno
       JOIN prcvd rd ON rd.prcvno = d.prcvno AND rd.prcvdno = d.prcvdno JOIN prcv r ON r.prcvno = rd.prcvno
      WHERE m.purcno = p_purcno AND m.purcstatus IS DISTINCT FROM 'V';
END $$;

-- fJnlPurc(reftype, purcno): the journal of a purchase (PURC, PURCFA) in the base currency: each
-- line's amount to the item's inventory account (for a line of a receiving its part of the
-- receiving's value to the receiving account accprcv, the difference to inventory; for a line of a
-- consignment in the consignment account; for a fixed-asset line the asset's account), tax,
-- freight and the discount to their accounts, and the total to the vendor's payables (or to the
-- cash account of a cash purchase); the lines of an opening payable (purctype B) to AccDefa BEGBAL
CREATE FUNCTION fJnlPurc(p_reftype varchar, p_purcno varchar)
RETURNS void LANGUAGE plpgsql AS $$
DECLARE
    m record;
    v_rate numeric;
    v_accs varchar[];
    v_amts numeric[];
BEGIN
    SELECT * INTO m FROM purc WHERE purcno = p_purcno AND purcstatus IS DISTINCT FROM 'V';
    IF NOT FOUND THEN
        RETURN;
    END IF;
    v_rate := coalesce(nullif(m.excrate, 0), 1);
    SELECT array_agg(l.acc ORDER BY l.n), array_agg(l.amt ORDER BY l.n) INTO v_accs, v_amts FROM (
        SELECT d.purcdno AS n, CASE WHEN m.purctype = 'B' THEN fJnlDefa('BEGBAL', m.crcid)
               WHEN d.consinno IS NOT NULL THEN coalesce(c.accconsin, fJnlDefa('CONSIN', NULL))
               ELSE coalesce(i.accinv, fJnlDefa('ACCINV', NULL)) END AS acc,
               coalesce(d.subtotal, d.qty * d.listprice) * v_rate - coalesce(rv.amt, 0) AS amt
          FROM purcd d LEFT JOIN item i ON i.itemid = d.itemid LEFT JOIN consin c ON c.consinno = d.consinno
          LEFT JOIN LATERAL (SELECT coalesce(rd.subtotal, rd.qty * rd.listprice) / nullif(rd.qty, 0) * d.qty
                                    * coalesce(nullif(r.excrate, 0), 1) AS amt
                               FROM prcvd rd JOIN prcv r ON r.prcvno = rd.prcvno
                              WHERE rd.prcvno = d.prcvno AND rd.prcvdno = d.prcvdno) rv ON true
         WHERE d.purcno = p_purcno
        UNION ALL
        -- a line of a receiving clears the receiving's value (its journal, spPRcv_New) off accprcv;
        -- the rest of the invoiced amount stays on the inventory account above
        SELECT d.purcdno, coalesce(i.accprcv, fJnlDefa('ACCPRCV', NULL)), rv.amt
          FROM purcd d LEFT JOIN item i ON i.itemid = d.itemid
          JOIN LATERAL (SELECT coalesce(rd.subtotal, rd.qty * rd.listprice) / nullif(rd.qty, 0) * d.qty
                               * coalesce(nullif(r.excrate, 0), 1) AS amt
                          FROM prcvd rd JOIN prcv r ON r.prcvno = rd.prcvno
                         WHERE rd.prcvno = d.prcvno AND rd.prcvdno = d.prcvdno) rv ON true
         WHERE d.purcno = p_purcno
        UNION ALL
        SELECT d.purcdfano, coalesce(f.accasset, g.accasset), coalesce(d.subtotal, d.qty * d.listprice) * v_rate
          FROM purcdfa d LEFT JOIN fa f ON f.faid = d.faid LEFT JOIN fagrp g ON g.fagrpid = f.fagrpid
         WHERE d.purcno = p_purcno) l;
    PERFORM fJnlDoc(p_reftype, p_purcno, m.purcdate, m.purcnote, m.branchid,
        coalesce(v_accs, '{}') || ARRAY[
            coalesce((SELECT accpurctax FROM tax WHERE taxid = m.taxid), fJnlDefa('PURCTAX', NULL)),
            coalesce(m.accfreight, fJnlDefa('PURCFREIGHT', NULL)),
            coalesce(m.accpdisc, fJnlDefa('PURCDISC', NULL)),
            CASE WHEN m.termtype = 'C'
                 THEN coalesce(m.acccash, (SELECT accno FROM cash WHERE cashid = m.cashid),
                               fJnlDefa('ACCCASH', NULL))
                 ELSE coalesce(m.accap, fJnlPartnerAcc('AP', m.vendorid, m.crcid)) END]::varchar[],
        coalesce(v_amts, '{}') || ARRAY[m.taxamt * v_rate, m.freight * v_rate, -m.discamt * v_rate,
                                        -m.total * v_rate]::numeric[]);
END $$;

-- a purchase brings in the lines not received before (no prcvno) and marks the receivings it
-- invoices (isinvoiced: the receiving browse lists those not yet invoiced); a void unmarks them.
-- A draft (plug-in aprpurcsalesttr saves an unapproved one so) only holds its receivings until saved not draft
CREATE FUNCTION spPurc_New(p_purcno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    UPDATE prcv SET isinvoiced = true WHERE prcvno IN (SELECT prcvno FROM purcd WHERE purcno = p_purcno);
    IF EXISTS (SELECT 1 FROM purc WHERE purcno = p_purcno AND isdraft) THEN
        RETURN QUERY SELECT 0, ''::varchar;
        RETURN;
    END IF;
    RETURN QUERY SELECT * FROM fDocPost('PURC', 'purc', 'purcd', 'purcno', p_purcno, 'purcstatus', 1,
                                        'd.prcvno IS NULL', 'coalesce(d.subtotal, d.qty * d.listprice) * coalesce(nullif(m.excrate, 0), 1)');
    PERFORM fPurcRcvValue(p_purcno);
    UPDATE purc SET paidamt = total, paystatus = 'F', settledate = purcdate
     WHERE purcno = p_purcno AND termtype = 'C';
    PERFORM fJnlPurc('PURC', p_purcno);
    PERFORM fCashMovePost('PURC', p_purcno);
END $$;
CREATE FUNCTION spPurc_Void(p_purcno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    RETURN QUERY SELECT * FROM fDocVoid('PURC', 'purc', 'purcno', p_purcno, 'purcstatus');
    UPDATE prcv SET isinvoiced = false WHERE prcvno IN (SELECT prcvno FROM purcd WHERE purcno = p_purcno);
    PERFORM fDocRemove('purcno', p_purcno, 'purcd', 'purcx', 'popurc', 'prcvpurc',
                       'purccostm', 'purccostd', 'purc');
    PERFORM fCashMovePost('PURC', p_purcno);
END $$;

-- a purchase return takes the goods out; its journal is the purchase's reversed: the lines to the
-- items' purchase return account (accpret), tax, freight and the discount back, the total off the
-- vendor's payables (or into cash for a cash return), in the base currency
CREATE FUNCTION spPRet_New(p_pretno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    RETURN QUERY SELECT * FROM fDocPost('PRET', 'pret', 'pretd', 'pretno', p_pretno, 'pretstatus', -1);
    PERFORM fJnlDoc('PRET', m.pretno, m.pretdate, m.pretnote, m.branchid,
        array_agg(coalesce(i.accpret, fJnlDefa('ACCPRET', NULL)) ORDER BY d.pretdno)
        || ARRAY[coalesce((SELECT accpurctax FROM tax WHERE taxid = m.taxid), fJnlDefa('PURCTAX', NULL)),
                 coalesce(m.accfreight, fJnlDefa('PURCFREIGHT', NULL)),
                 coalesce(m.accpdisc, fJnlDefa('PURCDISC', NULL)),
                 CASE WHEN m.termtype = 'C'
                      THEN coalesce((SELECT accno FROM cash WHERE cashid = m.cashid), fJnlDefa('ACCCASH', NULL))
                      ELSE fJnlPartnerAcc('AP', m.vendorid, m.crcid) END]::varchar[],
        array_agg(-coalesce(d.subtotal, d.qty * d.listprice) * coalesce(nullif(m.excrate, 0), 1) ORDER BY d.pretdno)
        || ARRAY[-m.taxamt * coalesce(nullif(m.excrate, 0), 1), -m.freight * coalesce(nullif(m.excrate, 0), 1),
                 m.discamt * coalesce(nullif(m.excrate, 0), 1), m.total * coalesce(nullif(m.excrate, 0), 1)]::numeric[])
       FROM pret m JOIN pretd d ON d.pretno = m.pretno LEFT JOIN item i ON i.itemid = d.itemid
      WHERE m.pretno = p_pretno AND m.pretstatus IS DISTINCT FROM 'V'
      GROUP BY m.pretno;
    PERFORM fCashMovePost('PRET', p_pretno);
END $$;
CREATE FUNCTION spPRet_Void(p_pretno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    DELETE FROM casha WHERE reftype = 'PRET' AND refno = p_pretno AND isautogen;
    SELECT * FROM fDocVoid('PRET', 'pret', 'pretno', p_pretno, 'pretstatus',
                           'pretd', 'pretprcv', 'pret');
$$;

-- fBPAMove(type): the moves of partners' accounts, payables (HUTANG) or receivables (PIUTANG), from
-- the documents not void or draft: a credit purchase/sale raises it, its down payment used, a credit
-- return and a payment/receipt line (with its discount) lower it. amount is the raise (payables:
-- credit, receivables: debit); duedays of the purchase/sale; excrate of the document or line.
CREATE FUNCTION fBPAMove(p_type varchar)
RETURNS TABLE (bpid varchar, branchid varchar, crcid varchar, transdate date, reftype varchar,
               refno varchar, note varchar, amount numeric, duedays integer, excrate numeric)
LANGUAGE sql STABLE AS $$
    SELECT s.custid AS bpid, s.branchid, s.crcid, s.saledate AS transdate, 'SALE'::varchar AS reftype, s.saleno AS refno,
           coalesce(s.salenote, 'Penjualan')::varchar AS note, s.total AS amount, s.duedays::integer AS duedays,
           s.excrate
      FROM sale s WHERE upper(p_type) = 'PIUTANG' AND s.termtype IS DISTINCT FROM 'C'
       AND s.salestatus IS DISTINCT FROM 'V' AND s.isdraft IS NOT TRUE
    UNION ALL
    SELECT s.custid, s.branchid, s.crcid, s.saledate, 'DP', s.saleno, 'Uang muka ' || s.saleno, -s.dpayment, NULL, s.excrate
      FROM sale s WHERE upper(p_type) = 'PIUTANG' AND s.termtype IS DISTINCT FROM 'C'
       AND s.salestatus IS DISTINCT FROM 'V' AND s.isdraft IS NOT TRUE AND coalesce(s.dpayment, 0) <> 0
    UNION ALL
    SELECT r.custid, r.branchid, r.crcid, r.sretdate, 'SRET', r.sretno, coalesce(r.sretnote, 'Retur penjualan'),
           -r.total, NULL, r.excrate
      FROM sret r WHERE upper(p_type) = 'PIUTANG' AND r.termtype IS DISTINCT FROM 'C'
       AND r.sretstatus IS DISTINCT FROM 'V' AND r.isdraft IS NOT TRUE
    UNION ALL
    SELECT r.bpid, r.branchid, coalesce(d.crcid, r.crcid), r.rcvdate, 'RCV', r.rcvno,
           coalesce(r.rcvnote, 'Penerimaan ' || d.refno), -(coalesce(d.spaidamt, 0) + coalesce(d.spaiddiscamt, 0)), NULL,
           coalesce(d.excrate, r.excrate)
      FROM spaid d JOIN rcv r ON r.rcvno = d.rcvno
     WHERE upper(p_type) = 'PIUTANG' AND d.reftype = 'SALE' AND r.rcvstatus IS DISTINCT FROM 'V' AND r.isdraft IS NOT TRUE
    UNION ALL
    SELECT p.vendorid, p.branchid, p.crcid, p.purcdate, 'PURC', p.purcno, coalesce(p.purcnote, 'Pembelian'),
           p.total, p.duedays::integer, p.excrate
      FROM purc p WHERE upper(p_type) = 'HUTANG' AND p.termtype IS DISTINCT FROM 'C'
       AND p.purcstatus IS DISTINCT FROM 'V' AND p.isdraft IS NOT TRUE
    UNION ALL
    SELECT p.vendorid, p.branchid, p.crcid, p.purcdate, 'DP', p.purcno, 'Uang muka ' || p.purcno, -p.dpayment, NULL, p.excrate
      FROM purc p WHERE upper(p_type) = 'HUTANG' AND p.termtype IS DISTINCT FROM 'C'
       AND p.purcstatus IS DISTINCT FROM 'V' AND p.isdraft IS NOT TRUE AND coalesce(p.dpayment, 0) <> 0
    UNION ALL
    SELECT r.vendorid, r.branchid, r.crcid, r.pretdate, 'PRET', r.pretno, coalesce(r.pretnote, 'Retur pembelian'),
           -r.total, NULL, r.excrate
      FROM pret r WHERE upper(p_type) = 'HUTANG' AND r.termtype IS DISTINCT FROM 'C'
       AND r.pretstatus IS DISTINCT FROM 'V' AND r.isdraft IS NOT TRUE
    UNION ALL
    SELECT y.bpid, y.branchid, coalesce(d.crcid, y.crcid), y.paydate, 'PAY', y.payno,
           coalesce(y.paynote, 'Pembayaran ' || d.refno), -(coalesce(d.ppaidamt, 0) + coalesce(d.ppaiddiscamt, 0)), NULL,
           coalesce(d.excrate, y.excrate)
      FROM ppaid d JOIN pay y ON y.payno = d.payno
     WHERE upper(p_type) = 'HUTANG' AND d.reftype = 'PURC' AND y.paystatus IS DISTINCT FROM 'V' AND y.isdraft IS NOT TRUE;
$$;

-- fHutangDate(type, date, crcid, onlyopen): each vendor's payables per currency, today (type 0)
-- or at a date (type 1), in the base currency too; onlyopen leaves out the settled ones
CREATE FUNCTION fHutangDate(p_type integer, p_date date, p_crcid varchar, p_onlyopen boolean)
RETURNS TABLE (bpid varchar, bpname varchar, crcid varchar, crcname varchar, crcsymbol varchar,
               balance numeric, basebalance numeric)
LANGUAGE sql STABLE AS $$
    SELECT m.bpid, bp.bpname, m.crcid, c.crcname, c.crcsymbol, sum(m.amount),
           sum(m.amount * coalesce(nullif(
               m.excrate, 0), 1))
      FROM fBPAMove('HUTANG') m JOIN bp ON bp.bpid = m.bpid JOIN crc c ON c.crcid = m.crcid
     WHERE m.transdate <= CASE WHEN p_type = 1 THEN coalesce(p_date, CURRENT_DATE) ELSE CURRENT_DATE END
       AND (p_crcid IS NULL OR m.crcid = p_crcid)
     GROUP BY m.bpid, bp.bpname, m.crcid, c.crcname, c.crcsymbol
    HAVING NOT coalesce(p_onlyopen, false) OR sum(m.amount) <> 0;
$$;

-- fHutangJatuhTempo(date, vendorid, branchid): the open purchases on credit due by the date, each
-- with what is paid and left and the days past due (the payables due report's details)
CREATE FUNCTION fHutangJatuhTempo(p_date varchar, p_vendorid varchar, p_branchid varchar)
RETURNS TABLE (branchid varchar, branchname varchar, bpid varchar, bpname varchar, purcno varchar,
               purcdate date, duedate date, overdue integer, crcid varchar, total numeric,
               paidamt numeric, kurang numeric)
LANGUAGE sql STABLE AS $$
    SELECT p.branchid, b.branchname, p.vendorid, bp.bpname, p.purcno, p.purcdate,
           p.purcdate + coalesce(p.duedays, 0)::integer, p_date::date - (p.purcdate + coalesce(p.duedays, 0)::integer),
           p.crcid, p.total, coalesce(p.paidamt, 0), p.total - coalesce(p.paidamt, 0)
      FROM purc p JOIN bp ON bp.bpid = p.vendorid LEFT JOIN branch b ON b.branchid = p.branchid
     WHERE p.purcstatus IS DISTINCT FROM 'V' AND p.isdraft IS NOT TRUE AND p.termtype = 'R'
       AND p.total - coalesce(p.paidamt, 0) > 0
       AND p.purcdate + coalesce(p.duedays, 0)::integer <= p_date::date
       AND (p_vendorid IS NULL OR p.vendorid = p_vendorid) AND (p_branchid IS NULL OR p.branchid = p_branchid);
$$;

-- fStatementHutang1(vendorid, branchid): the moves of a vendor's payables (purchases, payments,
-- returns) with their running balance per currency (the payables statement)
CREATE FUNCTION fStatementHutang1(p_vendorid varchar, p_branchid varchar)
RETURNS TABLE (bpid varchar, branchid varchar, crcid varchar, transdate date, reftype varchar,
               refno varchar, note varchar, debit numeric, credit numeric, balance numeric)
LANGUAGE sql STABLE AS $$
    SELECT m.bpid, m.branchid, m.crcid, m.transdate, m.reftype, m.refno, m.note,
           greatest(-m.amount, 0), greatest(m.amount, 0),
           sum(m.amount) OVER (PARTITION BY m.bpid, m.crcid ORDER BY m.transdate, m.amount < 0, m.refno)
      FROM fBPAMove('HUTANG') m
     WHERE (p_vendorid IS NULL OR m.bpid = p_vendorid) AND (p_branchid IS NULL OR m.branchid = p_branchid);
$$;

-- fPOPRcv(prcvno) / fPOPurc(purcno): the orders a receiving / purchase comes from (poprcv,
-- popurc), joined with ", "; fPOPaid(pono): what the purchases of an order have paid
CREATE FUNCTION fPOPRcv(p_prcvno varchar)
RETURNS varchar LANGUAGE sql STABLE AS $$
    SELECT string_agg(pono, ', ' ORDER BY pono)::varchar FROM poprcv WHERE prcvno = p_prcvno;
$$;
CREATE FUNCTION fPOPurc(p_purcno varchar)
RETURNS varchar LANGUAGE sql STABLE AS $$
    SELECT string_agg(pono, ', ' ORDER BY pono)::varchar FROM popurc WHERE purcno = p_purcno;
$$;
CREATE FUNCTION fPOPaid(p_pono varchar)
RETURNS numeric LANGUAGE sql STABLE AS $$
    SELECT coalesce(sum(p.paidamt), 0)::numeric(19,4)
      FROM popurc x JOIN purc p ON p.purcno = x.purcno
     WHERE x.pono = p_pono AND p.purcstatus IS DISTINCT FROM 'V';
$$;

-- fLastPurcCrc(itemid, crcid): the item's line on its latest purchase in that currency (in any
-- currency for a null crcid, as PRcvTrans's import from the order browse asks; none if never bought)
CREATE FUNCTION fLastPurcCrc(p_itemid varchar, p_crcid varchar)
RETURNS TABLE (purcno varchar, purcdate date, purcunit varchar, purcprice numeric,
        purcdiscexp varchar, purcdiscamt numeric, purctaxid varchar, purctaxamt numeric)
LANGUAGE sql STABLE AS $$
    SELECT p.purcno, p.purcdate, d.unit, d.listprice, d.discexp, d.discamt, d.taxid, d.taxamt
      FROM purcd d JOIN purc p ON p.purcno = d.purcno
     WHERE d.itemid = p_itemid AND (p_crcid IS NULL OR p.crcid = p_crcid) AND p.purcstatus IS DISTINCT FROM 'V'
     ORDER BY p.purcdate DESC, p.purcno DESC, d.purcdno DESC
     LIMIT 1;
$$;
-- fDPTransBL(refno, reftype): the down payments made on an order (SO, PO, SALE): a new order,
-- sale or purchase order loads them (SOTrans, SaleTrans, POTrans), the order forms show them
CREATE FUNCTION fDPTransBL(p_refno varchar, p_reftype varchar)
RETURNS SETOF dp LANGUAGE sql STABLE AS $$
    SELECT * FROM dp WHERE refno = p_refno AND reftype = p_reftype ORDER BY dpdate, dpid;
$$;
-- fLastPurc(itemid, n): the item's lines on its latest n purchases, newest first, with the price
-- for one unit1 (the core price list's last purchase price column)
CREATE FUNCTION fLastPurc(p_itemid varchar, p_limit integer)
RETURNS TABLE (purcno varchar, purcdate date, vendorid varchar, crcid varchar, unit varchar,
        lastpurcprice numeric)
LANGUAGE sql STABLE AS $$
    SELECT p.purcno, p.purcdate, p.vendorid, p.crcid, d.unit,
           d.listprice / nullif(fQtyZToQty1(d.itemid, 1, d.unit), 0)
      FROM purcd d JOIN purc p ON p.purcno = d.purcno
     WHERE d.itemid = p_itemid AND p.purcstatus IS DISTINCT FROM 'V'
     ORDER BY p.purcdate DESC, p.purcno DESC, d.purcdno DESC
     LIMIT p_limit;
$$;
-- fLastPurcCrcUnit1(itemid, crcid): that line's price for one unit1 (the price lists' last purchase)
CREATE FUNCTION fLastPurcCrcUnit1(p_itemid varchar, p_crcid varchar)
RETURNS numeric LANGUAGE sql STABLE AS $$
    SELECT purcprice / nullif(fQtyZToQty1(p_itemid, 1, purcunit), 0) FROM fLastPurcCrc(p_itemid, p_crcid);
$$;

-- Sales --------------------------------------------------------------------------------------

-- Recounts the lines of a sales order from the documents made from it (drafts and voids left
-- out), in the item's first unit: qtydelivered from deliveries and from sales lines not
-- delivered before, qtydo from delivery orders; the order turns 'N' (nothing delivered), 'P'
-- (part) or 'F' (all delivered or backordered)
CREATE FUNCTION fSOUpdate(p_sono varchar)
RETURNS void LANGUAGE sql AS $$
    UPDATE sod o SET
        qtydelivered = coalesce((SELECT sum(fQtyZToQty1(l.itemid, l.qty, l.unit)) FROM delid l
                JOIN deli m ON m.delino = l.delino
               WHERE l.sono = o.sono AND l.sodno = o.sodno AND m.delistatus IS DISTINCT FROM 'V'
                 AND m.isdraft IS NOT TRUE), 0)
            + coalesce((SELECT sum(fQtyZToQty1(l.itemid, l.qty, l.unit)) FROM saled l
                JOIN sale m ON m.saleno = l.saleno
               WHERE l.sono = o.sono AND l.sodno = o.sodno AND l.delino IS NULL
                 AND m.salestatus IS DISTINCT FROM 'V' AND m.isdraft IS NOT TRUE), 0),
        qtydo = coalesce((SELECT sum(fQtyZToQty1(l.itemid, l.qty, l.unit)) FROM deod l
                JOIN deo m ON m.deono = l.deono
               WHERE l.sono = o.sono AND l.sodno = o.sodno AND m.deostatus IS DISTINCT FROM 'V'
                 AND m.isdraft IS NOT TRUE), 0)
     WHERE o.sono = p_sono;
    UPDATE so SET sostatus = CASE
            WHEN NOT EXISTS (SELECT 1 FROM sod o WHERE o.sono = p_sono
                 AND coalesce(o.qtydelivered, 0) + coalesce(o.qtybo, 0) < fQtyZToQty1(o.itemid, o.qty, o.unit))
                THEN 'F'
            WHEN EXISTS (SELECT 1 FROM sod o WHERE o.sono = p_sono AND o.qtydelivered > 0) THEN 'P'
            ELSE 'N' END
     WHERE sono = p_sono AND sostatus IS DISTINCT FROM 'V';
$$;

-- The same for a delivery order: 'F' when deliveries took all its lines, 'P' some, else 'N'
CREATE FUNCTION fDeOUpdate(p_deono varchar)
RETURNS void LANGUAGE sql AS $$
    UPDATE deo SET deostatus = CASE
            WHEN NOT EXISTS (SELECT 1 FROM deod o WHERE o.deono = p_deono AND fQtyZToQty1(o.itemid, o.qty, o.unit)
                 > coalesce((SELECT sum(fQtyZToQty1(l.itemid, l.qty, l.unit)) FROM delid l JOIN deli m ON m.delino = l.delino
                     WHERE l.deono = o.deono AND l.deodno = o.deodno AND m.delistatus IS DISTINCT FROM 'V'
                       AND m.isdraft IS NOT TRUE), 0)) THEN 'F'
            WHEN EXISTS (SELECT 1 FROM delid l JOIN deli m ON m.delino = l.delino WHERE l.deono = p_deono
                 AND m.delistatus IS DISTINCT FROM 'V' AND m.isdraft IS NOT TRUE) THEN 'P'
            ELSE 'N' END
     WHERE deono = p_deono AND deostatus IS DISTINCT FROM 'V';
$$;

-- And for a delivery: its lines are invoiced when a sale not void holds them; the delivery
-- is invoiced ('F') when all are, 'P' when some are
CREATE FUNCTION fDeliUpdate(p_delino varchar)
RETURNS void LANGUAGE sql AS $$
    UPDATE delid d SET isinvoiced = EXISTS (SELECT 1 FROM saled l JOIN sale m ON m.saleno = l.saleno
            WHERE l.delino = d.delino AND l.delidno = d.delidno AND m.salestatus IS DISTINCT FROM 'V'
              AND m.isdraft IS NOT TRUE)
     WHERE d.delino = p_delino;
    UPDATE deli SET isinvoiced = NOT EXISTS (SELECT 1 FROM delid d WHERE d.delino = p_delino AND d.isinvoiced IS NOT TRUE),
           delistatus = CASE WHEN NOT EXISTS (SELECT 1 FROM delid d WHERE d.delino = p_delino AND d.isinvoiced IS NOT TRUE) THEN 'F'
                             WHEN EXISTS (SELECT 1 FROM delid d WHERE d.delino = p_delino AND d.isinvoiced) THEN 'P'
                             ELSE 'N' END
     WHERE delino = p_delino AND delistatus IS DISTINCT FROM 'V' AND delistatus IS DISTINCT FROM 'C';
$$;

CREATE FUNCTION spSO_New(p_sono varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    RETURN QUERY SELECT * FROM fDocPost('SO', 'so', 'sod', 'sono', p_sono, 'sostatus', 0);
    PERFORM fSOUpdate(p_sono);
END $$;
CREATE FUNCTION spSO_Void(p_sono varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    SELECT * FROM fDocVoid('SO', 'so', 'sono', p_sono, 'sostatus', 'sod', 'so');
$$;
-- closing an order takes it off the open lists (active), reopening brings it back
CREATE FUNCTION spSO_Close(p_sono varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    UPDATE so SET active = false WHERE sono = p_sono;
    SELECT 0, ''::varchar;
$$;
CREATE FUNCTION spSO_ReOpen(p_sono varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    UPDATE so SET active = true WHERE sono = p_sono;
    SELECT 0, ''::varchar;
$$;

-- the touch POS's order on a bill (spSO_New with billno, genwo): the order joins the bill
-- (billso), a checked-in bill and its DINE host turn ORDER; with genwo (PRINT & SAVE) its lines go
-- to the kitchens (fSO_SendKitchen) and a table check (checker) is made for the print server
CREATE FUNCTION spSO_New(p_sono varchar, p_billno varchar, p_genwo boolean)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    IF p_billno IS NOT NULL THEN
        INSERT INTO billso (billno, sono) VALUES (p_billno, p_sono) ON CONFLICT DO NOTHING;
        UPDATE bill SET billstatus = 'ORDER' WHERE billno = p_billno AND billstatus = 'CHECKIN';
        UPDATE host SET hoststatuscode = 'ORDER'
         WHERE hostid = (SELECT hostid FROM bill WHERE billno = p_billno) AND hoststatuscode = 'DINE';
    END IF;
    IF p_genwo THEN
        PERFORM fSO_SendKitchen(p_sono, p_billno, 'ORDER');
        INSERT INTO checker (checkerno, sono, billno, checkerdate)
        SELECT transno, p_sono, p_billno, now()::timestamp FROM fTransNoGet('CHECKER');
    END IF;
    RETURN QUERY SELECT * FROM spSO_New(p_sono);
END $$;

-- a delivery order moves no stock; the orders it comes from count it (qtydo)
CREATE FUNCTION spDeO_New(p_deono varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    RETURN QUERY SELECT * FROM fDocPost('DEO', 'deo', 'deod', 'deono', p_deono, 'deostatus', 0);
    PERFORM fDeOUpdate(p_deono);
    PERFORM fSOUpdate(sono) FROM (SELECT DISTINCT sono FROM deod WHERE deono = p_deono AND sono IS NOT NULL) s;
END $$;
CREATE FUNCTION spDeO_Void(p_deono varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    RETURN QUERY SELECT * FROM fDocVoid('DEO', 'deo', 'deono', p_deono, 'deostatus');
    PERFORM fSOUpdate(sono) FROM (SELECT DISTINCT sono FROM deod WHERE deono = p_deono AND sono IS NOT NULL) s;
    PERFORM fDocRemove('deono', p_deono, 'deod', 'sodeo', 'deo');
END $$;

-- a delivery takes the goods out; the orders and delivery orders it comes from count it. A stock
-- line without a cost takes its warehouse's average cost, and the delivery's journal (fJnlDoc)
-- moves that cost from inventory to cost of goods (the sale invoicing the delivery then moves no
-- stock and takes no cost again); accounts from the item, then AccDefa (defa)
CREATE FUNCTION spDeli_New(p_delino varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
DECLARE
    v_accs varchar[];
    v_amts numeric[];
BEGIN
    UPDATE delid SET conv = fQtyZToQty1(itemid, 1, unit)
     WHERE delino = p_delino AND conv IS NULL AND itemid IS NOT NULL;
    UPDATE delid d SET cost = fUnitCost(d.itemid, coalesce(nullif(d.whid, ''), m.whid), d.pid, i.unit1)
      FROM deli m, item i
     WHERE d.delino = p_delino AND m.delino = d.delino AND i.itemid = d.itemid
       AND i.isstock IS NOT FALSE AND coalesce(d.cost, 0) <= 0;
    RETURN QUERY SELECT * FROM fDocPost('DELI', 'deli', 'delid', 'delino', p_delino, 'delistatus', -1);
    SELECT array_agg(u.acc ORDER BY d.delidno, u.pos), array_agg(u.amt ORDER BY d.delidno, u.pos)
      INTO v_accs, v_amts
      FROM delid d JOIN item i ON i.itemid = d.itemid AND i.isstock IS NOT FALSE
     CROSS JOIN LATERAL (SELECT d.cost * coalesce(nullif(d.qtyx, 0), d.qty * coalesce(d.conv, 1)) AS c) g
     CROSS JOIN LATERAL unnest(
            ARRAY[coalesce(nullif(i.acccost, ''), fJnlDefa('ACCCOST', NULL)),
                  coalesce(nullif(i.accinv, ''), fJnlDefa('ACCINV', NULL))]::varchar[],
            ARRAY[g.c, -g.c]) WITH ORDINALITY u(acc, amt, pos)
     WHERE d.delino = p_delino;
    PERFORM fJnlDoc('DELI', p_delino, m.delidate, m.delinote, m.branchid, v_accs, v_amts)
       FROM deli m WHERE m.delino = p_delino AND m.delistatus IS DISTINCT FROM 'V' AND v_accs IS NOT NULL;
    PERFORM fDeliUpdate(p_delino);
    PERFORM fSOUpdate(sono) FROM (SELECT DISTINCT sono FROM delid WHERE delino = p_delino AND sono IS NOT NULL) s;
    PERFORM fDeOUpdate(deono) FROM (SELECT DISTINCT deono FROM delid WHERE delino = p_delino AND deono IS NOT NULL) s;
END $$;
CREATE FUNCTION spDeli_Void(p_delino varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    RETURN QUERY SELECT * FROM fDocVoid('DELI', 'deli', 'delino', p_delino, 'delistatus');
    PERFORM fSOUpdate(sono) FROM (SELECT DISTINCT sono FROM delid WHERE delino = p_delino AND sono IS NOT NULL) s;
    PERFORM fDeOUpdate(deono) FROM (SELECT DISTINCT deono FROM delid WHERE delino = p_delino AND deono IS NOT NULL) s;
    PERFORM fDocRemove('delino', p_delino, 'delid', 'deodeli', 'sodeli', 'deli');
END $$;

CREATE FUNCTION spDeli_Close(p_delino varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    UPDATE deli SET delistatus = 'C' WHERE delino = p_delino AND delistatus IS DISTINCT FROM 'V';
    UPDATE delid SET isclosed = true WHERE delino = p_delino;
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

CREATE FUNCTION spDeli_ReOpen(p_delino varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    UPDATE deli SET delistatus = 'N' WHERE delino = p_delino AND delistatus = 'C';
    UPDATE delid SET isclosed = false WHERE delino = p_delino;
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

-- a canvas's deposit (plug-in canvas, Laporan Kanvas > Setoran Kanvas): its saved sales of the
-- period with what was paid on them, and its sales returns (negative), per currency
CREATE FUNCTION fSetoranCanvas(p_canvasid varchar, p_startdate date, p_enddate date)
RETURNS TABLE (crcid varchar, doctype varchar, docdate date, docno varchar, custid varchar,
               bpname varchar, termtype varchar, total numeric, paidamt numeric) LANGUAGE sql STABLE AS $$
    SELECT s.crcid, 'SALE'::varchar, s.saledate, s.saleno, s.custid, bp.bpname, s.termtype, s.total,
           coalesce(s.paidamt, 0)
      FROM sale s LEFT JOIN bp ON bp.bpid = s.custid
     WHERE s.canvasid = p_canvasid AND s.saledate BETWEEN p_startdate AND p_enddate
       AND NOT coalesce(s.isdraft, false) AND coalesce(s.salestatus, '') <> 'V'
    UNION ALL
    SELECT r.crcid, 'SRET'::varchar, r.sretdate, r.sretno, r.custid, bp.bpname, r.termtype, -r.total,
           0::numeric
      FROM sret r LEFT JOIN bp ON bp.bpid = r.custid
     WHERE r.canvasid = p_canvasid AND r.sretdate BETWEEN p_startdate AND p_enddate
       AND NOT coalesce(r.isdraft, false) AND coalesce(r.sretstatus, '') <> 'V'
     ORDER BY 3, 4;
$$;

-- Consignment out: the sold (sale lines naming the consignment line) and returned (consignment
-- return lines) quantities of each line of a consignment, counted from the documents not void
CREATE FUNCTION fConsQty(p_consno varchar) RETURNS void LANGUAGE sql AS $$
    UPDATE consd c SET
        qtysellout = coalesce((SELECT sum(d.qty) FROM saled d JOIN sale s ON s.saleno = d.saleno
                                WHERE d.consno = c.consno AND d.consdno = c.consdno
                                  AND s.salestatus IS DISTINCT FROM 'V'), 0),
        qtycret = coalesce((SELECT sum(d.qty) FROM cretd d JOIN cret r ON r.cretno = d.cretno
                             WHERE d.consno = c.consno AND d.consdno = c.consdno
                               AND r.cretstatus IS DISTINCT FROM 'V'), 0)
     WHERE c.consno = p_consno;
$$;
-- a consignment out (sell in) takes its lines out of their warehouses (they stay the company's
-- goods at the customer until sold, so the sale of a consignment line moves no stock again)
CREATE FUNCTION spCons_New(p_consno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
DECLARE
    e record;
    r record;
BEGIN
    SELECT * INTO e FROM fDocPost('CONS', 'cons', 'consd', 'consno', p_consno, 'consstatus', 0);
    IF e.errno <> 0 THEN
        RETURN QUERY SELECT e.errno, e.errmsg;
        RETURN;
    END IF;
    UPDATE consd SET conv = fQtyZToQty1(itemid, 1, unit)
     WHERE consno = p_consno AND conv IS NULL AND itemid IS NOT NULL;
    UPDATE cons SET active = coalesce(active, true) WHERE consno = p_consno;
    FOR r IN SELECT d.itemid, coalesce(d.whid, m.whid) AS whid, d.pid,
                    coalesce(d.qtyxsellin, d.qtysellin * coalesce(d.conv, 1)) AS qty
               FROM consd d JOIN cons m ON m.consno = d.consno
              WHERE d.consno = p_consno AND d.itemid IS NOT NULL LOOP
        PERFORM fStockMove('CONS', p_consno, r.itemid, r.whid, r.pid, -r.qty);
    END LOOP;
    PERFORM fConsQty(p_consno);
    RETURN QUERY SELECT 0, ''::varchar;
END $$;
CREATE FUNCTION spCons_Void(p_consno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    SELECT * FROM fDocVoid('CONS', 'cons', 'consno', p_consno, 'consstatus',
                           'consd', 'socons', 'cons');
$$;
-- a consignment return brings the goods back from the customer
CREATE FUNCTION spCRet_New(p_cretno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
DECLARE
    e record;
BEGIN
    SELECT * INTO e FROM fDocPost('CRET', 'cret', 'cretd', 'cretno', p_cretno, 'cretstatus', 1);
    PERFORM fConsQty(consno) FROM cretd WHERE cretno = p_cretno AND consno IS NOT NULL
      GROUP BY consno;
    RETURN QUERY SELECT e.errno, e.errmsg;
END $$;
CREATE FUNCTION spCRet_Void(p_cretno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
DECLARE
    e record;
BEGIN
    SELECT * INTO e FROM fDocVoid('CRET', 'cret', 'cretno', p_cretno, 'cretstatus');
    PERFORM fConsQty(consno) FROM cretd WHERE cretno = p_cretno AND consno IS NOT NULL
      GROUP BY consno;
    PERFORM fDocRemove('cretno', p_cretno, 'cretd', 'cret');
    RETURN QUERY SELECT e.errno, e.errmsg;
END $$;

-- CRM: a partner log is kept as saved (its number comes from the program); void takes it out
CREATE FUNCTION spBPLog_New(p_bplogno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    SELECT CASE WHEN EXISTS (SELECT 1 FROM bplog WHERE bplogno = p_bplogno) THEN 0 ELSE 1 END,
           CASE WHEN EXISTS (SELECT 1 FROM bplog WHERE bplogno = p_bplogno) THEN ''
                ELSE 'Nomor ' || p_bplogno || ' tidak ditemukan' END::varchar;
$$;
CREATE FUNCTION spBPLog_Void(p_bplogno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    DELETE FROM bplog WHERE bplogno = p_bplogno;
    SELECT 0, ''::varchar;
$$;
-- CRM to-do (DlgTodoNote, TodoNoteTrans): kept as saved; void takes it out
CREATE FUNCTION spTodo_Void(p_todono varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    DELETE FROM todo WHERE todono = p_todono;
    SELECT 0, ''::varchar;
$$;

-- Recurring schedules (Master > Recurring): the schedule and its dates are saved as the program
-- makes them (its number comes from the program); void takes them out
CREATE FUNCTION spRecurring_New(p_recurno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    SELECT CASE WHEN EXISTS (SELECT 1 FROM recur WHERE recurno = p_recurno) THEN 0 ELSE 1 END,
           CASE WHEN EXISTS (SELECT 1 FROM recur WHERE recurno = p_recurno) THEN ''
                ELSE 'Nomor ' || p_recurno || ' tidak ditemukan' END::varchar;
$$;
CREATE FUNCTION spRecurring_Void(p_recurno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    PERFORM fDocRemove('recurno', p_recurno, 'recurd', 'recur');
    RETURN QUERY SELECT 0, ''::varchar;
END $$;
-- a document made from a schedule's date marks that date done (its number, note and total); its
-- void (number and note null, executed false) marks it open again; the schedule is finished when
-- every date is done
CREATE FUNCTION spRecurring_Update(p_newno varchar, p_newdesc varchar, p_recurno varchar,
                                   p_recurdno smallint, p_executed boolean, p_total numeric)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    UPDATE recurd SET recurdref = p_newno, recurddesc = p_newdesc, executed = p_executed,
                      recurdtotal = coalesce(p_total, recurdtotal)
     WHERE recurno = p_recurno AND recurdno = p_recurdno;
    UPDATE recur r SET finished = NOT EXISTS (SELECT 1 FROM recurd d WHERE d.recurno = r.recurno
                                                 AND d.executed IS NOT TRUE)
     WHERE recurno = p_recurno;
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

-- fBPGrpIn(bpid, bpgrpid): the partner stands in the group or in one of its subgroups (upbpgrpid)
CREATE FUNCTION fBPGrpIn(p_bpid varchar, p_bpgrpid varchar)
RETURNS boolean LANGUAGE sql STABLE AS $$
    WITH RECURSIVE g AS (SELECT bpgrpid FROM bpgrp WHERE bpgrpid = p_bpgrpid
                         UNION SELECT c.bpgrpid FROM bpgrp c JOIN g ON c.upbpgrpid = g.bpgrpid)
    SELECT EXISTS (SELECT 1 FROM bp WHERE bpid = p_bpid AND bpgrpid IN (SELECT bpgrpid FROM g));
$$;
-- fItGrpIn(itemid, itgrpid): the item stands in the group or in one of its subgroups (upitgrpid)
CREATE FUNCTION fItGrpIn(p_itemid varchar, p_itgrpid varchar)
RETURNS boolean LANGUAGE sql STABLE AS $$
    WITH RECURSIVE g AS (SELECT itgrpid FROM itgrp WHERE itgrpid = p_itgrpid
                         UNION SELECT c.itgrpid FROM itgrp c JOIN g ON c.upitgrpid = g.itgrpid)
    SELECT EXISTS (SELECT 1 FROM item WHERE itemid = p_itemid AND itgrpid IN (SELECT itgrpid FROM g));
$$;
-- fBnsOpen(date, bpid, titemtype): the active bonus schemes of that kind (ITEM, TOTAMT, GROUP,
-- BRAND) on the date for the partner (tbptype ALL, BPID its own, BPGRP its group)
CREATE FUNCTION fBnsOpen(p_date date, p_bpid varchar, p_titemtype varchar)
RETURNS SETOF bns LANGUAGE sql STABLE AS $$
    SELECT * FROM bns b
     WHERE b.active AND b.titemtype = p_titemtype AND p_date BETWEEN b.startdate AND b.enddate
       AND (b.tbptype = 'ALL' OR (b.tbptype = 'BPID' AND b.custid = p_bpid)
            OR (b.tbptype = 'BPGRP' AND fBPGrpIn(p_bpid, b.bpgrpid)));
$$;
-- fBnsTotal(saledate, bpid, total): the invoice-total scheme (TOTAMT) the sale's total reaches
-- (minamt), the highest first; multi is how many times it is reached (ismulti), else 1
CREATE FUNCTION fBnsTotal(p_saledate date, p_bpid varchar, p_total numeric)
RETURNS TABLE (bnsno varchar, multi numeric) LANGUAGE sql STABLE AS $$
    SELECT b.bnsno, CASE WHEN b.ismulti THEN floor(p_total / b.minamt) ELSE 1 END
      FROM fBnsOpen(p_saledate, p_bpid, 'TOTAMT') b
     WHERE b.minamt > 0 AND p_total >= b.minamt
     ORDER BY b.minamt DESC, b.bnsno LIMIT 1;
$$;
-- fBnsItGrp(saledate, bpid, itemids): the item-group schemes (GROUP) of the sale's items, a row per
-- item of the group when the scheme multiplies (ismulti), else one (SaleTrans counts the rows)
CREATE FUNCTION fBnsItGrp(p_saledate date, p_bpid varchar, p_itemids text[])
RETURNS TABLE (bnsno varchar) LANGUAGE sql STABLE AS $$
    SELECT b.bnsno FROM fBnsOpen(p_saledate, p_bpid, 'GROUP') b
      JOIN unnest(p_itemids) i(itemid) ON fItGrpIn(i.itemid, b.itgrpid)
     WHERE b.ismulti
    UNION ALL
    SELECT b.bnsno FROM fBnsOpen(p_saledate, p_bpid, 'GROUP') b
     WHERE b.ismulti IS NOT TRUE AND EXISTS (SELECT 1 FROM unnest(p_itemids) i(itemid)
                                               WHERE fItGrpIn(i.itemid, b.itgrpid));
$$;
-- fBnsBrand(saledate, bpid, itemids): the same for the brand schemes (BRAND) of the sale's items
CREATE FUNCTION fBnsBrand(p_saledate date, p_bpid varchar, p_itemids text[])
RETURNS TABLE (bnsno varchar) LANGUAGE sql STABLE AS $$
    SELECT b.bnsno FROM fBnsOpen(p_saledate, p_bpid, 'BRAND') b
      JOIN item t ON t.itemid = ANY (p_itemids) AND t.brandid = b.brandid
     WHERE b.ismulti
    UNION ALL
    SELECT b.bnsno FROM fBnsOpen(p_saledate, p_bpid, 'BRAND') b
     WHERE b.ismulti IS NOT TRUE AND EXISTS (SELECT 1 FROM item t
                                               WHERE t.itemid = ANY (p_itemids) AND t.brandid = b.brandid);
$$;

-- a sale (and a point-of-sale sale) takes out the lines not delivered before (no delino) and not
-- taken from a consignment (no consno: the consignment's balance counts them); a line without its
-- unit's conversion (SaleD leaves conv to the database) gets it, as the point rules count the sold
-- quantity in the first unit (saled.qty * saled.conv); the orders it sells from count those lines
-- as delivered, the deliveries it invoices turn invoiced; a cash sale (termtype 'C', paid at the
-- till or into its cash account) is paid in full on its date (paidamt total, paystatus 'F',
-- settledate, as SaleTrans.paidamtCalc sets them), another owes its total (paidamt 0, paystatus 'N');
-- a stock line without a cost (or -1, as the forms mark one unknown) takes its warehouse's
-- average cost. Its journal (fJnlDoc): the receivable (the cash account of a cash sale) takes the
-- total, the sales discount its amount, freight and sale tax (the account of the sale's tax or of
-- its lines' tax) are credited, each line's sales account its subtotal (less its tax when prices
-- hold the tax), all times the exchange rate; a stock line
-- not delivered before (a delivery took its cost) moves its cost from inventory to cost of goods
-- (a consignment line too: the consigned goods stay in inventory until sold). Accounts the sale
-- does not name come from the customer, cash, tax and item, then AccDefa (defa). What a cash
-- sale took by card at the till (salecrcv DC/CC) goes to the account of the cash its EDC names;
-- the lines of an opening receivable (saletype B) go to AccDefa BEGBAL, with no cost.
-- A draft (the POS's Simpan Draft) posts nothing until it is saved not draft
CREATE FUNCTION spSale_New(p_saleno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
DECLARE
    m record;
    x numeric;
    v_accs varchar[];
    v_amts numeric[];
    v_card numeric;
BEGIN
    IF EXISTS (SELECT 1 FROM sale WHERE saleno = p_saleno AND isdraft) THEN
        RETURN QUERY SELECT 0, ''::varchar;
        RETURN;
    END IF;
    UPDATE saled SET conv = fQtyZToQty1(itemid, 1, unit)
     WHERE saleno = p_saleno AND conv IS NULL AND itemid IS NOT NULL;
    UPDATE saled d SET cost = fUnitCost(d.itemid, coalesce(nullif(d.whid, ''), s.whid), d.pid, i.unit1)
      FROM sale s, item i
     WHERE d.saleno = p_saleno AND s.saleno = d.saleno AND i.itemid = d.itemid
       AND i.isstock IS NOT FALSE AND coalesce(d.cost, 0) <= 0;
    PERFORM fConsQty(consno) FROM saled WHERE saleno = p_saleno AND consno IS NOT NULL
     GROUP BY consno;
    RETURN QUERY SELECT * FROM fDocPost('SALE', 'sale', 'saled', 'saleno', p_saleno, 'salestatus', -1,
                                        'd.delino IS NULL AND d.consno IS NULL');
    UPDATE sale SET paidamt = coalesce(paidamt, 0), paystatus = coalesce(paystatus, 'N')
     WHERE saleno = p_saleno AND termtype IS DISTINCT FROM 'C';
    UPDATE sale SET paidamt = total, paystatus = 'F', settledate = saledate
     WHERE saleno = p_saleno AND termtype = 'C';
    PERFORM fSOUpdate(sono) FROM (SELECT DISTINCT sono FROM saled WHERE saleno = p_saleno AND sono IS NOT NULL) s;
    PERFORM fDeliUpdate(delino) FROM (SELECT DISTINCT delino FROM saled WHERE saleno = p_saleno AND delino IS NOT NULL) s;
    SELECT * INTO m FROM sale WHERE saleno = p_saleno AND salestatus IS DISTINCT FROM 'V';
    IF FOUND THEN
        x := coalesce(nullif(m.excrate, 0), 1);
        SELECT array_agg(u.acc ORDER BY d.saledno, u.pos), array_agg(u.amt ORDER BY d.saledno, u.pos)
          INTO v_accs, v_amts
          FROM saled d LEFT JOIN item i ON i.itemid = d.itemid
         CROSS JOIN LATERAL (SELECT CASE WHEN d.delino IS NULL AND i.isstock IS NOT FALSE AND m.saletype IS DISTINCT FROM 'B'
                                         THEN d.cost * coalesce(nullif(d.qtyx, 0), d.qty * coalesce(d.conv, 1)) END AS c) g
         CROSS JOIN LATERAL unnest(
                ARRAY[CASE WHEN m.saletype = 'B' THEN fJnlDefa('BEGBAL', m.crcid)
                           ELSE coalesce(nullif(i.accsale, ''), fJnlDefa('ACCSALE', NULL)) END,
                      coalesce(nullif(i.acccost, ''), fJnlDefa('ACCCOST', NULL)),
                      coalesce(nullif(i.accinv, ''), fJnlDefa('ACCINV', NULL))]::varchar[],
                ARRAY[-(coalesce(d.subtotal, 0) - CASE WHEN m.taxinc THEN coalesce(d.totaltaxamt, 0) ELSE 0 END) * x,
                      g.c, -g.c]) WITH ORDINALITY u(acc, amt, pos)
         WHERE d.saleno = p_saleno;
        SELECT coalesce(sum(c.rcvamt), 0), v_accs || array_agg(k.accno),
               v_amts || array_agg(c.rcvamt * x) INTO v_card, v_accs, v_amts
          FROM salecrcv c JOIN cash k ON k.cashid = c.cashid
         WHERE c.saleno = p_saleno AND c.rcvtype IN ('DC', 'CC') AND m.termtype = 'C'
           AND nullif(k.accno, '') IS NOT NULL;
        PERFORM fJnlDoc('SALE', p_saleno, m.saledate, m.salenote, m.branchid,
            ARRAY[CASE WHEN m.termtype = 'C'
                       THEN coalesce(nullif(m.acccash, ''), (SELECT accno FROM cash WHERE cashid = m.cashid),
                                     fJnlDefa('ACCCASH', NULL))
                       ELSE coalesce(nullif(m.accar, ''), fJnlPartnerAcc('AR', m.custid, m.crcid)) END,
                  coalesce(nullif(m.accsdisc, ''), fJnlDefa('SALEDISC', NULL)),
                  coalesce(nullif(m.accfreight, ''), fJnlDefa('SALEFREIGHT', NULL)),
                  coalesce((SELECT accsaletax FROM tax WHERE taxid = m.taxid),
                           (SELECT max(t.accsaletax) FROM saled d JOIN tax t ON t.taxid = d.taxid
                             WHERE d.saleno = p_saleno),
                           fJnlDefa('SALETAX', NULL))]::varchar[] || v_accs,
            ARRAY[(m.total - v_card) * x, m.discamt * x, -m.freight * x, -m.taxamt * x]::numeric[] || v_amts);
    END IF;
    PERFORM fCashMovePost('SALE', p_saleno);
END $$;
CREATE FUNCTION spSale_New_POS(p_saleno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    SELECT * FROM spSale_New(p_saleno);
$$;
CREATE FUNCTION spSale_Void(p_saleno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    RETURN QUERY SELECT * FROM fDocVoid('SALE', 'sale', 'saleno', p_saleno, 'salestatus');
    PERFORM fConsQty(consno) FROM saled WHERE saleno = p_saleno AND consno IS NOT NULL
     GROUP BY consno;
    PERFORM fSOUpdate(sono) FROM (SELECT DISTINCT sono FROM saled WHERE saleno = p_saleno AND sono IS NOT NULL) s;
    PERFORM fDeliUpdate(delino) FROM (SELECT DISTINCT delino FROM saled WHERE saleno = p_saleno AND delino IS NOT NULL) s;
    PERFORM fDocRemove('saleno', p_saleno, 'saled', 'sosale', 'delisale', 'salebns', 'conssale',
                       'salecrcv', 'poinsale', 'salepoin', 'salepoind', 'sale');
    PERFORM fCashMovePost('SALE', p_saleno);
END $$;

-- a sale of fixed assets (Penjualan Aktiva Tetap, SaleFATrans: sale with lines in saledfa): paid
-- and owed as a sale; each asset sold leaves the books as a write-off does (no longer active, book
-- value 0; the void gives it back). Its journal (fJnlDoc): the receivable (cash of a cash term) the
-- total, discount, freight and sale tax as a sale's; per asset its accumulated depreciation debited
-- and its cost credited on the asset's (else its group's) accounts, and the price less the book
-- value to the sale's gain/loss account (accloss, else AccDefa LRSALEFA)
CREATE FUNCTION spSaleFA_New(p_saleno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
DECLARE
    m record;
    x numeric;
    v_accs varchar[];
    v_amts numeric[];
BEGIN
    SELECT * INTO m FROM sale WHERE saleno = p_saleno;
    IF NOT FOUND THEN
        RETURN QUERY SELECT 1, ('Nomor ' || p_saleno || ' tidak ditemukan')::varchar;
        RETURN;
    ELSIF m.salestatus = 'V' THEN
        RETURN QUERY SELECT 2, ('Nomor ' || p_saleno || ' sudah void')::varchar;
        RETURN;
    END IF;
    UPDATE sale SET salestatus = coalesce(salestatus, 'N'),
           paidamt = CASE WHEN termtype = 'C' THEN total ELSE coalesce(paidamt, 0) END,
           paystatus = CASE WHEN termtype = 'C' THEN 'F' ELSE coalesce(paystatus, 'N') END,
           settledate = CASE WHEN termtype = 'C' THEN saledate ELSE settledate END
     WHERE saleno = p_saleno;
    x := coalesce(nullif(m.excrate, 0), 1);
    SELECT array_agg(u.acc ORDER BY d.saledfano, u.pos), array_agg(u.amt ORDER BY d.saledfano, u.pos)
      INTO v_accs, v_amts
      FROM saledfa d JOIN fa ON fa.faid = d.faid LEFT JOIN fagrp g ON g.fagrpid = fa.fagrpid
     CROSS JOIN LATERAL unnest(
            ARRAY[coalesce(fa.accaccum, g.accaccum), coalesce(fa.accasset, g.accasset),
                  coalesce(nullif(m.accloss, ''), fJnlDefa('LRSALEFA', NULL))]::varchar[],
            ARRAY[coalesce(fa.accumcost, 0), -coalesce(fa.acqcost, 0),
                  coalesce(fa.acqcost, 0) - coalesce(fa.accumcost, 0)
                  - (coalesce(d.subtotal, 0) - CASE WHEN m.taxinc THEN coalesce(d.totaltaxamt, 0) ELSE 0 END) * x])
            WITH ORDINALITY u(acc, amt, pos)
     WHERE d.saleno = p_saleno;
    UPDATE fa SET fabv = 0, active = false FROM saledfa d WHERE d.saleno = p_saleno AND fa.faid = d.faid;
    PERFORM fJnlDoc('SALEFA', p_saleno, m.saledate, m.salenote, m.branchid,
        ARRAY[CASE WHEN m.termtype = 'C'
                   THEN coalesce(nullif(m.acccash, ''), (SELECT accno FROM cash WHERE cashid = m.cashid),
                                 fJnlDefa('ACCCASH', NULL))
                   ELSE coalesce(nullif(m.accar, ''), fJnlPartnerAcc('AR', m.custid, m.crcid)) END,
              coalesce(nullif(m.accsdisc, ''), fJnlDefa('SALEDISC', NULL)),
              coalesce(nullif(m.accfreight, ''), fJnlDefa('SALEFREIGHT', NULL)),
              coalesce((SELECT accsaletax FROM tax WHERE taxid = m.taxid),
                       (SELECT max(t.accsaletax) FROM saledfa d JOIN tax t ON t.taxid = d.taxid
                         WHERE d.saleno = p_saleno),
                       fJnlDefa('SALETAX', NULL))]::varchar[] || v_accs,
        ARRAY[coalesce(m.total, 0) * x, coalesce(m.discamt, 0) * x, -coalesce(m.freight, 0) * x,
              -coalesce(m.taxamt, 0) * x]::numeric[] || v_amts);
    PERFORM fCashMovePost('SALEFA', p_saleno);
    RETURN QUERY SELECT 0, ''::varchar;
END $$;
CREATE FUNCTION spSaleFA_Void(p_saleno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    UPDATE fa SET active = true, fabv = coalesce(fa.acqcost, 0) - coalesce(fa.accumcost, 0)
      FROM saledfa d WHERE d.saleno = p_saleno AND fa.faid = d.faid;
    RETURN QUERY SELECT * FROM fDocVoid('SALEFA', 'sale', 'saleno', p_saleno, 'salestatus',
                                        'saledfa', 'sale');
    PERFORM fCashMovePost('SALEFA', p_saleno);
END $$;

-- spLimitSaleCost(date): the sales already saved (not void) in the month of the date, to which
-- SaleTrans adds the sale being saved before it checks the UKM editions' sales cap
CREATE FUNCTION spLimitSaleCost(p_date date)
RETURNS numeric LANGUAGE sql AS $$
    SELECT coalesce(sum(subtotal), 0) FROM sale
     WHERE date_trunc('month', saledate) = date_trunc('month', p_date)
       AND coalesce(salestatus, '') <> 'V';
$$;

-- a sales return brings the goods back
-- (a line without warehouse, as one taken from a sale whose lines name none, comes back to the
-- warehouse of its sale) at the cost its sale line took (else the warehouse's average cost).
-- Its journal (fJnlDoc) is the sale's turned round: the receivable (the cash account of a cash
-- return) is credited with the total, the sales discount credited, freight and sale tax debited,
-- each line's sales return account debited with its subtotal, and its cost goes from cost of
-- goods back to inventory
CREATE FUNCTION spSRet_New(p_sretno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
DECLARE
    m record;
    x numeric;
    v_accs varchar[];
    v_amts numeric[];
BEGIN
    UPDATE sretd SET conv = fQtyZToQty1(itemid, 1, unit)
     WHERE sretno = p_sretno AND conv IS NULL AND itemid IS NOT NULL;
    UPDATE sretd d SET whid = s.whid FROM sale s
     WHERE d.sretno = p_sretno AND nullif(d.whid, '') IS NULL AND s.saleno = d.saleno;
    UPDATE sretd d SET cost = coalesce((SELECT l.cost FROM saled l WHERE l.saleno = d.saleno
                                           AND l.saledno = d.saledno AND l.cost > 0),
                                       fUnitCost(d.itemid, coalesce(nullif(d.whid, ''), r.whid), d.pid, i.unit1))
      FROM sret r, item i
     WHERE d.sretno = p_sretno AND r.sretno = d.sretno AND i.itemid = d.itemid
       AND i.isstock IS NOT FALSE AND coalesce(d.cost, 0) <= 0;
    RETURN QUERY SELECT * FROM fDocPost('SRET', 'sret', 'sretd', 'sretno', p_sretno, 'sretstatus', 1, 'true',
                                        'd.cost * coalesce(nullif(d.qtyx, 0), d.qty * coalesce(d.conv, 1))');
    SELECT * INTO m FROM sret WHERE sretno = p_sretno AND sretstatus IS DISTINCT FROM 'V';
    IF FOUND THEN
        x := coalesce(nullif(m.excrate, 0), 1);
        SELECT array_agg(u.acc ORDER BY d.sretdno, u.pos), array_agg(u.amt ORDER BY d.sretdno, u.pos)
          INTO v_accs, v_amts
          FROM sretd d LEFT JOIN item i ON i.itemid = d.itemid
         CROSS JOIN LATERAL (SELECT CASE WHEN i.isstock IS NOT FALSE
                                         THEN d.cost * coalesce(nullif(d.qtyx, 0), d.qty * coalesce(d.conv, 1)) END AS c) g
         CROSS JOIN LATERAL unnest(
                ARRAY[coalesce(nullif(i.accsret, ''), fJnlDefa('ACCSRET', NULL)),
                      coalesce(nullif(i.accinv, ''), fJnlDefa('ACCINV', NULL)),
                      coalesce(nullif(i.acccost, ''), fJnlDefa('ACCCOST', NULL))]::varchar[],
                ARRAY[(coalesce(d.subtotal, 0) - CASE WHEN m.taxinc THEN coalesce(d.totaltaxamt, 0) ELSE 0 END) * x,
                      g.c, -g.c]) WITH ORDINALITY u(acc, amt, pos)
         WHERE d.sretno = p_sretno;
        PERFORM fJnlDoc('SRET', p_sretno, m.sretdate, m.sretnote, m.branchid,
            ARRAY[CASE WHEN m.termtype = 'C'
                       THEN coalesce((SELECT accno FROM cash WHERE cashid = m.cashid),
                                     fJnlDefa('ACCCASH', NULL))
                       ELSE fJnlPartnerAcc('AR', m.custid, m.crcid) END,
                  coalesce(nullif(m.accsdisc, ''), fJnlDefa('SALEDISC', NULL)),
                  coalesce(nullif(m.accfreight, ''), fJnlDefa('SALEFREIGHT', NULL)),
                  coalesce((SELECT accsaletax FROM tax WHERE taxid = m.taxid),
                           (SELECT max(t.accsaletax) FROM sretd d JOIN tax t ON t.taxid = d.taxid
                             WHERE d.sretno = p_sretno),
                           fJnlDefa('SALETAX', NULL))]::varchar[] || v_accs,
            ARRAY[-m.total * x, -m.discamt * x, m.freight * x, m.taxamt * x]::numeric[] || v_amts);
    END IF;
    PERFORM fCashMovePost('SRET', p_sretno);
END $$;
CREATE FUNCTION spSRet_Void(p_sretno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    DELETE FROM casha WHERE reftype = 'SRET' AND refno = p_sretno AND isautogen;
    SELECT * FROM fDocVoid('SRET', 'sret', 'sretno', p_sretno, 'sretstatus',
                           'sretd', 'sretdeli', 'sret');
$$;

-- The sales orders a delivery, a delivery order or a sale comes from, as one text (the browses
-- and the pick lists show and search it)
CREATE FUNCTION fSODeli(p_delino varchar) RETURNS varchar LANGUAGE sql STABLE AS $$
    SELECT string_agg(DISTINCT sono, ', ') FROM delid WHERE delino = p_delino AND sono IS NOT NULL;
$$;
CREATE FUNCTION fSODeO(p_deono varchar) RETURNS varchar LANGUAGE sql STABLE AS $$
    SELECT string_agg(DISTINCT sono, ', ') FROM deod WHERE deono = p_deono AND sono IS NOT NULL;
$$;
CREATE FUNCTION fSOSale(p_saleno varchar) RETURNS varchar LANGUAGE sql STABLE AS $$
    SELECT string_agg(DISTINCT sono, ', ') FROM (SELECT sono FROM saled WHERE saleno = p_saleno
        UNION SELECT sono FROM sosale WHERE saleno = p_saleno) s WHERE sono IS NOT NULL;
$$;
-- True when a sale sells consigned goods (made from a consignment)
CREATE FUNCTION fSaleUseCons(p_saleno varchar) RETURNS boolean LANGUAGE sql STABLE AS $$
    SELECT EXISTS (SELECT 1 FROM conssale WHERE saleno = p_saleno)
        OR EXISTS (SELECT 1 FROM saled WHERE saleno = p_saleno AND consno IS NOT NULL)
        OR EXISTS (SELECT 1 FROM sale WHERE saleno = p_saleno AND consno IS NOT NULL);
$$;
-- Open sales order quantity per item against the stock (FrmBrowseSO's stock analysis), for
-- orders in a period, of a customer, sales rep, request period, status ('N', 'P', 'F', 'UF' not
-- full) and branch; a null argument filters nothing
CREATE FUNCTION fSODO_Stock(p_start date, p_end date, p_custid varchar, p_srepid varchar,
        p_reqstart date, p_reqend date, p_status varchar, p_branchid varchar)
RETURNS TABLE (itemid varchar, itemdesc varchar, qtyso numeric, qtystock numeric) LANGUAGE sql STABLE AS $$
    SELECT i.itemid, i.itemdesc, o.qtyso,
           coalesce((SELECT sum(k.qty) FROM stock k WHERE k.itemid = i.itemid), 0)
      FROM (SELECT d.itemid, sum(fQtyZToQty1(d.itemid, d.qty, d.unit) - coalesce(d.qtydelivered, 0)
                   - coalesce(d.qtybo, 0)) AS qtyso
              FROM so m JOIN sod d ON d.sono = m.sono
             WHERE m.isdraft IS NOT TRUE AND m.active IS NOT FALSE AND m.sostatus IS DISTINCT FROM 'V'
               AND (p_start IS NULL OR m.sodate BETWEEN p_start AND p_end)
               AND (p_custid IS NULL OR m.custid = p_custid)
               AND (p_srepid IS NULL OR m.srepid = p_srepid)
               AND (p_reqstart IS NULL OR d.reqdate BETWEEN p_reqstart AND p_reqend)
               AND (p_status IS NULL OR (p_status = 'UF' AND m.sostatus <> 'F') OR m.sostatus = p_status)
               AND (p_branchid IS NULL OR m.branchid = p_branchid)
             GROUP BY d.itemid) o
      JOIN item i ON i.itemid = o.itemid;
$$;

-- a rental (plug-in pluginpersewaan): its status, and (but for a draft) its sale, which FrmRent's Pelunasan
-- Pembayaran pays (SaleRent finds it by refno): the rental's customer, terms, currency and totals,
-- a line per rental line at its price for its days (prices and discount times qtyday, the subtotal
-- the rental line's), posted by spSale_New. The rented goods stay in the rental stock (stockrent):
-- each sale line names its rental line as its delivery (delino, delidno), so the sale moves no
-- stock and books no cost. Its void takes the sale back
CREATE FUNCTION spRent_new(p_rentno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
DECLARE
    v_saleno varchar;
BEGIN
    RETURN QUERY SELECT * FROM fDocPost('RENT', 'rent', 'rentd', 'rentno', p_rentno, 'rentstatus', 0);
    SELECT fTransNoGet('SALE', rentdate, branchid) INTO v_saleno FROM rent
     WHERE rentno = p_rentno AND isdraft IS NOT TRUE AND rentstatus IS DISTINCT FROM 'V';
    IF v_saleno IS NULL THEN
        RETURN;
    END IF;
    INSERT INTO sale (saleno, saledate, saletype, custid, termtype, duedays, discdays, istaxed, taxinc,
                      billto, shipto, cashid, taxid, empid, srepid, whid, docno, crcid, excrate, fisrate,
                      total, subtotal, discexp, discamt, taxamt, freight, others, salenote, isautogen,
                      reftype, refno, perid, branchid, isdraft, basesubtotal, basetaxamt, basftaxamt,
                      basediscamt, basetotal, crtby, crtdate)
    SELECT v_saleno, rentdate, 'S', custid, termtype, duedays, discdays, istaxed, taxinc, billto,
           shipto, cashid, taxid, empid, srepid, whid, docno, crcid, excrate, fisrate, total,
           subtotal, discexp, discamt, taxamt, freight, others, rentnote, true, 'RENT', rentno,
           perid, branchid, false, basesubtotal, basetaxamt, basftaxamt, basediscamt, basetotal,
           crtby, crtdate
      FROM rent WHERE rentno = p_rentno;
    INSERT INTO saled (saleno, saledno, whid, itemid, itemdesc, pid, qty, unit, listprice, baseprice,
                       conv, qtyx, discamt, disc2amt, taxid, taxamt, srepid, subtotal, delino, delidno,
                       deptid, prjid, salednote, taxableamt, totaltaxamt, totaldiscamt, totaldisc2amt,
                       basesubtotal, basetotaltaxamt, basftotaltaxamt)
    SELECT v_saleno, rentdno, whid, itemid, itemdesc, pid, qty, unit, listprice * coalesce(qtyday, 1),
           baseprice * coalesce(qtyday, 1), conv, qtyx, discamt * coalesce(qtyday, 1), disc2amt,
           taxid, taxamt, srepid, subtotal, rentno, rentdno, deptid, prjid, rentdnote, taxableamt,
           totaltaxamt, totaldiscamt, totaldisc2amt, basesubtotal, basetotaltaxamt, basftotaltaxamt
      FROM rentd WHERE rentno = p_rentno;
    PERFORM spSale_New(v_saleno);
END $$;
CREATE FUNCTION spRent_Void(p_rentno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    SELECT spSale_Void(saleno) FROM sale WHERE reftype = 'RENT' AND refno = p_rentno;
    SELECT * FROM fDocVoid('RENT', 'rent', 'rentno', p_rentno, 'rentstatus', 'rentd', 'rent');
$$;

-- spPOS_Start(posid, posshift, usrid, modal): opens a cashier session (posses) of the terminal
-- with its opening cash, numbered by fTransNoGet('POSSES'); refused while one is still open
CREATE FUNCTION spPOS_Start(p_posid varchar, p_posshift varchar, p_usrid varchar, p_modal numeric)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    IF EXISTS (SELECT 1 FROM posses WHERE posid = p_posid AND endtime IS NULL) THEN
        RETURN QUERY SELECT 1, ('Kasir ' || p_posid || ' masih terbuka')::varchar;
        RETURN;
    END IF;
    INSERT INTO posses (possesno, empid, usrid, posid, possesdate, shift, starttime, startbal,
                        totin, totout, iscollect)
    SELECT t.transno, (SELECT empid FROM usr WHERE usrid = p_usrid), p_usrid, p_posid, current_date,
           p_posshift, now()::timestamp, coalesce(p_modal, 0), 0, 0, false
      FROM fTransNoGet('POSSES') t;
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

-- spPoSSes_Update(possesno, rcvamt, chgamt): a point-of-sale payment saved in the session adds
-- the cash received to its money in and the change given back to its money out
CREATE FUNCTION spPoSSes_Update(p_possesno varchar, p_rcvamt numeric, p_chgamt numeric)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    UPDATE posses SET totin = coalesce(totin, 0) + coalesce(p_rcvamt, 0),
                      totout = coalesce(totout, 0) + coalesce(p_chgamt, 0)
     WHERE possesno = p_possesno;
    SELECT 0, ''::varchar;
$$;
-- spPoS_Collect(possesno): the cash transfer that takes a session's cash marks it collected
CREATE FUNCTION spPoS_Collect(p_possesno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    UPDATE posses SET iscollect = true WHERE possesno = p_possesno;
    SELECT 0, ''::varchar;
$$;

-- a bill opened on an empty host (check in) seats the guests there: the host turns DINE
CREATE FUNCTION fBill_HostDine() RETURNS trigger LANGUAGE plpgsql AS $$
BEGIN
    UPDATE host SET hoststatuscode = 'DINE' WHERE hostid = NEW.hostid AND hoststatuscode = 'KSNG';
    RETURN NEW;
END $$;
CREATE TRIGGER bill_hostdine AFTER INSERT ON bill FOR EACH ROW EXECUTE FUNCTION fBill_HostDine();

-- Touch POS (restaurant) ----------------------------------------------------------------------

-- fSO_SendKitchen(sono, billno, woitype): an order's lines not sent yet go to the kitchens, one
-- hostwo per kitchen of the items (itemkitchen.kitchenno): woitype ORDER takes the lines ordered,
-- CANCEL the lines cancelled
CREATE FUNCTION fSO_SendKitchen(p_sono varchar, p_billno varchar, p_woitype varchar)
RETURNS void LANGUAGE plpgsql AS $$
DECLARE
    k record;
    v_wono varchar;
BEGIN
    FOR k IN SELECT DISTINCT ik.kitchenno
               FROM sod d LEFT JOIN itemkitchen ik ON ik.itemid = d.itemid
              WHERE d.sono = p_sono AND d.iscancel = (p_woitype = 'CANCEL')
                AND NOT EXISTS (SELECT 1 FROM hostwo w JOIN hostwod x ON x.wono = w.wono
                                 WHERE w.woitype = p_woitype AND x.sono = d.sono AND x.sodno = d.sodno) LOOP
        SELECT transno INTO v_wono FROM fTransNoGet('HOSTWO');
        INSERT INTO hostwo (wono, wodate, woitype, wostatus, kitchenno, billno, sono, hostid, srepid)
        SELECT v_wono, now()::timestamp, p_woitype, 'N', k.kitchenno, p_billno, p_sono,
               (SELECT hostid FROM bill WHERE billno = p_billno), s.srepid
          FROM so s WHERE s.sono = p_sono;
        INSERT INTO hostwod (wono, wodno, sono, sodno, itemid, itemdesc, qty, unit, ispacked, wodnote)
        SELECT v_wono, (row_number() OVER (ORDER BY d.sodno))::smallint, d.sono, d.sodno, d.itemid, d.itemdesc,
               d.qty, d.unit, d.ispacked, d.sodnote
          FROM sod d LEFT JOIN itemkitchen ik ON ik.itemid = d.itemid
         WHERE d.sono = p_sono AND d.iscancel = (p_woitype = 'CANCEL')
           AND ik.kitchenno IS NOT DISTINCT FROM k.kitchenno
           AND NOT EXISTS (SELECT 1 FROM hostwo w JOIN hostwod x ON x.wono = w.wono
                            WHERE w.woitype = p_woitype AND x.sono = d.sono AND x.sodno = d.sodno);
    END LOOP;
END $$;

-- spBillOrder_Cancel(billno, genwo): the lines of the bill's orders cancelled since (iscancel)
-- leave the bill's invoice to come; with genwo they go to the kitchens as CANCEL orders
CREATE FUNCTION spBillOrder_Cancel(p_billno varchar, p_genwo boolean)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
DECLARE
    r record;
BEGIN
    IF p_genwo THEN
        FOR r IN SELECT sono FROM billso WHERE billno = p_billno LOOP
            PERFORM fSO_SendKitchen(r.sono, p_billno, 'CANCEL');
        END LOOP;
    END IF;
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

-- the print server marks what it printed
CREATE FUNCTION spUpdatePrintHostWO(p_wono varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    UPDATE hostwo SET isprinted = true WHERE wono = p_wono;
    SELECT 0, ''::varchar;
$$;
CREATE FUNCTION spChecker_Update(p_checkerno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    UPDATE checker SET isprinted = true WHERE checkerno = p_checkerno;
    SELECT 0, ''::varchar;
$$;
CREATE FUNCTION spBillMove_Update(p_billmoveno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    UPDATE billmove SET isprinted = true WHERE billmoveno = p_billmoveno;
    SELECT 0, ''::varchar;
$$;

-- spDeli_New(delino, billno) of the touch POS (KIRIM MENU): the delivery joins the bill
-- (billdeli), its lines count as delivered on their order lines (sod.qtydelivered), then the
-- delivery is posted as any other
CREATE FUNCTION spDeli_New(p_delino varchar, p_billno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    IF p_billno IS NOT NULL THEN
        INSERT INTO billdeli (billno, delino) VALUES (p_billno, p_delino) ON CONFLICT DO NOTHING;
    END IF;
    UPDATE sod s SET qtydelivered = coalesce(s.qtydelivered, 0) + d.qty
      FROM (SELECT sono, sodno, sum(qty) AS qty FROM delid WHERE delino = p_delino GROUP BY sono, sodno) d
     WHERE s.sono = d.sono AND s.sodno = d.sodno;
    RETURN QUERY SELECT * FROM spDeli_New(p_delino);
END $$;

-- a voided delivery of a bill gives its lines back to be delivered
CREATE FUNCTION fBillDeli_Void() RETURNS trigger LANGUAGE plpgsql AS $$
BEGIN
    IF NEW.delistatus = 'V' AND OLD.delistatus IS DISTINCT FROM 'V'
       AND EXISTS (SELECT 1 FROM billdeli WHERE delino = NEW.delino) THEN
        UPDATE sod s SET qtydelivered = greatest(coalesce(s.qtydelivered, 0) - d.qty, 0)
          FROM (SELECT sono, sodno, sum(qty) AS qty FROM delid WHERE delino = NEW.delino GROUP BY sono, sodno) d
         WHERE s.sono = d.sono AND s.sodno = d.sodno;
    END IF;
    RETURN NEW;
END $$;
CREATE TRIGGER deli_billvoid AFTER UPDATE OF delistatus ON deli FOR EACH ROW EXECUTE FUNCTION fBillDeli_Void();

-- the invoice made for a bill (CETAK BILL) bills it: the bill PRINTBILL, its table BILL
CREATE FUNCTION fBillSale_Bill() RETURNS trigger LANGUAGE plpgsql AS $$
BEGIN
    UPDATE bill SET billstatus = 'PRINTBILL' WHERE billno = NEW.billno AND billstatus IN ('CHECKIN', 'ORDER');
    UPDATE host SET hoststatuscode = 'BILL'
     WHERE hostid = (SELECT hostid FROM bill WHERE billno = NEW.billno) AND hoststatuscode IN ('DINE', 'ORDER');
    RETURN NEW;
END $$;
CREATE TRIGGER billsale_bill AFTER INSERT ON billsale FOR EACH ROW EXECUTE FUNCTION fBillSale_Bill();

-- a bill whose invoices are all paid in full (sale.paystatus F, set by the receipt) is closed:
-- PAID, left now, its table free (KSNG) again
CREATE FUNCTION fSale_BillPaid() RETURNS trigger LANGUAGE plpgsql AS $$
DECLARE
    b record;
BEGIN
    IF NEW.paystatus IS DISTINCT FROM OLD.paystatus THEN
        FOR b IN SELECT bs.billno FROM billsale bs WHERE bs.saleno = NEW.saleno LOOP
            IF NOT EXISTS (SELECT 1 FROM billsale x JOIN sale s ON s.saleno = x.saleno
                            WHERE x.billno = b.billno AND s.salestatus IS DISTINCT FROM 'V'
                              AND s.paystatus IS DISTINCT FROM 'F') THEN
                UPDATE bill SET billstatus = 'PAID', leavetime = localtime WHERE billno = b.billno;
                UPDATE host SET hoststatuscode = 'KSNG'
                 WHERE hostid = (SELECT hostid FROM bill WHERE billno = b.billno);
            ELSE
                UPDATE bill SET billstatus = 'PRINTBILL', leavetime = NULL
                 WHERE billno = b.billno AND billstatus = 'PAID';
            END IF;
        END LOOP;
    END IF;
    RETURN NEW;
END $$;
CREATE TRIGGER sale_billpaid AFTER UPDATE OF paystatus ON sale FOR EACH ROW EXECUTE FUNCTION fSale_BillPaid();

-- spBill_Open(billno): a closed (paid) bill is opened again on its table, if the table is free
CREATE FUNCTION spBill_Open(p_billno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
DECLARE
    b bill%ROWTYPE;
BEGIN
    SELECT * INTO b FROM bill WHERE billno = p_billno;
    IF NOT FOUND THEN
        RETURN QUERY SELECT 1, ('Bill ' || p_billno || ' tidak ditemukan')::varchar;
        RETURN;
    ELSIF b.hostid IS NOT NULL AND EXISTS (SELECT 1 FROM bill WHERE hostid = b.hostid AND billno <> p_billno
                                                       AND leavetime IS NULL AND billtype = 'DI') THEN
        RETURN QUERY SELECT 2, 'Meja sudah terisi bill lain'::varchar;
        RETURN;
    END IF;
    UPDATE bill SET billstatus = CASE WHEN EXISTS (SELECT 1 FROM billsale WHERE billno = p_billno)
                                      THEN 'PRINTBILL' ELSE 'ORDER' END,
                    leavetime = NULL
     WHERE billno = p_billno;
    UPDATE host SET hoststatuscode = CASE WHEN EXISTS (SELECT 1 FROM billsale WHERE billno = p_billno)
                                          THEN 'BILL' ELSE 'ORDER' END
     WHERE hostid = b.hostid;
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

-- spBillSale_Void(billno, saleno): a voided invoice (VOID / CETAK > BILL > VOID; the sale's void
-- routine removes the sale) leaves its bill; a bill left without invoices goes back to ORDER, as
-- its table does, so CETAK BILL bills its orders again
CREATE FUNCTION spBillSale_Void(p_billno varchar, p_saleno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    DELETE FROM billsale WHERE billno = p_billno AND saleno = p_saleno;
    IF NOT EXISTS (SELECT 1 FROM billsale WHERE billno = p_billno) THEN
        UPDATE bill SET billstatus = 'ORDER' WHERE billno = p_billno AND billstatus = 'PRINTBILL';
        UPDATE host SET hoststatuscode = 'ORDER'
         WHERE hostid = (SELECT hostid FROM bill WHERE billno = p_billno) AND hoststatuscode = 'BILL';
    END IF;
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

-- a bill moved to another table (its hostid changed): the new table takes the old one's status,
-- the old one is free, and a move notice (billmove) is kept for the print server
CREATE FUNCTION fBill_HostMove() RETURNS trigger LANGUAGE plpgsql AS $$
BEGIN
    IF NEW.hostid IS DISTINCT FROM OLD.hostid AND OLD.hostid IS NOT NULL AND NEW.hostid IS NOT NULL THEN
        UPDATE host SET hoststatuscode = (SELECT hoststatuscode FROM host WHERE hostid = OLD.hostid)
         WHERE hostid = NEW.hostid;
        UPDATE host SET hoststatuscode = 'KSNG' WHERE hostid = OLD.hostid;
        INSERT INTO billmove (billmoveno, billno, hostidfrom, hostidto, movedate)
        SELECT transno, NEW.billno, OLD.hostid, NEW.hostid, now()::timestamp FROM fTransNoGet('BILLMOVE');
    END IF;
    RETURN NEW;
END $$;
CREATE TRIGGER bill_hostmove AFTER UPDATE OF hostid ON bill FOR EACH ROW EXECUTE FUNCTION fBill_HostMove();

-- fPossesRcvLine(possesno): what the sales of a cashier session received, one row per receipt
-- line: from the touch POS's receipts, not drafts (rcvd, rcvdmtd CASH, DBC, CRC, VOUC, change as a
-- negative CASH line) and from the point-of-sale payments (salecrcv, change CHG taken off the cash); the
-- kind as rcvtype CASH, DC, CC, VOUC, DP
CREATE FUNCTION fPossesRcvLine(p_possesno varchar)
RETURNS TABLE (saleno varchar, rcvno varchar, rcvtype varchar, edcid varchar, cashid varchar,
        note varchar, amt numeric) LANGUAGE sql STABLE AS $$
    SELECT s.saleno, r.rcvno,
           (CASE d.rcvdmtd WHEN 'DBC' THEN 'DC' WHEN 'CRC' THEN 'CC' ELSE d.rcvdmtd END)::varchar,
           d.edcid, d.cashid, d.rcvdnote, coalesce(d.rcvdamt, 0)
      FROM sale s
      JOIN spaid p ON p.reftype = 'SALE' AND p.refno = s.saleno
      JOIN rcv r ON r.rcvno = p.rcvno AND r.rcvstatus IS DISTINCT FROM 'V' AND r.isdraft IS NOT TRUE
      JOIN rcvd d ON d.rcvno = r.rcvno
     WHERE s.possesno = p_possesno AND s.salestatus IS DISTINCT FROM 'V'
       AND p.spaidno = (SELECT min(q.spaidno) FROM spaid q WHERE q.rcvno = r.rcvno AND q.reftype = 'SALE')
    UNION ALL
    SELECT s.saleno, NULL, (CASE c.rcvtype WHEN 'CHG' THEN 'CASH' ELSE c.rcvtype END)::varchar,
           c.edcid, c.cashid, c.cardno,
           CASE WHEN c.rcvtype = 'CHG' THEN -coalesce(c.rcvamt, 0) ELSE coalesce(c.rcvamt, 0) END
      FROM sale s JOIN salecrcv c ON c.saleno = s.saleno
     WHERE s.possesno = p_possesno AND s.salestatus IS DISTINCT FROM 'V';
$$;

-- fPossSaldo(possesno): what a cashier session received by kind (the cash net of change, the
-- down payments taken off as potongdp); with no argument, every session (joined on possesno)
CREATE FUNCTION fPossSaldo(p_possesno varchar)
RETURNS TABLE (possesno varchar, cash numeric, debit numeric, credit numeric, voucher numeric,
        potongdp numeric)
LANGUAGE sql STABLE AS $$
    SELECT p_possesno,
           coalesce(sum(amt) FILTER (WHERE rcvtype = 'CASH'), 0),
           coalesce(sum(amt) FILTER (WHERE rcvtype = 'DC'), 0),
           coalesce(sum(amt) FILTER (WHERE rcvtype = 'CC'), 0),
           coalesce(sum(amt) FILTER (WHERE rcvtype = 'VOUC'), 0),
           coalesce(sum(amt) FILTER (WHERE rcvtype = 'DP'), 0)
      FROM fPossesRcvLine(p_possesno);
$$;
CREATE FUNCTION fPossSaldo()
RETURNS TABLE (possesno varchar, cash numeric, debit numeric, credit numeric, voucher numeric,
        potongdp numeric)
LANGUAGE sql STABLE AS $$
    SELECT f.* FROM posses p CROSS JOIN LATERAL fPossSaldo(p.possesno) f;
$$;

-- fPossUseCrcv(possesno): whether the session's sales were paid otherwise than in cash (cards,
-- vouchers, down payments), which the shift report lists under the session
CREATE FUNCTION fPossUseCrcv(p_possesno varchar)
RETURNS boolean LANGUAGE sql STABLE AS $$
    SELECT EXISTS (SELECT 1 FROM fPossesRcvLine(p_possesno) WHERE rcvtype <> 'CASH');
$$;

-- fPossSaldoSRet(possesno): the sales returns made on the session's sales
CREATE FUNCTION fPossSaldoSRet(p_possesno varchar)
RETURNS numeric LANGUAGE sql STABLE AS $$
    SELECT coalesce(sum(r.total), 0) FROM sret r JOIN sale s ON s.saleno = r.saleno
     WHERE s.possesno = p_possesno AND r.sretstatus IS DISTINCT FROM 'V';
$$;

-- fPossesRcvAmt(possesno, rcvtype DC/CC/VOUC): the session's receipts of one kind by EDC
CREATE FUNCTION fPossesRcvAmt(p_possesno varchar, p_rcvtype varchar)
RETURNS TABLE (rcvtype varchar, edcid varchar, edcname varchar, rcvamt numeric, count bigint)
LANGUAGE sql STABLE AS $$
    SELECT l.rcvtype, l.edcid, e.edcname, sum(l.amt), count(*)
      FROM fPossesRcvLine(p_possesno) l LEFT JOIN edc e ON e.edcid = l.edcid
     WHERE l.rcvtype = p_rcvtype
     GROUP BY l.rcvtype, l.edcid, e.edcname
     ORDER BY l.edcid;
$$;

-- spPoS_End(posid): closes the terminal's open cashier session: ended now, totin the cash it
-- received (net of change), totout nothing paid out, endbal the cash in the drawer (opening
-- cash and totin)
CREATE FUNCTION spPoS_End(p_posid varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
DECLARE
    v_possesno varchar;
BEGIN
    SELECT possesno INTO v_possesno FROM posses
     WHERE posid = p_posid AND starttime IS NOT NULL AND endtime IS NULL ORDER BY starttime DESC LIMIT 1;
    IF v_possesno IS NULL THEN
        RETURN QUERY SELECT 1, ('Kasir ' || p_posid || ' tidak terbuka')::varchar;
        RETURN;
    END IF;
    UPDATE posses p SET endtime = now()::timestamp, totin = f.cash, totout = 0,
           endbal = coalesce(p.startbal, 0) + f.cash
      FROM fPossSaldo(v_possesno) f WHERE p.possesno = v_possesno;
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

-- the touch POS's prints (text reports whose designs the registry names) --------------------

-- fPrintInvoice(saleno): the head of a bill's invoice
CREATE FUNCTION fPrintInvoice(p_saleno varchar)
RETURNS TABLE (saleno varchar, saledate date, billno varchar, billtype varchar, hostdesc varchar,
        pax smallint, custid varchar, bpname varchar, srepname varchar, posid varchar,
        subtotal numeric, discamt numeric, taxamt numeric, total numeric, printtime timestamp)
LANGUAGE sql STABLE AS $$
    SELECT s.saleno, s.saledate, b.billno, b.billtype, h.hostdesc, b.pax, s.custid,
           coalesce(b.bpname, bp.bpname), r.srepname, s.posid, s.subtotal, s.discamt, s.taxamt,
           s.total, now()::timestamp
      FROM sale s LEFT JOIN billsale bs ON bs.saleno = s.saleno LEFT JOIN bill b ON b.billno = bs.billno
      LEFT JOIN host h ON h.hostid = b.hostid LEFT JOIN bp ON bp.bpid = s.custid
      LEFT JOIN srep r ON r.srepid = coalesce(b.srepid, s.srepid)
     WHERE s.saleno = p_saleno;
$$;

-- fPrintRcv(saleno, rcvno): the invoice head with what was paid and the change
CREATE FUNCTION fPrintRcv(p_saleno varchar, p_rcvno varchar)
RETURNS TABLE (saleno varchar, saledate date, billno varchar, billtype varchar, hostdesc varchar,
        pax smallint, custid varchar, bpname varchar, srepname varchar, posid varchar,
        subtotal numeric, discamt numeric, taxamt numeric, total numeric, printtime timestamp,
        rcvno varchar, rcvdate date, paid numeric, change numeric)
LANGUAGE sql STABLE AS $$
    SELECT i.*, r.rcvno, r.rcvdate,
           (SELECT coalesce(sum(rcvdamt) FILTER (WHERE rcvdamt > 0), 0) FROM rcvd WHERE rcvno = r.rcvno),
           (SELECT coalesce(-sum(rcvdamt) FILTER (WHERE rcvdamt < 0), 0) FROM rcvd WHERE rcvno = r.rcvno)
      FROM fPrintInvoice(p_saleno) i LEFT JOIN rcv r ON r.rcvno = p_rcvno;
$$;

-- fPrintChecker(sono, checkerno): the head of a table check
CREATE FUNCTION fPrintChecker(p_sono varchar, p_checkerno varchar)
RETURNS TABLE (checkerno varchar, checkerdate timestamp, sono varchar, sodate date, billno varchar,
        hostdesc varchar, pax smallint, srepname varchar, title varchar) LANGUAGE sql STABLE AS $$
    SELECT c.checkerno, c.checkerdate, o.sono, o.sodate, b.billno, h.hostdesc, b.pax, r.srepname, c.title
      FROM checker c JOIN so o ON o.sono = c.sono LEFT JOIN bill b ON b.billno = c.billno
      LEFT JOIN host h ON h.hostid = b.hostid LEFT JOIN srep r ON r.srepid = coalesce(o.srepid, b.srepid)
     WHERE c.checkerno = p_checkerno AND c.sono = p_sono;
$$;

-- the report dialog's session reports: the session head, its sales by menu, its receipts summed
-- and line by line, and the sales summary (totals, by item group, promotions, unpaid sales)
CREATE FUNCTION fPrintPossesMaster(p_possesno varchar)
RETURNS TABLE (possesno varchar, posid varchar, posdesc varchar, possesdate date, shift varchar,
        usrid varchar, starttime timestamp, endtime timestamp, startbal numeric, cash numeric,
        debit numeric, credit numeric, voucher numeric, totalsret numeric, printtime timestamp)
LANGUAGE sql STABLE AS $$
    SELECT p.possesno, p.posid, o.posdesc, p.possesdate, p.shift, p.usrid, p.starttime, p.endtime,
           p.startbal, f.cash, f.debit, f.credit, f.voucher, fPossSaldoSRet(p.possesno), now()::timestamp
      FROM posses p LEFT JOIN pos o ON o.posid = p.posid CROSS JOIN LATERAL fPossSaldo(p.possesno) f
     WHERE p.possesno = p_possesno;
$$;
CREATE FUNCTION fPrintRekapPenjualanMenu(p_possesno varchar)
RETURNS TABLE (itemid varchar, itemdesc varchar, qty numeric, unit varchar, total numeric)
LANGUAGE sql STABLE AS $$
    SELECT d.itemid, max(d.itemdesc)::varchar, sum(fQtyZToQty1(d.itemid, d.qty, d.unit)), max(i.unit1)::varchar,
           sum(coalesce(d.subtotal, 0))
      FROM sale s JOIN saled d ON d.saleno = s.saleno LEFT JOIN item i ON i.itemid = d.itemid
     WHERE s.possesno = p_possesno AND s.salestatus IS DISTINCT FROM 'V'
     GROUP BY d.itemid ORDER BY d.itemid;
$$;
CREATE FUNCTION fPrintRekapPenerimaanPenjualan(p_possesno varchar)
RETURNS TABLE (rcvtype varchar, edcname varchar, rcvamt numeric, count bigint) LANGUAGE sql STABLE AS $$
    SELECT l.rcvtype, e.edcname, sum(l.amt), count(DISTINCT l.saleno)
      FROM fPossesRcvLine(p_possesno) l LEFT JOIN edc e ON e.edcid = l.edcid
     GROUP BY l.rcvtype, e.edcname ORDER BY l.rcvtype, e.edcname;
$$;
CREATE FUNCTION fPrintPenerimaanPenjualanDetail(p_possesno varchar)
RETURNS TABLE (saleno varchar, rcvno varchar, rcvtype varchar, edcname varchar, note varchar, rcvamt numeric)
LANGUAGE sql STABLE AS $$
    SELECT l.saleno, l.rcvno, l.rcvtype, e.edcname, l.note, l.amt
      FROM fPossesRcvLine(p_possesno) l LEFT JOIN edc e ON e.edcid = l.edcid
     ORDER BY l.saleno, l.rcvno;
$$;
CREATE FUNCTION fPrintRingkasanPenjualanMaster(p_possesno varchar)
RETURNS TABLE (salecount bigint, pax bigint, subtotal numeric, discamt numeric, taxamt numeric, total numeric)
LANGUAGE sql STABLE AS $$
    SELECT count(*), coalesce(sum((SELECT b.pax FROM billsale bs JOIN bill b ON b.billno = bs.billno
                                    WHERE bs.saleno = s.saleno LIMIT 1)), 0),
           coalesce(sum(s.subtotal), 0), coalesce(sum(s.discamt), 0), coalesce(sum(s.taxamt), 0),
           coalesce(sum(s.total), 0)
      FROM sale s WHERE s.possesno = p_possesno AND s.salestatus IS DISTINCT FROM 'V';
$$;
CREATE FUNCTION fPrintRingkasanPenjualanDetailKategori(p_possesno varchar)
RETURNS TABLE (itgrpid varchar, itgrpname varchar, qty numeric, total numeric) LANGUAGE sql STABLE AS $$
    SELECT i.itgrpid, g.itgrpname, sum(fQtyZToQty1(d.itemid, d.qty, d.unit)), sum(coalesce(d.subtotal, 0))
      FROM sale s JOIN saled d ON d.saleno = s.saleno LEFT JOIN item i ON i.itemid = d.itemid
      LEFT JOIN itgrp g ON g.itgrpid = i.itgrpid
     WHERE s.possesno = p_possesno AND s.salestatus IS DISTINCT FROM 'V'
     GROUP BY i.itgrpid, g.itgrpname ORDER BY i.itgrpid;
$$;
CREATE FUNCTION fPrintRingkasanPenjualanDetailPromo(p_possesno varchar)
RETURNS TABLE (discid varchar, discname varchar, salecount bigint, discamt numeric) LANGUAGE sql STABLE AS $$
    SELECT x.discid, c.discname, count(*), sum(coalesce(x.discamt, 0))
      FROM sale s JOIN saledisc x ON x.saleno = s.saleno LEFT JOIN disc c ON c.discid = x.discid
     WHERE s.possesno = p_possesno AND s.salestatus IS DISTINCT FROM 'V'
     GROUP BY x.discid, c.discname ORDER BY x.discid;
$$;
CREATE FUNCTION fPrintRingkasanPenjualanDetailComplimentCredit(p_possesno varchar)
RETURNS TABLE (saleno varchar, custid varchar, bpname varchar, total numeric, paidamt numeric, unpaid numeric)
LANGUAGE sql STABLE AS $$
    SELECT s.saleno, s.custid, bp.bpname, s.total, coalesce(s.paidamt, 0),
           coalesce(s.total, 0) - coalesce(s.paidamt, 0)
      FROM sale s LEFT JOIN bp ON bp.bpid = s.custid
     WHERE s.possesno = p_possesno AND s.salestatus IS DISTINCT FROM 'V'
       AND s.paystatus IS DISTINCT FROM 'F'
     ORDER BY s.saleno;
$$;

-- SUMCOMA(text): the lists' aggregate joining the texts of a group with commas (the production,
-- bulk tax number, billing and points lists name their rows' items or partners with it)
CREATE FUNCTION fSumComa_step(p_acc varchar, p_val varchar)
RETURNS varchar LANGUAGE sql IMMUTABLE AS $$
    SELECT CASE WHEN p_val IS NULL THEN p_acc WHEN p_acc IS NULL THEN p_val
                ELSE p_acc || ', ' || p_val END;
$$;
CREATE AGGREGATE sumcoma(varchar) (SFUNC = fSumComa_step, STYPE = varchar);

-- Manufacturing ------------------------------------------------------------------------------

-- bill of materials (BomTrans): the form saves bom/bomd; posting only checks the BoM is there
CREATE FUNCTION spBoM_New(p_bomid varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    IF NOT EXISTS (SELECT 1 FROM bom WHERE bomid = p_bomid) THEN
        RETURN QUERY SELECT 1, ('BoM ' || p_bomid || ' tidak ditemukan')::varchar;
        RETURN;
    END IF;
    RETURN QUERY SELECT 0, ''::varchar;
END $$;
-- removing a BoM (BomTrans.Void): refused while a work order or a production uses it
CREATE FUNCTION spBoM_Remove(p_bomid varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    IF EXISTS (SELECT 1 FROM wo WHERE bomid = p_bomid AND coalesce(wostatus, '') <> 'V')
       OR EXISTS (SELECT 1 FROM mfg WHERE bomid = p_bomid AND coalesce(mfgstatus, '') <> 'V') THEN
        RETURN QUERY SELECT 1, ('BoM ' || p_bomid || ' sudah dipakai')::varchar;
        RETURN;
    END IF;
    DELETE FROM bomd WHERE bomid = p_bomid;
    DELETE FROM bom WHERE bomid = p_bomid;
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

-- work order (WOTrans): saved as draft D; closing makes it F, opening makes it D again, a void V
CREATE FUNCTION spWO_New(p_wono varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    SELECT * FROM fDocPost('WO', 'wo', 'wod', 'wono', p_wono, 'wostatus', 0);
$$;
CREATE FUNCTION spWO_Void(p_wono varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    SELECT * FROM fDocVoid('WO', 'wo', 'wono', p_wono, 'wostatus');
$$;
CREATE FUNCTION spWO_Close(p_wono varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    UPDATE wo SET wostatus = 'F' WHERE wono = p_wono;
    SELECT 0, ''::varchar;
$$;
CREATE FUNCTION spWO_Open(p_wono varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    UPDATE wo SET wostatus = 'D' WHERE wono = p_wono;
    SELECT 0, ''::varchar;
$$;
-- job card (JobCardTrans: a checked and approved work order's save makes one per process of its
-- item's routing): a card moves no stock (its production's material issue and receipt do); a void
-- removes it with its material and product lines
CREATE FUNCTION spjobcard_new(p_jobcardno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    IF NOT EXISTS (SELECT 1 FROM jobcard WHERE jobcardno = p_jobcardno) THEN
        RETURN QUERY SELECT 1, ('Nomor ' || p_jobcardno || ' tidak ditemukan')::varchar;
        RETURN;
    END IF;
    RETURN QUERY SELECT 0, ''::varchar;
END $$;
CREATE FUNCTION spjobcard_void(p_jobcardno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    PERFORM fDocRemove('jobcardno', p_jobcardno, 'jobcardm', 'jobcardp', 'jobcard');
    RETURN QUERY SELECT 0, ''::varchar;
END $$;
-- the item a work order makes (its first line; WOList shows it as itemwo)
CREATE FUNCTION fWOItemID(p_wono varchar) RETURNS varchar LANGUAGE sql STABLE AS $$
    SELECT itemid FROM wod WHERE wono = p_wono ORDER BY wodno LIMIT 1;
$$;

-- the journal of a production's material issue (MFGM) or product receipt (MFGP): its stock lines'
-- value (quantity times cost per line unit, else the warehouse's average) out of or into the
-- item's inventory account (else Defa ACCINV), the other side on the production's WIP account
-- (mfg.accwip, else Defa WIPINVENTORY); numbered as the issue or receipt
CREATE FUNCTION fMfgJnl(p_reftype varchar, p_refno varchar, p_date date, p_note varchar,
        p_mfgno varchar)
RETURNS void LANGUAGE plpgsql AS $$
DECLARE
    v_accs varchar[];
    v_amts numeric[];
BEGIN
    SELECT array_agg(v.acc) || array_agg(coalesce(nullif(m.accwip, ''),
                                    fJnlDefa('WIPINVENTORY', NULL))),
           array_agg(v.amt) || array_agg(-v.amt)
      INTO v_accs, v_amts
      FROM (SELECT coalesce(nullif(i.accinv, ''),
                            fJnlDefa('ACCINV', NULL)) AS acc,
                   round(l.qty * coalesce(l.cost, fUnitCost(l.itemid, l.whid, l.pid, l.unit)), 2) AS amt
              FROM (SELECT itemid, whid, pid, unit, cost, -qty AS qty FROM mfgmd
                     WHERE p_reftype = 'MFGM' AND mfgmno = p_refno
                    UNION ALL
                    SELECT itemid, whid, pid, unit, cost, qty FROM mfgpd
                     WHERE p_reftype = 'MFGP' AND mfgpno = p_refno) l
              JOIN item i ON i.itemid = l.itemid
             WHERE i.isstock IS NOT FALSE AND l.qty <> 0) v
      LEFT JOIN mfg m ON m.mfgno = p_mfgno;
    IF v_accs IS NOT NULL THEN
        PERFORM fJnlDoc(p_reftype, p_refno, p_date, p_note,
                        (SELECT branchid FROM mfg WHERE mfgno = p_mfgno), v_accs, v_amts);
    END IF;
END $$;

-- production (MfgTrans): a saved production is in process (P) unless it stays draft; closing
-- makes it final (F), reopening P again; a void takes back the stock of its material issues and
-- product receipts and marks it V
CREATE FUNCTION spMfg_New(p_mfgno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    IF NOT EXISTS (SELECT 1 FROM mfg WHERE mfgno = p_mfgno) THEN
        RETURN QUERY SELECT 1, ('Nomor ' || p_mfgno || ' tidak ditemukan')::varchar;
        RETURN;
    END IF;
    UPDATE mfg SET mfgstatus = 'P' WHERE mfgno = p_mfgno AND coalesce(mfgstatus, 'D') = 'D';
    RETURN QUERY SELECT 0, ''::varchar;
END $$;
CREATE FUNCTION spMfg_Void(p_mfgno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
DECLARE
    r record;
BEGIN
    FOR r IN SELECT mfgmno FROM mfgm WHERE mfgno = p_mfgno LOOP
        PERFORM fStockUndo('MFGM', r.mfgmno);
        PERFORM fDocRemove('mfgmno', r.mfgmno, VARIADIC NULL::varchar[]);
    END LOOP;
    FOR r IN SELECT mfgpno FROM mfgp WHERE mfgno = p_mfgno LOOP
        PERFORM fStockUndo('MFGP', r.mfgpno);
        PERFORM fDocRemove('mfgpno', r.mfgpno, VARIADIC NULL::varchar[]);
    END LOOP;
    RETURN QUERY SELECT * FROM fDocVoid('MFG', 'mfg', 'mfgno', p_mfgno, 'mfgstatus');
END $$;
CREATE FUNCTION spMfg_Close(p_mfgno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    UPDATE mfg SET mfgstatus = 'F' WHERE mfgno = p_mfgno;
    SELECT 0, ''::varchar;
$$;
CREATE FUNCTION spMfg_ReOpen(p_mfgno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    UPDATE mfg SET mfgstatus = 'P' WHERE mfgno = p_mfgno;
    SELECT 0, ''::varchar;
$$;
-- material issue of a production (MfgMTrans): its lines leave their warehouses, a line without a
-- cost taking its warehouse's average (per line unit, as the production reports read it); the
-- journal takes their value out of inventory into the production's WIP account (mfg.accwip, else
-- Defa WIPINVENTORY, as MfgTrans fills it)
CREATE FUNCTION spMfgM_New(p_mfgmno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
DECLARE
    r record;
BEGIN
    PERFORM fStockUndo('MFGM', p_mfgmno);
    UPDATE mfgmd d SET cost = fUnitCost(d.itemid, d.whid, d.pid, d.unit)
      FROM item i
     WHERE d.mfgmno = p_mfgmno AND i.itemid = d.itemid AND i.isstock IS NOT FALSE
       AND coalesce(d.cost, 0) = 0;
    FOR r IN SELECT itemid, whid, pid, coalesce(qtyx, qty * coalesce(conv, 1)) AS qty
               FROM mfgmd WHERE mfgmno = p_mfgmno LOOP
        PERFORM fStockMove('MFGM', p_mfgmno, r.itemid, r.whid, r.pid, -r.qty);
    END LOOP;
    PERFORM fMfgJnl('MFGM', p_mfgmno, m.mfgmdate, m.mfgmnote, m.mfgno)
       FROM mfgm m WHERE m.mfgmno = p_mfgmno;
    RETURN QUERY SELECT 0, ''::varchar;
END $$;
CREATE FUNCTION spMfgM_Void(p_mfgmno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    PERFORM fStockUndo('MFGM', p_mfgmno);
    PERFORM fDocRemove('mfgmno', p_mfgmno, 'mfgmd', 'mfgm');
    RETURN QUERY SELECT 0, ''::varchar;
END $$;
-- product receipt of a production (MfgPTrans): its lines come into their warehouses at their cost;
-- the products (type P) without one share what the production's WIP holds (its material issues'
-- value less its receipts'), by mfgpdpercent where set, else by quantity; the journal takes their
-- value out of WIP into inventory
CREATE FUNCTION spMfgP_New(p_mfgpno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
DECLARE
    r record;
    v_mfgno varchar := (SELECT mfgno FROM mfgp WHERE mfgpno = p_mfgpno);
    v_wip numeric;
BEGIN
    PERFORM fStockUndo('MFGP', p_mfgpno);
    SELECT coalesce(sum(round(d.cost * d.qty, 2)) FILTER (WHERE d.t = 'M'), 0)
           - coalesce(sum(round(d.cost * d.qty, 2)) FILTER (WHERE d.t = 'P'), 0)
      INTO v_wip
      FROM (SELECT 'M' AS t, d.itemid, d.cost, d.qty FROM mfgmd d JOIN mfgm m ON m.mfgmno = d.mfgmno
             WHERE m.mfgno = v_mfgno
            UNION ALL
            SELECT 'P', d.itemid, d.cost, d.qty FROM mfgpd d JOIN mfgp p ON p.mfgpno = d.mfgpno
             WHERE p.mfgno = v_mfgno AND (d.mfgpno <> p_mfgpno OR coalesce(d.cost, 0) <> 0)) d
      JOIN item i ON i.itemid = d.itemid
     WHERE i.isstock IS NOT FALSE;
    IF v_wip > 0 AND (SELECT coalesce(mfgpitype, 'P') FROM mfgp WHERE mfgpno = p_mfgpno) = 'P' THEN
        WITH l AS (SELECT mfgpdno, qty, coalesce(nullif(qtyx, 0), qty * coalesce(conv, 1)) AS q,
                          coalesce(mfgpdpercent, 0) AS pct
                     FROM mfgpd WHERE mfgpno = p_mfgpno AND coalesce(cost, 0) = 0 AND qty <> 0)
        UPDATE mfgpd d SET cost = v_wip / l.qty
               * CASE WHEN (SELECT sum(pct) FROM l) > 0 THEN l.pct / (SELECT sum(pct) FROM l)
                      ELSE l.q / nullif((SELECT sum(q) FROM l), 0) END
          FROM l WHERE d.mfgpno = p_mfgpno AND d.mfgpdno = l.mfgpdno;
    END IF;
    FOR r IN SELECT itemid, whid, pid, coalesce(qtyx, qty * coalesce(conv, 1)) AS qty, cost * qty AS amount
               FROM mfgpd WHERE mfgpno = p_mfgpno LOOP
        PERFORM fStockMove('MFGP', p_mfgpno, r.itemid, r.whid, r.pid, r.qty, r.amount / nullif(r.qty, 0));
    END LOOP;
    PERFORM fMfgJnl('MFGP', p_mfgpno, p.mfgpdate, p.mfgpnote, p.mfgno)
       FROM mfgp p WHERE p.mfgpno = p_mfgpno;
    RETURN QUERY SELECT 0, ''::varchar;
END $$;
CREATE FUNCTION spMfgP_Void(p_mfgpno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    PERFORM fStockUndo('MFGP', p_mfgpno);
    PERFORM fDocRemove('mfgpno', p_mfgpno, 'mfgpd', 'mfgp');
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

-- how many times a production made its BoM (the reports' multiplier): the received quantity of
-- the BoM's item over the BoM's quantity, -1 when the production has no BoM or no such product
CREATE FUNCTION fBoMProductMultiplier(p_mfgno varchar, p_bomid varchar)
RETURNS numeric LANGUAGE sql STABLE AS $$
    SELECT coalesce((SELECT sum(coalesce(d.qtyx, d.qty * coalesce(d.conv, 1)))
                            / nullif(coalesce(b.qtyx, b.qty * coalesce(b.conv, 1)), 0)
                       FROM mfgpd d JOIN mfgp p ON p.mfgpno = d.mfgpno
                      WHERE p.mfgno = p_mfgno AND d.itemid = b.itemid), -1)
      FROM bom b WHERE b.bomid = p_bomid
    UNION ALL SELECT -1 WHERE NOT EXISTS (SELECT 1 FROM bom WHERE bomid = p_bomid)
    LIMIT 1;
$$;

-- the material classes of a BoM's lines (bomd.matclass, e.g. BB for raw material), listed for
-- the material efficiency report
CREATE FUNCTION fMatClass(p_bomid varchar)
RETURNS varchar LANGUAGE sql STABLE AS $$
    SELECT string_agg(DISTINCT matclass, ', ' ORDER BY matclass)::varchar
      FROM bomd WHERE bomid = p_bomid AND coalesce(matclass, '') <> '';
$$;

-- material efficiency of a production (of the productions of a work order when no production is
-- named) for one material class: per item the used quantity against the standard allowed with
-- the waste share (stdqty * (1 + waste)); efi is the part of that allowance left unused, in
-- percent (negative when more was used)
CREATE FUNCTION fEfisiensiBahanBakuIndopack(p_mfgno varchar, p_wono varchar, p_matclass varchar,
                                            p_waste numeric)
RETURNS TABLE (mfgno varchar, itemid varchar, itemdesc varchar, unit varchar, qty numeric,
               stdqty numeric, allowqty numeric, efi numeric) LANGUAGE sql STABLE AS $$
    SELECT t.mfgno, t.itemid, i.itemdesc, t.unit, t.qty, t.stdqty, t.allowqty,
           CASE WHEN t.allowqty = 0 THEN -100
                ELSE round((t.allowqty - t.qty) / t.allowqty * 100, 2) END
      FROM (SELECT m.mfgno, d.itemid, d.unit, sum(d.qty) AS qty, sum(d.stdqty) AS stdqty,
                   sum(coalesce(d.stdqty, 0)) * (1 + coalesce(p_waste, 0)) AS allowqty
              FROM mfgmd d JOIN mfgm mm ON mm.mfgmno = d.mfgmno JOIN mfg m ON m.mfgno = mm.mfgno
             WHERE (m.mfgno = p_mfgno OR (p_mfgno IS NULL AND m.wono = p_wono))
               AND d.matclass = p_matclass AND NOT coalesce(mm.isdraft, false)
             GROUP BY m.mfgno, d.itemid, d.unit) t
      JOIN item i ON i.itemid = t.itemid
     ORDER BY t.mfgno, t.itemid;
$$;

-- the work order card (Produksi > KartuWO): the lines of the work orders of a period, filtered by
-- work order, sales order, sales invoice (of that order) and customer when given, with what the
-- productions of each order made of the line's item
CREATE FUNCTION fWOCardMain(p_startdate date, p_enddate date, p_wono varchar, p_sono varchar,
                            p_saleno varchar, p_custid varchar)
RETURNS TABLE (wono varchar, wodate date, sono varchar, custid varchar, bpname varchar,
               wostatus varchar, wodno smallint, itemid varchar, itemdesc varchar, qty numeric,
               unit varchar, reqdate date, qtydone numeric, qtymfg numeric) LANGUAGE sql STABLE AS $$
    SELECT w.wono, w.wodate, w.sono, w.custid, bp.bpname, w.wostatus, d.wodno, d.itemid,
           i.itemdesc, d.qty, d.unit, d.reqdate, d.qtydone,
           (SELECT coalesce(sum(pd.qty), 0) FROM mfgpd pd JOIN mfgp p ON p.mfgpno = pd.mfgpno
              JOIN mfg m ON m.mfgno = p.mfgno
             WHERE m.wono = w.wono AND pd.itemid = d.itemid AND m.mfgstatus <> 'V')
      FROM wo w JOIN wod d ON d.wono = w.wono
      JOIN item i ON i.itemid = d.itemid
      LEFT JOIN bp ON bp.bpid = w.custid
     WHERE (p_startdate IS NULL OR w.wodate >= p_startdate)
       AND (p_enddate IS NULL OR w.wodate <= p_enddate)
       AND (p_wono IS NULL OR w.wono = p_wono)
       AND (p_sono IS NULL OR w.sono = p_sono)
       AND (p_saleno IS NULL OR EXISTS (SELECT 1 FROM saled sd WHERE sd.saleno = p_saleno
                                          AND sd.sono = w.sono))
       AND (p_custid IS NULL OR w.custid = p_custid)
     ORDER BY w.wono, d.wodno;
$$;

-- a work order's print (Produksi > WO, Cetak): its header with the products it orders (io 'O')
-- and the materials their BoMs need for the ordered quantity (io 'I')
CREATE FUNCTION fRptWO(p_wono varchar, p_upwono varchar)
RETURNS TABLE (wono varchar, upwono varchar, wolevel integer, wodate date, custid varchar,
               bpname varchar, wonote varchar, io varchar, itemid varchar, itemdesc varchar,
               qty numeric, unit varchar) LANGUAGE sql STABLE AS $$
    SELECT w.wono, p_upwono, w.wolevel, w.wodate, w.custid, bp.bpname, w.wonote, 'O'::varchar,
           d.itemid, i.itemdesc, d.qty, d.unit
      FROM wo w JOIN wod d ON d.wono = w.wono JOIN item i ON i.itemid = d.itemid
      LEFT JOIN bp ON bp.bpid = w.custid
     WHERE w.wono = p_wono
    UNION ALL
    SELECT w.wono, p_upwono, w.wolevel, w.wodate, w.custid, bp.bpname, w.wonote, 'I'::varchar,
           bd.itemid, i.itemdesc, bd.qty * d.qty / nullif(b.qty, 0), bd.unit
      FROM wo w JOIN wod d ON d.wono = w.wono
      JOIN bom b ON b.bomid = (SELECT bomid FROM bom WHERE itemid = d.itemid AND active
                                ORDER BY bomid LIMIT 1)
      JOIN bomd bd ON bd.bomid = b.bomid JOIN item i ON i.itemid = bd.itemid
      LEFT JOIN bp ON bp.bpid = w.custid
     WHERE w.wono = p_wono;
$$;

-- the default currency (crc.isdefault) and an item's price of a price level in a currency (the
-- BoM list's price column; price1 of prc, the price of the item's first unit)
CREATE FUNCTION fCrcDefault() RETURNS varchar LANGUAGE sql STABLE AS $$
    SELECT crcid FROM crc WHERE isdefault ORDER BY crcid LIMIT 1;
$$;
CREATE FUNCTION fPriceList(p_itemid varchar, p_unit varchar, p_prclvlid varchar, p_crcid varchar)
RETURNS numeric LANGUAGE sql STABLE AS $$
    SELECT price1 FROM prc WHERE itemid = p_itemid AND prclvlid = p_prclvlid AND crcid = p_crcid;
$$;

-- production process and routing (ProcsTrans, RoutingTrans): the forms save procs/procsbom and
-- rou/roud; posting checks the row is there, a void removes it
CREATE FUNCTION spProcs_New(p_procsid varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    SELECT CASE WHEN EXISTS (SELECT 1 FROM procs WHERE procsid = p_procsid) THEN 0 ELSE 1 END,
           CASE WHEN EXISTS (SELECT 1 FROM procs WHERE procsid = p_procsid) THEN ''
                ELSE 'Proses ' || p_procsid || ' tidak ditemukan' END::varchar;
$$;
CREATE FUNCTION spProcs_Void(p_procsid varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    DELETE FROM procsbom WHERE procsid = p_procsid;
    DELETE FROM procs WHERE procsid = p_procsid;
    SELECT 0, ''::varchar;
$$;
CREATE FUNCTION spRou_New(p_rouid varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    SELECT CASE WHEN EXISTS (SELECT 1 FROM rou WHERE rouid = p_rouid) THEN 0 ELSE 1 END,
           CASE WHEN EXISTS (SELECT 1 FROM rou WHERE rouid = p_rouid) THEN ''
                ELSE 'Alur ' || p_rouid || ' tidak ditemukan' END::varchar;
$$;
CREATE FUNCTION spRou_Void(p_rouid varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    DELETE FROM roud WHERE rouid = p_rouid;
    DELETE FROM rou WHERE rouid = p_rouid;
    SELECT 0, ''::varchar;
$$;

-- Stock --------------------------------------------------------------------------------------

-- the journal of a stock adjustment (also the stock opname's, the CSV opname's and the beginning
-- stock's, type BEG): each stock line's value, its quantity (negative out) times its cost (per
-- line unit; else the warehouse's average), in (debit) or out of (credit) the item's inventory
-- account (else Defa ACCINV), the other side on the adjustment's account sadjaccno (else Defa
-- PKSTOCK, which the form fills)
CREATE FUNCTION fSAdjJnl(p_sadjno varchar)
RETURNS void LANGUAGE plpgsql AS $$
DECLARE
    v_accs varchar[];
    v_amts numeric[];
BEGIN
    SELECT array_agg(v.acc) || array_agg(coalesce(nullif(s.sadjaccno, ''),
                                    fJnlDefa('PKSTOCK', NULL))),
           array_agg(v.amt) || array_agg(-v.amt)
      INTO v_accs, v_amts
      FROM (SELECT coalesce(nullif(i.accinv, ''),
                            fJnlDefa('ACCINV', NULL)) AS acc,
                   round(l.qty * coalesce(l.cost, fUnitCost(l.itemid, l.whid, l.pid, l.unit)), 2) AS amt
              FROM (SELECT d.itemid, d.whid, d.pid, d.unit, d.cost,
                           d.qty * CASE WHEN m.sadjtype = 'SOUT' THEN -1 ELSE 1 END AS qty
                      FROM sadjd d JOIN sadj m ON m.sadjno = d.sadjno WHERE d.sadjno = p_sadjno
                    UNION ALL
                    SELECT itemid, whid, pid, unit, cost, qtydiff FROM sadjdcsv WHERE sadjno = p_sadjno) l
              JOIN item i ON i.itemid = l.itemid
             WHERE i.isstock IS NOT FALSE AND l.qty <> 0) v, sadj s
     WHERE s.sadjno = p_sadjno;
    IF v_accs IS NOT NULL THEN
        PERFORM fJnlDoc('SADJ', p_sadjno, s.sadjdate, s.sadjnote, s.branchid, v_accs, v_amts)
           FROM sadj s WHERE s.sadjno = p_sadjno;
    END IF;
END $$;

-- stock adjustment: the line quantities are added as they are (negative takes out), a stock-out
-- adjustment (SOUT) takes them out; the adjustment is also kept as a stock activity (stocka/stockad, numbered as the adjustment, type
-- the adjustment type), which the adjustment reports read; a line without a cost takes its
-- warehouse's average (per line unit, kept as a sale line keeps its cost; a line coming in only
-- where there is one), and the journal (fSAdjJnl) takes the lines' value in or out of inventory
-- against the adjustment's account
CREATE FUNCTION spsadj_new(p_sadjno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
DECLARE
    e record;
BEGIN
    UPDATE sadjd d SET cost = CASE WHEN m.sadjtype = 'SOUT' OR d.qty < 0
                                   THEN fUnitCost(d.itemid, d.whid, d.pid, d.unit)
                                   ELSE nullif(fUnitCost(d.itemid, d.whid, d.pid, d.unit), 0) END
      FROM sadj m, item i
     WHERE d.sadjno = p_sadjno AND m.sadjno = d.sadjno AND i.itemid = d.itemid
       AND i.isstock IS NOT FALSE
       AND (d.cost IS NULL OR (d.cost = 0 AND (m.sadjtype = 'SOUT' OR d.qty < 0)));
    SELECT * INTO e FROM fDocPost('SADJ', 'sadj', 'sadjd', 'sadjno', p_sadjno, 'sadjstatus',
        (SELECT CASE WHEN sadjtype = 'SOUT' THEN -1 ELSE 1 END FROM sadj WHERE sadjno = p_sadjno),
        'true', 'd.cost * d.qty');
    IF e.errno = 0 THEN
        PERFORM fSAdjJnl(p_sadjno);
        DELETE FROM stockad WHERE stockano = p_sadjno;
        DELETE FROM stocka WHERE stockano = p_sadjno;
        INSERT INTO stocka (stockano, stockadate, stockatype, bpid, inout, reftype, refno, stockanote,
                            stockastatus, isautogen, crtby, crtdate, updby, upddate, branchid, empid)
        SELECT sadjno, sadjdate, sadjtype, bpid, NULL, 'SADJ', sadjno, sadjnote, 'N', true, crtby,
               crtdate, updby, upddate, branchid, empid
          FROM sadj WHERE sadjno = p_sadjno;
        INSERT INTO stockad (stockano, stockadno, whid, itemid, pid, qty, unit, conv, qtyx, cost,
                             deptid, prjid)
        SELECT sadjno, sadjdno, whid, itemid, coalesce(pid, ''), qty, unit, conv, qtyx, cost, deptid,
               prjid
          FROM sadjd WHERE sadjno = p_sadjno;
    END IF;
    RETURN QUERY SELECT e.errno, e.errmsg;
END $$;
CREATE FUNCTION spsadj_void(p_sadjno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    DELETE FROM stockad WHERE stockano = p_sadjno
       AND EXISTS (SELECT 1 FROM stocka WHERE stockano = p_sadjno AND reftype = 'SADJ');
    DELETE FROM stocka WHERE stockano = p_sadjno AND reftype = 'SADJ';
    RETURN QUERY SELECT * FROM fDocVoid('SADJ', 'sadj', 'sadjno', p_sadjno, 'sadjstatus',
                                        'sadjd', 'sadj');
END $$;

-- stock opname from a CSV file (plug-in opnamecsvimport): each line adds its qtydiff (qtyx, or qtydiff times
-- conv) to the stock, a line coming in at its cost as spsadj_new's (else its warehouse's average);
-- the document is marked iscsv and kept as a stock activity like spsadj_new
CREATE FUNCTION spsadjcsv_new(p_sadjno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
DECLARE
    e record;
BEGIN
    UPDATE sadjdcsv SET conv = coalesce(conv, fQtyZToQty1(itemid, 1, unit)) WHERE sadjno = p_sadjno;
    UPDATE sadjdcsv SET cost = CASE WHEN qtydiff < 0 THEN fUnitCost(itemid, whid, pid, unit)
                                    ELSE nullif(fUnitCost(itemid, whid, pid, unit), 0) END
     WHERE sadjno = p_sadjno AND (cost IS NULL OR (cost = 0 AND qtydiff < 0));
    UPDATE sadj SET iscsv = true WHERE sadjno = p_sadjno;
    SELECT * INTO e FROM fDocPost('SADJ', 'sadj', 'sadjdcsv', 'sadjno', p_sadjno, 'sadjstatus', 0);
    IF e.errno = 0 THEN
        PERFORM fStockMove('SADJ', p_sadjno, itemid, whid, pid, q,
                           CASE WHEN q > 0 THEN cost * qtydiff / q END)
           FROM (SELECT *, coalesce(nullif(qtyx, 0), qtydiff * coalesce(conv, 1)) AS q
                   FROM sadjdcsv WHERE sadjno = p_sadjno) d;
        PERFORM fSAdjJnl(p_sadjno);
        DELETE FROM stockad WHERE stockano = p_sadjno;
        DELETE FROM stocka WHERE stockano = p_sadjno;
        INSERT INTO stocka (stockano, stockadate, stockatype, bpid, inout, reftype, refno, stockanote,
                            stockastatus, isautogen, crtby, crtdate, updby, upddate, branchid, empid)
        SELECT sadjno, sadjdate, sadjtype, bpid, NULL, 'SADJ', sadjno, sadjnote, 'N', true, crtby,
               crtdate, updby, upddate, branchid, empid
          FROM sadj WHERE sadjno = p_sadjno;
        INSERT INTO stockad (stockano, stockadno, whid, itemid, pid, qty, unit, conv, qtyx, cost,
                             deptid, prjid)
        SELECT sadjno, sadjdcsvno, whid, itemid, coalesce(pid, ''), qtydiff, unit, conv, qtyx, cost,
               deptid, prjid
          FROM sadjdcsv WHERE sadjno = p_sadjno;
    END IF;
    RETURN QUERY SELECT e.errno, e.errmsg;
END $$;
-- voids a CSV stock opname as spsadj_void does, removing its CSV lines too
CREATE FUNCTION spsadjcsv_void(p_sadjno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    DELETE FROM sadjdcsv WHERE sadjno = p_sadjno;
    SELECT * FROM spsadj_void(p_sadjno);
$$;

-- stock transfer: the lines leave whid1 and arrive in whid2 at whid1's average cost; both sides
-- are the item's inventory account, so no journal
CREATE FUNCTION spsttr_new(p_sttrno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
DECLARE
    e record;
    r record;
BEGIN
    SELECT * INTO e FROM fDocPost('STTR', 'sttr', 'sttrd', 'sttrno', p_sttrno, 'sttrstatus', 0);
    IF e.errno <> 0 THEN
        RETURN QUERY SELECT e.errno, e.errmsg;
        RETURN;
    END IF;
    FOR r IN SELECT d.itemid, d.pid, m.whid1, m.whid2,
                    coalesce(d.qtyx, d.qty * coalesce(d.conv, 1)) AS qty
               FROM sttrd d JOIN sttr m ON m.sttrno = d.sttrno
              WHERE d.sttrno = p_sttrno LOOP
        PERFORM fStockMove('STTR', p_sttrno, r.itemid, r.whid1, r.pid, -r.qty);
        PERFORM fStockMove('STTR', p_sttrno, r.itemid, r.whid2, r.pid, r.qty,
            (SELECT s.avgcost FROM stock s WHERE s.itemid = r.itemid AND s.whid = r.whid1
                AND s.pid = coalesce(r.pid, '')));
    END LOOP;
    RETURN QUERY SELECT 0, ''::varchar;
END $$;
CREATE FUNCTION spsttr_void(p_sttrno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    SELECT * FROM fDocVoid('STTR', 'sttr', 'sttrno', p_sttrno, 'sttrstatus', 'sttrd', 'sttr');
$$;

-- stock opname: each line's counted quantity becomes the stock of the item in the warehouse
CREATE FUNCTION spstocka_user_new(p_stockano varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
DECLARE
    e record;
    r record;
BEGIN
    SELECT * INTO e FROM fDocPost('STOCKA', 'stocka', 'stockad', 'stockano', p_stockano,
                                  'stockastatus', 0);
    IF e.errno <> 0 THEN
        RETURN QUERY SELECT e.errno, e.errmsg;
        RETURN;
    END IF;
    FOR r IN SELECT d.itemid, coalesce(d.whid, m.whid) AS whid, coalesce(d.pid, '') AS pid,
                    coalesce(d.qtyx, d.qty * coalesce(d.conv, 1)) AS qty
               FROM stockad d JOIN stocka m ON m.stockano = d.stockano
              WHERE d.stockano = p_stockano LOOP
        PERFORM fStockMove('STOCKA', p_stockano, r.itemid, r.whid, r.pid,
            r.qty - coalesce((SELECT s.qty FROM stock s WHERE s.itemid = r.itemid
                                 AND s.whid = r.whid AND s.pid = r.pid), 0));
    END LOOP;
    RETURN QUERY SELECT 0, ''::varchar;
END $$;
CREATE FUNCTION spstocka_void(p_stockano varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    SELECT * FROM fDocVoid('STOCKA', 'stocka', 'stockano', p_stockano, 'stockastatus',
                           'stockad', 'stocka');
$$;

-- Stock reports ------------------------------------------------------------------------------
-- The stock cards and balances are computed from stockmove, each move dated by its document: the
-- document table is the lower-case reftype (SADJ -> sadj), its key <table>no, its date, note and
-- partner <table>date, <table>note and bpid/custid/vendorid.

-- fStockDoc: the date, note and partner of the document that made a stock move
CREATE FUNCTION fStockDoc(p_reftype varchar, p_refno varchar)
RETURNS TABLE (docdate date, docnote varchar, bpid varchar) LANGUAGE plpgsql STABLE AS $$
DECLARE
    t varchar := lower(p_reftype);
    j jsonb;
BEGIN
    EXECUTE format('SELECT to_jsonb(m) FROM %I m WHERE %I = $1', t, t || 'no') INTO j USING p_refno;
    RETURN QUERY SELECT (j ->> (t || 'date'))::date, (j ->> (t || 'note'))::varchar,
        coalesce(j ->> 'bpid', j ->> 'custid', j ->> 'vendorid')::varchar;
END $$;

-- vwStockMove: every stock move with the date, note and partner of its document
CREATE VIEW vwStockMove AS
SELECT m.reftype, m.refno, m.itemid, m.whid, m.pid, m.qty, d.docdate, d.docnote, d.bpid
  FROM stockmove m CROSS JOIN LATERAL fStockDoc(m.reftype, m.refno) d
 WHERE m.qty <> 0;

-- fItGrpList: an item group and the groups under it (all groups when null)
CREATE FUNCTION fItGrpList(p_itgrpid varchar)
RETURNS TABLE (itgrpid varchar) LANGUAGE sql STABLE AS $$
    WITH RECURSIVE g(id) AS (
        SELECT i.itgrpid FROM itgrp i WHERE p_itgrpid IS NULL OR i.itgrpid = p_itgrpid
        UNION SELECT i.itgrpid FROM itgrp i JOIN g ON i.upitgrpid = g.id)
    SELECT id FROM g;
$$;

-- fStockCard (FrmKartuStok with PID): the moves of an item in a warehouse (one PID, or all when
-- empty) in the period, after an opening-balance row, with the running balance
CREATE FUNCTION fStockCard(p_itemid varchar, p_whid varchar, p_pid varchar, p_start date, p_end date)
RETURNS TABLE (stockadate date, reftype varchar, refno varchar, stockanote varchar, bpname varchar,
               pid varchar, stockin numeric, stockout numeric, stockbal numeric)
LANGUAGE sql STABLE AS $$
    WITH mv AS (
        SELECT v.* FROM vwStockMove v
         WHERE v.itemid = p_itemid AND (p_whid IS NULL OR v.whid = p_whid)
           AND (coalesce(p_pid, '') = '' OR v.pid = p_pid)),
    opening AS (
        SELECT p_start AS stockadate, NULL::varchar AS reftype, NULL::varchar AS refno,
               'Saldo Awal'::varchar AS stockanote, NULL::varchar AS bpname, NULL::varchar AS pid,
               coalesce(sum(qty), 0) AS bal, 0 AS ord
          FROM mv WHERE docdate < p_start),
    period AS (
        SELECT mv.docdate, mv.reftype, mv.refno, mv.docnote, b.bpname, mv.pid, mv.qty
          FROM mv LEFT JOIN bp b ON b.bpid = mv.bpid
         WHERE mv.docdate BETWEEN p_start AND p_end)
    SELECT o.stockadate, o.reftype, o.refno, o.stockanote, o.bpname, o.pid,
           greatest(o.bal, 0), greatest(-o.bal, 0), o.bal
      FROM opening o
    UNION ALL
    SELECT p.docdate, p.reftype, p.refno, p.docnote, p.bpname, p.pid,
           greatest(p.qty, 0), greatest(-p.qty, 0),
           (SELECT bal FROM opening)
           + sum(p.qty) OVER (ORDER BY p.docdate, p.refno, p.pid, p.qty ROWS UNBOUNDED PRECEDING)
      FROM period p;
$$;

-- fRekapStockCard (FrmKartuStok): the stock card with the moves of one document summed
CREATE FUNCTION fRekapStockCard(p_itemid varchar, p_whid varchar, p_start date, p_end date)
RETURNS TABLE (stockadate date, reftype varchar, refno varchar, stockanote varchar, bpname varchar,
               stockin numeric, stockout numeric, stockbal numeric)
LANGUAGE sql STABLE AS $$
    WITH c AS (
        SELECT f.stockadate, f.reftype, f.refno, f.stockanote, f.bpname,
               sum(f.stockin) AS stockin, sum(f.stockout) AS stockout,
               row_number() OVER (ORDER BY f.refno IS NOT NULL, f.stockadate, f.refno) AS ord
          FROM fStockCard(p_itemid, p_whid, '', p_start, p_end) f
         GROUP BY f.stockadate, f.reftype, f.refno, f.stockanote, f.bpname)
    SELECT stockadate, reftype, refno, stockanote, bpname, stockin, stockout,
           sum(stockin - stockout) OVER (ORDER BY ord ROWS UNBOUNDED PRECEDING)
      FROM c ORDER BY ord;
$$;

-- fStockDatePID (FrmStockSaldo): the stock of each item and PID in a warehouse (all when null),
-- today (p_type 0) or at the end of p_date (p_type 1), with the item filters; p_notzero keeps
-- non-zero rows, p_gtzero rows above zero, p_active the active (or inactive) items
CREATE FUNCTION fStockDatePID(p_type integer, p_date date, p_whid varchar, p_itgrpid varchar,
        p_brandid varchar, p_vendorid varchar, p_modelid varchar, p_notzero boolean,
        p_gtzero boolean, p_active boolean)
RETURNS TABLE (itgrpname varchar, itemid varchar, itemdesc varchar, pid varchar,
               modelname varchar, brandname varchar, unitdesc varchar, stock numeric, qty numeric)
LANGUAGE sql STABLE AS $$
    SELECT g.itgrpname, i.itemid, i.itemdesc, s.pid, m.modelname, b.brandname, i.unitdesc,
           s.qty, s.qty
      FROM (SELECT st.itemid, st.pid,
                   sum(st.qty) - coalesce((SELECT sum(v.qty) FROM vwStockMove v
                        WHERE v.itemid = st.itemid AND v.pid = st.pid
                          AND (p_whid IS NULL OR v.whid = p_whid)
                          AND coalesce(p_type, 0) > 0 AND v.docdate > p_date), 0) AS qty
              FROM stock st WHERE p_whid IS NULL OR st.whid = p_whid
             GROUP BY st.itemid, st.pid) s
      JOIN item i ON i.itemid = s.itemid
      LEFT JOIN itgrp g ON g.itgrpid = i.itgrpid
      LEFT JOIN model m ON m.modelid = i.modelid
      LEFT JOIN brand b ON b.brandid = i.brandid
     WHERE (p_itgrpid IS NULL OR i.itgrpid = p_itgrpid)
       AND (p_brandid IS NULL OR i.brandid = p_brandid)
       AND (p_vendorid IS NULL OR i.vendorid = p_vendorid)
       AND (p_modelid IS NULL OR i.modelid = p_modelid)
       AND (NOT p_notzero OR s.qty <> 0) AND (NOT p_gtzero OR s.qty > 0)
       AND coalesce(i.active, true) = coalesce(p_active, true);
$$;

-- fStockDate (FrmStockSaldo): fStockDatePID summed over the PIDs
CREATE FUNCTION fStockDate(p_type integer, p_date date, p_whid varchar, p_itgrpid varchar,
        p_brandid varchar, p_vendorid varchar, p_modelid varchar, p_notzero boolean,
        p_gtzero boolean, p_active boolean)
RETURNS TABLE (itgrpname varchar, itemid varchar, itemdesc varchar, modelname varchar,
               brandname varchar, unitdesc varchar, stock numeric, qty numeric)
LANGUAGE sql STABLE AS $$
    SELECT f.itgrpname, f.itemid, f.itemdesc, f.modelname, f.brandname, f.unitdesc,
           sum(f.stock), sum(f.qty)
      FROM fStockDatePID(p_type, p_date, p_whid, p_itgrpid, p_brandid, p_vendorid, p_modelid,
                         false, false, p_active) f
     GROUP BY f.itgrpname, f.itemid, f.itemdesc, f.modelname, f.brandname, f.unitdesc
    HAVING (NOT p_notzero OR sum(f.qty) <> 0) AND (NOT p_gtzero OR sum(f.qty) > 0);
$$;

-- fStock_Mutasi_Rekap (FrmRptRekapStockTransfer): per item, the opening stock, what came in
-- (receipts PRCV, purchases PURC, sales returns SRET, transfers in STTR), what went out
-- (deliveries DELI, sales SALE, purchase returns PRET, transfers out STTR), the adjustments
-- (SADJ, STOCKA), the closing stock, and the difference to the stock the other moves leave
CREATE FUNCTION fStock_Mutasi_Rekap(p_start date, p_end date, p_whid varchar, p_itgrpid varchar,
        p_vendorid varchar, p_brandid varchar, p_modelid varchar, p_deptid varchar, p_prjid varchar)
RETURNS TABLE (itgrpdesc varchar, itemid varchar, itemdesc varchar, stockawal numeric,
               stockterima numeric, stpabrik numeric, strtoko numeric, canvasmasuk numeric,
               totalbrg numeric, stockkirim numeric, stsales numeric, strpabrik numeric,
               canvaskeluar numeric, stockopname numeric, stockakhir numeric, selisih numeric)
LANGUAGE sql STABLE AS $$
    WITH mv AS (
        SELECT v.itemid, v.reftype, v.qty, v.docdate FROM vwStockMove v
         WHERE (p_whid IS NULL OR v.whid = p_whid) AND v.docdate <= p_end),
    r AS (
        SELECT i.itemid, i.itemdesc, g.itgrpname,
            coalesce(sum(mv.qty) FILTER (WHERE mv.docdate < p_start), 0) AS awal,
            coalesce(sum(mv.qty) FILTER (WHERE mv.docdate >= p_start AND mv.reftype = 'PRCV'), 0) AS terima,
            coalesce(sum(mv.qty) FILTER (WHERE mv.docdate >= p_start AND mv.reftype = 'PURC'), 0) AS beli,
            coalesce(sum(mv.qty) FILTER (WHERE mv.docdate >= p_start AND mv.reftype = 'SRET'), 0) AS rjual,
            coalesce(sum(mv.qty) FILTER (WHERE mv.docdate >= p_start AND mv.reftype = 'STTR' AND mv.qty > 0), 0) AS tmasuk,
            coalesce(-sum(mv.qty) FILTER (WHERE mv.docdate >= p_start AND mv.reftype = 'DELI'), 0) AS kirim,
            coalesce(-sum(mv.qty) FILTER (WHERE mv.docdate >= p_start AND mv.reftype = 'SALE'), 0) AS jual,
            coalesce(-sum(mv.qty) FILTER (WHERE mv.docdate >= p_start AND mv.reftype = 'PRET'), 0) AS rbeli,
            coalesce(-sum(mv.qty) FILTER (WHERE mv.docdate >= p_start AND mv.reftype = 'STTR' AND mv.qty < 0), 0) AS tkeluar,
            coalesce(sum(mv.qty) FILTER (WHERE mv.docdate >= p_start AND mv.reftype IN ('SADJ', 'STOCKA')), 0) AS opname,
            coalesce(sum(mv.qty), 0) AS akhir
          FROM item i
          LEFT JOIN itgrp g ON g.itgrpid = i.itgrpid
          LEFT JOIN mv ON mv.itemid = i.itemid
         WHERE coalesce(i.isstock, true)
           AND (p_itgrpid IS NULL OR i.itgrpid = p_itgrpid)
           AND (p_vendorid IS NULL OR i.vendorid = p_vendorid)
           AND (p_brandid IS NULL OR i.brandid = p_brandid)
           AND (p_modelid IS NULL OR i.modelid = p_modelid)
         GROUP BY i.itemid, i.itemdesc, g.itgrpname)
    SELECT itgrpname, itemid, itemdesc, awal, terima, beli, rjual, tmasuk,
           awal + terima + beli + rjual + tmasuk, kirim, jual, rbeli, tkeluar, opname,
           awal + terima + beli + rjual + tmasuk - kirim - jual - rbeli - tkeluar + opname,
           akhir - (awal + terima + beli + rjual + tmasuk - kirim - jual - rbeli - tkeluar + opname)
      FROM r ORDER BY itgrpname, itemid;
$$;

-- vwStock (StockView): the stock rows with the available quantity and the last opname
CREATE VIEW vwStock AS
SELECT s.itemid, s.whid, s.pid, coalesce(s.qty, 0) AS qty, coalesce(s.qtyx, 0) AS qtyx,
       coalesce(s.qtypo, 0) AS qtypo, coalesce(s.qtyso, 0) AS qtyso,
       coalesce(s.qty, 0) - coalesce(s.qtyso, 0) AS qtyavail, s.avgcost, s.qtymin, s.qtymax,
       s.qtyreorder, s.location, s.lopdate, s.lopusrid,
       (current_date - s.lopdate::date) AS lopdays, s.lopempid
  FROM stock s;

-- vwStockPID_Sum, vwStockWH_Sum, vwStock_Sum (StockViewGlobal): vwStock summed per item and PID,
-- per item and warehouse, per item
CREATE VIEW vwStockPID_Sum AS
SELECT itemid, pid, sum(qty) AS qty, sum(qtyx) AS qtyx, sum(qtypo) AS qtypo, sum(qtyso) AS qtyso,
       sum(qtyavail) AS qtyavail, max(avgcost) AS avgcost, sum(qtymin) AS qtymin,
       sum(qtymax) AS qtymax, sum(qtyreorder) AS qtyreorder
  FROM vwStock GROUP BY itemid, pid;
CREATE VIEW vwStockWH_Sum AS
SELECT itemid, whid, sum(qty) AS qty, sum(qtyx) AS qtyx, sum(qtypo) AS qtypo, sum(qtyso) AS qtyso,
       sum(qtyavail) AS qtyavail, max(avgcost) AS avgcost, max(qtymin) AS qtymin,
       max(qtymax) AS qtymax, max(qtyreorder) AS qtyreorder
  FROM vwStock GROUP BY itemid, whid;
CREATE VIEW vwStock_Sum AS
SELECT itemid, sum(qty) AS qty, sum(qtyx) AS qtyx, sum(qtypo) AS qtypo, sum(qtyso) AS qtyso,
       sum(qtyavail) AS qtyavail, max(avgcost) AS avgcost, sum(qtymin) AS qtymin,
       sum(qtymax) AS qtymax, sum(qtyreorder) AS qtyreorder
  FROM vwStock GROUP BY itemid;

-- Sales and receivables reports ---------------------------------------------------------------
-- fBPACard(type, branchid, bpid, start, end): the card of a customer's receivable ('PIUTANG') or a
-- vendor's payable ('HUTANG'), from the documents not void: credit sales / purchases (debit of the
-- receivable, credit of the payable), their down payments used, credit returns, and the receipt /
-- payment lines paying them. With a start date a first row (bpano 0) carries the balance before
-- it; bpbal runs per partner and currency (on a day the documents first, then what pays or
-- returns them). Null or empty branch / partner: all.
CREATE FUNCTION fBPACard(p_type varchar, p_branchid varchar, p_bpid varchar, p_start date, p_end date)
RETURNS TABLE (bpano bigint, bpid varchar, branchid varchar, crcid varchar, bpadate date, reftype varchar,
               refno varchar, bpanote varchar, debit numeric, credit numeric, bpbal numeric, excrate numeric)
LANGUAGE sql STABLE AS $$
    WITH mv AS (
        SELECT m.bpid, m.branchid, m.crcid, m.transdate AS d, m.reftype AS rt, m.refno AS no, m.note,
               m.amount AS amt, m.excrate
          FROM fBPAMove(p_type) m),
    f AS (
        SELECT * FROM mv
         WHERE (nullif(p_branchid, '') IS NULL OR mv.branchid = p_branchid)
           AND (nullif(p_bpid, '') IS NULL OR mv.bpid = p_bpid) AND (p_end IS NULL OR mv.d <= p_end)),
    card AS (
        SELECT 0::bigint AS bpano, f.bpid, min(f.branchid) AS branchid, f.crcid, p_start AS d, NULL::varchar AS rt,
               NULL::varchar AS no, 'Saldo awal'::varchar AS note, sum(f.amt) AS amt, NULL::numeric AS excrate
          FROM f WHERE p_start IS NOT NULL AND f.d < p_start GROUP BY f.bpid, f.crcid
        UNION ALL
        SELECT row_number() OVER (ORDER BY f.d, f.rt NOT IN ('SALE', 'PURC'), f.no), f.bpid, f.branchid, f.crcid, f.d, f.rt, f.no, f.note,
               f.amt, f.excrate
          FROM f WHERE p_start IS NULL OR f.d >= p_start)
    SELECT c.bpano, c.bpid, c.branchid, c.crcid, c.d, c.rt, c.no, c.note,
           CASE WHEN (c.amt > 0) = (upper(p_type) = 'PIUTANG') THEN abs(c.amt) ELSE 0 END,
           CASE WHEN (c.amt > 0) = (upper(p_type) = 'PIUTANG') THEN 0 ELSE abs(c.amt) END,
           sum(c.amt) OVER (PARTITION BY c.bpid, c.crcid ORDER BY c.bpano), c.excrate
      FROM card c;
$$;

-- fPiutangDate(type, date, crcid, only open): each customer's receivable balance at the date
-- (type 0 or no date: today), in its currency and in the company's (by each document's rate)
CREATE FUNCTION fPiutangDate(p_type integer, p_date date, p_crcid varchar, p_open boolean)
RETURNS TABLE (bpid varchar, bpname varchar, crcid varchar, crcname varchar, crcsymbol varchar,
               balance numeric, basebalance numeric)
LANGUAGE sql STABLE AS $$
    SELECT c.bpid, b.bpname, c.crcid, k.crcname, k.crcsymbol, sum(c.debit - c.credit),
           sum((c.debit - c.credit) * coalesce(c.excrate, 1))
      FROM fBPACard('PIUTANG', NULL, NULL, NULL, CASE WHEN p_type = 0 THEN current_date
                                                      ELSE coalesce(p_date, current_date) END) c
      JOIN bp b ON b.bpid = c.bpid JOIN crc k ON k.crcid = c.crcid
     WHERE nullif(p_crcid, '') IS NULL OR c.crcid = p_crcid
     GROUP BY c.bpid, b.bpname, c.crcid, k.crcname, k.crcsymbol
    HAVING p_open IS NOT TRUE OR sum(c.debit - c.credit) <> 0;
$$;

-- fBPABalance(): keeps bpacc's stored balances (the Kas & Bank browses read them) equal to the
-- receivables/payables reports: arbalance the debit balance, apbalance the credit one as a negative
-- number, the bc columns in the company's currency; run after each change of the documents that
-- feed fBPAMove
CREATE FUNCTION fBPABalance() RETURNS trigger LANGUAGE plpgsql AS $$
BEGIN
    UPDATE bpacc SET arbalance = 0, arbalancebc = 0, apbalance = 0, apbalancebc = 0
     WHERE arbalance <> 0 OR arbalancebc <> 0 OR apbalance <> 0 OR apbalancebc <> 0;
    INSERT INTO bpacc (bpid, crcid, arbalance, arbalancebc, apbalance, apbalancebc)
    SELECT x.bpid, x.crcid, sum(x.ar), sum(x.arbc), sum(x.ap), sum(x.apbc)
      FROM (SELECT f.bpid, f.crcid, f.balance AS ar, f.basebalance AS arbc, 0 AS ap, 0 AS apbc
              FROM fPiutangDate(1, 'infinity', NULL, false) f
            UNION ALL
            SELECT f.bpid, f.crcid, 0, 0, -f.balance, -f.basebalance
              FROM fHutangDate(1, 'infinity', NULL, false) f) x
     GROUP BY x.bpid, x.crcid
    ON CONFLICT (bpid, crcid) DO UPDATE SET arbalance = EXCLUDED.arbalance, arbalancebc = EXCLUDED.arbalancebc,
                                            apbalance = EXCLUDED.apbalance, apbalancebc = EXCLUDED.apbalancebc;
    RETURN NULL;
END $$;
DO $$ DECLARE t varchar; BEGIN
    FOREACH t IN ARRAY ARRAY['sale', 'sret', 'rcv', 'spaid', 'purc', 'pret', 'pay', 'ppaid'] LOOP
        EXECUTE format('CREATE TRIGGER %I AFTER INSERT OR UPDATE OR DELETE ON %I FOR EACH STATEMENT '
                       'EXECUTE FUNCTION fBPABalance()', t || '_bpabalance', t);
    END LOOP;
END $$;

-- fSaleDue(date): each credit sale not void up to the date with its due date, the amount paid by
-- then (down payment and receipt lines, not of a draft) and what is left
CREATE FUNCTION fSaleDue(p_date date)
RETURNS TABLE (saleno varchar, duedate date, paid numeric, due numeric)
LANGUAGE sql STABLE AS $$
    SELECT s.saleno, s.saledate + coalesce(s.duedays, 0),
           coalesce(s.dpayment, 0) + coalesce(p.amt, 0), coalesce(s.total, 0) - coalesce(s.dpayment, 0) - coalesce(p.amt, 0)
      FROM sale s
      LEFT JOIN (SELECT d.refno, sum(coalesce(d.spaidamt, 0) + coalesce(d.spaiddiscamt, 0)) AS amt
                   FROM spaid d JOIN rcv r ON r.rcvno = d.rcvno
                  WHERE d.reftype = 'SALE' AND r.rcvstatus IS DISTINCT FROM 'V' AND r.isdraft IS NOT TRUE AND r.rcvdate <= p_date
                  GROUP BY d.refno) p ON p.refno = s.saleno
     WHERE s.termtype IS DISTINCT FROM 'C' AND s.salestatus IS DISTINCT FROM 'V' AND s.isdraft IS NOT TRUE
       AND s.saledate <= p_date;
$$;

-- fPiutangJatuhTempo_New(date, crcid, custid, branchid, bpgrpid, srepid, show all): the credit
-- sales still open at the date, those due by then (all open ones with show all); top is the age
-- in days
CREATE FUNCTION fPiutangJatuhTempo_New(p_date date, p_crcid varchar, p_custid varchar, p_branchid varchar,
                                       p_bpgrpid varchar, p_srepid varchar, p_all boolean)
RETURNS TABLE (crcid varchar, crcname varchar, crcsymbol varchar, branchid varchar, branchname varchar,
               srepid varchar, srepname varchar, custid varchar, custname varchar, saleno varchar,
               saledate date, duedate date, status varchar, top integer, total numeric, paid numeric, due numeric)
LANGUAGE sql STABLE AS $$
    SELECT s.crcid, k.crcname, k.crcsymbol, s.branchid, br.branchname, s.srepid, sr.srepname, s.custid, b.bpname,
           s.saleno, s.saledate, u.duedate,
           (CASE WHEN u.duedate < coalesce(p_date, current_date) THEN 'Jatuh Tempo' ELSE 'Belum Jatuh Tempo' END)::varchar,
           coalesce(p_date, current_date) - s.saledate, s.total, u.paid, u.due
      FROM fSaleDue(coalesce(p_date, current_date)) u JOIN sale s ON s.saleno = u.saleno
      JOIN bp b ON b.bpid = s.custid JOIN crc k ON k.crcid = s.crcid
      LEFT JOIN branch br ON br.branchid = s.branchid LEFT JOIN srep sr ON sr.srepid = s.srepid
     WHERE u.due <> 0 AND (p_all IS TRUE OR u.duedate <= coalesce(p_date, current_date))
       AND (nullif(p_crcid, '') IS NULL OR s.crcid = p_crcid)
       AND (nullif(p_custid, '') IS NULL OR s.custid = p_custid)
       AND (nullif(p_branchid, '') IS NULL OR s.branchid = p_branchid)
       AND (nullif(p_bpgrpid, '') IS NULL OR b.bpgrpid = p_bpgrpid)
       AND (nullif(p_srepid, '') IS NULL OR s.srepid = p_srepid);
$$;

-- fStatementPiutang1(custid, branchid, date, srepid): a customer's credit sales still open at
-- the date (today when null)
CREATE FUNCTION fStatementPiutang1(p_custid varchar, p_branchid varchar, p_date date, p_srepid varchar)
RETURNS TABLE (custid varchar, bpname varchar, branchid varchar, srepid varchar, srepname varchar,
               saletype varchar, crcid varchar, reftype varchar, refno varchar, transdate date,
               duedate date, total numeric, paidamt numeric, sisa numeric)
LANGUAGE sql STABLE AS $$
    SELECT s.custid, b.bpname, s.branchid, s.srepid, sr.srepname, s.saletype, s.crcid, 'SALE'::varchar,
           s.saleno, s.saledate, u.duedate, s.total, u.paid, u.due
      FROM fSaleDue(coalesce(p_date, current_date)) u JOIN sale s ON s.saleno = u.saleno
      JOIN bp b ON b.bpid = s.custid LEFT JOIN srep sr ON sr.srepid = s.srepid
     WHERE u.due <> 0 AND (nullif(p_custid, '') IS NULL OR s.custid = p_custid)
       AND (nullif(p_branchid, '') IS NULL OR s.branchid = p_branchid)
       AND (nullif(p_srepid, '') IS NULL OR s.srepid = p_srepid);
$$;

-- fDPBal(date, start, end, dptype, bpid, active): the down payments made in the period (all when
-- no period) with what the receipt and payment lines (reftype 'DP') not of a draft used of them up
-- to the date; paidtype RCV (a customer's, paid by a receipt) or PAY; active 0: with a balance, 1: used up
CREATE FUNCTION fDPBal(p_date date, p_start date, p_end date, p_dptype varchar, p_bpid varchar, p_active integer)
RETURNS TABLE (dpid bigint, paidtype varchar, crcid varchar, crcname varchar, dpdate date, paidno varchar,
               reftype varchar, bpid varchar, bpname varchar, dpamt numeric, usedamt numeric, dpbal numeric,
               basedpbal numeric)
LANGUAGE sql STABLE AS $$
    SELECT * FROM (
        SELECT d.dpid, t.paidtype, d.crcid, k.crcname, d.dpdate, d.paidno, d.reftype, d.bpid, b.bpname, d.dpamt,
               coalesce(u.amt, 0) AS usedamt, coalesce(d.dpamt, 0) - coalesce(u.amt, 0) AS dpbal,
               (coalesce(d.dpamt, 0) - coalesce(u.amt, 0)) * coalesce(d.excrate, 1) AS basedpbal
          FROM dp d
          CROSS JOIN LATERAL (SELECT coalesce(d.paidtype, CASE WHEN EXISTS (SELECT 1 FROM rcv WHERE rcvno = d.paidno)
                                                               THEN 'RCV' ELSE 'PAY' END)::varchar AS paidtype) t
          LEFT JOIN bp b ON b.bpid = d.bpid LEFT JOIN crc k ON k.crcid = d.crcid
          LEFT JOIN LATERAL (
              SELECT sum(x.amt) AS amt FROM (
                  SELECT s.spaidamt AS amt FROM spaid s JOIN rcv r ON r.rcvno = s.rcvno
                   WHERE s.reftype = 'DP' AND s.refno = d.dpid::varchar AND r.rcvtype IS DISTINCT FROM 'DP'
                     AND r.rcvstatus IS DISTINCT FROM 'V' AND r.isdraft IS NOT TRUE AND (p_date IS NULL OR r.rcvdate <= p_date)
                  UNION ALL
                  SELECT p.ppaidamt FROM ppaid p JOIN pay y ON y.payno = p.payno
                   WHERE p.reftype = 'DP' AND p.refno = d.dpid::varchar AND y.paytype IS DISTINCT FROM 'DP'
                     AND y.paystatus IS DISTINCT FROM 'V' AND y.isdraft IS NOT TRUE AND (p_date IS NULL OR y.paydate <= p_date)) x) u ON true
         WHERE (p_start IS NULL OR d.dpdate >= p_start) AND (p_end IS NULL OR d.dpdate <= p_end)
           AND (p_date IS NULL OR d.dpdate <= p_date)
           AND (nullif(p_dptype, '') IS NULL OR t.paidtype = p_dptype)
           AND (nullif(p_bpid, '') IS NULL OR d.bpid = p_bpid)) f
     WHERE p_active IS DISTINCT FROM 0 AND p_active IS DISTINCT FROM 1
        OR p_active = 0 AND f.dpbal <> 0 OR p_active = 1 AND f.dpbal = 0;
$$;

-- fProfitSaleD(saleno, saledno, service lines too): a sale line's subtotal less its cost (the
-- line's cost, else the item's average cost); a service line (item not kept in stock) counts
-- only when asked
CREATE FUNCTION fProfitSaleD(p_saleno varchar, p_saledno smallint, p_jasa boolean)
RETURNS numeric LANGUAGE sql STABLE AS $$
    SELECT CASE WHEN i.isstock IS NOT TRUE AND p_jasa IS NOT TRUE THEN 0
                ELSE coalesce(d.subtotal, 0) - coalesce(d.qty, 0) * coalesce(d.conv, 1)
                     * coalesce(nullif(d.cost, 0), fUnitCost(d.itemid, d.whid, d.pid, i.unit1), 0) END
      FROM saled d JOIN item i ON i.itemid = d.itemid
     WHERE d.saleno = p_saleno AND d.saledno = p_saledno;
$$;
-- fProfitSale(saleno, service lines too): the profit of a sale's lines
CREATE FUNCTION fProfitSale(p_saleno varchar, p_jasa boolean)
RETURNS numeric LANGUAGE sql STABLE AS $$
    SELECT coalesce(sum(fProfitSaleD(saleno, saledno, p_jasa)), 0) FROM saled WHERE saleno = p_saleno;
$$;
-- fProfitSale_Supplier(saleno, vendorid, service lines too) and fSale_Supplier(saleno, vendorid):
-- profit and subtotal of a sale's lines of the items a vendor supplies (item.vendorid)
CREATE FUNCTION fProfitSale_Supplier(p_saleno varchar, p_vendorid varchar, p_jasa boolean)
RETURNS numeric LANGUAGE sql STABLE AS $$
    SELECT coalesce(sum(fProfitSaleD(d.saleno, d.saledno, p_jasa)), 0)
      FROM saled d JOIN item i ON i.itemid = d.itemid
     WHERE d.saleno = p_saleno AND (nullif(p_vendorid, '') IS NULL OR i.vendorid = p_vendorid);
$$;
CREATE FUNCTION fSale_Supplier(p_saleno varchar, p_vendorid varchar)
RETURNS numeric LANGUAGE sql STABLE AS $$
    SELECT coalesce(sum(d.subtotal), 0) FROM saled d JOIN item i ON i.itemid = d.itemid
     WHERE d.saleno = p_saleno AND (nullif(p_vendorid, '') IS NULL OR i.vendorid = p_vendorid);
$$;
-- fSale_UseSupplier(saleno, vendorid): whether a sale has a line of an item the vendor supplies
-- (Penjualan > Rekap Penjualan per Faktur's Filter Supplier, FrmRptRekapPenjualanPerFaktur)
CREATE FUNCTION fSale_UseSupplier(p_saleno varchar, p_vendorid varchar)
RETURNS boolean LANGUAGE sql STABLE AS $$
    SELECT EXISTS (SELECT 1 FROM saled d JOIN item i ON i.itemid = d.itemid
     WHERE d.saleno = p_saleno AND (nullif(p_vendorid, '') IS NULL OR i.vendorid = p_vendorid));
$$;
-- fProfitSRetD(sretno, sretdno): the profit a return line takes back (its subtotal less its cost)
CREATE FUNCTION fProfitSRetD(p_sretno varchar, p_sretdno integer)
RETURNS numeric LANGUAGE sql STABLE AS $$
    SELECT coalesce(d.subtotal, 0) - coalesce(d.qty, 0) * coalesce(d.conv, 1)
           * coalesce(nullif(d.cost, 0), fUnitCost(d.itemid, d.whid, d.pid, i.unit1), 0)
      FROM sretd d JOIN item i ON i.itemid = d.itemid
     WHERE d.sretno = p_sretno AND d.sretdno = p_sretdno;
$$;

-- fMainAddrCity(bpid): the city of a partner's main address (the bill-to one first)
CREATE FUNCTION fMainAddrCity(p_bpid varchar)
RETURNS varchar LANGUAGE sql STABLE AS $$
    SELECT c.cityname FROM addr a LEFT JOIN city c ON c.cityid = a.cityid
     WHERE a.bpid = p_bpid ORDER BY a.isbillto IS NOT TRUE, a.addrno LIMIT 1;
$$;
-- fBPName(bpid): a partner's name
CREATE FUNCTION fBPName(p_bpid varchar)
RETURNS varchar LANGUAGE sql STABLE AS $$
    SELECT bpname FROM bp WHERE bpid = p_bpid;
$$;
-- fEmpName(empid): an employee's name
CREATE FUNCTION fEmpName(p_empid varchar)
RETURNS varchar LANGUAGE sql STABLE AS $$
    SELECT empname FROM emp WHERE empid = p_empid;
$$;

-- fIsContainDeptPrj(type, transno, deptid, prjid): whether a receipt ('RCV') or payment ('PAY')
-- has a line of the department and project (each null: any)
CREATE FUNCTION fIsContainDeptPrj(p_type varchar, p_transno varchar, p_deptid varchar, p_prjid varchar)
RETURNS boolean LANGUAGE sql STABLE AS $$
    SELECT (nullif(p_deptid, '') IS NULL AND nullif(p_prjid, '') IS NULL) OR EXISTS (
        SELECT 1 FROM (SELECT rcvno AS no, deptid, prjid FROM spaid WHERE p_type = 'RCV'
                       UNION ALL SELECT payno, deptid, prjid FROM ppaid WHERE p_type = 'PAY') d
         WHERE d.no = p_transno AND (nullif(p_deptid, '') IS NULL OR d.deptid = p_deptid)
           AND (nullif(p_prjid, '') IS NULL OR d.prjid = p_prjid));
$$;
-- fSpaid(deptid, prjid): the lines of the receipts with what each paid (the sale's date and total)
CREATE FUNCTION fSpaid(p_deptid varchar, p_prjid varchar)
RETURNS TABLE (rcvno varchar, spaidno smallint, reftype varchar, refno varchar, transdate date, refdesc varchar,
               total numeric, spaidamt numeric, spaiddiscamt numeric)
LANGUAGE sql STABLE AS $$
    SELECT d.rcvno, d.spaidno, d.reftype, d.refno, s.saledate, coalesce(d.spaidnote, s.salenote), s.total,
           d.spaidamt, d.spaiddiscamt
      FROM spaid d LEFT JOIN sale s ON d.reftype = 'SALE' AND s.saleno = d.refno
     WHERE (nullif(p_deptid, '') IS NULL OR d.deptid = p_deptid) AND (nullif(p_prjid, '') IS NULL OR d.prjid = p_prjid);
$$;
-- fRcvD(): the ways each receipt was paid (cash or bank account, giro)
CREATE FUNCTION fRcvD()
RETURNS TABLE (rcvno varchar, rcvdno smallint, rcvdmtd varchar, cashid varchar, cashdesc varchar, cbgid varchar,
               rcvdnote varchar, rcvdamt numeric)
LANGUAGE sql STABLE AS $$
    SELECT d.rcvno, d.rcvdno, d.rcvdmtd, d.cashid, c.cashdesc, d.cbgid, d.rcvdnote, d.rcvdamt
      FROM rcvd d LEFT JOIN cash c ON c.cashid = d.cashid;
$$;

-- fRptJualHarian(start, end, bpgrpid, branchid, type, posid, shift, crcid, taxed, empid, service
-- lines too): the sales of each day (per cashier and shift), cash and credit, their count,
-- average and profit
CREATE FUNCTION fRptJualHarian(p_start date, p_end date, p_bpgrpid varchar, p_branchid varchar, p_type varchar,
                               p_posid varchar, p_shift varchar, p_crcid varchar, p_useppn boolean,
                               p_empid varchar, p_jasa boolean)
RETURNS TABLE (saledate date, hari varchar, posid varchar, shift varchar, crcid varchar, qty bigint,
               tunai numeric, credit numeric, total numeric, avg numeric, profit numeric)
LANGUAGE sql STABLE AS $$
    SELECT s.saledate,
           (ARRAY['Minggu', 'Senin', 'Selasa', 'Rabu', 'Kamis', 'Jumat', 'Sabtu'])[extract(dow FROM s.saledate) + 1]::varchar,
           s.posid, ps.shift, s.crcid, count(*),
           sum(s.total) FILTER (WHERE s.termtype = 'C'), sum(s.total) FILTER (WHERE s.termtype IS DISTINCT FROM 'C'),
           sum(s.total), avg(s.total), sum(fProfitSale(s.saleno, p_jasa))
      FROM sale s JOIN bp b ON b.bpid = s.custid LEFT JOIN posses ps ON ps.possesno = s.possesno
     WHERE s.saledate BETWEEN p_start AND p_end AND s.salestatus IS DISTINCT FROM 'V' AND s.isdraft IS NOT TRUE
       AND (nullif(p_bpgrpid, '') IS NULL OR b.bpgrpid = p_bpgrpid)
       AND (nullif(p_branchid, '') IS NULL OR s.branchid = p_branchid)
       AND (nullif(p_posid, '') IS NULL OR s.posid = p_posid)
       AND (nullif(p_shift, '') IS NULL OR ps.shift = p_shift)
       AND (nullif(p_crcid, '') IS NULL OR s.crcid = p_crcid)
       AND (p_useppn IS NULL OR coalesce(s.istaxed, false) = p_useppn)
       AND (nullif(p_empid, '') IS NULL OR s.empid = p_empid)
     GROUP BY s.saledate, s.posid, ps.shift, s.crcid;
$$;

-- fGrafikPenjualan(start, end, branchid, custid, bpgrpid, itgrpid, itemid, type, profit, crcid,
-- deptid, prjid, taxed, empid, service lines too): the sales (line subtotals) of each day
CREATE FUNCTION fGrafikPenjualan(p_start date, p_end date, p_branchid varchar, p_custid varchar, p_bpgrpid varchar,
                                 p_itgrpid varchar, p_itemid varchar, p_type varchar, p_profit boolean,
                                 p_crcid varchar, p_deptid varchar, p_prjid varchar, p_useppn boolean,
                                 p_empid varchar, p_jasa boolean)
RETURNS TABLE (saledate date, total numeric, profit numeric)
LANGUAGE sql STABLE AS $$
    SELECT s.saledate, sum(d.subtotal), sum(fProfitSaleD(d.saleno, d.saledno, p_jasa))
      FROM sale s JOIN saled d ON d.saleno = s.saleno JOIN bp b ON b.bpid = s.custid
      LEFT JOIN item i ON i.itemid = d.itemid
     WHERE s.saledate BETWEEN p_start AND p_end AND s.salestatus IS DISTINCT FROM 'V' AND s.isdraft IS NOT TRUE
       AND (nullif(p_branchid, '') IS NULL OR s.branchid = p_branchid)
       AND (nullif(p_custid, '') IS NULL OR s.custid = p_custid)
       AND (nullif(p_bpgrpid, '') IS NULL OR b.bpgrpid = p_bpgrpid)
       AND (nullif(p_itgrpid, '') IS NULL OR i.itgrpid = p_itgrpid)
       AND (nullif(p_itemid, '') IS NULL OR d.itemid = p_itemid)
       AND (nullif(p_crcid, '') IS NULL OR s.crcid = p_crcid)
       AND (nullif(p_deptid, '') IS NULL OR d.deptid = p_deptid)
       AND (nullif(p_prjid, '') IS NULL OR d.prjid = p_prjid)
       AND (p_useppn IS NULL OR coalesce(s.istaxed, false) = p_useppn)
       AND (nullif(p_empid, '') IS NULL OR s.empid = p_empid)
     GROUP BY s.saledate;
$$;

-- Cash ---------------------------------------------------------------------------------------

-- Sets paidamt and paystatus ('F' paid in full, 'P' part paid, 'N' not paid) of the sales a
-- receipt pays, from the receipt lines (spaid) of receipts not void or draft
CREATE FUNCTION fSalePaidUpdate(p_rcvno varchar)
RETURNS void LANGUAGE sql AS $$
    UPDATE sale s SET paidamt = p.amt,
           paystatus = CASE WHEN p.amt >= coalesce(s.total, 0) THEN 'F'
                            WHEN p.amt > 0 THEN 'P' ELSE 'N' END
      FROM (SELECT d.refno, coalesce(sum(coalesce(d.spaidamt, 0) + coalesce(d.spaiddiscamt, 0))
                   FILTER (WHERE r.rcvstatus IS DISTINCT FROM 'V' AND r.isdraft IS NOT TRUE), 0) AS amt
              FROM spaid d JOIN rcv r ON r.rcvno = d.rcvno
             WHERE d.refno IN (SELECT refno FROM spaid WHERE rcvno = p_rcvno)
             GROUP BY d.refno) p
     WHERE s.saleno = p.refno;
$$;

-- The same for the purchases a payment pays (ppaid lines)
CREATE FUNCTION fPurcPaidUpdate(p_payno varchar)
RETURNS void LANGUAGE sql AS $$
    UPDATE purc u SET paidamt = p.amt,
           paystatus = CASE WHEN p.amt >= coalesce(u.total, 0) THEN 'F'
                            WHEN p.amt > 0 THEN 'P' ELSE 'N' END
      FROM (SELECT d.refno, coalesce(sum(coalesce(d.ppaidamt, 0) + coalesce(d.ppaiddiscamt, 0))
                   FILTER (WHERE y.paystatus IS DISTINCT FROM 'V' AND y.isdraft IS NOT TRUE), 0) AS amt
              FROM ppaid d JOIN pay y ON y.payno = d.payno
             WHERE d.refno IN (SELECT refno FROM ppaid WHERE payno = p_payno)
             GROUP BY d.refno) p
     WHERE u.purcno = p.refno;
$$;

-- fJnlDefa(defaid, crcid): an account of Master > AccDefa (the document's currency's row first),
-- the default the documents' journals take where the document and its masters name none
CREATE FUNCTION fJnlDefa(p_defaid varchar, p_crcid varchar)
RETURNS varchar LANGUAGE sql STABLE AS $$
    SELECT defaval FROM defa WHERE defaid = p_defaid ORDER BY crcid = p_crcid DESC LIMIT 1;
$$;

-- fJnlPartnerAcc(kind, bpid, crcid): the payable ('AP') or receivable ('AR') account a document's
-- journal books the partner's part on: the partner's account (bpacc, the row of the document's currency first), else
-- AccDefa's ACCAP / ACCAR
CREATE FUNCTION fJnlPartnerAcc(p_kind varchar, p_bpid varchar, p_crcid varchar)
RETURNS varchar LANGUAGE sql STABLE AS $$
    SELECT coalesce((SELECT nullif(CASE p_kind WHEN 'AP' THEN accap ELSE accar END, '') FROM bpacc
                      WHERE bpid = p_bpid ORDER BY crcid = p_crcid DESC, isdefault IS TRUE DESC LIMIT 1),
                    fJnlDefa('ACC' || p_kind, p_crcid));
$$;

-- fPayJnl(payno): a payment's journal (fJnlDoc), in base currency (each line times its rate):
-- each paid line (ppaid) on the debit of its account: a purchase or a return on the vendor's
-- payable account, an account line (PayAcc) on its account, a deduction note on the note's account
-- (else FCND), a down payment on its dp.accdp (else the payable account); a return, a note or a
-- down payment used comes negative, so on the credit. The discounts on the credit of the paid
-- purchase's discount account (else PURCDISC), each payment line (payd) on the credit of its
-- cash/bank account; a line paid by giro (CHQ) moves no cash (fCashMovePost) and stays on the
-- payable account until the giro clears (fCbgJnl), as does an overpayment.
CREATE FUNCTION fPayJnl(p_payno varchar)
RETURNS void LANGUAGE plpgsql AS $$
DECLARE
    y pay;
    v_ap varchar;
    v_accs varchar[];
    v_amts numeric[];
BEGIN
    SELECT * INTO y FROM pay WHERE payno = p_payno;
    v_ap := fJnlPartnerAcc('AP', y.bpid, y.crcid);
    SELECT array_agg(x.acc ORDER BY x.k, x.n), array_agg(x.amt ORDER BY x.k, x.n) INTO v_accs, v_amts
      FROM (SELECT 1 AS k, d.ppaidno AS n,
                   CASE d.reftype WHEN 'ACC' THEN d.refno
                        WHEN 'FCN' THEN coalesce(f.accfcn, fJnlDefa('FCND', y.crcid))
                        WHEN 'DP' THEN coalesce(p.accdp, v_ap) ELSE v_ap END::varchar AS acc,
                   d.ppaidamt * coalesce(nullif(d.excrate, 0), nullif(y.excrate, 0), 1) AS amt
              FROM ppaid d
              LEFT JOIN fcn f ON d.reftype = 'FCN' AND f.fcnno = d.refno
              LEFT JOIN dp p ON d.reftype = 'DP' AND CASE WHEN nullif(d.refno, '') IS NULL
                   THEN p.paidno = d.payno ELSE p.dpid::varchar = d.refno END
             WHERE d.payno = p_payno
            UNION ALL
            SELECT 2, d.ppaidno, coalesce(u.accpdisc, fJnlDefa('PURCDISC', y.crcid)),
                   -d.ppaiddiscamt * coalesce(nullif(d.excrate, 0), nullif(y.excrate, 0), 1)
              FROM ppaid d LEFT JOIN purc u ON d.reftype = 'PURC' AND u.purcno = d.refno
             WHERE d.payno = p_payno
            UNION ALL
            SELECT 3, d.paydno, CASE WHEN d.paydmtd = 'CHQ' THEN v_ap
                                     ELSE coalesce(c.accno, fJnlDefa('ACCCASH', y.crcid)) END,
                   -d.paydamt * coalesce(nullif(d.excrate, 0), nullif(y.excrate, 0), 1)
              FROM payd d LEFT JOIN cash c ON c.cashid = d.cashid
             WHERE d.payno = p_payno) x;
    PERFORM fJnlDoc('PAY', p_payno, y.paydate, y.paynote, y.branchid, v_accs || v_ap,
                    v_amts || -(SELECT coalesce(sum(a), 0) FROM unnest(v_amts) a));
END $$;

-- fRcvJnl(rcvno): a receipt's journal, as a payment's the other way round: each receipt line
-- (rcvd) on the debit of its cash/bank account (a giro's on the customer's receivable account until
-- it clears), the discounts on the debit of the paid sale's discount account (else SALEDISC), each
-- paid line (spaid) on the credit of its account: a sale or a return on the customer's receivable
-- account, an account line (RcvAcc; the touch POS's card surcharge and MDR
-- lines) on its account, a deduction note on the note's account (else
-- FCNK), a down payment on its dp.accdp (else the receivable account); an overpayment stays on the
-- receivable account.
CREATE FUNCTION fRcvJnl(p_rcvno varchar)
RETURNS void LANGUAGE plpgsql AS $$
DECLARE
    r rcv;
    v_ar varchar;
    v_accs varchar[];
    v_amts numeric[];
BEGIN
    SELECT * INTO r FROM rcv WHERE rcvno = p_rcvno;
    v_ar := fJnlPartnerAcc('AR', r.bpid, r.crcid);
    SELECT array_agg(x.acc ORDER BY x.k, x.n), array_agg(x.amt ORDER BY x.k, x.n) INTO v_accs, v_amts
      FROM (SELECT 1 AS k, d.rcvdno AS n, CASE WHEN d.rcvdmtd = 'CHQ' THEN v_ar
                   ELSE coalesce(c.accno, fJnlDefa('ACCCASH', r.crcid)) END::varchar AS acc,
                   d.rcvdamt * coalesce(nullif(d.excrate, 0), nullif(r.excrate, 0), 1) AS amt
              FROM rcvd d LEFT JOIN cash c ON c.cashid = d.cashid
             WHERE d.rcvno = p_rcvno
            UNION ALL
            SELECT 2, d.spaidno, coalesce(s.accsdisc, fJnlDefa('SALEDISC', r.crcid)),
                   d.spaiddiscamt * coalesce(nullif(d.excrate, 0), nullif(r.excrate, 0), 1)
              FROM spaid d LEFT JOIN sale s ON d.reftype = 'SALE' AND s.saleno = d.refno
             WHERE d.rcvno = p_rcvno
            UNION ALL
            SELECT 3, d.spaidno,
                   CASE d.reftype WHEN 'ACC' THEN d.refno
                        WHEN 'FCN' THEN coalesce(f.accfcn, fJnlDefa('FCNK', r.crcid))
                        WHEN 'DP' THEN coalesce(p.accdp, v_ar) ELSE v_ar END,
                   -d.spaidamt * coalesce(nullif(d.excrate, 0), nullif(r.excrate, 0), 1)
              FROM spaid d
              LEFT JOIN fcn f ON d.reftype = 'FCN' AND f.fcnno = d.refno
              LEFT JOIN dp p ON d.reftype = 'DP' AND CASE WHEN nullif(d.refno, '') IS NULL
                   THEN p.paidno = d.rcvno ELSE p.dpid::varchar = d.refno END
             WHERE d.rcvno = p_rcvno) x;
    PERFORM fJnlDoc('RCV', p_rcvno, r.rcvdate, r.rcvnote, r.branchid, v_accs || v_ar,
                    v_amts || -(SELECT coalesce(sum(a), 0) FROM unnest(v_amts) a));
END $$;

-- receipt from customers (lines in spaid name the sales they pay), with its journal (fRcvJnl);
-- a draft (plug-in auth saves an unapproved one so) posts nothing until it is saved not draft
CREATE FUNCTION spRcv_New(p_rcvno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    IF NOT EXISTS (SELECT 1 FROM rcv WHERE rcvno = p_rcvno AND rcvstatus IS DISTINCT FROM 'V') THEN
        RETURN QUERY SELECT 1, ('Penerimaan ' || p_rcvno || ' tidak ditemukan atau void')::varchar;
        RETURN;
    ELSIF EXISTS (SELECT 1 FROM rcv WHERE rcvno = p_rcvno AND isdraft) THEN
        RETURN QUERY SELECT 0, ''::varchar;
        RETURN;
    END IF;
    UPDATE rcv SET rcvstatus = coalesce(rcvstatus, 'N') WHERE rcvno = p_rcvno;
    PERFORM fSalePaidUpdate(p_rcvno);
    PERFORM fRcvJnl(p_rcvno);
    RETURN QUERY SELECT 0, ''::varchar;
END $$;
CREATE FUNCTION spRcv_Void(p_rcvno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    RETURN QUERY SELECT * FROM fDocVoid('RCV', 'rcv', 'rcvno', p_rcvno, 'rcvstatus');
    PERFORM fSalePaidUpdate(p_rcvno);
    PERFORM fDocRemove('rcvno', p_rcvno, 'spaid', 'rcvd', 'rcv');
END $$;

-- payment to vendors (lines in ppaid name the purchases they pay), with its journal (fPayJnl);
-- a draft posts nothing, as a receipt's
CREATE FUNCTION spPay_New(p_payno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    IF NOT EXISTS (SELECT 1 FROM pay WHERE payno = p_payno AND paystatus IS DISTINCT FROM 'V') THEN
        RETURN QUERY SELECT 1, ('Pembayaran ' || p_payno || ' tidak ditemukan atau void')::varchar;
        RETURN;
    ELSIF EXISTS (SELECT 1 FROM pay WHERE payno = p_payno AND isdraft) THEN
        RETURN QUERY SELECT 0, ''::varchar;
        RETURN;
    END IF;
    UPDATE pay SET paystatus = coalesce(paystatus, 'N') WHERE payno = p_payno;
    PERFORM fPurcPaidUpdate(p_payno);
    PERFORM fPayJnl(p_payno);
    RETURN QUERY SELECT 0, ''::varchar;
END $$;
CREATE FUNCTION spPay_Void(p_payno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    RETURN QUERY SELECT * FROM fDocVoid('PAY', 'pay', 'payno', p_payno, 'paystatus');
    PERFORM fPurcPaidUpdate(p_payno);
    PERFORM fDocRemove('payno', p_payno, 'ppaid', 'payd', 'pay');
END $$;

-- a deduction note to a customer (dc 'D') or from a vendor (dc 'C') (FrmFCN, FcnTrans): the note
-- itself is what the receipt/payment forms pick (DlgFCN) and InvoiceNotaPotong prints; posting
-- checks it. It has no status column: its void takes the row away (BTrans loads a document's rows
-- as inserted and runs the void before an edit saves them again; FrmFCN empties its rows after one).
-- It makes no journal of its own: the receipt or payment that takes it in journals its amount on
-- the note's account (fRcvJnl, fPayJnl)
CREATE FUNCTION spFCN_New(p_fcnno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    SELECT CASE WHEN f.n = 0 THEN 1 ELSE 0 END,
           CASE WHEN f.n = 0 THEN 'Nota potong ' || p_fcnno || ' tidak ditemukan' ELSE '' END::varchar
      FROM (SELECT count(*) AS n FROM fcn WHERE fcnno = p_fcnno) f;
$$;
CREATE FUNCTION spFCN_Void(p_fcnno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    SELECT fDocRemove('fcnno', p_fcnno, 'fcn');
    SELECT 0, ''::varchar;
$$;

-- a down payment's paidtype is the kind of document that paid it (PAY to a vendor, RCV from a
-- customer; DPList and the DP payment/receipt forms pick by it); vwDP lists them (FrmBrowseDP)
CREATE FUNCTION fDP_PaidType()
RETURNS trigger LANGUAGE plpgsql AS $$
BEGIN
    NEW.paidtype := CASE WHEN EXISTS (SELECT 1 FROM pay WHERE payno = NEW.paidno) THEN 'PAY'
                         WHEN EXISTS (SELECT 1 FROM rcv WHERE rcvno = NEW.paidno) THEN 'RCV'
                         ELSE NEW.paidtype END;
    RETURN NEW;
END $$;
CREATE TRIGGER dp_paidtype BEFORE INSERT OR UPDATE OF paidno ON dp
    FOR EACH ROW EXECUTE FUNCTION fDP_PaidType();
CREATE VIEW vwDP AS SELECT * FROM dp;

-- fDPPost(doc, no, bpid): a down payment in the down payment list (dp, which a payment's or a
-- receipt's "Pilih D.P." lists): doc 'pay' for a vendor's (its ppaid lines, paidtype PAY) or 'rcv' for
-- a customer's (its spaid lines, paidtype RCV). A live DP document keeps one dp row for its DP lines
-- without a dp number (paidno the document, its dpid kept while it lives), a void or removed one loses
-- it; then the partner's dp rows count what the live documents' DP lines (not of a draft) naming them
-- (refno = the dpid, a negative amount) used of them. doc comes from the trigger below, the numbers are parameters.
CREATE FUNCTION fDPPost(p_doc varchar, p_no varchar, p_bpid varchar)
RETURNS void LANGUAGE plpgsql AS $$
DECLARE
    l varchar := CASE p_doc WHEN 'pay' THEN 'ppaid' ELSE 'spaid' END;
    r record;
    n integer;
BEGIN
    EXECUTE format(
        'SELECT y.bpid, y.branchid, y.%1$sdate AS docdate, y.crcid, y.excrate, y.fisrate, y.reftype, y.refno,'
        || ' sum(d.%2$samt) AS amt, min(d.%2$snote) AS note,'
        || ' (SELECT x.%1$sdmtd FROM %1$sd x WHERE x.%1$sno = y.%1$sno ORDER BY x.%1$sdno LIMIT 1) AS mtd,'
        || ' (SELECT x.cashid FROM %1$sd x WHERE x.%1$sno = y.%1$sno ORDER BY x.%1$sdno LIMIT 1) AS cashid'
        || ' FROM %1$s y JOIN %2$s d ON d.%1$sno = y.%1$sno AND d.reftype = ''DP'' AND coalesce(d.refno, '''') = '''''
        || ' WHERE y.%1$sno = $1 AND y.%1$stype = ''DP'' AND y.%1$sstatus IS DISTINCT FROM ''V'''
        || ' GROUP BY y.%1$sno, y.bpid, y.branchid, y.%1$sdate, y.crcid, y.excrate, y.fisrate, y.reftype, y.refno',
        p_doc, l) INTO r USING p_no;
    GET DIAGNOSTICS n = ROW_COUNT;
    IF n = 0 THEN
        DELETE FROM dp WHERE paidno = p_no;
    ELSE
        UPDATE dp SET bpid = r.bpid, branchid = r.branchid, dpdate = r.docdate, crcid = r.crcid,
               dpamt = r.amt, paidamt = r.amt, mtd = r.mtd, cashid = r.cashid, note = r.note,
               reftype = r.reftype, refno = r.refno, excrate = r.excrate, fisrate = r.fisrate,
               paidcrcid = r.crcid
         WHERE paidno = p_no;
        IF NOT FOUND THEN
            INSERT INTO dp (dpid, paidno, bpid, branchid, dpdate, crcid, dpamt, usedamt, dpbal, mtd,
                   cashid, paidamt, note, reftype, refno, excrate, fisrate, paidcrcid)
            SELECT coalesce(max(dpid), 0) + 1, p_no, r.bpid, r.branchid, r.docdate, r.crcid, r.amt, 0,
                   r.amt, r.mtd, r.cashid, r.amt, r.note, r.reftype, r.refno, r.excrate, r.fisrate, r.crcid
              FROM dp;
        END IF;
    END IF;
    EXECUTE format(
        'UPDATE dp SET usedamt = u.used, dpbal = dp.dpamt - u.used'
        || ' FROM (SELECT p.dpid, coalesce(sum(-d.%2$samt) FILTER (WHERE y.%1$sno IS NOT NULL), 0) AS used'
        || ' FROM dp p LEFT JOIN %2$s d ON d.reftype = ''DP'' AND d.refno = p.dpid::varchar'
        || ' LEFT JOIN %1$s y ON y.%1$sno = d.%1$sno AND y.%1$sstatus IS DISTINCT FROM ''V'' AND y.isdraft IS NOT TRUE'
        || ' WHERE p.bpid = $1 AND p.paidtype = $2 GROUP BY p.dpid) u WHERE dp.dpid = u.dpid',
        p_doc, l) USING p_bpid, upper(p_doc);
END $$;

-- fGetRefDP(transno, reftype, isposted, refno, transtype): the down payment a paid line (ppaid,
-- spaid) of a DP type refers to: its refno (the dp id), else the last dp paid by the document
-- (dp.dppaidno); null for other lines
CREATE FUNCTION fGetRefDP(p_transno varchar, p_reftype varchar, p_isposted boolean, p_refno varchar,
        p_transtype varchar)
RETURNS TABLE (dpid varchar) LANGUAGE sql STABLE AS $$
    SELECT CASE WHEN p_reftype = 'DP' THEN coalesce(nullif(p_refno, ''),
           (SELECT max(d.dpid)::varchar FROM dp d WHERE d.dppaidno = p_transno)) END;
$$;

-- fCashBal(cashid, date): the balance of a cash/bank account at the end of a day from its cash
-- moves (casha rows not void; inout I adds, O takes off), and in the base currency
CREATE FUNCTION fCashBal(p_cashid varchar, p_date date, OUT cashbal numeric, OUT basecashbal numeric)
LANGUAGE sql STABLE AS $$
    SELECT coalesce(sum(CASE WHEN inout = 'O' THEN -amount ELSE amount END), 0)::numeric(19,4),
           coalesce(sum(CASE WHEN inout = 'O' THEN -amount ELSE amount END
                        * coalesce(nullif(excrate, 0), 1)), 0)::numeric(19,4)
      FROM casha
     WHERE cashid = p_cashid AND cashadate <= p_date AND cashastatus IS DISTINCT FROM 'V';
$$;

-- fGetRefType(cashano): the kind of document a cash move comes from (PAY, RCV, CADJ, CSTR ...)
CREATE FUNCTION fGetRefType(p_cashano varchar)
RETURNS varchar LANGUAGE sql STABLE AS $$
    SELECT reftype FROM casha WHERE cashano = p_cashano;
$$;

-- spCashA_Reconcile(cashanos, isreconciled, reconciledby, reconcileno): marks the cash moves
-- named in a comma list reconciled with the bank (or takes the mark off)
CREATE FUNCTION spCashA_Reconcile(p_cashano varchar, p_isreconciled boolean,
        p_reconciledby varchar, p_reconcileno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    UPDATE casha SET isreconciled = coalesce(p_isreconciled, false),
           reconciledby = CASE WHEN p_isreconciled THEN p_reconciledby END,
           reconciledate = CASE WHEN p_isreconciled THEN now()::timestamp END,
           reconcileno = CASE WHEN p_isreconciled THEN p_reconcileno END
     WHERE cashano = ANY (string_to_array(replace(p_cashano, ' ', ''), ','));
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

-- fCbgGetNoTrans(cbgid, inout): the receipt (I) or payment (O) a giro was given with
CREATE FUNCTION fCbgGetNoTrans(p_cbgid varchar, p_inout varchar)
RETURNS varchar LANGUAGE sql STABLE AS $$
    SELECT CASE WHEN p_inout = 'O'
                THEN (SELECT min(d.payno) FROM payd d WHERE d.cbgid = p_cbgid)
                ELSE (SELECT min(d.rcvno) FROM rcvd d WHERE d.cbgid = p_cbgid) END::varchar;
$$;

-- cash in/out (casha) and cash adjustment (cadj): status only
CREATE FUNCTION spCasha_New_NoIns(p_cashano varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    SELECT * FROM fDocPost('CASHA', 'casha', 'casha', 'cashano', p_cashano, 'cashastatus', 0);
$$;
CREATE FUNCTION spCashA_Void(p_cashano varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    SELECT * FROM fDocVoid('CASHA', 'casha', 'cashano', p_cashano, 'cashastatus', 'casha');
$$;
-- Warehouses a user may use (all of them when no user is given); a WhPrv row of one of the
-- user's groups with acsenable false hides that warehouse.
CREATE FUNCTION fWhList(p_usrid varchar) RETURNS SETOF wh LANGUAGE sql STABLE AS $$
    SELECT w.* FROM wh w
    WHERE p_usrid IS NULL OR NOT EXISTS (
        SELECT 1 FROM whprv p JOIN usrgrp g ON g.grpid = p.grpid
        WHERE p.whid = w.whid AND g.usrid = p_usrid AND p.acsenable = false);
$$;
-- The number and discount of the newest active price promotion (PPrc) that covers a sale on a
-- date: its partner rule (tbptype ALL, BPID = the customer, BPGRP = the customer's group) and, for
-- an item line, its item rule (titemtype ITEM = the item in that unit from the promotion's qty on,
-- BRAND or GROUP = the item's brand or group); with no item, the promotions on the whole invoice
-- (any other titemtype) whose minimum amount the total reaches.
CREATE FUNCTION fPrcPromo(p_itemid varchar, p_qty numeric, p_unit varchar, p_date date,
        p_bpid varchar, p_total numeric, p_bpgrpid varchar)
RETURNS TABLE (pprcno varchar, discexp varchar) LANGUAGE sql STABLE AS $$
    SELECT p.pprcno, p.disc1exp FROM pprc p LEFT JOIN item i ON i.itemid = p_itemid
    WHERE p.active AND p_date BETWEEN p.startdate AND p.enddate
      AND (p.tbptype = 'ALL' OR (p.tbptype = 'BPID' AND p.custid = p_bpid)
           OR (p.tbptype = 'BPGRP' AND p.bpgrpid = p_bpgrpid))
      AND CASE WHEN p_itemid IS NULL THEN p.titemtype NOT IN ('ITEM', 'BRAND', 'GROUP')
                   AND p_total >= coalesce(p.minamt, 0)
               WHEN p.titemtype = 'ITEM' THEN p.itemid = p_itemid AND p.unit = p_unit
                   AND p_qty >= coalesce(p.qty, 0)
               WHEN p.titemtype = 'BRAND' THEN p.brandid = i.brandid
               WHEN p.titemtype = 'GROUP' THEN p.itgrpid = i.itgrpid
               ELSE false END
    ORDER BY p.startdate DESC, p.pprcno DESC LIMIT 1;
$$;
-- Branches a user may work in: those that a BranchPrv row opens to one of the user's groups (all
-- of them when no user is given).
CREATE FUNCTION fBranchList(p_usrid varchar) RETURNS SETOF branch LANGUAGE sql STABLE AS $$
    SELECT b.* FROM branch b
    WHERE p_usrid IS NULL OR EXISTS (
        SELECT 1 FROM branchprv p JOIN usrgrp g ON g.grpid = p.grpid
        WHERE p.branchid = b.branchid AND g.usrid = p_usrid AND p.acsenable);
$$;
-- Cash and bank accounts a user may use, in the same way (CashPrv rows).
-- Its rows leave out cashtype and crcid: the callers join cash again for them.
CREATE FUNCTION fCashList(p_usrid varchar) RETURNS TABLE (cashid varchar, cashdesc varchar,
    accno varchar, active boolean, isautoreconcilein boolean, isautoreconcileout boolean)
LANGUAGE sql STABLE AS $$
    SELECT c.cashid, c.cashdesc, c.accno, c.active, c.isautoreconcilein, c.isautoreconcileout FROM cash c
    WHERE p_usrid IS NULL OR NOT EXISTS (
        SELECT 1 FROM cashprv p JOIN usrgrp g ON g.grpid = p.grpid
        WHERE p.cashid = c.cashid AND g.usrid = p_usrid AND p.acsenable = false);
$$;

-- fCashMovePost(reftype, docno): a cash document's moves in the cash ledger (casha, one row per
-- cash account touched, numbered docno-1, docno-2, in the account's currency), which the cash
-- balance, the cash card and the bank reconcile (filtered by currency) read: a cash adjustment (cadj) adds its amount (a negative one takes off), a
-- cash transfer (cstr) takes its amount off the first account and adds the received amount
-- (foreignamt, else the amount) to the second; a payment (pay) takes each payd line
-- paid from a cash/bank account off it and a receipt (rcv) adds its rcvd lines, except the lines
-- paid by cheque/giro (CHQ), which move the account when the giro clears (cbg: clrdate, an
-- incoming one into clrcashid, an outgoing one out of clrcashid else srccashid); a cash-term
-- (termtype C) sale (SALE), fixed-asset sale (SALEFA) or purchase return (PRET) adds its total to
-- its cash, a purchase (PURC), fixed-asset purchase (PURCFA) or sales return (SRET) takes it off,
-- as their journals book it (a sale's card parts, salecrcv DC/CC, on the cash of their EDC).
-- A repeated call first takes the earlier rows back.
CREATE FUNCTION fCashMovePost(p_reftype varchar, p_docno varchar)
RETURNS void LANGUAGE plpgsql AS $$
BEGIN
    DELETE FROM casha WHERE reftype = p_reftype AND refno = p_docno AND isautogen;
    INSERT INTO casha (cashano, bpid, cashid, cashadate, cashatype, inout, reftype, refno, amount,
           cashanote, isautogen, crtby, crtdate, deptid, prjid, branchid, excrate, crcid)
    SELECT m.docno || '-' || m.n, m.bpid, m.cashid, m.tdate, p_reftype,
           CASE WHEN m.amt < 0 THEN 'O' ELSE 'I' END, p_reftype, m.docno, abs(m.amt), m.note, true,
           m.crtby, now()::timestamp, m.deptid, m.prjid, m.branchid, m.excrate,
           (SELECT crcid FROM cash WHERE cash.cashid = m.cashid)
      FROM (SELECT c.cadjno AS docno, 1 AS n, c.bpid, c.cashid, c.cadjdate AS tdate, c.cadjamt AS amt,
                   c.cadjnote AS note, c.crtby, c.deptid, c.prjid, c.branchid, c.excrate
              FROM cadj c WHERE p_reftype = 'CADJ' AND c.cadjno = p_docno
            UNION ALL
            SELECT t.cstrno, x.n, NULL, x.cashid, t.cstrdate, x.amt, t.cstrnote, t.crtby, t.deptid,
                   t.prjid, t.branchid, x.excrate
              FROM cstr t CROSS JOIN LATERAL (VALUES
                   (1, t.cashid1, -t.cstramt, coalesce(t.excrate1, t.excrate)),
                   (2, t.cashid2, coalesce(nullif(t.foreignamt, 0), t.cstramt), coalesce(t.excrate2, t.excrate))) x(n, cashid, amt, excrate)
             WHERE p_reftype = 'CSTR' AND t.cstrno = p_docno
            UNION ALL
            SELECT y.payno, d.paydno, y.bpid, d.cashid, y.paydate, -d.paydamt, coalesce(d.paydnote, y.paynote),
                   y.crtby, y.deptid, y.prjid, y.branchid, coalesce(d.excrate, y.excrate)
              FROM payd d JOIN pay y ON y.payno = d.payno
             WHERE p_reftype = 'PAY' AND y.payno = p_docno AND y.paystatus IS DISTINCT FROM 'V'
               AND d.paydmtd IS DISTINCT FROM 'CHQ'
            UNION ALL
            SELECT r.rcvno, d.rcvdno, r.bpid, d.cashid, r.rcvdate, d.rcvdamt, coalesce(d.rcvdnote, r.rcvnote),
                   r.crtby, r.deptid, r.prjid, r.branchid, coalesce(d.excrate, r.excrate)
              FROM rcvd d JOIN rcv r ON r.rcvno = d.rcvno
             WHERE p_reftype = 'RCV' AND r.rcvno = p_docno AND r.rcvstatus IS DISTINCT FROM 'V'
               AND d.rcvdmtd IS DISTINCT FROM 'CHQ'
            UNION ALL
            SELECT g.cbgid, 1, CASE WHEN g.inout = 'I' THEN g.frombpid ELSE g.tobpid END,
                   CASE WHEN g.inout = 'I' THEN g.clrcashid ELSE coalesce(g.clrcashid, g.srccashid) END,
                   g.clrdate, CASE WHEN g.inout = 'I' THEN g.cbgamt ELSE -g.cbgamt END,
                   coalesce(g.cbgnote, 'Kliring ' || g.cbgno), g.crtby, NULL, NULL, NULL, g.excrate
              FROM cbg g WHERE p_reftype = 'CBG' AND g.cbgid = p_docno AND g.clrdate IS NOT NULL
            UNION ALL
            SELECT s.saleno, k.n, s.custid, k.cashid, s.saledate, k.amt, coalesce(s.salenote, 'Penjualan'),
                   s.crtby, NULL, NULL, s.branchid, s.excrate
              FROM sale s CROSS JOIN LATERAL (
                   SELECT 1::bigint AS n, s.cashid, s.total - coalesce(sum(c.rcvamt), 0) AS amt
                     FROM salecrcv c JOIN cash h ON h.cashid = c.cashid AND nullif(h.accno, '') IS NOT NULL
                    WHERE c.saleno = s.saleno AND c.rcvtype IN ('DC', 'CC')
                   UNION ALL
                   SELECT 1 + row_number() OVER (ORDER BY c.cashid), c.cashid, c.rcvamt
                     FROM salecrcv c JOIN cash h ON h.cashid = c.cashid AND nullif(h.accno, '') IS NOT NULL
                    WHERE c.saleno = s.saleno AND c.rcvtype IN ('DC', 'CC')) k
             WHERE p_reftype IN ('SALE', 'SALEFA') AND s.saleno = p_docno AND s.termtype = 'C' AND s.salestatus IS DISTINCT FROM 'V'
            UNION ALL
            SELECT p.purcno, 1, p.vendorid, p.cashid, p.purcdate, -p.total, coalesce(p.purcnote, 'Pembelian'),
                   p.crtby, NULL, NULL, p.branchid, p.excrate
              FROM purc p WHERE p_reftype IN ('PURC', 'PURCFA') AND p.purcno = p_docno AND p.termtype = 'C' AND p.purcstatus IS DISTINCT FROM 'V'
            UNION ALL
            SELECT r.sretno, 1, r.custid, r.cashid, r.sretdate, -r.total, coalesce(r.sretnote, 'Retur Penjualan'),
                   r.crtby, NULL, NULL, r.branchid, r.excrate
              FROM sret r WHERE p_reftype = 'SRET' AND r.sretno = p_docno AND r.termtype = 'C' AND r.sretstatus IS DISTINCT FROM 'V'
            UNION ALL
            SELECT r.pretno, 1, r.vendorid, r.cashid, r.pretdate, r.total, coalesce(r.pretnote, 'Retur Pembelian'),
                   r.crtby, NULL, NULL, r.branchid, r.excrate
              FROM pret r WHERE p_reftype = 'PRET' AND r.pretno = p_docno AND r.termtype = 'C' AND r.pretstatus IS DISTINCT FROM 'V') m
     WHERE m.cashid IS NOT NULL AND coalesce(m.amt, 0) <> 0;
END $$;

-- a payment's or receipt's cash moves (and its down payments, fDPPost) follow its
-- status: posting it (spPay_New/spRcv_New set the status) writes them, its void (status 'V' or
-- the document taken away) takes them back
CREATE FUNCTION fCashMove_Doc()
RETURNS trigger LANGUAGE plpgsql AS $$
BEGIN
    IF TG_TABLE_NAME = 'pay' THEN
        PERFORM fCashMovePost('PAY', coalesce(NEW.payno, OLD.payno));
        PERFORM fDPPost('pay', coalesce(NEW.payno, OLD.payno), coalesce(NEW.bpid, OLD.bpid));
    ELSE
        PERFORM fCashMovePost('RCV', coalesce(NEW.rcvno, OLD.rcvno));
        PERFORM fDPPost('rcv', coalesce(NEW.rcvno, OLD.rcvno), coalesce(NEW.bpid, OLD.bpid));
    END IF;
    RETURN NULL;
END $$;
CREATE TRIGGER pay_cashmove AFTER UPDATE OF paystatus OR DELETE ON pay
    FOR EACH ROW EXECUTE FUNCTION fCashMove_Doc();
CREATE TRIGGER rcv_cashmove AFTER UPDATE OF rcvstatus OR DELETE ON rcv
    FOR EACH ROW EXECUTE FUNCTION fCashMove_Doc();

-- cash.cashbal/basecashbal (the balance the cash list and FrmCash show) follow the account's
-- cash moves (fCashBal over all of them), whichever routine writes or takes them back
CREATE FUNCTION fCash_KeepBal()
RETURNS trigger LANGUAGE plpgsql AS $$
BEGIN
    UPDATE cash c SET cashbal = b.cashbal, basecashbal = b.basecashbal
      FROM (SELECT x.cashid, (fCashBal(x.cashid, 'infinity'::date)).* FROM
            (SELECT NEW.cashid WHERE TG_OP <> 'DELETE' UNION SELECT OLD.cashid WHERE TG_OP <> 'INSERT') x(cashid)) b
     WHERE c.cashid = b.cashid;
    RETURN NULL;
END $$;
CREATE TRIGGER casha_keepbal AFTER INSERT OR UPDATE OR DELETE ON casha
    FOR EACH ROW EXECUTE FUNCTION fCash_KeepBal();

-- fCbgJnl(cbgid): a giro's journal, made where its cash moves (fCashMovePost), i.e. when it clears:
-- an incoming one on the debit of its clearing account's account and the credit of the issuer's
-- receivable account (fJnlPartnerAcc), an outgoing one on the debit of the receiver's payable account
-- and the credit of its clearing (else source) account's account; an uncleared giro has none
CREATE FUNCTION fCbgJnl(p_cbgid varchar)
RETURNS void LANGUAGE plpgsql AS $$
DECLARE
    g cbg;
    v_amt numeric;
BEGIN
    SELECT * INTO g FROM cbg WHERE cbgid = p_cbgid;
    IF g.clrdate IS NULL THEN
        PERFORM fDocRemove('cbgid', p_cbgid, VARIADIC ARRAY[]::varchar[]);
        RETURN;
    END IF;
    v_amt := g.cbgamt * coalesce(nullif(g.excrate, 0), 1) * CASE WHEN g.inout = 'I' THEN 1 ELSE -1 END;
    PERFORM fJnlDoc('CBG', p_cbgid, g.clrdate, coalesce(g.cbgnote, 'Kliring ' || g.cbgno), NULL,
                    ARRAY[(SELECT coalesce(accno, fJnlDefa('ACCCASH', g.crcid)) FROM cash
                            WHERE cashid = CASE WHEN g.inout = 'I' THEN g.clrcashid
                                                ELSE coalesce(g.clrcashid, g.srccashid) END),
                          CASE WHEN g.inout = 'I' THEN fJnlPartnerAcc('AR', g.frombpid, g.crcid)
                               ELSE fJnlPartnerAcc('AP', g.tobpid, g.crcid) END]::varchar[],
                    ARRAY[v_amt, -v_amt]);
END $$;

-- giro (cbg, CbgTrans): saving one posts nothing until it clears; spCbg_Clear(cbgid, date,
-- cashid) clears it into/out of the account (the cash move and the journal, fCbgJnl) and it is no
-- longer active (FrmCbg undoes a clearing only of an inactive one), spCbg_Unclear takes the
-- clearing back. Its void takes the giro away (BTrans saves a loaded one again after its void)
CREATE FUNCTION spCbg_New(p_cbgid varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    IF NOT EXISTS (SELECT 1 FROM cbg WHERE cbgid = p_cbgid) THEN
        RETURN QUERY SELECT 1, ('Giro ' || p_cbgid || ' tidak ditemukan')::varchar;
        RETURN;
    END IF;
    PERFORM fCashMovePost('CBG', p_cbgid);
    PERFORM fCbgJnl(p_cbgid);
    RETURN QUERY SELECT 0, ''::varchar;
END $$;
CREATE FUNCTION spCbg_Void(p_cbgid varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    DELETE FROM casha WHERE reftype = 'CBG' AND refno = p_cbgid AND isautogen;
    PERFORM fDocRemove('cbgid', p_cbgid, 'cbg');
    RETURN QUERY SELECT 0, ''::varchar;
END $$;
CREATE FUNCTION spCbg_Clear(p_cbgno varchar, p_cleardate date, p_clearcashid varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    UPDATE cbg SET clrdate = p_cleardate, clrcashid = nullif(p_clearcashid, ''), active = false WHERE cbgid = p_cbgno;
    PERFORM fCashMovePost('CBG', p_cbgno);
    PERFORM fCbgJnl(p_cbgno);
    RETURN QUERY SELECT 0, ''::varchar;
END $$;
CREATE FUNCTION spCbg_Unclear(p_cbgno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    UPDATE cbg SET clrdate = NULL, clrcashid = NULL, active = true WHERE cbgid = p_cbgno;
    PERFORM fCashMovePost('CBG', p_cbgno);
    PERFORM fCbgJnl(p_cbgno);
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

CREATE FUNCTION spcadj_new(p_cadjno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    RETURN QUERY SELECT * FROM fDocPost('CADJ', 'cadj', 'cadj', 'cadjno', p_cadjno, 'cadjstatus', 0);
    PERFORM fCashMovePost('CADJ', p_cadjno) WHERE EXISTS (SELECT 1 FROM cadj WHERE cadjno = p_cadjno
        AND cadjstatus IS DISTINCT FROM 'V');
    -- its journal: the cash/bank account against the adjustment's account (AccDefa PKKAS, the
    -- form's default; an opening balance, cadjtype BEG, AccDefa BEGBAL), the amount (negative:
    -- cash out) in base currency
    PERFORM fJnlDoc('CADJ', c.cadjno, c.cadjdate, c.cadjnote, c.branchid,
                    ARRAY[coalesce(h.accno, fJnlDefa('ACCCASH', c.crcid)),
                          CASE WHEN c.cadjtype = 'BEG' THEN fJnlDefa('BEGBAL', c.crcid)
                               ELSE coalesce(nullif(c.cadjaccno, ''), fJnlDefa('PKKAS', c.crcid)) END]::varchar[],
                    ARRAY[a.amt, -a.amt])
       FROM cadj c LEFT JOIN cash h ON h.cashid = c.cashid
            CROSS JOIN LATERAL (SELECT c.cadjamt * coalesce(nullif(c.excrate, 0), 1) AS amt) a
      WHERE c.cadjno = p_cadjno AND c.cadjstatus IS DISTINCT FROM 'V';
END $$;
CREATE FUNCTION spcadj_void(p_cadjno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    RETURN QUERY SELECT * FROM fDocVoid('CADJ', 'cadj', 'cadjno', p_cadjno, 'cadjstatus', 'cadj');
    DELETE FROM casha WHERE reftype = 'CADJ' AND refno = p_cadjno AND isautogen;
END $$;
-- cash transfer between two cash or bank accounts (FrmCsTr, CsTrTrans)
CREATE FUNCTION spcstr_new(p_cstrno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    RETURN QUERY SELECT * FROM fDocPost('CSTR', 'cstr', 'cstr', 'cstrno', p_cstrno, 'cstrstatus', 0);
    PERFORM fCashMovePost('CSTR', p_cstrno) WHERE EXISTS (SELECT 1 FROM cstr WHERE cstrno = p_cstrno
        AND cstrstatus IS DISTINCT FROM 'V');
    -- its journal: the receiving account's account against the sending one's, the amount sent in
    -- base currency (the received foreign amount is worth the same)
    PERFORM fJnlDoc('CSTR', t.cstrno, t.cstrdate, t.cstrnote, t.branchid,
                    ARRAY[coalesce(c2.accno, fJnlDefa('ACCCASH', t.crcid2)),
                          coalesce(c1.accno, fJnlDefa('ACCCASH', t.crcid1))]::varchar[],
                    ARRAY[a.amt, -a.amt])
       FROM cstr t LEFT JOIN cash c1 ON c1.cashid = t.cashid1 LEFT JOIN cash c2 ON c2.cashid = t.cashid2
            CROSS JOIN LATERAL (SELECT t.cstramt * coalesce(nullif(t.excrate1, 0), nullif(t.excrate, 0), 1) AS amt) a
      WHERE t.cstrno = p_cstrno AND t.cstrstatus IS DISTINCT FROM 'V';
END $$;
CREATE FUNCTION spcstr_void(p_cstrno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    RETURN QUERY SELECT * FROM fDocVoid('CSTR', 'cstr', 'cstrno', p_cstrno, 'cstrstatus', 'cstr');
    DELETE FROM casha WHERE reftype = 'CSTR' AND refno = p_cstrno AND isautogen;
END $$;

-- Accounting ---------------------------------------------------------------------------------

-- Posts a journal: its lines go into the ledger (lgr) as one amount per account, debit less
-- credit; a repeated call first takes the earlier ledger rows back
CREATE FUNCTION spJnl_New(p_jnlno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    IF NOT EXISTS (SELECT 1 FROM jnl WHERE jnlno = p_jnlno) THEN
        RETURN QUERY SELECT 1, ('Jurnal ' || p_jnlno || ' tidak ditemukan')::varchar;
        RETURN;
    END IF;
    DELETE FROM lgr WHERE jnlno = p_jnlno;
    INSERT INTO lgr (accno, jnlno, lgrdate, ledgeramt, lgrnote, deptid, prjid, branchid)
    SELECT d.accno, j.jnlno, j.jnldate, sum(coalesce(d.debit, 0) - coalesce(d.credit, 0)),
           max(coalesce(d.jnldnote, j.jnlnote)), max(coalesce(d.deptid, j.deptid)),
           max(coalesce(d.prjid, j.prjid)), j.branchid
      FROM jnld d JOIN jnl j ON j.jnlno = d.jnlno
     WHERE d.jnlno = p_jnlno AND d.accno IS NOT NULL
     GROUP BY d.accno, j.jnlno, j.jnldate, j.branchid;
    UPDATE jnl SET isposted = true,
           jnlamt = (SELECT coalesce(sum(debit), 0) FROM jnld WHERE jnlno = p_jnlno)
     WHERE jnlno = p_jnlno;
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

-- Voids a journal: its ledger rows go and it is no longer posted
CREATE FUNCTION spJnl_Void(p_jnlno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    DELETE FROM lgr WHERE jnlno = p_jnlno;
    PERFORM fDocRemove('jnlno', p_jnlno, 'jnld', 'jnl');
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

-- fMTD / fYTD(accno, date): the ledger movement (debit less credit) of an account from the
-- start of the month / fiscal year of the date through that date
CREATE FUNCTION fMTD(p_accno varchar, p_date date)
RETURNS numeric LANGUAGE sql STABLE AS $$
    SELECT coalesce(sum(ledgeramt), 0)::numeric(19,4) FROM lgr
     WHERE accno = p_accno AND lgrdate BETWEEN date_trunc('month', p_date)::date AND p_date;
$$;
CREATE FUNCTION fYTD(p_accno varchar, p_date date)
RETURNS numeric LANGUAGE sql STABLE AS $$
    SELECT coalesce(sum(ledgeramt), 0)::numeric(19,4) FROM lgr
     WHERE accno = p_accno AND lgrdate <= p_date
       AND lgrdate >= coalesce((SELECT max(perstart) FROM per
                                 WHERE perno = 1 AND perstart <= p_date), '-infinity'::date);
$$;

-- Fixed assets (Akuntansi > FAGroup, FA, FADepr/FAAfkir; Pembelian > PurcFA) -----------------

-- A fixed-asset group (FAGrpTrans): the table row is all it is
CREATE FUNCTION spFAGrp_New(p_fagrpid varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    SELECT 0, ''::varchar;
$$;
CREATE FUNCTION spFAGrp_Void(p_fagrpid varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    PERFORM fDocRemove('fagrpid', p_fagrpid, 'fagrp');
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

-- An asset record (FATrans): its book value is the cost less the depreciation so far
CREATE FUNCTION spFixedAsset_New(p_faid varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    UPDATE fa SET accumcost = coalesce(accumcost, 0),
           fabv = coalesce(acqcost, 0) - coalesce(accumcost, 0), isposted = true
     WHERE faid = p_faid;
    RETURN QUERY SELECT 0, ''::varchar;
END $$;
CREATE FUNCTION spFixedAsset_Void(p_faid varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    PERFORM fDocRemove('faid', p_faid, 'fa');
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

-- A fixed-asset purchase (PurcFATrans): each line's asset takes the line's cost (subtotal in the
-- base currency), the purchase date as acquisition date, its usage date and residual value; the
-- journal (fJnlPurc) debits the assets' accounts and credits the payables
CREATE FUNCTION spPurcFA_New(p_purcno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    UPDATE fa SET acqcost = coalesce(d.basesubtotal, d.subtotal), acqdate = p.purcdate,
           usagedate = coalesce(d.usagedate, fa.usagedate), rsdval = coalesce(d.rsdval, fa.rsdval),
           fabv = coalesce(d.basesubtotal, d.subtotal) - coalesce(fa.accumcost, 0)
      FROM purcdfa d JOIN purc p ON p.purcno = d.purcno
     WHERE d.purcno = p_purcno AND fa.faid = d.faid;
    UPDATE purc SET purcstatus = 'N' WHERE purcno = p_purcno AND purcstatus IS NULL;
    UPDATE purc SET paidamt = total, paystatus = 'F', settledate = purcdate
     WHERE purcno = p_purcno AND termtype = 'C';
    PERFORM fJnlPurc('PURCFA', p_purcno);
    PERFORM fCashMovePost('PURCFA', p_purcno);
    RETURN QUERY SELECT 0, ''::varchar;
END $$;
-- (the built procedure class, procedure.spPurcFA_Void, passes an edit flag, isedit, that its
-- purchase never sets: it changes nothing here)
CREATE FUNCTION spPurcFA_Void(p_purcno varchar, p_isedit boolean DEFAULT false)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    UPDATE fa SET acqcost = 0, fabv = -coalesce(fa.accumcost, 0)
      FROM purcdfa d WHERE d.purcno = p_purcno AND fa.faid = d.faid;
    PERFORM fDocRemove('purcno', p_purcno, 'purcdfa', 'purc');
    PERFORM fCashMovePost('PURCFA', p_purcno);
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

-- fFAAfkirAmt(faid, fadeprno, date): writing an asset off (FADepr AFKIR) takes back its
-- depreciation so far (depramt) and loses its remaining book value (lossamt); the write-off being
-- edited (fadeprno) is not counted
CREATE FUNCTION fFAAfkirAmt(p_faid varchar, p_fadeprno varchar, p_date date)
RETURNS TABLE (depramt numeric, lossamt numeric) LANGUAGE sql STABLE AS $$
    SELECT d.amt::numeric(19,4), (coalesce(fa.acqcost, 0) - d.amt)::numeric(19,4)
      FROM fa, LATERAL (SELECT coalesce(sum(x.depramt), 0) AS amt FROM fadepr x
                         WHERE x.faid = fa.faid AND x.fadepritype = 'NORMD'
                           AND x.fadeprdate <= p_date
                           AND x.fadeprno IS DISTINCT FROM p_fadeprno) d
     WHERE fa.faid = p_faid;
$$;

-- A depreciation (NORMD) or write-off (AFKIR) of an asset: the asset's depreciation so far and
-- book value move, and an automatic journal of the same number goes to the ledger: depreciation
-- debits the group's cost account and credits its accumulation account; a write-off debits the
-- accumulation (depramt) and the loss account (lossamt) and credits the asset account, and the
-- asset is no longer active
CREATE FUNCTION spFixedAsset_Depr_New_Manual(p_fadeprno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
DECLARE
    d fadepr%ROWTYPE;
    a record;
BEGIN
    SELECT * INTO d FROM fadepr WHERE fadeprno = p_fadeprno;
    SELECT fa.*, coalesce(fa.accasset, g.accasset) AS aasset, coalesce(fa.accaccum, g.accaccum) AS aaccum,
           coalesce(fa.acccost, g.acccost) AS acost
      INTO a FROM fa LEFT JOIN fagrp g ON g.fagrpid = fa.fagrpid WHERE fa.faid = d.faid;
    IF a.faid IS NULL THEN
        RETURN QUERY SELECT 1, ('Aktiva ' || coalesce(d.faid, '') || ' tidak ditemukan')::varchar;
        RETURN;
    END IF;
    DELETE FROM lgr WHERE jnlno = p_fadeprno;
    DELETE FROM jnld WHERE jnlno = p_fadeprno;
    DELETE FROM jnl WHERE jnlno = p_fadeprno;
    INSERT INTO jnl (jnlno, jnltype, jnldate, jnlnote, isautogen, reftype, refno, perid, deptid, branchid)
    VALUES (p_fadeprno, 'GJ', d.fadeprdate, coalesce(d.fadeprnote, d.fadepritype || ' ' || a.faid), true,
            'FADEPR', p_fadeprno,
            (SELECT perid FROM per WHERE d.fadeprdate BETWEEN perstart AND perend), a.deptid, a.branchid);
    IF d.fadepritype = 'AFKIR' THEN
        INSERT INTO jnld (jnlno, jnldno, accno, debit, credit, dk, jnldamt)
        SELECT p_fadeprno, row_number() OVER (), x.accno, x.debit, x.credit,
               CASE WHEN x.debit > 0 THEN 'D' ELSE 'K' END, greatest(x.debit, x.credit)
          FROM (VALUES (a.aaccum, coalesce(d.depramt, 0), 0::numeric),
                       (d.accloss, coalesce(d.lossamt, 0), 0::numeric),
                       (a.aasset, 0::numeric, coalesce(d.depramt, 0) + coalesce(d.lossamt, 0))) x(accno, debit, credit)
         WHERE x.debit + x.credit <> 0;
        UPDATE fa SET fabv = 0, active = false, lastdeprdate = d.fadeprdate WHERE faid = a.faid;
    ELSE
        INSERT INTO jnld (jnlno, jnldno, accno, debit, credit, dk, jnldamt)
        VALUES (p_fadeprno, 1, a.acost, d.depramt, 0, 'D', d.depramt),
               (p_fadeprno, 2, a.aaccum, 0, d.depramt, 'K', d.depramt);
        UPDATE fa SET accumcost = coalesce(accumcost, 0) + d.depramt,
               accumytd = coalesce(accumytd, 0) + d.depramt,
               fabv = coalesce(acqcost, 0) - coalesce(accumcost, 0) - d.depramt,
               lastdeprdate = d.fadeprdate
         WHERE faid = a.faid;
    END IF;
    PERFORM spJnl_New(p_fadeprno);
    RETURN QUERY SELECT 0, ''::varchar;
END $$;
CREATE FUNCTION spFixedAsset_Depr_Void(p_fadeprno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
DECLARE
    d fadepr%ROWTYPE;
BEGIN
    SELECT * INTO d FROM fadepr WHERE fadeprno = p_fadeprno;
    IF d.fadepritype = 'AFKIR' THEN
        UPDATE fa SET active = true, fabv = coalesce(acqcost, 0) - coalesce(accumcost, 0) WHERE faid = d.faid;
    ELSE
        UPDATE fa SET accumcost = coalesce(accumcost, 0) - coalesce(d.depramt, 0),
               accumytd = coalesce(accumytd, 0) - coalesce(d.depramt, 0),
               fabv = coalesce(fabv, 0) + coalesce(d.depramt, 0)
         WHERE faid = d.faid;
    END IF;
    PERFORM spJnl_Void(p_fadeprno);
    PERFORM fDocRemove('fadeprno', p_fadeprno, 'fadepr');
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

-- spTutupBukuBulan(start, end, isDepresiasi, isRevaluated, isLocked, isBackup) (FrmMonthEnd,
-- spEndMonth): closes the month that starts the range. With isDepresiasi each active posted
-- asset in use by the end date, not yet depreciated in the month, gets its month's depreciation
-- (SLM: cost less residual value over the economic life in months; DBM: twice the yearly rate of
-- the book value, by month; never below the residual value); with isLocked the documents dated
-- in the range are locked (spTransLock). The period is then closed ('C') and the next open one
-- becomes the active period. (isRevaluated and isBackup: the screen revalues and backs up.)
CREATE FUNCTION spTutupBukuBulan(p_startdate date, p_enddate date, p_isdepresiasi boolean,
        p_isrevaluated boolean, p_islocked boolean, p_isbackup boolean)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
DECLARE
    a record;
    v_no varchar;
    v_amt numeric;
BEGIN
    IF p_isdepresiasi THEN
        FOR a IN SELECT fa.faid, fa.acqcost, coalesce(fa.rsdval, 0) AS rsdval,
                        coalesce(fa.accumcost, 0) AS accum, coalesce(fa.eclife, g.eclife) AS eclife,
                        coalesce(fa.deprid, g.deprid) AS deprid
                   FROM fa LEFT JOIN fagrp g ON g.fagrpid = fa.fagrpid
                  WHERE coalesce(fa.active, true) AND fa.isposted
                    AND coalesce(fa.usagedate, fa.acqdate) <= p_enddate
                    AND NOT EXISTS (SELECT 1 FROM fadepr x WHERE x.faid = fa.faid
                                       AND x.fadeprdate BETWEEN p_startdate AND p_enddate)
        LOOP
            CONTINUE WHEN coalesce(a.eclife, 0) = 0;
            IF a.deprid = 'DBM' THEN
                v_amt := round((a.acqcost - a.accum) * 2 / a.eclife / 12, 2);
            ELSE
                v_amt := round((a.acqcost - a.rsdval) / a.eclife / 12, 2);
            END IF;
            v_amt := least(v_amt, a.acqcost - a.rsdval - a.accum);
            CONTINUE WHEN coalesce(v_amt, 0) <= 0;
            SELECT t.transno INTO v_no FROM fTransNoGet('FADEPR', p_enddate) t;
            INSERT INTO fadepr (fadeprno, faid, fadeprdate, fadepritype, depramt, fadeprnote)
            VALUES (v_no, a.faid, p_enddate, 'NORMD', v_amt, 'Penyusutan ' || to_char(p_enddate, 'MM/YYYY'));
            PERFORM spFixedAsset_Depr_New_Manual(v_no);
        END LOOP;
    END IF;
    IF p_islocked THEN
        PERFORM spTransLock(p_startdate, p_enddate);
    END IF;
    UPDATE per SET perstatus = 'C', active = false WHERE p_startdate BETWEEN perstart AND perend;
    UPDATE per SET active = true
     WHERE perid = (SELECT min(perid) FROM per WHERE perstart > p_startdate AND perstatus = 'O')
       AND NOT EXISTS (SELECT 1 FROM per WHERE active);
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

-- spTutupBukuTahun(perid, start, end, isDepresiasi, isRevaluated, isLocked, isBackup, isPosted)
-- (FrmYearEnd, spEndYear): closes the fiscal year of the chosen period: each of its months still
-- open in the range is closed by spTutupBukuBulan with the screen's flags (depreciation, lock),
-- then the next fiscal year's months are made (fPer_Create) and its first becomes the active
-- period. No account is named for the year's profit: the ledger is left as it is (the reports
-- take the profit from the profit and loss accounts). isPosted: the lock takes every document.
CREATE FUNCTION spTutupBukuTahun(p_perid varchar, p_startdate date, p_enddate date,
        p_isdepresiasi boolean, p_isrevaluated boolean, p_islocked boolean, p_isbackup boolean,
        p_isposted boolean)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
DECLARE
    m record;
BEGIN
    FOR m IN SELECT perstart, perend FROM per
              WHERE fyear = (SELECT fyear FROM per WHERE perid = p_perid) AND perstatus = 'O'
                AND perstart BETWEEN date_trunc('month', p_startdate) AND p_enddate ORDER BY perstart
    LOOP
        PERFORM spTutupBukuBulan(m.perstart, m.perend, p_isdepresiasi, p_isrevaluated, p_islocked, p_isbackup);
    END LOOP;
    PERFORM fPer_Create((SELECT max(perend) + 1 FROM per WHERE fyear = (SELECT fyear FROM per WHERE perid = p_perid)), NULL);
    UPDATE per SET active = true
     WHERE perid = (SELECT min(perid) FROM per WHERE perstatus = 'O') AND NOT EXISTS (SELECT 1 FROM per WHERE active);
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

-- Accounting and cash reports ----------------------------------------------------------------

-- fRptNeraca(start, end, start2, end2, ...): the balance of every account at the end date (the
-- balance sheet and trial balance, FrmRptNeraca, and the ratio charts), from the ledger: a
-- balance sheet account (acctype1.nr 'N') from its first entry, a profit and loss account from
-- the start of the fiscal year of the date (the period start when no year start is known); in
-- the account's own side (accdk D: debit less credit, K: credit less debit); a header account
-- sums the accounts under it (upaccno). accbalold is the same at end2 when a comparison period
-- is given (else 0); *nonharta hold the balance of the accounts that are not assets (acctype
-- other than 100). The last three arguments are not used.
CREATE FUNCTION fRptNeraca(p_start date, p_end date, p_start2 date, p_end2 date,
        p_x1 varchar, p_x2 varchar, p_x3 varchar)
RETURNS TABLE (acctype varchar, acctype1b varchar, acctype2 varchar, neracakey varchar,
        acctypedesc varchar, acctype1bdesc varchar, acctype2desc varchar, accno varchar,
        upaccno varchar, accname varchar, accbal numeric, accbalnonharta numeric, accdk varchar,
        isheader boolean, accbalold numeric, accbalnonhartaold numeric)
LANGUAGE sql STABLE AS $$
    WITH RECURSIVE own AS (
        SELECT a.accno,
               coalesce(sum(l.ledgeramt) FILTER (WHERE l.lgrdate <= p_end AND (t.nr = 'N'
                   OR l.lgrdate >= coalesce((SELECT max(perstart) FROM per WHERE perno = 1
                                              AND perstart <= p_end), p_start))), 0) AS bal,
               coalesce(sum(l.ledgeramt) FILTER (WHERE l.lgrdate <= p_end2 AND (t.nr = 'N'
                   OR l.lgrdate >= coalesce((SELECT max(perstart) FROM per WHERE perno = 1
                                              AND perstart <= p_end2), p_start2))), 0) AS balold
          FROM acc a LEFT JOIN acctype1 t ON t.acctype = a.acctype
          LEFT JOIN lgr l ON l.accno = a.accno
         GROUP BY a.accno),
    tree AS (
        SELECT a.accno AS root, a.accno FROM acc a
        UNION ALL
        SELECT tree.root, a.accno FROM tree JOIN acc a ON a.upaccno = tree.accno
         WHERE a.accno <> tree.accno),
    tot AS (
        SELECT tree.root, sum(own.bal) AS bal, sum(own.balold) AS balold
          FROM tree JOIN own ON own.accno = tree.accno GROUP BY tree.root)
    SELECT a.acctype, a.acctype1b, a.acctype2, a.accno, t1.acctypedesc, t1b.acctype1bdesc,
           t2.acctype2desc, a.accno, a.upaccno, a.accname, b.bal, b.balnh, a.accdk,
           coalesce(a.isheader, false), b.balold, b.balnhold
      FROM acc a
      JOIN tot ON tot.root = a.accno
      CROSS JOIN LATERAL (SELECT (CASE WHEN a.accdk = 'K' THEN -tot.bal ELSE tot.bal END)::numeric(19,4),
                                 (CASE WHEN a.accdk = 'K' THEN -tot.balold ELSE tot.balold END)::numeric(19,4)) s(bal, balold)
      CROSS JOIN LATERAL (SELECT s.bal, s.balold,
                                 CASE WHEN a.acctype <> '100' THEN s.bal ELSE 0 END,
                                 CASE WHEN a.acctype <> '100' THEN s.balold ELSE 0 END) b(bal, balold, balnh, balnhold)
      LEFT JOIN acctype1 t1 ON t1.acctype = a.acctype
      LEFT JOIN acctype1b t1b ON t1b.acctype1b = a.acctype1b
      LEFT JOIN acctype2 t2 ON t2.acctype2 = a.acctype2 AND t2.acctype = a.acctype
     WHERE a.active IS NOT FALSE;
$$;

-- fPerubahanModal(start, end, branch, dept, project): the statement of changes in equity
-- (FrmRptPerubahanModal) from the ledger: each equity account (acctype 300) at the start, the
-- period's profit or loss (credit less debit of the profit and loss accounts), each equity
-- account's own moves in the period; amounts on the credit side. A null filter takes all.
CREATE FUNCTION fPerubahanModal(p_start date, p_end date, p_branchid varchar, p_deptid varchar,
        p_prjid varchar)
RETURNS TABLE (nourut integer, accno varchar, accname varchar, jum numeric)
LANGUAGE sql STABLE AS $$
    WITH l AS (
        SELECT l.*, a.acctype, t.nr FROM lgr l JOIN acc a ON a.accno = l.accno
          LEFT JOIN acctype1 t ON t.acctype = a.acctype
         WHERE l.lgrdate <= p_end AND (p_branchid IS NULL OR l.branchid = p_branchid)
           AND (p_deptid IS NULL OR l.deptid = p_deptid) AND (p_prjid IS NULL OR l.prjid = p_prjid))
    SELECT 1, a.accno, (a.accname || ' awal')::varchar,
           (-coalesce((SELECT sum(ledgeramt) FROM l WHERE l.accno = a.accno AND l.lgrdate < p_start), 0))::numeric(19,4)
      FROM acc a WHERE a.acctype = '300' AND a.isheader IS NOT TRUE
    UNION ALL
    SELECT 2, NULL, 'Laba (rugi) periode'::varchar,
           (-coalesce((SELECT sum(ledgeramt) FROM l WHERE l.nr = 'R' AND l.lgrdate >= p_start), 0))::numeric(19,4)
    UNION ALL
    SELECT 3, a.accno, a.accname, (-sum(l.ledgeramt))::numeric(19,4)
      FROM l JOIN acc a ON a.accno = l.accno
     WHERE l.acctype = '300' AND l.lgrdate >= p_start
     GROUP BY a.accno, a.accname
     ORDER BY 1, 2;
$$;

-- fCashCard(cashid, start, end): the cash card of a cash or bank account (FrmKartuKas): the
-- balance before the start (a first row "Saldo Awal"), then each cash move (casha, not void) of
-- the period with the running balance in the account's currency and in the base currency
CREATE FUNCTION fCashCard(p_cashid varchar, p_start date, p_end date)
RETURNS TABLE (cashano varchar, cashadate date, cashanote varchar, reftype varchar,
        refno varchar, bpname varchar, crcname varchar, crcsymbol varchar, cashin numeric,
        cashout numeric, cashbal numeric, basecashbal numeric)
LANGUAGE sql STABLE AS $$
    WITH m AS (
        SELECT ''::varchar AS cashano, p_start AS cashadate, 'Saldo Awal'::varchar AS cashanote,
               NULL::varchar AS reftype, NULL::varchar AS refno, NULL::varchar AS bpname,
               b.cashbal AS amt, b.basecashbal AS baseamt
          FROM fCashBal(p_cashid, p_start - 1) b
        UNION ALL
        SELECT ca.cashano, ca.cashadate, ca.cashanote, ca.reftype, ca.refno, bp.bpname,
               CASE WHEN ca.inout = 'O' THEN -ca.amount ELSE ca.amount END,
               CASE WHEN ca.inout = 'O' THEN -ca.amount ELSE ca.amount END
                   * coalesce(nullif(ca.excrate, 0), 1)
          FROM casha ca LEFT JOIN bp ON bp.bpid = ca.bpid
         WHERE ca.cashid = p_cashid AND ca.cashadate BETWEEN p_start AND p_end
           AND ca.cashastatus IS DISTINCT FROM 'V')
    SELECT m.cashano, m.cashadate, m.cashanote, m.reftype, m.refno, m.bpname, crc.crcname,
           crc.crcsymbol,
           (CASE WHEN m.cashano = '' THEN 0 WHEN m.amt > 0 THEN m.amt ELSE 0 END)::numeric(19,4),
           (CASE WHEN m.cashano = '' THEN 0 WHEN m.amt < 0 THEN -m.amt ELSE 0 END)::numeric(19,4),
           (sum(m.amt) OVER w)::numeric(19,4), (sum(m.baseamt) OVER w)::numeric(19,4)
      FROM m JOIN cash c ON c.cashid = p_cashid LEFT JOIN crc ON crc.crcid = c.crcid
    WINDOW w AS (ORDER BY m.cashadate, m.cashano);
$$;

-- fPPNKeluaran(start, end, branch, dept, project, customer group[, by faktur, with returns]):
-- the output tax (PPN) of the taxed sales of the period and, less, of their returns
-- (FrmRptPajakKeluaran); by faktur keeps only the documents with a tax invoice number. A null
-- filter takes all.
CREATE FUNCTION fPPNKeluaran(p_start date, p_end date, p_branchid varchar, p_deptid varchar,
        p_prjid varchar, p_bpgrpid varchar, p_byfaktur boolean DEFAULT false,
        p_withret boolean DEFAULT true)
RETURNS TABLE (fakturdate date, fakturno varchar, taxdate date, reftype varchar, refno varchar,
        vendor varchar, excrate numeric, amount numeric)
LANGUAGE sql STABLE AS $$
    SELECT s.taxsaledate, s.taxsaleno, s.saledate, 'SALE'::varchar, s.saleno, bp.bpname,
           s.excrate, s.taxamt
      FROM sale s LEFT JOIN bp ON bp.bpid = s.custid
     WHERE s.istaxed AND coalesce(s.taxamt, 0) <> 0 AND s.saledate BETWEEN p_start AND p_end
       AND s.salestatus IS DISTINCT FROM 'V' AND s.isdraft IS NOT TRUE
       AND (p_branchid IS NULL OR s.branchid = p_branchid)
       AND (p_bpgrpid IS NULL OR bp.bpgrpid = p_bpgrpid)
       AND (p_deptid IS NULL OR EXISTS (SELECT 1 FROM saled d WHERE d.saleno = s.saleno AND d.deptid = p_deptid))
       AND (p_prjid IS NULL OR EXISTS (SELECT 1 FROM saled d WHERE d.saleno = s.saleno AND d.prjid = p_prjid))
       AND (p_byfaktur IS NOT TRUE OR s.taxsaleno IS NOT NULL)
    UNION ALL
    SELECT r.taxsretdate, r.taxsretno, r.sretdate, 'SRET'::varchar, r.sretno, bp.bpname,
           r.excrate, -r.taxamt
      FROM sret r LEFT JOIN bp ON bp.bpid = r.custid
     WHERE p_withret IS NOT FALSE AND r.istaxed AND coalesce(r.taxamt, 0) <> 0
       AND r.sretdate BETWEEN p_start AND p_end AND r.sretstatus IS DISTINCT FROM 'V'
       AND r.isdraft IS NOT TRUE
       AND (p_branchid IS NULL OR r.branchid = p_branchid)
       AND (p_bpgrpid IS NULL OR bp.bpgrpid = p_bpgrpid)
       AND (p_deptid IS NULL OR EXISTS (SELECT 1 FROM sretd d WHERE d.sretno = r.sretno AND d.deptid = p_deptid))
       AND (p_prjid IS NULL OR EXISTS (SELECT 1 FROM sretd d WHERE d.sretno = r.sretno AND d.prjid = p_prjid))
       AND (p_byfaktur IS NOT TRUE OR r.taxsretno IS NOT NULL)
     ORDER BY 3, 5;
$$;

-- fIsUsePPN(saleno): whether a sale is taxed (the sales reports' PPN filter)
CREATE FUNCTION fIsUsePPN(p_saleno varchar)
RETURNS boolean LANGUAGE sql STABLE AS $$
    SELECT coalesce((SELECT istaxed AND coalesce(taxamt, 0) <> 0 FROM sale WHERE saleno = p_saleno), false);
$$;

-- Routines the joined screens call that the template lacked: the purchase detail
-- report's PPN filter, the copy of a text report layout, the new-company wizard's POS batch option.

-- fIsUsePPnPurc(purcno): whether a purchase is taxed (Pembelian > Laporan Detail Pembelian's PPN
-- filter, FrmRptDetailPembelian), as fIsUsePPN for a sale
CREATE FUNCTION fIsUsePPnPurc(p_purcno varchar)
RETURNS boolean LANGUAGE sql STABLE AS $$
    SELECT coalesce((SELECT istaxed AND coalesce(taxamt, 0) <> 0 FROM purc WHERE purcno = p_purcno), false);
$$;

-- fCopyRpt(rptid, newrptid, rptdesc) (Sistem > Desain Laporan's copy, DlgCopyRpt, which shows
-- errmsg whatever it says): the text layout (rpt) with its variables, bands and parameters under a
-- new id; the description typed, else the source's. Refused: no new id, an unknown source, a new id
-- in use.
CREATE FUNCTION fCopyRpt(p_rptid varchar, p_newrptid varchar, p_rptdesc varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    IF coalesce(p_newrptid, '') = '' THEN
        RETURN QUERY SELECT 1, 'Rpt ID tujuan harus diisi'::varchar;
    ELSIF NOT EXISTS (SELECT 1 FROM rpt WHERE rptid = p_rptid) THEN
        RETURN QUERY SELECT 1, ('Rpt ID ' || coalesce(p_rptid, '') || ' tidak ditemukan')::varchar;
    ELSIF EXISTS (SELECT 1 FROM rpt WHERE rptid = p_newrptid) THEN
        RETURN QUERY SELECT 1, ('Rpt ID ' || p_newrptid || ' sudah ada')::varchar;
    ELSE
        INSERT INTO rpt (rptid, rptdesc, paperwidth, paperheight, pagecols, pagerows, limitpage,
                         marginleft, marginright, margintop, marginbottom, font, fontsize, cpi, lpi,
                         ullastdet, dtlrowcount, detailmin, detailmax, tbctxt, nulldtlfill, nulldtltxt,
                         sendlf, sendff, initcodes, printlogo)
        SELECT p_newrptid, coalesce(nullif(p_rptdesc, ''), rptdesc), paperwidth, paperheight,
               pagecols, pagerows, limitpage, marginleft, marginright, margintop, marginbottom, font,
               fontsize, cpi, lpi, ullastdet, dtlrowcount, detailmin, detailmax, tbctxt, nulldtlfill,
               nulldtltxt, sendlf, sendff, initcodes, printlogo
          FROM rpt WHERE rptid = p_rptid;
        INSERT INTO rvar (rptid, rvarid, rvardesc, rvardataset, rvardstype, rvardsname, rvarfield,
                          rvarlen, rvaralign, rvarformat)
        SELECT p_newrptid, rvarid, rvardesc, rvardataset, rvardstype, rvardsname, rvarfield, rvarlen,
               rvaralign, rvarformat FROM rvar WHERE rptid = p_rptid;
        INSERT INTO rband (rptid, rowno, bandtype, bandtext, bandopt)
        SELECT p_newrptid, rowno, bandtype, bandtext, bandopt FROM rband WHERE rptid = p_rptid;
        INSERT INTO rpar (rptid, rparid, rparfunc, rparreset, rparexp, rparalign)
        SELECT p_newrptid, rparid, rparfunc, rparreset, rparexp, rparalign FROM rpar WHERE rptid = p_rptid;
        RETURN QUERY SELECT 0, ('Rpt ID ' || p_rptid || ' disalin ke ' || p_newrptid)::varchar;
    END IF;
END $$;

-- spPOSBatch_UserManager() (the new-company wizard's "POS Batch" option, WizardWorker, after
-- spProfile_New): the cashiers' group KASIR, with every access type of the POS module's objects
-- (84xxxx: POS Manager, POS Panel, Price Checker, POS Sale and the POS reports) and the branches;
-- the administrator adds its users in Sistem > User Manager (guess: no caller tells more)
CREATE FUNCTION spPOSBatch_UserManager()
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    INSERT INTO grp (grpid, grpname) VALUES ('KASIR', 'Kasir POS') ON CONFLICT DO NOTHING;
    INSERT INTO grpprv (grpid, objid, acstype, acsenable, acsval)
    SELECT 'KASIR', a.objid, a.acstype, true, a.acsval FROM objacl a WHERE a.objid LIKE '84%'
    ON CONFLICT (grpid, objid, acstype) DO UPDATE SET acsenable = true;
    INSERT INTO branchprv (branchid, grpid) SELECT branchid, 'KASIR' FROM branch ON CONFLICT DO NOTHING;
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

-- Points (plug-in poincore) -----------------------------------------------------------------------
-- A customer's points: the moves of the points documents (poinmove: a sale's or return's poin
-- rows, beginning balances, adjustments, points used and items taken for points) and the points
-- a sale that is neither void nor draft keeps in salepoin. Each document routine first takes
-- back the moves it made before, so an edit (void, then save) moves the points once.

-- PoinStock: the points balance of each customer per point rule (poinruleno) and module; active
-- while its rule is (points of no rule always)
CREATE VIEW poinstock AS
SELECT bpid, poinruleno, poinmodul, sum(qty)::numeric(19,4) AS qty,
       coalesce((SELECT r.aktive FROM poinrule r WHERE r.poinruleno = m.poinruleno), true) AS active
  FROM (SELECT bpid, poinruleno, poinmodul, qty FROM poinmove
        UNION ALL
        SELECT s.custid, coalesce(sp.poinruleno, ''), coalesce(sp.pointype, ''), sp.qty
          FROM salepoin sp JOIN sale s ON s.saleno = sp.saleno
         WHERE s.salestatus IS DISTINCT FROM 'V' AND s.isdraft IS NOT TRUE) m
 GROUP BY bpid, poinruleno, poinmodul;

-- PointStock: each customer's points balance (PoinHelper)
CREATE VIEW pointstock AS
SELECT bpid, sum(qty)::numeric(19,4) AS qty FROM poinstock GROUP BY bpid;

-- Takes back every point move a document made
CREATE FUNCTION fPoinUndo(p_reftype varchar, p_refno varchar)
RETURNS void LANGUAGE sql AS $$
    DELETE FROM poinmove WHERE reftype = p_reftype AND refno = p_refno;
$$;

-- Records one point move of a document (a move without customer or points is skipped)
CREATE FUNCTION fPoinMove(p_reftype varchar, p_refno varchar, p_bpid varchar,
        p_poinruleno varchar, p_poinmodul varchar, p_qty numeric)
RETURNS void LANGUAGE sql AS $$
    INSERT INTO poinmove (reftype, refno, bpid, poinruleno, poinmodul, qty)
    SELECT p_reftype, p_refno, p_bpid, coalesce(p_poinruleno, ''), coalesce(p_poinmodul, ''), p_qty
     WHERE p_bpid IS NOT NULL AND coalesce(p_qty, 0) <> 0;
$$;

-- spPoin_New(poinno): the points a sale earned (poin/poind, PoinTrans) go to the customer, and
-- the sale is linked to them in poinsale (PoinSale.LoadPoinTrans reads it)
CREATE FUNCTION spPoin_New(p_poinno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    PERFORM fPoinUndo('POIN', p_poinno);
    PERFORM fPoinMove('POIN', p_poinno, p.custid, d.poincode, d.poinmodul, d.qtypoin)
       FROM poin p JOIN poind d ON d.poinno = p.poinno WHERE p.poinno = p_poinno;
    INSERT INTO poinsale (poinno, saleno)
    SELECT poinno, refno FROM poin WHERE poinno = p_poinno AND reftype = 'SALE' AND refno IS NOT NULL
    ON CONFLICT DO NOTHING;
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

-- a voided sale takes its points back
CREATE FUNCTION spPoin_VoidFromSale(p_poinno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    PERFORM fPoinUndo('POIN', p_poinno);
    DELETE FROM poinsale WHERE poinno = p_poinno;
    DELETE FROM poind WHERE poinno = p_poinno;
    DELETE FROM poin WHERE poinno = p_poinno;
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

-- with plug-in poincore a sale is voided through spSale_VoidPoin: the sale's void, and its points go
CREATE FUNCTION spSale_VoidPoin(p_saleno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    PERFORM spPoin_VoidFromSale(poinno) FROM poin WHERE reftype = 'SALE' AND refno = p_saleno;
    RETURN QUERY SELECT * FROM spSale_Void(p_saleno);
END $$;

-- sppoinsret_new(poinno): a sales return takes back the points its returned lines earned (the
-- poin rows of the return, reftype SRET)
CREATE FUNCTION spPoinSret_New(p_poinno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    PERFORM fPoinUndo('POIN', p_poinno);
    PERFORM fPoinMove('POIN', p_poinno, p.custid, d.poincode, d.poinmodul, -d.qtypoin)
       FROM poin p JOIN poind d ON d.poinno = p.poinno WHERE p.poinno = p_poinno;
    INSERT INTO poinsret (poinno, sretno)
    SELECT poinno, refno FROM poin WHERE poinno = p_poinno AND reftype = 'SRET' AND refno IS NOT NULL
    ON CONFLICT DO NOTHING;
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

-- spPoin_VoidFromSret(sretno): a voided return gives the points back
CREATE FUNCTION spPoin_VoidFromSret(p_sretno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
DECLARE
    v_poinno varchar;
BEGIN
    FOR v_poinno IN DELETE FROM poinsret WHERE sretno = p_sretno RETURNING poinno LOOP
        PERFORM fPoinUndo('POIN', v_poinno);
        DELETE FROM poind WHERE poinno = v_poinno;
        DELETE FROM poin WHERE poinno = v_poinno;
    END LOOP;
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

-- with plug-in poincore a sales return is voided through spSret_VoidPoin: the return's void, and the
-- points it took back are given back
CREATE FUNCTION spSret_VoidPoin(p_sretno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    PERFORM spPoin_VoidFromSret(p_sretno);
    RETURN QUERY SELECT * FROM spSRet_Void(p_sretno);
END $$;

-- spRedeem_Insert(redeemno): a redeem is kept as saved
CREATE FUNCTION spRedeem_Insert(p_redeemno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    SELECT 0, ''::varchar;
$$;

-- spRedeem_Remove(redeemno [, dodelete]): deletes a redeem with its branches and items; an edit
-- (dodelete false) keeps it
CREATE FUNCTION spRedeem_Remove(p_redeemno varchar, p_dodelete boolean DEFAULT true)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    IF p_dodelete THEN
        DELETE FROM redeemitem WHERE redeemno = p_redeemno;
        DELETE FROM redeemd WHERE redeemno = p_redeemno;
        DELETE FROM redeem WHERE redeemno = p_redeemno;
    END IF;
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

-- spRedeem_New(redimno): the points used (redimd) come off the customer's points per rule
CREATE FUNCTION spRedeem_New(p_redimno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    PERFORM fPoinUndo('REDIM', p_redimno);
    PERFORM fPoinMove('REDIM', p_redimno, r.custid, d.poincode, d.poinmodul, -d.qty)
       FROM redim r JOIN redimd d ON d.redimno = r.redimno WHERE r.redimno = p_redimno;
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

-- spRedeem_Void(redimno): the points used are given back
CREATE FUNCTION spRedeem_Void(p_redimno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    PERFORM fPoinUndo('REDIM', p_redimno);
    PERFORM fDocRemove('redimno', p_redimno, 'redimd', 'redim');
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

-- spChgItem_New(chgitemno): the items taken for points leave their warehouse, and their points
-- (totalpoin) come off the customer's points. Its journal (fJnlDoc): each line's cost (the
-- warehouse's average cost) goes from inventory to its redeem's account (redeem.accsout, else
-- AccDefa PKSTOCK, the default the redeem form gives an item redeem)
CREATE FUNCTION spChgItem_New(p_chgitemno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
DECLARE
    v_accs varchar[];
    v_amts numeric[];
BEGIN
    PERFORM fStockUndo('CHG', p_chgitemno);
    SELECT array_agg(u.acc ORDER BY d.chgitemdno, u.pos), array_agg(u.amt ORDER BY d.chgitemdno, u.pos)
      INTO v_accs, v_amts
      FROM chgitemd d JOIN item i ON i.itemid = d.itemid AND i.isstock IS NOT FALSE
     CROSS JOIN LATERAL (SELECT fUnitCost(d.itemid, d.whid, d.pid, i.unit1) * d.qty * coalesce(d.conv, 1) AS c) g
     CROSS JOIN LATERAL unnest(
            ARRAY[coalesce((SELECT nullif(accsout, '') FROM redeem WHERE redeemno = d.redeemno),
                           fJnlDefa('PKSTOCK', NULL)),
                  coalesce(nullif(i.accinv, ''), fJnlDefa('ACCINV', NULL))]::varchar[],
            ARRAY[g.c, -g.c]) WITH ORDINALITY u(acc, amt, pos)
     WHERE d.chgitemno = p_chgitemno;
    PERFORM fJnlDoc('CHG', c.chgitemno, c.chgitemdate, c.chgitemnote, c.branchid, v_accs, v_amts)
       FROM chgitem c WHERE c.chgitemno = p_chgitemno AND v_accs IS NOT NULL;
    PERFORM fStockMove('CHG', p_chgitemno, d.itemid, d.whid, d.pid, -(d.qty * coalesce(d.conv, 1)))
       FROM chgitemd d WHERE d.chgitemno = p_chgitemno;
    PERFORM fPoinUndo('CHG', p_chgitemno);
    PERFORM fPoinMove('CHG', p_chgitemno, c.bpid, NULL, NULL, -c.totalpoin)
       FROM chgitem c WHERE c.chgitemno = p_chgitemno;
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

-- spChgItem_Void(chgitemno): the items go back to stock and the points to the customer
CREATE FUNCTION spChgItem_Void(p_chgitemno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    PERFORM fStockUndo('CHG', p_chgitemno);
    PERFORM fPoinUndo('CHG', p_chgitemno);
    PERFORM fDocRemove('chgitemno', p_chgitemno, 'chgitemd', 'chgitem');
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

-- spPadj_New(padjno): a customer's beginning points per rule (padjd)
CREATE FUNCTION spPadj_New(p_padjno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    PERFORM fPoinUndo('PADJBEG', p_padjno);
    PERFORM fPoinMove('PADJBEG', p_padjno, p.bpid, d.poincode, d.poinmodul, d.qty)
       FROM padj p JOIN padjd d ON d.padjno = p.padjno WHERE p.padjno = p_padjno;
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

CREATE FUNCTION spPadj_Void(p_padjno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    PERFORM fPoinUndo('PADJBEG', p_padjno);
    PERFORM fDocRemove('padjno', p_padjno, 'padjd', 'padj');
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

-- spPoinAdj_New(poinadjno): a point adjustment (qty, negative takes off) of a customer
CREATE FUNCTION spPoinAdj_New(p_poinadjno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    PERFORM fPoinUndo('PADJ', p_poinadjno);
    PERFORM fPoinMove('PADJ', p_poinadjno, bpid, NULL, poinadjtype, qty)
       FROM poinadj WHERE poinadjno = p_poinadjno;
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

CREATE FUNCTION spPoinAdj_Void(p_poinadjno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    PERFORM fPoinUndo('PADJ', p_poinadjno);
    PERFORM fDocRemove('poinadjno', p_poinadjno, 'poinadj');
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

-- fRekapRedeem(poinruleno, start, end): points used per customer and point rule in a period
-- (an empty rule: every rule), the rows of FrmRptRkpRedim's report
CREATE FUNCTION fRekapRedeem(p_poinruleno varchar, p_start date, p_end date)
RETURNS TABLE (custid varchar, bpname varchar, poincode varchar, poinname varchar,
        jml bigint, qty numeric) LANGUAGE sql AS $$
    SELECT r.custid, b.bpname, d.poincode, max(d.poinname)::varchar, count(DISTINCT r.redimno),
           sum(d.qty)
      FROM redim r JOIN redimd d ON d.redimno = r.redimno LEFT JOIN bp b ON b.bpid = r.custid
     WHERE r.redimdate BETWEEN p_start AND p_end
       AND (coalesce(p_poinruleno, '') = '' OR d.poincode = p_poinruleno)
     GROUP BY r.custid, b.bpname, d.poincode
     ORDER BY r.custid, d.poincode;
$$;

-- fNoteExportPoinStock(bpid): the note beside a customer's points in the export of Cek Poin,
-- the points per rule
CREATE FUNCTION fNoteExportPoinStock(p_bpid varchar)
RETURNS varchar LANGUAGE sql AS $$
    SELECT string_agg(coalesce(nullif(s.poinruleno, ''), s.poinmodul) || ': ' || s.qty::text, ', '
                      ORDER BY s.poinruleno, s.poinmodul)::varchar
      FROM poinstock s WHERE s.bpid = p_bpid;
$$;

-- Rental (plug-in pluginpersewaan) -----------------------------------------------------------------------

-- fDPTransBLRent(refno, reftype): the down payment of a booking (BOOK) or of the rent made from it
-- (RENT), which an opened booking shows (BookingTrans/RentTrans.generateDP)
CREATE FUNCTION fDPTransBLRent(p_refno varchar, p_reftype varchar)
RETURNS SETOF dp LANGUAGE sql STABLE AS $$
    SELECT * FROM dp WHERE refno = p_refno AND reftype = p_reftype ORDER BY dpdate, dpid;
$$;
-- Rental stock (stockrent) comes in, goes out and is adjusted by the rental stock documents
-- (sadjrent); what a booking holds and what is out on rent is worked out from the bookings,
-- rentals and returns themselves (fStockAvail).

-- Adds p_qty to the rental stock of an item in a warehouse and records the move of a document
CREATE FUNCTION fStockRentMove(p_reftype varchar, p_refno varchar, p_itemid varchar,
        p_whid varchar, p_pid varchar, p_qty numeric)
RETURNS void LANGUAGE plpgsql AS $$
BEGIN
    IF p_itemid IS NULL OR p_whid IS NULL OR coalesce(p_qty, 0) = 0 THEN
        RETURN;
    END IF;
    INSERT INTO stockrentmove (reftype, refno, itemid, whid, pid, qty)
    VALUES (p_reftype, p_refno, p_itemid, p_whid, coalesce(p_pid, ''), p_qty);
    INSERT INTO stockrent (itemid, whid, pid, qty, active)
    VALUES (p_itemid, p_whid, coalesce(p_pid, ''), p_qty, true)
    ON CONFLICT (itemid, whid, pid) DO UPDATE SET qty = coalesce(stockrent.qty, 0) + excluded.qty;
END $$;

-- Takes back every rental stock move a document made
CREATE FUNCTION fStockRentUndo(p_reftype varchar, p_refno varchar)
RETURNS void LANGUAGE plpgsql AS $$
DECLARE
    r record;
BEGIN
    FOR r IN DELETE FROM stockrentmove WHERE reftype = p_reftype AND refno = p_refno RETURNING * LOOP
        UPDATE stockrent SET qty = coalesce(qty, 0) - r.qty
         WHERE itemid = r.itemid AND whid = r.whid AND pid = r.pid;
    END LOOP;
END $$;

-- spSadjRent_New(sadjrentno): rental stock in (SIN), out (SOUT) or adjusted by a signed
-- quantity (SADJ), in the stock unit (qtyx, else qty * conv)
CREATE FUNCTION spSadjRent_New(p_sadjrentno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    IF NOT EXISTS (SELECT 1 FROM sadjrent WHERE sadjrentno = p_sadjrentno) THEN
        RETURN QUERY SELECT 1, ('Nomor ' || p_sadjrentno || ' tidak ditemukan')::varchar;
        RETURN;
    END IF;
    PERFORM fStockRentUndo('SADJRENT', p_sadjrentno);
    PERFORM fStockRentMove('SADJRENT', p_sadjrentno, d.itemid, d.whid, d.pid,
                CASE WHEN m.sadjrenttype = 'SOUT' THEN -1 ELSE 1 END
                * coalesce(d.qtyx, d.qty * coalesce(d.conv, 1)))
       FROM sadjdrent d JOIN sadjrent m ON m.sadjrentno = d.sadjrentno
      WHERE d.sadjrentno = p_sadjrentno;
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

CREATE FUNCTION spSadjRent_Void(p_sadjrentno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    PERFORM fStockRentUndo('SADJRENT', p_sadjrentno);
    PERFORM fDocRemove('sadjrentno', p_sadjrentno, 'sadjdrent', 'sadjrent');
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

-- a booking: status only (N open, C closed, V void)
CREATE FUNCTION spBooking_New(p_bookingno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    SELECT * FROM fDocPost('BOOK', 'booking', 'bookingd', 'bookingno', p_bookingno, 'bookingstatus', 0);
$$;
CREATE FUNCTION spBooking_Void(p_bookingno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    SELECT * FROM fDocVoid('BOOK', 'booking', 'bookingno', p_bookingno, 'bookingstatus',
                           'bookingd', 'booking');
$$;
CREATE FUNCTION spBooking_Close(p_bookingno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    UPDATE booking SET bookingstatus = 'C' WHERE bookingno = p_bookingno AND bookingstatus = 'N';
    SELECT 0, ''::varchar;
$$;
CREATE FUNCTION spBooking_ReOpen(p_bookingno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    UPDATE booking SET bookingstatus = 'N' WHERE bookingno = p_bookingno AND bookingstatus = 'C';
    SELECT 0, ''::varchar;
$$;

-- Counts on the rent lines what has come back (qtyreturned) from the returns still active
CREATE FUNCTION fRentReturned(p_rentno varchar)
RETURNS void LANGUAGE sql AS $$
    UPDATE rentd d SET qtyreturned = coalesce((
        SELECT sum(rd.qty) FROM returd rd JOIN retur r ON r.returno = rd.returno
         WHERE r.active IS NOT FALSE AND rd.rentno = d.rentno AND rd.rentdno = d.rentdno), 0)
     WHERE d.rentno = p_rentno;
$$;

-- spretur_new(returno): the rented items come back (their rent lines count them returned)
CREATE FUNCTION spRetur_New(p_returno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    IF NOT EXISTS (SELECT 1 FROM retur WHERE returno = p_returno) THEN
        RETURN QUERY SELECT 1, ('Nomor ' || p_returno || ' tidak ditemukan')::varchar;
        RETURN;
    END IF;
    PERFORM fRentReturned(rentno) FROM (SELECT DISTINCT rentno FROM returd WHERE returno = p_returno
                                        UNION SELECT rentno FROM retur WHERE returno = p_returno) r;
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

-- spretur_void(returno): the return is void (active false) and its items count as out again
CREATE FUNCTION spRetur_Void(p_returno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    UPDATE retur SET active = false WHERE returno = p_returno;
    PERFORM fRentReturned(rentno) FROM (SELECT DISTINCT rentno FROM returd WHERE returno = p_returno
                                        UNION SELECT rentno FROM retur WHERE returno = p_returno) r;
    PERFORM fDocRemove('returno', p_returno, 'returd', 'retur');
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

-- fStockAvailPID(itemid, itgrpid, book start, book end, rent start, rent end): per item and PID
-- the rental stock (qty), what is out on rent now (qtyp: rent lines not yet back), what open
-- bookings hold in the booking period (qtybook), what rentals hold in the rent period
-- (qtyrent) and what is left (qtyavail); a null or empty item or group takes all
CREATE FUNCTION fStockAvailPID(p_itemid varchar, p_itgrpid varchar, p_bookstart date,
        p_bookend date, p_rentstart date, p_rentend date)
RETURNS TABLE (itemid varchar, pid varchar, itemdesc varchar, itgrpid varchar,
        itgrpname varchar, unit varchar, model varchar, brand varchar, qty numeric,
        qtyp numeric, qtybook numeric, qtyrent numeric, qtyavail numeric) LANGUAGE sql AS $$
    WITH k AS (
        SELECT s.itemid, s.pid, s.qty, 0::numeric AS qtyp, 0::numeric AS qtybook, 0::numeric AS qtyrent
          FROM stockrent s
        UNION ALL
        SELECT d.itemid, coalesce(d.pid, ''), 0,
               CASE WHEN current_date BETWEEN r.startrentdate AND r.endrentdate
                    THEN (d.qty - coalesce(d.qtyreturned, 0)) * coalesce(d.conv, 1) ELSE 0 END,
               0,
               CASE WHEN r.startrentdate <= p_rentend AND r.endrentdate >= p_rentstart
                    THEN (d.qty - coalesce(d.qtyreturned, 0)) * coalesce(d.conv, 1) ELSE 0 END
          FROM rentd d JOIN rent r ON r.rentno = d.rentno
         WHERE r.rentstatus IS DISTINCT FROM 'V' AND r.isdraft IS NOT TRUE
        UNION ALL
        SELECT d.itemid, coalesce(d.pid, ''), 0, 0, d.qty * coalesce(d.conv, 1), 0
          FROM bookingd d JOIN booking b ON b.bookingno = d.bookingno
         WHERE b.bookingstatus = 'N' AND b.isdraft IS NOT TRUE
           AND b.startrentdate <= p_bookend AND b.endrentdate >= p_bookstart)
    SELECT i.itemid, k.pid, i.itemdesc, i.itgrpid, g.itgrpname, i.unit1, m.modelname, b.brandname,
           sum(k.qty), sum(k.qtyp), sum(k.qtybook), sum(k.qtyrent),
           sum(k.qty) - sum(k.qtybook) - sum(k.qtyrent)
      FROM k JOIN item i ON i.itemid = k.itemid
      LEFT JOIN itgrp g ON g.itgrpid = i.itgrpid
      LEFT JOIN model m ON m.modelid = i.modelid
      LEFT JOIN brand b ON b.brandid = i.brandid
     WHERE (coalesce(p_itemid, '') = '' OR i.itemid = p_itemid)
       AND (coalesce(p_itgrpid, '') = '' OR i.itgrpid = p_itgrpid)
     GROUP BY i.itemid, k.pid, i.itemdesc, i.itgrpid, g.itgrpname, i.unit1, m.modelname, b.brandname
     ORDER BY i.itemid, k.pid;
$$;

-- fStockAvail(itemid, [itgrpid,] book start, book end, rent start, rent end): fStockAvailPID
-- per item
CREATE FUNCTION fStockAvail(p_itemid varchar, p_itgrpid varchar, p_bookstart date,
        p_bookend date, p_rentstart date, p_rentend date)
RETURNS TABLE (itemid varchar, itemdesc varchar, itgrpid varchar, itgrpname varchar,
        unit varchar, model varchar, brand varchar, qty numeric, qtyp numeric, qtybook numeric,
        qtyrent numeric, qtyavail numeric) LANGUAGE sql AS $$
    SELECT itemid, itemdesc, itgrpid, itgrpname, unit, model, brand, sum(qty), sum(qtyp),
           sum(qtybook), sum(qtyrent), sum(qtyavail)
      FROM fStockAvailPID(p_itemid, p_itgrpid, p_bookstart, p_bookend, p_rentstart, p_rentend)
     GROUP BY itemid, itemdesc, itgrpid, itgrpname, unit, model, brand
     ORDER BY itemid;
$$;
CREATE FUNCTION fStockAvail(p_itemid varchar, p_bookstart date, p_bookend date,
        p_rentstart date, p_rentend date)
RETURNS TABLE (itemid varchar, itemdesc varchar, itgrpid varchar, itgrpname varchar,
        unit varchar, model varchar, brand varchar, qty numeric, qtyp numeric, qtybook numeric,
        qtyrent numeric, qtyavail numeric) LANGUAGE sql AS $$
    SELECT * FROM fStockAvail(p_itemid, NULL::varchar, p_bookstart, p_bookend, p_rentstart, p_rentend);
$$;

-- fStockCardRent(itemid, whid, pid, start, end): the rental stock card of an item (a warehouse
-- and PID when given): each move in the period with the balance before it (saldoawal), what came
-- in (qtyin) and went out (qtyout), and the balance after it (saldo); the rental stock documents
-- move the stock, the rentals and returns are listed as out and back (on a day: stock documents,
-- then rentals, then returns)
CREATE FUNCTION fStockCardRent(p_itemid varchar, p_whid varchar, p_pid varchar,
        p_start date, p_end date)
RETURNS TABLE (transdate date, reftype varchar, refno varchar, itemid varchar, itemdesc varchar,
        whid varchar, pid varchar, note varchar, saldoawal numeric, qtyin numeric, qtyout numeric,
        saldo numeric) LANGUAGE sql AS $$
    WITH m AS (
        SELECT a.sadjrentdate AS transdate, 'SADJRENT'::varchar AS reftype, a.sadjrentno AS refno,
               v.itemid, v.whid, v.pid, a.sadjrentnote AS note, v.qty
          FROM stockrentmove v JOIN sadjrent a ON a.sadjrentno = v.refno AND v.reftype = 'SADJRENT'
        UNION ALL
        SELECT r.rentdate, 'RENT', r.rentno, d.itemid, coalesce(d.whid, r.whid), coalesce(d.pid, ''),
               r.rentnote, -(d.qty * coalesce(d.conv, 1))
          FROM rentd d JOIN rent r ON r.rentno = d.rentno
         WHERE r.rentstatus IS DISTINCT FROM 'V' AND r.isdraft IS NOT TRUE
        UNION ALL
        SELECT t.returdate, 'RETUR', t.returno, d.itemid, coalesce(d.whid, t.whid), coalesce(d.pid, ''),
               t.returnote, d.qty * coalesce(d.conv, 1)
          FROM returd d JOIN retur t ON t.returno = d.returno
         WHERE t.active IS NOT FALSE AND t.isdraft IS NOT TRUE),
    f AS (
        SELECT * FROM m
         WHERE m.itemid = p_itemid
           AND (coalesce(p_whid, '') = '' OR m.whid = p_whid)
           AND (coalesce(p_pid, '') = '' OR m.pid = p_pid)),
    b AS (SELECT coalesce(sum(qty), 0) AS qty FROM f WHERE f.transdate < p_start),
    p AS (
        SELECT f.*, row_number() OVER (ORDER BY f.transdate, f.reftype = 'RETUR', f.reftype = 'RENT',
                                       f.refno) AS seq
          FROM f WHERE f.transdate BETWEEN p_start AND p_end),
    q AS (SELECT p.*, sum(p.qty) OVER (ORDER BY p.seq) AS run FROM p)
    SELECT q.transdate, q.reftype, q.refno, q.itemid, i.itemdesc, q.whid, q.pid, q.note,
           b.qty + q.run - q.qty, greatest(q.qty, 0), greatest(-q.qty, 0), b.qty + q.run
      FROM q CROSS JOIN b JOIN item i ON i.itemid = q.itemid
     ORDER BY q.seq;
$$;

-- fRekapStockCardRent(itemid, whid, start, end): the rental stock card of an item, the PIDs
-- together
CREATE FUNCTION fRekapStockCardRent(p_itemid varchar, p_whid varchar, p_start date, p_end date)
RETURNS TABLE (transdate date, reftype varchar, refno varchar, itemid varchar, itemdesc varchar,
        whid varchar, pid varchar, note varchar, saldoawal numeric, qtyin numeric, qtyout numeric,
        saldo numeric) LANGUAGE sql AS $$
    SELECT * FROM fStockCardRent(p_itemid, p_whid, NULL, p_start, p_end);
$$;

-- Price change (plug-in pluginperubahanharga): spPrcchg_New(prcchgno) puts the new prices and discounts of its
-- lines (those given) on the items' price levels in the default currency; spPrcchg_Void puts the
-- old ones back
CREATE FUNCTION spPrcchg_New(p_prcchgno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    INSERT INTO prc (itemid, prclvlid, crcid, pricedate)
    SELECT DISTINCT d.itemid, d.prclvlid, c.crcid, m.prcchgdate
      FROM prcchgd d JOIN prcchg m ON m.prcchgno = d.prcchgno CROSS JOIN crc c
     WHERE d.prcchgno = p_prcchgno AND c.isdefault AND d.itemid IS NOT NULL AND d.prclvlid IS NOT NULL
    ON CONFLICT (itemid, prclvlid, crcid) DO NOTHING;
    UPDATE prc p SET price1 = coalesce(d.price1new, p.price1),
                     disc1exp = coalesce(d.disc1expnew, p.disc1exp),
                     price2 = coalesce(d.price2new, p.price2),
                     disc2exp = coalesce(d.disc2expnew, p.disc2exp),
                     price3 = coalesce(d.price3new, p.price3),
                     disc3exp = coalesce(d.disc3expnew, p.disc3exp),
                     pricedate = m.prcchgdate
      FROM prcchgd d JOIN prcchg m ON m.prcchgno = d.prcchgno CROSS JOIN crc c
     WHERE d.prcchgno = p_prcchgno AND c.isdefault
       AND p.itemid = d.itemid AND p.prclvlid = d.prclvlid AND p.crcid = c.crcid;
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

CREATE FUNCTION spPrcchg_Void(p_prcchgno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    UPDATE prc p SET price1 = coalesce(d.price1old, p.price1),
                     disc1exp = coalesce(d.disc1expold, p.disc1exp),
                     price2 = coalesce(d.price2old, p.price2),
                     disc2exp = coalesce(d.disc2expold, p.disc2exp),
                     price3 = coalesce(d.price3old, p.price3),
                     disc3exp = coalesce(d.disc3expold, p.disc3exp)
      FROM prcchgd d CROSS JOIN crc c
     WHERE d.prcchgno = p_prcchgno AND c.isdefault
       AND p.itemid = d.itemid AND p.prclvlid = d.prclvlid AND p.crcid = c.crcid;
    SELECT fDocRemove('prcchgno', p_prcchgno, 'prcchgd', 'prcchg');
    SELECT 0, ''::varchar;
$$;

-- fPrcPromoExc(itemid, qty, unit, date, bpid, total, bpgrpid) (plug-in itempromoexc): the price promotion
-- fPrcPromo picks (its number, discount and item type); the plug-in leaves out the lines of the
-- item groups the promotion excludes (itgrppromoexc)
CREATE FUNCTION fPrcPromoExc(p_itemid varchar, p_qty numeric, p_unit varchar, p_date date,
        p_bpid varchar, p_total numeric, p_bpgrpid varchar)
RETURNS TABLE (pprcno varchar, discexp varchar, titemtype varchar) LANGUAGE sql STABLE AS $$
    SELECT p.pprcno, p.disc1exp, p.titemtype FROM pprc p LEFT JOIN item i ON i.itemid = p_itemid
    WHERE p.active AND p_date BETWEEN p.startdate AND p.enddate
      AND (p.tbptype = 'ALL' OR (p.tbptype = 'BPID' AND p.custid = p_bpid)
           OR (p.tbptype = 'BPGRP' AND p.bpgrpid = p_bpgrpid))
      AND CASE WHEN p_itemid IS NULL THEN p.titemtype NOT IN ('ITEM', 'BRAND', 'GROUP')
                   AND p_total >= coalesce(p.minamt, 0)
               WHEN p.titemtype = 'ITEM' THEN p.itemid = p_itemid AND p.unit = p_unit
                   AND p_qty >= coalesce(p.qty, 0)
               WHEN p.titemtype = 'BRAND' THEN p.brandid = i.brandid
               WHEN p.titemtype = 'GROUP' THEN p.itgrpid = i.itgrpid
               ELSE false END
    ORDER BY p.startdate DESC, p.pprcno DESC LIMIT 1;
$$;

-- Loyalty point rules (plug-in poinloyalti): a rule is kept as saved; spPointRule_Remove deletes it with
-- its lines, an edit (dodelete false) keeps it
CREATE FUNCTION spPointRule_Insert(p_poinruleno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    SELECT 0, ''::varchar;
$$;
CREATE FUNCTION spPointRule_Remove(p_poinruleno varchar, p_dodelete boolean DEFAULT true)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    IF p_dodelete THEN
        DELETE FROM pointruled WHERE poinruleno = p_poinruleno;
        DELETE FROM pointrule WHERE poinruleno = p_poinruleno;
    END IF;
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

-- fShowHistoryPO(itemid) (plug-in prchistorypo): the purchase orders of an item (PnlLastPriceCustom)
CREATE FUNCTION fShowHistoryPO(p_itemid varchar)
RETURNS TABLE (podate date, pono varchar, vendor varchar, itemid varchar, itemdesc varchar,
        qty numeric, unit varchar, price numeric, discexp varchar) LANGUAGE sql STABLE AS $$
    SELECT p.podate, p.pono, b.bpname, d.itemid, d.itemdesc, d.qty, d.unit, d.listprice, d.discexp
      FROM po p JOIN pod d ON d.pono = p.pono LEFT JOIN bp b ON b.bpid = p.vendorid
     WHERE d.itemid = p_itemid AND p.postatus IS DISTINCT FROM 'V' AND p.isdraft IS NOT TRUE;
$$;

-- a purchase with other costs (plug-in purccost) posts as a purchase; its costs stay on it
CREATE FUNCTION sppurc_new_cost(p_purcno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    SELECT * FROM spPurc_New(p_purcno);
$$;
CREATE FUNCTION sppurc_void_cost(p_purcno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    SELECT * FROM spPurc_Void(p_purcno);
$$;

-- a sales quotation (plug-in salesquote): status only
CREATE FUNCTION spSQ_New(p_sqno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    SELECT * FROM fDocPost('SQ', 'sq', 'sqd', 'sqno', p_sqno, 'sqstatus', 0);
$$;
CREATE FUNCTION spSQ_Void(p_sqno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    SELECT * FROM fDocVoid('SQ', 'sq', 'sqno', p_sqno, 'sqstatus', 'sqd', 'sq');
$$;

-- Stock requests (plug-in sreq) -----------------------------------------------------------------

-- Counts on the request lines what the purchase orders and stock transfers made from them hold
-- (qtyordered, in the stock unit), leaving out the void ones
CREATE FUNCTION fSReqOrdered(p_sreqno varchar)
RETURNS void LANGUAGE sql AS $$
    UPDATE sreqd r SET qtyordered = coalesce((
        SELECT sum(coalesce(d.qtyx, d.qty * coalesce(d.conv, 1))) FROM pod d JOIN po p ON p.pono = d.pono
         WHERE d.sreqno = r.sreqno AND d.sreqdno = r.sreqdno AND p.postatus IS DISTINCT FROM 'V'), 0)
      + coalesce((
        SELECT sum(coalesce(d.qtyx, d.qty * coalesce(d.conv, 1))) FROM sttrd d JOIN sttr t ON t.sttrno = d.sttrno
         WHERE d.sreqno = r.sreqno AND d.sreqdno = r.sreqdno AND t.sttrstatus IS DISTINCT FROM 'V'), 0)
     WHERE r.sreqno = p_sreqno;
$$;

-- a stock request: status only (N open, C closed, V void)
CREATE FUNCTION spSReq_New(p_sreqno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    SELECT * FROM fDocPost('SREQ', 'sreq', 'sreqd', 'sreqno', p_sreqno, 'sreqstatus', 0);
$$;
CREATE FUNCTION spSReq_Void(p_sreqno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    SELECT * FROM fDocVoid('SREQ', 'sreq', 'sreqno', p_sreqno, 'sreqstatus', 'sreqd', 'sreq');
$$;
CREATE FUNCTION spSReq_Close(p_sreqno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    UPDATE sreq SET sreqstatus = 'C' WHERE sreqno = p_sreqno AND sreqstatus = 'N';
    SELECT 0, ''::varchar;
$$;
CREATE FUNCTION spSReq_ReOpen(p_sreqno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    UPDATE sreq SET sreqstatus = 'N' WHERE sreqno = p_sreqno AND sreqstatus = 'C';
    SELECT 0, ''::varchar;
$$;

-- a purchase order made from stock requests posts as a purchase order and counts its lines
-- ordered on the requests
CREATE FUNCTION sppo_sreq_new(p_pono varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
DECLARE
    e record;
BEGIN
    SELECT * INTO e FROM spPO_New(p_pono);
    IF e.errno = 0 THEN
        PERFORM fSReqOrdered(sreqno) FROM (SELECT DISTINCT sreqno FROM pod
                                            WHERE pono = p_pono AND sreqno IS NOT NULL) r;
    END IF;
    RETURN QUERY SELECT e.errno, e.errmsg;
END $$;
CREATE FUNCTION sppo_sreq_void(p_pono varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
DECLARE
    e record;
    v_sreqnos varchar[] := ARRAY(SELECT DISTINCT sreqno FROM pod
                                  WHERE pono = p_pono AND sreqno IS NOT NULL);
BEGIN
    SELECT * INTO e FROM spPO_Void(p_pono);
    PERFORM fSReqOrdered(sreqno) FROM unnest(v_sreqnos) sreqno;
    RETURN QUERY SELECT e.errno, e.errmsg;
END $$;

-- a stock transfer made from stock requests moves the stock and counts its lines ordered on
-- the requests
CREATE FUNCTION spsttr_sreq_new(p_sttrno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
DECLARE
    e record;
BEGIN
    SELECT * INTO e FROM spsttr_new(p_sttrno);
    IF e.errno = 0 THEN
        PERFORM fSReqOrdered(sreqno) FROM (SELECT DISTINCT sreqno FROM sttrd
                                            WHERE sttrno = p_sttrno AND sreqno IS NOT NULL) r;
    END IF;
    RETURN QUERY SELECT e.errno, e.errmsg;
END $$;
CREATE FUNCTION spsttr_sreq_void(p_sttrno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
DECLARE
    e record;
    v_sreqnos varchar[] := ARRAY(SELECT DISTINCT sreqno FROM sttrd
                                  WHERE sttrno = p_sttrno AND sreqno IS NOT NULL);
BEGIN
    SELECT * INTO e FROM spsttr_void(p_sttrno);
    PERFORM fSReqOrdered(sreqno) FROM unnest(v_sreqnos) sreqno;
    RETURN QUERY SELECT e.errno, e.errmsg;
END $$;

-- Transit transfers (plug-in transit) --------------------------------------------------------------

-- spsttrout_new(sttrno): the stock leaves whid1 for the transit warehouse at whid1's average cost
-- (one inventory account on both sides, no journal)
CREATE FUNCTION spsttrout_new(p_sttrno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
DECLARE
    e record;
    r record;
BEGIN
    SELECT * INTO e FROM fDocPost('STTROUT', 'sttrtransitout', 'sttrdtransitout', 'sttrno',
                                  p_sttrno, 'sttrstatus', 0);
    IF e.errno <> 0 THEN
        RETURN QUERY SELECT e.errno, e.errmsg;
        RETURN;
    END IF;
    FOR r IN SELECT d.itemid, d.pid, m.whid1, m.whidtransit,
                    coalesce(d.qtyx, d.qty * coalesce(d.conv, 1)) AS qty
               FROM sttrdtransitout d JOIN sttrtransitout m ON m.sttrno = d.sttrno
              WHERE d.sttrno = p_sttrno LOOP
        PERFORM fStockMove('STTROUT', p_sttrno, r.itemid, r.whid1, r.pid, -r.qty);
        PERFORM fStockMove('STTROUT', p_sttrno, r.itemid, r.whidtransit, r.pid, r.qty,
            (SELECT s.avgcost FROM stock s WHERE s.itemid = r.itemid AND s.whid = r.whid1
                AND s.pid = coalesce(r.pid, '')));
    END LOOP;
    RETURN QUERY SELECT 0, ''::varchar;
END $$;
CREATE FUNCTION spsttrout_void(p_sttrno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    SELECT * FROM fDocVoid('STTROUT', 'sttrtransitout', 'sttrno', p_sttrno, 'sttrstatus',
                           'sttrdtransitout', 'sttrtransitout');
$$;

-- spsttrin_new(sttrno): the stock leaves the transit warehouse for whid2 at the transit's average
-- cost (no journal, as spsttrout_new), and the transit-out it received is finished
CREATE FUNCTION spsttrin_new(p_sttrno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
DECLARE
    e record;
    r record;
BEGIN
    SELECT * INTO e FROM fDocPost('STTRIN', 'sttrtransitin', 'sttrdtransitin', 'sttrno',
                                  p_sttrno, 'sttrstatus', 0);
    IF e.errno <> 0 THEN
        RETURN QUERY SELECT e.errno, e.errmsg;
        RETURN;
    END IF;
    FOR r IN SELECT d.itemid, d.pid, m.whidtransit, m.whid2,
                    coalesce(d.qtyx, d.qty * coalesce(d.conv, 1)) AS qty
               FROM sttrdtransitin d JOIN sttrtransitin m ON m.sttrno = d.sttrno
              WHERE d.sttrno = p_sttrno LOOP
        PERFORM fStockMove('STTRIN', p_sttrno, r.itemid, r.whidtransit, r.pid, -r.qty);
        PERFORM fStockMove('STTRIN', p_sttrno, r.itemid, r.whid2, r.pid, r.qty,
            (SELECT s.avgcost FROM stock s WHERE s.itemid = r.itemid AND s.whid = r.whidtransit
                AND s.pid = coalesce(r.pid, '')));
    END LOOP;
    UPDATE sttrtransitout SET finish = true
     WHERE sttrno = (SELECT sttrtransitoutno FROM sttrtransitin WHERE sttrno = p_sttrno);
    RETURN QUERY SELECT 0, ''::varchar;
END $$;
CREATE FUNCTION spStTrIn_Void(p_sttrno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    UPDATE sttrtransitout SET finish = false
     WHERE sttrno = (SELECT sttrtransitoutno FROM sttrtransitin WHERE sttrno = p_sttrno);
    RETURN QUERY SELECT * FROM fDocVoid('STTRIN', 'sttrtransitin', 'sttrno', p_sttrno, 'sttrstatus',
                                        'sttrdtransitin', 'sttrtransitin');
END $$;

-- fgetSttrIN(start, end, whid1, whid2, ekspedisiid, branchid, per PID): the items sent through
-- transit in a period (qty) and what of them is not yet received (outstand), per item (and PID);
-- an empty warehouse, carrier or branch takes all
CREATE FUNCTION fgetSttrIN(p_start date, p_end date, p_whid1 varchar, p_whid2 varchar,
        p_ekspedisiid varchar, p_branchid varchar, p_ispid boolean)
RETURNS TABLE (itemid varchar, itemdesc varchar, qty numeric, outstand numeric, pid varchar)
LANGUAGE sql STABLE AS $$
    WITH o AS (
        SELECT m.sttrno, d.itemid, CASE WHEN p_ispid THEN coalesce(d.pid, '') ELSE '' END AS pid,
               coalesce(d.qtyx, d.qty * coalesce(d.conv, 1)) AS qty
          FROM sttrtransitout m JOIN sttrdtransitout d ON d.sttrno = m.sttrno
         WHERE m.sttrstatus IS DISTINCT FROM 'V' AND m.sttrdate BETWEEN p_start AND p_end
           AND (coalesce(p_whid1, '') = '' OR m.whid1 = p_whid1)
           AND (coalesce(p_whid2, '') = '' OR m.whid2 = p_whid2)
           AND (coalesce(p_ekspedisiid, '') = '' OR m.ekspedisiid = p_ekspedisiid)
           AND (coalesce(p_branchid, '') = '' OR m.branchid = p_branchid)),
    i AS (
        SELECT n.sttrtransitoutno AS sttrno, d.itemid,
               CASE WHEN p_ispid THEN coalesce(d.pid, '') ELSE '' END AS pid,
               coalesce(d.qtyx, d.qty * coalesce(d.conv, 1)) AS qty
          FROM sttrtransitin n JOIN sttrdtransitin d ON d.sttrno = n.sttrno
         WHERE n.sttrstatus IS DISTINCT FROM 'V')
    SELECT t.itemid, it.itemdesc, sum(t.qtyout), sum(t.qtyout) - sum(t.qtyin), t.pid
      FROM (SELECT o.itemid, o.pid, o.qty AS qtyout, 0 AS qtyin FROM o
            UNION ALL
            SELECT i.itemid, i.pid, 0, i.qty FROM i WHERE i.sttrno IN (SELECT sttrno FROM o)) t
      JOIN item it ON it.itemid = t.itemid
     GROUP BY t.itemid, it.itemdesc, t.pid
     ORDER BY t.itemid, t.pid;
$$;

-- POS reports (plug-in pos) --------------------------------------------------------------------

-- fRekapSaleCrcv_Pos(start, end, custid, edcid, posid, empid): each point-of-sale sale of the
-- period with what was paid how (salecrcv: CASH less change CHG, debit DC and credit CC card,
-- voucher VOUC, down payment DP) and what is left on credit (kredit); an empty filter takes all
CREATE FUNCTION fRekapSaleCrcv_Pos(p_start date, p_end date, p_custid varchar, p_edcid varchar,
        p_posid varchar, p_empid varchar)
RETURNS TABLE (saleno varchar, saledate date, custid varchar, posid varchar, edcname varchar,
        total numeric, tunai numeric, kredit numeric, debitcard numeric, creditcard numeric,
        voucheramt numeric, dpamt numeric) LANGUAGE sql STABLE AS $$
    SELECT s.saleno, s.saledate, s.custid, s.posid, max(e.edcname)::varchar, s.total,
           coalesce(sum(c.rcvamt) FILTER (WHERE c.rcvtype = 'CASH'), 0)
             - coalesce(sum(c.rcvamt) FILTER (WHERE c.rcvtype = 'CHG'), 0),
           greatest(s.total - coalesce(sum(c.rcvamt) FILTER (WHERE c.rcvtype <> 'CHG'), 0)
                    + coalesce(sum(c.rcvamt) FILTER (WHERE c.rcvtype = 'CHG'), 0), 0),
           coalesce(sum(c.rcvamt) FILTER (WHERE c.rcvtype = 'DC'), 0),
           coalesce(sum(c.rcvamt) FILTER (WHERE c.rcvtype = 'CC'), 0),
           coalesce(sum(c.rcvamt) FILTER (WHERE c.rcvtype = 'VOUC'), 0),
           coalesce(sum(c.rcvamt) FILTER (WHERE c.rcvtype = 'DP'), 0)
      FROM sale s LEFT JOIN salecrcv c ON c.saleno = s.saleno
      LEFT JOIN edc e ON e.edcid = c.edcid
     WHERE s.posid IS NOT NULL AND s.salestatus IS DISTINCT FROM 'V' AND s.isdraft IS NOT TRUE
       AND s.saledate BETWEEN p_start AND p_end
       AND (coalesce(p_custid, '') = '' OR s.custid = p_custid)
       AND (coalesce(p_posid, '') = '' OR s.posid = p_posid)
       AND (coalesce(p_empid, '') = '' OR s.empid = p_empid)
       AND (coalesce(p_edcid, '') = ''
            OR EXISTS (SELECT 1 FROM salecrcv x WHERE x.saleno = s.saleno AND x.edcid = p_edcid))
     GROUP BY s.saleno, s.saledate, s.custid, s.posid, s.total
     ORDER BY s.saledate, s.saleno;
$$;

-- fRekapPayment_Pos(start, end, posid, shift): what the point-of-sale sales of the period
-- received into each cash or bank account (change taken off the cash); an empty POS or shift
-- takes all
CREATE FUNCTION fRekapPayment_Pos(p_start date, p_end date, p_posid varchar, p_shift varchar)
RETURNS TABLE (cashid varchar, cashdesc varchar, totrcvamt numeric) LANGUAGE sql STABLE AS $$
    SELECT c.cashid, k.cashdesc,
           sum(CASE WHEN c.rcvtype = 'CHG' THEN -c.rcvamt ELSE c.rcvamt END)
      FROM salecrcv c JOIN sale s ON s.saleno = c.saleno
      LEFT JOIN posses p ON p.possesno = s.possesno
      LEFT JOIN cash k ON k.cashid = c.cashid
     WHERE s.posid IS NOT NULL AND s.salestatus IS DISTINCT FROM 'V' AND s.isdraft IS NOT TRUE
       AND s.saledate BETWEEN p_start AND p_end AND c.cashid IS NOT NULL
       AND (coalesce(p_posid, '') = '' OR s.posid = p_posid)
       AND (coalesce(p_shift, '') = '' OR p.shift = p_shift)
     GROUP BY c.cashid, k.cashdesc
     ORDER BY c.cashid;
$$;

-- fParetoBiaya(start, end, acctype) (plug-in profitmaxanalyzer): the accounts of a type (an empty type: every
-- account) with what was booked on them in the period (debit less credit of the journal lines,
-- largest first), their share of the total and the running share (the Pareto of the costs)
CREATE FUNCTION fParetoBiaya(p_start date, p_end date, p_acctype varchar)
RETURNS TABLE (accno varchar, accname varchar, amount numeric, percentage numeric,
        cumpercentage numeric) LANGUAGE sql STABLE AS $$
    WITH a AS (
        SELECT c.accno, c.accname, sum(coalesce(d.debit, 0) - coalesce(d.credit, 0)) AS amount
          FROM jnld d JOIN jnl j ON j.jnlno = d.jnlno JOIN acc c ON c.accno = d.accno
         WHERE j.jnldate BETWEEN p_start AND p_end
           AND (coalesce(p_acctype, '') = '' OR c.acctype = p_acctype)
         GROUP BY c.accno, c.accname
        HAVING sum(coalesce(d.debit, 0) - coalesce(d.credit, 0)) <> 0),
    t AS (SELECT sum(amount) AS total FROM a)
    SELECT a.accno, a.accname, a.amount,
           round(100 * a.amount / nullif(t.total, 0), 2),
           round(100 * sum(a.amount) OVER (ORDER BY a.amount DESC, a.accno) / nullif(t.total, 0), 2)
      FROM a CROSS JOIN t
     ORDER BY a.amount DESC, a.accno;
$$;

-- Payment authorisation (plug-in auth) ----------------------------------------------------------
-- A payment or receipt saved through the plug-in's forms waits for a user with the AUTH right
-- (FrmPaymentAuthorization), who sets its approver, approval time and note; the authorisation
-- report lists the approved ones that are not drafts.
ALTER TABLE pay ADD COLUMN aprdate timestamp, ADD COLUMN aprnote varchar;
ALTER TABLE rcv ADD COLUMN aprdate timestamp, ADD COLUMN aprnote varchar;
-- a draft (which posts nothing) approved there, where isdraft is cleared in place, posts then
CREATE FUNCTION fPayRcv_Approved() RETURNS trigger LANGUAGE plpgsql AS $$
BEGIN
    IF TG_TABLE_NAME = 'pay' THEN
        PERFORM spPay_New(NEW.payno);
    ELSE
        PERFORM spRcv_New(NEW.rcvno);
    END IF;
    RETURN NULL;
END $$;
CREATE TRIGGER pay_approved AFTER UPDATE OF isdraft ON pay FOR EACH ROW
    WHEN (OLD.isdraft AND NOT NEW.isdraft) EXECUTE FUNCTION fPayRcv_Approved();
CREATE TRIGGER rcv_approved AFTER UPDATE OF isdraft ON rcv FOR EACH ROW
    WHEN (OLD.isdraft AND NOT NEW.isdraft) EXECUTE FUNCTION fPayRcv_Approved();

-- sppay_new_auth(payno) / sppay_void_auth(payno) (PayTransCustom): post and void a payment as
-- spPay_New and spPay_Void do
CREATE FUNCTION sppay_new_auth(p_payno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    SELECT * FROM spPay_New(p_payno);
$$;
CREATE FUNCTION sppay_void_auth(p_payno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    SELECT * FROM spPay_Void(p_payno);
$$;

-- sprcv_new_auth(rcvno) / spRcv_Void_auth(rcvno) (RcvTransCustom): post and void a receipt as
-- spRcv_New and spRcv_Void do
CREATE FUNCTION sprcv_new_auth(p_rcvno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    SELECT * FROM spRcv_New(p_rcvno);
$$;
CREATE FUNCTION spRcv_Void_auth(p_rcvno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    SELECT * FROM spRcv_Void(p_rcvno);
$$;

-- Canvas (plug-in canvas) -------------------------------------------------------------------------

-- The stock moves of a canvas's warehouse by the documents that make them, with their dates:
-- loads (transfers into it), unloads (transfers out of it), canvas sales, consignment sell-ins and
-- returns, adjustments (MISC). Void and draft documents are left out; quantities in the first unit,
-- signed as they move the stock.
CREATE FUNCTION fCanvasMove(p_canvasid varchar)
RETURNS TABLE (itemid varchar, tdate date, kind varchar, qty numeric) LANGUAGE sql STABLE AS $$
    WITH c AS (SELECT whid FROM canvas WHERE canvasid = p_canvasid)
    SELECT d.itemid, t.sttrdate, 'LOAD'::varchar, coalesce(nullif(d.qtyx, 0), d.qty * coalesce(d.conv, 1))
      FROM sttrd d JOIN sttr t ON t.sttrno = d.sttrno JOIN c ON c.whid = t.whid2
     WHERE t.sttrstatus IS DISTINCT FROM 'V' AND t.isdraft IS NOT TRUE
    UNION ALL
    SELECT d.itemid, t.sttrdate, 'UNLOAD', -coalesce(nullif(d.qtyx, 0), d.qty * coalesce(d.conv, 1))
      FROM sttrd d JOIN sttr t ON t.sttrno = d.sttrno JOIN c ON c.whid = t.whid1
     WHERE t.sttrstatus IS DISTINCT FROM 'V' AND t.isdraft IS NOT TRUE
    UNION ALL
    SELECT d.itemid, s.saledate, 'SOLD', -coalesce(nullif(d.qtyx, 0), d.qty * coalesce(d.conv, 1))
      FROM saled d JOIN sale s ON s.saleno = d.saleno JOIN c ON c.whid = coalesce(d.whid, s.whid)
     WHERE s.salestatus IS DISTINCT FROM 'V' AND s.isdraft IS NOT TRUE
    UNION ALL
    SELECT d.itemid, m.consdate, 'SELLIN', -coalesce(nullif(d.qtyxsellin, 0), d.qtysellin * coalesce(d.conv, 1))
      FROM consd d JOIN cons m ON m.consno = d.consno JOIN c ON c.whid = coalesce(d.whid, m.whid)
     WHERE m.consstatus IS DISTINCT FROM 'V' AND m.isdraft IS NOT TRUE
    UNION ALL
    SELECT d.itemid, m.cretdate, 'CRET', coalesce(nullif(d.qtyx, 0), d.qty * coalesce(d.conv, 1))
      FROM cretd d JOIN cret m ON m.cretno = d.cretno JOIN c ON c.whid = coalesce(d.whid, m.whid)
     WHERE m.cretstatus IS DISTINCT FROM 'V' AND m.isdraft IS NOT TRUE
    UNION ALL
    SELECT d.itemid, m.sadjdate, 'MISC', coalesce(nullif(d.qtyx, 0), d.qty * coalesce(d.conv, 1))
      FROM sadjd d JOIN sadj m ON m.sadjno = d.sadjno JOIN c ON c.whid = d.whid
     WHERE m.sadjstatus IS DISTINCT FROM 'V' AND m.isdraft IS NOT TRUE;
$$;

-- fCanvasAnalyze(canvasid, start, end) (FrmAnalisaKanvas): per item of a canvas, its stock at the
-- start of the period, what was loaded, sold, sold in on consignment, returned from consignment,
-- adjusted and unloaded in the period, and its stock at the end; a missing bound is open
CREATE FUNCTION fCanvasAnalyze(p_canvasid varchar, p_start date, p_end date)
RETURNS TABLE (itemid varchar, itemdesc varchar, qtystart numeric, qtyload numeric,
        qtysold numeric, qtysellin numeric, qtycret numeric, qtymisc numeric, qtyunload numeric,
        qtyend numeric) LANGUAGE sql STABLE AS $$
    WITH m AS (SELECT f.*, (p_start IS NULL OR f.tdate >= p_start)
                           AND (p_end IS NULL OR f.tdate <= p_end) AS inperiod
                 FROM fCanvasMove(p_canvasid) f)
    SELECT m.itemid, i.itemdesc,
           coalesce(sum(m.qty) FILTER (WHERE m.tdate < p_start), 0),
           coalesce(sum(m.qty) FILTER (WHERE m.inperiod AND m.kind = 'LOAD'), 0),
           -coalesce(sum(m.qty) FILTER (WHERE m.inperiod AND m.kind = 'SOLD'), 0),
           -coalesce(sum(m.qty) FILTER (WHERE m.inperiod AND m.kind = 'SELLIN'), 0),
           coalesce(sum(m.qty) FILTER (WHERE m.inperiod AND m.kind = 'CRET'), 0),
           coalesce(sum(m.qty) FILTER (WHERE m.inperiod AND m.kind = 'MISC'), 0),
           -coalesce(sum(m.qty) FILTER (WHERE m.inperiod AND m.kind = 'UNLOAD'), 0),
           coalesce(sum(m.qty) FILTER (WHERE p_end IS NULL OR m.tdate <= p_end), 0)
      FROM m LEFT JOIN item i ON i.itemid = m.itemid
     GROUP BY m.itemid, i.itemdesc
     ORDER BY m.itemid;
$$;

-- fStockConsDetail_Plugin(itemid, canvasid, start, end) (DlgConsDetail): an item's consignments
-- of a canvas in a period: what was sold in, returned and sold out of them; a missing bound is open
CREATE FUNCTION fStockConsDetail_Plugin(p_itemid varchar, p_canvasid varchar, p_start date,
        p_end date)
RETURNS TABLE (itemid varchar, itemdesc varchar, qtysellin numeric, qtycret numeric,
        qtysellout numeric) LANGUAGE sql STABLE AS $$
    WITH d AS (
        SELECT d.itemid, m.consdate AS tdate,
               coalesce(d.qtyxsellin, d.qtysellin * coalesce(d.conv, 1)) AS qsellin, 0 AS qcret,
               0 AS qsellout
          FROM consd d JOIN cons m ON m.consno = d.consno
         WHERE m.canvasid = p_canvasid AND m.consstatus IS DISTINCT FROM 'V' AND m.isdraft IS NOT TRUE
        UNION ALL
        SELECT d.itemid, m.cretdate, 0, coalesce(d.qtyx, d.qty * coalesce(d.conv, 1)), 0
          FROM cretd d JOIN cret m ON m.cretno = d.cretno
         WHERE m.canvasid = p_canvasid AND m.cretstatus IS DISTINCT FROM 'V' AND m.isdraft IS NOT TRUE
        UNION ALL
        SELECT d.itemid, s.saledate, 0, 0, coalesce(d.qtyx, d.qty * coalesce(d.conv, 1))
          FROM saled d JOIN sale s ON s.saleno = d.saleno
          JOIN cons m ON m.consno = coalesce(d.consno, s.consno)
         WHERE m.canvasid = p_canvasid AND s.salestatus IS DISTINCT FROM 'V' AND s.isdraft IS NOT TRUE)
    SELECT d.itemid, i.itemdesc, sum(d.qsellin), sum(d.qcret), sum(d.qsellout)
      FROM d LEFT JOIN item i ON i.itemid = d.itemid
     WHERE d.itemid = p_itemid AND (p_start IS NULL OR d.tdate >= p_start)
       AND (p_end IS NULL OR d.tdate <= p_end)
     GROUP BY d.itemid, i.itemdesc;
$$;

-- Tax invoice numbers (plug-in exportefaktur) ------------------------------------------------------------

-- TaxNo: the ranges of tax invoice series numbers the tax office gave (per letter kppdocno)
CREATE TABLE taxno (
    kppdocno varchar,
    docdate date,
    taxstartdate date,
    startno varchar,
    endno varchar,
    curno varchar,
    PRIMARY KEY (kppdocno)
);

-- Commissions (plug-ins komisi, komisipersales) --------------------------------------------------------------
-- A commission run (FrmKomisiProcessing) takes each subject (sales person) of a bundle and the
-- documents its rules cover in a period; each subject with commission lines gets a process log
-- (komisiprocess, its documents in komisiprocessd) and a commission (komisi, its lines in komisid).

-- KomisiRule: the commission rules (FrmKomisiRule)
CREATE TABLE komisirule (
    ruleid bigserial,
    ruleno varchar,
    rulename varchar,
    rulename2 varchar,
    ruletype varchar,
    ruleexp varchar,
    rulereq varchar,
    active boolean DEFAULT true,
    PRIMARY KEY (ruleid)
);

-- KomisiRuleType: what a commission line counts (komisid.reftype: an item line, a sale)
CREATE TABLE komisiruletype (
    ruletype varchar,
    ruletypedesc varchar,
    PRIMARY KEY (ruletype)
);

-- KomisiRuleReq: the amount a rule works on (ITEM: the item price times the quantity, SALE: the
-- line subtotal)
CREATE TABLE komisirulereq (
    rulereq varchar,
    rulereqdesc varchar,
    PRIMARY KEY (rulereq)
);

-- EmpKomisiRule, ItemKomisiRule, SRepKomisiRule: the rules given to employees, items, sales people
CREATE TABLE empkomisirule (
    empid varchar,
    komisiruleid bigint,
    PRIMARY KEY (empid, komisiruleid)
);
CREATE TABLE itemkomisirule (
    itemid varchar,
    komisiruleid bigint,
    PRIMARY KEY (itemid, komisiruleid)
);
CREATE TABLE srepkomisirule (
    srepid varchar,
    komisiruleid bigint,
    PRIMARY KEY (srepid, komisiruleid)
);

-- KomisiSrepItem (plug-in komisipersales): a sales person's commission on an item (type ITEM; expression
-- as a discount expression on the rulereq amount); ruleid is that of its commission rule
-- (komisirule: Aturan Komisi shows the row under its rule), one row a rule, as the run counts a
-- rule's sale lines by it
CREATE TABLE komisisrepitem (
    ruleid bigint UNIQUE DEFAULT nextval('komisirule_ruleid_seq'),
    srepid varchar,
    itemid varchar,
    type varchar,
    expression varchar,
    rulereq varchar,
    isactive boolean DEFAULT true,
    PRIMARY KEY (srepid, itemid, type)
);

-- Komisi: one subject's commission of a run (reftype SREP/EMP, refno the subject)
CREATE TABLE komisi (
    komisino varchar,
    komisidate date,
    komisitype varchar,
    komisiitype varchar,
    startdate date,
    enddate date,
    reftype varchar,
    totalamt numeric(19,4),
    crcid varchar,
    refno varchar,
    plugin varchar,
    procsid varchar,
    PRIMARY KEY (komisino)
);

-- KomisiD: its lines, one per document line a rule covered (reftrans the document)
CREATE TABLE komisid (
    komisino varchar,
    komisidno smallint,
    reftype varchar,
    refno varchar,
    ruleid bigint,
    komisiexp varchar,
    komisibaseamt numeric(19,4),
    komisiamt numeric(19,4),
    qty numeric(19,4),
    komisiimp varchar,
    unit varchar,
    reftrans varchar,
    komisidesc varchar,
    PRIMARY KEY (komisino, komisidno)
);

-- KomisiProcess: the log of a run for one subject
CREATE TABLE komisiprocess (
    procsid varchar,
    komisitype varchar,
    startdate date,
    enddate date,
    crtby varchar,
    crtdate timestamp,
    komisiref varchar,
    PRIMARY KEY (procsid)
);

-- KomisiProcessD: the document lines a run took (reftype the document number, refno its line);
-- a generated line is not taken again for the same rule and subject
CREATE TABLE komisiprocessd (
    procsid varchar,
    procsidno smallint,
    reftype varchar,
    refno smallint,
    isprocessed boolean,
    isgenerated boolean,
    dnote varchar,
    PRIMARY KEY (procsid, procsidno)
);

-- BKomisiProcessSequence: ids of runs
CREATE SEQUENCE komisiprocess_seq;

-- fItemDesc(itemid): an item's description (FrmBrowseKomisi)
CREATE FUNCTION fItemDesc(p_itemid varchar)
RETURNS varchar LANGUAGE sql STABLE AS $$
    SELECT itemdesc FROM item WHERE itemid = p_itemid;
$$;

-- fUnitIndex(itemid, unit): which of the item's units (1, 2 or 3) a unit is; 1 when it is none
CREATE FUNCTION fUnitIndex(p_itemid varchar, p_unit varchar)
RETURNS smallint LANGUAGE sql STABLE AS $$
    SELECT (CASE WHEN coalesce(i.unit3, '') <> '' AND upper(p_unit) = upper(i.unit3) THEN 3
                 WHEN coalesce(i.unit2, '') <> '' AND upper(p_unit) = upper(i.unit2) THEN 2
                 ELSE 1 END)::smallint
      FROM item i WHERE i.itemid = p_itemid;
$$;

-- spKomisi_New(komisino) (KomisiTrans): the commission's total is the sum of its lines
CREATE FUNCTION spKomisi_New(p_komisino varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    UPDATE komisi SET totalamt = (SELECT coalesce(sum(d.komisiamt), 0) FROM komisid d
                                   WHERE d.komisino = p_komisino)
     WHERE komisino = p_komisino;
    IF NOT FOUND THEN
        RETURN QUERY SELECT 1, ('Komisi ' || p_komisino || ' tidak ditemukan')::varchar;
        RETURN;
    END IF;
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

-- spKomisi_Void(komisino) (FrmBrowseKomisi): the commission is taken back with the log of its run,
-- so the documents it took may be processed again
CREATE FUNCTION spKomisi_Void(p_komisino varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
DECLARE
    v_procsid varchar;
BEGIN
    SELECT procsid INTO v_procsid FROM komisi WHERE komisino = p_komisino;
    IF NOT FOUND THEN
        RETURN QUERY SELECT 1, ('Komisi ' || p_komisino || ' tidak ditemukan')::varchar;
        RETURN;
    END IF;
    DELETE FROM komisid WHERE komisino = p_komisino;
    DELETE FROM komisi WHERE komisino = p_komisino;
    DELETE FROM komisiprocessd WHERE procsid = v_procsid;
    DELETE FROM komisiprocess WHERE procsid = v_procsid;
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

-- Picking lists (plug-in pick) ------------------------------------------------------------------
-- A picking list gathers deliveries to pick in the warehouse; a delivery on a saved list is picked
-- (deli.picked) and no longer offered (DlgPickingDeli), until the list is voided.
ALTER TABLE deli ADD COLUMN picked boolean DEFAULT false;

-- Pick
CREATE TABLE pick (
    pickno varchar,
    pickdate date,
    picknote varchar,
    crtby varchar,
    crtdate timestamp,
    updby varchar,
    upddate timestamp,
    PRIMARY KEY (pickno)
);

-- PickD: the deliveries of a list
CREATE TABLE pickd (
    pickno varchar,
    pickdno smallint,
    delino varchar,
    pickdnote varchar,
    PRIMARY KEY (pickno, pickdno)
);

-- spPick_New(pickno) (PickTrans): the list's deliveries are picked
CREATE FUNCTION spPick_New(p_pickno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    IF NOT EXISTS (SELECT 1 FROM pick WHERE pickno = p_pickno) THEN
        RETURN QUERY SELECT 1, ('Picking list ' || p_pickno || ' tidak ditemukan')::varchar;
        RETURN;
    END IF;
    UPDATE deli SET picked = true WHERE delino IN (SELECT delino FROM pickd WHERE pickno = p_pickno);
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

-- spPick_Void(pickno): the list's deliveries are free to pick again
CREATE FUNCTION spPick_Void(p_pickno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    UPDATE deli SET picked = false WHERE delino IN (SELECT delino FROM pickd WHERE pickno = p_pickno);
    PERFORM fDocRemove('pickno', p_pickno, 'pickd', 'pick');
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

-- Billing receipts (plug-in plugin) ---------------------------------------------------------------

-- BillingTT: a receipt for the invoices handed to a customer for billing
CREATE TABLE billingtt (
    trxno varchar,
    trxdate date,
    custid varchar,
    srepid varchar,
    collectorid varchar,
    total numeric(19,4),
    crtdate timestamp,
    upddate timestamp,
    crtby varchar,
    updby varchar,
    branchid varchar,
    billingttnote varchar,
    isdraft boolean DEFAULT false,
    crcid varchar,
    excrate numeric(19,4),
    fisrate numeric(19,4),
    basetotal numeric(19,4),
    PRIMARY KEY (trxno)
);

-- BillingTTD: the invoices on it with what was still open
CREATE TABLE billingttd (
    trxno varchar,
    trxdno smallint,
    saleno varchar,
    saledate date,
    crcid varchar,
    excrate numeric(19,4),
    fisrate numeric(19,4),
    basesaleamt numeric(19,4),
    saleamt numeric(19,4),
    spaidamt numeric(19,4),
    sisa numeric(19,4),
    refno varchar,
    taxregno varchar,
    duedate date,
    duedays smallint,
    srepid varchar,
    PRIMARY KEY (trxno, trxdno)
);

-- spbilling_new(trxno) / spbilling_void(trxno) (BillingTrans): the receipt keeps nothing outside
-- its own rows; a receipt has no status, so its void takes its rows away (an edit runs the void
-- first and saves the rows again, BTrans loading them as inserted)
CREATE FUNCTION spbilling_new(p_trxno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    IF NOT EXISTS (SELECT 1 FROM billingtt WHERE trxno = p_trxno) THEN
        RETURN QUERY SELECT 1, ('Tanda terima ' || p_trxno || ' tidak ditemukan')::varchar;
        RETURN;
    END IF;
    RETURN QUERY SELECT 0, ''::varchar;
END $$;
CREATE FUNCTION spbilling_void(p_trxno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    DELETE FROM billingttd WHERE trxno = p_trxno;
    DELETE FROM billingtt WHERE trxno = p_trxno;
    SELECT 0, ''::varchar;
$$;

-- Consignment in (plug-in konsinyasimasuk) -----------------------------------------------------------------
-- A consignment brings the vendor's goods into stock; what is sold is bought from the vendor by a
-- purchase whose lines name the consignment line (purcd.consinno, consindno; they move no stock),
-- and what is left goes back by a consignment return.
-- ConsIn (plug-in konsinyasimasuk): goods a vendor leaves on consignment in a warehouse (ConsInTrans); its
-- status is N, P once part is bought (a purchase of the sold goods) or returned, F when all is
CREATE TABLE consin (
    consinno varchar,
    posid varchar,
    reftype varchar,
    constype varchar,
    empid varchar,
    branchid varchar,
    crcid varchar,
    purctype varchar,
    srepid varchar,
    perid varchar,
    topid varchar,
    whid varchar,
    cashid varchar,
    taxid varchar,
    tstatus varchar,
    accconsin varchar,
    vendorid varchar,
    canvasid varchar,
    pono varchar,
    shipid varchar,
    consindate date,
    consinno2 varchar,
    duedays smallint,
    billfrom varchar,
    shipfrom varchar,
    shipdtime timestamp,
    shipstatus varchar,
    istaxed boolean,
    taxinc boolean,
    excrate numeric(19,4),
    fisrate numeric(19,4),
    costtot numeric(19,4),
    subtotal numeric(19,4),
    discexp varchar,
    discamt numeric(19,4),
    taxamt numeric(19,4),
    freight numeric(19,4),
    others numeric(19,4),
    total numeric(19,4),
    paidamt numeric(19,4),
    consinnote varchar,
    consinstatus varchar,
    paystatus varchar,
    refno varchar,
    active boolean DEFAULT true,
    chkby varchar,
    aprby varchar,
    crtby varchar,
    crtdate timestamp,
    updby varchar,
    upddate timestamp,
    syncdate timestamp,
    _xt boolean,
    islocked boolean,
    isdraft boolean DEFAULT false,
    isposted boolean,
    basesubtotal numeric(19,4),
    basetaxamt numeric(19,4),
    basediscamt numeric(19,4),
    basetotal numeric(19,4),
    basftaxamt numeric(19,4),
    ismemorized boolean,
    memorizednote varchar,
    version bigint,
    PRIMARY KEY (consinno)
);

-- ConsInD: its lines; qtysellout (bought) and qtycinret (returned) are in unit 1
CREATE TABLE consind (
    consinno varchar,
    consindno smallint,
    whid varchar,
    itemid varchar,
    itemdesc varchar,
    pid varchar,
    qtysellin numeric(19,4),
    unit varchar,
    conv numeric(19,4),
    qtyxsellin numeric(19,4),
    qtysellout numeric(19,4) DEFAULT 0,
    qtyxsellout numeric(19,4),
    qtycinret numeric(19,4) DEFAULT 0,
    qtyxcinret numeric(19,4),
    cost numeric(19,4),
    listprice numeric(19,4),
    baseprice numeric(19,4),
    discexp varchar,
    discamt numeric(19,4),
    disc2amt numeric(19,4),
    taxid varchar,
    taxamt numeric(19,4),
    isbonus boolean,
    ischprice boolean,
    prcvno varchar,
    preqno varchar,
    podno smallint,
    prcvdno smallint,
    preqdno smallint,
    subtotal numeric(19,4),
    taxableamt numeric(19,4),
    totaltaxamt numeric(19,4),
    totaldiscamt numeric(19,4),
    totaldisc2amt numeric(19,4),
    basesubtotal numeric(19,4),
    basetotaltaxamt numeric(19,4),
    basftotaltaxamt numeric(19,4),
    pono varchar,
    deptid varchar,
    prjid varchar,
    consindnote varchar,
    PRIMARY KEY (consinno, consindno)
);

-- CInRet: goods of a consignment given back to the vendor (CInRetTrans)
CREATE TABLE cinret (
    cinretno varchar,
    cinretdate date,
    termtype varchar,
    vendorid varchar,
    billfrom varchar,
    shipfrom varchar,
    empid varchar,
    cashid varchar,
    srepid varchar,
    canvasid varchar,
    taxid varchar,
    whid varchar,
    docno varchar,
    istaxed boolean,
    taxinc boolean,
    crcid varchar,
    excrate numeric(19,4),
    fisrate numeric(19,4),
    duedays smallint,
    subtotal numeric(19,4),
    discexp varchar,
    discamt numeric(19,4),
    taxamt numeric(19,4),
    freight numeric(19,4),
    others numeric(19,4),
    total numeric(19,4),
    cinretnote varchar,
    consinno varchar,
    active boolean DEFAULT true,
    acccash varchar,
    accfreight varchar,
    accsdisc varchar,
    crtby varchar,
    crtdate timestamp,
    updby varchar,
    upddate timestamp,
    _xt boolean,
    perid varchar,
    branchid varchar,
    islocked boolean,
    basesubtotal numeric(19,4),
    basetaxamt numeric(19,4),
    basftaxamt numeric(19,4),
    basediscamt numeric(19,4),
    basetotal numeric(19,4),
    PRIMARY KEY (cinretno)
);

-- CInRetD: its lines, each from a line of the consignment (consinno, consindno)
CREATE TABLE cinretd (
    cinretno varchar,
    cinretdno smallint,
    whid varchar,
    itemid varchar,
    itemdesc varchar,
    pid varchar,
    qty numeric(19,4),
    unit varchar,
    conv numeric(19,4),
    qtyx numeric(19,4),
    listprice numeric(19,4),
    baseprice numeric(19,4),
    discexp varchar,
    discamt numeric(19,4),
    disc2amt numeric(19,4),
    taxid varchar,
    taxamt numeric(19,4),
    subtotal numeric(19,4),
    cost numeric(19,4),
    consinno varchar,
    consindno smallint,
    deptid varchar,
    prjid varchar,
    cinretdnote varchar,
    taxableamt numeric(19,4),
    totaltaxamt numeric(19,4),
    totaldiscamt numeric(19,4),
    totaldisc2amt numeric(19,4),
    basesubtotal numeric(19,4),
    basetotaltaxamt numeric(19,4),
    basftotaltaxamt numeric(19,4),
    PRIMARY KEY (cinretno, cinretdno)
);

ALTER TABLE purc ADD COLUMN isconsin boolean DEFAULT false;
ALTER TABLE purcd ADD COLUMN consinno varchar, ADD COLUMN consindno smallint;

-- fConsInStatus(consinno): sets the consignment's status from what its lines have left
CREATE FUNCTION fConsInStatus(p_consinno varchar)
RETURNS void LANGUAGE sql AS $$
    UPDATE consin m SET consinstatus = CASE
        WHEN NOT EXISTS (SELECT 1 FROM consind d WHERE d.consinno = m.consinno
                            AND coalesce(d.qtysellout, 0) + coalesce(d.qtycinret, 0)
                                < coalesce(d.qtyxsellin, d.qtysellin * coalesce(d.conv, 1))) THEN 'F'
        WHEN EXISTS (SELECT 1 FROM consind d WHERE d.consinno = m.consinno
                        AND coalesce(d.qtysellout, 0) + coalesce(d.qtycinret, 0) > 0) THEN 'P'
        ELSE 'N' END
     WHERE m.consinno = p_consinno AND m.consinstatus IS DISTINCT FROM 'V';
$$;

-- spConsIn_New(consinno): the goods come into the lines' warehouses at the lines' amounts (their
-- cost); the journal takes the lines' amounts into the items' inventory account (a consignment
-- item's is INVCONSIN) against the consignment account (accconsin, else the CONSIN setting)
CREATE FUNCTION spConsIn_New(p_consinno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
DECLARE
    v_status varchar;
    r record;
BEGIN
    SELECT consinstatus INTO v_status FROM consin WHERE consinno = p_consinno;
    IF NOT FOUND THEN
        RETURN QUERY SELECT 1, ('Nomor ' || p_consinno || ' tidak ditemukan')::varchar;
        RETURN;
    ELSIF v_status = 'V' THEN
        RETURN QUERY SELECT 2, ('Nomor ' || p_consinno || ' sudah void')::varchar;
        RETURN;
    END IF;
    UPDATE consind SET conv = fQtyZToQty1(itemid, 1, unit), qtyxsellin = fQtyZToQty1(itemid, qtysellin, unit),
           pid = coalesce(pid, ''), qtysellout = coalesce(qtysellout, 0), qtycinret = coalesce(qtycinret, 0)
     WHERE consinno = p_consinno;
    PERFORM fStockUndo('CONSIN', p_consinno);
    FOR r IN SELECT d.itemid, coalesce(nullif(d.whid, ''), m.whid) AS whid, d.pid, d.qtyxsellin,
                    coalesce(d.subtotal, d.qtysellin * d.listprice) * coalesce(nullif(m.excrate, 0), 1) AS amount
               FROM consind d JOIN consin m ON m.consinno = d.consinno WHERE d.consinno = p_consinno LOOP
        PERFORM fStockMove('CONSIN', p_consinno, r.itemid, r.whid, r.pid, r.qtyxsellin,
                           CASE WHEN r.qtyxsellin > 0 THEN r.amount / r.qtyxsellin END);
    END LOOP;
    UPDATE consin SET consinstatus = coalesce(consinstatus, 'N') WHERE consinno = p_consinno;
    PERFORM fConsInStatus(p_consinno);
    PERFORM fJnlDoc('CONSIN', m.consinno, m.consindate, m.consinnote, m.branchid,
        array_agg(coalesce(i.accinv, fJnlDefa('INVCONSIN', NULL)) ORDER BY d.consindno)
        || array_agg(coalesce(m.accconsin, fJnlDefa('CONSIN', NULL)) ORDER BY d.consindno),
        array_agg(coalesce(d.subtotal, d.qtysellin * d.listprice) * coalesce(nullif(m.excrate, 0), 1) ORDER BY d.consindno)
        || array_agg(-coalesce(d.subtotal, d.qtysellin * d.listprice) * coalesce(nullif(m.excrate, 0), 1) ORDER BY d.consindno))
       FROM consin m JOIN consind d ON d.consinno = m.consinno LEFT JOIN item i ON i.itemid = d.itemid
      WHERE m.consinno = p_consinno
      GROUP BY m.consinno HAVING bool_or(coalesce(d.subtotal, d.qtysellin * d.listprice) <> 0);
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

-- spConsIn_Void(consinno): the goods go out again; refused once bought or returned
CREATE FUNCTION spConsIn_Void(p_consinno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    IF EXISTS (SELECT 1 FROM consind WHERE consinno = p_consinno
                  AND coalesce(qtysellout, 0) + coalesce(qtycinret, 0) > 0) THEN
        RETURN QUERY SELECT 3, ('Konsinyasi ' || p_consinno || ' sudah dibeli atau diretur')::varchar;
        RETURN;
    END IF;
    RETURN QUERY SELECT * FROM fDocVoid('CONSIN', 'consin', 'consinno', p_consinno, 'consinstatus',
                                        'consind', 'consin');
END $$;

-- spCInRet_New(cinretno): the returned goods leave the warehouse and count as returned on their
-- consignment lines; the journal is the consignment's reversed
CREATE FUNCTION spCInRet_New(p_cinretno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
DECLARE
    r record;
BEGIN
    IF NOT EXISTS (SELECT 1 FROM cinret WHERE cinretno = p_cinretno AND active IS NOT FALSE) THEN
        RETURN QUERY SELECT 1, ('Retur ' || p_cinretno || ' tidak ditemukan atau sudah void')::varchar;
        RETURN;
    END IF;
    UPDATE cinretd SET conv = fQtyZToQty1(itemid, 1, unit), qtyx = fQtyZToQty1(itemid, qty, unit), pid = coalesce(pid, '')
     WHERE cinretno = p_cinretno;
    PERFORM fStockUndo('CINRET', p_cinretno);
    FOR r IN SELECT d.itemid, coalesce(nullif(d.whid, ''), m.whid) AS whid, d.pid, d.qtyx
               FROM cinretd d JOIN cinret m ON m.cinretno = d.cinretno WHERE d.cinretno = p_cinretno LOOP
        PERFORM fStockMove('CINRET', p_cinretno, r.itemid, r.whid, r.pid, -r.qtyx);
    END LOOP;
    PERFORM fJnlDoc('CINRET', m.cinretno, m.cinretdate, m.cinretnote, m.branchid,
        array_agg(coalesce(c.accconsin, fJnlDefa('CONSIN', NULL)) ORDER BY d.cinretdno)
        || array_agg(coalesce(i.accinv, fJnlDefa('INVCONSIN', NULL)) ORDER BY d.cinretdno),
        array_agg(coalesce(d.subtotal, d.qty * d.listprice) * coalesce(nullif(m.excrate, 0), 1) ORDER BY d.cinretdno)
        || array_agg(-coalesce(d.subtotal, d.qty * d.listprice) * coalesce(nullif(m.excrate, 0), 1) ORDER BY d.cinretdno))
       FROM cinret m JOIN cinretd d ON d.cinretno = m.cinretno LEFT JOIN item i ON i.itemid = d.itemid
       LEFT JOIN consin c ON c.consinno = coalesce(d.consinno, m.consinno)
      WHERE m.cinretno = p_cinretno
      GROUP BY m.cinretno HAVING bool_or(coalesce(d.subtotal, d.qty * d.listprice) <> 0);
    UPDATE consind c SET qtycinret = coalesce(c.qtycinret, 0) + s.qtyx
      FROM (SELECT consinno, consindno, sum(qtyx) AS qtyx FROM cinretd WHERE cinretno = p_cinretno
             GROUP BY consinno, consindno) s
     WHERE c.consinno = s.consinno AND c.consindno = s.consindno;
    FOR r IN SELECT DISTINCT consinno FROM cinretd WHERE cinretno = p_cinretno LOOP
        PERFORM fConsInStatus(r.consinno);
    END LOOP;
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

-- spCInRet_Void(cinretno): the goods come back and the lines' returned quantities drop
CREATE FUNCTION spCInRet_Void(p_cinretno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
DECLARE
    r record;
BEGIN
    IF NOT EXISTS (SELECT 1 FROM cinret WHERE cinretno = p_cinretno AND active IS NOT FALSE) THEN
        RETURN QUERY SELECT 2, ('Retur ' || p_cinretno || ' tidak ditemukan atau sudah void')::varchar;
        RETURN;
    END IF;
    PERFORM fStockUndo('CINRET', p_cinretno);
    UPDATE consind c SET qtycinret = coalesce(c.qtycinret, 0) - s.qtyx
      FROM (SELECT consinno, consindno, sum(qtyx) AS qtyx FROM cinretd WHERE cinretno = p_cinretno
             GROUP BY consinno, consindno) s
     WHERE c.consinno = s.consinno AND c.consindno = s.consindno;
    FOR r IN SELECT DISTINCT consinno FROM cinretd WHERE cinretno = p_cinretno LOOP
        PERFORM fConsInStatus(r.consinno);
    END LOOP;
    PERFORM fDocRemove('cinretno', p_cinretno, 'cinretd', 'cinret');
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

-- spPurc_NewForConsIn(purcno) (the purchase transaction while plug-in konsinyasimasuk is on): posts the
-- purchase as spPurc_New (a draft nothing); a line of a consignment moves no stock (it came in
-- with the consignment), counts as bought on its consignment line and in the journal (fJnlPurc) clears
-- the consignment account into the payables
CREATE FUNCTION spPurc_NewForConsIn(p_purcno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
DECLARE
    v_consinno varchar;
BEGIN
    IF EXISTS (SELECT 1 FROM purc WHERE purcno = p_purcno AND isdraft) THEN
        RETURN QUERY SELECT 0, ''::varchar;
        RETURN;
    END IF;
    RETURN QUERY SELECT * FROM fDocPost('PURC', 'purc', 'purcd', 'purcno', p_purcno, 'purcstatus', 1,
                                        'd.prcvno IS NULL AND d.consinno IS NULL',
                                        'coalesce(d.subtotal, d.qty * d.listprice) * coalesce(nullif(m.excrate, 0), 1)');
    PERFORM fPurcRcvValue(p_purcno);
    UPDATE consind c SET qtysellout = coalesce(c.qtysellout, 0) + s.qty
      FROM (SELECT consinno, consindno, sum(fQtyZToQty1(itemid, qty, unit)) AS qty FROM purcd
             WHERE purcno = p_purcno AND consinno IS NOT NULL GROUP BY consinno, consindno) s
     WHERE c.consinno = s.consinno AND c.consindno = s.consindno;
    FOR v_consinno IN SELECT DISTINCT consinno FROM purcd WHERE purcno = p_purcno AND consinno IS NOT NULL LOOP
        PERFORM fConsInStatus(v_consinno);
    END LOOP;
    PERFORM fJnlPurc('PURC', p_purcno);
    PERFORM fCashMovePost('PURC', p_purcno);
END $$;

-- spPurc_VoidForConsIn(purcno): voids the purchase; its consignment lines are no longer bought
-- (a draft's never were)
CREATE FUNCTION spPurc_VoidForConsIn(p_purcno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
DECLARE
    v_consinno varchar;
BEGIN
    IF (SELECT purcstatus IS DISTINCT FROM 'V' AND isdraft IS NOT TRUE FROM purc WHERE purcno = p_purcno) THEN
        UPDATE consind c SET qtysellout = coalesce(c.qtysellout, 0) - s.qty
          FROM (SELECT consinno, consindno, sum(fQtyZToQty1(itemid, qty, unit)) AS qty FROM purcd
                 WHERE purcno = p_purcno AND consinno IS NOT NULL GROUP BY consinno, consindno) s
         WHERE c.consinno = s.consinno AND c.consindno = s.consindno;
    END IF;
    RETURN QUERY SELECT * FROM fDocVoid('PURC', 'purc', 'purcno', p_purcno, 'purcstatus');
    FOR v_consinno IN SELECT DISTINCT consinno FROM purcd WHERE purcno = p_purcno AND consinno IS NOT NULL LOOP
        PERFORM fConsInStatus(v_consinno);
    END LOOP;
    PERFORM fDocRemove('purcno', p_purcno, 'purcd', 'purcx', 'popurc', 'prcvpurc',
                       'purccostm', 'purccostd', 'purc');
    PERFORM fCashMovePost('PURC', p_purcno);
END $$;

-- fUnit1(itemid): the item's first unit (FrmAnalisaPurcOut's quantities are in it)
CREATE FUNCTION fUnit1(p_itemid varchar)
RETURNS varchar LANGUAGE sql STABLE AS $$
    SELECT unit1 FROM item WHERE itemid = p_itemid;
$$;

-- fLastConsInCrc(itemid, crcid): the item's line on its latest consignment in that currency
-- (fLastConsIn, the price a new consignment line proposes)
CREATE FUNCTION fLastConsInCrc(p_itemid varchar, p_crcid varchar)
RETURNS TABLE (consinno varchar, consindate date, consinunit varchar, consinprice numeric,
        consindiscexp varchar, consindiscamt numeric, purctaxid varchar, consintaxamt numeric)
LANGUAGE sql STABLE AS $$
    SELECT m.consinno, m.consindate, d.unit, d.listprice, d.discexp, d.discamt, d.taxid, d.taxamt
      FROM consind d JOIN consin m ON m.consinno = d.consinno
     WHERE d.itemid = p_itemid AND m.crcid = p_crcid AND m.consinstatus IS DISTINCT FROM 'V'
     ORDER BY m.consindate DESC, m.consinno DESC, d.consindno DESC
     LIMIT 1;
$$;

-- Dashboard sync (plug-in BADashboard) -----------------------------------------------------------------
-- A sync run (SyncAction) calls spSync_New, which fills the *sync tables with the figures the
-- dashboard shows, computed from the company data, then spBatch_New, which puts each group of new
-- rows in a batch of its type (the keys of ListGroupSyncData); each batch is sent as JSON to its
-- group's address and marked posted with spBatch_Update. Every sync row carries the time it was
-- made (updated_at), isvoid and its batch.

-- SyncReg: the sync settings (licence key, expiry, API key, auto sync, mode, period, last sync)
CREATE TABLE syncreg (
    syncregid varchar,
    syncregdesc varchar,
    syncregval varchar,
    PRIMARY KEY (syncregid)
);

-- SyncInterval: the intervals of mode M01 (minutes), HourInterval and MinuteInterval their parts
CREATE TABLE syncinterval (
    intervalid varchar,
    intervalname varchar,
    PRIMARY KEY (intervalid)
);
CREATE TABLE hourinterval (
    hourintervalid varchar,
    hourintervalname varchar,
    PRIMARY KEY (hourintervalid)
);
CREATE TABLE minuteinterval (
    minuteintervalid varchar,
    minuteintervalname varchar,
    PRIMARY KEY (minuteintervalid)
);

-- AccGrpSync: the groups the profit and loss and the cash flow sums accounts into; AccDSync: the
-- group of each account (FrmAccSync)
CREATE TABLE accgrpsync (
    accgrpsyncid varchar,
    accgrpsyncname varchar,
    PRIMARY KEY (accgrpsyncid)
);
CREATE TABLE accdsync (
    accno varchar,
    accgrpsyncid varchar,
    PRIMARY KEY (accno)
);

-- Batch: a group of sync rows sent together (type: the group's key)
CREATE TABLE batch (
    batchid bigserial,
    created_at timestamp DEFAULT now(),
    isposted boolean DEFAULT false,
    type varchar,
    PRIMARY KEY (batchid)
);

-- master data
CREATE TABLE mbranchsync (branchid varchar, branchname varchar, updated_at timestamp,
    isvoid boolean DEFAULT false, batchid bigint);
CREATE TABLE msrepsync (srepid varchar, srepname varchar, updated_at timestamp,
    isvoid boolean DEFAULT false, batchid bigint);
CREATE TABLE mbpsync (bpid varchar, bpname varchar, updated_at timestamp,
    isvoid boolean DEFAULT false, batchid bigint);
CREATE TABLE mcashsync (cashid varchar, cashdesc varchar, updated_at timestamp,
    isvoid boolean DEFAULT false, batchid bigint);
CREATE TABLE mcrcsync (crcid varchar, crcname varchar, updated_at timestamp,
    isvoid boolean DEFAULT false, batchid bigint);
CREATE TABLE maccsync (accno varchar, accname varchar, updated_at timestamp,
    isvoid boolean DEFAULT false, batchid bigint);
CREATE TABLE mitemsync (itemid varchar, itemdesc varchar, unit1 varchar, unit2 varchar,
    unit3 varchar, conv2 numeric(19,4), conv3 numeric(19,4), updated_at timestamp,
    isvoid boolean DEFAULT false, batchid bigint);
CREATE TABLE mwhsync (whid varchar, whname varchar, updated_at timestamp,
    isvoid boolean DEFAULT false, batchid bigint);
CREATE TABLE mitgrpsync (itgrpid varchar, itgrpname varchar, upitgrpid varchar,
    updated_at timestamp, isvoid boolean DEFAULT false, batchid bigint);
CREATE TABLE mmodelsync (modelid varchar, modelname varchar, updated_at timestamp,
    isvoid boolean DEFAULT false, batchid bigint);
CREATE TABLE mmerksync (merkid varchar, merkname varchar, updated_at timestamp,
    isvoid boolean DEFAULT false, batchid bigint);
CREATE TABLE mbpgrpsync (bpgrpid varchar, bpgrpdesc varchar, updated_at timestamp,
    isvoid boolean DEFAULT false, batchid bigint);
CREATE TABLE macctypesync (acctype varchar, acctypedesc varchar, updated_at timestamp,
    isvoid boolean DEFAULT false, batchid bigint);
CREATE TABLE macctype2sync (acctype2 varchar, acctype2desc varchar, updated_at timestamp,
    isvoid boolean DEFAULT false, batchid bigint);

-- sales: per branch, day and sales person; per branch and month; per branch, day and hour; per
-- branch, day and item
CREATE TABLE salesync (branchid varchar, saledate date, srepid varchar, amount numeric(19,4),
    qty numeric(19,4), tottrx numeric(19,4), average numeric(19,4), updated_at timestamp,
    isvoid boolean DEFAULT false, batchid bigint);
CREATE TABLE saleitemsync (branchid varchar, year varchar, month varchar, amount numeric(19,4),
    qty numeric(19,4), totcust numeric(19,4), updated_at timestamp,
    isvoid boolean DEFAULT false, batchid bigint);
CREATE TABLE salehsync (branchid varchar, saledate date, hour varchar, tottrx numeric(19,4),
    amount numeric(19,4), average numeric(19,4), updated_at timestamp,
    isvoid boolean DEFAULT false, batchid bigint);
CREATE TABLE salepisync (branchid varchar, saledate date, itemid varchar, itgrpid varchar,
    amount numeric(19,4), qty numeric(19,4), average numeric(19,4), updated_at timestamp,
    isvoid boolean DEFAULT false, batchid bigint);
-- customers who bought in a month
CREATE TABLE custsync (year varchar, month varchar, totcust numeric(19,4), updated_at timestamp,
    isvoid boolean DEFAULT false, batchid bigint);

-- finance: each cash account's balance at the end of each month; the profit and loss lines of
-- the accounts by day; the profit and loss and the cash flow by branch and month
CREATE TABLE cashsync (cashid varchar, year varchar, month varchar, amount numeric(19,4),
    crcid varchar, updated_at timestamp, isvoid boolean DEFAULT false, batchid bigint);
CREATE TABLE lrsync (branchid varchar, date date, accno varchar, acctype varchar,
    acctype2 varchar, amount numeric(19,4), updated_at timestamp,
    isvoid boolean DEFAULT false, batchid bigint);
CREATE TABLE pnlsync (branchid varchar, year varchar, month varchar, revenue numeric(19,4),
    depramor numeric(19,4), cogs numeric(19,4), grossprofit numeric(19,4),
    marketingcost numeric(19,4), personalcost numeric(19,4), operatingcost numeric(19,4),
    ebitda numeric(19,4), ebit numeric(19,4), interest numeric(19,4), tax numeric(19,4),
    netprofit numeric(19,4), updated_at timestamp, isvoid boolean DEFAULT false, batchid bigint);
CREATE TABLE cflowsync (branchid varchar, year varchar, month varchar, ocfin numeric(19,4),
    ocfout numeric(19,4), icfin numeric(19,4), icfout numeric(19,4), fcfin numeric(19,4),
    fcfout numeric(19,4), updated_at timestamp, isvoid boolean DEFAULT false, batchid bigint);
-- the balance sheet accounts (NRSync; no group sends them)
CREATE TABLE nrsync (accno varchar, upaccno varchar, acctype varchar, acctype1b varchar,
    acctype2 varchar, accdk varchar, isheader boolean, neracakey varchar, accbal numeric(19,4),
    accbalnonharta numeric(19,4), updated_at timestamp, isvoid boolean DEFAULT false,
    batchid bigint);

-- stock per item and warehouse
CREATE TABLE stocksync (itemid varchar, whid varchar, merkid varchar, itgrpid varchar,
    modelid varchar, stock varchar, unit varchar, qty numeric(19,4), updated_at timestamp,
    isvoid boolean DEFAULT false, batchid bigint);

-- receivables and payables: the open invoices (statement) and their ages in five buckets (not
-- due, 1-30, 31-60, 61-90, over 90 days past due) per partner
CREATE TABLE stpiutangsync (custid varchar, branchid varchar, crcid varchar, bpgrpid varchar,
    srepid varchar, refno varchar, type varchar, saletype varchar, transdate date, duedate date,
    total numeric(19,4), paidamt numeric(19,4), sisa numeric(19,4), updated_at timestamp,
    isvoid boolean DEFAULT false, batchid bigint);
CREATE TABLE agpiutangsync (custid varchar, branchid varchar, srepid varchar, bpgrpid varchar,
    crcid varchar, total1 numeric(19,4), total2 numeric(19,4), total3 numeric(19,4),
    total4 numeric(19,4), total5 numeric(19,4), arbalance numeric(19,4), arlimitamt numeric(19,4),
    updated_at timestamp, isvoid boolean DEFAULT false, batchid bigint);
CREATE TABLE sthutangsync (vendorid varchar, branchid varchar, crcid varchar, refno varchar,
    type varchar, transdate date, duedate date, total numeric(19,4), paidamt numeric(19,4),
    sisa numeric(19,4), updated_at timestamp, isvoid boolean DEFAULT false, batchid bigint);
CREATE TABLE aghutangsync (vendorid varchar, branchid varchar, bpgrpid varchar, crcid varchar,
    total1 numeric(19,4), total2 numeric(19,4), total3 numeric(19,4), total4 numeric(19,4),
    total5 numeric(19,4), apbalance numeric(19,4), aplimitamt numeric(19,4),
    updated_at timestamp, isvoid boolean DEFAULT false, batchid bigint);

-- The sums of the profit and loss groups of the accounts (accdsync) per branch and month, from the
-- posted journal lines: revenue and the costs are what was credited and debited on them
CREATE FUNCTION fPnLSync()
RETURNS TABLE (branchid varchar, year varchar, month varchar, accgrpsyncid varchar,
        amount numeric) LANGUAGE sql STABLE AS $$
    SELECT j.branchid, to_char(j.jnldate, 'YYYY')::varchar, to_char(j.jnldate, 'MM')::varchar,
           a.accgrpsyncid,
           sum(CASE WHEN a.accgrpsyncid = 'REV' THEN coalesce(d.credit, 0) - coalesce(d.debit, 0)
                    ELSE coalesce(d.debit, 0) - coalesce(d.credit, 0) END)
      FROM jnld d JOIN jnl j ON j.jnlno = d.jnlno JOIN accdsync a ON a.accno = d.accno
     GROUP BY 1, 2, 3, 4;
$$;

-- spSync_New(dummy): the rows not sent yet are made again from the company data as it is now
CREATE FUNCTION spSync_New(p_dummy varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
DECLARE
    t varchar;
    v_now timestamp := now()::timestamp;
BEGIN
    FOREACH t IN ARRAY ARRAY['mbranchsync', 'msrepsync', 'mbpsync', 'mcashsync', 'mcrcsync',
            'maccsync', 'mitemsync', 'mwhsync', 'mitgrpsync', 'mmodelsync', 'mmerksync',
            'mbpgrpsync', 'macctypesync', 'macctype2sync', 'salesync', 'saleitemsync', 'salehsync',
            'salepisync', 'custsync', 'cashsync', 'lrsync', 'pnlsync', 'cflowsync', 'stocksync',
            'stpiutangsync', 'agpiutangsync', 'sthutangsync', 'aghutangsync'] LOOP
        EXECUTE format('DELETE FROM %I WHERE batchid IS NULL', t);
    END LOOP;
    INSERT INTO mbranchsync (branchid, branchname, updated_at)
    SELECT branchid, branchname, v_now FROM branch;
    INSERT INTO msrepsync (srepid, srepname, updated_at) SELECT srepid, srepname, v_now FROM srep;
    INSERT INTO mbpsync (bpid, bpname, updated_at) SELECT bpid, bpname, v_now FROM bp;
    INSERT INTO mcashsync (cashid, cashdesc, updated_at) SELECT cashid, cashdesc, v_now FROM cash;
    INSERT INTO mcrcsync (crcid, crcname, updated_at) SELECT crcid, crcname, v_now FROM crc;
    INSERT INTO maccsync (accno, accname, updated_at) SELECT accno, accname, v_now FROM acc;
    INSERT INTO mitemsync (itemid, itemdesc, unit1, unit2, unit3, conv2, conv3, updated_at)
    SELECT itemid, itemdesc, unit1, unit2, unit3, conv2, conv3, v_now FROM item;
    INSERT INTO mwhsync (whid, whname, updated_at) SELECT whid, whname, v_now FROM wh;
    INSERT INTO mitgrpsync (itgrpid, itgrpname, upitgrpid, updated_at)
    SELECT itgrpid, itgrpname, upitgrpid, v_now FROM itgrp;
    INSERT INTO mmodelsync (modelid, modelname, updated_at)
    SELECT modelid, modelname, v_now FROM model;
    INSERT INTO mmerksync (merkid, merkname, updated_at)
    SELECT brandid, brandname, v_now FROM brand;
    INSERT INTO mbpgrpsync (bpgrpid, bpgrpdesc, updated_at)
    SELECT bpgrpid, bpgrpdesc, v_now FROM bpgrp;
    INSERT INTO macctypesync (acctype, acctypedesc, updated_at)
    SELECT acctype, acctypedesc, v_now FROM acctype1;
    INSERT INTO macctype2sync (acctype2, acctype2desc, updated_at)
    SELECT acctype2, acctype2desc, v_now FROM acctype2;

    CREATE TEMP TABLE tmp_sync_sale AS
    SELECT s.saleno, s.branchid, s.saledate, s.srepid, s.custid, s.total,
           extract(hour FROM s.crtdate) AS hour,
           (SELECT coalesce(sum(coalesce(d.qtyx, d.qty * coalesce(d.conv, 1))), 0)
              FROM saled d WHERE d.saleno = s.saleno) AS qty
      FROM sale s WHERE s.salestatus IS DISTINCT FROM 'V' AND s.isdraft IS NOT TRUE;
    INSERT INTO salesync (branchid, saledate, srepid, amount, qty, tottrx, average, updated_at)
    SELECT branchid, saledate, srepid, sum(total), sum(qty), count(*), sum(total) / count(*), v_now
      FROM tmp_sync_sale GROUP BY branchid, saledate, srepid;
    INSERT INTO saleitemsync (branchid, year, month, amount, qty, totcust, updated_at)
    SELECT branchid, to_char(saledate, 'YYYY'), to_char(saledate, 'MM'), sum(total), sum(qty),
           count(DISTINCT custid), v_now
      FROM tmp_sync_sale GROUP BY 1, 2, 3;
    INSERT INTO salehsync (branchid, saledate, hour, tottrx, amount, average, updated_at)
    SELECT branchid, saledate, lpad(coalesce(hour, 0)::int::text, 2, '0'), count(*), sum(total),
           sum(total) / count(*), v_now
      FROM tmp_sync_sale GROUP BY 1, 2, 3;
    INSERT INTO salepisync (branchid, saledate, itemid, itgrpid, amount, qty, average, updated_at)
    SELECT s.branchid, s.saledate, d.itemid, i.itgrpid, sum(d.subtotal),
           sum(coalesce(d.qtyx, d.qty * coalesce(d.conv, 1))),
           sum(d.subtotal) / nullif(sum(coalesce(d.qtyx, d.qty * coalesce(d.conv, 1))), 0), v_now
      FROM tmp_sync_sale s JOIN saled d ON d.saleno = s.saleno LEFT JOIN item i ON i.itemid = d.itemid
     GROUP BY s.branchid, s.saledate, d.itemid, i.itgrpid;
    INSERT INTO custsync (year, month, totcust, updated_at)
    SELECT to_char(saledate, 'YYYY'), to_char(saledate, 'MM'), count(DISTINCT custid), v_now
      FROM tmp_sync_sale GROUP BY 1, 2;

    INSERT INTO cashsync (cashid, year, month, amount, crcid, updated_at)
    SELECT m.cashid, m.y, m.m,
           coalesce(m.openbal, 0) + sum(m.amt) OVER (PARTITION BY m.cashid ORDER BY m.y, m.m),
           m.crcid, v_now
      FROM (SELECT c.cashid, c.crcid, a.openbal, to_char(j.jnldate, 'YYYY') AS y,
                   to_char(j.jnldate, 'MM') AS m,
                   sum(coalesce(d.debit, 0) - coalesce(d.credit, 0)) AS amt
              FROM cash c JOIN jnld d ON d.accno = c.accno JOIN jnl j ON j.jnlno = d.jnlno
              LEFT JOIN acc a ON a.accno = c.accno
             GROUP BY c.cashid, c.crcid, a.openbal, 4, 5) m;
    INSERT INTO lrsync (branchid, date, accno, acctype, acctype2, amount, updated_at)
    SELECT j.branchid, j.jnldate, d.accno, c.acctype, c.acctype2,
           sum(coalesce(d.credit, 0) - coalesce(d.debit, 0)), v_now
      FROM jnld d JOIN jnl j ON j.jnlno = d.jnlno JOIN acc c ON c.accno = d.accno
      JOIN accdsync a ON a.accno = d.accno
     WHERE a.accgrpsyncid IN ('REV', 'COGS', 'MKT', 'PRS', 'OPR', 'DEPR', 'INT', 'TAX')
     GROUP BY j.branchid, j.jnldate, d.accno, c.acctype, c.acctype2;
    INSERT INTO pnlsync (branchid, year, month, revenue, depramor, cogs, grossprofit,
                         marketingcost, personalcost, operatingcost, ebitda, ebit, interest, tax,
                         netprofit, updated_at)
    SELECT branchid, year, month, rev, depr, cogs, rev - cogs, mkt, prs, opr,
           rev - cogs - mkt - prs - opr, rev - cogs - mkt - prs - opr - depr, intr, tax,
           rev - cogs - mkt - prs - opr - depr - intr - tax, v_now
      FROM (SELECT branchid, year, month,
                   coalesce(sum(amount) FILTER (WHERE accgrpsyncid = 'REV'), 0) AS rev,
                   coalesce(sum(amount) FILTER (WHERE accgrpsyncid = 'COGS'), 0) AS cogs,
                   coalesce(sum(amount) FILTER (WHERE accgrpsyncid = 'MKT'), 0) AS mkt,
                   coalesce(sum(amount) FILTER (WHERE accgrpsyncid = 'PRS'), 0) AS prs,
                   coalesce(sum(amount) FILTER (WHERE accgrpsyncid = 'OPR'), 0) AS opr,
                   coalesce(sum(amount) FILTER (WHERE accgrpsyncid = 'DEPR'), 0) AS depr,
                   coalesce(sum(amount) FILTER (WHERE accgrpsyncid = 'INT'), 0) AS intr,
                   coalesce(sum(amount) FILTER (WHERE accgrpsyncid = 'TAX'), 0) AS tax
              FROM fPnLSync() GROUP BY branchid, year, month) p;
    -- each journal's move on the cash accounts, as operating, investing (a line on an INV
    -- account) or financing (a line on a FIN account)
    INSERT INTO cflowsync (branchid, year, month, ocfin, ocfout, icfin, icfout, fcfin, fcfout,
                           updated_at)
    SELECT branchid, y, m,
           coalesce(sum(amt) FILTER (WHERE kind = 'O' AND amt > 0), 0),
           -coalesce(sum(amt) FILTER (WHERE kind = 'O' AND amt < 0), 0),
           coalesce(sum(amt) FILTER (WHERE kind = 'I' AND amt > 0), 0),
           -coalesce(sum(amt) FILTER (WHERE kind = 'I' AND amt < 0), 0),
           coalesce(sum(amt) FILTER (WHERE kind = 'F' AND amt > 0), 0),
           -coalesce(sum(amt) FILTER (WHERE kind = 'F' AND amt < 0), 0), v_now
      FROM (SELECT j.branchid, to_char(j.jnldate, 'YYYY') AS y, to_char(j.jnldate, 'MM') AS m,
                   sum(coalesce(d.debit, 0) - coalesce(d.credit, 0)) AS amt,
                   CASE WHEN EXISTS (SELECT 1 FROM jnld x JOIN accdsync a ON a.accno = x.accno
                                      WHERE x.jnlno = j.jnlno AND a.accgrpsyncid = 'INV') THEN 'I'
                        WHEN EXISTS (SELECT 1 FROM jnld x JOIN accdsync a ON a.accno = x.accno
                                      WHERE x.jnlno = j.jnlno AND a.accgrpsyncid = 'FIN') THEN 'F'
                        ELSE 'O' END AS kind
              FROM jnl j JOIN jnld d ON d.jnlno = j.jnlno
             WHERE d.accno IN (SELECT accno FROM cash WHERE accno IS NOT NULL)
             GROUP BY j.jnlno, j.branchid, j.jnldate) f
     GROUP BY branchid, y, m;

    INSERT INTO stocksync (itemid, whid, merkid, itgrpid, modelid, stock, unit, qty, updated_at)
    SELECT s.itemid, s.whid, i.brandid, i.itgrpid, i.modelid, fQty1Desc(s.itemid, sum(s.qty)),
           i.unit1, sum(s.qty), v_now
      FROM stock s JOIN item i ON i.itemid = s.itemid
     GROUP BY s.itemid, s.whid, i.brandid, i.itgrpid, i.modelid, i.unit1;

    INSERT INTO stpiutangsync (custid, branchid, crcid, bpgrpid, srepid, refno, type, saletype,
                               transdate, duedate, total, paidamt, sisa, updated_at)
    SELECT s.custid, s.branchid, s.crcid, b.bpgrpid, s.srepid, s.saleno, 'SALE', s.saletype,
           s.saledate, s.saledate + coalesce(s.duedays, 0), s.total, coalesce(s.paidamt, 0),
           s.total - coalesce(s.paidamt, 0), v_now
      FROM sale s LEFT JOIN bp b ON b.bpid = s.custid
     WHERE s.salestatus IS DISTINCT FROM 'V' AND s.isdraft IS NOT TRUE
       AND s.total - coalesce(s.paidamt, 0) <> 0;
    INSERT INTO agpiutangsync (custid, branchid, srepid, bpgrpid, crcid, total1, total2, total3,
                               total4, total5, arbalance, arlimitamt, updated_at)
    SELECT p.custid, p.branchid, p.srepid, p.bpgrpid, p.crcid,
           coalesce(sum(p.sisa) FILTER (WHERE current_date <= p.duedate), 0),
           coalesce(sum(p.sisa) FILTER (WHERE current_date - p.duedate BETWEEN 1 AND 30), 0),
           coalesce(sum(p.sisa) FILTER (WHERE current_date - p.duedate BETWEEN 31 AND 60), 0),
           coalesce(sum(p.sisa) FILTER (WHERE current_date - p.duedate BETWEEN 61 AND 90), 0),
           coalesce(sum(p.sisa) FILTER (WHERE current_date - p.duedate > 90), 0),
           sum(p.sisa), max(a.arlimitamt), v_now
      FROM stpiutangsync p LEFT JOIN bpacc a ON a.bpid = p.custid AND a.crcid = p.crcid
     WHERE p.batchid IS NULL
     GROUP BY p.custid, p.branchid, p.srepid, p.bpgrpid, p.crcid;
    INSERT INTO sthutangsync (vendorid, branchid, crcid, refno, type, transdate, duedate, total,
                              paidamt, sisa, updated_at)
    SELECT p.vendorid, p.branchid, p.crcid, p.purcno, 'PURC', p.purcdate,
           coalesce(p.duedate, p.purcdate + coalesce(p.duedays, 0)), p.total,
           coalesce(p.paidamt, 0), p.total - coalesce(p.paidamt, 0), v_now
      FROM purc p
     WHERE p.purcstatus IS DISTINCT FROM 'V' AND p.isdraft IS NOT TRUE
       AND p.total - coalesce(p.paidamt, 0) <> 0;
    INSERT INTO aghutangsync (vendorid, branchid, bpgrpid, crcid, total1, total2, total3, total4,
                              total5, apbalance, aplimitamt, updated_at)
    SELECT h.vendorid, h.branchid, b.bpgrpid, h.crcid,
           coalesce(sum(h.sisa) FILTER (WHERE current_date <= h.duedate), 0),
           coalesce(sum(h.sisa) FILTER (WHERE current_date - h.duedate BETWEEN 1 AND 30), 0),
           coalesce(sum(h.sisa) FILTER (WHERE current_date - h.duedate BETWEEN 31 AND 60), 0),
           coalesce(sum(h.sisa) FILTER (WHERE current_date - h.duedate BETWEEN 61 AND 90), 0),
           coalesce(sum(h.sisa) FILTER (WHERE current_date - h.duedate > 90), 0),
           sum(h.sisa), max(a.aplimitamt), v_now
      FROM sthutangsync h LEFT JOIN bp b ON b.bpid = h.vendorid
      LEFT JOIN bpacc a ON a.bpid = h.vendorid AND a.crcid = h.crcid
     WHERE h.batchid IS NULL
     GROUP BY h.vendorid, h.branchid, b.bpgrpid, h.crcid;
    DROP TABLE tmp_sync_sale;
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

-- spBatch_New(dummy): the new rows of each sync table go into one new batch of its group's type
CREATE FUNCTION spBatch_New(p_dummy varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
DECLARE
    r record;
    v_batchid bigint;
    v_found boolean;
BEGIN
    FOR r IN SELECT * FROM (VALUES ('MBRANCHSYNC', 'mbranchsync'), ('MSREPSYNC', 'msrepsync'),
            ('MBPSYNC', 'mbpsync'), ('MCASHSYNC', 'mcashsync'), ('MCRCSYNC', 'mcrcsync'),
            ('MACCSYNC', 'maccsync'), ('MITEMSYNC', 'mitemsync'), ('MWHSYNC', 'mwhsync'),
            ('MITGRPSYNC', 'mitgrpsync'), ('MMERKSYNC', 'mmerksync'), ('MMODELSYNC', 'mmodelsync'),
            ('MBPGRPSYNC', 'mbpgrpsync'), ('MACCTYPESYNC', 'macctypesync'),
            ('MACCTYPE2SYNC', 'macctype2sync'), ('SALESYNC', 'salesync'),
            ('SALEITEMSYNC', 'saleitemsync'), ('CASHSYNC', 'cashsync'), ('LRSYNC', 'lrsync'),
            ('CFLOWSYNC', 'cflowsync'), ('CUSTSYNC', 'custsync'), ('STOCKSYNC', 'stocksync'),
            ('AGPIUTANGSYNC', 'agpiutangsync'), ('STPIUTANGSYNC', 'stpiutangsync'),
            ('SALEHSYNC', 'salehsync'), ('SALEPISYNC', 'salepisync'),
            ('STHUTANGSYNC', 'sthutangsync'), ('AGHUTANGSYNC', 'aghutangsync'),
            ('BFASYNC', 'pnlsync')) AS g(type, tbl) LOOP
        EXECUTE format('SELECT EXISTS (SELECT 1 FROM %I WHERE batchid IS NULL)', r.tbl) INTO v_found;
        IF v_found THEN
            INSERT INTO batch (type) VALUES (r.type) RETURNING batchid INTO v_batchid;
            EXECUTE format('UPDATE %I SET batchid = $1 WHERE batchid IS NULL', r.tbl) USING v_batchid;
        END IF;
    END LOOP;
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

-- spBatch_Update(batchid): the batch was received by the dashboard
CREATE FUNCTION spBatch_Update(p_batchid bigint)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    UPDATE batch SET isposted = true WHERE batchid = p_batchid;
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

-- spSync_Void(dummy) (FrmSettingSync, on a new licence key): the sync starts over; every sync row
-- and batch is dropped
CREATE FUNCTION spSync_Void(p_dummy varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
DECLARE
    t varchar;
BEGIN
    FOREACH t IN ARRAY ARRAY['mbranchsync', 'msrepsync', 'mbpsync', 'mcashsync', 'mcrcsync',
            'maccsync', 'mitemsync', 'mwhsync', 'mitgrpsync', 'mmodelsync', 'mmerksync',
            'mbpgrpsync', 'macctypesync', 'macctype2sync', 'salesync', 'saleitemsync', 'salehsync',
            'salepisync', 'custsync', 'cashsync', 'lrsync', 'pnlsync', 'cflowsync', 'nrsync',
            'stocksync', 'stpiutangsync', 'agpiutangsync', 'sthutangsync', 'aghutangsync'] LOOP
        EXECUTE format('DELETE FROM %I', t);
    END LOOP;
    DELETE FROM batch;
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

-- A document saved without its draft flag set is not a draft: the forms set isdraft only where
-- they offer drafts, and the browses list isdraft=false.
DO $$
DECLARE t text;
BEGIN
    FOR t IN SELECT table_name FROM information_schema.columns
              WHERE table_schema = 'public' AND column_name = 'isdraft' AND column_default IS NULL LOOP
        EXECUTE format('ALTER TABLE %I ALTER COLUMN isdraft SET DEFAULT false', t);
    END LOOP;
END $$;

-- Seed rows ---------------------------------------------------------------------------------

-- The administrator: user "sa" (FrmUsrMgr never deletes it) in group "ADM" (the group the data
-- generator gives all rights through spUpd_Perlm). Password "sa", stored as the login compares
-- it: md5 of the typed text (SecMgrUI.AuthenticateUser calls spLogin(usrid, md5(password))).
INSERT INTO grp (grpid, grpname) VALUES ('ADM', 'Administrator');
-- sa may log in more than once (multilogin), so a program that ended without logging out does not
-- lock the only administrator out.
INSERT INTO usr (usrid, usrname, passwd, multilogin) VALUES ('sa', 'Administrator', md5('sa'), true);
INSERT INTO usrgrp (grpid, usrid) VALUES ('ADM', 'sa');

INSERT INTO crc (crcid, crcname, crcsymbol, isdefault) VALUES ('IDR', 'Rupiah', 'Rp', true);
INSERT INTO cmp (crcid, cmpname, startdate, fiscalyear, prdactive)
VALUES ('IDR', 'Perusahaan', date_trunc('year', now())::date,
        extract(year FROM now())::smallint, date_trunc('year', now())::date);
INSERT INTO branch (branchid, branchname) VALUES ('PUSAT', 'Pusat');
INSERT INTO branchprv (branchid, grpid) VALUES ('PUSAT', 'ADM');
-- The root groups "*" under which Master > Grup Item 1 and Grup Akun hang the others (FrmItGrp and
-- FrmAccGrp refuse a save that leaves no "*" row, and never delete it)
INSERT INTO itgrp (itgrpid, itgrpname, itgrplvl) VALUES ('*', 'Semua Grup', 0);
INSERT INTO accgrp (accgrpid, accgrpdesc, accgrplvl) VALUES ('*', 'Semua Grup Akun', 0);
-- Price level "0", the base price that the code sets and filters on (prclvlid '0').
INSERT INTO prclvl (prclvlid, prclvldesc) VALUES ('0', 'Harga Umum');
-- The kinds of receiving: goods received (PRCV) and goods given back to the vendor (PRET), as
-- FrmPRcv writes them and FrmBrowsePRcv picks them by position
INSERT INTO prcvitype (prcvitype, prcvitypedesc) VALUES ('PRCV', 'Penerimaan Barang'),
    ('PRET', 'Retur Penerimaan');
-- The kinds of stock adjustment the stock forms write (Persediaan > StockAdjustment, StockIn,
-- StockOut, the beginning stock) and the method SAdjTrans sets (PL: the difference goes to the P/L
-- account); the adjustment list (DlgSADJ) joins both
INSERT INTO sadjtype (sadjtype, sadjtypedesc) VALUES ('SADJ', 'Penyesuaian Stok'),
    ('SIN', 'Stok Masuk'), ('SOUT', 'Stok Keluar'), ('BEG', 'Saldo Awal Stok');
INSERT INTO sadjmtd (sadjmtd, sadjmtddesc) VALUES ('PL', 'Akun Laba/Rugi');
-- The item types the code writes and compares with: GOOD (Item's default for a new item), CONS
-- (the items of the consignment-in stock views), RENT (the rental plug-in's items). Master >
-- ItemType lists them and saves nothing (FrmItemType hands FrmMasterAbstract isSave false).
INSERT INTO itemtype (itemtype, itemtypedesc) VALUES ('GOOD', 'Barang'),
    ('CONS', 'Barang Konsinyasi'), ('RENT', 'Barang Sewa');
-- The kinds of bonus scheme (Penjualan > Bonus): on an item, on the invoice total (TOTAMT), on an
-- item group or a brand (TItemTypeConstants), and whom it is for: every partner, one partner, a
-- partner group (the codes SaleTrans's bonus filter and fBnsOpen compare with)
INSERT INTO titemtype (titemtype, titemtypedesc) VALUES ('ITEM', 'Barang'),
    ('TOTAMT', 'Total Faktur'), ('GROUP', 'Grup Barang'), ('BRAND', 'Merek');
INSERT INTO tbptype (tbptype, tbptypedesc) VALUES ('ALL', 'Semua Relasi'), ('BPID', 'Relasi'),
    ('BPGRP', 'Grup Relasi');
-- The recurrence types of a recurring schedule (RecurringProcessor's DAILY ... YEARLY codes; the
-- recurring form's type combo lists them)
INSERT INTO recurtype (recurtype, recurtypedesc) VALUES ('DLY', 'Harian'), ('WLY', 'Mingguan'),
    ('MLY', 'Bulanan'), ('YLY', 'Tahunan');
-- The e-Faktur exports' status combo (JCboAllocatedType): not yet exported B, exported S (the
-- codes the export screens compare with and write to taxstatus.is_allocated)
INSERT INTO allocatedtype (allocatedtype, allocatedtypedesc) VALUES ('B', 'Belum Dialokasikan'),
    ('S', 'Sudah Dialokasikan');
-- Code lists the purchasing, cash and accounting screens offer in their combo boxes; the codes
-- are the ones the code compares with: terms C (cash, TermType/JCboTermType; the documents' default
-- R), cheque C and giro G (CbgType), cash C and bank B (CashType; JCboCashBank lists cashtype B),
-- journal kinds GJ and BEG (JnlTrans, FrmBegBalAcc), the depreciation methods SLM and DBM
-- (FACalculator), the kinds of a fixed-asset depreciation line NORMD and AFKIR (FADepr), and
-- the account types of AccType2.getDK with their main types (acctype1: nr N for the balance
-- sheet, R for the profit and loss; 600 is the expense type the payment pickers preset)
INSERT INTO termtype (termtype, termtypedesc) VALUES ('C', 'Tunai'), ('R', 'Kredit');
INSERT INTO cbgtype (cbgtype, cbgtypedesc) VALUES ('C', 'Cek'), ('G', 'Giro');
INSERT INTO cashtype (cashtype, cashtypedesc) VALUES ('C', 'Kas'), ('B', 'Bank');
INSERT INTO jnltype (jnltype, jnltypedesc) VALUES ('GJ', 'Jurnal Umum'), ('BEG', 'Saldo Awal');
INSERT INTO reftype (reftype, reftypedesc) VALUES ('PRCV', 'Penerimaan Barang'), ('PURC', 'Pembelian'),
    ('SADJ', 'Penyesuaian Stok'), ('MFGP', 'Hasil Produksi');
INSERT INTO depr (deprid, deprname) VALUES ('SLM', 'Garis Lurus'), ('DBM', 'Saldo Menurun');
INSERT INTO fadepritype (fadepritype, fadepritypedesc) VALUES ('NORMD', 'Penyusutan'),
    ('AFKIR', 'Afkir');
INSERT INTO fatype (fatype, fatypedesc) VALUES ('BW', 'Berwujud'), ('TBW', 'Tidak Berwujud');
INSERT INTO acctype1 (acctype, acctypedesc, nr) VALUES ('100', 'Aktiva', 'N'),
    ('200', 'Kewajiban', 'N'), ('300', 'Modal', 'N'), ('400', 'Pendapatan', 'R'),
    ('500', 'Harga Pokok Penjualan', 'R'), ('600', 'Biaya', 'R'),
    ('700', 'Pendapatan Lain-lain', 'R'), ('800', 'Biaya Lain-lain', 'R');
INSERT INTO acctype1b (acctype1b, acctype, acctype1bdesc) VALUES ('11', '100', 'Aktiva Lancar'),
    ('12', '100', 'Aktiva Tidak Lancar'), ('21', '200', 'Kewajiban Lancar'),
    ('22', '200', 'Kewajiban Jangka Panjang'), ('31', '300', 'Modal'),
    ('41', '400', 'Pendapatan'), ('51', '500', 'Harga Pokok Penjualan'), ('61', '600', 'Biaya'),
    ('71', '700', 'Pendapatan Lain-lain'), ('81', '800', 'Biaya Lain-lain');
INSERT INTO acctype2 (acctype2, acctype1b, acctype, acctype2desc) VALUES
    ('110', '11', '100', 'Kas'), ('111', '11', '100', 'Bank'), ('120', '11', '100', 'Piutang Usaha'),
    ('121', '11', '100', 'Piutang Lain-lain'), ('122', '11', '100', 'Piutang Karyawan'),
    ('123', '11', '100', 'Uang Muka Pembelian'), ('130', '11', '100', 'Persediaan'),
    ('140', '11', '100', 'Biaya Dibayar Dimuka'), ('150', '11', '100', 'Pajak Dibayar Dimuka'),
    ('160', '12', '100', 'Aktiva Tetap'), ('170', '12', '100', 'Akumulasi Penyusutan'),
    ('180', '12', '100', 'Investasi'), ('190', '12', '100', 'Aktiva Lain-lain'),
    ('210', '21', '200', 'Hutang Usaha'), ('220', '21', '200', 'Hutang Lain-lain'),
    ('230', '21', '200', 'Uang Muka Penjualan'), ('240', '21', '200', 'Hutang Pajak'),
    ('250', '22', '200', 'Hutang Jangka Panjang'), ('310', '31', '300', 'Modal'),
    ('320', '31', '300', 'Laba Ditahan'), ('330', '31', '300', 'Laba Tahun Berjalan'),
    ('410', '41', '400', 'Pendapatan Usaha'), ('510', '51', '500', 'Harga Pokok Penjualan'),
    ('520', '51', '500', 'Biaya Produksi'), ('530', '51', '500', 'Potongan Pembelian'),
    ('610', '61', '600', 'Biaya Operasional'), ('620', '61', '600', 'Biaya Administrasi dan Umum'),
    ('710', '71', '700', 'Pendapatan Lain-lain'), ('810', '81', '800', 'Biaya Lain-lain');
-- The order modes the touch POS shows as buttons (HostScreen reads RESTO_ENB and has no default).
INSERT INTO reg (regid, regdesc, regval)
VALUES ('RESTO_ENB', 'Resto modes', 'DINEIN,DELIVERY,TAKEAWAY,RESERVATION,CASHNCARRY');
-- The cashier session switch Buka Kasir checks (POSSES_ENABLED) and the start balance it offers
-- (POS_MODAL, read without a default): off and 0 until Sistem > Setting Sistem sets them.
INSERT INTO reg (regid, regdesc, regval) VALUES ('POSSES_ENABLED', 'Sesi kasir (Buka/Tutup Kasir) aktif', 'false'),
    ('POS_MODAL', 'Modal awal kasir', '0');
-- The touch POS's BAYAR turns EDITPOSSES_ENB on while it pays a bill already tied to a session (a
-- split bill's next invoice) and off after the save; it loads the row and has no default.
INSERT INTO reg (regid, regdesc, regval) VALUES ('EDITPOSSES_ENB', 'Bayar ke sesi kasir bill', '0');
-- Lines per page of the printed documents (the quote, rent, booking, return and billing forms
-- pad their pages with it: MapSourceFactory divides by it); RPRINT_ENABLED asks for it on print.
INSERT INTO reg (regid, regdesc, regval) VALUES ('RPRINT_DEFAULT', 'Baris per halaman cetak', '10');
-- the same for the tax return note (FrmSRet's Nota Pajak Retur)
INSERT INTO reg (regid, regdesc, regval) VALUES ('RPRINT_TAX_DEFAULT', 'Baris per halaman nota pajak', '10');
-- sales bonus schemes (Penjualan > Bonus) are given on the sales only when BONUS_USE is true
INSERT INTO reg (regid, regdesc, regval) VALUES ('BONUS_USE', 'Bonus penjualan', 'false');
-- the purchase order form (prchistorypo's) lets its lines' item, warehouse and tax, its currency and the F1 item
-- lookup be edited only when PO_EDIT_ENB is true; otherwise only price, qty and unit
INSERT INTO reg (regid, regdesc, regval) VALUES ('PO_EDIT_ENB', 'Order pembelian bisa diubah', 'false');
-- the same for the lines of a receiving (FrmPRcv: PRCV_EDIT_ENB), a delivery order (FrmDeO: DEO_EDIT_ENB),
-- a price change (pluginperubahanharga: SALE_EDIT_ENB) and a simple production's BoM lines (FrmMFGSimple: MFG_BOM_EDIT)
INSERT INTO reg (regid, regdesc, regval) VALUES ('PRCV_EDIT_ENB', 'Penerimaan barang bisa diubah', 'false'),
    ('DEO_EDIT_ENB', 'Order pengiriman bisa diubah', 'false'), ('SALE_EDIT_ENB', 'Penjualan bisa diubah', 'false'),
    ('MFG_BOM_EDIT', 'Bahan produksi bisa diubah', 'false');
-- The default warehouse of new purchase (WHPURC) and sales (WHSALE) lines when the user's last or
-- local warehouse is not set; empty until Sistem > SystemSetting names one (picked by PikWh).
INSERT INTO reg (regid, regdesc, valeditor) VALUES
    ('WHPURC', 'Gudang pembelian', 'com.galdenix.bee.ui.myswing.PikWh'),
    ('WHSALE', 'Gudang penjualan', 'com.galdenix.bee.ui.myswing.PikWh');
-- The same for the lines of a sales (WHSRET), purchase (WHPRET) or consignment (WHCRET) return and of
-- a stock adjustment (WHSTOCK), and the one warehouse of the lines a production takes from its BoM
-- (WHMFG: MfgMTrans, MfgPTrans, FrmMFGSimple).
INSERT INTO reg (regid, regdesc, valeditor) VALUES
    ('WHSRET', 'Gudang retur penjualan', 'com.galdenix.bee.ui.myswing.PikWh'),
    ('WHPRET', 'Gudang retur pembelian', 'com.galdenix.bee.ui.myswing.PikWh'),
    ('WHCRET', 'Gudang retur konsinyasi', 'com.galdenix.bee.ui.myswing.PikWh'),
    ('WHSTOCK', 'Gudang penyesuaian stok', 'com.galdenix.bee.ui.myswing.PikWh'),
    ('WHMFG', 'Gudang produksi', 'com.galdenix.bee.ui.myswing.PikWh');
-- The text print layouts of the documents (Cetak > Text Report reads the layout id, a row of rpt
-- made in Sistem > ReportTemplate, from these keys; Sistem > SystemSetting picks it by PikRptDesign).
INSERT INTO reg (regid, regdesc, valeditor)
SELECT r, 'Layout cetak teks ' || r, 'com.galdenix.bee.ui.myswing.PikRptDesign' FROM unnest(ARRAY[
    'BILLINGD_RPT', 'BILLING_RPT', 'BILLMOVE_RPT', 'BILLPAY_RPT', 'BILLPAY_RPTBNSD',
    'BILLPAY_RPTD', 'BILL_RPT', 'BILL_RPTBNSD', 'BILL_RPTD', 'BOOKD_RPT', 'BOOK_RPT', 'CBG_RPT',
    'CHECKER_RPT', 'CHECKER_RPTD', 'CHGITEMD_RPT', 'CHGITEM_RPT', 'CONSD_REKAP_RPT', 'CONSD_RPT',
    'CONSIND_REKAP_RPT', 'CONSIN_REKAP_RPT', 'CONS_REKAP_RPT', 'CONS_RPT', 'CRETD_RPT', 'CRET_RPT',
    'CSTR_RPT', 'DOD_RPT', 'DO_RPT', 'DP_PAYD_RPT', 'DP_PAY_RPT', 'DP_PPAID_RPT', 'DP_RCVD_RPT',
    'DP_RCV_RPT', 'DP_SPAID_RPT', 'DRAWER_RPT', 'FCN_RPT', 'JNLD_RPT', 'JNL_RPT', 'KITCHEN_A_RPT',
    'KITCHEN_C_RPT', 'KITCHEN_RPT', 'KITCHEN_RPTD', 'PAYD_RPT', 'PAY_RPT', 'POD_RPT', 'POSBNS_RPT',
    'POSCRCV_RPT', 'POSDPID_RPT', 'POSD_RPT', 'POSPID_RPT', 'POSSES_CRT_RPT', 'POSSES_DBT_RPT',
    'POSSES_DTLRCV', 'POSSES_DTLSUM', 'POSSES_FOCCR', 'POSSES_MASTER', 'POSSES_MENUALL',
    'POSSES_MENUAMT', 'POSSES_MENUQTY', 'POSSES_MST2SUM', 'POSSES_MSTRCV', 'POSSES_MSTSUM',
    'POSSES_PRMSUM', 'POSSES_REKAP', 'POSSES_REKAPD', 'POSSES_REKAPRCV',
    'POSSES_RPT', 'POSSES_VOU_RPT', 'POS_RPT', 'PO_RPT', 'PPAID_RPT', 'PREQD_RPT', 'PREQ_RPT',
    'PRETD_RPT', 'PRET_RPT', 'RCVD_RPT', 'RCV_RPT', 'REDEEMD_RPT', 'REDEEM_RPT', 'RENTD_RPT',
    'RENT_RPT', 'RKP_CRETD_RPT', 'RKP_CRET_RPT', 'RKP_PRETD_RPT', 'RKP_PRET_RPT', 'RKP_SRETD_RPT',
    'RKP_SRET_RPT', 'SALEDFA_RPT', 'SALEFA_RPT', 'SJCONSD_RPT', 'SJCONSIND_RPT',
    'SJCONSIN_RPT', 'SJCONS_RPT', 'SJD_RPT', 'SJ_RPT', 'SOD_RPT', 'SO_RPT', 'SPAID_RPT', 'SQD_RPT',
    'SQ_RPT', 'SRETD_RPT', 'SRET_RPT', 'STTRD_REKAP_RPT', 'STTRD_RPT', 'STTR_REKAP_RPT',
    'STTR_RPT', 'SALE_RPT', 'SALED_RPT', 'DELI_RPT', 'DELID_RPT', 'PURC_RPT', 'PURCD_RPT',
    'PURCFA_RPT', 'PURCFAD_RPT', 'SADJ_RPT', 'SADJD_RPT']) AS r;
-- The price lists' item order after level and brand (PriceListAbstract and plug-in maximal's put it in
-- their ORDER BY as is; unset, the list failed with a NULL in its ORDER BY).
INSERT INTO reg (regid, regdesc, regval) VALUES ('ITEM_ORDER', 'Urutan barang di daftar harga', 'i.itemid');
-- The PID (serial number) switch the PID tabs, columns and the PID entry dialog read (DlgPIDBulkEntry
-- stays hidden while it is off); Sistem > SystemSetting edits only rows that exist, so it is here, off.
INSERT INTO reg (regid, regdesc, regval) VALUES ('PID_ENABLED', 'PID (nomor seri) aktif', '0');
-- The cash/bank account a cheque/giro is recorded against (CbgTrans takes it as a new entry's
-- srccashid, which its validation requires; FrmCbg offers no choice for an incoming one); a shop
-- sets its own account.
INSERT INTO reg (regid, regdesc) VALUES ('CASHCBG', 'Kas/bank cek/giro');
-- The cash the cash combos (JCboCash, a new cash adjustment's for one) start on when Local.xml
-- names no CashID, read by the touch POS's pay screens too; empty until Sistem > SystemSetting
-- names one. (A new giro's source cash comes from CASHCBG above.)
INSERT INTO reg (regid, regdesc, valeditor) VALUES ('CASHID_DEFAULT', 'Kas default', 'com.galdenix.bee.ui.myswing.JCboCash');
-- The letters that stand for the digits 0-9 in the cost code printed on barcode labels (Hashing
-- reads HASHKEY and has no default); a shop sets its own.
INSERT INTO reg (regid, regdesc, regval) VALUES ('HASHKEY', 'Kode HPP label', 'ABCDEFGHIJ');
-- The unit a stock transfer line takes (Unit1, Unit2 or Unit3, read without a default) and the
-- number of typed characters after which the item picker shows its hints (parsed as a number).
INSERT INTO reg (regid, regdesc, regval) VALUES
    ('STTR_UNIT', 'Satuan transfer stok', 'Unit1'),
    ('ITEM_SEARCH_LIMIT', 'Jumlah huruf sebelum saran item', '3')
ON CONFLICT (regid) DO NOTHING;
-- The transit warehouse a transit transfer goes through (plug-in transit: TransitOUTTrans.New reads
-- WHTRANS; its form shows it read-only); a shop sets its own in Sistem > SystemSetting.
INSERT INTO reg (regid, regdesc) VALUES ('WHTRANS', 'Gudang transit') ON CONFLICT (regid) DO NOTHING;
-- Line numbers renumbered 1..n when a document is saved (BLUtil.renumberDetail reads RENUM_DETAIL,
-- default off); the touch POS's OPEN MENU numbers its line 2 whatever the order holds, so a shop
-- taking open menus turns it on in Sistem > SystemSetting.
INSERT INTO reg (regid, regdesc, regval) VALUES ('RENUM_DETAIL', 'Nomor baris diurut ulang saat simpan', '0')
ON CONFLICT (regid) DO NOTHING;
-- The payment terms and credit limits a new business partner's account starts with
-- (BPAcc.Default_Values and the touch POS's new customer read them without a default): C, cash;
-- no limit.
INSERT INTO reg (regid, regdesc, regval) VALUES ('TERMTYPE', 'Jenis termin relasi baru', 'C'),
    ('APLIMITAMT', 'Batas hutang relasi baru', '0'), ('ARLIMITAMT', 'Batas piutang relasi baru', '0');
-- The decimals the reports print their amounts with (the report screens build their number
-- pattern from ROUND_REPORT with Integer.valueOf, no default).
INSERT INTO reg (regid, regdesc, regval) VALUES ('ROUND_REPORT', 'Desimal di laporan', '0')
ON CONFLICT (regid) DO NOTHING;
-- The customer the sales screens start with (the POS, the sale lists, a delivery; read without a
-- default): none until it is set.
INSERT INTO reg (regid, regdesc, regval) VALUES ('CUST_DEFAULT', 'Pelanggan default', NULL)
ON CONFLICT (regid) DO NOTHING;
-- The price level a partner without one buys at (PrcList/BPList read PRCLVL_DEFAULT without a
-- default; unset, every sale line of such a partner priced 0): the base level '0'.
INSERT INTO reg (regid, regdesc, regval) VALUES ('PRCLVL_DEFAULT', 'Level harga default', '0')
ON CONFLICT (regid) DO NOTHING;
-- The password rule FrmUsrMgr applies to a new password (it reads the key without a default):
-- LOW, MEDIUM or STRONG (PassSecLevel).
INSERT INTO reg (regid, regdesc, regval)
VALUES ('PASS_SEC_LEVEL', 'Tingkat keamanan password (LOW, MEDIUM, STRONG)', 'LOW');

-- The delivery list's type filter (DlgDeli selects its first row, FrmSRet fixes it there; with no
-- row the list of deliveries could not open): '' filters nothing.
INSERT INTO deliitype (deliitype, deliitypedesc) VALUES ('', 'Semua');

-- The transaction types FrmTLock lists (it edits only their lock date): the documents with an
-- islocked column, each keyed by its table name.
INSERT INTO tlock (transtype, transdesc) VALUES
    ('CADJ', 'Penyesuaian Kas'), ('CASHA', 'Rekonsiliasi Kas'), ('CBG', 'Giro'),
    ('CONS', 'Konsinyasi'), ('CRET', 'Retur Konsinyasi'), ('CSTR', 'Transfer Kas'),
    ('DELI', 'Pengiriman'), ('DEO', 'Surat Jalan'), ('FCN', 'Nota Kredit'), ('JNL', 'Jurnal'),
    ('MFG', 'Produksi'), ('PO', 'Pesanan Pembelian'), ('PRCV', 'Penerimaan Barang'),
    ('PREQ', 'Permintaan Pembelian'), ('PRET', 'Retur Pembelian'), ('PURC', 'Pembelian'),
    ('RCV', 'Penerimaan Kas'), ('RENT', 'Sewa'), ('SADJ', 'Penyesuaian Stok'),
    ('SALE', 'Penjualan'), ('SO', 'Pesanan Penjualan'), ('SRET', 'Retur Penjualan'),
    ('STOCKA', 'Stok Opname'), ('STTR', 'Transfer Stok');

-- The production states (FrmMFGSimple reads D, P and F; FrmMfgBrowse picks the third, P, as its
-- first filter, which lists every production not yet final).
INSERT INTO mfgstatus (mfgstatus, mfgstatusdesc) VALUES ('D', 'Draft'), ('F', 'Selesai'),
    ('P', 'Proses');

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
    '818001', '818002', '818003', '818004', '818005', '818006', '818007', '818008', '818009',
    '818010', '818011', '818012', '818013', '818014', '818015', '818016', '818017', '818018',
    '818019', '818020', '818021', '818022', '818023', '818024', '818025', '818026', '818027',
    '818028', '818029', '818030', '818031', '818032',
    '818700', '825005', '825006', '825101', '825104', '825105', '835101', '835104', '835105',
    '845005', '848004', '891100', '891400', '901001', '905005', '909004', '909005', '910007',
    '911002', '950002', '970003', '970022', '980002', '991002', '992008', '992009', '992010',
    '999007']);
-- The object tree FrmUsrMgr shows (ROOT, one node per module, the objects under their module by
-- menu area or the first digit of the id) and the objects' names: the menu entries
-- (MenuAction.getObjId, named as the menu), the ObjConstants ids and the ids above. Objects of the array above that are not
-- named here still hang under their module (the UPDATE below).
INSERT INTO obj (objid, objname, upobjid, objlevel) VALUES
    ('ROOT', 'Bee', NULL, 0),
    ('000000', 'Sistem', 'ROOT', 1),
    ('100000', 'Master', 'ROOT', 1),
    ('200000', 'Pembelian', 'ROOT', 1),
    ('300000', 'Bantuan', 'ROOT', 1),
    ('400000', 'SCM', 'ROOT', 1),
    ('500000', 'Persediaan', 'ROOT', 1),
    ('600000', 'Produksi', 'ROOT', 1),
    ('700000', 'Kas & Bank', 'ROOT', 1),
    ('800000', 'Penjualan', 'ROOT', 1),
    ('900000', 'Akuntansi', 'ROOT', 1),
    ('010001', 'GlobalRefresh', '000000', 2),
    ('010003', 'PrintBarcode', '000000', 2),
    ('020001', 'SystemSetting', '000000', 2),
    ('020002', 'LocalSetting', '000000', 2),
    ('020003', 'UserManager', '000000', 2),
    ('020004', 'Company', '000000', 2),
    ('020005', 'NCount', '000000', 2),
    ('020006', 'Defa', '000000', 2),
    ('020007', 'UserLog', '000000', 2),
    ('020008', 'ReportTemplate', '000000', 2),
    ('020010', 'OtherQuery', '000000', 2),
    ('030011', 'Backup', '000000', 2),
    ('030021', 'Restore', '000000', 2),
    ('040001', 'LockTrans', '000000', 2),
    ('090004', 'ChangePassword', '000000', 2),
    ('090005', 'Logout', '000000', 2),
    ('090009', 'Exit', '000000', 2),
    ('110000', 'Master Bp Root', '100000', 2),
    ('110001', 'BP', '100000', 2),
    ('110002', 'BrowseBP', '100000', 2),
    ('115000', 'Master Bp Filter Root', '100000', 2),
    ('115001', 'BPType', '100000', 2),
    ('115002', 'BPStatus', '100000', 2),
    ('115003', 'BPGroup', '100000', 2),
    ('115005', 'Collector', '100000', 2),
    ('116000', 'Master Bp Report Root', '100000', 2),
    ('116001', 'Master Bp Report List', '100000', 2),
    ('116002', 'Master Bp Report Label', '100000', 2),
    ('130000', 'Master Item Root', '100000', 2),
    ('130001', 'BrowseItem', '100000', 2),
    ('130002', 'Item', '100000', 2),
    ('130003', 'ItemMerge', '100000', 2),
    ('135000', 'Master Item Filter Root', '100000', 2),
    ('135001', 'ItemType', '100000', 2),
    ('135002', 'ItemGroup', '100000', 2),
    ('135003', 'Brand', '100000', 2),
    ('135004', 'Model', '100000', 2),
    ('135005', 'ItemGroup2', '100000', 2),
    ('135006', 'ItemGroup3', '100000', 2),
    ('140101', 'Wh', '100000', 2),
    ('140201', 'Cash', '100000', 2),
    ('140202', 'EDC', '100000', 2),
    ('140203', 'CCType', '100000', 2),
    ('140501', 'POSTerminal', '100000', 2),
    ('140502', 'Cashier', '100000', 2),
    ('140601', 'Department', '100000', 2),
    ('140701', 'Project', '100000', 2),
    ('140801', 'Bank', '100000', 2),
    ('140901', 'Branch', '100000', 2),
    ('180101', 'Currency', '100000', 2),
    ('180102', 'SRep', '100000', 2),
    ('180103', 'Tax', '100000', 2),
    ('180104', 'Salutation', '100000', 2),
    ('180105', 'Industry', '100000', 2),
    ('180106', 'FOB', '100000', 2),
    ('180107', 'Shipment', '100000', 2),
    ('180108', 'Emp', '100000', 2),
    ('180109', 'Depr', '100000', 2),
    ('180401', 'Province', '100000', 2),
    ('180402', 'City', '100000', 2),
    ('180403', 'Area', '100000', 2),
    ('180404', 'Street', '100000', 2),
    ('180502', 'PriceLevel', '100000', 2),
    ('180605', 'Master Mfgtype', '100000', 2),
    ('180606', 'Master Mfgstatus', '100000', 2),
    ('180903', 'FrmAccGrp', '100000', 2),
    ('183100', 'Master Begbal Root', '100000', 2),
    ('183101', 'BegBalAcc', '100000', 2),
    ('183105', 'BegBalCash', '100000', 2),
    ('183106', 'BegBalStock', '100000', 2),
    ('183107', 'BegBalFA', '100000', 2),
    ('183111', 'BegBalHutang', '100000', 2),
    ('183121', 'BegBalPiutang', '100000', 2),
    ('183130', 'BegBalDPSupplier', '100000', 2),
    ('183131', 'BegBalDPCustomer', '100000', 2),
    ('188100', 'Master Others Root', '100000', 2),
    ('188101', 'BarcodeFix', '100000', 2),
    ('189100', 'Master Dataimport Root', '100000', 2),
    ('189101', 'BPImport', '100000', 2),
    ('189102', 'AccImport', '100000', 2),
    ('189103', 'ItGrpImport', '100000', 2),
    ('189104', 'ItemImport', '100000', 2),
    ('189105', 'PrcImport', '100000', 2),
    ('189106', 'PurcImport', '100000', 2),
    ('189107', 'ModelImport', '100000', 2),
    ('189108', 'BrandImport', '100000', 2),
    ('189109', 'AddrImport', '100000', 2),
    ('189110', 'ContImport', '100000', 2),
    ('189111', 'SaleImport', '100000', 2),
    ('189112', 'PromoImport', '100000', 2),
    ('189113', 'CbgImport', '100000', 2),
    ('189201', 'FrmSOUTImport', '100000', 2),
    ('190001', 'RecurringPeriod', '100000', 2),
    ('190002', 'BrowseRecurring', '100000', 2),
    ('190003', 'Recurring', '100000', 2),
    ('190004', 'RemindRecDay', '100000', 2),
    ('215001', 'PReq', '200000', 2),
    ('215002', 'PO', '200000', 2),
    ('215004', 'PRcv', '200000', 2),
    ('215005', 'Purc', '200000', 2),
    ('215006', 'PRet', '200000', 2),
    ('215007', 'Purcmodule Po Edit Taxed', '200000', 2),
    ('215008', 'Purcmodule Purc Edit Taxed', '200000', 2),
    ('215009', 'Purcmodule Pret Edit Taxed', '200000', 2),
    ('215010', 'PRcvRet', '200000', 2),
    ('215025', 'Purcmodule Purcfa Root', '200000', 2),
    ('215100', 'Purcmodule Sub', '200000', 2),
    ('215101', 'Purcmodule Preq Root', '200000', 2),
    ('215102', 'Purcmodule Po Root', '200000', 2),
    ('215103', 'Purcmodule Prcv Root', '200000', 2),
    ('215104', 'Purcmodule Purc Root', '200000', 2),
    ('215105', 'PurcFA', '200000', 2),
    ('215106', 'Purcmodule Prcvpret Root', '200000', 2),
    ('215107', 'Purcmodule Pret Root', '200000', 2),
    ('215200', 'Purcmodule Sub List', '200000', 2),
    ('215201', 'BrowsePReq', '200000', 2),
    ('215202', 'BrowsePO', '200000', 2),
    ('215203', 'BrowsePRcv', '200000', 2),
    ('215204', 'BrowsePurc', '200000', 2),
    ('215205', 'BrowsePurcFA', '200000', 2),
    ('215206', 'BrowsePRcvRet', '200000', 2),
    ('215207', 'BrowsePRet', '200000', 2),
    ('218100', 'Purcmodule Preq Report Root', '200000', 2),
    ('218101', 'Purcmodule Preq Report Detail', '200000', 2),
    ('218102', 'Purcmodule Preq Report Peritem', '200000', 2),
    ('218103', 'Purcmodule Preq Report Status', '200000', 2),
    ('218200', 'Purcmodule Po Report Root', '200000', 2),
    ('218201', 'Purcmodule Po Report Detail', '200000', 2),
    ('218202', 'Purcmodule Po Report Rekapitem', '200000', 2),
    ('218203', 'Purcmodule Po Report Perfaktur', '200000', 2),
    ('218204', 'Purcmodule Po Report Qty', '200000', 2),
    ('218400', 'Purcmodule Prcv Report Root', '200000', 2),
    ('218401', 'Purcmodule Prcv Report Detail', '200000', 2),
    ('218402', 'RptPRcvperItem', '200000', 2),
    ('218500', 'Purcmodule Purc Report Root', '200000', 2),
    ('218501', 'Purcmodule Purc Report Detail', '200000', 2),
    ('218502', 'Purcmodule Purc Report Rekapfaktur', '200000', 2),
    ('218503', 'Purcmodule Purc Report Itemhist', '200000', 2),
    ('218504', 'Purcmodule Purc Report Rekapitem', '200000', 2),
    ('218600', 'Purcmodule Pret Report Root', '200000', 2),
    ('218601', 'Purcmodule Pret Report Detail', '200000', 2),
    ('218602', 'Purcmodule Pret Report Rekapfaktur', '200000', 2),
    ('218603', 'Purcmodule Pret Report Rekapitem', '200000', 2),
    ('218700', 'FCNPurc', '200000', 2),
    ('218800', 'Purcmodule Debt Report Root', '200000', 2),
    ('218801', 'Purcmodule Debt Report Due', '200000', 2),
    ('218802', 'Purcmodule Debt Report Statement', '200000', 2),
    ('218803', 'Purcmodule Debt Report Card', '200000', 2),
    ('218804', 'Purcmodule Debt Report Rekap', '200000', 2),
    ('218805', 'Purcmodule Debt Report Aging', '200000', 2),
    ('218806', 'DaftarTagihan', '200000', 2),
    ('219101', 'DetailPembelianFA', '200000', 2),
    ('219102', 'RekapPembelianFAperInvoice', '200000', 2),
    ('220000', 'Consinmodule Root', '200000', 2),
    ('300001', 'Helpmodule Contents', '300000', 2),
    ('300002', 'Helpmodule Usage', '300000', 2),
    ('300003', 'Helpmodule Onlinesupport', '300000', 2),
    ('300004', 'Helpmodule Shortcutkey', '300000', 2),
    ('300005', 'Helpmodule About', '300000', 2),
    ('516001', 'BrowseStock', '500000', 2),
    ('516002', 'StockAnalize', '500000', 2),
    ('517001', 'FrmStockA', '500000', 2),
    ('517002', 'StockTransfer', '500000', 2),
    ('517003', 'StockAdjustment', '500000', 2),
    ('517004', 'StockIn', '500000', 2),
    ('517005', 'StockOut', '500000', 2),
    ('517006', 'StockOpname', '500000', 2),
    ('518000', 'Stockmodule Stock Report Root', '500000', 2),
    ('518001', 'RptSaldoStock', '500000', 2),
    ('518002', 'KartuStock', '500000', 2),
    ('518003', 'MutasiStockLaporan', '500000', 2),
    ('518004', 'RptPenyesuaianStock', '500000', 2),
    ('518005', 'TotalNilaiStock', '500000', 2),
    ('518006', 'RekapKartuStock', '500000', 2),
    ('518007', 'RekapMutasiStock', '500000', 2),
    ('518008', 'RptPIDHistory', '500000', 2),
    ('518009', 'RptRekapPenyesuaianStock', '500000', 2),
    ('518010', 'RptHistoryHPP', '500000', 2),
    ('518011', 'RptMuatKanvas', '500000', 2),
    ('527001', 'CanvasLoad', '500000', 2),
    ('527002', 'CanvasUnload', '500000', 2),
    ('610001', 'BOM', '600000', 2),
    ('615005', 'MfgSimpleBOM', '600000', 2),
    ('615006', 'MfgSimpleManual', '600000', 2),
    ('618000', 'Mfgmodule Mfg Report Root', '600000', 2),
    ('618001', 'Mfgmodule Mfg Report Detail', '600000', 2),
    ('618002', 'Mfgmodule Mfg Report Rekapitem', '600000', 2),
    ('618003', 'Mfgmodule Mfg Report Rekapinput', '600000', 2),
    ('618006', 'Mfgmodule Mfg Report Hpp', '600000', 2),
    ('618007', 'Mfgmodule Mfg Report Wocard', '600000', 2),
    ('619001', 'Mfgmodule Mfg Filter Root', '600000', 2),
    ('619002', 'Mfgmodule Workcenter Root', '600000', 2),
    ('619100', 'Mfgmodule Mfg Filter Bomgroup', '600000', 2),
    ('619101', 'Mfgmodule Mfg Filter Wotype', '600000', 2),
    ('619104', 'Mfgmodule Mfg Filter Machinetype', '600000', 2),
    ('619105', 'Mfgmodule Mfg Filter Mfgdept', '600000', 2),
    ('620001', 'Mfgmodule Machine Root', '600000', 2),
    ('620002', 'Mfgmodule Process Root', '600000', 2),
    ('620003', 'Mfgmodule Route Root', '600000', 2),
    ('620004', 'Mfgmodule Wo Root', '600000', 2),
    ('620005', 'Mfgmodule Mfg Advance Root', '600000', 2),
    ('620006', 'Mfgmodule Ppic', '600000', 2),
    ('620101', 'WOBrowse', '600000', 2),
    ('620102', 'WO', '600000', 2),
    ('620103', 'Mfgmodule Wo Edit 2', '600000', 2),
    ('620150', 'Mfgmodule Jobcard Root', '600000', 2),
    ('620151', 'Mfgmodule Jobcard List', '600000', 2),
    ('620152', 'Mfgmodule Jobcard Edit', '600000', 2),
    ('620205', 'Mfgmodule Mfg Advance List', '600000', 2),
    ('620206', 'Mfgmodule Mfg Advance Edit', '600000', 2),
    ('620207', 'Mfgmodule Mfg Advance Edit 2', '600000', 2),
    ('621001', 'Mfgmodule Wo Report Root', '600000', 2),
    ('621101', 'mnRptWO', '500000', 2),
    ('621102', 'Mfgmodule Wo Report Rekap', '600000', 2),
    ('622002', 'Mfgmodule Mfg Advance Input', '600000', 2),
    ('622003', 'Mfgmodule Mfg Advance Output', '600000', 2),
    ('622004', 'Mfgmodule Mfg Advance Sideoutput', '600000', 2),
    ('623001', 'Mfgmodule Workcenter List', '600000', 2),
    ('623002', 'Mfgmodule Workcenter Edit', '600000', 2),
    ('623003', 'Mfgmodule Machine List', '600000', 2),
    ('623004', 'Mfgmodule Machine Edit', '600000', 2),
    ('623005', 'Mfgmodule Process List', '600000', 2),
    ('623006', 'Mfgmodule Process Edit', '600000', 2),
    ('623007', 'Mfgmodule Route List', '600000', 2),
    ('623008', 'Mfgmodule Route Edit', '600000', 2),
    ('715001', 'Rcv', '700000', 2),
    ('715002', 'Pay', '700000', 2),
    ('715003', 'Cashmodule Rcv Taxed', '700000', 2),
    ('715004', 'Cashmodule Pay Taxed', '700000', 2),
    ('715005', 'BrowseHutang', '700000', 2),
    ('715006', 'BrowsePiutang', '700000', 2),
    ('715007', 'RcvAcc', '700000', 2),
    ('715008', 'PayAcc', '700000', 2),
    ('715100', 'Cashmodule Sub', '700000', 2),
    ('715101', 'Cashmodule Rcv Root', '700000', 2),
    ('715102', 'Cashmodule Pay Root', '700000', 2),
    ('715200', 'Cashmodule Sub List', '700000', 2),
    ('715201', 'BrowseRcv', '700000', 2),
    ('715202', 'BrowsePay', '700000', 2),
    ('715300', 'Cashmodule Dp Root', '700000', 2),
    ('715310', 'Cashmodule Dp Sub', '700000', 2),
    ('715311', 'DPSupplier', '700000', 2),
    ('715312', 'DPCustomer', '700000', 2),
    ('715320', 'BrowseDP', '700000', 2),
    ('716001', 'BrowseCash', '700000', 2),
    ('716003', 'CashTransfer', '700000', 2),
    ('716004', 'Giro', '700000', 2),
    ('716005', 'Cashmodule Giro Edit', '700000', 2),
    ('716006', 'Reconcile', '700000', 2),
    ('716007', 'CashAdjustment', '700000', 2),
    ('718000', 'Cashmodule Cash Report Root', '700000', 2),
    ('718001', 'KartuKas', '700000', 2),
    ('718002', 'MutasiKasLaporan', '700000', 2),
    ('718003', 'RptPembayaranHutang', '700000', 2),
    ('718005', 'RptDetailPenerimaanPembayaran', '700000', 2),
    ('718007', 'RekapMutasiKas', '700000', 2),
    ('718008', 'RekapArusKas', '700000', 2),
    ('718009', 'RptSaldoUangMuka', '700000', 2),
    ('718010', 'RptHutangVSPiutangJthTempo', '700000', 2),
    ('815001', 'Salemodule Salesquote Edit', '800000', 2),
    ('815002', 'Salemodule So Edit', '800000', 2),
    ('815003', 'Salemodule Deo Edit', '800000', 2),
    ('815004', 'Salemodule Deli Edit', '800000', 2),
    ('815005', 'Salemodule Sale Edit', '800000', 2),
    ('815006', 'Salemodule Sret Edit', '800000', 2),
    ('815007', 'Salemodule Sale Taxed', '800000', 2),
    ('815008', 'Salemodule So Taxed', '800000', 2),
    ('815009', 'Salemodule Sret Taxed', '800000', 2),
    ('815010', 'Salemodule Salefa Root', '800000', 2),
    ('815052', 'FrmSQ', '800000', 2),
    ('815200', 'Salemodule Sub List', '800000', 2),
    ('815201', 'Salemodule So List', '800000', 2),
    ('815202', 'Salemodule Deo List', '800000', 2),
    ('815203', 'Salemodule Deli List', '800000', 2),
    ('815204', 'Salemodule Sale List', '800000', 2),
    ('815205', 'Salemodule Salefa List', '800000', 2),
    ('815206', 'Salemodule Sret List', '800000', 2),
    ('815300', 'Salemodule Sub', '800000', 2),
    ('815301', 'Salemodule So Root', '800000', 2),
    ('815302', 'Salemodule Deo Root', '800000', 2),
    ('815303', 'Salemodule Deli Root', '800000', 2),
    ('815304', 'Salemodule Sale Root', '800000', 2),
    ('815305', 'Salemodule Salefa Edit', '800000', 2),
    ('815306', 'Salemodule Sret Root', '800000', 2),
    ('816001', 'Salemodule Price List', '800000', 2),
    ('816002', 'Promo', '800000', 2),
    ('816003', 'Salemodule Bonus', '800000', 2),
    ('818200', 'Salemodule So Report Root', '800000', 2),
    ('818201', 'Salemodule So Report Detail', '800000', 2),
    ('818202', 'Salemodule So Report Rekapitem', '800000', 2),
    ('818203', 'Salemodule So Report Rekapfaktur', '800000', 2),
    ('818204', 'Salemodule So Report Plan', '800000', 2),
    ('818300', 'Salemodule Deo Report Root', '800000', 2),
    ('818301', 'Salemodule Deo Report Detail', '800000', 2),
    ('818302', 'Salemodule Deo Report Rekapitem', '800000', 2),
    ('818303', 'Salemodule Deo Report Rekapfaktur', '800000', 2),
    ('818321', 'Salemodule Deo Report Label', '800000', 2),
    ('818322', 'Salemodule Deo Report Dist', '800000', 2),
    ('818400', 'Salemodule Deli Report Root', '800000', 2),
    ('818401', 'Salemodule Deli Report Detail', '800000', 2),
    ('818402', 'Salemodule Deli Report Rekapitem', '800000', 2),
    ('818403', 'Salemodule Deli Report Rekapfaktur', '800000', 2),
    ('818410', 'Salemodule Bonus Report Root', '800000', 2),
    ('818411', 'Salemodule Bonus Report Detail', '800000', 2),
    ('818412', 'Salemodule Bonus Report Rekapitem', '800000', 2),
    ('818500', 'Salemodule Sale Report Root', '800000', 2),
    ('818501', 'Salemodule Sale Report Detail', '800000', 2),
    ('818502', 'Salemodule Sale Report Rekapfaktur', '800000', 2),
    ('818503', 'Salemodule Sale Report Hist', '800000', 2),
    ('818504', 'Salemodule Sale Report Rekapitem', '800000', 2),
    ('818505', 'Salemodule Sale Report Rekapharian', '800000', 2),
    ('818506', 'Salemodule Sale Report Rekapharga', '800000', 2),
    ('818507', 'Salemodule Sale Report Avgitem', '800000', 2),
    ('818508', 'Salemodule Sale Report Rankitem', '800000', 2),
    ('818509', 'Salemodule Sale Report Rankbp', '800000', 2),
    ('818510', 'Salemodule Sale Report Distanalyze', '800000', 2),
    ('818511', 'Salemodule Sale Report Bpanalyze', '800000', 2),
    ('818512', 'Salemodule Sale Report Weekly Rekapitem', '800000', 2),
    ('818513', 'Salemodule Sale Report Rekapbulan', '800000', 2),
    ('818514', 'Salemodule Sale Report Detailgroup', '800000', 2),
    ('818515', 'Salemodule Sale Report Dailygraph', '800000', 2),
    ('818516', 'Salemodule Sale Report Monthlygraph', '800000', 2),
    ('818517', 'Salemodule Sale Report Rankitem Graph', '800000', 2),
    ('818518', 'Salemodule Sale Report Rankbp Graph', '800000', 2),
    ('818519', 'Salemodule Sale Report Rankref Graph', '800000', 2),
    ('818520', 'Salemodule Sale Report Rekapdisc', '800000', 2),
    ('818521', 'Salemodule Sale Report Rekapdisc Item', '800000', 2),
    ('818600', 'Salemodule Sret Report Root', '800000', 2),
    ('818601', 'Salemodule Sret Report Detail', '800000', 2),
    ('818602', 'Salemodule Sret Report Rekapfaktur', '800000', 2),
    ('818603', 'Salemodule Sret Report Rekapitem', '800000', 2),
    ('818700', 'Salemodule Fcn', '800000', 2),
    ('818800', 'Salemodule Credit Report Root', '800000', 2),
    ('818801', 'Salemodule Credit Report Due', '800000', 2),
    ('818802', 'Salemodule Credit Report Statement', '800000', 2),
    ('818803', 'Salemodule Credit Report Card', '800000', 2),
    ('818804', 'Salemodule Credit Report Saldo', '800000', 2),
    ('818805', 'Salemodule Credit Report Aging', '800000', 2),
    ('818806', 'Salemodule Credit Report Nota', '800000', 2),
    ('818807', 'Salemodule Credit Report Penagihan', '800000', 2),
    ('825005', 'ConstantsCanvas', '800000', 2),
    ('825006', 'CRetTrans', '800000', 2),
    ('825101', 'ConstantsCanvas', '800000', 2),
    ('825104', 'CRetTrans', '800000', 2),
    ('825105', 'ConstantsCanvas', '800000', 2),
    ('830000', 'Consoutmodule Root', '800000', 2),
    ('835101', 'ConsIn', '800000', 2),
    ('835104', 'ConsInRet', '800000', 2),
    ('835105', 'ConsInSale', '800000', 2),
    ('838000', 'Consoutmodule Report Root', '800000', 2),
    ('838001', 'RptDetailCons', '800000', 2),
    ('838002', 'RekapConsPerFaktur', '800000', 2),
    ('838003', 'RekapConsPerItem', '800000', 2),
    ('838011', 'RekapSaldoCons', '800000', 2),
    ('840000', 'Posmodule Root', '800000', 2),
    ('843001', 'POSManager', '800000', 2),
    ('843002', 'POSPanel', '800000', 2),
    ('843003', 'PriceChecker', '800000', 2),
    ('845005', 'POSSale', '800000', 2),
    ('848000', 'Posmodule Pos Report Root', '800000', 2),
    ('848001', 'ShiftKasir', '800000', 2),
    ('848002', 'RekapSaleCrcv', '800000', 2),
    ('848003', 'RekapPayment', '800000', 2),
    ('848004', 'ConstantsPos', '800000', 2),
    ('880000', 'Crmmodule Root', '800000', 2),
    ('880001', 'BPLog', '800000', 2),
    ('888000', 'Crmmodule Log Report Root', '800000', 2),
    ('888001', 'RekapCRMMarket', '800000', 2),
    ('891100', 'FrmCInRet', '800000', 2),
    ('891400', 'FrmAnalisaPurcOut', '800000', 2),
    ('901001', 'AccountList', '900000', 2),
    ('901002', 'BrowsePrj', '900000', 2),
    ('905005', 'Journal', '900000', 2),
    ('906001', 'Budgeting', '900000', 2),
    ('907001', 'YearClose', '900000', 2),
    ('908000', 'Accountmodule Report Root', '900000', 2),
    ('908001', 'RptAccList', '900000', 2),
    ('908002', 'BukuBesar', '900000', 2),
    ('908003', 'RptJnl', '900000', 2),
    ('908004', 'NeracaSaldo', '900000', 2),
    ('908005', 'LabaRugi', '900000', 2),
    ('908006', 'ModalChanging', '900000', 2),
    ('908007', 'CashFlow', '900000', 2),
    ('908008', 'RasioKewajibaModal', '900000', 2),
    ('908009', 'NeracaLajur', '900000', 2),
    ('908010', 'RptFAList', '900000', 2),
    ('908011', 'PPNMasukan', '900000', 2),
    ('908012', 'PPNKeluaran', '900000', 2),
    ('908013', 'RekonsiliasiPPN', '900000', 2),
    ('908014', 'BudgetVSReal', '900000', 2),
    ('909001', 'MonthClose', '900000', 2),
    ('909002', 'FAGroup', '900000', 2),
    ('909003', 'FA', '900000', 2),
    ('909004', 'FADepr', '900000', 2),
    ('909005', 'FAAfkir', '900000', 2),
    ('910001', 'ExportItem', '900000', 2),
    ('910002', 'ExportLawanTrx', '900000', 2),
    ('910003', 'ExportTaxIn', '900000', 2),
    ('910004', 'ExportReturTaxIn', '900000', 2),
    ('910005', 'ExportTaxOut', '900000', 2),
    ('910006', 'ExportReturTaxOut', '900000', 2),
    ('910007', 'AddAddrBP', '900000', 2),
    ('910008', 'NoFaktur', '900000', 2),
    ('910009', 'BulkNoFaktur', '900000', 2),
    ('911002', 'DlgBayarPajak', '900000', 2),
    ('950002', 'FrmBrowsePoinRule', '900000', 2),
    ('970003', 'FrmBegBalPoin', '900000', 2),
    ('970022', 'FrmBrowseRedim', '900000', 2),
    ('980002', 'DlgPoinRule', '900000', 2),
    ('991002', 'HostScreen', '900000', 2),
    ('992008', 'ReportDialog', '900000', 2),
    ('992009', 'ReportDialog', '900000', 2),
    ('992010', 'ReportDialog', '900000', 2),
    ('999007', 'DlgBilling', '900000', 2),
    ('99CNV1', 'Canvas', '100000', 2)
ON CONFLICT (objid) DO UPDATE SET objname = EXCLUDED.objname, upobjid = EXCLUDED.upobjid,
    objlevel = EXCLUDED.objlevel;
UPDATE obj SET upobjid = substr(objid, 1, 1) || '00000', objlevel = 2
 WHERE upobjid IS NULL AND objid <> 'ROOT' AND objid ~ '^[0-9]';
-- the object ids of plug-ins (their frames, menu entries and getAuth literals)
INSERT INTO obj (objid) SELECT unnest(ARRAY[
    '189104', '189105', '950001', '970001', '970004', '970005', '970006', '970007', '970021',
    '980001', '999002', '99PNL2', '99PNT1', '99PNT3', '99PNT4', '99PNT5', '99PNT6', '99PNT7',
    '99PNT8', '99PNT10', '99PNT11', '99PNT12', '99SRQ2', '99SRQ3', 'PFA0002', 'PFA0003',
    'PFA0005', 'PFA0006', 'PFA0008', 'PFA0009', 'PH00001', 'PLY1001', 'PLY1002', 'PMA1001',
    'PMA1002', 'PMA1003', 'PMA1004', 'PMA1005', 'PMA1006', 'POI1001', 'POS1001', 'POS1002',
    'POS1003', 'POS1004', 'QTP1001', 'RENT-1000001', 'RENT-200001', 'RENT-200003', 'RENT-200004',
    'RENT-200005', 'RENT-200006', 'RENT-300001', 'RENT-300002', 'RENT-300003', 'RENT-400001',
    'RENT-400002', 'RENT-500001', 'RENT-500002', 'RENT-600001', 'RENT-700001', 'RENT-700002',
    'RENT-700003', 'RENT-800001', 'RENT-800002', 'RENT-900001', 'SINV', 'SIT-001', 'SIT-002',
    'SQ1001', 'SQ1002', 'STK1001', 'TXR1001', 'TXR1002']) ON CONFLICT DO NOTHING;
-- The stock, manufacturing, consignment, POS and CRM menu entries' object ids (their actions'
-- getObjId) and the project right the stock reports check.
INSERT INTO obj (objid) SELECT unnest(ARRAY[
    '140701', '516002', '518001', '518002', '518003', '518004', '518005', '518006', '518007',
    '518008', '518009', '518011', '621101', '838001', '838002', '838003', '838011', '843001',
    '843002', '848001', '880001', '888001']) ON CONFLICT DO NOTHING;
-- The menu entries of the manufacturing screens, the partner list report, the PPh rates,
-- preferences, report design export and about (their actions' getObjId) that the names above lack.
INSERT INTO obj (objid, objname, upobjid, objlevel) VALUES ('618004', 'RptBOM', '600000', 2),
    ('618005', 'RptEfisiensiMfg', '600000', 2), ('618008', 'RptEfisiensiBahanBaku', '600000', 2),
    ('180110', 'PPhTaxRate', '100000', 2), ('020011', 'Preferences', '000000', 2),
    ('020012', 'ExportDesignReport', '000000', 2) ON CONFLICT DO NOTHING;
-- the object ids of the other plug-ins (their frames, menu entries and getAuth literals)
INSERT INTO obj (objid) SELECT unnest(ARRAY[
    '825007', '828001', '828003', '828004', '828101', '828102', '828103', '828201', '828202',
    '828203', '828204', '999006', '99CNV2', '99CNV3', '99CNV5', 'AU1001', 'AU1002', 'AU1003',
    'BD1001', 'BD1002', 'BD1003', 'IM1002', 'IM1003', 'KM1001', 'KM1002', 'KM1003', 'KM1004',
    'KM1005', 'KM1006', 'OC1001', 'PK1001', 'PK1002', 'PK-100102', '99KMS1', 'BT0001', 'KI1001',
    'KI1002', 'KI1003', 'KI1004', 'KI1005', 'KI1006'])
    ON CONFLICT DO NOTHING;
-- the purchasing masters' object ids (receiving and request kinds), the journal templates', the
-- fiscal corrections' and the bill list's (FrmPenagihan)
INSERT INTO obj (objid) SELECT unnest(ARRAY['140002', '140003', 'ACCTMPL', '180905', '818801'])
    ON CONFLICT DO NOTHING;
-- the right to authorise payments and receipts (plug-in auth, on the payment and receipt forms)
INSERT INTO objacl (objid, acstype) VALUES ('715002', 'AUTH'), ('715001', 'AUTH')
    ON CONFLICT DO NOTHING;
-- A new group's rights (FrmUsrMgr's generate and copy take objacl's acsenable) start disabled; the
-- administrator ticks what the group may do.
INSERT INTO objacl (objid, acstype, acsenable)
SELECT o.objid, a.acstype, false FROM obj o CROSS JOIN unnest(ARRAY['NEW', 'ENB', 'OPN', 'UPD', 'DEL',
    'PRN', 'VOI', 'CHK', 'APR', 'UNLOCK', 'TAXINC', 'PRC', 'LASTPRICE', 'HPP', 'SHOWCOST',
    'PRICE_EDIT', 'ITEMDESC_EDIT', 'CLOSE', 'REOPN', 'DRAFT', 'COST']) AS a(acstype);
-- the touch POS's own access types: cancel a menu line and open menu on an order (815002),
-- reprint an invoice (815005); the POS sale form's (FrmPOS, 845005): open the cash drawer (F11),
-- a discount, delete a line
INSERT INTO objacl (objid, acstype) VALUES ('815002', 'CANCEL'), ('815002', 'OPENMENU'), ('815005', 'REPRN'),
    ('845005', 'DRAW'), ('845005', 'DISC'), ('845005', 'DROW');
-- the plug-ins' own access types: the price list's minimum and maximum prices and stock columns
-- (maximal, 816001), a sale price under the minimum or over the maximum on an order or consignment
-- (maximal, 815002/835101), the bill-to and ship-to addresses of an order and a quote (maximal/salesquote,
-- 815002/815008), the purchase price history on a purchase order (prchistorypo, 215002), reprinting the POS
-- reports (pos, 848004), another customer than the default one in the sale lists (customeraccess, 815005)
INSERT INTO objacl (objid, acstype) VALUES ('816001', 'EDIT_MINPRICE'), ('816001', 'EDIT_MAXPRICE'),
    ('816001', 'SHOWSTOCK'), ('815002', 'ALLOW_PRICEMIN'), ('815002', 'ALLOW_PRICEMAX'),
    ('835101', 'ALLOW_PRICEMIN'), ('835101', 'ALLOW_PRICEMAX'), ('815002', 'BILLTO_EDIT'),
    ('815002', 'SHIPTO_EDIT'), ('815008', 'BILLTO_EDIT'), ('215002', 'SHOW_HISTORY'),
    ('848004', 'REPRN'), ('815005', 'CUST_EDIT');
-- editing the material and product quantities of a production (FrmMFGSimple asks QTY_M and QTY_P
-- on its BoM and manual objects; without them the quantity cells stay read-only)
INSERT INTO objacl (objid, acstype) VALUES ('615005', 'QTY_M'), ('615005', 'QTY_P'),
    ('615006', 'QTY_M'), ('615006', 'QTY_P') ON CONFLICT DO NOTHING;
-- printing a document again once it is opened (JBToolbar.checkPrintAccess asks REPRN besides PRN
-- on every document form)
INSERT INTO objacl (objid, acstype, acsenable) SELECT objid, 'REPRN', false FROM obj
    ON CONFLICT DO NOTHING;
DO $$ BEGIN PERFORM spUpd_Perlm('ADM'); END $$;

-- Primary keys are named pk_<table>, the names the code reads in a save error to tell a duplicate
-- code (FrmMasterAbstract.doSave, PKExceptionFactory and the tables' saveChanges).
DO $$
DECLARE r record;
BEGIN
    FOR r IN SELECT c.conrelid::regclass::text AS tbl, c.conname FROM pg_constraint c
              JOIN pg_namespace n ON n.oid = c.connamespace
             WHERE c.contype = 'p' AND n.nspname = 'public' AND c.conname <> 'pk_' || c.conrelid::regclass::text
    LOOP
        EXECUTE format('ALTER TABLE %I RENAME CONSTRAINT %I TO %I', r.tbl, r.conname, 'pk_' || r.tbl);
    END LOOP;
END $$;
-- Point rules (plug-ins poinperitem/poinstandart) count all items, an item group, a brand or an item, on the sale
-- total or quantity, for all customers or a customer group; points go to invoice discounts or
-- items (plug-in poincore), and are adjusted as beginning balances or adjustments.
INSERT INTO poinitype (poinitypeid, poinidesc) VALUES ('ALL', 'Semua Item'), ('GROUP', 'Group Item'),
    ('BRAND', 'Merk'), ('ITEM', 'Item');
INSERT INTO poincondition (poinconditionid, poincondition) VALUES ('TOTAL', 'Total Penjualan'),
    ('Qty', 'Qty Penjualan');
INSERT INTO pointarget (pointargetid, pointarget) VALUES ('ALL', 'Semua Customer'),
    ('GCUST', 'Group Customer');
INSERT INTO redeemtype (code, name) VALUES ('DISCINV', 'Diskon Faktur'), ('ITEM', 'Tukar Item');
INSERT INTO poinadjtype (poinadjtype, poinadjtypedesc) VALUES ('BEG', 'Saldo Awal Poin'),
    ('PADJ', 'Penyesuaian Poin');
-- The four sales invoice designs of plug-in saleinvoice (SaleInvoice fills each empty path with its
-- template under plugins/SaleInvoice/Report).
INSERT INTO saleinvoice (saleinvid, saleinvname) VALUES ('1', 'Desain 01'), ('2', 'Desain 02'),
    ('3', 'Desain 03'), ('4', 'Desain 04');
-- Commission line kinds and rule amounts (plug-in komisi): a line counts an item or a sale; a rule
-- works on the item price times the quantity or on the line subtotal.
INSERT INTO komisiruletype (ruletype, ruletypedesc) VALUES ('ITEM', 'Item'), ('SALE', 'Penjualan');
INSERT INTO komisirulereq (rulereq, rulereqdesc) VALUES ('ITEM', 'Harga Item'), ('SALE', 'Subtotal');
-- Dashboard sync (plug-in BADashboard): its settings (no licence or API key until the dashboard's licence
-- server gives them), the intervals of mode M01 in minutes, the hours and minutes of mode M02,
-- and the account groups of the profit and loss (REV ... TAX) and of the cash flow (INV, FIN).
INSERT INTO syncreg (syncregid, syncregdesc) VALUES ('SYNC_LICENSEKEY', 'License key'),
    ('SYNC_EXPDATE', 'Tanggal kadaluarsa'), ('SYNC_APIKEY', 'API key'),
    ('SYNC_LASTDATE', 'Sinkronisasi terakhir');
INSERT INTO syncreg (syncregid, syncregdesc, syncregval) VALUES ('SYNC_AUTO', 'Auto sync', '0'),
    ('SYNC_MODE', 'Mode auto sync', 'M01'), ('SYNC_PERIODE', 'Periode auto sync', '120');
INSERT INTO syncinterval (intervalid, intervalname) VALUES ('30', '30 Menit'), ('60', '1 Jam'),
    ('120', '2 Jam'), ('180', '3 Jam'), ('240', '4 Jam'), ('360', '6 Jam');
INSERT INTO hourinterval (hourintervalid, hourintervalname)
SELECT lpad(h::text, 2, '0'), lpad(h::text, 2, '0') FROM generate_series(0, 23) h;
INSERT INTO minuteinterval (minuteintervalid, minuteintervalname)
SELECT lpad(m::text, 2, '0'), lpad(m::text, 2, '0') FROM generate_series(0, 45, 15) m;
INSERT INTO accgrpsync (accgrpsyncid, accgrpsyncname) VALUES ('REV', 'Pendapatan'),
    ('COGS', 'Harga Pokok Penjualan'), ('MKT', 'Biaya Pemasaran'), ('PRS', 'Biaya Personalia'),
    ('OPR', 'Biaya Operasional'), ('DEPR', 'Penyusutan dan Amortisasi'), ('INT', 'Bunga'),
    ('TAX', 'Pajak'), ('INV', 'Arus Kas Investasi'), ('FIN', 'Arus Kas Pendanaan');
