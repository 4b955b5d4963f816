#!/usr/bin/env bash
# Prepares the Android parts Maven can't: the AARs'
# classes on the class path, R.java and the resource apk from Debian's aapt, and the bundled assets.
set -euo pipefail
shopt -s nullglob
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$T/classes" "$T/generated-sources/r" "$T/assets"

res_args=(-S src/main/res)
packages=(com.solnero.goodexperts android.support.v4)
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$T/classes" -x 'META-INF/*'
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done

# The bundled database, built from its SQL scripts (one per table group, run in name order).
rm -f "$T/assets/goodname.db"
sql=(src/main/db/*.sql)
[ ${#sql[@]} -gt 0 ] && 
python3 -c 'import sqlite3,sys
c=sqlite3.connect(sys.argv[1])
for f in sorted(sys.argv[2:]): c.executescript(open(f,encoding="utf-8").read())
c.commit()' "$T/assets/goodname.db" src/main/db/*.sql

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml "${res_args[@]}" \
  --auto-add-overlay -I "$FRAMEWORK" --extra-packages "$extra" -A "$T/assets" -F "$T/resources.ap_"

# A test certificate for the https host the stub server answers for, and the trust store the
# JVM is pointed at.
if [ ! -f "$T/stub-keystore.p12" ]; then
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=api.service.example \
    -ext SAN=dns:api.service.example,dns:localhost -storetype PKCS12 -keystore "$T/stub-keystore.p12" \
    -storepass changeit -keypass changeit >/dev/null 2>&1
  keytool -exportcert -alias stub -keystore "$T/stub-keystore.p12" -storepass changeit -file "$T/stub.cer" >/dev/null 2>&1
  keytool -importcert -noprompt -alias stub -file "$T/stub.cer" -storetype PKCS12 -keystore "$T/stub-trust.p12" \
    -storepass changeit >/dev/null 2>&1
fi
