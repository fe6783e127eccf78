#!/bin/sh
# The start: builds the applet jar, signs it with a throw-away key, starts the stand-in server on 127.0.0.1:PORT
# serving stubs/www (and /imaster.jnlp, /imaster.jar), and runs the applet in javaws (icedtea-netx).
# Usage: ./start.sh [port]   (default 8080; under xvfb-run when DISPLAY is unset)
set -e
cd "$(dirname "$0")"
PORT=${1:-8080}
TMP=$(mktemp -d)
trap 'kill $SERVER 2>/dev/null; rm -rf "$TMP"' EXIT
trap 'exit 1' INT TERM
mvn -B -q package -Dmaven.test.skip=true
cp target/imaster-*.jar "$TMP/imaster.jar"
keytool -genkeypair -keystore "$TMP/keys" -storepass imaster -keypass imaster -alias imaster -dname CN=IMaster -keyalg RSA -validity 1
jarsigner -keystore "$TMP/keys" -storepass imaster "$TMP/imaster.jar" imaster
javac -d "$TMP" stubs/StandInServer.java
java -cp "$TMP" StandInServer "$PORT" stubs/www "$TMP/imaster.jar" &
SERVER=$!
until curl -s -o /dev/null "http://127.0.0.1:$PORT/imaster.jnlp"; do kill -0 $SERVER; sleep 0.2; done
if [ -n "$DISPLAY" ]; then X=""; else X="xvfb-run -a"; fi
$X javaws -Xnofork -Xtrustall "http://127.0.0.1:$PORT/imaster.jnlp"
