#!/usr/bin/env bash
# Starts the app under Robolectric with the stub server: bash start.sh [FragmentType name] [-Dname=value ...]
# Prints the texts on screen; target/start/<SCREEN>.png is a picture of the window.
set -u
cd "$(dirname "$0")"
screen="${1:-}"
mkdir -p target
bash stubs/with-server.sh mvn -B -q test -Dtest=StartApp -Dscreen="$screen" -Dsurefire.failIfNoSpecifiedTests=false -Dskip.server.down=true "${@:2}" >target/start.log 2>&1
rc=$?
cat "target/start/${screen:-MAIN}.txt" 2>/dev/null || tail -40 target/start.log
exit $rc
