#!/usr/bin/env python3
"""Rewrites pom.xml's exclude list from what compiles now.

Compiles every source file (src/main/java, stubs/java, the generated R) with javac against the
build's class path, drops each file that has an error, and repeats until the rest compiles; the
files dropped become the exclude list (a whole folder where none of it compiles). The same is done
for the tests (src/test/java, against what is in), into the test exclude list.
Run after `mvn generate-sources`: python3 src/build/excludes.py
(--pom FILE writes the result to another pom instead, as src/build/test.sh does.)
"""
import collections, os, re, subprocess, sys, tempfile

os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', '..'))
# second copies of classes that another package builds (README: "Out of the build"): out even when they compile
SECOND_COPIES = ['src/main/java/com/dalbelia/bankcard/lisence/EncryptFile.java',
                 'src/main/java/com/dalbelia/bankcard/lisence/DeviceFP.java']
out_pom = sys.argv[sys.argv.index('--pom') + 1] if '--pom' in sys.argv else 'pom.xml'
work = tempfile.mkdtemp()
ROOTS = ['src/main/java/', 'stubs/java/']
for name, scope in (('cp', 'provided'), ('cpt', 'test')):
    if not os.path.exists('target/%s.txt' % name):
        subprocess.run(['mvn', '-q', '-B', 'dependency:build-classpath', '-Dmdep.outputFile=target/%s.txt' % name,
                        '-Dmdep.includeScope=' + scope], check=True, stdout=subprocess.DEVNULL)
cp = 'target/aar-classes:' + open('target/cp.txt').read().strip()
packages = re.search(r'<aapt.packages>(.*)</aapt.packages>', open('pom.xml').read()).group(1)
subprocess.run(['bash', 'src/build/resources.sh', packages], check=True,
               env=dict(os.environ, R_DIR=work + '/r', APK=work + '/app.ap_'))
files = []
for root in ROOTS + [work + '/r/']:
    for d, _, fs in os.walk(root):
        files += [os.path.join(d, f) for f in fs if f.endswith('.java')]
def fixpoint(files, cp, out):
    """The files that compile together, once each file with an error (and all that need it) is out."""
    inside = set(files)
    while True:
        with open(work + '/files.txt', 'w') as f:
            f.write('\n'.join(sorted(inside)))
        r = subprocess.run(['javac', '-d', out, '-cp', cp, '-sourcepath', '/nonexistent',
                            '-encoding', 'UTF-8', '-proc:none', '-nowarn', '-Xmaxerrs', '100000',
                            '-XDshould-stop.ifError=FLOW', '@' + work + '/files.txt'],
                           capture_output=True, text=True)
        bad = set(re.findall(r'^(\S+\.java):\d+: error', r.stderr, re.M)) & inside
        print(len(inside), 'files,', len(bad), 'with errors', file=sys.stderr)
        if not bad:
            return inside
        inside -= bad


inside = fixpoint([f for f in files if f not in SECOND_COPIES], cp, work + '/out')
TEST_ROOTS = ['src/test/java/', 'stubs/server/java/']
tests = [os.path.join(d, f) for r in TEST_ROOTS for d, _, fs in os.walk(r) for f in fs if f.endswith('.java')]
tests_in = fixpoint(tests, ':'.join([work + '/out', cp, open('target/cpt.txt').read().strip(),
                                     'target/aar/androidx.test.monitor/classes.jar']), work + '/test-out')
test_excl = sorted(t[len(r):] for t in tests if t not in tests_in for r in TEST_ROOTS if t.startswith(r))


def rel(f):
    for root in ROOTS:
        if f.startswith(root):
            return f[len(root):]


total, out = collections.Counter(), collections.Counter()
for f in files:
    r = rel(f)
    if r is None:
        continue
    parts = os.path.dirname(r).split('/')
    for i in range(1, len(parts) + 1):
        total['/'.join(parts[:i])] += 1
        out['/'.join(parts[:i])] += f not in inside
folders = []
for d in sorted(total):
    if total[d] == out[d] and not any(d.startswith(c + '/') for c in folders):
        folders.append(d)
excl = [d + '/**' for d in folders]
excl += sorted(rel(f) for f in files if rel(f) and f not in inside
               and not any(rel(f).startswith(c + '/') for c in folders))
pom = open('pom.xml').read()
body = '<!--EXCLUDES-->\n' + ''.join('            <exclude>%s</exclude>\n' % e for e in excl) + \
       '            <!--/EXCLUDES-->'
pom = re.sub(r'<!--EXCLUDES-->.*?<!--/EXCLUDES-->', lambda m: body, pom, flags=re.S)
body = '<!--TEST-EXCLUDES-->\n' + ''.join('            <testExclude>%s</testExclude>\n' % e for e in test_excl) + \
       '            <!--/TEST-EXCLUDES-->'
pom = re.sub(r'<!--TEST-EXCLUDES-->.*?<!--/TEST-EXCLUDES-->', lambda m: body, pom, flags=re.S)
open(out_pom, 'w').write(pom)
print(len(excl), 'exclude lines;', sum(1 for f in files if rel(f) and f in inside), 'files in;',
      len(test_excl), 'tests out')
