#!/usr/bin/env bash
# Starts the servers that the tests and the start use, on this machine (each unless it runs already):
# mosquitto (MQTT) on 127.0.0.1:1883 and prosody (XMPP) on 127.0.0.1:5222.
set -euo pipefail
up() { (echo > "/dev/tcp/127.0.0.1/$1") 2>/dev/null; }
wait_for() { for _ in $(seq 50); do up "$1" && return 0; sleep 0.2; done; echo "no server on port $1" >&2; return 1; }
if ! up 1883; then
  printf 'listener 1883 127.0.0.1\nallow_anonymous true\n' > /tmp/mosquitto-ybyuser.conf
  mosquitto -c /tmp/mosquitto-ybyuser.conf -d
  wait_for 1883
fi
# prosody (XMPP) on 127.0.0.1:5222, host localhost, rooms on muc.localhost, with the test accounts.
cfg=stubs/prosody/prosody.cfg.lua
if ! up 5222; then
  mkdir -p /tmp/prosody-callcenter
  nohup prosody --config "$cfg" > /tmp/prosody-callcenter/prosody.log 2>&1 &
  wait_for 5222
fi
for u in ccuser1 ccuser2; do prosodyctl --config "$cfg" register "$u" localhost cc123456 >/dev/null; done
# the IM accounts of the stand-in server's users (seed.txt: txCode user<id>@localhost, txPwd sig-user<id>)
for i in $(seq 1 20); do prosodyctl --config "$cfg" register "user$i" localhost "sig-user$i" >/dev/null; done
# the doctor's account that the queue test signs in as
prosodyctl --config "$cfg" register doc1 localhost sig-doc1 >/dev/null
