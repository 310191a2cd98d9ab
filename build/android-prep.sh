#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars (classes to target/classes,
# the test monitor's to target/test-libs, res kept for aapt), then has aapt make R and the
# compiled resources (target/app.ap_) that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
FRAMEWORK=${1:-/usr/share/android-framework-res/framework-res.apk}
T=${2:-target}
ANDROID_ALL=${3:-$HOME/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar}
mkdir -p $T/classes $T/test-libs $T/aar $T/generated-sources
res_args=()
extra="com.pribefen.lib:com.welvidex.ftconsulttv:com.pribefen.loglibrary"
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    dest=$T/classes
    case "$name" in test-*) dest=$T/test-libs ;; esac
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$dest" -x 'META-INF/*'
    touch "$dir/.done"
  fi
  case "$name" in test-*) continue ;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    res_args+=(-S "$dir/res")
    extra="$extra:$pkg"
  fi
done
tmp=$(mktemp -d "$T/aapt.XXXXXX"); mkdir -p "$tmp/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  --extra-packages "$extra" -I "$FRAMEWORK" -J "$tmp/r" -F "$tmp/app.ap_"
# The source holds these R classes with fixed numbers (pinned in res/values/public.xml).
rm -f "$tmp/r/com/pribefen/ybyhttp/R.java" "$tmp/r/com/pribefen/lib_speech/R.java" "$tmp/r/com/yunos/tv/apppaysdk/R.java"
rm -rf $T/generated-sources/r
mv "$tmp/r" $T/generated-sources/r
mv -f "$tmp/app.ap_" $T/app.ap_
rm -rf "$tmp"
# The consult SDK's native library stand-in (stubs/native), for System.loadLibrary("ftcodec").
mkdir -p $T/native
gcc -shared -fPIC -o $T/native/libftcodec.so stubs/native/ftcodec.c
# Compile-only Context/ContextWrapper without their hidden getUser()/getUserId() (see api-shim.py).
python3 build/api-shim.py "$ANDROID_ALL" $T/classes
