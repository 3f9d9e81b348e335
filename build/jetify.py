#!/usr/bin/env python3
"""Points the support-library names in SmartRefreshLayout 2.0.5's classes at AndroidX.

Its AARs on Maven Central were built against android.support (the library's issues #1532, #1565;
Gradle projects run Jetifier on them). This does the same for the names it uses: it rewrites the
Utf8 entries of each class file's constant pool and copies the rest unchanged. Running it again
changes nothing. The design-library names are left: SmartRefreshLayout calls DesignUtil only
inside a catch of Throwable. Usage: jetify.py DIR (every .class below DIR)."""
import os
import struct
import sys

NAMES = [
    (b"android/support/annotation/", b"androidx/annotation/"),
    (b"android/support/v4/app/Fragment", b"androidx/fragment/app/Fragment"),
    (b"android/support/v4/view/ViewPager", b"androidx/viewpager/widget/ViewPager"),
    (b"android/support/v4/view/", b"androidx/core/view/"),
    (b"android/support/v4/widget/", b"androidx/core/widget/"),
    (b"android/support/v4/content/", b"androidx/core/content/"),
    (b"android/support/v7/widget/RecyclerView", b"androidx/recyclerview/widget/RecyclerView"),
]
# Constant sizes after the tag, for the tags other than Utf8 (1); 5 and 6 take two slots.
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def jetify(data):
    count = struct.unpack(">H", data[8:10])[0]
    out, pos, i = [data[:10]], 10, 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            size = struct.unpack(">H", data[pos + 1:pos + 3])[0]
            text = data[pos + 3:pos + 3 + size]
            for old, new in NAMES:
                text = text.replace(old, new)
            out.append(b"\x01" + struct.pack(">H", len(text)) + text)
            pos += 3 + size
        else:
            out.append(data[pos:pos + 1 + SIZES[tag]])
            pos += 1 + SIZES[tag]
        i += 2 if tag in (5, 6) else 1
    out.append(data[pos:])
    return b"".join(out)


for root, _, files in os.walk(sys.argv[1]):
    for name in files:
        if name.endswith(".class"):
            path = os.path.join(root, name)
            with open(path, "rb") as f:
                data = f.read()
            if b"android/support/" in data:
                with open(path, "wb") as f:
                    f.write(jetify(data))
