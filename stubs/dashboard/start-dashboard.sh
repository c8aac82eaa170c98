#!/usr/bin/env bash
# Starts the stand-in of plug-in BADashboard's dashboard and licence servers (stubs.dashboard.DashboardServer)
# on port 443 of this machine, for the host names the plug-in calls (dashboard.example,
# license.example). Run as root (port 443) from the project root, after `mvn -B install` (the stubs classes):
#   bash stubs/dashboard/start-dashboard.sh [STATE-FOLDER]      (default /tmp/dashboard)
# It makes, once, a self-signed certificate for both names (STATE/server.p12), puts it in the trust
# store the plug-in reads (core/plugins/BADashboard/cacerts, password changeit, see Post) and writes
# STATE/hosts mapping both names to this machine; start the main program with
#   -Djdk.net.hosts.file=STATE/hosts
# The sync data received is kept in STATE/received, one JSON file per batch.
set -euo pipefail
state=$(realpath -m "${1:-/tmp/dashboard}")
mkdir -p "$state/received" core/plugins/BADashboard
if [ ! -f "$state/server.p12" ]; then
  keytool -genkeypair -alias dashboard -keyalg RSA -keysize 2048 -validity 3650 \
    -dname CN=dashboard.example -ext SAN=dns:dashboard.example,dns:license.example \
    -keystore "$state/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit >/dev/null
  keytool -exportcert -alias dashboard -keystore "$state/server.p12" -storepass changeit \
    -file "$state/server.cer" >/dev/null
fi
rm -f core/plugins/BADashboard/cacerts
keytool -importcert -noprompt -alias dashboard -file "$state/server.cer" \
  -keystore core/plugins/BADashboard/cacerts -storetype PKCS12 -storepass changeit >/dev/null
echo "127.0.0.1 dashboard.example license.example" > "$state/hosts"
exec java -cp stubs/target/classes stubs.dashboard.DashboardServer 443 "$state/server.p12" changeit \
  "$state/received"
