# Part of the Maven build (build/android-libs.sh): turns the main aapt run's public definitions
# (-P) into the venture run's public.xml, so both runs give every shared resource the same id.
# Ids that only layouts create (@+id) are declared here too; drawables that aapt makes from
# inline <aapt:attr> blocks get no pin (no R class of a library names them).
import os, re, sys
src, out = sys.argv[1], sys.argv[2]
resdirs = sys.argv[3:]
files = set()
for r in resdirs:
    for d in os.listdir(r):
        if d.startswith('drawable'):
            files.update(os.path.splitext(f)[0].split('.')[0] for f in os.listdir(os.path.join(r, d)))
lines = ['<resources>']
for t, n, i in re.findall(r'<public type="([^"]+)" name="([^"]+)" id="([^"]+)"', open(src).read()):
    if t == 'drawable' and re.search(r'_\d+$', n) and n not in files:
        continue
    if t == 'id':
        lines.append('  <item type="id" name="%s"/>' % n)
    lines.append('  <public type="%s" name="%s" id="%s"/>' % (t, n, i))
lines.append('</resources>')
open(out, 'w').write('\n'.join(lines) + '\n')
