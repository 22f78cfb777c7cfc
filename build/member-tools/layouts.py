#!/usr/bin/env python3
"""MEMBER developer tool: writes the plainest layout for each R.layout.x that the MEMBER part's files use, holding the views
(with their ids and classes) that the code binds: from the view-binding classes, else from the findViewById calls of the file
that inflates the layout. Existing layout files are kept. Run from the worktree root."""
import os, re, glob
DIRS = "com/valralio/member com/valralio/ui com/valralio/auth com/valralio/setupwizard member login account account2 account3 agreement2 authsms error app/member app/login app/login2 app/zenlator app/social app/callback".split()
BINDING_DIRS = DIRS + ['com/skt/skaf/OA00018282/databinding']
src = 'src/main/java'
resdir = 'src/main/res/layout'
os.makedirs(resdir, exist_ok=True)

def files(dirs):
    for d in dirs:
        for f in glob.glob(os.path.join(src, d, '**', '*.*'), recursive=True):
            if f.endswith(('.java', '.kt')):
                yield f

def imports(t):
    m = {}
    for full in re.findall(r'^import\s+([\w.]+)', t, re.M):
        m[full.rsplit('.', 1)[-1]] = full
    return m

def tag(typ, imp):
    full = imp.get(typ, typ)
    if '.' not in full:
        if typ in ('View', 'ViewStub', 'SurfaceView', 'TextureView'):
            return typ
        return typ  # android.widget / android.webkit short names resolve by the inflater
    if full.startswith(('android.widget.', 'android.view.')):
        return full.rsplit('.', 1)[-1]
    if full.startswith('android.webkit.'):
        return full
    return full

used_layouts = set()
for f in files(DIRS):
    used_layouts |= set(re.findall(r'\bR\.layout\.(\w+)', open(f, errors='replace').read()))

layouts = {}   # name -> (root tag, [(tag, id)])
binding_layout = {}
for f in files(BINDING_DIRS):
    t = open(f, errors='replace').read()
    if 'ViewBindings.findChildViewById' not in t and 'class ' not in t:
        continue
    m = re.search(r'inflater\.inflate\(R\.layout\.(\w+)', t)
    if not m or not re.search(r'public static \w+Binding bind\(', t):
        continue
    name = m.group(1)
    cls = os.path.basename(f).rsplit('.', 1)[0]
    binding_layout[cls] = name
for f in files(BINDING_DIRS):
    t = open(f, errors='replace').read()
    cls = os.path.basename(f).rsplit('.', 1)[0]
    if cls not in binding_layout:
        continue
    name = binding_layout[cls]
    imp = imports(t)
    rm = re.search(r'private final ([\w.]+) rootView;', t)
    root = tag(rm.group(1), imp) if rm else 'LinearLayout'
    views = []
    for vid, typ in re.findall(r'id = R\.(?:id|ViewId)\.(\w+);\s*([\w.]+) \w+ = ', t):
        if typ.endswith('Binding') and typ in binding_layout:
            views.append(('include:' + binding_layout[typ], vid))
        elif typ in ('View', 'ViewGroup'):
            views.append(('View' if typ == 'View' else 'FrameLayout', vid))
        else:
            views.append((tag(typ, imp), vid))
    # several binding classes of one layout: the one that names the most views
    if name not in layouts or len(views) > len(layouts[name][1]):
        layouts[name] = (root, views)

# views the inflating file looks up with findViewById join the layout (a file that inflates several layouts adds to each)
for f in files(DIRS):
    t = open(f, errors='replace').read()
    names = sorted(set(re.findall(r'(?:setContentView|inflate)\((?:[\w.]+,\s*)?R\.layout\.(\w+)', t)))
    if not names:
        continue
    imp = imports(t)
    fields = dict((v, ty) for ty, v in re.findall(r'(?:private|protected|public)?\s*(?:final\s+)?([A-Z]\w*)\s+(m?\w+)\s*(?:;|=)', t))
    found = []
    for m in re.finditer(r'(?:(\w+)\s*=\s*)?(?:\((\w+)\)\s*)?(?:\w+\.)?findViewById\(\s*R\.id\.(\w+)\s*\)', t):
        var, cast, vid = m.groups()
        found.append((tag(cast or fields.get(var or '', None) or 'View', imp), vid))
    for m in re.finditer(r'findViewById<(\w+)>\(\s*R\.id\.(\w+)\s*\)', t):
        typ, vid = m.groups()
        found.append((tag(typ, imp), vid))
    for n in names:
        root, views = layouts.setdefault(n, ('LinearLayout', []))
        have = set(v for _, v in views)
        for tg, vid in found:
            if vid not in have:
                have.add(vid)
                views.append((tg, vid))

ANDROID = 'xmlns:android="http://schemas.android.com/apk/res/android"'
SINGLE_CHILD = ('ScrollView', 'HorizontalScrollView', 'androidx.core.widget.NestedScrollView')
def view_xml(tg, vid, ind):
    if tg.startswith('include:'):
        return '%s<include android:id="@+id/%s" layout="@layout/%s"/>' % (ind, vid, tg[8:])
    extra = ' android:orientation="vertical"' if tg == 'LinearLayout' else ''
    return '%s<%s android:id="@+id/%s" android:layout_width="match_parent" android:layout_height="wrap_content"%s/>' % (ind, tg, vid, extra)

written = 0
for name in sorted(used_layouts):
    path = os.path.join(resdir, name + '.xml')
    if os.path.exists(path):
        continue
    root, views = layouts.get(name, ('LinearLayout', []))
    lines = ['<?xml version="1.0" encoding="utf-8"?>', '<!-- the plainest form of this screen part: the views the code binds -->']
    orient = ' android:orientation="vertical"' if root == 'LinearLayout' else ''
    lines.append('<%s %s android:layout_width="match_parent" android:layout_height="match_parent"%s>' % (root, ANDROID, orient))
    ind = '    '
    if root in SINGLE_CHILD and views:
        lines.append('    <LinearLayout android:layout_width="match_parent" android:layout_height="wrap_content" android:orientation="vertical">')
        ind = '        '
    for tg, vid in views:
        lines.append(view_xml(tg, vid, ind))
    if root in SINGLE_CHILD and views:
        lines.append('    </LinearLayout>')
    lines.append('</%s>' % root)
    open(path, 'w').write('\n'.join(lines) + '\n')
    written += 1
print('layouts used', len(used_layouts), 'written', written, 'from bindings', len([n for n in used_layouts if n in binding_layout.values()]))
