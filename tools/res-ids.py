#!/usr/bin/env python3
"""Pins the resource numbers that the code's id classes hold.

The code finds most of its resources by number (0x7fTTEEEE) through id classes such as
app.resources2.ViewIds. aapt must give each of those names the same number, so this script
writes src/main/res/values/public.xml with one <public> entry per name of a resource that
exists (in src/main/res or in an AAR's res), and values/ids.xml declaring every pinned id.
It reports names that two id classes give different numbers, and numbers held by two names.

Usage: res-ids.py BASEDIR [LIBRARY_RES_DIR...]
"""
import os
import re
import sys
import xml.etree.ElementTree as ET

TYPES = {0x06: "color", 0x08: "drawable", 0x09: "id", 0x0C: "layout", 0x0E: "mipmap",
         0x10: "raw", 0x11: "string"}
# the id classes, relative to src/main/java
ID_SOURCES = ["app/resources2", "app/resources", "app/resource", "app/res", "app/refresh/ids",
              "app/popup/LayoutIds.java", "bluetooth/DrawableIds.java", "bluetooth/StringIds.java",
              "res", "resources", "resources2"]
ASSIGN = re.compile(r"\b([A-Za-z_]\w*)\s*=\s*(0[xX][0-9a-fA-F]+|\d+)\s*;")
COMMENTS = re.compile(r"//[^\n]*|/\*.*?\*/", re.S)


def id_files(java):
    for rel in ID_SOURCES:
        path = os.path.join(java, rel)
        if os.path.isfile(path):
            yield path
        elif os.path.isdir(path):
            for root, _, names in os.walk(path):
                for n in sorted(names):
                    if n.endswith(".java"):
                        yield os.path.join(root, n)


def code_ids(java):
    """(type, name) -> number, and the conflicts found on the way."""
    pinned, problems = {}, []
    for path in id_files(java):
        text = COMMENTS.sub("", open(path, encoding="utf-8").read())
        for name, num in ASSIGN.findall(text):
            value = int(num, 0)
            kind = TYPES.get((value >> 16) & 0xFF)
            if value >> 24 != 0x7F or kind is None:
                continue
            old = pinned.setdefault((kind, name), value)
            if old != value:
                problems.append("%s/%s: %#x and %#x (%s)" % (kind, name, old, value, path))
    return pinned, problems


def existing(res_dirs):
    """(type, name) of every resource in the given res folders."""
    found = set()
    for res in res_dirs:
        if not os.path.isdir(res):
            continue
        for folder in os.listdir(res):
            kind = folder.split("-")[0]
            full = os.path.join(res, folder)
            for f in os.listdir(full):
                if kind == "values":
                    if not f.endswith(".xml") or f in ("public.xml", "ids.xml") and res == res_dirs[0]:
                        continue
                    try:
                        root = ET.parse(os.path.join(full, f)).getroot()
                    except ET.ParseError:
                        continue
                    for e in root:
                        name = e.get("name")
                        tag = e.get("type") if e.tag == "item" else e.tag
                        if name and tag:
                            found.add((tag, name.replace(".", "_")))
                else:
                    found.add((kind, f.split(".")[0]))
                    if f.endswith(".xml") and kind in ("layout", "menu", "drawable", "xml"):
                        try:
                            data = open(os.path.join(full, f), encoding="utf-8").read()
                        except UnicodeDecodeError:
                            continue
                        for n in re.findall(r"@\+id/(\w+)", data):
                            found.add(("id", n))
    return found


def main():
    base = sys.argv[1]
    java = os.path.join(base, "src/main/java")
    values = os.path.join(base, "src/main/res/values")
    pinned, problems = code_ids(java)
    by_number = {}
    for key, value in pinned.items():
        by_number.setdefault(value, []).append(key)
    for value, keys in sorted(by_number.items()):
        if len(keys) > 1:
            problems.append("%#x held by %s" % (value, ", ".join("/".join(k) for k in keys)))
    ids = sorted(name for kind, name in pinned if kind == "id")
    have = existing([os.path.join(base, "src/main/res")] + sys.argv[2:])
    have.update(("id", n) for n in ids)
    rows = sorted((v, k) for k, v in pinned.items() if k in have)
    os.makedirs(values, exist_ok=True)
    write(os.path.join(values, "public.xml"),
          ['    <public type="%s" name="%s" id="0x%08x" />' % (k[0], k[1], v) for v, k in rows])
    write(os.path.join(values, "ids.xml"), ['    <item type="id" name="%s" />' % n for n in ids])
    for p in problems:
        print("res-ids: " + p, file=sys.stderr)
    print("res-ids: %d names pinned of %d in the id classes" % (len(rows), len(pinned)))


def write(path, lines):
    text = ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
            "<!-- Written by tools/res-ids.py from the code's id classes: do not edit. -->\n"
            "<resources>\n" + "".join(l + "\n" for l in lines) + "</resources>\n")
    old = open(path, encoding="utf-8").read() if os.path.exists(path) else None
    if old != text:
        with open(path, "w", encoding="utf-8") as f:
            f.write(text)


if __name__ == "__main__":
    main()
