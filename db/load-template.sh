#!/usr/bin/env bash
# Starts the local PostgreSQL cluster, makes the roles the start pane uses and (re)loads the
# company database template from db/template.sql and the data generator's sample database
# bee_template (see db/README.md).
set -euo pipefail
cd "$(dirname "$0")"
ver=$(ls /usr/lib/postgresql | sort -n | tail -1)
pg_lsclusters -h | grep -q "^$ver main" || pg_createcluster "$ver" main >/dev/null
pg_ctlcluster "$ver" main start 2>/dev/null || true
psql_su() { su postgres -c "psql -q -v ON_ERROR_STOP=1 $*"; }
psql_su "-tc \"SELECT 1 FROM pg_roles WHERE rolname='dbuser'\"" | grep -q 1 ||
  psql_su "-c \"CREATE ROLE dbuser LOGIN CREATEDB PASSWORD '<password>'\""
psql_su "-tc \"SELECT 1 FROM pg_roles WHERE rolname='bits'\"" | grep -q 1 || psql_su "-c 'CREATE ROLE bits LOGIN'"
# the data generator (start pane "Sample DB") logs in as bits with a password of its own: bits
# comes in from this machine without one, makes databases and works in dbuser's template and tables
psql_su "-c 'ALTER ROLE bits CREATEDB'"
psql_su "-tc \"SELECT 1 FROM pg_auth_members WHERE member='bits'::regrole AND roleid='dbuser'::regrole\"" | grep -q 1 ||
  psql_su "-c 'GRANT dbuser TO bits'"
hba=$(psql_su "-tAc 'SHOW hba_file'")
grep -q '^host all bits ' "$hba" || {
  sed -i '0,/^\(local\|host\)\b/s//host all bits 127.0.0.1\/32 trust\nhost all bits ::1\/128 trust\n&/' "$hba"
  psql_su "-c 'SELECT pg_reload_conf()'" >/dev/null
}
psql_su "-c \"ALTER ROLE postgres PASSWORD 'DB_PASSWORD'\""
# company databases that earlier test runs made from the template
for db in $(psql_su "-tAc \"SELECT datname FROM pg_database WHERE datname LIKE 'test\\_%'\""); do
  su postgres -c "dropdb $db"
done
su postgres -c "dropdb --if-exists beemfg_template && createdb -O dbuser beemfg_template"
PGPASSWORD='<password>' psql -q -v ON_ERROR_STOP=1 -h localhost -U dbuser -d beemfg_template -f template.sql >/dev/null
# the data generator's sample database: the template with sample masters per business type
su postgres -c "dropdb --if-exists bee_template && createdb -O dbuser -T beemfg_template bee_template"
PGPASSWORD='<password>' psql -q -v ON_ERROR_STOP=1 -h localhost -U dbuser -d bee_template -f bee_template.sql >/dev/null
