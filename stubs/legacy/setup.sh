#!/bin/sh
# Stand-in for the two legacy SQL Server databases, Law and LawTiku, that the data migration
# (rad/util/migrate, LawEdu) reads. SQL Server cannot be had here, so a second MariaDB server plays
# its part on 127.0.0.1:3307: case-insensitive table names and the MSSQL sql_mode (T-SQL bracket
# quoting), as the SQL Server it replaces, and no password. This script starts it if it is down and
# recreates both databases from law.sql and lawtiku.sql. Needs the MariaDB that db/setup.sh installs.
set -e
cd "$(dirname "$0")"
PORT=${LEGACY_PORT:-3307}
DATA=${LEGACY_DATA:-/tmp/eduplat-legacy}
SQL="mariadb -h127.0.0.1 -P$PORT -uroot --default-character-set=utf8mb4"

if ! $SQL -e 'SELECT 1' >/dev/null 2>&1; then
  if [ ! -d "$DATA/mysql" ]; then
    mkdir -p "$DATA"
    chown mysql:mysql "$DATA" 2>/dev/null || true
    mariadb-install-db --user=mysql --datadir="$DATA" >/dev/null
  fi
  nohup /usr/sbin/mariadbd --user=mysql --datadir="$DATA" --port="$PORT" --bind-address=127.0.0.1 \
    --socket="$DATA.sock" --pid-file="$DATA.pid" --lower-case-table-names=1 --sql-mode=MSSQL \
    --character-set-server=utf8mb4 --skip-grant-tables --skip-log-bin > "$DATA.log" 2>&1 &
  for i in $(seq 1 30); do
    $SQL -e 'SELECT 1' >/dev/null 2>&1 && break
    sleep 1
  done
fi

for db in Law LawTiku; do
  $SQL -e "DROP DATABASE IF EXISTS $db; CREATE DATABASE $db DEFAULT CHARACTER SET utf8mb4"
done
$SQL Law < law.sql
$SQL LawTiku < lawtiku.sql
echo "legacy stand-in ready on 127.0.0.1:$PORT"
