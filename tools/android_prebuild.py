#!/usr/bin/env python3
"""The Android half of the Maven build (generate-sources), as Android's own build would do it:
stages the sources (and the stand-ins in stubs/) less the left-out list, puts each AAR's classes on the class path, links the
resources with Debian's aapt, writes R, the libraries' R classes, the view bindings of the layouts,
the merged manifest and Robolectric's test_config.properties.
Usage: android_prebuild.py <project dir> <maven local repository>"""
import hashlib, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

BASE, M2 = os.path.abspath(sys.argv[1]), sys.argv[2]
T = os.path.join(BASE, 'target')
AND = os.path.join(T, 'android')
GEN = os.path.join(T, 'generated-sources', 'android')
PKG = 'com.cylemex.autopass'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
ANDROID_ALL = 'org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar'
NS = '{http://schemas.android.com/apk/res/android}'
TOOLS = '{http://schemas.android.com/tools}'


def sync(src_dirs, dst, excluded):
    """Copies the sources into dst, leaving out the listed paths; removes what no longer belongs."""
    wanted = set()
    for src in src_dirs:
        if not os.path.isdir(src):
            continue
        for root, _, files in os.walk(src):
            for f in files:
                path = os.path.join(root, f)
                rel = os.path.relpath(path, BASE)
                if rel in excluded:
                    continue
                out = os.path.join(dst, os.path.relpath(path, src))
                wanted.add(out)
                if not os.path.exists(out) or os.path.getmtime(out) != os.path.getmtime(path):
                    os.makedirs(os.path.dirname(out), exist_ok=True)
                    shutil.copy2(path, out)
    for root, _, files in os.walk(dst):
        for f in files:
            if os.path.join(root, f) not in wanted:
                os.remove(os.path.join(root, f))


def left_out():
    """build-excludes.txt (or the file BUILD_EXCLUDES names): one path and its reason per line; # starts a
    comment line."""
    out = set()
    for line in open(os.environ.get('BUILD_EXCLUDES', os.path.join(BASE, 'build-excludes.txt')), encoding='utf-8'):
        line = line.strip()
        if line and not line.startswith('#'):
            out.add(line.split()[0])
    return out


def aars():
    """The AARs of the pom, in its order: (group, artifact, version, scope)."""
    m = '{http://maven.apache.org/POM/4.0.0}'
    deps = ET.parse(os.path.join(BASE, 'pom.xml')).getroot().find(m + 'dependencies')
    for d in deps:
        if d.findtext(m + 'type') == 'aar':
            yield (d.findtext(m + 'groupId'), d.findtext(m + 'artifactId'), d.findtext(m + 'version'),
                   d.findtext(m + 'scope') or 'compile')


def unpack(g, a, v, scope):
    """Unzips the AAR once per version and copies its classes into target/(test-)classes."""
    d = os.path.join(T, 'aar', g, a)
    stamp = os.path.join(d, '.version')
    if not os.path.exists(stamp) or open(stamp).read() != v + scope:
        shutil.rmtree(d, ignore_errors=True)
        aar = os.path.join(M2, g.replace('.', '/'), a, v, f'{a}-{v}.aar')
        with zipfile.ZipFile(aar) as z:
            z.extractall(d)
        classes = os.path.join(T, 'test-classes' if scope == 'test' else 'classes')
        libs = os.path.join(d, 'libs')
        jars = [os.path.join(d, 'classes.jar')] + ([os.path.join(libs, j) for j in sorted(os.listdir(libs))
                                                   if j.endswith('.jar')] if os.path.isdir(libs) else [])
        for jar in jars:
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes, [n for n in z.namelist() if not re.match(r'META-INF/(MANIFEST\.MF|.*\.(SF|RSA|DSA)|[^/]*\.kotlin_module)$', n)])
                    # Kotlin finds a library's top-level functions through its module file; libraries
                    # may share its name (rxbinding 3 and 4), so each is kept under the library's name.
                    for n in z.namelist():
                        if re.match(r'META-INF/[^/]*\.kotlin_module$', n):
                            os.makedirs(os.path.join(classes, 'META-INF'), exist_ok=True)
                            with open(os.path.join(classes, 'META-INF', f'{g}.{a}.{os.path.basename(n)}'), 'wb') as out:
                                out.write(z.read(n))
        patch_res(os.path.join(d, 'res'))
        open(stamp, 'w').write(v + scope)
    return d


def inline_macros(text, macros):
    for _ in range(5):
        text = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
    return text


def patch_res(res):
    """Library res written for aapt2, told in aapt 1's terms."""
    if not os.path.isdir(res):
        return
    macros = {}
    for root, _, files in os.walk(res):
        for f in files:
            if f.endswith('.xml') and os.path.basename(root).startswith('values'):
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(os.path.join(root, f), encoding='utf-8').read()):
                    macros[m.group(1)] = m.group(2).strip()
    for root, _, files in os.walk(res):
        for f in files:
            if not f.endswith('.xml'):
                continue
            path = os.path.join(root, f)
            text = orig = open(path, encoding='utf-8').read()
            text = inline_macros(text, macros)
            if os.path.basename(root).startswith('values'):
                text = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', text)
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" name="\1">\2</item>', text)
                text = re.sub(r'<declare-styleable name="[^"]*">.*?</declare-styleable>', dedupe_styleable, text, flags=re.S)
            else:
                text = re.sub(r'"@id/(?!android:)', '"@+id/', text)
            if text != orig:
                open(path, 'w', encoding='utf-8').write(text)


def dedupe_styleable(m):
    seen, out = set(), []
    for part in re.split(r'(<attr\b[^>]*?(?:/>|>.*?</attr>))', m.group(0), flags=re.S):
        a = re.match(r'<attr\b[^>]*name="([^"]+)"', part)
        if a:
            if a.group(1) in seen:
                continue
            seen.add(a.group(1))
            if a.group(1).startswith('android:'):
                part = re.sub(r'\s+format="[^"]*"', '', part)
        out.append(part)
    return ''.join(out)


def merge_manifest(libs):
    """App manifest plus each library's components and permissions, as the manifest merger does."""
    ET.register_namespace('android', NS[1:-1])
    ET.register_namespace('tools', TOOLS[1:-1])
    app = ET.parse(os.path.join(BASE, 'src/main/AndroidManifest.xml')).getroot()
    application = app.find('application')
    names = {c.get(NS + 'name'): c for c in application}
    perms = {p.get(NS + 'name') for p in app.findall('uses-permission')}
    for d in libs:
        path = os.path.join(d, 'AndroidManifest.xml')
        if not os.path.exists(path):
            continue
        text = open(path, encoding='utf-8').read().replace('${applicationId}', PKG)
        lib = ET.fromstring(text)
        for p in lib.findall('uses-permission') + lib.findall('permission'):
            if p.get(NS + 'name') not in perms and p.get(TOOLS + 'node') != 'remove':
                perms.add(p.get(NS + 'name'))
                app.insert(0, p)
        la = lib.find('application')
        for c in (la if la is not None else []):
            if c.get(TOOLS + 'node') == 'remove':
                continue
            n = c.get(NS + 'name')
            if n in names:
                have = {x.get(NS + 'name') for x in names[n]}
                names[n].extend(x for x in c if x.get(NS + 'name') not in have)
            else:
                names[n] = c
                application.append(c)
    for e in app.iter():
        for k in [k for k in e.attrib if k.startswith(TOOLS)]:
            del e.attrib[k]
    os.makedirs(AND, exist_ok=True)
    out = os.path.join(AND, 'AndroidManifest.xml')
    ET.ElementTree(app).write(out, encoding='utf-8', xml_declaration=True)
    return out


def parse_r(path):
    """R.java -> {type: {name: value text}}."""
    r, cur = {}, None
    text = open(path, encoding='utf-8').read()
    for m in re.finditer(r'public static final class (\w+) \{|public static final int(\[\])? (\w+)\s*=\s*([^;]*);', text):
        if m.group(1):
            cur = r.setdefault(m.group(1), {})
        else:
            cur[m.group(3)] = (m.group(2) or '', ' '.join(m.group(4).split()))
    return r


def library_r(libs, app_r):
    """Each library's R with only the symbols its R.txt names, valued from the app's R."""
    for d in libs:
        rtxt, man = os.path.join(d, 'R.txt'), os.path.join(d, 'AndroidManifest.xml')
        if not os.path.exists(rtxt) or not os.path.getsize(rtxt) or not os.path.exists(man):
            continue
        pkg = ET.parse(man).getroot().get('package')
        if not pkg or pkg == PKG:
            continue
        types = {}
        for line in open(rtxt, encoding='utf-8'):
            p = line.split()
            if len(p) >= 3 and p[2] in app_r.get(p[1], {}):
                types.setdefault(p[1], []).append(p[2])
        body = []
        for t, ns in sorted(types.items()):
            body.append(f'  public static final class {t} {{')
            for n in sorted(set(ns)):
                arr, val = app_r[t][n]
                body.append(f'    public static final int{arr} {n} = {val};')
            body.append('  }')
        out = os.path.join(GEN, *pkg.split('.'), 'R.java')
        os.makedirs(os.path.dirname(out), exist_ok=True)
        open(out, 'w').write(f'package {pkg};\n\npublic final class R {{\n' + '\n'.join(body) + '\n}\n')


WIDGETS = {'View', 'ViewStub', 'SurfaceView', 'TextureView'}


def camel(s, upper=False):
    parts = [p for p in re.split(r'[_\W]+', s) if p]
    s = ''.join(p[:1].upper() + p[1:] for p in parts)
    return s if upper else s[:1].lower() + s[1:]


def view_class(tag, e):
    if tag == 'view':
        tag = e.get('class')
    if '.' in tag:
        return tag
    if tag in WIDGETS:
        return 'android.view.' + tag
    if tag == 'WebView':
        return 'android.webkit.WebView'
    return 'android.widget.' + tag


def bindings():
    """One view binding a layout, as Android's view binding makes them."""
    res = os.path.join(BASE, 'src/main/res')
    out_dir = os.path.join(GEN, *PKG.split('.'), 'databinding')
    os.makedirs(out_dir, exist_ok=True)
    known = project_classes()
    made = {}
    layouts = {}
    for d in sorted(os.listdir(res)) if os.path.isdir(res) else []:
        if d == 'layout' or d.startswith('layout-'):
            for f in os.listdir(os.path.join(res, d)):
                if f.endswith('.xml'):
                    layouts.setdefault(f[:-4], os.path.join(res, d, f))
    for name, path in sorted(layouts.items()):
        root = ET.parse(path).getroot()
        if root.get('{http://schemas.android.com/tools}viewBindingIgnore') == 'true':
            continue
        cls = camel(name, True) + 'Binding'
        merge = root.tag == 'merge'
        root_type = 'android.view.View' if merge else view_class(root.tag, root)
        fields = []

        def walk(e):
            i = e.get(NS + 'id')
            if i and i.startswith('@+id/') or i and i.startswith('@id/'):
                n = i.split('/', 1)[1]
                if e.tag == 'include':
                    inc = e.get('layout').split('/', 1)[1]
                    fields.append((camel(n), PKG + '.databinding.' + camel(inc, True) + 'Binding', n, True))
                elif e.tag not in ('fragment', 'requestFocus'):
                    fields.append((camel(n), view_class(e.tag, e), n, False))
            for c in e:
                walk(c)
        walk(root)
        seen = set()
        fields = [f for f in fields if not (f[0] in seen or seen.add(f[0]))]
        lines = [f'package {PKG}.databinding;', '',
                 'import android.view.LayoutInflater;', 'import android.view.View;',
                 'import android.view.ViewGroup;', 'import androidx.viewbinding.ViewBinding;',
                 'import androidx.viewbinding.ViewBindings;', f'import {PKG}.R;', '',
                 '/** Generated from the layout by tools/android_prebuild.py. */',
                 f'public final class {cls} implements ViewBinding {{',
                 f'  private final {root_type} rootView;']
        lines += [f'  public final {t} {n};' for n, t, _, _ in fields]
        lines.append(f'  private {cls}({root_type} rootView' + ''.join(f', {t} {n}' for n, t, _, _ in fields) + ') {')
        lines.append('    this.rootView = rootView;')
        lines += [f'    this.{n} = {n};' for n, _, _, _ in fields]
        lines += ['  }', f'  @Override public {root_type} getRoot() {{ return rootView; }}']
        if merge:
            lines += [f'  public static {cls} inflate(LayoutInflater inflater, ViewGroup parent) {{',
                      '    if (parent == null) throw new NullPointerException("parent");',
                      f'    inflater.inflate(R.layout.{name}, parent);', '    return bind(parent);', '  }']
        else:
            lines += [f'  public static {cls} inflate(LayoutInflater inflater) {{ return inflate(inflater, null, false); }}',
                      f'  public static {cls} inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {{',
                      f'    View root = inflater.inflate(R.layout.{name}, parent, false);',
                      '    if (attachToParent) parent.addView(root);', '    return bind(root);', '  }']
        if not fields:  # nothing to look up: Android's view binding only casts the root
            lines += [f'  public static {cls} bind(View rootView) {{',
                      '    if (rootView == null) throw new NullPointerException("rootView");',
                      f'    return new {cls}(({root_type}) rootView);', '  }', '}', '']
            made[cls] = ('\n'.join(lines), {root_type})
            continue
        lines += [f'  public static {cls} bind(View rootView) {{', '    int id;', '    missingId: {']
        for n, t, rid, inc in fields:
            if not merge and not inc and root.get(NS + 'id', '').split('/', 1)[-1] == rid:
                lines.append(f'      {t} {n} = ({t}) rootView;')  # the root's own id: view binding casts the root
                continue
            lines.append(f'      id = R.id.{rid};')
            lines.append(f'      View {n}View = ViewBindings.findChildViewById(rootView, id);' if inc else
                         f'      {t} {n} = ViewBindings.findChildViewById(rootView, id);')
            lines.append(f'      if ({n}View == null) break missingId;' if inc else f'      if ({n} == null) break missingId;')
            if inc:
                lines.append(f'      {t} {n} = {t}.bind({n}View);')
        args = ''.join(f', {n}' for n, _, _, _ in fields)
        lines += [f'      return new {cls}(({root_type}) rootView{args});', '    }',
                  '    String missing = rootView.getResources().getResourceName(id);',
                  '    throw new NullPointerException("Missing required view with ID: ".concat(missing));',
                  '  }', '}', '']
        made[cls] = ('\n'.join(lines), {t for _, t, _, _ in fields} | {root_type})
    # A binding whose views are project classes not in the build (yet) is left out with them.
    ok = {c for c in made}
    while True:
        bad = {c for c in ok if any(t.rsplit('.', 1)[1] not in ok if t.startswith(PKG + '.databinding.')
                                    else not (t.startswith('android.') or t in known or os.path.exists(
                                        os.path.join(T, 'classes', t.replace('.', '/') + '.class')))
                                    for t in made[c][1])}
        if not bad:
            break
        ok -= bad
    for f in os.listdir(out_dir):
        if f[:-5] not in ok:
            os.remove(os.path.join(out_dir, f))
    for c in ok:
        path = os.path.join(out_dir, c + '.java')
        if not os.path.exists(path) or open(path).read() != made[c][0]:
            open(path, 'w').write(made[c][0])


def project_classes():
    """Fully qualified names of the classes in the staged sources."""
    known = set()
    staged = os.path.join(T, 'staged-src/main')
    for root, _, files in os.walk(staged):
        pkg = os.path.relpath(root, staged).replace(os.sep, '.')
        for f in files:
            text = open(os.path.join(root, f), encoding='utf-8', errors='replace').read()
            m = re.search(r'^package\s+([\w.]+)', text, re.M)
            for c in re.findall(r'^(?:public |open |abstract |internal |final |data |sealed )*(?:class|interface|object)\s+(\w+)', text, re.M):
                known.add(f'{m.group(1) if m else pkg}.{c}')
    return known


def digest(paths):
    h = hashlib.sha256()
    for p in paths:
        for root, _, files in sorted(os.walk(p)) if os.path.isdir(p) else [(os.path.dirname(p), [], [os.path.basename(p)])]:
            for f in sorted(files):
                fp = os.path.join(root, f)
                h.update(fp.encode())
                h.update(open(fp, 'rb').read())
    return h.hexdigest()


def main():
    excluded = left_out()
    sync([os.path.join(BASE, 'src/main/java'), os.path.join(BASE, 'src/main/kotlin'), os.path.join(BASE, 'stubs')],
         os.path.join(T, 'staged-src/main'), excluded)
    sync([os.path.join(BASE, 'src/test/java'), os.path.join(BASE, 'src/test/kotlin')],
         os.path.join(T, 'staged-src/test'), excluded)
    libs = [unpack(*a) for a in aars()]
    os.makedirs(AND, exist_ok=True)
    ext = os.path.join(AND, 'framework-ext.apk')
    if not os.path.exists(ext):
        subprocess.run([sys.executable, os.path.join(BASE, 'tools/gen_framework_ext.py'),
                        os.path.join(M2, ANDROID_ALL), FRAMEWORK, ext], check=True)
    res = [os.path.join(BASE, 'src/main/res')] + [os.path.join(d, 'res') for d in libs]
    res = [r for r in res if os.path.isdir(r)]
    assets = os.path.join(AND, 'assets')
    stamp = os.path.join(AND, 'inputs.sha256')
    key = digest([os.path.join(BASE, 'src/main/AndroidManifest.xml'), os.path.join(BASE, 'src/main/res'),
                  os.path.join(BASE, 'pom.xml'), os.path.abspath(__file__)]
                 + [p for p in [os.path.join(BASE, 'src/main/assets')] if os.path.exists(p)])
    rdir = os.path.join(GEN, *PKG.split('.'))
    if not (os.path.exists(stamp) and open(stamp).read() == key and os.path.exists(os.path.join(rdir, 'R.java'))):
        manifest = merge_manifest(libs)
        shutil.rmtree(assets, ignore_errors=True)
        for a in [os.path.join(BASE, 'src/main/assets')] + [os.path.join(d, 'assets') for d in libs]:
            if os.path.isdir(a):
                shutil.copytree(a, assets, dirs_exist_ok=True)
        os.makedirs(assets, exist_ok=True)
        shutil.rmtree(GEN, ignore_errors=True)
        os.makedirs(GEN)
        cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', manifest,
               '-J', GEN, '-F', os.path.join(AND, 'resources.ap_'), '-A', assets]
        for r in res:
            cmd += ['-S', r]
        cmd += ['-I', ext, '-I', FRAMEWORK]  # the stub first: aapt reads new attrs' enum/flag values only so
        open(os.path.join(AND, 'aapt-command.txt'), 'w').write(' '.join(cmd) + '\n')
        p = subprocess.run(cmd, capture_output=True, text=True)
        if p.returncode:
            sys.stderr.write('\n'.join(l for l in p.stderr.splitlines() if 'ResourceType' not in l) + '\n')
            sys.exit(p.returncode)
        library_r(libs, parse_r(os.path.join(rdir, 'R.java')))
        open(stamp, 'w').write(key)
    bindings()
    cfg = os.path.join(T, 'test-classes/com/android/tools/test_config.properties')
    os.makedirs(os.path.dirname(cfg), exist_ok=True)
    open(cfg, 'w').write(f'android_merged_manifest={AND}/AndroidManifest.xml\n'
                         f'android_merged_resources={BASE}/src/main/res\n'
                         f'android_merged_assets={assets}\n'
                         f'android_resource_apk={AND}/resources.ap_\n'
                         f'android_custom_package={PKG}\n')


main()
