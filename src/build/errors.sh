#!/bin/bash
# Compiles every source file (no exclude list: src/main/java, stubs/java and an R made from the
# resources as they are now) into a private folder, so that several people can run it at once, and
# prints the errors in the files under the given paths (all of them when none is given), then a count.
# Needs one `mvn -q -B generate-sources` before (it fetches and unpacks the AARs).
# Usage: bash src/build/errors.sh [src/main/java/com/... ...]
set -e
cd "$(dirname "$0")/../.."
W=$(mktemp -d /tmp/errors.XXXXXX)
trap 'rm -rf "$W"' EXIT
[ -s target/cp.txt ] || mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=provided >/dev/null
R_DIR=$W/r APK=$W/app.ap_ bash src/build/resources.sh "$(sed -n 's:.*<aapt.packages>\(.*\)</aapt.packages>.*:\1:p' pom.xml)" >"$W/aapt.txt" 2>&1 \
  || { echo "aapt failed:"; cat "$W/aapt.txt"; exit 1; }
find src/main/java stubs/java "$W/r" -name '*.java' 2>/dev/null > "$W/files.txt"
javac -d "$W/out" -cp "target/aar-classes:$(cat target/cp.txt)" -sourcepath /nonexistent -encoding UTF-8 \
  -proc:none -nowarn -Xmaxerrs 100000 -XDshould-stop.ifError=FLOW @"$W/files.txt" > "$W/err.txt" 2>&1 || true
if [ $# -eq 0 ]; then set -- src/main/java stubs/java; fi
python3 - "$W/err.txt" "$@" <<'PY'
import re, sys
text = open(sys.argv[1]).read()
paths = sys.argv[2:]
blocks = re.split(r'\n(?=\S+\.java:\d+: (?:error|warning))', text)
n = 0
for b in blocks:
    m = re.match(r'(\S+\.java):\d+: error', b)
    if m and any(m.group(1).startswith(p) for p in paths):
        print(b.rstrip()); n += 1
print('%d errors in %s' % (n, ' '.join(paths)))
PY
