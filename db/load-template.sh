#!/usr/bin/env bash
# Starts the local PostgreSQL cluster, makes the roles the start pane uses and (re)loads the
# company database template from db/template.sql (see db/README.md).
set -euo pipefail
cd "$(dirname "$0")"
ver=$(ls /usr/lib/postgresql | sort -n | tail -1)
pg_lsclusters -h | grep -q "^$ver main" || pg_createcluster "$ver" main >/dev/null
pg_ctlcluster "$ver" main start 2>/dev/null || true
psql_su() { su postgres -c "psql -q -v ON_ERROR_STOP=1 $*"; }
psql_su "-tc \"SELECT 1 FROM pg_roles WHERE rolname='dbuser'\"" | grep -q 1 ||
  psql_su "-c \"CREATE ROLE dbuser LOGIN CREATEDB PASSWORD '<password>'\""
psql_su "-tc \"SELECT 1 FROM pg_roles WHERE rolname='bits'\"" | grep -q 1 || psql_su "-c 'CREATE ROLE bits LOGIN'"
psql_su "-c \"ALTER ROLE postgres PASSWORD 'DB_PASSWORD'\""
# company databases that earlier test runs made from the template
for db in $(psql_su "-tAc \"SELECT datname FROM pg_database WHERE datname LIKE 'test\\_%'\""); do
  su postgres -c "dropdb $db"
done
su postgres -c "dropdb --if-exists beemfg_template && createdb -O dbuser beemfg_template"
PGPASSWORD='<password>' psql -q -v ON_ERROR_STOP=1 -h localhost -U dbuser -d beemfg_template -f template.sql >/dev/null
