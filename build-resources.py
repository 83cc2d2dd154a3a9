#!/usr/bin/env python3
"""Build step that Maven runs in generate-sources (pom.xml), in place of the Android Gradle plugin.

1. Each AAR that maven-dependency-plugin copied to target/aars (target/test-aars for the tests) is
   unpacked, and its classes.jar and libs/*.jar go into target/classes (target/test-classes).
2. Debian's aapt packages src/main/res with the libraries' resources into target/resources.ap_,
   which Robolectric loads (src/test/resources/com/android/tools/test_config.properties).
   The framework that aapt knows is API 29: library resource folders for newer APIs are left out,
   and so are the entries that name framework attributes or resources newer than API 29.
3. The R classes of the library packages are written to target/generated-sources/r with the ids of
   that package. The app's own R class and the committed R classes of library packages stay as they
   are in src/main/java; src/main/res/values/public.xml keeps the app's resources at the ids of
   com/belnotix/coupons/R.java.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile
from xml.etree import ElementTree

BASE = os.path.dirname(os.path.abspath(__file__))
TARGET = os.path.join(BASE, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.belnotix.coupons"
MIN_SDK, TARGET_SDK, FRAMEWORK_SDK = "21", "34", 29


def committed_r_packages():
    """Packages whose R class is committed under src/main/java: no second copy is generated."""
    found = set()
    for path in glob.glob(os.path.join(BASE, "src/main/java/**/R.java"), recursive=True):
        match = re.search(r"^package\s+([\w.]+);", open(path).read(), re.M)
        if match:
            found.add(match.group(1))
    return found


def unpack(aar_dir, classes_dir):
    """Unpacks every AAR of aar_dir into a folder of its own, its jars into classes_dir."""
    libraries = []
    for aar in sorted(glob.glob(os.path.join(aar_dir, "*.aar"))):
        folder = aar[:-len(".aar")]
        if not os.path.isdir(folder):
            with zipfile.ZipFile(aar) as archive:
                archive.extractall(folder)
            jars = [os.path.join(folder, "classes.jar")] + glob.glob(os.path.join(folder, "libs", "*.jar"))
            for jar in filter(os.path.isfile, jars):
                with zipfile.ZipFile(jar) as archive:
                    archive.extractall(classes_dir)
        libraries.append(folder)
    return libraries


def framework_names():
    """The attribute and resource names that the API 29 framework-res defines."""
    cache = os.path.join(TARGET, "framework-names.txt")
    if not os.path.exists(cache):
        dump = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
        names = sorted(set(re.findall(r"spec resource 0x[0-9a-f]+ android:(\w+/[\w.]+):", dump)))
        with open(cache, "w") as out:
            out.write("\n".join(names))
    return set(open(cache).read().split())


def framework_attr_ids():
    """android.R.attr of the SDK the app runs on (Robolectric's android-all), by name."""
    repository = sys.argv[1] if len(sys.argv) > 1 else os.path.expanduser("~/.m2/repository")
    jar = glob.glob(os.path.join(repository, "org/robolectric/android-all/15-robolectric-14663667-2/*.jar"))[0]
    out = subprocess.run(["javap", "-classpath", jar, "-constants", "android.R$attr"],
                         capture_output=True, text=True).stdout
    return {name: int(value) for name, value in re.findall(r"int (\w+) = (-?\d+);", out)}


def api_level(folder_name):
    match = re.search(r"-v(\d+)(-|$)", folder_name)
    return int(match.group(1)) if match else 0


REFERENCE = re.compile(r"@\+?android:(\w+)/([\w.]+)|\?android:(?:attr/)?(\w+)|^android:([\w.]+)$")


def resolvable(text, known, as_style=False):
    """False when text names a framework attribute or resource that API 29 lacks."""
    if as_style and text.startswith("android:"):
        return "style/" + text[len("android:"):] in known
    for ref_type, ref_name, attr, plain in REFERENCE.findall(text or ""):
        if ref_type and ref_type + "/" + ref_name not in known:
            return False
        if (attr or plain) and "attr/" + (attr or plain) not in known:
            return False
    return True


def element_resolvable(element, known):
    for key, value in element.attrib.items():
        if key.endswith("}" + "android") or key.startswith("{http://schemas.android.com/apk/res/android}"):
            if "attr/" + key.split("}")[1] not in known:
                return False
        if not resolvable(value, known, as_style=(key == "parent")):
            return False
    return resolvable((element.text or "").strip(), known)


def prune(parent, known):
    for child in list(parent):
        if not element_resolvable(child, known):
            parent.remove(child)
        else:
            prune(child, known)


def copy_resources(library, known, out_dir):
    """Copies a library's res folder, leaving out what API 29's framework can't resolve."""
    res = os.path.join(library, "res")
    if not os.path.isdir(res):
        return None
    for folder in os.listdir(res):
        if api_level(folder) > FRAMEWORK_SDK:
            continue
        os.makedirs(os.path.join(out_dir, folder), exist_ok=True)
        for name in os.listdir(os.path.join(res, folder)):
            source, dest = os.path.join(res, folder, name), os.path.join(out_dir, folder, name)
            if not name.endswith(".xml"):
                shutil.copyfile(source, dest)
                continue
            tree = ElementTree.parse(source)
            root = tree.getroot()
            if folder.startswith("values"):
                for element in root.iter("id"):
                    element.tag, element.attrib["type"] = "item", "id"
                prune(root, known)
            elif not all(element_resolvable(element, known) for element in root.iter()):
                continue
            tree.write(dest, encoding="utf-8", xml_declaration=True)
    return out_dir if os.path.isdir(out_dir) else None


def read_symbols(path):
    """R.txt lines as {(type, name): value}, keeping the order."""
    symbols = {}
    for line in open(path):
        parts = line.split(None, 3)
        if len(parts) == 4:
            symbols[(parts[1], parts[2])] = parts[3].strip()
    return symbols


def write_r_class(package, library_symbols, merged, android_attrs, out_root):
    """Writes package.R with the library's own names and the merged table's ids."""
    classes = {}
    styleables = {}
    for (res_type, name), value in library_symbols.items():
        if res_type == "styleable":
            if value.startswith("{"):
                styleables.setdefault(name, [])
            continue
        if (res_type, name) in merged:
            classes.setdefault(res_type, []).append("public static int %s = %s;" % (name, merged[(res_type, name)]))
    for (res_type, name), value in library_symbols.items():
        if res_type != "styleable" or value.startswith("{"):
            continue
        parent = max((s for s in styleables if name.startswith(s + "_")), key=len, default=None)
        if parent is None:
            continue
        attr = name[len(parent) + 1:]
        if attr.startswith("android_"):
            attr_id = android_attrs.get(attr[len("android_"):])
        else:
            attr_id = int(merged.get(("attr", attr), "0"), 16) or None
        if attr_id is not None:
            styleables[parent].append((attr_id & 0xFFFFFFFF, name))
    lines = []
    for parent, attrs in styleables.items():
        attrs.sort()
        lines.append("public static int[] %s = { %s };" % (parent, ", ".join("0x%08x" % a for a, _ in attrs)))
        lines += ["public static int %s = %d;" % (name, index) for index, (_, name) in enumerate(attrs)]
    if lines:
        classes["styleable"] = lines
    if not classes:
        return
    body = ["package %s;" % package, "", "public final class R {"]
    for res_type, fields in classes.items():
        body.append("    public static final class %s {" % res_type)
        body += ["        " + field for field in fields]
        body.append("    }")
    body.append("}")
    path = os.path.join(out_root, *package.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, "w").write("\n".join(body) + "\n")


def main():
    libraries = unpack(os.path.join(TARGET, "aars"), os.path.join(TARGET, "classes"))
    unpack(os.path.join(TARGET, "test-aars"), os.path.join(TARGET, "test-classes"))

    known = framework_names()
    res_dirs = [os.path.join(BASE, "src/main/res")]
    packages = {}
    for library in libraries:
        manifest = os.path.join(library, "AndroidManifest.xml")
        package = re.search(r'package="([\w.]+)"', open(manifest).read()).group(1)
        packages.setdefault(package, []).append(library)
        copied = copy_resources(library, known, os.path.join(TARGET, "res", os.path.basename(library)))
        if copied:
            res_dirs.append(copied)

    symbols_dir = os.path.join(TARGET, "aapt")
    os.makedirs(symbols_dir, exist_ok=True)
    command = ["aapt", "package", "-f", "--auto-add-overlay", "--non-constant-id", "--no-version-vectors",
               "--min-sdk-version", MIN_SDK, "--target-sdk-version", TARGET_SDK,
               "-M", os.path.join(BASE, "src/main/AndroidManifest.xml"), "-I", FRAMEWORK,
               "-F", os.path.join(TARGET, "resources.ap_"),
               "-J", symbols_dir, "--output-text-symbols", symbols_dir]
    for res in res_dirs:
        command += ["-S", res]
    result = subprocess.run(command, capture_output=True, text=True)
    if result.returncode != 0:
        sys.exit("aapt failed:\n" + result.stderr[-20000:])

    merged = read_symbols(os.path.join(symbols_dir, "R.txt"))
    android_attrs = framework_attr_ids()
    out_root = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(out_root, ignore_errors=True)
    skip = committed_r_packages() | {APP_PACKAGE}
    for package, folders in packages.items():
        if package in skip:
            continue
        library_symbols = {}
        for folder in folders:
            r_txt = os.path.join(folder, "R.txt")
            if os.path.exists(r_txt):
                library_symbols.update(read_symbols(r_txt))
        write_r_class(package, library_symbols, merged, android_attrs, out_root)


if __name__ == "__main__":
    main()
