#!/usr/bin/env bash
# Starts the app from its launcher under Robolectric, with the stand-in IM server (HTTP 127.0.0.1:18089)
# and its MQTT broker (127.0.0.1:18883) in the same JVM. Reads commands on standard input (AppStart).
#   ./start.sh              interactive (one command a line; the app's log and stack traces go to target/start.log)
#   ./start.sh < session.txt
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -B test-compile
mvn -q -B dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/start-cp.txt >/dev/null
test -f target/test-classes/com/android/tools/test_config.properties \
  || { echo "target/test-classes/com/android/tools/test_config.properties is missing (the pom writes it)" >&2; exit 1; }
exec java --add-opens=java.base/java.io=ALL-UNNAMED -Drobolectric.usePreinstrumentedJars=false -Dmaven.repo.local="$HOME/.m2/repository" \
  -Dydk.config.override='{"httpBaseUrl":"http://127.0.0.1:18089/gateway","webBaseUrl":"http://127.0.0.1:18089/web","mqtt.addr":"127.0.0.1:18883"}' \
  -Dstart=1 -cp "target/test-classes:target/classes:$(cat target/start-cp.txt)" \
  org.junit.runner.JUnitCore com.bravavel.start.AppStart 2>target/start.log
