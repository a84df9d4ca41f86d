#!/usr/bin/env python3
"""Rewrites pom.xml's marked list (NOT-YET-COMPILED) to the first-commit Java files that don't compile.

Run from the project's root after `mvn -B compile` has passed once (it needs the unpacked AAR classes
and the compiled Kotlin files in target/classes). It compiles every Java file of src/main/java with
stubs/ and the R classes, drops the files that have errors, and repeats until the rest compiles
together; each file left out gets the issue that brings it in. The Kotlin files keep the entries they
have. Then run `mvn -B compile` again to confirm.
"""
import os, re, shutil, subprocess, sys, tempfile

SRC = 'src/main/java/'


def issue(path):
    rel = path[len(SRC):]
    for prefix, number in (('com/mbridge/', 8), ('com/telsavio/', 7), ('com/fast/vpn/common/', 5),
                           ('com/fast/vpn/base/', 5), ('com/fast/vpn/', 9)):
        if rel.startswith(prefix):
            return number
    return 4  # com.github.shadowsocks, app/, com/google, kotlin/, marker/


def files(root, ending):
    found = []
    for top, _, names in os.walk(root):
        found += [os.path.join(top, n) for n in names if n.endswith(ending)]
    return sorted(found)


def main():
    work = tempfile.mkdtemp()
    subprocess.run(['mvn', '-q', '-B', 'dependency:build-classpath', '-Dmdep.outputFile=' + work + '/cp.txt'],
                   check=True)
    classpath = open(work + '/cp.txt').read().strip()
    # target/classes less the classes of Java sources: the AARs' classes and the Kotlin files' classes.
    outside = os.path.join(work, 'outside')
    shutil.copytree('target/classes', outside)
    for java in files(SRC, '.java') + files('stubs', '.java'):
        stem = java.split('/java/', 1)[-1] if java.startswith(SRC) else java[len('stubs/'):]
        stem = os.path.join(outside, stem[:-len('.java')])
        folder = os.path.dirname(stem)
        if os.path.isdir(folder):
            base = os.path.basename(stem)
            for name in os.listdir(folder):
                if name == base + '.class' or name.startswith(base + '$'):
                    os.remove(os.path.join(folder, name))
    included = [f for f in files(SRC, '.java') if not re.search(r'\.\d+\.java$', f)]
    fixed = files('stubs', '.java') + files('target/generated-sources/r', '.java')
    while True:
        listing = os.path.join(work, 'files.txt')
        with open(listing, 'w') as out:
            out.write('\n'.join(included + fixed))
        run = subprocess.run(['javac', '-nowarn', '-Xmaxerrs', '100000', '-proc:none', '-implicit:none',
                              '-sourcepath', '', '-cp', classpath + ':' + outside, '-d', os.path.join(work, 'out'),
                              '@' + listing], capture_output=True, text=True)
        bad = set(re.findall(r'^(' + re.escape(SRC) + r'\S+?\.java):\d+: error', run.stderr, re.M))
        other = re.findall(r'^(?!' + re.escape(SRC) + r')(\S+\.java):\d+: error.*', run.stderr, re.M)
        if other:
            sys.exit('errors outside src/main/java:\n' + '\n'.join(sorted(set(other))))
        print(f'{len(included)} compiled, {len(bad)} with errors')
        if not bad:
            break
        included = [f for f in included if f not in bad]
    shutil.rmtree(work)

    pom = open('pom.xml').read()
    begin, end = '<!-- NOT-YET-COMPILED:BEGIN -->', '<!-- NOT-YET-COMPILED:END -->'
    head, rest = pom.split(begin)
    body, tail = rest.split(end)
    indent = '                    '
    kept = [line.strip() for line in body.splitlines() if '.kt</exclude>' in line]
    out = set(files(SRC, '.java')) - set(included)
    lines = [f'<exclude>{f[len(SRC):]}</exclude> <!-- #{issue(f)} -->' for f in sorted(out)]
    lines = sorted(lines + kept)
    with open('pom.xml', 'w') as target:
        target.write(head + begin + ''.join('\n' + indent + l for l in lines) + '\n' + indent + end + tail)
    print(f'{len(lines)} files in the marked list')


main()
