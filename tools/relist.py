#!/usr/bin/env python3
"""Recomputes build-excludes.txt in the current repo: starts from an empty list, compiles, lists each
failing file, repeats until the build compiles. Keeps the old reason of a file that stays listed.
Test files on the list (src/test/...) stay listed as they are.
Usage: python3 tools/relist.py from the repo root (takes 1-4 minutes; logs in target/relist-*.log)"""
import os, re, subprocess, sys, time
repo = os.getcwd()
staged = os.path.join(repo, 'target/staged-src/main') + '/'
old = {}
header = []
for line in open('build-excludes.txt', encoding='utf-8'):
    if line.startswith('#') or not line.strip():
        header.append(line); continue
    parts = line.rstrip('\n').split('\t', 1)
    if parts[0].startswith('src/test/'):
        header.append(line); continue
    old[parts[0]] = parts[1] if len(parts) > 1 else 'does not compile yet'
def src_of(path):
    rel = path[len(staged):]
    for base in ('src/main/java/', 'src/main/kotlin/', 'stubs/'):
        if os.path.exists(os.path.join(repo, base, rel)):
            return base + rel
    return 'src/main/java/' + rel
listed = {}
def write():
    with open('build-excludes.txt', 'w', encoding='utf-8') as f:
        f.writelines(header)
        for p in sorted(listed):
            f.write(f'{p}\t{listed[p]}\n')
write()
subprocess.run(['mvn', '-B', '-o', '-q', 'clean'], capture_output=True)
rnd = 0
while True:
    rnd += 1
    t = time.time()
    p = subprocess.run(['mvn', '-B', '-o', 'compile'], capture_output=True, text=True)
    out = p.stdout + p.stderr
    os.makedirs('target', exist_ok=True)
    open(f'target/relist-{rnd}.log', 'w').write(out)
    bad = {}
    for m in re.finditer(r'\[ERROR\] (?:file://)?(/[^\s:]+\.(?:kt|java))(?::\[?(\d+)[,:](\d+)\]?)? ?(.*)', out):
        if m.group(1).startswith(staged):
            bad.setdefault(src_of(m.group(1)), m.group(4).strip())
    print(f'round {rnd}: rc={p.returncode}, {len(bad)} failing files, {time.time()-t:.0f}s', flush=True)
    if p.returncode == 0 or not bad:
        if p.returncode: print(out[-3000:])
        break
    for path, msg in bad.items():
        listed[path] = old.get(path) or f'does not compile yet: {msg[:120]}'
    write()
print(f'{len(listed)} files left out (was {len(old)}); newly listed: {sorted(set(listed) - set(old))}')
