-- Oracle 的替身：Putdb2ToOracle 的目标库本机没有 Oracle，用同一 HSQLDB 服务的第二个库代替。
-- 打开 Oracle 语法，然后载入同一份 src/main/resources/cisfedb.sql。
SET DATABASE SQL SYNTAX ORA TRUE;
SET DATABASE TRANSACTION CONTROL MVCC;
