-- Stand-in for the database's dictionary: users, grants, installed options and the Oracle Text
-- tables of the database stand-in (oracle.jdbc.driver.OracleDriver). Run at every logon.
create schema if not exists SYS;
create schema if not exists CTXSYS;
create table if not exists SYS.USER$ (NAME varchar(128) primary key, PASSWORD varchar(64));
create table if not exists SYS.GRANTS$ (GRANTEE varchar(128), PRIVILEGE varchar(256));
create or replace view SYS.DBA_USERS as select NAME USERNAME,
    case when PASSWORD is null then 'LOCKED' else 'OPEN' end ACCOUNT_STATUS from SYS.USER$;
create table if not exists SYS.V$OPTION (PARAMETER varchar(64) primary key, VALUE varchar(64));
merge into SYS.V$OPTION key (PARAMETER) values ('Partitioning', 'FALSE');
merge into SYS.V$OPTION key (PARAMETER) values ('Oracle Text', 'TRUE');
merge into SYS.USER$ key (NAME) values ('CTXSYS', null);
create table if not exists CTXSYS.CTX_OBJECT_ATTRIBUTE_LOV (OAL_CLASS varchar(30),
    OAL_OBJECT varchar(30), OAL_ATTRIBUTE varchar(30), OAL_LABEL varchar(30),
    primary key (OAL_CLASS, OAL_OBJECT, OAL_ATTRIBUTE, OAL_LABEL));
merge into CTXSYS.CTX_OBJECT_ATTRIBUTE_LOV values ('LEXER', 'BASIC_LEXER', 'INDEX_THEMES', 'NO');
create table if not exists CTXSYS.CTX_PREFERENCES (PRE_OWNER varchar(128), PRE_NAME varchar(128),
    PRE_CLASS varchar(30), PRE_OBJECT varchar(30), primary key (PRE_OWNER, PRE_NAME));
create table if not exists CTXSYS.CTX_PREFERENCE_VALUES (PRV_OWNER varchar(128),
    PRV_PREFERENCE varchar(128), PRV_ATTRIBUTE varchar(30), PRV_VALUE varchar(500),
    primary key (PRV_OWNER, PRV_PREFERENCE, PRV_ATTRIBUTE));
create table if not exists CTXSYS.CTX_INDEXES (IDX_OWNER varchar(128), IDX_NAME varchar(128),
    IDX_TABLE varchar(128), IDX_TEXT_NAME varchar(128), IDX_LEXER varchar(128),
    primary key (IDX_OWNER, IDX_NAME))
