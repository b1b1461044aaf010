-- Stand-in for the center's XMPP server: Debian's prosody serving the local domain zalsato.local on
-- 127.0.0.1:5222, with in-band registration and plain authentication without TLS. Started by ../servers.sh.

-- Data, log and pid file live in the run folder servers.sh passes (a temp folder by default).
local run_dir = ENV_SERVERS_RUN_DIR or "/tmp/zalsato-servers"
data_path = run_dir .. "/prosody"
pidfile = run_dir .. "/prosody/prosody.pid"
log = { info = run_dir .. "/prosody/prosody.log" }
certificates = run_dir .. "/prosody" -- none: no TLS here

-- servers.sh may be run by root (CI) or by a plain user: never switch to the "prosody" user.
run_as_root = true

modules_enabled = { "roster", "saslauth", "disco", "register", "ping", "posix" }
modules_disabled = { "s2s", "s2s_auth_certs" }

c2s_ports = { 5222 }
c2s_interfaces = { "127.0.0.1" }

authentication = "internal_hashed"
allow_registration = true
c2s_require_encryption = false
allow_unencrypted_plain_auth = true

VirtualHost "zalsato.local"
