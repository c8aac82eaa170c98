#!/usr/bin/env bash
# Starts the stand-in of the recap upload server (stubs.ftps.FtpsServer, Apache FtpServer with
# explicit TLS) on this machine. Run from the project root, after `mvn -B install`:
#   bash stubs/ftps/start-ftps.sh [STATE-FOLDER] [PORT]      (default /tmp/ftps, port 2121)
# It makes, once, a self-signed certificate (STATE/server.p12) and the user's home STATE/home with
# the folder upload; user recap, password recap. The files received land in STATE/home/upload.
set -euo pipefail
state=$(realpath -m "${1:-/tmp/ftps}")
mkdir -p "$state/home/upload"
[ -f "$state/server.p12" ] || keytool -genkeypair -alias ftps -keyalg RSA -keysize 2048 \
  -validity 3650 -dname CN=localhost -keystore "$state/server.p12" -storetype PKCS12 \
  -storepass changeit -keypass changeit >/dev/null
(cd stubs && mvn -o -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt >/dev/null)
exec java -cp "stubs/target/classes:$(cat stubs/target/cp.txt)" stubs.ftps.FtpsServer "${2:-2121}" \
  "$state/server.p12" changeit recap recap "$state/home"
