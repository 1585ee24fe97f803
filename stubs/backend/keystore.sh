#!/usr/bin/env bash
# Stands in for the certificates of the school and POS servers of the Wasomi POS app: makes the
# stub server's HTTPS key pair (server.p12) and a truststore holding its certificate
# (truststore.p12), both PKCS12 with password "changeit", in the given directory (default
# target/stub). An existing server.p12 is kept; the truststore is remade from it when missing.
set -euo pipefail
out="${1:-target/stub}"
pass=changeit
mkdir -p "$out"
# The hosts the app's code names (stubs/hosts); the https ones must be here, the rest do no harm.
hosts="orders-host.example orders.example pos-backend.example pos.vendor.example school-api.example
school.vendor.example stock.shopserver.example api.shopserver.example portal.example pos-api.example
pos.example school-portal.example school.example schoolapi.example localhost"
san=""
for h in $hosts; do san="${san}dns:${h},"; done
san="${san}ip:127.0.0.1"
if [ ! -f "$out/server.p12" ]; then
  rm -f "$out/truststore.p12" "$out/server.crt"
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -storetype PKCS12 -validity 3650 \
    -keystore "$out/server.p12" -storepass "$pass" -keypass "$pass" \
    -dname "CN=Wasomi stub server, O=Wasomi POS stub" -ext "SAN=$san" >/dev/null
fi
if [ ! -f "$out/truststore.p12" ]; then
  keytool -exportcert -alias stub -rfc -keystore "$out/server.p12" -storetype PKCS12 -storepass "$pass" \
    -file "$out/server.crt" >/dev/null
  keytool -importcert -noprompt -alias stub -file "$out/server.crt" -keystore "$out/truststore.p12" \
    -storetype PKCS12 -storepass "$pass" >/dev/null
fi
echo "stub keystore: $out/server.p12, truststore: $out/truststore.p12"
