#!/usr/bin/env bash
# Starts the app as one whole on this machine: the MQTT broker (Debian's mosquitto), then, under
# Robolectric as the host, the backend and charger stand-ins and the launcher activity from
# the manifest, printing what each screen shows.  Options: RUN_SECONDS=20 (how long the app runs).
set -eu
cd "$(dirname "$0")"
if ! (exec 3<>/dev/tcp/127.0.0.1/1883) 2>/dev/null; then
  mosquitto -c stubs/mosquitto.conf -d
fi
exec mvn -q -B test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false -Dezcharge.host.seconds="${RUN_SECONDS:-20}"
