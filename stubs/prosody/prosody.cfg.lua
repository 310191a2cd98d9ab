-- Debian's prosody for the callcenter part's XMPP (stands in for the app's own IM server):
-- plain TCP on 127.0.0.1:5222, host "localhost", rooms on "muc.localhost".
--   prosody --config stubs/prosody/prosody.cfg.lua &
--   prosodyctl --config stubs/prosody/prosody.cfg.lua register USER localhost PASSWORD
run_as_root = true
prosody_user = "root"
pidfile = "/tmp/prosody-callcenter/prosody.pid"
data_path = "/tmp/prosody-callcenter"
certificates = "/etc/prosody/certs"
log = { info = "*console" }
interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
s2s_ports = { }
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_hashed"
storage = "internal"
modules_enabled = { "roster", "saslauth", "disco", "ping", "presence", "posix" }
modules_disabled = { "s2s", "tls" }

VirtualHost "localhost"

Component "muc.localhost" "muc"
    restrict_room_creation = false
