#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the classes.jar of every AAR into target/classes,
# where javac and the tests find them, and runs Debian's aapt over the app's and the AARs' resources. That writes
# com.mlfy.R (and the R of each library package), the resource package Robolectric loads, and
# com/android/tools/test_config.properties that points Robolectric at it.
set -euo pipefail
out=$(cd "$1" && pwd)
top=$(cd "$(dirname "$0")/.." && pwd)
fw=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$fw" ] || { echo "aapt.sh: needs Debian's aapt and android-framework-res" >&2; exit 1; }

rm -rf "$out/generated-sources/r" "$out/test-config"
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/test-config/com/android/tools"
res=() pkgs=com.base.view.pickerview
for f in "$out"/aar-files/*.aar; do
    d="$out/aars/$(basename "$f" .aar)"
    [ -d "$d" ] || { mkdir -p "$d" && unzip -qo "$f" -d "$d"; }
done
for aar in "$out"/aars/*/; do
    [ -f "$aar/classes.jar" ] && (cd "$out/classes" && unzip -qo "$aar/classes.jar")
    for lib in "$aar"/libs/*.jar; do [ -f "$lib" ] && (cd "$out/classes" && unzip -qo "$lib"); done
    [ -d "$aar/res" ] && res+=(-S "$aar/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" 2>/dev/null | head -1)
    [ -n "$pkg" ] && pkgs="$pkgs:$pkg"
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$top/src/main/AndroidManifest.xml" -S "$top/src/main/res" "${res[@]}" \
    -I "$fw" --extra-packages "$pkgs" \
    -J "$out/generated-sources/r" -F "$out/resources.ap_"

cat > "$out/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.mlfy
PROPS
