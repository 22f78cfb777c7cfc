#!/usr/bin/env python3
"""Writes the generated parts of pom.xml from the lists in build/:
 - build/sources/*.txt: which files of src/main/java are in the build ('+ pattern' includes, '- path' leaves a file out);
   one file a part, so parts do not collide;
 - build/aars.txt: the AARs (group:artifact:version), copied by maven-dependency-plugin and unpacked by build/generate.sh;
 - build/jars.txt: the plain jars (group:artifact:version), on the class path without their transitive dependencies.
Run it after changing a list:  python3 build/update-pom.py"""
import glob, os, re

here = os.path.dirname(os.path.abspath(__file__))


def entries(path):
    with open(path) as f:
        return [l.split('#')[0].strip() for l in f if l.split('#')[0].strip()]


def coords(name):
    seen, out = set(), []
    for line in entries(os.path.join(here, name)):
        g, a, v = line.split(':')
        if (g, a) not in seen:
            seen.add((g, a))
            out.append((g, a, v))
    return out


includes, excludes = [], []
for path in sorted(glob.glob(os.path.join(here, 'sources', '*.txt'))):
    for line in entries(path):
        sign, pattern = line[0], line[1:].strip()
        (includes if sign == '+' else excludes).append(pattern)
includes = sorted(set(includes))
excludes = sorted(set(excludes))

blocks = {
    'includes': '\n'.join(f'                    <include>{p}</include>' for p in includes),
    'excludes': '\n'.join(f'                    <exclude>{p}</exclude>' for p in excludes),
    'aars': '\n'.join(f'                <artifactItem><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
                      f'<type>aar</type><destFileName>{a}.aar</destFileName></artifactItem>' for g, a, v in coords('aars.txt')),
    'jars': '\n'.join(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><exclusions>'
                      f'<exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>'
                      for g, a, v in coords('jars.txt')),
}
stubs = os.path.join(here, '..', 'stubs')
blocks['stubs'] = '\n'.join(
    f'                <resource><directory>stubs/{d}</directory><targetPath>{"stubs/server" if d == "server" else "."}</targetPath>'
    f'<includes><include>**/*.java</include><include>**/*.kt</include></includes></resource>'
    for d in sorted(os.listdir(stubs)) if os.path.isdir(os.path.join(stubs, d)))
pom_path = os.path.join(here, '..', 'pom.xml')
pom = open(pom_path).read()
for name, text in blocks.items():
    pom = re.sub(r'(<!-- %s:begin -->).*?(\n[ \t]*<!-- %s:end -->)' % (name, name),
                 lambda m: m.group(1) + ('\n' + text if text else '') + m.group(2), pom, flags=re.S)
open(pom_path, 'w').write(pom)
