#!/usr/bin/env bash
# Starts the stub server (stubs/server/StubServer.java) on 127.0.0.1:${STUB_PORT:-18089}, runs the
# given command, stops the server and exits with the command's status. POSTed log entries go to
# ${STUB_LOG:-target/stub-server.log}.
set -u
cd "$(dirname "$0")/.."
port="${STUB_PORT:-18089}"
log="${STUB_LOG:-target/stub-server.log}"
mkdir -p "$(dirname "$log")"
java stubs/server/StubServer.java "$port" stubs/data "$log" &
server=$!
trap 'kill $server 2>/dev/null' EXIT
for _ in $(seq 1 100); do
    (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null && break
    sleep 0.2
done
"$@"
