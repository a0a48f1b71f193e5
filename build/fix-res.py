# Part of build/android-libs.sh: inlines aapt2's <macro> resources (which Debian's aapt can't read)
# into the files of one unpacked AAR res/ folder.
import os, re, sys
root = sys.argv[1]
files = [os.path.join(d, f) for d, _, fs in os.walk(root) for f in fs if f.endswith('.xml')]
macro = re.compile(r'<macro name="([^"]+)">(.*?)</macro>', re.S)
macros = {}
for p in files:
    macros.update(macro.findall(open(p, encoding='utf-8').read()))
if macros:
    ref = re.compile(r'@macro/([A-Za-z0-9_.]+)')
    def value(name, depth=0):
        v = macros[name].strip()
        return ref.sub(lambda m: value(m.group(1), depth + 1), v) if depth < 10 else v
    for p in files:
        s = open(p, encoding='utf-8').read()
        t = ref.sub(lambda m: value(m.group(1)), macro.sub('', s))
        if t != s:
            open(p, 'w', encoding='utf-8').write(t)
