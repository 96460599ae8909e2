#!/bin/bash
# DB2（CISFEDB）和 Putdb2ToOracle 目标库 Oracle 的替身：本机 127.0.0.1:9001 上的 HSQLDB 服务，
# 两个内存库 cisfedb（DB2 语法）和 oracle（Oracle 语法）。启动后载入 stubs/db2.sql、stubs/oracle.sql
# 和 src/main/resources/cisfedb.sql。前台运行，Ctrl-C 停止（内存库，停止后数据不保留）。
cd "$(dirname "$0")/.."
CP="target/classes:target/lib/*"
java -cp "$CP" org.hsqldb.server.Server --address 127.0.0.1 --port 9001 \
	--database.0 mem:cisfedb --dbname.0 cisfedb --database.1 mem:oracle --dbname.1 oracle \
	> >(tee target/hsqldb.log) 2>&1 &
PID=$!
trap 'kill $PID' INT TERM
until grep -q "is online" target/hsqldb.log 2>/dev/null; do sleep 0.5; done
for DB in cisfedb:db2 oracle:oracle; do
	java -cp "$CP" org.hsqldb.cmdline.SqlTool --inlineRc="url=jdbc:hsqldb:hsql://127.0.0.1:9001/${DB%%:*},user=SA,password=" \
		"stubs/${DB##*:}.sql" src/main/resources/cisfedb.sql || { kill $PID; exit 1; }
done
echo "DB2/Oracle 替身已就绪：jdbc:hsqldb:hsql://127.0.0.1:9001/cisfedb、.../oracle"
wait $PID
