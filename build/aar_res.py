#!/usr/bin/env python3
"""Rewrites an unpacked AAR's res folder (written for aapt2) so that Debian's aapt v1 links it against
framework-res.apk (API 29). Usage: aar_res.py RES_DIR"""
import os, re, shutil, subprocess, sys

res = sys.argv[1]
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def known_android_attrs():
    out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r'spec resource 0x0101[0-9a-f]{4} android:attr/(\w+)', out))


KNOWN = known_android_attrs()

# folders for API levels above 29, and their files, go
for d in os.listdir(res):
    m = re.search(r'-v(\d+)$', d)
    if m and int(m.group(1)) > 29:
        shutil.rmtree(os.path.join(res, d))

macros = {}
for dp, _, fs in os.walk(res):
    for f in fs:
        if f.endswith('.xml') and os.path.basename(dp).startswith('values'):
            for name, val in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(os.path.join(dp, f), encoding='utf-8').read()):
                macros[name] = val


def unknown(attr):
    return attr not in KNOWN


for dp, _, fs in os.walk(res):
    values = os.path.basename(dp).startswith('values')
    for f in fs:
        if not f.endswith('.xml'):
            continue
        p = os.path.join(dp, f)
        s = o = open(p, encoding='utf-8').read()
        s = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', s)
        s = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), ''), s)
        if values:
            s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
            s = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', s)
            s = re.sub(r'(<attr name="android:\w+")\s+format="[^"]*"', r'\1', s)
            s = re.sub(r'<attr format="[^"]*" (name="android:\w+")', r'<attr \1', s)
            # core's lStar becomes an app attribute, so the styleable field core reads still exists
            s = s.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
            s = re.sub(r'<dimen name="([^"]+)">(-?[\d.]+%)</dimen>',
                       r'<item type="dimen" name="\1" format="fraction">\2</item>', s)
            # styles and styleables: drop android: attributes aapt v1 does not know
            s = re.sub(r'\s*<item name="android:(\w+)"[^>]*>.*?</item>',
                       lambda m: '' if unknown(m.group(1)) else m.group(0), s, flags=re.S)
            s = re.sub(r'\s*<attr name="android:(\w+)"\s*/>',
                       lambda m: '' if unknown(m.group(1)) else m.group(0), s)
        else:
            s = s.replace('"@id/', '"@+id/')
            s = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: '' if unknown(m.group(1)) else m.group(0), s)
        if s != o:
            open(p, 'w', encoding='utf-8').write(s)
