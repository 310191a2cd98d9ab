#!/usr/bin/env bash
# Starts the servers that the tests and the start use, on this machine (each unless it runs already):
# mosquitto (MQTT) on 127.0.0.1:1883.
set -euo pipefail
up() { (echo > "/dev/tcp/127.0.0.1/$1") 2>/dev/null; }
wait_for() { for _ in $(seq 50); do up "$1" && return 0; sleep 0.2; done; echo "no server on port $1" >&2; return 1; }
if ! up 1883; then
  printf 'listener 1883 127.0.0.1\nallow_anonymous true\n' > /tmp/mosquitto-ybyuser.conf
  mosquitto -c /tmp/mosquitto-ybyuser.conf -d
  wait_for 1883
fi
