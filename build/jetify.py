#!/usr/bin/env python3
"""Points the android.support references in the class files under the given folders at their
AndroidX names (what Gradle's Jetifier does): SmartRefreshLayout 2.0.5 is built against the
support library, and its classes would not load beside AndroidX. Rewrites only the constant
pool's Utf8 entries; files without such references are left untouched. The design-library names
stay: neither its AndroidX successor nor material is on the classpath, so DesignUtil links against
the stand-ins in stubs/android/support/design/widget (it never finds a CoordinatorLayout here)."""
import os
import struct
import sys

MAP = [(b'android/support/annotation/', b'androidx/annotation/'),
       (b'android/support/v4/app/', b'androidx/fragment/app/'),
       (b'android/support/v4/content/', b'androidx/core/content/'),
       (b'android/support/v4/view/ViewPager', b'androidx/viewpager/widget/ViewPager'),
       (b'android/support/v4/view/', b'androidx/core/view/'),
       (b'android/support/v4/widget/', b'androidx/core/widget/'),
       (b'android/support/v7/widget/RecyclerView', b'androidx/recyclerview/widget/RecyclerView')]
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def jetify(data):
    out, pos = [data[:10]], 10
    count, i = struct.unpack('>H', data[8:10])[0], 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            n = struct.unpack('>H', data[pos + 1:pos + 3])[0]
            text = data[pos + 3:pos + 3 + n]
            for old, new in MAP:
                text = text.replace(old, new)
            out.append(bytes([1]) + struct.pack('>H', len(text)) + text)
            pos += 3 + n
        else:
            out.append(data[pos:pos + 1 + SIZES[tag]])
            pos += 1 + SIZES[tag]
        i += 2 if tag in (5, 6) else 1
    out.append(data[pos:])
    return b''.join(out)


for root in sys.argv[1:]:
    for folder, _, files in os.walk(root):
        for name in files:
            path = os.path.join(folder, name)
            if name.endswith('.class'):
                with open(path, 'rb') as f:
                    data = f.read()
                if b'android/support/' in data:
                    with open(path, 'wb') as f:
                        f.write(jetify(data))
