#!/usr/bin/env python3
"""Turns the app's AAR dependencies into what a plain JVM build can use.

Maven resolves AARs but puts none on a class path, and there is no Android SDK here. So this:
1. unpacks each AAR's classes.jar and libs/*.jar into the libs module's classes;
2. unpacks each AAR's res/, rewriting the three forms that Debian's aapt (v1) rejects;
3. runs aapt over the app's manifest and res (first, so it wins) and the AARs' res, giving R.java
   for the app and for each library package whose code reads its R, and the resources apk that
   Robolectric loads.

Usage: prepare.py <aar dir> <classes out> <R.java out> <work dir> <manifest> <app res> <apk out>
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

# R classes that the app checks in with fixed ids: aapt makes none for these.
CHECKED_IN_R = {'androidx.cardview', 'com.google.accompanist.pager.indicators'}
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
SIGNATURE = re.compile(r'META-INF/[^/]+\.(SF|RSA|DSA|EC)$|(^|/)module-info\.class$')


def unpack_jar(data, out):
    """Copies a jar's entries (bytes) into out, leaving out signatures and module-info."""
    import io
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for entry in jar.infolist():
            if entry.is_dir() or SIGNATURE.search(entry.filename):
                continue
            target = os.path.join(out, entry.filename)
            os.makedirs(os.path.dirname(target), exist_ok=True)
            with open(target, 'wb') as f:
                f.write(jar.read(entry))


def fix_values(text):
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)

    def styleable(match):
        seen = set()

        def attr(tag):
            name = re.search(r'name="([^"]+)"', tag.group(0)).group(1)
            if name in seen:
                return ''
            seen.add(name)
            return re.sub(r'\s+format="[^"]*"', '', tag.group(0)) if name.startswith('android:') else tag.group(0)
        return re.sub(r'<attr\b[^>]*/>', attr, match.group(0))
    return re.sub(r'<declare-styleable.*?</declare-styleable>', styleable, text, flags=re.S)


def unpack_res(aar, out):
    for entry in aar.infolist():
        if not entry.filename.startswith('res/') or entry.is_dir():
            continue
        data = aar.read(entry)
        folder = entry.filename.split('/')[1]
        if entry.filename.endswith('.xml'):
            text = data.decode('utf-8')
            if folder.startswith('values'):
                text = fix_values(text)
            elif folder.startswith('layout') or folder.startswith('menu'):
                text = text.replace('"@id/', '"@+id/')
            data = text.encode('utf-8')
        target = os.path.join(out, entry.filename)
        os.makedirs(os.path.dirname(target), exist_ok=True)
        with open(target, 'wb') as f:
            f.write(data)


def reads_its_r(aar, package):
    """True when the AAR's code names its own R class."""
    if 'classes.jar' not in aar.namelist():
        return False
    import io
    needle = (package.replace('.', '/') + '/R$').encode()
    with zipfile.ZipFile(io.BytesIO(aar.read('classes.jar'))) as jar:
        return any(needle in jar.read(e) for e in jar.namelist() if e.endswith('.class'))


def main(aars, classes, gen, work, manifest, app_res, apk):
    shutil.rmtree(work, ignore_errors=True)
    os.makedirs(classes, exist_ok=True)
    os.makedirs(gen, exist_ok=True)
    res_dirs, packages = [], set()
    names = sorted(n for n in os.listdir(aars) if n.endswith('.aar'))
    # The classes are unpacked again only when the set of AARs changes.
    stamp = os.path.join(classes, 'aars.txt')
    unpacked = open(stamp).read() == '\n'.join(names) if os.path.exists(stamp) else False
    for name in names:
        with zipfile.ZipFile(os.path.join(aars, name)) as aar:
            for entry in aar.namelist():
                if not unpacked and (entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar'))):
                    unpack_jar(aar.read(entry), classes)
            package = re.search(rb'package="([^"]+)"', aar.read('AndroidManifest.xml')).group(1).decode()
            if any(e.startswith('res/') and not e.endswith('/') for e in aar.namelist()):
                res = os.path.join(work, name[:-4])
                unpack_res(aar, res)
                res_dirs.append(os.path.join(res, 'res'))
                if package not in CHECKED_IN_R and reads_its_r(aar, package):
                    packages.add(package)
    # The app's res is staged, for two changes aapt v1 needs.
    staged = os.path.join(work, 'app-res')
    shutil.copytree(app_res, staged)
    # aapt v1 knows no navigation type: the graphs go in as xml resources, with the references
    # to them, and the app's R gets a navigation class holding their ids.
    graphs = sorted(g[:-4] for g in os.listdir(os.path.join(app_res, 'navigation'))) \
        if os.path.isdir(os.path.join(app_res, 'navigation')) else []
    if graphs:
        os.makedirs(os.path.join(staged, 'xml'), exist_ok=True)
        for graph in graphs:
            os.rename(os.path.join(staged, 'navigation', graph + '.xml'), os.path.join(staged, 'xml', graph + '.xml'))
        os.rmdir(os.path.join(staged, 'navigation'))
        for folder, _, files in os.walk(staged):
            for file in (f for f in files if f.endswith('.xml')):
                with open(os.path.join(folder, file), encoding='utf-8') as f:
                    text = f.read()
                with open(os.path.join(folder, file), 'w', encoding='utf-8') as f:
                    f.write(text.replace('"@navigation/', '"@xml/'))
    # The checked-in R classes keep their numeric ids: a public.xml gives those resources the same
    # ids in the table. Not their attrs: aapt v1 puts attrs first (0x7f01), where they can't stay
    # (nor styleables, which are no resources).
    publics = {}
    for package in CHECKED_IN_R:
        with open(os.path.join(os.path.dirname(manifest), 'java', *package.split('.'), 'R.java')) as f:
            text = f.read()
        for kind, body in re.findall(r'class (\w+) \{(.*?)\n    \}', text, flags=re.S):
            if kind in ('attr', 'styleable'):
                continue
            for name, value in re.findall(r'int (\w+) = (0x[0-9a-f]+|\d+);', body):
                publics[(kind, name.replace('_', '.') if kind == 'style' else name)] = int(value, 0)
    os.makedirs(os.path.join(staged, 'values'), exist_ok=True)
    with open(os.path.join(staged, 'values', 'public.xml'), 'w') as f:
        f.write('<resources>\n%s</resources>\n' % ''.join(
            '    <public type="%s" name="%s" id="0x%08x"/>\n' % (kind, name, value)
            for (kind, name), value in sorted(publics.items())))
    app_res = staged
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
               '--min-sdk-version', '21', '--target-sdk-version', '29', '-M', manifest, '-S', app_res]
    for res in res_dirs:
        command += ['-S', res]
    fresh = os.path.join(work, 'r')
    os.makedirs(fresh)
    command += ['-I', FRAMEWORK, '-J', fresh, '--custom-package', 'ch.pelsavio.whitel',
                '--extra-packages', ':'.join(sorted(packages)), '-F', apk]
    subprocess.run(command, check=True)
    if graphs:
        r_java = os.path.join(fresh, 'ch', 'pelsavio', 'whitel', 'R.java')
        with open(r_java) as f:
            text = f.read().rstrip()
        ids = ''.join('        public static final int %s=%s;\n' % (graph, re.search(
            r'class xml \{[^}]*?\bint %s=(0x[0-9a-f]+);' % graph, text).group(1)) for graph in graphs)
        with open(r_java, 'w') as f:
            f.write(text[:-1] + '    public static final class navigation {\n' + ids + '    }\n}\n')
    # R.java files are replaced only where they changed, so that javac skips the others.
    for folder, _, files in os.walk(fresh):
        for file in files:
            source = os.path.join(folder, file)
            target = os.path.join(gen, os.path.relpath(source, fresh))
            with open(source, 'rb') as f:
                data = f.read()
            if not os.path.exists(target) or open(target, 'rb').read() != data:
                os.makedirs(os.path.dirname(target), exist_ok=True)
                with open(target, 'wb') as f:
                    f.write(data)
    with open(stamp, 'w') as f:
        f.write('\n'.join(names))


if __name__ == '__main__':
    main(*sys.argv[1:])
