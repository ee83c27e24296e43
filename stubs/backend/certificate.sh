#!/usr/bin/env bash
# Makes the backend stand-in's self-signed certificate for the app's host names (target/backend.p12)
# and a trust store holding it (target/backend-trust.p12) for the JVM that runs the app.
set -euo pipefail
cd "$(dirname "$0")/../.."
[ -f target/backend-trust.p12 ] && exit 0
mkdir -p target
san=$(tr ' ' '\n' < stubs/backend/hosts | grep -v '^127' | sed 's/^/dns:/' | paste -sd, -)
keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 -dname CN=backend \
  -ext "SAN=$san" -keystore target/backend.p12 -storetype PKCS12 -storepass changeit
keytool -exportcert -alias backend -keystore target/backend.p12 -storepass changeit -file target/backend.crt
keytool -importcert -noprompt -alias backend -file target/backend.crt -keystore target/backend-trust.p12 \
  -storetype PKCS12 -storepass changeit
