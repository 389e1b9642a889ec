#!/usr/bin/env python3
"""The Android part of the Maven build (run by exec-maven-plugin in generate-sources).

What Gradle's Android plugin would do, as far as this project needs it:
- unpacks every AAR that target/aars.txt names (maven-dependency-plugin's list); the classes of
  its classes.jar and libs/*.jar go to target/classes (test-scope AARs to target/test-classes);
- rewrites the old support-library names in the banner slider's classes to androidx (Jetifier);
- fixes the AARs' resources where Debian's aapt1 can't read them as they come;
- runs aapt on src/main/res with every AAR's res: R classes for the app and each library package
  (target/generated-sources/r) and the resource APK that Robolectric loads;
- writes Robolectric's test_config.properties (binary resource mode).
"""
import os
import re
import shutil
import struct
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, 'target')
AARS = os.path.join(TARGET, 'aar')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
MANIFEST = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
APP_RES = os.path.join(ROOT, 'src', 'main', 'res')
APP_ASSETS = os.path.join(ROOT, 'src', 'main', 'assets')

# Jetifier's names for the support classes the slider uses; KeyEventCompat has no androidx twin
# and stays (stubs/android/support/v4/view/KeyEventCompat.java).
JETIFY = [
    (b'android/support/v4/view/PagerAdapter', b'androidx/viewpager/widget/PagerAdapter'),
    (b'android/support/v4/view/KeyEventCompat', b'android/support/v4/view/KeyEventCompat'),
    (b'android/support/v4/view/', b'androidx/core/view/'),
    (b'android/support/v4/os/', b'androidx/core/os/'),
    (b'android/support/v4/widget/', b'androidx/core/widget/'),
]
SUPPORT = re.compile(rb'android/support/v4/[A-Za-z0-9/$]+')


def read_aars():
    """(scope, path, group.artifact) of each AAR, in the order the dependency list gives."""
    aars = []
    with open(os.path.join(TARGET, 'aars.txt')) as f:
        for line in f:
            m = re.match(r'\s*([^:\s]+):([^:]+):aar:[^:]+:(\w+):(\S+\.aar)', line)
            if m:
                aars.append((m.group(3), m.group(4), m.group(1) + '.' + m.group(2)))
    return aars


def jetify(data):
    """Rewrites the CONSTANT_Utf8 entries of one class file."""
    if b'android/support/' not in data:
        return data
    count = struct.unpack('>H', data[8:10])[0]
    out = bytearray(data[:10])
    i, n = 10, 1
    sizes = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4,
             18: 4, 19: 2, 20: 2}
    while n < count:
        tag = data[i]
        if tag == 1:
            length = struct.unpack('>H', data[i + 1:i + 3])[0]
            text = data[i + 3:i + 3 + length]
            text = SUPPORT.sub(lambda m: next(new + m.group(0)[len(old):] for old, new in JETIFY
                                              if m.group(0).startswith(old)), text)
            out += bytes([1]) + struct.pack('>H', len(text)) + text
            i += 3 + length
        else:
            out += data[i:i + 1 + sizes[tag]]
            i += 1 + sizes[tag]
        n += 2 if tag in (5, 6) else 1
    out += data[i:]
    return bytes(out)


def extract_jar(jar, dest, rewrite):
    with zipfile.ZipFile(jar) as z:
        for name in z.namelist():
            if not name.endswith('.class'):
                continue
            path = os.path.join(dest, name)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            data = z.read(name)
            with open(path, 'wb') as f:
                f.write(jetify(data) if rewrite else data)


def fix_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', text)
    text = re.sub(r'(<attr\s+name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
    # aapt1 can't take API 31's android:lStar; core's code reads the field this rename makes.
    text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
    return text


def fix_res(res):
    for folder, _, files in os.walk(res):
        for name in files:
            if not name.endswith('.xml'):
                continue
            path = os.path.join(folder, name)
            with open(path, encoding='utf-8') as f:
                text = f.read()
            if os.path.basename(folder).startswith('values'):
                fixed = fix_values(text)
            else:
                fixed = text.replace('"@id/', '"@+id/')
            if fixed != text:
                with open(path, 'w', encoding='utf-8') as f:
                    f.write(fixed)


def manifest_package(folder):
    with open(os.path.join(folder, 'AndroidManifest.xml'), encoding='utf-8') as f:
        return re.search(r'package="([^"]+)"', f.read()).group(1)


def unpack(aars):
    """Unpacks the AARs once per dependency list; returns their folders, in order."""
    stamp = os.path.join(AARS, '.list')
    with open(os.path.join(TARGET, 'aars.txt')) as f:
        listing = f.read()
    fresh = not (os.path.exists(stamp) and open(stamp).read() == listing
                 and os.path.isdir(os.path.join(TARGET, 'classes', 'androidx')))
    if fresh:
        shutil.rmtree(AARS, ignore_errors=True)
    folders = []
    for scope, aar, name in aars:
        folder = os.path.join(AARS, name)
        folders.append(folder)
        if not fresh:
            continue
        with zipfile.ZipFile(aar) as z:
            z.extractall(folder)
        dest = os.path.join(TARGET, 'test-classes' if scope == 'test' else 'classes')
        jars = [os.path.join(folder, 'classes.jar')]
        libs = os.path.join(folder, 'libs')
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith('.jar')]
        for jar in jars:
            if os.path.exists(jar):
                extract_jar(jar, dest, rewrite='daimajia' in aar)
        if os.path.isdir(os.path.join(folder, 'res')):
            fix_res(os.path.join(folder, 'res'))
    if fresh:
        with open(stamp, 'w') as f:
            f.write(listing)
    return folders


def main():
    folders = unpack(read_aars())
    gen = os.path.join(TARGET, 'generated-sources', 'r')
    assets = os.path.join(TARGET, 'assets')
    shutil.rmtree(gen, ignore_errors=True)
    shutil.rmtree(assets, ignore_errors=True)
    os.makedirs(gen)
    os.makedirs(assets)
    for source in [APP_ASSETS] + [os.path.join(f, 'assets') for f in folders]:
        if os.path.isdir(source):
            shutil.copytree(source, assets, dirs_exist_ok=True)
    res = [f for f in folders if os.path.isdir(os.path.join(f, 'res')) and os.listdir(os.path.join(f, 'res'))]
    packages = []
    for f in res:
        package = manifest_package(f)
        if package not in packages:
            packages.append(package)
    apk = os.path.join(TARGET, 'resources.ap_')
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
               '-M', MANIFEST, '-S', APP_RES]
    for f in res:
        command += ['-S', os.path.join(f, 'res')]
    command += ['-A', assets, '-I', FRAMEWORK, '-J', gen, '-F', apk,
                '--extra-packages', ':'.join(packages)]
    result = subprocess.run(command)
    if result.returncode != 0:
        sys.exit(result.returncode)
    config = os.path.join(TARGET, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % MANIFEST)
        f.write('android_merged_assets=%s\n' % assets)
        f.write('android_resource_apk=%s\n' % apk)
        f.write('android_custom_package=com.zaltefen.astrochakrascience\n')


if __name__ == '__main__':
    main()
