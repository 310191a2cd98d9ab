# Compile-only copy of android.content.Context and ContextWrapper whose hidden getUser()/getUserId()
# are renamed, so that an app class may declare static methods of those names (as the SDK's
# android.jar, which lacks hidden methods, allows). android-prep.sh puts it in target/classes before
# the compile; the process-classes step takes it out again, so that tests run on the real classes.
import sys, zipfile, os
src, out = sys.argv[1], sys.argv[2]
with zipfile.ZipFile(src) as z:
    for n in ("android/content/Context.class", "android/content/ContextWrapper.class"):
        b = z.read(n)
        for name in (b"getUserId", b"getUser"):
            b = b.replace(b"\x01\x00" + bytes([len(name)]) + name, b"\x01\x00" + bytes([len(name)]) + b"_" + name[1:])
        os.makedirs(os.path.dirname(os.path.join(out, n)), exist_ok=True)
        with open(os.path.join(out, n), "wb") as f:
            f.write(b)
