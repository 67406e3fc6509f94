#!/bin/sh
# Prepares the eduplat database on this machine: installs MariaDB from Debian's packages if it is
# missing, starts it if it is down, then recreates the databases (eduplat and eduplat_central) and
# loads db/sql/*.sql into each, in order.
# Settings: DB_HOST (127.0.0.1), DB_USER (root), DB_NAME (eduplat). Existing data is dropped.
set -e
cd "$(dirname "$0")"
DB_HOST=${DB_HOST:-127.0.0.1}
DB_USER=${DB_USER:-root}
DB_NAME=${DB_NAME:-eduplat}

if ! command -v mariadb >/dev/null 2>&1; then
  apt-get update && DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi
if ! mariadb -h"$DB_HOST" -u"$DB_USER" -e 'SELECT 1' >/dev/null 2>&1; then
  mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld 2>/dev/null || true
  start-stop-daemon --start --oknodo --background --exec /usr/sbin/mariadbd
  for i in $(seq 1 30); do
    mariadb -h"$DB_HOST" -u"$DB_USER" -e 'SELECT 1' >/dev/null 2>&1 && break
    sleep 1
  done
fi

# the web app's database, and the central node that the SQL replication (rad/transport) sends to
for db in "$DB_NAME" "${DB_NAME}_central"; do
  mariadb -h"$DB_HOST" -u"$DB_USER" -e "DROP DATABASE IF EXISTS $db; CREATE DATABASE $db DEFAULT CHARACTER SET utf8mb4"
  for f in sql/*.sql; do
    mariadb -h"$DB_HOST" -u"$DB_USER" --default-character-set=utf8mb4 "$db" < "$f"
  done
  echo "database $db ready"
done
