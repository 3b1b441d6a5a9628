"""Writes R.java for each unpacked AAR that has an R.txt: its own names, the app's values."""
import os, re, sys

app_txt, aar_dir, out_dir = sys.argv[1:4]
values = {}
for line in open(app_txt):
    kind, typ, name, value = line.rstrip('\n').split(' ', 3)
    values[(typ, name)] = (kind, value)

for lib in sorted(os.listdir(aar_dir)):
    txt = os.path.join(aar_dir, lib, 'R.txt')
    manifest = os.path.join(aar_dir, lib, 'AndroidManifest.xml')
    if not os.path.isfile(txt) or os.path.getsize(txt) == 0:
        continue
    pkg = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
    types = {}
    for line in open(txt):
        parts = line.split(' ', 3)
        if len(parts) < 4:
            continue
        typ, name = parts[1], parts[2]
        if (typ, name) not in values:
            continue
        kind, value = values[(typ, name)]
        types.setdefault(typ, []).append('    public static %s %s = %s;' % (kind, name, value))
    body = ['package %s;' % pkg, '', 'public final class R {']
    for typ, fields in sorted(types.items()):
        body += ['  public static final class %s {' % typ] + fields + ['  }']
    body.append('}')
    path = os.path.join(out_dir, *pkg.split('.'))
    os.makedirs(path, exist_ok=True)
    open(os.path.join(path, 'R.java'), 'w').write('\n'.join(body) + '\n')
