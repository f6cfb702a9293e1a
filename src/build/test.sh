#!/bin/bash
# Builds what compiles now and runs the tests given, in a folder of its own (/tmp/build-NAME, with a
# pom .pom-NAME.xml whose exclude list src/build/excludes.py makes), so that several people can run
# tests at once without touching target/ or pom.xml. The tests run in a network namespace of their own:
# the server stand-in listens on fixed ports.
# Usage: bash src/build/test.sh NAME 'TestClass*'    (needs one `mvn -q -B generate-sources` before)
set -e
cd "$(dirname "$0")/../.."
name=$1; tests=${2:-*Test}
python3 src/build/excludes.py --pom ".pom-$name.xml" >/dev/null
mvn -q -B -f ".pom-$name.xml" -Dbuild.dir="/tmp/build-$name" test-compile
unshare -n bash -c 'ip link set lo up; exec "$@"' _ mvn -o -q -B -f ".pom-$name.xml" -Dbuild.dir="/tmp/build-$name" surefire:test \
  -Dtest="$tests" -Dsurefire.failIfNoSpecifiedTests=false
