#!/usr/bin/env python3
"""Android's build steps, run by Maven in generate-sources: the AARs' classes, aapt, R, view bindings."""
import glob, os, re, shutil, subprocess, zipfile
import xml.etree.ElementTree as ET

APP, GEN, UNPACKED = "com.garnelio.bulgariankeyboard", "target/generated-sources/app", "target/aar-unpacked"
ID = "{http://schemas.android.com/apk/res/android}id"

for d in (GEN, UNPACKED, "target/classes", "target/test-classes"):
    shutil.rmtree(d, ignore_errors=True)

aapt = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res"]
packages = set()
for aar in sorted(glob.glob("target/aar/*/*.aar")):
    test, out = "/test/" in aar, os.path.join(UNPACKED, os.path.basename(aar))
    zipfile.ZipFile(aar).extractall(out)
    if os.path.exists(out + "/classes.jar"):
        zipfile.ZipFile(out + "/classes.jar").extractall("target/test-classes" if test else "target/classes")
    if test:
        continue
    packages.add(re.search(r'package="([\w.]+)"', open(out + "/AndroidManifest.xml").read()).group(1))
    if os.path.isdir(out + "/res"):
        aapt += ["-S", out + "/res"]
        for f in glob.glob(out + "/res/values*/*.xml"):  # aapt 1 lacks the <id name=".."/> form
            text = open(f, encoding="utf-8").read()
            open(f, "w", encoding="utf-8").write(re.sub(r"<id (name=\"[^\"]+\")\s*/>", r'<item type="id" \1/>', text))

os.makedirs(GEN)
subprocess.run(aapt + ["-I", "/usr/share/android-framework-res/framework-res.apk", "-J", GEN, "-F", "target/resources.ap_"],
               check=True)


def write(package, name, text):
    os.makedirs(os.path.join(GEN, *package.split(".")), exist_ok=True)
    open(os.path.join(GEN, *package.split("."), name + ".java"), "w").write(f"package {package};\n{text}")


# The libraries' R classes share the app's ids: their inner classes extend the app's.
r_path = os.path.join(GEN, *APP.split("."), "R.java")
r = open(r_path).read().replace("public static final class", "public static class")
open(r_path, "w").write(r)
kinds = re.findall(r"public static class (\w+)", r)
for p in packages - {APP}:
    write(p, "R", "public final class R {\n" + "".join(
        f"  public static final class {k} extends {APP}.R.{k} {{}}\n" for k in kinds) + "}\n")


def pascal(name):
    return "".join(part[:1].upper() + part[1:] for part in name.split("_"))


def view_type(e):
    if e.tag == "include":
        return pascal(e.get("layout").split("/")[1]) + "Binding"
    return e.tag if "." in e.tag else ("android.view." if e.tag in ("View", "ViewStub") else "android.widget.") + e.tag


# A view binding per layout: a field per view with an id, typed by its tag; an include by its layout's binding.
for layout in sorted(glob.glob("src/main/res/layout/*.xml")):
    name = os.path.basename(layout)[:-4]
    cls, root = pascal(name) + "Binding", ET.parse(layout).getroot()
    views = [(e.get(ID).split("/")[1], view_type(e)) for e in root.iter() if e.get(ID)]
    fields = "".join(f"  public final {t} {v};\n" for v, t in views)
    assigns = "".join(f"    {v} = " + (f"{t}.bind(root.findViewById(R.id.{v}));\n" if t.endswith("Binding")
                                       else f"root.findViewById(R.id.{v});\n") for v, t in views)
    write(APP + ".databinding", cls, f"""import {APP}.R;
public final class {cls} {{
  public final {view_type(root)} root;
{fields}  private {cls}(android.view.View root) {{
    this.root = ({view_type(root)}) root;
{assigns}  }}
  public static {cls} inflate(android.view.LayoutInflater inflater) {{
    return bind(inflater.inflate(R.layout.{name}, null, false));
  }}
  public static {cls} bind(android.view.View root) {{ return new {cls}(root); }}
}}
""")
