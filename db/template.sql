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
    isheader boolean,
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

-- AccVar
CREATE TABLE accvar (
    accvarid varchar,
    accvardesc varchar,
    accvarno varchar,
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
    billstatus varchar,
    hostid bigint,
    srepid varchar,
    bpname varchar,
    bpphone varchar,
    dpamt numeric(19,4),
    upbillno varchar,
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

-- BPLog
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
    bpname varchar,
    contname varchar,
    srepname varchar,
    empname varchar,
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
    isdraft boolean,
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
    isdraft boolean,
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
    isdraft boolean,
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
    isdraft boolean,
    isimport boolean,
    basesubtotal numeric(19,4),
    basetaxamt numeric(19,4),
    basftaxamt numeric(19,4),
    basediscamt numeric(19,4),
    basetotal numeric(19,4),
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
    active boolean,
    _xt boolean,
    perid varchar,
    branchid varchar,
    islocked boolean,
    isdraft boolean,
    isimport boolean,
    basesubtotal numeric(19,4),
    basetaxamt numeric(19,4),
    basftaxamt numeric(19,4),
    basediscamt numeric(19,4),
    basetotal numeric(19,4),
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
    PRIMARY KEY (deodno)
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
    active boolean,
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

-- Host: the tables (hosts) of the restaurant, their status and place on the layout
CREATE TABLE host (
    hostid bigserial,
    hostcode varchar,
    hostdesc varchar,
    hostlocationid bigint,
    hoststatuscode varchar DEFAULT 'KSNG',
    hostcoordinate varchar,
    hostbound varchar,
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
    _xt boolean,
    perid varchar,
    deptid varchar,
    prjid varchar,
    islocked boolean,
    branchid varchar,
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
    _xt boolean,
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
    _xt boolean,
    tstatus varchar,
    perid varchar,
    branchid varchar,
    potype varchar,
    islocked boolean,
    isdraft boolean,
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
    qtydelivered numeric(19,4),
    qtybo numeric(19,4),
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
    iscollect boolean,
    _xt boolean,
    printdate date,
    PRIMARY KEY (possesno)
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
    isinvoiced boolean,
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
    _xt boolean,
    tstatus varchar,
    branchid varchar,
    prcvitype varchar,
    islocked boolean,
    billfrom varchar,
    shipfrom varchar,
    isdraft boolean,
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
    _xt boolean,
    tstatus varchar,
    perid varchar,
    branchid varchar,
    preqtype varchar,
    islocked boolean,
    isdraft boolean,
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
    qtyordered numeric(19,4),
    qtyreject numeric(19,4),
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
    _xt boolean,
    billfrom varchar,
    shipfrom varchar,
    perid varchar,
    branchid varchar,
    accfreight varchar,
    accpdisc varchar,
    islocked boolean,
    isdraft boolean,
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
    paidamt numeric(19,4),
    purcnote varchar,
    purcstatus varchar,
    paystatus varchar,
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
    _xt boolean,
    branchid varchar,
    duedate date,
    islocked boolean,
    isdraft boolean,
    settledate date,
    isimport boolean,
    basesubtotal numeric(19,4),
    basetaxamt numeric(19,4),
    basftaxamt numeric(19,4),
    basediscamt numeric(19,4),
    basetotal numeric(19,4),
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

-- Rent (plug-in 041)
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
    isdraft boolean,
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

-- RentD (plug-in 041)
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
    detailrow smallint,
    detailmin smallint,
    detailmax smallint,
    tbctxt varchar,
    nulldetfill boolean,
    nulldtltxt varchar,
    sendlf boolean,
    sendff boolean,
    initcodes varchar,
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
    isdraft boolean,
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
    isdraft boolean,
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

-- SaleBns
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
    PRIMARY KEY (saleno, saledno, bnsno)
);

-- SaleCRcv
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
    surcaccno varchar,
    PRIMARY KEY (saleno)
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
    isdraft boolean,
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
    qtybo numeric(19,4),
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
    isdraft boolean,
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
    isdraft boolean,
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
    isdraft boolean,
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
    ELSIF r.islogin AND NOT r.multilogin THEN
        -- SecMgrUI shows "Akun masih aktif" for 2: the user is logged in elsewhere (FrmUsrMgr's
        -- kick list lets an administrator log such a user out)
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

-- Transaction routines ----------------------------------------------------------------------
-- The save paths call spXxx_New(no) after the document rows are saved (it may be called again
-- after an edit) and spXxx_Void(no) to cancel the document. Posting keeps the stock moves of each
-- document in stockmove, so a repeated _New first takes back the moves it made before.
-- Status values: 'N' new/open, 'C' closed, 'V' void.

-- StockMove: the stock moves each document made (no class reads it; kept for the routines)
CREATE TABLE stockmove (
    reftype varchar NOT NULL,
    refno varchar NOT NULL,
    itemid varchar NOT NULL,
    whid varchar NOT NULL,
    pid varchar NOT NULL DEFAULT '',
    qty numeric(19,4) NOT NULL
);
CREATE INDEX stockmove_ref ON stockmove (reftype, refno);

-- Adds p_qty (in the stock unit; negative takes out) to the stock row of an item in a warehouse
CREATE FUNCTION fStockAdd(p_itemid varchar, p_whid varchar, p_pid varchar, p_qty numeric)
RETURNS void LANGUAGE sql AS $$
    INSERT INTO stock (itemid, whid, pid, qty, active)
    VALUES (p_itemid, p_whid, coalesce(p_pid, ''), p_qty, true)
    ON CONFLICT (itemid, whid, pid) DO UPDATE SET qty = coalesce(stock.qty, 0) + excluded.qty;
$$;

-- Takes back every stock move a document made
CREATE FUNCTION fStockUndo(p_reftype varchar, p_refno varchar)
RETURNS void LANGUAGE plpgsql AS $$
DECLARE
    r record;
BEGIN
    FOR r IN DELETE FROM stockmove WHERE reftype = p_reftype AND refno = p_refno RETURNING * LOOP
        PERFORM fStockAdd(r.itemid, r.whid, r.pid, -r.qty);
    END LOOP;
END $$;

-- Records and makes one stock move of a document (items kept out of stock are skipped)
CREATE FUNCTION fStockMove(p_reftype varchar, p_refno varchar, p_itemid varchar, p_whid varchar,
        p_pid varchar, p_qty numeric)
RETURNS void LANGUAGE plpgsql AS $$
BEGIN
    IF p_itemid IS NULL OR p_whid IS NULL OR coalesce(p_qty, 0) = 0
       OR EXISTS (SELECT 1 FROM item WHERE itemid = p_itemid AND isstock IS FALSE) THEN
        RETURN;
    END IF;
    INSERT INTO stockmove (reftype, refno, itemid, whid, pid, qty)
    VALUES (p_reftype, p_refno, p_itemid, p_whid, coalesce(p_pid, ''), p_qty);
    PERFORM fStockAdd(p_itemid, p_whid, p_pid, p_qty);
END $$;

-- Posts a document: checks that it exists and is not void, takes back its earlier stock moves,
-- moves the stock of its lines (p_sign 1 brings them in, -1 takes them out, 0 moves nothing; only
-- the lines matching p_linefilter, a condition on the line alias d) and marks a new one 'N'.
-- A line without whid takes the master's, when the master has that column (sadj has not).
-- Table and column names come from the routines below, the document number is a parameter.
CREATE FUNCTION fDocPost(p_reftype varchar, p_mtable varchar, p_dtable varchar, p_keycol varchar,
        p_key varchar, p_statuscol varchar, p_sign integer, p_linefilter varchar DEFAULT 'true')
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
            'SELECT d.itemid, coalesce(d.whid, to_jsonb(m) ->> ''whid'') AS whid, d.pid,'
            || ' coalesce(d.qtyx, d.qty * coalesce(d.conv, 1)) AS qty'
            || ' FROM %I d JOIN %I m ON m.%I = d.%I WHERE d.%I = $1 AND (%s)',
            p_dtable, p_mtable, p_keycol, p_keycol, p_keycol, p_linefilter) USING p_key LOOP
            PERFORM fStockMove(p_reftype, p_key, r.itemid, r.whid, r.pid, p_sign * r.qty);
        END LOOP;
    END IF;
    EXECUTE format('UPDATE %I SET %I = coalesce(%I, ''N'') WHERE %I = $1',
                   p_mtable, p_statuscol, p_statuscol, p_keycol) USING p_key;
    RETURN QUERY SELECT 0, ''::varchar;
END $$;

-- Voids a document: takes back its stock moves and marks it 'V'
CREATE FUNCTION fDocVoid(p_reftype varchar, p_mtable varchar, p_keycol varchar, p_key varchar,
        p_statuscol varchar)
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

-- Purchasing ---------------------------------------------------------------------------------

CREATE FUNCTION spPReq_New(p_preqno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    SELECT * FROM fDocPost('PREQ', 'preq', 'preqd', 'preqno', p_preqno, 'preqstatus', 0);
$$;
CREATE FUNCTION spPReq_Void(p_preqno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    SELECT * FROM fDocVoid('PREQ', 'preq', 'preqno', p_preqno, 'preqstatus');
$$;

CREATE FUNCTION spPO_New(p_pono varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    SELECT * FROM fDocPost('PO', 'po', 'pod', 'pono', p_pono, 'postatus', 0);
$$;
CREATE FUNCTION spPO_Void(p_pono varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    SELECT * FROM fDocVoid('PO', 'po', 'pono', p_pono, 'postatus');
$$;

-- receiving brings the goods in
CREATE FUNCTION spPRcv_New(p_prcvno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    SELECT * FROM fDocPost('PRCV', 'prcv', 'prcvd', 'prcvno', p_prcvno, 'prcvstatus', 1);
$$;
CREATE FUNCTION spPRcv_Void(p_prcvno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    SELECT * FROM fDocVoid('PRCV', 'prcv', 'prcvno', p_prcvno, 'prcvstatus');
$$;

-- a purchase brings in the lines not received before (no prcvno)
CREATE FUNCTION spPurc_New(p_purcno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    SELECT * FROM fDocPost('PURC', 'purc', 'purcd', 'purcno', p_purcno, 'purcstatus', 1,
                           'd.prcvno IS NULL');
$$;
CREATE FUNCTION spPurc_Void(p_purcno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    SELECT * FROM fDocVoid('PURC', 'purc', 'purcno', p_purcno, 'purcstatus');
$$;

-- a purchase return takes the goods out
CREATE FUNCTION spPRet_New(p_pretno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    SELECT * FROM fDocPost('PRET', 'pret', 'pretd', 'pretno', p_pretno, 'pretstatus', -1);
$$;
CREATE FUNCTION spPRet_Void(p_pretno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    SELECT * FROM fDocVoid('PRET', 'pret', 'pretno', p_pretno, 'pretstatus');
$$;

-- fLastPurcCrc(itemid, crcid): the item's line on its latest purchase in that currency (none if
-- never bought)
CREATE FUNCTION fLastPurcCrc(p_itemid varchar, p_crcid varchar)
RETURNS TABLE (purcno varchar, purcdate date, purcunit varchar, purcprice numeric,
        purcdiscexp varchar, purcdiscamt numeric, purctaxid varchar, purctaxamt numeric)
LANGUAGE sql STABLE AS $$
    SELECT p.purcno, p.purcdate, d.unit, d.listprice, d.discexp, d.discamt, d.taxid, d.taxamt
      FROM purcd d JOIN purc p ON p.purcno = d.purcno
     WHERE d.itemid = p_itemid AND p.crcid = p_crcid AND p.purcstatus IS DISTINCT FROM 'V'
     ORDER BY p.purcdate DESC, p.purcno DESC, d.purcdno DESC
     LIMIT 1;
$$;

-- Sales --------------------------------------------------------------------------------------

CREATE FUNCTION spSO_New(p_sono varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    SELECT * FROM fDocPost('SO', 'so', 'sod', 'sono', p_sono, 'sostatus', 0);
$$;
CREATE FUNCTION spSO_Void(p_sono varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    SELECT * FROM fDocVoid('SO', 'so', 'sono', p_sono, 'sostatus');
$$;

-- the touch POS's order on a bill (spSO_New with billno, genwo): the order joins the bill
-- (billso), a checked-in bill and its DINE host turn ORDER; genwo (kitchen work order) not kept
CREATE FUNCTION spSO_New(p_sono varchar, p_billno varchar, p_genwo boolean)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    IF p_billno IS NOT NULL THEN
        INSERT INTO billso (billno, sono) VALUES (p_billno, p_sono) ON CONFLICT DO NOTHING;
        UPDATE bill SET billstatus = 'ORDER' WHERE billno = p_billno AND billstatus = 'CHECKIN';
        UPDATE host SET hoststatuscode = 'ORDER'
         WHERE hostid = (SELECT hostid FROM bill WHERE billno = p_billno) AND hoststatuscode = 'DINE';
    END IF;
    RETURN QUERY SELECT * FROM spSO_New(p_sono);
END $$;

CREATE FUNCTION spDeO_New(p_deono varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    SELECT * FROM fDocPost('DEO', 'deo', 'deod', 'deono', p_deono, 'deostatus', 0);
$$;
CREATE FUNCTION spDeO_Void(p_deono varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    SELECT * FROM fDocVoid('DEO', 'deo', 'deono', p_deono, 'deostatus');
$$;

-- a delivery takes the goods out
CREATE FUNCTION spDeli_New(p_delino varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    SELECT * FROM fDocPost('DELI', 'deli', 'delid', 'delino', p_delino, 'delistatus', -1);
$$;
CREATE FUNCTION spDeli_Void(p_delino varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    SELECT * FROM fDocVoid('DELI', 'deli', 'delino', p_delino, 'delistatus');
$$;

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

-- a sale (and a point-of-sale sale) takes out the lines not delivered before (no delino)
CREATE FUNCTION spSale_New(p_saleno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    SELECT * FROM fDocPost('SALE', 'sale', 'saled', 'saleno', p_saleno, 'salestatus', -1,
                           'd.delino IS NULL');
$$;
CREATE FUNCTION spSale_New_POS(p_saleno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    SELECT * FROM spSale_New(p_saleno);
$$;
CREATE FUNCTION spSale_Void(p_saleno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    SELECT * FROM fDocVoid('SALE', 'sale', 'saleno', p_saleno, 'salestatus');
$$;

-- the points of a sale (poin/poind rows) are the customer's balance as they are saved
CREATE FUNCTION spPoin_New(p_poinno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    SELECT 0, ''::varchar;
$$;
-- a voided sale takes its points back
CREATE FUNCTION spPoin_VoidFromSale(p_poinno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    DELETE FROM poind WHERE poinno = p_poinno;
    DELETE FROM poin WHERE poinno = p_poinno;
    SELECT 0, ''::varchar;
$$;
-- with plug-in 043 a sale is voided through spSale_VoidPoin: the sale's void, and its points go
CREATE FUNCTION spSale_VoidPoin(p_saleno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    DELETE FROM poind WHERE poinno IN (SELECT poinno FROM poin WHERE reftype = 'SALE' AND refno = p_saleno);
    DELETE FROM poin WHERE reftype = 'SALE' AND refno = p_saleno;
    SELECT * FROM spSale_Void(p_saleno);
$$;

-- a sales return brings the goods back
CREATE FUNCTION spSRet_New(p_sretno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    SELECT * FROM fDocPost('SRET', 'sret', 'sretd', 'sretno', p_sretno, 'sretstatus', 1);
$$;
CREATE FUNCTION spSRet_Void(p_sretno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    SELECT * FROM fDocVoid('SRET', 'sret', 'sretno', p_sretno, 'sretstatus');
$$;

-- a rental (plug-in 041): status only
CREATE FUNCTION spRent_new(p_rentno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    SELECT * FROM fDocPost('RENT', 'rent', 'rentd', 'rentno', p_rentno, 'rentstatus', 0);
$$;
CREATE FUNCTION spRent_Void(p_rentno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    SELECT * FROM fDocVoid('RENT', 'rent', 'rentno', p_rentno, 'rentstatus');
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

-- a bill opened on an empty host (check in) seats the guests there: the host turns DINE
CREATE FUNCTION fBill_HostDine() RETURNS trigger LANGUAGE plpgsql AS $$
BEGIN
    UPDATE host SET hoststatuscode = 'DINE' WHERE hostid = NEW.hostid AND hoststatuscode = 'KSNG';
    RETURN NEW;
END $$;
CREATE TRIGGER bill_hostdine AFTER INSERT ON bill FOR EACH ROW EXECUTE FUNCTION fBill_HostDine();

-- Stock --------------------------------------------------------------------------------------

-- stock adjustment: the line quantities are added as they are (negative takes out)
CREATE FUNCTION spsadj_new(p_sadjno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    SELECT * FROM fDocPost('SADJ', 'sadj', 'sadjd', 'sadjno', p_sadjno, 'sadjstatus', 1);
$$;
CREATE FUNCTION spsadj_void(p_sadjno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    SELECT * FROM fDocVoid('SADJ', 'sadj', 'sadjno', p_sadjno, 'sadjstatus');
$$;

-- stock transfer: the lines leave whid1 and arrive in whid2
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
        PERFORM fStockMove('STTR', p_sttrno, r.itemid, r.whid2, r.pid, r.qty);
    END LOOP;
    RETURN QUERY SELECT 0, ''::varchar;
END $$;
CREATE FUNCTION spsttr_void(p_sttrno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    SELECT * FROM fDocVoid('STTR', 'sttr', 'sttrno', p_sttrno, 'sttrstatus');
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
    SELECT * FROM fDocVoid('STOCKA', 'stocka', 'stockano', p_stockano, 'stockastatus');
$$;

-- Cash ---------------------------------------------------------------------------------------

-- Sets paidamt and paystatus ('F' paid in full, 'P' part paid, 'N' not paid) of the sales a
-- receipt pays, from the receipt lines (spaid) of receipts not void
CREATE FUNCTION fSalePaidUpdate(p_rcvno varchar)
RETURNS void LANGUAGE sql AS $$
    UPDATE sale s SET paidamt = p.amt,
           paystatus = CASE WHEN p.amt >= coalesce(s.total, 0) THEN 'F'
                            WHEN p.amt > 0 THEN 'P' ELSE 'N' END
      FROM (SELECT d.refno, coalesce(sum(coalesce(d.spaidamt, 0) + coalesce(d.spaiddiscamt, 0))
                   FILTER (WHERE r.rcvstatus IS DISTINCT FROM 'V'), 0) AS amt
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
                   FILTER (WHERE y.paystatus IS DISTINCT FROM 'V'), 0) AS amt
              FROM ppaid d JOIN pay y ON y.payno = d.payno
             WHERE d.refno IN (SELECT refno FROM ppaid WHERE payno = p_payno)
             GROUP BY d.refno) p
     WHERE u.purcno = p.refno;
$$;

-- receipt from customers (lines in spaid name the sales they pay)
CREATE FUNCTION spRcv_New(p_rcvno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    IF NOT EXISTS (SELECT 1 FROM rcv WHERE rcvno = p_rcvno AND rcvstatus IS DISTINCT FROM 'V') THEN
        RETURN QUERY SELECT 1, ('Penerimaan ' || p_rcvno || ' tidak ditemukan atau void')::varchar;
        RETURN;
    END IF;
    UPDATE rcv SET rcvstatus = coalesce(rcvstatus, 'N') WHERE rcvno = p_rcvno;
    PERFORM fSalePaidUpdate(p_rcvno);
    RETURN QUERY SELECT 0, ''::varchar;
END $$;
CREATE FUNCTION spRcv_Void(p_rcvno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    RETURN QUERY SELECT * FROM fDocVoid('RCV', 'rcv', 'rcvno', p_rcvno, 'rcvstatus');
    PERFORM fSalePaidUpdate(p_rcvno);
END $$;

-- payment to vendors (lines in ppaid name the purchases they pay)
CREATE FUNCTION spPay_New(p_payno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    IF NOT EXISTS (SELECT 1 FROM pay WHERE payno = p_payno AND paystatus IS DISTINCT FROM 'V') THEN
        RETURN QUERY SELECT 1, ('Pembayaran ' || p_payno || ' tidak ditemukan atau void')::varchar;
        RETURN;
    END IF;
    UPDATE pay SET paystatus = coalesce(paystatus, 'N') WHERE payno = p_payno;
    PERFORM fPurcPaidUpdate(p_payno);
    RETURN QUERY SELECT 0, ''::varchar;
END $$;
CREATE FUNCTION spPay_Void(p_payno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE plpgsql AS $$
BEGIN
    RETURN QUERY SELECT * FROM fDocVoid('PAY', 'pay', 'payno', p_payno, 'paystatus');
    PERFORM fPurcPaidUpdate(p_payno);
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

-- cash in/out (casha) and cash adjustment (cadj): status only
CREATE FUNCTION spCasha_New_NoIns(p_cashano varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    SELECT * FROM fDocPost('CASHA', 'casha', 'casha', 'cashano', p_cashano, 'cashastatus', 0);
$$;
CREATE FUNCTION spCashA_Void(p_cashano varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    SELECT * FROM fDocVoid('CASHA', 'casha', 'cashano', p_cashano, 'cashastatus');
$$;
-- Warehouses a user may use (all of them when no user is given); a WhPrv row of one of the
-- user's groups with acsenable false hides that warehouse.
CREATE FUNCTION fWhList(p_usrid varchar) RETURNS SETOF wh LANGUAGE sql STABLE AS $$
    SELECT w.* FROM wh w
    WHERE p_usrid IS NULL OR NOT EXISTS (
        SELECT 1 FROM whprv p JOIN usrgrp g ON g.grpid = p.grpid
        WHERE p.whid = w.whid AND g.usrid = p_usrid AND p.acsenable = false);
$$;
-- The discount expression of the newest active price promotion (PPrc) that covers a sale on a
-- date: its partner rule (tbptype ALL, BPID = the customer, BPGRP = the customer's group) and, for
-- an item line, its item rule (titemtype ITEM = the item in that unit from the promotion's qty on,
-- BRAND or GROUP = the item's brand or group); with no item, the promotions on the whole invoice
-- (any other titemtype) whose minimum amount the total reaches.
CREATE FUNCTION fPrcPromo(p_itemid varchar, p_qty numeric, p_unit varchar, p_date date,
        p_bpid varchar, p_total numeric, p_bpgrpid varchar)
RETURNS TABLE (discexp varchar) LANGUAGE sql STABLE AS $$
    SELECT p.disc1exp FROM pprc p LEFT JOIN item i ON i.itemid = p_itemid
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

CREATE FUNCTION spcadj_new(p_cadjno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    SELECT * FROM fDocPost('CADJ', 'cadj', 'cadj', 'cadjno', p_cadjno, 'cadjstatus', 0);
$$;
CREATE FUNCTION spcadj_void(p_cadjno varchar)
RETURNS TABLE (errno integer, errmsg varchar) LANGUAGE sql AS $$
    SELECT * FROM fDocVoid('CADJ', 'cadj', 'cadjno', p_cadjno, 'cadjstatus');
$$;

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
-- Price level "0", the base price that the code sets and filters on (prclvlid '0').
INSERT INTO prclvl (prclvlid, prclvldesc) VALUES ('0', 'Harga Umum');
-- The order modes the touch POS shows as buttons (HostScreen reads RESTO_ENB and has no default).
INSERT INTO reg (regid, regdesc, regval)
VALUES ('RESTO_ENB', 'Resto modes', 'DINEIN,DELIVERY,TAKEAWAY,RESERVATION,CASHNCARRY');
-- The password rule FrmUsrMgr applies to a new password (it reads the key without a default):
-- LOW, MEDIUM or STRONG (PassSecLevel).
INSERT INTO reg (regid, regdesc, regval)
VALUES ('PASS_SEC_LEVEL', 'Tingkat keamanan password (LOW, MEDIUM, STRONG)', 'LOW');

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
-- A new group's rights (FrmUsrMgr's generate and copy take objacl's acsenable) start disabled; the
-- administrator ticks what the group may do.
INSERT INTO objacl (objid, acstype, acsenable)
SELECT o.objid, a.acstype, false FROM obj o CROSS JOIN unnest(ARRAY['NEW', 'ENB', 'OPN', 'UPD', 'DEL',
    'PRN', 'VOI', 'CHK', 'APR', 'UNLOCK', 'TAXINC', 'PRC', 'LASTPRICE', 'HPP', 'SHOWCOST',
    'PRICE_EDIT', 'ITEMDESC_EDIT', 'CLOSE', 'REOPN', 'DRAFT', 'COST']) AS a(acstype);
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
