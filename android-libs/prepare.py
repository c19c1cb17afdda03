#!/usr/bin/env python3
"""Turns the AARs that maven-dependency-plugin copied into what the Maven build can use.

  prepare.py TARGET_DIR APP_MAIN_DIR APP_PACKAGE

- TARGET_DIR/aar-classes.jar: every AAR's classes.jar and libs/*.jar in one jar, for the class paths.
- TARGET_DIR/generated-sources/r: R.java for the app and for each library package (Debian's aapt, API 29
  framework), with the app's res first so it wins over the libraries' res.
- TARGET_DIR/resources.ap_: the resource APK, and TARGET_DIR/classes/com/android/tools/test_config.properties,
  which tells Robolectric where the manifest, the resource APK and the assets are.
The libraries' res is copied and edited first where aapt 1 rejects it (see ../shared notes on aapt).
"""
import os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
L_STAR = '0x01010647'  # android:lStar, which API 29's aapt does not know


def unpack(target):
    aars = os.path.join(target, 'aars')
    out = os.path.join(target, 'aar')
    shutil.rmtree(out, ignore_errors=True)
    libs = []
    for name in sorted(os.listdir(aars)):
        if not name.endswith('.aar'):
            continue
        dest = os.path.join(out, name[:-4])
        with zipfile.ZipFile(os.path.join(aars, name)) as z:
            z.extractall(dest)
        libs.append(dest)
    return libs


def merge_jars(target, libs):
    seen = set()
    with zipfile.ZipFile(os.path.join(target, 'aar-classes.jar'), 'w', zipfile.ZIP_DEFLATED) as out:
        for lib in libs:
            jars = [os.path.join(lib, 'classes.jar')]
            libdir = os.path.join(lib, 'libs')
            if os.path.isdir(libdir):
                jars += [os.path.join(libdir, j) for j in sorted(os.listdir(libdir)) if j.endswith('.jar')]
            for jar in jars:
                if not os.path.exists(jar):
                    continue
                with zipfile.ZipFile(jar) as z:
                    for info in z.infolist():
                        n = info.filename
                        if n in seen or n.endswith('/') or re.match(r'META-INF/.*\.(SF|RSA|DSA|MF)$', n):
                            continue
                        seen.add(n)
                        out.writestr(n, z.read(n))


def clean_xml(text, layout, macros):
    text = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], text)
    text = re.sub(r'\s+android:lStar="[^"]*"', '', text)
    text = re.sub(r'<attr name="android:lStar"\s*/>', '', text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<macro\b[^>]*>.*?</macro>', '', text, flags=re.S)
    text = re.sub(r'<macro\b[^>]*/>', '', text)
    text = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r'<attr \1', text)
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" name="\1">\2</item>', text)
    if layout:
        text = text.replace('"@id/', '"@+id/')
    return text


def copy_res(target, libs):
    """Copies each library's res, leaving out what aapt 1 rejects; returns (res dirs, packages)."""
    out = os.path.join(target, 'aar-res')
    shutil.rmtree(out, ignore_errors=True)
    dirs, packages = [], []
    for lib in libs:
        manifest = open(os.path.join(lib, 'AndroidManifest.xml'), encoding='utf-8').read()
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        if package not in packages:
            packages.append(package)
        res = os.path.join(lib, 'res')
        if not os.path.isdir(res) or not os.listdir(res):
            continue
        dest = os.path.join(out, os.path.basename(lib))
        macros = {}
        for folder in os.listdir(res):
            for f in os.listdir(os.path.join(res, folder)):
                if f.endswith('.xml'):
                    text = open(os.path.join(res, folder, f), encoding='utf-8').read()
                    macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
        for folder in os.listdir(res):
            version = re.search(r'-v(\d+)', folder)
            if version and int(version.group(1)) >= 30:
                continue
            for f in os.listdir(os.path.join(res, folder)):
                os.makedirs(os.path.join(dest, folder), exist_ok=True)
                src, dst = os.path.join(res, folder, f), os.path.join(dest, folder, f)
                if f.endswith('.xml'):
                    text = open(src, encoding='utf-8').read()
                    open(dst, 'w', encoding='utf-8').write(clean_xml(text, folder.startswith('layout'), macros))
                else:
                    shutil.copyfile(src, dst)
        dirs.append(dest)
    return dirs, packages


def add_l_star(gen):
    """androidx.core reads R.styleable.ColorStateListItem_android_lStar: put the attribute back."""
    for root, _, files in os.walk(gen):
        if 'R.java' not in files:
            continue
        path = os.path.join(root, 'R.java')
        text = open(path, encoding='utf-8').read()
        m = re.search(r'public static final int\[\] ColorStateListItem = \{([^}]*)\};', text)
        if not m or 'ColorStateListItem_android_lStar' in text:
            continue
        ids = [int(x.strip(), 16) for x in m.group(1).split(',') if x.strip()]
        ids.append(int(L_STAR, 16))
        ids.sort()
        at = ids.index(int(L_STAR, 16))
        text = text.replace(m.group(0), 'public static final int[] ColorStateListItem = {\n            '
                            + ', '.join('0x%08x' % i for i in ids) + '\n        };')

        def shift(f):
            index = int(f.group(2))
            return f.group(1) + str(index + 1 if index >= at else index) + ';'
        text = re.sub(r'(public static final int ColorStateListItem_\w+\s*=\s*)(\d+);', shift, text)
        text = text.replace('public static final int[] ColorStateListItem = {',
                            'public static final int ColorStateListItem_android_lStar = %d;\n'
                            '        public static final int[] ColorStateListItem = {' % at, 1)
        open(path, 'w', encoding='utf-8').write(text)


def stage_app_res(target, main_dir):
    """aapt 1 knows no res/navigation: the graphs go in as xml resources and R.navigation names them."""
    staged = os.path.join(target, 'app-res')
    shutil.rmtree(staged, ignore_errors=True)
    shutil.copytree(os.path.join(main_dir, 'res'), staged)
    graphs = []
    navigation = os.path.join(staged, 'navigation')
    if os.path.isdir(navigation):
        os.makedirs(os.path.join(staged, 'xml'), exist_ok=True)
        for f in sorted(os.listdir(navigation)):
            shutil.move(os.path.join(navigation, f), os.path.join(staged, 'xml', f))
            graphs.append(f[:-4])
        os.rmdir(navigation)
    return staged, graphs


def add_navigation(gen, app_package, graphs):
    path = os.path.join(gen, *app_package.split('.'), 'R.java')
    text = open(path, encoding='utf-8').read()
    ids = ''.join('        public static final int %s = R.xml.%s;\n' % (g, g) for g in graphs)
    text = text.rstrip()[:-1] + '    public static final class navigation {\n' + ids + '    }\n}\n'
    open(path, 'w', encoding='utf-8').write(text)


def main():
    target, main_dir, app_package = sys.argv[1:4]
    target, main_dir = os.path.abspath(target), os.path.abspath(main_dir)
    libs = unpack(target)
    merge_jars(target, libs)
    res_dirs, packages = copy_res(target, libs)
    gen = os.path.join(target, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(target, 'resources.ap_')
    app_res, graphs = stage_app_res(target, main_dir)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(main_dir, 'AndroidManifest.xml'), '-I', FRAMEWORK,
           '-S', app_res]
    for d in res_dirs:
        cmd += ['-S', d]
    cmd += ['--custom-package', app_package,
            '--extra-packages', ':'.join(p for p in packages if p != app_package),
            '-J', gen, '-F', apk]
    if os.path.isdir(os.path.join(main_dir, 'assets')):  # Robolectric reads assets from this APK
        cmd += ['-A', os.path.join(main_dir, 'assets')]
    subprocess.run(cmd, check=True)
    add_l_star(gen)
    add_navigation(gen, app_package, graphs)
    config = os.path.join(target, 'classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w', encoding='utf-8') as f:
        f.write('android_merged_manifest=%s\n' % os.path.join(main_dir, 'AndroidManifest.xml'))
        f.write('android_resource_apk=%s\n' % apk)
        f.write('android_merged_assets=%s\n' % os.path.join(main_dir, 'assets'))
        f.write('android_custom_package=%s\n' % app_package)


if __name__ == '__main__':
    main()
