#!/usr/bin/env python3
"""usage: copy-sources.py <out-dir> <list-file> <src-dir>...
Copies the source folders into <out-dir>, the one folder that kotlinc and javac compile, leaving out every
file that <list-file> names: one pattern a line, relative to its source folder ('#' starts a comment);
a pattern ending in '/' leaves out the whole folder, '*' and '?' match within a name, '**' any depth;
a pattern after '!' brings back what an earlier pattern leaves out."""
import pathlib, re, shutil, sys

out, listing, srcs = pathlib.Path(sys.argv[1]), pathlib.Path(sys.argv[2]), sys.argv[3:]

def regex(p):
    if p.endswith('/'):
        p += '**'
    r = ''.join('.*' if t == '**' else '[^/]*' if t == '*' else '[^/]' if t == '?' else re.escape(t)
                for t in re.split(r'(\*\*|\*|\?)', p))
    return re.compile(r.replace('.*/', '(.*/)?') + '$')

lines = [l.split('#')[0].strip() for l in listing.read_text(encoding='utf-8').splitlines()]
pats = [regex(l) for l in lines if l and not l.startswith('!')]
back = [regex(l[1:].strip()) for l in lines if l.startswith('!')]
shutil.rmtree(out, ignore_errors=True)
kept = left = 0
for s in map(pathlib.Path, srcs):
    for f in sorted(s.rglob('*')):
        if f.is_file():
            rel = f.relative_to(s).as_posix()
            if any(p.match(rel) for p in pats) and not any(p.match(rel) for p in back):
                left += 1
                continue
            (out / rel).parent.mkdir(parents=True, exist_ok=True)
            shutil.copy2(f, out / rel)
            kept += 1
print('copy-sources: %d files to build, %d left out (%s)' % (kept, left, listing.name))
