# gen_framework_ext.py - build framework-ext.apk: a stub 'android' (0x01) resource package holding every public
# framework resource that API 35 (robolectric android-all jar's resources.arsc) has and API 29's framework-res.apk
# lacks, with API 35's IDs, so `aapt package -I framework-res.apk -I framework-ext.apk` can link AndroidX references.
import os, re, struct, subprocess, sys, tempfile, zipfile
from xml.sax.saxutils import escape, quoteattr

SPEC_PUBLIC = 0x40000000
NO32, NO16 = 0xFFFFFFFF, 0xFFFF
ATTR_TYPE = 0x01000000  # bag key holding an attr's format mask
FORMATS = [(1, "reference"), (2, "string"), (4, "integer"), (8, "boolean"), (0x10, "color"), (0x20, "float"),
           (0x40, "dimension"), (0x80, "fraction")]  # 0x10000 enum / 0x20000 flags are expressed by the children
# Placeholder values for simple value types; only the names and IDs matter (Robolectric supplies real values by ID).
PLACEHOLDER = {"color": "#ff000000", "dimen": "0dp", "string": "", "integer": "0", "bool": "false",
               "fraction": "0%", "drawable": "#00000000"}
JAVA_KEYWORDS = set("""abstract assert boolean break byte case catch char class const continue default do double else
    enum extends final finally float for goto if implements import instanceof int interface long native new package
    private protected public return short static strictfp super switch synchronized this throw throws transient try
    void volatile while true false null""".split())  # aapt rejects these as resource names ("invalid symbol")


def string_pool(buf, off):
    """Decode a ResStringPool chunk at `off` -> list of str."""
    _, hsz, _, count, _, flags, strs_start, _ = struct.unpack_from("<HHIIIIII", buf, off)
    offs = struct.unpack_from("<%dI" % count, buf, off + hsz)
    base, utf8, out = off + strs_start, flags & 0x100, []
    for o in offs:
        p = base + o
        if utf8:
            for _ in range(2):  # char length, then byte length (each 1 or 2 bytes)
                n = buf[p]; p += 1
                if n & 0x80:
                    n = ((n & 0x7F) << 8) | buf[p]; p += 1
            out.append(bytes(buf[p:p + n]).decode("utf-8", "replace"))
        else:
            n = struct.unpack_from("<H", buf, p)[0]; p += 2
            if n & 0x8000:
                n = ((n & 0x7FFF) << 16) | struct.unpack_from("<H", buf, p)[0]; p += 2
            out.append(bytes(buf[p:p + 2 * n]).decode("utf-16-le", "replace"))
    return out


def parse_arsc(buf):
    """Parse package 0x01 of a resources.arsc. Returns dict resid -> [type, name, public, value]
    where value is (dataType, data) for simple entries or list of (key, dataType, data) for bags."""
    res = {}
    _, hsz, _ = struct.unpack_from("<HHI", buf, 0)
    pos = hsz
    while pos < len(buf):
        ctype, chsz, csize = struct.unpack_from("<HHI", buf, pos)
        if ctype == 0x0200:  # RES_TABLE_PACKAGE_TYPE
            parse_package(buf, pos, chsz, csize, res)
        pos += csize
    return res


def parse_package(buf, start, hsz, size, res):
    pkg_id = struct.unpack_from("<I", buf, start + 8)[0]
    type_off, _, key_off = struct.unpack_from("<III", buf, start + 268)
    types, keys = string_pool(buf, start + type_off), string_pool(buf, start + key_off)
    pos, end = start + hsz, start + size
    while pos < end:
        ctype, chsz, csize = struct.unpack_from("<HHI", buf, pos)
        if ctype == 0x0202:  # typeSpec: per-entry flags -> public
            tid, _, _, n = struct.unpack_from("<BBHI", buf, pos + 8)
            for i, fl in enumerate(struct.unpack_from("<%dI" % n, buf, pos + chsz)):
                rid = (pkg_id << 24) | (tid << 16) | i
                res.setdefault(rid, [types[tid - 1], None, False, None])[2] = bool(fl & SPEC_PUBLIC)
        elif ctype == 0x0201:  # type: entries of one configuration
            parse_type(buf, pos, chsz, pkg_id, types, keys, res)
        pos += csize


def parse_type(buf, pos, hsz, pkg_id, types, keys, res):
    tid, flags, _, n, entries_start = struct.unpack_from("<BBHII", buf, pos + 8)
    cfg_size = struct.unpack_from("<I", buf, pos + 20)[0]
    default = not any(buf[pos + 24:pos + 20 + cfg_size])
    idx = pos + hsz
    if flags & 0x01:  # FLAG_SPARSE: (u16 index, u16 offset/4) pairs
        raw = struct.unpack_from("<%dH" % (2 * n), buf, idx)
        table = [(raw[i], raw[i + 1] * 4) for i in range(0, 2 * n, 2)]
    elif flags & 0x02:  # FLAG_OFFSET16: u16 offset/4, 0xffff = no entry
        table = [(i, o * 4) for i, o in enumerate(struct.unpack_from("<%dH" % n, buf, idx)) if o != NO16]
    else:
        table = [(i, o) for i, o in enumerate(struct.unpack_from("<%dI" % n, buf, idx)) if o != NO32]
    for i, off in table:
        rid = (pkg_id << 24) | (tid << 16) | i
        rec = res.setdefault(rid, [types[tid - 1], None, False, None])
        if rec[1] is not None and not default:
            continue  # already have a name; only the default config's value is worth re-reading
        e = pos + entries_start + off
        esize, eflags = struct.unpack_from("<HH", buf, e)
        if eflags & 0x08:  # FLAG_COMPACT: u16 key, u16 flags (dataType in high byte), u32 data
            rec[1], rec[3] = keys[esize], (eflags >> 8, struct.unpack_from("<I", buf, e + 4)[0])
        elif eflags & 0x01:  # FLAG_COMPLEX: bag of (name, Res_value)
            key, _, count = struct.unpack_from("<III", buf, e + 4)
            items = [struct.unpack_from("<I3xBI", buf, e + esize + 12 * k) for k in range(count)]
            rec[1], rec[3] = keys[key], items
        else:
            key = struct.unpack_from("<I", buf, e + 4)[0]
            rec[1], rec[3] = keys[key], struct.unpack_from("<3xBI", buf, e + esize)


def attr_xml(name, bag, res, extra_ids, skipped):
    """<attr> with format and enum/flag children; children ids are pinned (extra_ids) clear of API 29's id range."""
    fmt = next((d for k, _, d in bag if k == ATTR_TYPE), 0xFFFF)
    kinds = [n for bit, n in FORMATS if fmt & bit] if fmt != 0xFFFF else []
    child = "enum" if fmt & 0x10000 else "flag" if fmt & 0x20000 else None
    out = ["<attr name=%s%s>" % (quoteattr(name), ' format="%s"' % "|".join(kinds) if kinds else "")]
    for key, _, data in bag:
        if not child or key >> 16 == 0x0100:
            continue  # 0x0100xxxx keys are type/min/max/l10n; enum/flag names are 'id' resources
        cname = res.get(key, [None, None])[1]
        if not cname or not cname.isidentifier() or cname in JAVA_KEYWORDS:
            skipped.append("%s|%s" % (name, cname)); continue
        value = "0x%08x" % data if child == "flag" else str(data - (1 << 32) if data & 0x80000000 else data)
        out.append('  <%s name="%s" value="%s"/>' % (child, cname, value))
        extra_ids.add(cname)
    return "\n".join(out + ["</attr>"]) if len(out) > 1 else out[0][:-1] + "/>"


def value_xml(rtype, name, rec):
    n = quoteattr(name)
    if rtype == "style":
        return '<style name=%s parent=""/>' % n  # explicit empty parent: no implicit dotted-name parent
    if rtype == "id":
        return '<item type="id" name=%s/>' % n
    if rtype == "array":
        return "<array name=%s/>" % n
    if rtype == "plurals":
        return '<plurals name=%s><item quantity="other">""</item></plurals>' % n
    if rtype in PLACEHOLDER:
        tag = "item" if rtype == "drawable" else rtype
        return '<%s%s name=%s>%s</%s>' % (tag, ' type="drawable"' if tag == "item" else "", n,
                                         escape(PLACEHOLDER[rtype]), tag)
    return None  # file-based types (layout, anim, xml, ...) cannot be expressed in values/


def main(jar, fw_apk, out_apk):
    # Note: put `-I framework-ext.apk` BEFORE `-I framework-res.apk` when linking if you need enum/flag names or
    # format checks of the new attrs: aapt's ResTable::getBagLocked bounds-checks against the first package's type.
    with zipfile.ZipFile(jar) as z:
        arscs = [n for n in z.namelist() if n.endswith("resources.arsc") and not n.startswith("res/")]
        new = parse_arsc(z.read(min(arscs, key=len)))  # root resources.arsc (res/raw/*.arsc are unrelated)
    with zipfile.ZipFile(fw_apk) as z:
        old = parse_arsc(z.read("resources.arsc"))
    # "missing" = not public in API 29 (5 resources exist there only as private; harmless if shadowed)
    old_public = {(t, n) for t, n, pub, _ in old.values() if pub}
    primary = {}  # type name -> first (lowest) type id; later ids with the same name are staged aliases
    for rid in sorted(new):
        primary.setdefault(new[rid][0], (rid >> 16) & 0xFF)
    stats = {"alias": 0, "nofile": 0, "keyword": 0}
    picked = []
    for rid in sorted(new):
        rtype, name, pub, value = new[rid]
        if not pub or not name or (rtype, name) in old_public or rtype.startswith("^"):
            continue
        if name in JAVA_KEYWORDS:
            stats["keyword"] += 1; continue
        if (rid >> 16) & 0xFF != primary[rtype]:
            stats["alias"] += 1; continue  # staged-API alias type (e.g. 0x01bd 'attr'); same name in primary type
        picked.append((rid, rtype, name, value))
    expect = {rid: (t, n) for rid, t, n, _ in picked}
    values, public, extra_ids, skipped_children, counts = [], [], set(), [], {}
    for rid, rtype, name, value in picked:
        xml = attr_xml(name, value or [], new, extra_ids, skipped_children) if rtype == "attr" \
            else value_xml(rtype, name, value)
        if xml is None:
            stats["nofile"] += 1; del expect[rid]; continue
        values.append(xml)
        public.append('<public type="%s" name="%s" id="0x%08x"/>' % (rtype, name, rid))
        counts[rtype] = counts.get(rtype, 0) + 1
    # enum/flag child names become 'id' resources; pin them past every API 29/35 id so that a by-id lookup
    # (aapt resolves enum names via getResourceName(id)) never hits a different API 29 id at the same index.
    id_tid, stub_ids = primary["id"], {n for _, t, n, _ in picked if t == "id"}
    next_idx = 1 + max(rid & 0xFFFF for d in (old, new) for rid in d if (rid >> 16) & 0xFF == id_tid)
    for cname in sorted(extra_ids - stub_ids):
        values.append('<item type="id" name="%s"/>' % cname)
        public.append('<public type="id" name="%s" id="0x%08x"/>' % (cname, 0x01000000 | id_tid << 16 | next_idx))
        expect[0x01000000 | id_tid << 16 | next_idx] = ("id", cname)
        next_idx += 1
    with tempfile.TemporaryDirectory() as tmp:
        os.makedirs(os.path.join(tmp, "res", "values"))
        for fname, body in (("values.xml", values), ("public.xml", public)):
            with open(os.path.join(tmp, "res", "values", fname), "w", encoding="utf-8") as f:
                f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s\n</resources>\n' % "\n".join(body))
        with open(os.path.join(tmp, "AndroidManifest.xml"), "w") as f:
            f.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
        cmd = ["aapt", "package", "-f", "-x", "-M", os.path.join(tmp, "AndroidManifest.xml"),
               "-S", os.path.join(tmp, "res"), "-F", out_apk]
        p = subprocess.run(cmd, capture_output=True, text=True)
        if p.returncode != 0:
            sys.exit("aapt failed (%d):\n%s%s" % (p.returncode, p.stdout, p.stderr))
    # self-check: every resource must carry exactly the pinned (API 35) id, and be public
    dump = subprocess.run(["aapt", "dump", "resources", out_apk], capture_output=True, text=True).stdout
    got = {int(i, 16): (t, n) for i, t, n in re.findall(
        r"spec resource (0x[0-9a-f]{8}) android:([^/\s]+)/(\S+): flags=0x4", dump)}
    bad = [(hex(r), v, got.get(r)) for r, v in expect.items() if got.get(r) != v]
    if bad or len(got) != len(expect):
        sys.exit("id mismatch in %s (%d expected, %d public): %s" % (out_apk, len(expect), len(got), bad[:5]))
    print("framework-ext: %d resources (%s) + %d enum/flag ids -> %s; skipped: %d staged aliases, "
          "%d file-based, %d keyword names, %d keyword/unnamed enum/flag values (%s)" % (
              sum(counts.values()), ", ".join("%s %d" % kv for kv in sorted(counts.items())),
              len(extra_ids - stub_ids), out_apk, stats["alias"], stats["nofile"], stats["keyword"],
              len(skipped_children),
              " ".join(skipped_children)))


if __name__ == "__main__":
    if len(sys.argv) != 4:
        sys.exit("usage: gen_framework_ext.py <android-all.jar> <framework-res.apk> <out.apk>")
    main(*sys.argv[1:])
