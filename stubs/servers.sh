#!/bin/bash
# Stand-in servers for the app and its tests: starts or stops prosody (the XMPP server, domain zalsato.local on
# 127.0.0.1:5222) and the other stand-ins. Usage: stubs/servers.sh start|stop. Needs the Debian package prosody.
# Data, logs and pid files go to $SERVERS_RUN_DIR (default /tmp/zalsato-servers). Safe to run again.
set -e
STUBS=$(cd "$(dirname "$0")" && pwd)
export SERVERS_RUN_DIR=${SERVERS_RUN_DIR:-/tmp/zalsato-servers}

# Waits up to 15 s until something listens on 127.0.0.1:$1.
wait_port() {
    for _ in $(seq 150); do
        (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null && return 0
        sleep 0.1
    done
    echo "nothing listens on 127.0.0.1:$1" >&2
    return 1
}

# Runs when the pid file names a live process.
running() {
    [ -f "$1" ] && kill -0 "$(cat "$1" 2>/dev/null)" 2>/dev/null
}

# Stops the process named by a pid file.
stop_pid() {
    if running "$1"; then
        kill "$(cat "$1")"
        for _ in $(seq 50); do running "$1" || break; sleep 0.1; done
    fi
    rm -f "$1"
}

# The center stand-in (stubs/center): compiled with javac against the project's Smack and Gson jars, then run in
# the background; it registers its own and the seeded resellers' XMPP accounts in band and serves IP mode on HTTP.
start_center() {
    local out="$SERVERS_RUN_DIR/center"
    mkdir -p "$out"
    running "$out/center.pid" && return 0
    if [ ! -s "$out/cp.txt" ] || [ "$STUBS/../pom.xml" -nt "$out/cp.txt" ]; then
        (cd "$STUBS/.." && mvn -q -B dependency:build-classpath -Dmdep.outputFile="$out/all-cp.txt") >"$out/mvn.log" 2>&1
        tr ':' '\n' <"$out/all-cp.txt" \
            | grep -E '/(smack-(core|tcp|im|extensions|java7|sasl-javax|resolver-javax)|jxmpp-[a-z-]+|minidns-core|xpp3|gson)-[0-9]' \
            | paste -sd: >"$out/cp.txt"
    fi
    rm -rf "$out/classes"
    javac -nowarn -d "$out/classes" -cp "$(cat "$out/cp.txt")" "$STUBS"/center/*.java
    java -cp "$out/classes:$(cat "$out/cp.txt")" center.Center "$STUBS/seed.json" "$STUBS/center/data.json" >"$out/center.log" 2>&1 &
    echo $! >"$out/center.pid"
    for _ in $(seq 300); do
        grep -q "center ready" "$out/center.log" && return 0
        running "$out/center.pid" || break
        sleep 0.1
    done
    echo "the center did not start, see $out/center.log" >&2
    return 1
}

start() {
    mkdir -p "$SERVERS_RUN_DIR/prosody"
    if ! running "$SERVERS_RUN_DIR/prosody/prosody.pid"; then
        prosody --config "$STUBS/prosody/prosody.cfg.lua" -D
    fi
    wait_port 5222
    # the person at CS: the seed's cs_center account (complaints and the CS chat are sent to it)
    prosodyctl --config "$STUBS/prosody/prosody.cfg.lua" register cs zalsato.local cs1234 >/dev/null
    # --- more stand-in services start here ---
    start_center
}

stop() {
    # --- more stand-in services stop here ---
    stop_pid "$SERVERS_RUN_DIR/center/center.pid"
    stop_pid "$SERVERS_RUN_DIR/prosody/prosody.pid"
}

case "$1" in
    start) start ;;
    stop) stop ;;
    *) echo "usage: $0 start|stop" >&2; exit 2 ;;
esac
